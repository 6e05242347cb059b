/*
 * Moves the parent by a per-frame offset taken from paired x and y step lists, one step per
 * doTypeLogic call. After the last step it stops, holds the last step or restarts according to the
 * end type, with an optional cap on passes.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;

/**
 * 位移逻辑
 * 
 * 
 */
public class LogicNormalMove extends BaseLogic {

	private short[] mMoveX;
	private short[] mMoveY;
	private byte mEndType;
	private short mCurIndex;
	private short mTotalLoopTimes;// 循环次数 -128 表示无限循环
	private short mCurLoopTimes;
	private short mDisPercentExtendsParamId;

	public LogicNormalMove(BaseObj parrent, short pageId, short rowId) {
		super(parrent, BaseConstants.ClassId.LOGIC_NORMAL_MOVE, pageId, rowId);
	}

	@Override
	public final void initAction() {
		AllUseData data = super.getSelfData();
		int idx = 0;
		// SelfClassId------------------------------
		super.setFindId(data.getInt(idx++));
		// LogicOrder--------------------------------
		super.initLogicOrder(data.getByte(idx++));
		// 位移数据对应参数及百分比
		mDisPercentExtendsParamId = data.getShort(idx++);
		// 位移数据----------------------
		short[] xArray = data.getShortArray(idx++);
		short[] yArray = data.getShortArray(idx++);
		// Both lists are padded to the longer length. A shorter list repeats its last value and a
		// null list gives zeros, so x {1, 2, 3} and y {5} become y {5, 5, 5}.
		int length = 0;
		if (xArray != null) {
			length = xArray.length;
		}
		if (yArray != null) {
			if (length < yArray.length) {
				length = yArray.length;
			}
		}
		// mMoveX and mMoveY always share one length, which doAction relies on when it checks only
		// mMoveX.
		mMoveX = new short[length];
		mMoveY = new short[length];
		for (int i = 0; i < mMoveX.length; i++) {
			if (xArray == null) {
				mMoveX[i] = 0;
			} else {
				if (xArray.length > i) {
					mMoveX[i] = xArray[i];
				} else {
					mMoveX[i] = xArray[xArray.length - 1];
				}
			}
			if (yArray == null) {
				mMoveY[i] = 0;
			} else {
				if (yArray.length > i) {
					mMoveY[i] = yArray[i];
				} else {
					mMoveY[i] = yArray[yArray.length - 1];
				}
			}
		}
		// 结束类型----------------------
		mEndType = data.getByte(idx++);
		// 最大循环次数----------------------
		mTotalLoopTimes = data.getShort(idx++);
		super.initEndEvents(data.getShortArray2(idx++),
				data.getShortArray2(idx++));
		super.initOnChangeType(data.getByte(idx++));
		mCurLoopTimes = 0;

	}

	@Override
	public final void doStart() {
		super.doStart();
		mCurIndex = 0;
		mCurLoopTimes = 0;
	}

	private final void doAction() {
		// -128 uses the raw offsets; any other id scales them with BaseMath.getPercentValue by the
		// parent's extends value.
		if (mDisPercentExtendsParamId == -128) {
			mParent.addX(mMoveX[mCurIndex]);
			mParent.addY(mMoveY[mCurIndex]);
		} else {
			mParent.addX(BaseMath.getPercentValue(mMoveX[mCurIndex],
					mParent.getExtendsInt(mDisPercentExtendsParamId)));
			mParent.addY(BaseMath.getPercentValue(mMoveY[mCurIndex],
					mParent.getExtendsInt(mDisPercentExtendsParamId)));
		}

		mCurIndex++;
		if (mCurIndex >= mMoveX.length) {
			// End type 2 repeats the last step, 5 restarts; any other type stops after one pass.
			if (mEndType != BaseConstants.MoveEndLoop.END_AT_LAST_FRAME && mEndType != BaseConstants.MoveEndLoop.END_LOOP) {
				doEnd();
			} else {
				if (mEndType == BaseConstants.MoveEndLoop.END_AT_LAST_FRAME) {
					mCurIndex--;
				} else if (mEndType == BaseConstants.MoveEndLoop.END_LOOP) {
					mCurIndex = 0;
				}
				// A total of zero or less never ends. With end type 2 the index drops back to the
				// last step, so every frame after the first pass repeats that step and counts a
				// pass: with 4 steps and a total of 3, step 4 is applied three times before
				// ending.
				if (mTotalLoopTimes > 0) {
					mCurLoopTimes++;
					if (mCurLoopTimes >= mTotalLoopTimes) {
						doEnd();
					}
				}
			}
		}

	}

	@Override
	public final int doTypeLogic() {
		doAction();
		return 0;
	}

	@Override
	public void onDestroy() {
		if (mMoveX != null) {
			mMoveX = null;
		}
		if (mMoveY != null) {
			mMoveY = null;
		}
		super.onDestroy();
	}
}
