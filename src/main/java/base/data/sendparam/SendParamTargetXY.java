/*
 * Stores one x,y pair in a two-element short array that initAction allocates.
 */
package base.data.sendparam;

import base.data.AllUseData;
import base.platform.BaseConstants;

public class SendParamTargetXY extends BaseSendParam {
	private short[] mTargetXY;

	public SendParamTargetXY(short pageId, short rowId) {
		super(BaseConstants.ClassId.PARAM_SEND_COLLIDE_TARGET_XY, pageId, rowId);
	}

	// 初始化你的所有字段
	@Override
	public final void initAction() {
		// flags
		AllUseData data = super.getSelfData();
		int pos = 0;
		super.initFlag(data.getInt(pos++));
		mTargetXY = new short[2];
	}

	public final void refreshParam(short x, short y) {
		mTargetXY[0] = x;
		mTargetXY[1] = y;
	}

	/**
	 * The caller gets the live array, so a later refreshParam changes values it already holds.
	 */
	public final short[] getTargetXY() {
		return mTargetXY;
	}
}
