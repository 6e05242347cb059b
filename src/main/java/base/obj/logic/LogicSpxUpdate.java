/*
 * Plays a list of sprite animations every tick and counts finished plays by watching only the
 * first sprite. initAction reads the settings from the parent's data record in a fixed order, and
 * doStart resets the play counter. Each call to doTypeLogic advances all sprites. When the count
 * reaches the configured total, it runs the end events through doEnd.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.draw.DrawSpriteX;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

//SPX动画更新，播放达到指定次数后执行结束事件，次数为-128则一直播放
public class LogicSpxUpdate extends BaseLogic{
	/**
	 * Sprites resolved from the parent by draw id; all are advanced together, but only index 0
	 * decides when a play has finished.
	 */
	private DrawSpriteX[] mSpxList;
	private short mTotalTimes;
	/**
	 * Plays completed since the last doStart; compared against mTotalTimes.
	 */
	private short mCurPlayTimes;

	public LogicSpxUpdate(BaseObj parrent,short pageId,short rowId) {
		super(parrent,BaseConstants.ClassId.LOGIC_SPX_UPDATE,pageId, rowId);
	}

	@Override
	public final void initAction(){
		mSpxList = null;
		AllUseData asd = super.getSelfData();
		int l_i = 0;
		// The fields must be read in this exact order, because each getter consumes the next slot
		// of the data record through l_i.
		super.setFindId(asd.getInt(l_i++));
		super.initLogicOrder(asd.getByte(l_i++));
		initDrawList(asd.getShortArray(l_i++));
		mTotalTimes = asd.getShort(l_i++);
		super.initEndEvents(asd.getShortArray2(l_i++),asd.getShortArray2(l_i++) );
		super.initOnChangeType(asd.getByte(l_i++));
		mCurPlayTimes = 0;
	}
	
	public final void doStart(){
		super.doStart();
		mCurPlayTimes = 0;
	}
	
	public final void initDrawList(short[] drawList){
		mSpxList = null;
		if(drawList != null){
			// Stays null when no draw id list is configured.
			mSpxList = (DrawSpriteX[]) mParent.getSpxDraw(drawList);
		}
	}
	
	
	private final void updateSpx(){
		for(int l_i = 0 ;l_i < mSpxList.length ; l_i ++){
			mSpxList[l_i].updateSpx();
		}
	}
	
	public final int doTypeLogic(){
		int returnType = 0;
		if(mTotalTimes == -128){
			updateSpx();
		}else{
			// Once the counter reaches the total, the sprites are no longer advanced and the
			// animation holds its last frame. Example: with a total of 2, the second finished play
			// makes the count 2, doEnd runs, and later ticks return 0.
			if(mTotalTimes > mCurPlayTimes ){
				updateSpx();
				if(mSpxList[0].isActionOver()){
					mCurPlayTimes ++ ;
					// Without end events the counter still rises, but doEnd is never called, so
					// the logic only stops updating.
					if(mEndEvents !=null){
						if(mCurPlayTimes >= mTotalTimes){
							if(this.mRowId == 53){
								Tools.println("");
							}
							returnType = doEnd();
						}
					}
					
				}
			}
		}
		return returnType;
	}


	public final void onDestroy() {
		// Only drops the references; the sprite objects themselves are not destroyed here.
		if(mSpxList != null){
			for(int l_i = 0 ;l_i < mSpxList.length ;l_i ++){
				mSpxList[l_i] = null;
			}
			mSpxList = null;
		}
		super.onDestroy();
	}
}
