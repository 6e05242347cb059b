/*
 * Rotates the parent along the key-value angle curve of BaseFrameCtrlLogic about a configured
 * centre. It redraws only when the angle has moved by at least a set step, and interrupt rows can
 * reset or override the angle.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;

/**
 * 旋转
 * 
 * 
 */
public class LogicRotate extends BaseFrameCtrlLogic {
	public LogicRotate(BaseObj parrent, short pageId, short rowId) {
		super(parrent, BaseConstants.ClassId.LOGIC_ROTATE, pageId, rowId);
	}

	private short[] mCenterXY;
	private int mRefreshDisRotate;

	@Override
	public final void initAction() {
		AllUseData data = super.getSelfData();
		int idx = 0;
		// SelfClassId------------------------------
		super.setFindId(data.getInt(idx++));
		// LogicOrder--------------------------------
		super.initLogicOrder(data.getByte(idx++));
		// 角度列表----------------------
		super.initValueList(data.getIntArray(idx++));
		// 转化时间列表----------------------
		super.initSpendTime(data.getIntArray(idx++));
		// 刷新旋转度数
		this.mRefreshDisRotate = data.getShort(idx++);
		// 坐标---------------------
		mCenterXY = data.getShortArray(idx++);
		// 结束类型----------------------
		super.initEndType(data.getByte(idx++));
		// 走整排次数----------------------
		super.initMaxLoopTime(data.getShort(idx++));
		super.initEndEvents(data.getShortArray2(idx++),
				data.getShortArray2(idx++));
		// 中断事件----------------------
		super.initInterruptByChangeStateEvents(data.getShortArray2(idx++));
		// 及OnChangeState----------------------
		super.initOnChangeType(data.getByte(idx++));
	}

	@Override
	public final void doStart() {
		// The centre is set before super.doStart because its refresh applies the first angle at
		// once. A null list means (0, 0); otherwise the first two entries are used.
		if (mCenterXY == null) {
			mParent.setRotateCenterX((short) 0);
			mParent.setRotateCenterY((short) 0);

		} else {
			mParent.setRotateCenterX(mCenterXY[0]);
			mParent.setRotateCenterY(mCenterXY[1]);

		}
		super.doStart();

	}

	@Override
	protected final void doObjAction(boolean isAbs) {
		// Absolute calls always apply. Otherwise, with a step of 5 and a last applied value of 10,
		// a value of 13 is skipped and 15 is applied, while mPreValue -128 after refresh forces
		// the first one.
		if (isAbs) {
			mParent.setRotateAngle(mCurrentValue);
			mPreValue = mCurrentValue;
		} else {
			if (mPreValue == -128
					|| BaseMath.getAbs(this.mCurrentValue - this.mPreValue) >= this.mRefreshDisRotate) {
				this.mParent.setRotateAngle(this.mCurrentValue);
				mPreValue = mCurrentValue;
			}
		}
	}

	@Override
	protected final void doInterruptSpecial(short[] param) {
		// Row {-1, -1} rewinds to the first angle, applies it and ends; {-1, v} sets angle v
		// without ending.
		switch (param[0]) {
		case -1:
			if (param[1] == -1) {
				refresh();
				mParent.setRotateAngle(mCurrentValue);
				doEnd();
			} else {
				mParent.setRotateAngle(param[1]);
			}
			break;
		}
	}

	@Override
	public final void onDestroy() {
		if (mCenterXY != null) {
			mCenterXY = null;
		}
		super.onDestroy();
	}
}
