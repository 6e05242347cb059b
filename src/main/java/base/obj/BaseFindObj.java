/*
 * Adds a settable integer find id and a byte live type to a base element; the element counts as
 * live only while the type equals the NORMAL constant.
 */
package base.obj;

import base.platform.BaseConstants;

public class BaseFindObj extends BaseElement {
	protected int mFindId;

	protected byte mLiveType;

	public BaseFindObj(short classId, short pageId, short rowId) {
		super(classId, pageId, rowId);
	}

	public final void setFindId(int findid) {
		mFindId = findid;
	}

	public final int getFindId() {
		return mFindId;
	}

	public final boolean isLive() {
		return mLiveType == BaseConstants.LiveType.NORMAL;
	}

	public final void changeLiveType(byte liveType) {
		changeLiveType(liveType, false);
	}

	/**
	 * The boolean is not read in this class; only the type is stored.
	 */
	public void changeLiveType(byte liveType, boolean deadAddToSleepList) {
		mLiveType = liveType;
	}

	public final byte getLiveType() {
		return mLiveType;
	}

}
