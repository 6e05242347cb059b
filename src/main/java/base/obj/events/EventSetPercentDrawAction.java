/*
 * Switches the action of several percent-rect draws held by the acting object. Parallel arrays
 * read in initAction supply, for each entry i, the draw slot, the operated object, the sub-draw
 * index, the action id and the abs flag.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.obj.draw.BaseDraw;
import base.obj.draw.DrawPercentRect;
import base.platform.BaseConstants;

public class EventSetPercentDrawAction extends BaseEvent {

	/**
	 * 比例显示的画笔ID
	 */
	private byte[] mDrawActionId;
	/**
	 * mOperateObj, mActionId and mAbsType are indexed by the same i as mDrawActionId, so each must
	 * be at least as long.
	 */
	private byte[] mOperateObj;
	private byte[] mFMOrFZDrawIndex;
	private short[] mActionId;
	private byte[] mAbsType;
	
	public EventSetPercentDrawAction(short id, short index) {
		super(BaseConstants.ClassId.EVENT_SET_PERCENT_DRAW_ACTION, id, index);
	}

	protected final void initAction(AllUseData inFileData) {
		int currentIndex = 0;
		
		mDrawActionId = inFileData.getByteArray(currentIndex++);
		mOperateObj = inFileData.getByteArray(currentIndex++);
		mFMOrFZDrawIndex = inFileData.getByteArray(currentIndex++);
		mActionId = inFileData.getShortArray(currentIndex++);
		mAbsType = inFileData.getByteArray(currentIndex++);
	}

	public final int doEvent(BaseObj mainBody, SendParamContainer paramContainer) {
		BaseDraw[] tmpDrawS = mainBody.getDraw();
		
		// This stays 0 for every entry when mFMOrFZDrawIndex is null.
		byte cDrawIdx = 0;
		
		for(int i = 0; i < mDrawActionId.length; i++){
			// The draw in this slot must be a DrawPercentRect, or the cast fails.
			DrawPercentRect tmpD = (DrawPercentRect)tmpDrawS[mDrawActionId[i]];
			
			if(mFMOrFZDrawIndex != null){
				cDrawIdx = mFMOrFZDrawIndex[i]; 
			}
			
			tmpD.setAction(mOperateObj[i], cDrawIdx, mActionId[i], mAbsType[i]);
		}
		
		return this.mReturnValue;
	}

}
