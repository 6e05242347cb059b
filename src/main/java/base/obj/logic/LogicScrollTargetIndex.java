/*
 * Scrolls the parent along one axis and, when it has children, slows it so a chosen child lines up
 * with a fixed target coordinate. doStart picks one of three modes: child alignment, spring back
 * inside the limits, or a free fling. The first two store a planned travel and start position in
 * mTargetMoveDistance, which doTypeLogic uses to stop exactly on the planned spot. Each frame
 * writes the position, advances it by a slowing speed and checks the limits before the alignment
 * or speed-based end test.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.point.PressPointShort;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

/**滚动并对齐到子容器
 * */
public class LogicScrollTargetIndex extends BaseLogic{
//--------------------------|跟文件有关变量|----------------------------------------
	/**
	 * 滚动方向
	 * */
	private byte mDirection;
	/**
	 * 标准滚动时间
	 * */
	private int mStanderdScrollTime;
	/**
	 * 滚动限制区域原始值
	 * */
	private short[][] mAreaSourceData;
	/**
	 * 目标x或者y
	 * */
	private short mTargetXOrY; 
	
//--------------------------|公共变量|---------------------------------------
	/**
	 * 真实滚动时间（跟帧率相关）
	 * */
	private int mScrollTime;
	/**
	 * 视图目标x或者y
	 * */
	private int mDestXOrY;
	/**
	 * 当前速度
	 * */
	private int mSpeed;
	/**
	 * 加速度
	 * */
	private int mAddSpeed;
	/**
	 * 滚动限制范围
	 * */
	private short[] mAreaMinAndMax;
	/**
	 * 对齐目标移动距离跟初始位置
	 * */
	private int[] mTargetMoveDistance;
//--------------------------|逻辑函数|----------------------------------------
	public LogicScrollTargetIndex(BaseObj parrent,short aStateId, short aSubStateId) {
		super(parrent,BaseConstants.ClassId.LOGIC_SCROLL_TARGET, aStateId, aSubStateId);
	}

