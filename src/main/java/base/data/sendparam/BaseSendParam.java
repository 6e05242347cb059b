/*
 * Base class for action parameters; each parameter carries a flag that SendParamContainer looks it
 * up by.
 */
package base.data.sendparam;

import base.obj.BaseElement;
import base.obj.BaseObj;

public abstract class BaseSendParam extends BaseElement {
	/**
	 * Holds -128 until initFlag runs.
	 */
	private int mFlag = -128;
	
	public BaseSendParam(short classId, short pageId, short rowId) {
		// 传入每个param的类型
		super(classId, pageId, rowId);
	}
	
	//初始化此参数的标志flag
	public final void initFlag(int flag) {
		mFlag = flag;
	}
	
	//获取此参数的标志flag
	public final int getFlag() {
		return mFlag;
	}

	public void refreshSendParam(BaseObj obj) {}
}
