/*
 * Moves the parent in a straight line toward its target object by a fixed speed per tick, and
 * re-aims every tick so that a moving target is followed. refreshAngle turns the two positions
 * into a heading and x/y speed parts, and doAction applies them. doTypeLogic then checks each axis
 * for reaching or passing the target and snaps that axis onto it. When both axes are done,
 * moveToEnd puts the parent exactly on the target and runs doEnd. The parent must have a target
 * object.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;

//需要目标的Obj，向目标Obj移动
//参1：位移比例对应的扩展参数ID，为-128则不计比例
//参2：移动速度
//参3：每次移动方向和角度改变后需要刷新的渲染角度（最小变化幅度），为负值或0则不进行刷新
//相关事件            结束位移事件
public class LogicTargetObjMove extends BaseLogic{
	private short mDisPercentExtendsParamId;
	private short mSpeed;
	private short mMinDisAngleRefreshRotateAngle;
	/**
	 * Last heading, truncated from the float angle; doStart sets it to -128 before the first aim.
	 */
	private short mCurrentAngle;
	
	/**
	 * Per-tick movement parts, speed times cos/sin of the heading; they keep their last values
	 * while the two positions coincide.
	 */
	private float mSpeedX;
	private float mSpeedY;
	
	public LogicTargetObjMove(BaseObj parrent, short pageId, short rowId) {
		super(parrent, BaseConstants.ClassId.LOGIC_TARGET_OBJ_MOVE, pageId, rowId);
	}
	
	@Override
	public final void initAction(){
		AllUseData asd = super.getSelfData();
		int l_i = 0 ;
		super.setFindId(asd.getInt(l_i++));
		super.initLogicOrder(asd.getByte(l_i++));
		mDisPercentExtendsParamId = asd.getShort(l_i++);
		mSpeed = asd.getShort(l_i++) ;
		mMinDisAngleRefreshRotateAngle = asd.getShort(l_i++) ;
		super.initEndEvents(asd.getShortArray2(l_i++),asd.getShortArray2(l_i++) );
		super.initOnChangeType(asd.getByte(l_i++));
	}

	@Override
	public final void doStart(){
		super.doStart();
		mCurrentAngle = -128 ;
		refreshAngle();
	}

	private final void refreshAngle(){
		BaseObj targetObj = mParent.getTargetObj();
		int targetX = targetObj.getX();
		int targetY = targetObj.getY();
		// With both positions equal no heading can be taken, so the angle, rotation and speeds
		// from the previous aim are kept.
		if(targetX != mParent.getX() || targetY != mParent.getY()){
			float angle = BaseMath.getAngleFromTwoPointsF(mParent.getX(), mParent.getY(), targetX, targetY);
			mCurrentAngle = (short)angle;
			mParent.setAngle(mCurrentAngle);
			mSpeedX = mSpeed * BaseMath.getCos(angle);
			mSpeedY = mSpeed * BaseMath.getSin(angle);
			// The rotate angle is only refreshed when the heading is at least this many degrees from
			// the drawn angle; zero or negative disables it. Example: limit 10, 30 to 35 keeps 30.
			if(mMinDisAngleRefreshRotateAngle > 0 && BaseMath.getAbs(mCurrentAngle - mParent.getRotateAngle()) >= mMinDisAngleRefreshRotateAngle ){
				mParent.setRotateAngle(mCurrentAngle);
			}
		}
	}
	
	private final void doAction(){
		refreshAngle();
		// -128 moves by the raw speed; any other id scales each part by the parent's extension
		// value with that id, through getPercentValue.
		if(mDisPercentExtendsParamId == -128){
			mParent.addX(mSpeedX);
			mParent.addY(mSpeedY);
		}else{
			mParent.addX(BaseMath.getPercentValue(mSpeedX, mParent.getExtendsInt(mDisPercentExtendsParamId)) );
			mParent.addY(BaseMath.getPercentValue(mSpeedY, mParent.getExtendsInt(mDisPercentExtendsParamId)) );
		}
		
	}

	/**
	 * Snapping to the exact target coordinates removes any fractional overshoot before the end
	 * events run.
	 */
	private final int moveToEnd(){
		int targetX = mParent.getTargetObj().getX();
		int targetY = mParent.getTargetObj().getY();
		mParent.setX(targetX);
		mParent.setY(targetY);
		return super.doEnd();
	}
	
	public final int doTypeLogic(){
		int returnType = 0;
		doAction();
		// An axis with zero speed has nothing to cover, so it counts as ended.
		boolean isXEnd = mSpeedX == 0 ;
		boolean isYEnd = mSpeedY == 0 ;
		int targetX = mParent.getTargetObj().getX();
		int targetY = mParent.getTargetObj().getY();
		
		// The sign of the speed decides which side counts as passed, and the real position is
		// compared with the integer target. Example: speed 3, real x going from 98 to 101 with
		// target 100: 101 >= 100, so x snaps to 100 and counts as ended.
		if(mSpeedX > 0 ){
			if(mParent.getRealX() >= targetX){
				mParent.setX(targetX);
				isXEnd = true ;
			}
		}else if(mSpeedX < 0 ){ 
			if(mParent.getRealX() <= targetX ){
				mParent.setX(targetX);
				isXEnd = true ;
			}
		}
		
		if(mSpeedY > 0 ){
			if(mParent.getRealY() >= targetY){
				mParent.setY(targetY);
				isYEnd = true ;
			}
		}else if(mSpeedY < 0 ){ 
			if(mParent.getRealY() <= targetY ){
				mParent.setY(targetY);
				isYEnd = true ;
			}
		}
		
		// Both axes must be done in the same tick; an axis that passed earlier is tested again
		// after the next re-aim.
		if(isXEnd && isYEnd){
			returnType = moveToEnd();
		}
		
		return returnType;
	}
}
