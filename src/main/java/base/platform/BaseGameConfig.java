/*
 * Reads the game's startup configuration from the first nested record of an AllUseData and holds
 * it for lookup. It stores the registry and global-data paths, the entry window, the back-button,
 * pause and resume event lists, and resource page numbers. Values are read by position, so the
 * stored record layout must match the read order exactly.
 */
package base.platform;

import base.data.AllUseData;

public class BaseGameConfig {
	private String mRegistryPath, mEventsPath, mObjPath, mIntGlobalDataPath, mIntArrayGlobalDataPath, mLongGlobalDataPath;

	private String mCaculatePath;

	/**
	 * Page and id of the first window. BaseSurfaceView reads indexes 0 and 1, so this needs at
	 * least two entries.
	 */
	private short[] mEntranceWindowPageAndId;

	private short[][] mBackButtonPageAndIdList;

	/**
	 * BaseSurfaceView.changeState runs the calling list when entering pause and the callback list
	 * when entering normal play.
	 */
	private short[][] mCallingPageAndIdList, mCallBackPageAndIdList;

	private short mImageResPage, mStringResPage, mFontPage, mStokePage, mMusicPage, mSoundEffectPage;

	public BaseGameConfig(AllUseData config) {
		// Index counts up once per field. The strings take positions 0 to 6, the entrance array
		// position 7, the three two-level arrays 8 to 10, and the six page shorts 11 to 16.
		// Inserting a field shifts every later position.
		AllUseData data = config.getAllUseData(0);
		int index = 0;
		mRegistryPath = data.getString(index++);
		mEventsPath = data.getString(index++);
		mObjPath = data.getString(index++);
		mIntGlobalDataPath = data.getString(index++);
		mIntArrayGlobalDataPath = data.getString(index++);
		mLongGlobalDataPath = data.getString(index++);
		mCaculatePath = data.getString(index++);
		mEntranceWindowPageAndId = data.getShortArray(index++);
		mBackButtonPageAndIdList = data.getShortArray2(index++);
		mCallingPageAndIdList = data.getShortArray2(index++);
		mCallBackPageAndIdList = data.getShortArray2(index++);
		mImageResPage = data.getShort(index++);
		mStringResPage = data.getShort(index++);
		mFontPage = data.getShort(index++);
		mStokePage = data.getShort(index++);
		mMusicPage=data.getShort(index++);
		mSoundEffectPage=data.getShort(index++);
	}

	public final String getTotalRegistryPath() {
		return mRegistryPath;
	}

	public final String getEventRegistryPath() {
		return mEventsPath;
	}

	public final String getObjRegistryPath() {
		return mObjPath;
	}

	public final String getCaculateRegistryPath() {
		return mCaculatePath;
	}

	public final String getIntGlobalDataPath() {
		return mIntGlobalDataPath;
	}

	public final String getLongGlobalDataPath() {
		return mLongGlobalDataPath;
	}

	// 获取整型数组全局数据注册表
	public final String getIntArrayGlobalDataPath() {
		return mIntArrayGlobalDataPath;
	}
	
	
	public final short getFontPage() {
		return mFontPage;
	}

	public final short getStrokePage() {
		return mStokePage;
	}

	public final short getImageResPage() {
		return mImageResPage;
	}

	public final short getStringResPage() {
		return mStringResPage;
	}

	public final short getMusicPage(){
		return mMusicPage;
	}
	
	public final short getSoundEffectPage(){
		return mSoundEffectPage;
	}
	
	public final short[] getEntranceView() {
		return mEntranceWindowPageAndId;
	}

	public final short[][] getBackWindowPageAndId() {
		return mBackButtonPageAndIdList;
	}

	public final short[][] getCallingPageAndId() {
		return mCallingPageAndIdList;
	}

	public final short[][] getCallBackPageAndId() {
		return mCallBackPageAndIdList;
	}

	/**
	 * The references cleared here make their getters return null afterwards. The short page values
	 * stay readable.
	 */
	public final void onDestroy() {
		mRegistryPath = null;
		mEventsPath = null;
		mObjPath = null;
		mIntGlobalDataPath = null;
		mIntArrayGlobalDataPath=null;
		mEntranceWindowPageAndId = null;
		mBackButtonPageAndIdList = null;
		mCallingPageAndIdList = null;
		mCallingPageAndIdList = null;
	}
}
