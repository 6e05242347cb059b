/*
 * Fades the parent's alpha along the key-value curve of BaseFrameCtrlLogic, reading its settings
 * from the object's own data in a fixed order; interrupt rows can reset or override the alpha.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;

/**
 * 透明度逻辑
 * 
 * 
 */
public class LogicAlpha extends BaseFrameCtrlLogic {

	public LogicAlpha(BaseObj parrent, short pageId, short rowId) {
		super(parrent, BaseConstants.ClassId.LOGIC_ALPHA, pageId, rowId);
	}

	@Override
	public final void initAction() {
		// idx advances once per field, so the reads must keep this exact order to match the data
		// layout.
		AllUseData data = super.getSelfData();
		int idx = 0;
		// SelfClassId------------------------------
		super.setFindId(data.getInt(idx++));
		// LogicOrder--------------------------------
		super.initLogicOrder(data.getByte(idx++));
		// 透明度列表----------------------
		super.initValueList(data.getIntArray(idx++));
		// 转化时间列表----------------------
		super.initSpendTime(data.getIntArray(idx++));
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
	protected final void doObjAction(boolean isAbs) {
		mParent.setAlpha(mCurrentValue);

	}

	@Override
	protected final void doInterruptSpecial(short[] param) {
		// Row {-1, -1} rewinds to the first value, applies it and ends; {-1, v} sets alpha v
		// without ending; any other first element does nothing.
		switch (param[0]) {
		case -1:
			if (param[1] == -1) {
				refresh();
				mParent.setAlpha(mCurrentValue);
				doEnd();
			} else {
				mParent.setAlpha(param[1]);
			}
			break;
		}
	}
}
