/*
 * Network helpers that load an image over HTTP and open a stream to a file on the configured
 * content server. They also name the active connection and start a thread only when a network
 * exists. getInputStreamFromUrl and getNetworkName report failures through the network
 * controller's error code and return null. loadBitMapFromUrl throws IOException instead.
 */
package base.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import base.platform.BaseConstants;
import base.platform.tools.Tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpUtil {

	public static final Bitmap loadBitMapFromUrl(String url) throws IOException {
		Bitmap bitmap = null;
		URL myFileUrl = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			// A malformed URL reaches the caller as the IOException this method declares.
			throw e;
		}

		HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
		conn.setDoInput(true);
		conn.connect();
		InputStream is = conn.getInputStream();
		// The stream and the connection are released however the read ends.
		try {
			byte[] temp;
			// The body is read only when the server declares a length. With -1, meaning unknown,
			// the method returns null without reading.
			int length = conn.getContentLength();
			if (length >= 0) {
				ByteArrayOutputStream imgOut = new ByteArrayOutputStream();
				temp = new byte[512];
				int tlen = 0;
				int pos = 0;
				// Each read asks for at most the bytes still due, capped by the 512-byte buffer.
				// For length 1200 that gives reads of 512, 512 and 176. A read returning 0 or -1
				// ends the loop with the data so far.
				while (pos < length
						&& (tlen = is.read(temp, 0, Math.min(temp.length, length - pos))) > 0) {
					imgOut.write(temp, 0, tlen);
					pos += tlen;
				}

				byte[] imgData = imgOut.toByteArray();
				// decodeByteArray returns null for bytes that are not a decodable image, so the
				// caller can get null here as well.
				bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
			}
		} finally {
			is.close();
			conn.disconnect();
		}

		return bitmap;
	}
	
	/**
	 * 从某个url路径获取数据流。
	 * @param fileUrl
	 * @return 出错时，返回为空
	 */
	public static final InputStream getInputStreamFromUrl(String fileUrl) {
		InputStream urlIs = null;
		try {
			// The given path is appended to the content server's address, the NETWORK_DIR setting,
			// so callers pass a relative path.
			fileUrl = BaseConstants.BaseConfig.NETWORK_DIR + fileUrl;
			URL url = new URL(fileUrl);
			HttpURLConnection urlConn = (HttpURLConnection) url
					.openConnection();

			// getInputStream performs the request. The caller owns the returned stream and must
			// close it.
			urlIs = urlConn.getInputStream();
		} catch (MalformedURLException e) {
			//URL格式错误
			e.printStackTrace();
			Tools.getNetworkCtrl().setErrorCode(BaseConstants.NetErrorCode.NET_ERROR, "getInputStreamFromUrl  " + fileUrl);
			String errorMessage = "从网络获取文件 " + fileUrl + " 输入流时，出错:";
			// Only the malformed-URL branch passes the message to the surface view.
			Tools.getSurfaceView().setError(Tools.contactErrorStr(errorMessage, e));
		} catch (IOException e) {
			//获取文件输入流出错
			e.printStackTrace();
			Tools.getNetworkCtrl().setErrorCode(BaseConstants.NetErrorCode.NET_ERROR, "getInputStreamFromUrl  " + fileUrl);
			String errorMessage = "从网络获取文件 " + fileUrl + " 输入流时，出错:";
			Tools.contactErrorStr(errorMessage, e);
		}
		
		return urlIs;
	}
	
	/**
	 * 获取当前网络名称
	 * @param context
	 * @return
	 */
	public static final String getNetworkName(Context context) {
		String netName = null;
		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		// getActiveNetworkInfo returns null when no network is active. That path sets
		// NET_STATE_NO_NET and leaves netName null.
		NetworkInfo ni = conManager.getActiveNetworkInfo();
		if (ni == null) {
			Tools.getNetworkCtrl().setErrorCode(BaseConstants.NetErrorCode.NET_STATE_NO_NET, "getNetworkName net == null!");
		} else {
			String netType = ni.getTypeName();
			netName = netType;
			// On a mobile connection the name becomes the extra info, the access point name. Other
			// types, such as WIFI, keep the type name.
			if (netType.equalsIgnoreCase("mobile")) {
				netName = ni.getExtraInfo();
				Tools.getNetworkCtrl().setErrorCode(1, "getNetworkName: "+netType);
			} else {
				Tools.getNetworkCtrl().setErrorCode(1, "getNetworkName: "+netType);
			}
		}
		return netName;
	}

	/**
	 * 有网络时启动发送线程。
	 * @param context
	 * @param pId
	 * @param shortId
	 * @param sendData 发送的数据
	 * @param sourceCaller 
	 */
	public static void sendMsg(Context context, int pId, int shortId, Object sendData, Object sourceCaller) {
		
		String netName = getNetworkName(context);
		// A null name means no active network, so no thread is started.
		if (netName != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
				}
			}).start();
		}
	}
}
