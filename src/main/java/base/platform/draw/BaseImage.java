/*
 * Wraps one Android Bitmap with an id, a type code, a name and a use count. One constructor makes
 * a blank off-screen bitmap; the other builds a file path from the type and name, reads and
 * decodes the file, and rescales the result when the effective screen size differs from the base
 * size. Sharers call addNum, and each onDestroy(false) takes one use away; the bitmap is recycled
 * and the controller told to drop this object once the count reaches zero or onDestroy(true) is
 * called.
 */
package base.platform.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import base.platform.BaseConstants;
import base.platform.tools.FileUtil;
import base.platform.tools.Tools;

import java.io.IOException;
import java.io.InputStream;

/************************************************************
*
* 显示图片
*
************************************************************/
public class BaseImage {

	// 显示图片
	private Bitmap mImage;
	// 图片的ID
	private short mImageId;
	// 0-img png 1-spx png 2-缓冲图片 3-img jpg 4-spx jpg
	private byte mImageType;
	// 图片的名字
	private String mImageName;
	// 图片被使用的次数
	private int mUserNum;

	/**
	 * 生成缓冲图片
	 */
	public BaseImage(int w, int h, boolean needThrough) {
		// Buffer images are not loaded from a file, so they get the fixed id -128, type 2 and no
		// name.
		mImageId = -128;
		mImageType = 2;
		mImageName = null;
		// ARGB_8888 keeps an alpha channel for see-through pixels; RGB_565 has none and uses half
		// the memory per pixel.
		if (needThrough) {
			mImage = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		} else {
			mImage = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		}
		mUserNum = 1;

	}

	/**
	 * 从资源文件加载图片
	 */
	public BaseImage(short id, byte type, String name) {
		mImageId = id;
		mImageName = name;
		mImageType = type;

		String wholeName = null;
		// A type outside these four cases leaves wholeName null.
		switch (type) {
		case BaseConstants.IMG_TYPE_IMG_PNG:
			wholeName = BaseConstants.Path.IMG_PATH + name + BaseConstants.FileName.PNG_NAME;
			break;
		case BaseConstants.IMG_TYPE_SPX_PNG:
			wholeName = BaseConstants.Path.SPX_PATH + name + BaseConstants.FileName.PNG_NAME;
			break;
		case BaseConstants.IMG_TYPE_IMG_JPG:
			wholeName = BaseConstants.Path.IMG_PATH + name + BaseConstants.FileName.JPG_NAME;
			break;
		case BaseConstants.IMG_TYPE_SPX_JPG:
			wholeName = BaseConstants.Path.SPX_PATH + name + BaseConstants.FileName.JPG_NAME;
			break;
		}
		mImage = createWholeNameImage(wholeName);
		mUserNum = 1;

	}

	/**
	 * 获取每个图片的id*
	 */
	public final short getId() {
		return mImageId;
	}

	/**
	 * 从文件读取图片，屏幕尺寸与基准尺寸不同时按比例缩放
	 * 
	 * @param str
	 */

	private final Bitmap createWholeNameImage(String str) {

		// Tools.getFileType picks where to read from, based on the image id; decodeStream returns
		// null if the data cannot be decoded.
		InputStream in = FileUtil.readFile(Tools.getFileType(mImageId), str);
		Bitmap bm = BitmapFactory.decodeStream(in);
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Tools.println("createWholeNameImage 111 " + str + " " + bm);
		// Scaling happens only if either effective screen side differs from the base size; each
		// side is mapped through getScreenExchangeDirection.
		if (Tools.getEffectScreenW() != BaseConstants.BaseConfig.SCREEN_W
				|| Tools.getEffectScreenH() != BaseConstants.BaseConfig.SCREEN_H) {
			int w = Tools.getScreenExchangeDirection(bm.getWidth());
			int h = Tools.getScreenExchangeDirection(bm.getHeight());
			bm = resizeImage(bm, w, h);
		}
		return bm;
	}

	public final Bitmap resizeImage(final Bitmap bitmap, final int w,
			final int h) {
		final int width = bitmap.getWidth();
		final int height = bitmap.getHeight();
		final int newWidth = w;
		final int newHeight = h;
		// Example: a 100x50 bitmap resized to 150x75 gives factors 1.5 and 1.5; createBitmap
		// applies the matrix with filtering on.
		final float scaleWidth = ((float) newWidth) / width;
		final float scaleHeight = ((float) newHeight) / height;
		final Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
	}

	public Bitmap getImage() {
		return mImage;
	}

	public int getWidth() {
		return mImage.getWidth();
	}

	public int getHeight() {
		return mImage.getHeight();
	}

	public final String getName() {
		return mImageName;
	}

	/**
	 * 清除颜色*
	 */
	public final void clearColor() {
		mImage.eraseColor(0);
	}

	/**
	 * 填充颜色
	 * 
	 * @param colorIndex
	 */
	public final void fillColor(int colorIndex) {
		mImage.eraseColor(colorIndex);
	}

	/**
	 * 增加计数*
	 */
	public final void addNum() {
		mUserNum++;
	}

	/**
	 * 获得图片复用次数*
	 */
	public final int getNum() {
		return mUserNum;
	}

	/**
	 * 减少计数，计数不大于0时释放
	 * 
	 * @param all
	 *            立即释放
	 */
	public final void onDestroy(boolean all) {
		if (all) {
			onDestroy();
		} else {
			Tools.println("onDestroy img " + mImageName + " " + mUserNum + " " + (int) mImageId);
			// 计数减少
			mUserNum--;
			// 计数不大于0
			if (mUserNum <= 0) {
				onDestroy();
			}
		}
	}

	/**
	 * 立即释放
	 */
	private final void onDestroy() {
		Tools.println("onDestroyAbs img " + mImageName + " " + mUserNum + " " + (int) mImageId);
		// The count is forced to 0 so that getNum shows the image as released even after a direct
		// release.
		mUserNum = 0;
		mImageName = null;
		if (mImage != null) {
			mImage.recycle();
			mImage = null;
		}
		// This also runs for buffer images.
		Tools.getCtrl().removeNormalImage(this);
	}
}
