/*
 * Performs one of three network actions chosen by the type byte read at init: running an event
 * picked by the shared network error code, downloading one file into the buffer directory, or
 * reading a remote version list and applying each qualifying version's file list. All state lives
 * in the shared NetworkSaveData: the error code, the current version, the pending updated version
 * and an interrupt marker. The download and version actions clear the error code first, and each
 * later step proceeds only while the code still equals Byte.MIN_VALUE. As a result, an error
 * raised during this run halts the update at that step.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.NetworkSaveData;
import base.data.sendparam.SendParamContainer;
import base.network.HttpUtil;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.FileUtil;
import base.platform.tools.Tools;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class EventNetwork extends BaseEvent {
	private static final byte TYPE_JUDGE_NETWORK_TYPE = 0;
	private static final byte TYPE_JUDGE_VERSION = 10;
	private static final byte TYPE_DOWNLOAD_FILE = 11;
	private static final String NET_TYPE_WIFI = "WIFI";
	private byte mType;
	private int[] mParam;
	private short[][] mJudgeEvent;
	public EventNetwork(short returnToEvent, short returnToParam) {
		super(BaseConstants.ClassId.EVENT_NETWORK,returnToEvent,returnToParam);
	}
	protected void initAction(AllUseData data) {
		int curIdx=0;
		// Init order is the type, the int parameters, then the judge rows; only the download type
		// reads mParam.
		mType = data.getByte(curIdx++);
		mParam = data.getIntArray(curIdx++);
		mJudgeEvent = data.getShortArray2(curIdx++);
		Tools.println("EventNetwork init ");
	}
	public final int doEvent(BaseObj sourceObj, SendParamContainer paramContainer) {
		NetworkSaveData networkSaveData=Tools.getNetworkCtrl();
		int errorCode=Tools.getNetworkCtrl().getErrorCode();
		switch (mType) {
		// Each judge row is {errorCode, event id, event param}. The first row whose code equals
		// the current error code runs its event, and that event's result is returned in place of
		// mReturnValue. For example, with rows {{1,5,0},{2,7,1}} and error code 2, event (7,1)
		// runs. When no row matches, the switch falls through to mReturnValue.
		case TYPE_JUDGE_NETWORK_TYPE:
			if (mJudgeEvent != null) {
				for (int i = 0; i < mJudgeEvent.length; i++) {
					if (mJudgeEvent[i][0] == errorCode) {
						BaseEvent event = Tools.getCtrl().getEvents(sourceObj,
								mJudgeEvent[i][1], mJudgeEvent[i][2]);
						return event.doEvent(sourceObj, paramContainer);
					}
				}
			}
			break;
		case TYPE_DOWNLOAD_FILE:
			networkSaveData.clearErrorCode();
			// mParam[0] indexes the shared string table, and the resulting string is used as both
			// the URL argument and the buffer file name.
			String fileName=Tools.getCtrl().getTotalString(mParam[0]);
			InputStream input = HttpUtil.getInputStreamFromUrl(fileName);
			// A failed download leaves its error code for a later TYPE_JUDGE_NETWORK_TYPE event.
			if (input != null) {
				FileUtil.write2BufferSDFromInput(fileName,input);
			}
			break;
		case TYPE_JUDGE_VERSION:
			networkSaveData.clearErrorCode();
			float version = networkSaveData.getVersion();
			float targetVersion =networkSaveData.getUpdatedVersion();
			String name=BaseConstants.BaseConfig.NETWORK_VERSION_CONFIG;
			InputStream input1 = HttpUtil.getInputStreamFromUrl(name);
			if (Tools.getNetworkCtrl().getErrorCode() == Byte.MIN_VALUE) {
				FileUtil.write2BufferSDFromInput(name,input1);
				if (Tools.getNetworkCtrl().getErrorCode() == Byte.MIN_VALUE) {
					// Each row of the version sheet holds an int version followed by the name of
					// that version's file list; rows are handled in sheet order.
					AllUseData[] tempData = Tools.getExcelData(Tools.getFileType(BaseConstants.BaseConfig.SD_DIS,(byte) 2),name);
					if(tempData!=null){
						AllUseData versionDataList=tempData[0];
						AllUseData versionData;
						for(int i=0;i<versionDataList.getLength();i++){
							versionData=tempData[0].getAllUseData(i);
							int curIdx=0;
							float standVersion=versionData.getInt(curIdx++);
							//有目标版本时只处理目标版本，否则跳过不高于自身版本的配置
							if(targetVersion>=0){
								if(standVersion!=targetVersion){
									continue;
								}
							}else{
								if(version>=standVersion){
									continue;
								}
							}
							// Example with current version 1, no pending target and sheet rows 1,
							// 2, 3: row 1 is skipped, then 2 and 3 are applied in turn, each
							// raising the current version before the next row is checked.
							float curVersion=standVersion;
							// The pending version and interrupt index are recorded before any
							// download, so an update that stops partway is retried for this same
							// version.
							networkSaveData.setUpdatedVersion(curVersion);
							networkSaveData.setInterruptFileIndex(0);
							String filename = versionData.getString(curIdx++);
							// A list name that resolves outside the buffer directory clears the
							// pending version and skips the row without downloading anything.
							if(!isInFolder(BaseConstants.BaseConfig.SD_DIR+BaseConstants.BaseConfig.SD_BUFFER_DIR,filename)){
								networkSaveData.setUpdatedVersion(Byte.MIN_VALUE);
								continue;
							}
							input1 = HttpUtil.getInputStreamFromUrl(filename);
							// A version whose files did not all arrive is neither copied nor
							// recorded; it stays the pending version, which the next update tries.
							if (input1 == null) {
								break;
							}
							FileUtil.write2BufferSDFromInput(filename,input1);
							//下载该版本的文件列表，并按列表更新各个文件
							if (!downLoadFileList(curVersion,filename)) {
								break;
							}
							// The current version advances, and the pending marker clears, only
							// after the file list has been fully applied.
							networkSaveData.setVersion(curVersion);
							networkSaveData.setUpdatedVersion(Byte.MIN_VALUE);
						}
					}
				}
			}
			break;
		}
		return mReturnValue;
	}
	/**
	 * Two passes: first download every listed file into buffer, then replace the active copies.
	 * Active files change only after all downloads are done, and not at all when one failed; the
	 * result tells whether the error code is still clear.
	 */
	private final boolean downLoadFileList(float curVersion, String name) {
		AllUseData[] tempData = Tools.getExcelData(Tools
				.getFileType(BaseConstants.BaseConfig.SD_DIS, (byte) 2),name);
		if(tempData!=null){
			AllUseData fileDataList=tempData[0];
			byte[] fileOperateTypeList=new byte[fileDataList.getLength()];
			String[] fileNameList=new String[fileOperateTypeList.length];
			AllUseData fileData;
			int curIdx;
			String filename;
			InputStream input ;
			for(int i=0;i<fileDataList.getLength();i++){
				fileData=tempData[0].getAllUseData(i);
				curIdx=0;
				// Each row holds an operation byte and a file name. A name that resolves outside
				// the buffer or the active directory is nulled, so the copy pass skips it too.
				fileOperateTypeList[i]=fileData.getByte(curIdx++);
				fileNameList[i]=fileData.getString(curIdx++);
				if(!isInFolder(BaseConstants.BaseConfig.SD_DIR+BaseConstants.BaseConfig.SD_BUFFER_DIR,fileNameList[i])
						|| !isInFolder(BaseConstants.BaseConfig.SD_DIR+BaseConstants.BaseConfig.SD_ACTIVE_DIR,fileNameList[i])){
					fileNameList[i]=null;
					continue;
				}
				// Only add and modify rows download anything; rows with other operations are just
				// deleted from the active directory in the second pass.
				if(fileOperateTypeList[i]==BaseConstants.FILE_OPERATE_ADD || fileOperateTypeList[i]==BaseConstants.FILE_OPERATE_MOD){
					filename = fileNameList[i];
					input = HttpUtil.getInputStreamFromUrl(filename);
					if (input != null) {
						FileUtil.write2BufferSDFromInput(filename,input);
					}
				}
			}
			if (Tools.getNetworkCtrl().getErrorCode() != Byte.MIN_VALUE) {
				return false;
			}
			//从buffer目录更新文件到active目录
			Tools.getNetworkCtrl().setInterruptFileIndex(NetworkSaveData.INTERRUPT_AT_DOWN_ALLREADY_AND_CHANGING);
			
			String activeFileName;
			String bufferFileName;
			for(int i=0;i<fileOperateTypeList.length;i++){
				if(fileNameList[i]==null){
					continue;
				}
				activeFileName=BaseConstants.BaseConfig.SD_DIR+BaseConstants.BaseConfig.SD_ACTIVE_DIR+fileNameList[i];
				bufferFileName=BaseConstants.BaseConfig.SD_DIR+BaseConstants.BaseConfig.SD_BUFFER_DIR+fileNameList[i];
				FileUtil.del(activeFileName);
				if(fileOperateTypeList[i]==BaseConstants.FILE_OPERATE_ADD || fileOperateTypeList[i]==BaseConstants.FILE_OPERATE_MOD){
					//更新文件
					FileUtil.copyFile(bufferFileName,activeFileName);
				}
			}
			Tools.getNetworkCtrl().setInterruptFileIndex(NetworkSaveData.INTERRUPT_AT_DOWN_AND_CHANGING_ALLREADY);
			// The whole buffer directory is removed once every active copy has been replaced.
			FileUtil.del(BaseConstants.BaseConfig.SD_DIR+BaseConstants.BaseConfig.SD_BUFFER_DIR);
		}
		return true;
	}

	/**
	 * Both paths are canonicalised, so ".." segments are resolved before the prefix test. The
	 * trailing separator stops a sibling such as "buf2" from matching "buf", and it also rejects
	 * the base itself. For example, base /sd/buf with name ../act/x resolves to /sd/act/x and
	 * returns false. A null name or an IOException also returns false.
	 */
	private static boolean isInFolder(String base, String name) {
		if (name == null) {
			return false;
		}
		try {
			String basePath = new File(base).getCanonicalPath();
			String targetPath = new File(base, name).getCanonicalPath();
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

}
