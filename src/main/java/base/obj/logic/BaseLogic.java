/*
 * Common per-frame skeleton for logic objects attached to a parent. Three passes, logic, logic2
 * and logic3, run doTypeLogic only when the object is live and not delayed and its mLogicOrder is
 * 0, 1 or 2 respectively. doStart wakes the object, and doEnd puts it to sleep and fires the end
 * events. A state change can instead interrupt it and run its own event rows.
 */
package base.obj.logic;

import base.data.sendparam.BaseSendParam;
import base.obj.BaseFindObj;
import base.obj.BaseObj;
import base.obj.events.BaseEvent;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

// 逻辑
public abstract class BaseLogic extends BaseFindObj {

	public BaseLogic(BaseObj parrent, short classId, short pageId, short rowId) {
		super(classId, pageId, rowId);
		this.mParent = parrent;
		mEndEventParams = null;
		// Subclass initAction methods replace this -128 find id with the configured one.
		super.setFindId(-128);
		mDelay = 0;
		mReturnValue = 0;
	}

	protected BaseObj mParent;

	protected int mReturnValue;// 返回值，默认0

	protected final void initReturn(byte source) {
		mReturnValue = source;
	}

	protected int mDelay;// 延迟帧数

	public final void setDelay(int source) {
		mDelay = source;
	}

	private short[][] mInterruptByChangeStateEventsList;

	protected final void initInterruptByChangeStateEvents(short[][] source) {
		this.mInterruptByChangeStateEventsList = source;
	}

	private byte mLogicOrder;// 流程顺序

	protected final void initLogicOrder(byte source) {
		mLogicOrder = source;
	}

	private byte mOnChangeType;// 环境改变反应

	protected final void initOnChangeType(byte type) {
		mOnChangeType = type;
	}

	public final byte onChangeType() {
		return mOnChangeType;
	}

	/**
	 * True for every change type except 0 and 2.
	 */
	public final boolean canLiveOnChangeState() {
		return (mOnChangeType != 0 && mOnChangeType != 2);
	}

	protected BaseEvent[] mEndEvents;// 结束流程
	protected BaseSendParam[] mEndEventParams;// 结束流程参数

	protected final void initEndEvents(short[][] source, short[][] param) {
		mEndEvents = Tools.getCtrl().getEvents(source);
		if (param != null) {
			mEndEventParams = Tools.getCtrl().getSendParamList(param);
		}
	}

	public void doStart() {
		mDelay = 0;
		changeLiveType(BaseConstants.LiveType.NORMAL);
	}

	protected final int doEnd() {
		changeLiveType(BaseConstants.LiveType.SLEEP);
		return doEndEvents();
	}

	/**
	 * Returns false only when the AND of the two types is exactly 1: type 3 with endType 1 gives 1
	 * and false, and with endType 3 it gives 3 and true.
	 */
	public final boolean doConditionEndByOutSide(byte endType) {
		return (mOnChangeType & endType) != 1;

	}

	public final void doInterruptByChangeStateEvents() {
		boolean doBase = false;
		changeLiveType(BaseConstants.LiveType.SLEEP, doBase);
		// Rows with a non-negative first element look up events on the parent by (row[0], row[1])
		// and run them; negative rows go to the subclass hook doInterruptSpecial.
		if (mInterruptByChangeStateEventsList != null) {
			for (int i = 0; i < mInterruptByChangeStateEventsList.length; i++) {
				if (mInterruptByChangeStateEventsList[i][0] >= 0) {
					Tools.doEvent(mParent, Tools.getCtrl()
							.getEvents(
									mParent,
									mInterruptByChangeStateEventsList[i][0],
									mInterruptByChangeStateEventsList[i][1]), null);
				} else {
					doInterruptSpecial(mInterruptByChangeStateEventsList[i]);
				}
			}
		}
	}

	protected void doInterruptSpecial(short[] param) {

	}

	/**
	 * Returns the result of the event run, or 0 when there are no end events.
	 */
	private final int doEndEvents() {
		return (mEndEvents != null) ? Tools.doEvent(mParent, mEndEvents,
				mEndEventParams, null) : 0;
	}

	private final boolean isDelay() {
		return (mDelay != 0);
	}

	public final int logic() {
		return ((isLive() && mLogicOrder == 0 && (!isDelay())) ? doTypeLogic()
				: 0);
	}

	public final int logic2() {
		return ((isLive() && mLogicOrder == 1 && (!isDelay())) ? doTypeLogic()
				: 0);
	}

	/**
	 * Only this pass counts mDelay down, so logic and logic2 stay paused until logic3 has drained
	 * it. A negative delay is never decremented and keeps the object paused until setDelay or
	 * doStart resets it. doLogic3 runs on every live, undelayed frame whatever the order, and
	 * before doTypeLogic.
	 */
	public final int logic3() {
		int returnType = 0;
		if (isLive()) {
			if (isDelay()) {
				if (mDelay > 0) {
					mDelay--;
				}
			} else {
				doLogic3();
				if (mLogicOrder == 2) {
					returnType = doTypeLogic();
				}
			}
		}
		return returnType;
	}

	public int doLogic3() {
		return 0;
	}

	public abstract int doTypeLogic();

	@Override
	public void onDestroy() {
		if (mEndEvents != null) {
			for (int i = 0; i < mEndEvents.length; i++) {
				mEndEvents[i] = null;
			}
			mEndEvents = null;
		}
		if (mEndEventParams != null) {
			for (int i = 0; i < mEndEventParams.length; i++) {
				if (mEndEventParams[i] != null) {
					mEndEventParams[i].onDestroy();
					mEndEventParams[i] = null;
				}
			}
			mEndEventParams = null;
		}
		if (mInterruptByChangeStateEventsList != null) {
			mInterruptByChangeStateEventsList = null;
		}
		mParent = null;
		super.onDestroy();
	}
}
