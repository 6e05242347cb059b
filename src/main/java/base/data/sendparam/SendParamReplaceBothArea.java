/*
 * Holds the object that was collided with, plus the source and destination collision rects.
 * initAction reads only the flag, and refreshParam replaces all three values together.
 */
package base.data.sendparam;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;

public class SendParamReplaceBothArea extends BaseSendParam {
	// 碰撞的目标对象
	private BaseObj mDestCollideObj;
	// 碰撞的rect
	private int[] mSourceCollideRect;
	private int[] mDestCollideRect;

	public SendParamReplaceBothArea(short pageId, short rowId) {
		super(BaseConstants.ClassId.PARAM_SEND_REPLACE_BOTH_AREA, pageId, rowId);
	}

	// 初始化你的所有字段
	@Override
	public final void initAction() {
		// flags
		AllUseData data = super.getSelfData();
		int pos = 0;
		super.initFlag(data.getInt(pos++));
	}

	/**
	 * Its name differs from refreshSendParam, so the base no-op refresh still applies to this
	 * class; callers must call this method directly. The arrays are kept by reference.
	 */
	public final void refreshParam(BaseObj target, int[] sRect, int[] dRect) {
		mDestCollideObj = target;
		mSourceCollideRect = sRect;
		mDestCollideRect = dRect;
	}

	public final BaseObj getDestObj() {
		return mDestCollideObj;
	}

	public final int[] getSourceCollideRect() {
		return mSourceCollideRect;
	}

	public final int[] getDestCollideRect() {
		return mDestCollideRect;
	}
}
