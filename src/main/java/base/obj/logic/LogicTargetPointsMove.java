/*
 * Moves the parent leg by leg along the target points it holds, reading the current point through
 * getTargetX/Y and stepping with addTargetIndex. refreshAngle aims at the current point and clears
 * the per-axis end flags. doTypeLogic moves the parent and snaps each axis that reaches or passes
 * the point. When both axes are done, moveToEnd advances the index and fires the events tied to
 * that point index. At the last point it counts down a circle or ends the logic, and unless an
 * event returned a positive result it aims at the next point. doStart restores the circle count.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.events.BaseEvent;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

//沿目标点依次移动的Obj，到达参4中的点索引时执行参5中对应的事件，
//到达最后一个点后如果圈数大于0则圈数减1，否则结束移动
//参1：位移比例对应的扩展参数ID，为-128则不计比例
//参2：1个byte表示需要刷新角度类型，0不刷新角度，1刷新Obj角度和渲染角度
//参3：移动速度
//参4：效果点索引
//参5：每个效果点对应的事件，每2个short表示一个事件
//参6：圈数
//相关事件            结束位移事件
public class LogicTargetPointsMove extends BaseLogic{
	private short mDisPercentExtendsParamId;
	private short mSpeed;
	/**
	 * 0 aims without turning the parent, and 1 also sets its angle and rotate angle. Any other
	 * value leaves the speed parts from the previous leg.
	 */
	private byte mNeedRefreshAngle;
	/**
	 * Row i holds the events fired when the point index equals mEffectPointIndexList[i].
	 */
	private BaseEvent[][] mEffectPointEventList;
	/**
	 * Scanned in order, and the scan stops at the first entry greater than the current index, so
	 * the entries must be ascending.
	 */
	private short[] mEffectPointIndexList;
	/**
	 * Circles still to run; refilled from mTotalCircleTimes on every doStart.
	 */
	private short mCircleTimes;
	private short mTotalCircleTimes;
	
	private float mSpeedX;
	private float mSpeedY;
	/**
	 * Per-axis flags for the current leg; an ended axis no longer moves and is no longer tested.
	 */
	private boolean mIsXEnd;
	private boolean mIsYEnd;
	
	public LogicTargetPointsMove(BaseObj parrent, short pageId, short rowId) {
		super(parrent, BaseConstants.ClassId.LOGIC_TARGET_POINT_MOVE, pageId, rowId);
	}
	
	@Override
	public final void initAction(){
		AllUseData asd = super.getSelfData();
		int l_i = 0 ;
		super.setFindId(asd.getInt(l_i++));
		super.initLogicOrder(asd.getByte(l_i++));
		mDisPercentExtendsParamId = asd.getShort(l_i++);
		mNeedRefreshAngle = asd.getByte(l_i++) ;
		mSpeed = asd.getShort(l_i++) ;
		mEffectPointIndexList = asd.getShortArray(l_i++);
		short[][] eventList = asd.getShortArray2(l_i++);
		if(eventList != null){
			mEffectPointEventList = new BaseEvent[eventList.length][];
			for(int l_j = 0 ;l_j < mEffectPointEventList.length ;l_j ++){
				// Each pair of shorts becomes one event; an odd trailing short is dropped by the
				// integer division. Example: 5 shorts give 2 events, from (0,1) and (2,3).
				mEffectPointEventList[l_j] = new BaseEvent[eventList[l_j].length/2];
				for(int l_t = 0 ; l_t < mEffectPointEventList[l_j].length ;l_t ++ ){
					mEffectPointEventList[l_j][l_t] = Tools.getCtrl().getEvents( eventList[l_j][l_t*2], eventList[l_j][l_t*2+1]);
				}
			}
		}else{
			mEffectPointEventList = null ;
		}
		
		mTotalCircleTimes = asd.getShort(l_i++);
		super.initEndEvents(asd.getShortArray2(l_i++),asd.getShortArray2(l_i++) );
		super.initOnChangeType(asd.getByte(l_i++));
	}

	@Override
	public final void doStart(){
		super.doStart();
		mCircleTimes = mTotalCircleTimes;
		refreshAngle();
	}

	private final void refreshAngle(){
		mIsXEnd = false;
		mIsYEnd = false;
		if(mNeedRefreshAngle == 0){
			
			int tempX = mParent.getTargetX() - mParent.getX();
			int tempY = mParent.getTargetY() - mParent.getY();
			// In mode 0, a parent already on the point gets zero speed and doEnd is called here.
			// Its result is not returned, and the method returns before the axis flags are set.
			if(tempX == 0 && tempY == 0){
				mSpeedX = 0;
				mSpeedY = 0;
				doEnd();
				return;
			}else{
				caculateSpeed();
			}
			
		}else if(mNeedRefreshAngle == 1){
			// Mode 1 always recomputes the speed and sets both angles to the truncated heading.
			int angle = caculateSpeed();
			mParent.setAngle(angle);
			mParent.setRotateAngle(angle);
		}
		// An axis already on the point is marked ended, so a tiny cos/sin part on that axis cannot
		// move it off the point.
		if(mParent.getTargetX() == mParent.getX()){
			mIsXEnd = true ;
		}
		if(mParent.getTargetY() == mParent.getY()){
			mIsYEnd = true ;
		}
	}
	
	private final int caculateSpeed(){
		float angle = BaseMath.getAngleFromTwoPointsF(mParent.getX(), mParent.getY(), mParent.getTargetX(), mParent.getTargetY());
		mSpeedX = mSpeed * BaseMath.getCos(angle);
		mSpeedY = mSpeed * BaseMath.getSin(angle);
		return (int)angle;
	}
	
	private final void doAction(){
		if(mDisPercentExtendsParamId == -128){
			if(!mIsXEnd){
				mParent.addX(mSpeedX);
			}
			if(!mIsYEnd){
				mParent.addY(mSpeedY);
			}
		}else{
			if(!mIsXEnd){
				mParent.addX(BaseMath.getPercentValue(mSpeedX, mParent.getExtendsInt(mDisPercentExtendsParamId)) );
			}
			if(!mIsYEnd){
				mParent.addY(BaseMath.getPercentValue(mSpeedY, mParent.getExtendsInt(mDisPercentExtendsParamId)) );
			}
		}
		
	}

	private final int moveToEnd(){
		int re = 0;
		mParent.getParrent();
		mParent.setX(mParent.getTargetX());
		mParent.setY(mParent.getTargetY());
		// Taken before addTargetIndex, so the effect events match the point just reached and not
		// the next one.
		int curTargetIdx = mParent.getCurrentTargetIndex();
		// At the last point a circle is used up only when circles remain; the logic ends when none
		// are left. The parent wraps the index back to the first point.
		if(mParent.isLastTargetIndex()){
			if(mCircleTimes<=0 ){
				// Returns doEnd's result only when it is positive; otherwise it returns 0.
				int temp = super.doEnd();
				if(temp > re){
					re = temp;
				}
				return re;
			}
			// Example: with 1 circle configured, the first arrival at the last point drops it to 0
			// and continues, and the second arrival ends the logic, so the path runs twice.
			mCircleTimes -- ;
		}
		mParent.addTargetIndex();
		
		if(mEffectPointIndexList != null){
			for(int l_i = 0 ;l_i < mEffectPointIndexList.length ; l_i ++){
				if(mEffectPointIndexList[l_i] == curTargetIdx){
					// If several entries match the index, the result of the last matching group is
					// the one kept.
					re = Tools.doEvent(mParent, mEffectPointEventList[l_i], null,null);
				}else if(mEffectPointIndexList[l_i]>curTargetIdx){
					break;
				}
			}
		}
		// A positive event result skips re-aiming, so the speeds and end flags of the finished leg
		// stay in place.
		if (re <= 0) {
			refreshAngle();
		}
		return re;
	}
	
	public final int doTypeLogic(){
		int returnType = 0;
		doAction();
		
		// The same overshoot-and-snap test as in a straight move, but only for axes not already
		// ended.
		if(!mIsXEnd){
			int tarX = mParent.getTargetX();
			if(mSpeedX > 0 ){
				if(mParent.getRealX() >= tarX){
					mParent.setX(tarX);
					mIsXEnd = true ;
				}
			}else if(mSpeedX < 0 ){ 
				if(mParent.getRealX() <= tarX ){
					mParent.setX(tarX);
					mIsXEnd = true ;
				}
			}
		}
		
		if(!mIsYEnd){
			int tarY = mParent.getTargetY();
			if(mSpeedY > 0 ){
				if(mParent.getRealY() >= tarY){
					mParent.setY(tarY);
					mIsYEnd = true ;
				}
			}else if(mSpeedY < 0 ){ 
				if(mParent.getRealY() <= tarY ){
					mParent.setY(tarY);
					mIsYEnd = true ;
				}
			}
		}
		
		if(mIsXEnd && mIsYEnd){
			returnType = moveToEnd();
		}
		return returnType;
	}
	
	@Override
	public final void onDestroy(){
		if(mEffectPointIndexList != null){
			mEffectPointIndexList = null;
		}
		if(mEffectPointEventList != null){
			for(int l_i = 0 ;l_i <mEffectPointEventList.length  ; l_i ++){
				if(mEffectPointEventList[l_i] != null){
					for(int l_j = 0 ;l_j<mEffectPointEventList[l_i].length ;l_j ++){
						if(mEffectPointEventList[l_i][l_j]!= null){
							mEffectPointEventList[l_i][l_j] = null;
						}
					}
					mEffectPointEventList[l_i] = null;
				}
			}
			mEffectPointEventList = null;
		}
		super.onDestroy();
	}
}
