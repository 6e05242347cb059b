/*
 * Fires one action event for each listed frame as the logic's own frame counter reaches it, and
 * ends after a number of actions drawn at random between a configured minimum and maximum.
 * doLogic3 advances the counter, doTypeLogic checks it against the ascending frame list, and
 * doAction runs the matching event and counts it.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.data.sendparam.BaseSendParam;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.obj.events.BaseEvent;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

public class LogicBySpxFrame extends BaseLogic {
	private int mWholeTime;// 总时长 运行性数据
	private short[] mFrameList;
	private BaseEvent[] mActionEvents;
	private BaseSendParam[] mActionEventsParams;
	/**
	 * Holds {minimum, maximum, current target}; the last slot is redrawn on every doStart.
	 */
	private int[] mEndByActionTimes;
	private int mCount;

	public LogicBySpxFrame(BaseObj parrent, short pageId, short rowId) {
		super(parrent, BaseConstants.ClassId.LOGIC_BY_SPX_FRAME, pageId, rowId);
	}

	@Override
	public final void initAction() {
		AllUseData data = super.getSelfData();
		int idx = 0;
		// SelfClassId------------------------------
		super.setFindId(data.getInt(idx++));
		// LogicOrder--------------------------------
		super.initLogicOrder(data.getByte(idx++));
		// 帧数列表
		mFrameList = data.getShortArray(idx++);

		// 动作事件
		short[][] actionEvents = data.getShortArray2(idx++);
		mActionEvents = Tools.getCtrl().getEvents(actionEvents);
		// 动作事件参数
		short[][] actionParams = data.getShortArray2(idx++);
		mActionEventsParams = Tools.getCtrl().getSendParamList(actionParams);
		// 结束间隔
		int[] endParam = data.getIntArray(idx++);
		this.initEndParam(endParam);
		super.initEndEvents(data.getShortArray2(idx++),
				data.getShortArray2(idx++));
		super.initOnChangeType(data.getByte(idx++));
	}

	/**
	 * Copies the param entries into a three-slot array. Any list shorter than three gets slot 1
	 * set to slot 0 + 1, so {4} becomes {4, 5} and the target is BaseMath.getRandom(4, 5).
	 */
	private final void initEndParam(int[] param) {
		mEndByActionTimes = null;
		if (param != null) {
			mEndByActionTimes = new int[3];
			for (int i = 0; i < param.length; i++) {
				mEndByActionTimes[i] = param[i];
			}
			if (param.length < 3) {
				mEndByActionTimes[1] = (mEndByActionTimes[0] + 1);
			}
			refreshNextSpendTime();
		}
	}

	@Override
	public void doStart() {
		super.doStart();
		mWholeTime = 0;
		mCount = 0;
		refreshNextSpendTime();
	}

	private final void doAction(int index) {
		if (mActionEvents != null) {
			SendParamContainer container = null;
			if (mActionEventsParams != null) {
				container = new SendParamContainer();
			}
			if (mActionEventsParams != null) {
				Tools.doEvent(mParent, mActionEvents[index],
						mActionEventsParams[index], container);
			} else {
				Tools.doEvent(mParent, mActionEvents[index], null, container);
			}
		}
		// Actions are counted even when no events are configured, so the end count still applies.
		mCount++;
		if (mEndByActionTimes != null) {
			if (mCount >= mEndByActionTimes[mEndByActionTimes.length - 1]) {
				super.doEnd();
			}

		}

	}

	private final void refreshNextSpendTime() {
		if (mEndByActionTimes != null) {
			mEndByActionTimes[mEndByActionTimes.length - 1] = BaseMath
					.getRandom(mEndByActionTimes[0], mEndByActionTimes[1]);
		}

	}

	@Override
	public final int doTypeLogic() {
		// The scan stops at the first frame later than the counter, so the list must be ascending.
		// An action fires only on its exact frame, and duplicate frames each fire.
		for (int i = 0; i < mFrameList.length; i++) {
			if (mWholeTime >= mFrameList[i]) {
				if (mWholeTime == mFrameList[i]) {
					doAction(i);
				}
			} else {
				break;
			}
		}
		return 0;
	}

	@Override
	public int doLogic3() {
		// For order 2, logic3 calls this before doTypeLogic, so the counter is already 1 on the
		// first check and a frame-0 action never fires in that order.
		mWholeTime++;
		return 0;
	}

	@Override
	public final void onDestroy() {
		if (mFrameList != null) {
			mFrameList = null;
		}
		if (mActionEvents != null) {
			for (int i = 0; i < mActionEvents.length; i++) {
				mActionEvents[i] = null;
			}
			mActionEvents = null;
		}
		if (mActionEventsParams != null) {
			for (int i = 0; i < mActionEventsParams.length; i++) {
				if (mActionEventsParams[i] != null) {
					mActionEventsParams[i].onDestroy();
					mActionEventsParams[i] = null;
				}
			}
			mActionEventsParams = null;
		}
		if (mEndByActionTimes != null) {
			mEndByActionTimes = null;
		}
		super.onDestroy();
	}
}