	@Override
	public final void initAction() {
		AllUseData nowData = super.getSelfData();
		
		int index = 0;
		super.setFindId(nowData.getInt(index++));
		
		super.initLogicOrder(nowData.getByte(index++));
		mDirection = nowData.getByte(index++);
		mStanderdScrollTime=nowData.getInt(index++);
		mAreaSourceData=nowData.getShortArray2(index++);
		mAreaMinAndMax=new short[2];
		
		// This is the coordinate that the selected child's view position is aligned to, on the
		// axis set by mDirection.
		mTargetXOrY=nowData.getShort(index++);
		super.initEndEvents(nowData.getShortArray2(index++), nowData.getShortArray2(index++));
		super.initOnChangeType(nowData.getByte(index++));
	}
//--------------------------|接口函数|---------------------------------------
	public void doStart() {
		super.doStart();
		
		for (int i = 0; i < mAreaSourceData.length; i++) {
			mAreaMinAndMax[i] = (short) Tools.getCtrl().getValue(mParent,mAreaSourceData[i],null);
		}
		mScrollTime = BaseMath.getFrameFromMSecond(mStanderdScrollTime);//滚动时间
		if (mScrollTime < 1) {
			mScrollTime = 1;
		}
		
		mSpeed = 0;
		// Cleared on every start, so a fling after an earlier alignment does not reuse the old
		// plan.
		mTargetMoveDistance = null;
		PressPointShort onPress = Tools.getSurfaceView().getPressCtrl().getThreadAbsPointUp();
		PressPointShort lastMove = Tools.getSurfaceView().getPressCtrl().getLastMove();
		ArrayList<BaseObj> childList = mParent.getChildList();
		int dis = 0;
		if(childList!=null && childList.size()>=1){
			int temp = 0;
			int minDis = Integer.MAX_VALUE;
			int disTemp = -128;
			int x;
			if(mDirection == BaseConstants.Direction.HORIZONTAL){
				dis = onPress.getX() - lastMove.getX();
			}else if(mDirection == BaseConstants.Direction.VERTICAL){
				dis = onPress.getY() - lastMove.getY();
			}
			// Finds the child whose view coordinate is nearest mTargetXOrY. On ties the earlier
			// child wins, because the comparison is strict.
			for(int i=0;i<childList.size();i++){
				if(mDirection == BaseConstants.Direction.HORIZONTAL){
					x = childList.get(i).getViewX();
					temp = BaseMath.getAbs(mTargetXOrY-x);
				}else if(mDirection == BaseConstants.Direction.VERTICAL){
					x = childList.get(i).getViewY();
					temp = BaseMath.getAbs(mTargetXOrY-x);
				}
				if(temp<minDis){
					minDis = temp;
					disTemp = i;
				}
			}
			// A positive drag step moves the choice one child earlier in the list and a negative
			// step moves it one later, clamped to the list ends. With children at view x 0, 200
			// and 400, target 200 and a positive step, child 1 is nearest, child 0 is chosen, and
			// the parent is planned to move 200.
			if(dis > 0){
				if(disTemp>0){
					disTemp--;
				}
			}else if(dis<0){
				if(disTemp<childList.size()-1){
					disTemp++;
				}
			}
			if(mDirection == BaseConstants.Direction.HORIZONTAL){
				dis = mTargetXOrY - childList.get(disTemp).getViewX(); 
			}else if(mDirection == BaseConstants.Direction.VERTICAL){
				dis = mTargetXOrY - childList.get(disTemp).getViewY();
			}//这里是需要对齐的距离
			initTargetDistance(BaseMath.I2F(dis));
			mSpeed = countStartBackSpeed(mTargetMoveDistance[0], mScrollTime);
		}else if (judgeArea(false)) {
			if (mDirection == BaseConstants.Direction.HORIZONTAL) {
				if (mParent.getX() < mAreaMinAndMax[0]) {
					dis = mAreaMinAndMax[0] - mParent.getX();
				} else if (mParent.getX() > mAreaMinAndMax[1]) {
					dis = mAreaMinAndMax[1] - mParent.getX();
				}
			} else if (mDirection == BaseConstants.Direction.VERTICAL) {
				if (mParent.getY() < mAreaMinAndMax[0]) {
					dis = mAreaMinAndMax[0] - mParent.getY();
				} else if (mParent.getY() > mAreaMinAndMax[1]) {
					dis = mAreaMinAndMax[1] - mParent.getY();
				}
			}
			initTargetDistance(BaseMath.I2F(dis));
			mSpeed = countStartBackSpeed(mTargetMoveDistance[0], mScrollTime);
		} else {
			if (mDirection == BaseConstants.Direction.HORIZONTAL) {
				dis = onPress.getX() - lastMove.getX();
			} else if (mDirection == BaseConstants.Direction.VERTICAL) {
				dis = onPress.getY() - lastMove.getY();
			}
			mSpeed = BaseMath.I2F(dis);
		}
		// Computed after all three modes, so each slows to zero over mScrollTime frames.
		mAddSpeed = -mSpeed / mScrollTime;
		if (mDirection == BaseConstants.Direction.HORIZONTAL) {
			mDestXOrY = BaseMath.I2F(mParent.getX());
		} else if (mDirection == BaseConstants.Direction.VERTICAL) {
			mDestXOrY = BaseMath.I2F(mParent.getY());
		}
	}
	/**
	 * 对齐目标拖拽后目标距离跟初始距离
	 * @param int dis 距离 u/f
	 * */
	private final void initTargetDistance(int dis){
		// Index 0 holds the planned travel and index 1 the start coordinate, both converted with
		// I2F, so doTypeLogic can measure the travel from the start.
		mTargetMoveDistance=new int[2];
		mTargetMoveDistance[0]=dis;
		if (mDirection == BaseConstants.Direction.HORIZONTAL) {
			mTargetMoveDistance[1] = BaseMath.I2F(mParent.getX());
		} else if (mDirection == BaseConstants.Direction.VERTICAL) {
			mTargetMoveDistance[1] = BaseMath.I2F(mParent.getY());
		}
	}
	/**
	 * 计算初始速度，返回的速度为u/f 
	 * @param aDis 实际拖拽的距离 u
	 * @param aTime 时间 f
	 * @return int 初始速度v=2*s/(t+1)
	 * */
	private final int countStartBackSpeed(int aDis,int aTime){
		// Speeds from v down to 0 in steps of v/t sum to v(t+1)/2, so this v makes the planned
		// travel. For example, 100 over 4 frames gives 40, 30, 20, 10 and 0.
		return aDis*2/(aTime+1);
	}
	/**
	 * 滚动区域判定
	 * @param nNeedReplace 是否修改当前坐标。如果true则触碰边缘时修改坐标至指定值，并停止动作
	 * */
	private boolean judgeArea(boolean nNeedReplace) {
		// Reports an end only when the parent is beyond a limit and not moving back inside.
		// doStart zeroes mSpeed before calling this, so there any out-of-range position counts.
		// With nNeedReplace the parent is shifted onto the limit.
		boolean needEnd = false;
		if (mAreaMinAndMax != null) {
			int x = 0;
			if (mDirection == BaseConstants.Direction.HORIZONTAL) {
				x = mParent.getX();
			} else if (mDirection == BaseConstants.Direction.VERTICAL) {
				x = mParent.getY();
			}
			if (x < mAreaMinAndMax[0]) {
				if (mSpeed <= 0) {
					if (nNeedReplace) {
						if (mDirection == BaseConstants.Direction.HORIZONTAL) {
							mParent.addX(mAreaMinAndMax[0] - x);
						} else if (mDirection == BaseConstants.Direction.VERTICAL) {
							mParent.addY(mAreaMinAndMax[0] - x);
						}
					}
					needEnd = true;
				}
			} else if (x > mAreaMinAndMax[1]) {
				if (mSpeed >= 0) {
					if (nNeedReplace) {
						if (mDirection == BaseConstants.Direction.HORIZONTAL) {
							mParent.addX(mAreaMinAndMax[1] - x);
						} else if (mDirection == BaseConstants.Direction.VERTICAL) {
							mParent.addY(mAreaMinAndMax[1] - x);
						}
					}
					needEnd = true;
				}
			}
		}
		return needEnd;
	}
	@Override
	public final int doTypeLogic() {
		if (mDirection == BaseConstants.Direction.HORIZONTAL) {
			mParent.setX(BaseMath.F2I(mDestXOrY));//设置x坐标
		} else if (mDirection == BaseConstants.Direction.VERTICAL) {
			mParent.setY(BaseMath.F2I(mDestXOrY));//设置y坐标
		}
		mDestXOrY += mSpeed;//距离
		mSpeed += mAddSpeed;//加速度
		
		// Limit hits are tested first, so they end the motion even during an alignment.
		if (judgeArea(true)) {//区域判定
			doEnd();
		} else if(mTargetMoveDistance!=null){
			int dis = mTargetMoveDistance[1];
			if (mDirection == BaseConstants.Direction.HORIZONTAL) {
				dis -= BaseMath.I2F(mParent.getX());
			}
			if (mDirection == BaseConstants.Direction.VERTICAL) {
				dis -= BaseMath.I2F(mParent.getY());
			}
			// dis is the start minus the current position, which is the negative of the travel so
			// far. Once the travel reaches the plan, the parent is shifted by the plan plus dis so
			// it lands exactly. With a plan of 100 and a travel of 110, dis is -110 and the parent
			// moves back 10.
			if(BaseMath.getAbs(dis)>=BaseMath.getAbs(mTargetMoveDistance[0])){
				if (mDirection == BaseConstants.Direction.HORIZONTAL) {
					mParent.addX(BaseMath.F2I(mTargetMoveDistance[0]+dis));
				}
				if (mDirection == BaseConstants.Direction.VERTICAL) {
					mParent.addY(BaseMath.F2I(mTargetMoveDistance[0]+dis));
				}
				doEnd();
			}
		} else if (mSpeed == 0 || (mSpeed > 0) == (mAddSpeed > 0)) {
			// A plain fling ends once its slowing speed reaches or passes zero.
			doEnd();
		}
		return 0;
	}
	/**
	 * 释放资源
	 * */
	public final void onDestroy(){
		if(mAreaMinAndMax!=null){
			mAreaMinAndMax=null;
		}
		if(mAreaSourceData!=null){
			mAreaSourceData=null;
		}
		if(mTargetMoveDistance!=null){
			mTargetMoveDistance=null;
		}
		super.onDestroy();
	}
}
