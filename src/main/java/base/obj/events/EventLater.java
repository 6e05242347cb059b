package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.BaseSendParam;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

//该事件把事件列表放入队列，在合适的时机再执行
public class EventLater extends BaseEvent {
	/**
	 * Runs nothing itself: the event list and its parameters are handed to the surface view, which
	 * runs them at a later point.
	 */
	// Kept as read: a negative row names an out event of the object the event runs on.
	private short[][] mEvents;
	private BaseSendParam[] mSendParam;
	public EventLater(short returnToEvent, short returnToParam) {
		super(BaseConstants.ClassId.EVENT_LATER,returnToEvent,returnToParam);
	}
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
			// A null event list queues nothing, but the configured return value is still returned.
			Tools.getSurfaceView().setLater(sourceObj, Tools.getCtrl().getEvents(sourceObj, mEvents), mSendParam, paramContainer);
		}
		return mReturnValue;
	}
}
