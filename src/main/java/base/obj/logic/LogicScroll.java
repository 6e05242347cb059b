/*
 * Moves the parent along one axis with a linearly slowing motion after a touch release. doStart
 * resolves the two limits, turns the configured time into a frame count and picks a starting
 * speed. If the parent starts outside the limits it springs back toward the nearer one; otherwise
 * it flings at the speed of the last drag step. Each doTypeLogic call writes the position,
 * advances it by the speed and lowers the speed by a fixed step. The motion ends when a limit is
 * reached or the speed runs out.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.point.PressPointShort;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

/**
 * 滚动
 * */
public class LogicScroll extends BaseLogic{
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
//--------------------------|逻辑函数|----------------------------------------
	public LogicScroll(BaseObj parrent,short aStateId, short aSubStateId) {
		super(parrent,BaseConstants.ClassId.LOGIC_SCROLL, aStateId, aSubStateId);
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

		super.initEndEvents(nowData.getShortArray2(index++), nowData.getShortArray2(index++));
		super.initOnChangeType(nowData.getByte(index++));
	}
//--------------------------|接口函数|----------------------------------------
	/**
	 * 开始处理事件
	 * */
	public void doStart() {
		super.doStart();
		
		for (int i = 0; i < mAreaSourceData.length; i++) {
			// Each source entry is evaluated against the parent, giving the lower limit at index 0
			// and the upper limit at index 1.
			mAreaMinAndMax[i] = (short) Tools.getCtrl().getValue(mParent,mAreaSourceData[i],null);
		}
		mScrollTime = BaseMath.getFrameFromMSecond(mStanderdScrollTime);//滚动时间
		// A minimum of one frame keeps the later divisions by mScrollTime defined.
		if (mScrollTime < 1) {
			mScrollTime = 1;
		}
		
		mSpeed = 0;
		int dis = 0;
		PressPointShort onPress = Tools.getSurfaceView().getPressCtrl().getThreadAbsPointUp();
		PressPointShort lastMove = Tools.getSurfaceView().getPressCtrl().getLastMove();
		// mSpeed was just zeroed, so this check reports any start position outside the limits,
		// whichever side it is on.
		if (judgeArea(false)) {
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
			mSpeed = countStartBackSpeed(BaseMath.I2F(dis), mScrollTime);
			// The speed is spread over mScrollTime frames: a speed of 40 over 4 frames gives a
			// step of -10. Integer division truncates, so a speed smaller than the frame count
			// yields a step of 0.
			mAddSpeed = -mSpeed / mScrollTime;
		} else {
			if (mDirection == BaseConstants.Direction.HORIZONTAL) {
				// The fling distance is the gap between the release point and the last move point.
				// A release at 300 after a move at 290 gives 10 units per frame, which then
				// decays.
				dis = onPress.getX() - lastMove.getX();
			} else if (mDirection == BaseConstants.Direction.VERTICAL) {
				dis = onPress.getY() - lastMove.getY();
			}
			mSpeed = BaseMath.I2F(dis);
			mAddSpeed = -mSpeed / mScrollTime;
		}
		if (mDirection == BaseConstants.Direction.HORIZONTAL) {
			mDestXOrY = BaseMath.I2F(mParent.getX());
		} else if (mDirection == BaseConstants.Direction.VERTICAL) {
			mDestXOrY = BaseMath.I2F(mParent.getY());
		}
	}
	/**
	 * 计算初始速度
	 * @param aDis 距离
	 * @param aTime 时间
	 * @return int 初始速度v=2*s/(t+1)
	 * */
	private final int countStartBackSpeed(int aDis,int aTime){
		// With a step of v/t per frame, the speeds v, v-v/t, ..., 0 sum to v(t+1)/2, so this v
		// covers aDis. For example, 100 over 4 frames gives speeds of 40, 30, 20, 10 and 0.
		return aDis*2/(aTime+1);
	}
	/**
	 * 滚动区域判定
	 * @param nNeedReplace 是否修改当前坐标。如果true则触碰边缘时修改坐标至指定值，并停止动作
	 * */
	private boolean judgeArea(boolean nNeedReplace) {
		// Returns true only when the parent is past a limit and not heading back inside: below the
		// minimum with a speed of zero or less, or above the maximum with a speed of zero or more.
		// With nNeedReplace it also shifts the parent onto that limit.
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
						} else {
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
						} else {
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
	/**
	 * 滚动更新
	 * */
	public int doTypeLogic() {
		if (mDirection == BaseConstants.Direction.HORIZONTAL) {
			// The position written is the one reached before this frame's step, so the first call
			// writes the start position and movement appears one call later.
			mParent.setX(BaseMath.F2I(mDestXOrY));//设置x坐标
		} else if (mDirection == BaseConstants.Direction.VERTICAL) {
			mParent.setY(BaseMath.F2I(mDestXOrY));//设置y坐标
		}
		mDestXOrY += mSpeed;//距离
		mSpeed += mAddSpeed;//加速度
		
		if (judgeArea(true)) {//区域判定
			doEnd();
		} else if (BaseMath.judgeIsSameSymbol(mSpeed, mAddSpeed)) {//当前速度与加速度是否方向一致,
			doEnd();
		}
		return 0;
	}
	/**
	 * 释放资源
	 * */
	public void onDestroy(){
		if(mAreaMinAndMax!=null){
			mAreaMinAndMax=null;
		}
		if(mAreaSourceData!=null){
			mAreaSourceData=null;
		}
		super.onDestroy();
	}
}
