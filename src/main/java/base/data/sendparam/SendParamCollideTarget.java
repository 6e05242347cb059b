/*
 * Picks, on each refresh, the object an action should act on. The choice is the source's target,
 * the object colliding with it, or the source itself. A send type read at initAction, after the
 * flag, decides which one.
 */
package base.data.sendparam;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;

public class SendParamCollideTarget extends BaseSendParam {
	private BaseObj mTarget;
	private byte mSendType;
	
	public SendParamCollideTarget(short pageId, short rowId) {
		super(BaseConstants.ClassId.PARAM_SEND_COLLIDE_TARGET, pageId, rowId);
	}

	// 初始化你的所有字段
	@Override
	public final void initAction() {
		// flags
		AllUseData data = super.getSelfData();
		int pos = 0;
		super.initFlag(data.getInt(pos++));
		// 目标的类型 包括TARGET、COLLIDER、SELF
		mSendType = data.getByte(pos++);
	}

	@Override
	public final void refreshSendParam(BaseObj obj) {
		// A send type matching none of the three leaves mTarget unchanged; it stays null before
		// the first match.
		if (mSendType == BaseConstants.SendParams.TARGET_OBJ) {
			// 碰撞目标
			mTarget = obj.getTargetObj();
		} else if (mSendType == BaseConstants.SendParams.COLLIDE_OBJ) {
			// 碰撞触发者
			mTarget = obj.getCollideObj();
		} else if (mSendType == BaseConstants.SendParams.SELF) {
			// 自己
			mTarget = obj;
		}
	}

	public final BaseObj getTarget() {
		return mTarget;
	}
}
