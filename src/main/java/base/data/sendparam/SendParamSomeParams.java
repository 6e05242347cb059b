/*
 * Evaluates a list of value descriptors against an object on each refresh. Results land in one int
 * array, where index i holds the value of descriptor i.
 */
package base.data.sendparam;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

/**
 * 获取多个属性值数组
 */
public class SendParamSomeParams extends BaseSendParam {
	private int[][] mParams;
	private int[] mFinalSendValue;
	
	public SendParamSomeParams(short pageId, short rowId) {
		super(BaseConstants.ClassId.PARAM_SEND_SOME_PARAMS, pageId, rowId);
	}

	// 获取参数值的描述
	@Override
	public final void initAction() {
		AllUseData data = super.getSelfData();
		int pos;
		pos = 0;
		super.initFlag(data.getInt(pos++));
		// 获得属性数值的描述符
		mParams = data.getIntArray2(pos++);
		// The array is sized once here, so refreshSendParam needs initAction to have run first.
		// getSendValue returns this same array, which each refresh overwrites in place.
		mFinalSendValue = new int[mParams.length];
	}

	public final int[] getSendValue() {
		return mFinalSendValue;
	}

	@Override
	public final void refreshSendParam(BaseObj obj) {
		for (int i = 0; i< mParams.length; i++) {
			mFinalSendValue[i] = Tools.getCtrl().getValue(obj, mParams[i], null);
		}
	}
	
}
