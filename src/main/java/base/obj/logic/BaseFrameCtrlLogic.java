/*
 * Drives a value through a piecewise-linear curve one frame at a time: mValueList holds the key
 * values, and mSpendTime holds the frames spent between neighbouring values, rebuilt from
 * milliseconds on each doStart. doTypeLogic interpolates the value, hands it to the subclass
 * through doObjAction, then steps the segment clock or calls addIndex. In addIndex the end type
 * and canLoop decide what follows the last segment.
 */
package base.obj.logic;

import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

//有帧波形逻辑基类
//该类使用数值列表+每段的时间序列（转为帧为单位）

public abstract class BaseFrameCtrlLogic extends BaseLogic {

	public BaseFrameCtrlLogic(BaseObj parrent, short classId, short pageId,
			short rowId) {
		super(parrent, classId, pageId, rowId);

	}

	//参数
	protected int[] mValueList;
	private short mTotalLoopTimes;
	protected int[] mSpendTime;
	protected int[] mStanderdSpendTime;
	private byte mEndType;

	//运行时
	protected int mPreValue;
	protected int mWholeTime;
	protected int mCurrentIndex;
	protected int mLevelTime;
	protected int mCurrentValue;
	private short mCurLoopTimes;

	protected final void initValueList(int[] source) {
		mValueList = source;
	}

	// 填-128或不大于0表示无限循环
	protected final void initMaxLoopTime(short maxLoop) {
		mTotalLoopTimes = maxLoop;
	}

	/**
	 * 初始化各个阶段的时间（毫秒）
	 * 
	 * @param spendTime
	 */
	protected final void initSpendTime(int[] spendTime) {
		mStanderdSpendTime = spendTime;
		if (mStanderdSpendTime != null) {
			mSpendTime = Tools.getIntArrayCopy(mStanderdSpendTime);
		} else {
			mSpendTime = null;
		}
	}

	protected final void initEndType(byte source) {
		mEndType = source;
	}

	// 将时间及转变时间转为帧为单位
	private final void refreshSpendTime() {
		if (mStanderdSpendTime != null) {
			for (int i = 0;; i++) {
				if (i >= mStanderdSpendTime.length) {
					break;
				}
				if (mStanderdSpendTime[i] != -128) {
					mSpendTime[i] = BaseMath
							.getFrameFromMSecond(mStanderdSpendTime[i]);
				} else {
					mSpendTime[i] = mStanderdSpendTime[i];
				}
				if (mSpendTime[i] < 1) {
					mSpendTime[i] = 1;
				}
			}
		}
	}

	@Override
	public void doStart() {
		super.doStart();
		changeLiveType(BaseConstants.LiveType.NORMAL, false);
		refreshSpendTime();
		mCurLoopTimes = 0;
		refresh();

	}

	protected void refreshOther() {

	}

	/**
	 * Puts the curve back at its first segment; mPreValue -128 tells the subclass that nothing has
	 * been applied yet.
	 */
	protected final void refresh() {
		mPreValue = -128;
		mLevelTime = 0;
		mWholeTime = 0;
		mCurrentIndex = 0;
		this.mCurrentValue = this.mValueList[this.mCurrentIndex];
		refreshOther();
		this.caculateValue();
	}

	public void doTypeLogicOther() {

	}

	/**
	 * Linear interpolation with integer division: values {0, 100}, 10 frames and mLevelTime 3 give
	 * 0 + 100*3/10 = 30.
	 */
	protected final void caculateValue() {
		int dis = mValueList[mCurrentIndex + 1] - mValueList[mCurrentIndex];
		mCurrentValue = mValueList[mCurrentIndex]
				+ dis * mLevelTime
				/ mSpendTime[mCurrentIndex];
		doTypeLogicOther();
		doObjAction(false);
	}

	@Override
	public final int doTypeLogic() {
		this.caculateValue();
		mWholeTime++;
		// A segment of N frames takes N+1 calls, because mLevelTime runs 0..N and the call that
		// computes the end value also advances.
		if (mLevelTime >= mSpendTime[mCurrentIndex]) {
			addIndex();
		} else {
			mLevelTime++;
		}

		return 0;
	}

	protected abstract void doObjAction(boolean isAbs);

	protected void addIndexOther() {

	}

	protected final void addIndex() {
		mCurrentValue = mValueList[mCurrentIndex + 1];
		addIndexOther();
		// mValueList.length - 2 is the last segment index, since segment i runs from value i to
		// value i+1.
		if (mCurrentIndex < mValueList.length - 2) {
			mCurrentIndex++;
			mLevelTime = 0;
		} else {
			switch (mEndType) {
			case BaseConstants.MoveEndLoop.END_STOP:
				doEnd();
				break;
			case BaseConstants.MoveEndLoop.END_AT_FIRST_FRAME:
				refresh();
				doObjAction(true);
				doEnd();
				break;
			// Holding mLevelTime at the segment length makes every later tick come back here,
			// repeating the last value and counting one pass per tick.
			case BaseConstants.MoveEndLoop.END_AT_LAST_FRAME:
				if (canLoop()) {
					mLevelTime = mSpendTime[mCurrentIndex];
				}

				break;
			case BaseConstants.MoveEndLoop.END_LOOP:
				if (canLoop()) {
					refresh();
				}

				break;
			}
		}
	}

	/**
	 * A total of -128, zero or less loops forever without counting; with a total of 3, the third
	 * call ends the logic and returns false.
	 */
	protected final boolean canLoop() {
		boolean ret = true;
		if (mTotalLoopTimes != -128) {
			if (mTotalLoopTimes > 0) {
				mCurLoopTimes++;
				if (mCurLoopTimes >= mTotalLoopTimes) {
					doEnd();
					ret = false;
				}
			}
		}
		return ret;
	}

	@Override
	public void onDestroy() {
		if (mValueList != null) {
			mValueList = null;
		}
		if (mSpendTime != null) {
			mSpendTime = null;
		}
		if (mStanderdSpendTime != null) {
			mStanderdSpendTime = null;
		}

		super.onDestroy();
	}

}
