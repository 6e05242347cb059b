/*
 * Runs a configured event list at once on the object it is called with, passing its own send
 * parameters and the caller's container along, then returns the configured return state. Nothing
 * is queued: every listed event has finished by the time doEvent returns.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.BaseSendParam;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

public class EventMany extends BaseEvent {
	// Kept as read: a negative row names an out event of the object the event runs on.
	private short[][] mEvents;
	private BaseSendParam[] mSendParam;
	public EventMany(short returnToEvent, short returnToParam) {
		super(BaseConstants.ClassId.EVENT_MANY,returnToEvent,returnToParam);
	}
	/**
	 * Init data is read in a fixed order: the event list, then the send-parameter rows, then the
	 * return state.
	 */
	protected void initAction(AllUseData data) {
		int curIdx=0;
		// 事件列表
		mEvents = data.getShortArray2(curIdx++);
		mSendParam = Tools.getCtrl().getSendParamList(
				data.getShortArray2(curIdx++));
		// 事件执行后的返回状态
		super.initReturn(data.getByte(curIdx++));
	}
	public final int doEvent(BaseObj sourceObj, SendParamContainer paramContainer) {
		if (mEvents != null) {
			Tools.doEvent(sourceObj, Tools.getCtrl().getEvents(sourceObj, mEvents), mSendParam, paramContainer);
		}
		return mReturnValue;
	}
}
