package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.BaseSendParam;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

/**
 * Runs its event list on one of THREAD_NUM shared thread slots picked by mThreadId. The arrays are
 * static and shared by every instance.
 */
public class EventNewThreadEvent extends BaseEvent implements Runnable{
	private static Thread[] mThreads;
	private static boolean[] mIsThreadRun;
	private byte mThreadId;
	// Kept as read: a negative row names an out event of the object the event runs on.
	private short[][] mEvents;
	private BaseEvent[] mOwnerEvents;
	private BaseSendParam[] mSendParam;
	private SendParamContainer mSourceSendParamContainer;
	private BaseObj mEventOwner;
	public EventNewThreadEvent(short returnToEvent, short returnToParam) {
		super(BaseConstants.ClassId.EVENT_NEW_THREAD,returnToEvent,returnToParam);
		// The slot arrays are built only by the first instance; mThreadId must be below
		// THREAD_NUM.
		if (mThreads == null) {
			mThreads = new Thread[BaseConstants.BaseConfig.THREAD_NUM];
			mIsThreadRun = new boolean[mThreads.length];
			for (int i = 0; i < mThreads.length; i++) {
				mThreads[i] = null;
				mIsThreadRun[i] = false;
			}
		}
	}
	protected void initAction(AllUseData data) {
		int curIdx = 0;
		// 线程Id
		mThreadId = data.getByte(curIdx++);
		// 事件列表
		mEvents = data.getShortArray2(curIdx++);
		mSendParam = Tools.getCtrl().getSendParamList(
				data.getShortArray2(curIdx++));
	}
	public final int doEvent(BaseObj sourceObj, SendParamContainer paramContainer) {
		if (mEvents != null) {
			// The slot is shared with the worker that clears it, so both use it under one lock.
			synchronized (mThreads) {
				if (mThreads[mThreadId] == null) {
					mThreads[mThreadId] = new Thread(this);
				}
				// Owner and container are fields, so a later doEvent overwrites what a running
				// thread reads.
				mEventOwner=sourceObj;
				mOwnerEvents=Tools.getCtrl().getEvents(sourceObj, mEvents);
				mSourceSendParamContainer=paramContainer;
				if (mIsThreadRun[mThreadId] == false) {
					mIsThreadRun[mThreadId] = true;
					mThreads[mThreadId].start();
				} else {
					mIsThreadRun[mThreadId] = true;
					mThreads[mThreadId].interrupt();

					mThreads[mThreadId] = null;
					mThreads[mThreadId] = new Thread(this);
					mThreads[mThreadId].start();
				}
			}
		}
		return mReturnValue;
	}
	public void run() {
		Tools.doEvent(mEventOwner,mOwnerEvents,mSendParam,mSourceSendParamContainer);
		// 结束事件执行，结束线程
		// A worker replaced by a later doEvent leaves the slot to its successor.
		synchronized (mThreads) {
			if (mThreads[mThreadId] == Thread.currentThread()) {
				mIsThreadRun[mThreadId] = false;
				mThreads[mThreadId].interrupt();
				mThreads[mThreadId] = null;
			}
		}
	}
}
