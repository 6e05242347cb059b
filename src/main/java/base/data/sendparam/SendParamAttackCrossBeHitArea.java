/*
 * Carries the object an attack hit and the collision area it was hit in. initAction reads only the
 * lookup flag from this element's data. The refresh overload then stores the target and the area
 * by reference, and the getters hand them back unchanged.
 */
package base.data.sendparam;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;

public class SendParamAttackCrossBeHitArea extends BaseSendParam {
	// 被击中的对象
	private BaseObj mBeHitter;
	// 碰撞框
	private int[] mCrossArea;
	// 最大最小的X坐标
	private short[] mMinMaxX;
	//最大最小的Y坐标
	private short[] mMinMaxY;

	public SendParamAttackCrossBeHitArea(short pageId, short rowId) {
		super(BaseConstants.ClassId.PARAM_SEND_ATTACK_BE_HIT_CROSS_AREA, pageId, rowId);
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
	 * This overloads the base refreshSendParam and does not override it, so a generic
	 * refreshSendParam(obj) call leaves these fields as they were.
	 */
	public final void refreshSendParam(BaseObj beHit, int[] crossArea) {
		mBeHitter = beHit;
		mCrossArea = crossArea;
	}

	public final BaseObj getDestObj() {
		return mBeHitter;
	}

	public final int[] getCrossArea() {
		return mCrossArea;
	}
	
	public final short[] getMinMaxX() {
		return mMinMaxX;
	}
	
	public final short[] getMinMaxY() {
		return mMinMaxY;
	}
}
