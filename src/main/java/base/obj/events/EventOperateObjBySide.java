/*
 * Runs a grid of events on every object of each listed side, with the caller as source. Events
 * that can be resolved at init are stored; a null slot is resolved per target at run time from its
 * raw (id, param) pair. Send parameters are looked up by the same [group][event] position.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.BaseSendParam;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class EventOperateObjBySide extends BaseEvent {
	private short[] mSides;
	private BaseEvent[][] mEvents;
	private short[][][] mEventsParam;
	private BaseSendParam[][] mSendParams;

	public EventOperateObjBySide(short returnToEvent, short returnToParam) {
		super(BaseConstants.ClassId.EVENT_OPERATE_OBJ_LIST_BY_SIDE, returnToEvent,
				returnToParam);
	}

	@Override
	protected void initAction(AllUseData data) {
		int curIdx = 0;
		// 阵营
		mSides = data.getShortArray(curIdx++);
		// 事件
		mEventsParam = data.getShortArray3(curIdx++);
		if (mEventsParam!=null) {
			mEvents = new BaseEvent[mEventsParam.length][];
			for (int i = 0; i < mEvents.length; i++) {
				// Each parameter row yields one event group, and entries that cannot be resolved
				// here stay null.
				mEvents[i] = Tools.getCtrl().getEvents(mEventsParam[i]);
			}
		} else {
			mEvents = null;
		}
		// 事件参数
		short[][][] tempParam = data.getShortArray3(curIdx++);
		if (tempParam!=null) {
			mSendParams = new BaseSendParam[tempParam.length][];
			for (int i = 0; i < mSendParams.length; i++) {
				mSendParams[i] = Tools.getCtrl().getSendParamList(
						tempParam[i]);
			}
		} else {
			mSendParams = null;
		}
		// 事件执行后的返回状态
		super.initReturn(data.getByte(curIdx++));
	}
	
	public final int doEvent(BaseObj sourceObj, SendParamContainer paramContainer) {
		// A container is created only when send parameters exist and the caller passed none, and
		// it is shared by every target in this call.
		if (mSendParams != null && paramContainer == null) {
			paramContainer = new SendParamContainer();
		}

		ArrayList<BaseObj> objList;
		BaseSendParam sendParam;
		BaseObj targetObj;
		// Loop order is side, group, event, then target, so each event runs on every target before
		// the next event starts.
		for (int i = 0; i < mSides.length; i++) {
			objList = Tools.getCtrl().getSideObjList(mSides[i]);
			if (objList != null) {
				for (int m = 0; m < mEvents.length; m++) {
					if (mEvents[m] != null) {
						for(int n=0;n<mEvents[m].length;n++){
							for (int j = 0; j < objList.size(); j++) {
								targetObj = objList.get(j);
								if (mEvents[m][n] != null) {
									sendParam = getSendParam(sourceObj, m,n);
									Tools.doEvent(targetObj, sourceObj,
											mEvents[m][n], sendParam, paramContainer);
								} else {
									// A null slot is resolved against each target, so the same
									// pair can give a different event per target.
									BaseEvent event = Tools.getCtrl().getEvents(
											targetObj, mEventsParam[m][n][0],
											mEventsParam[m][n][1]);
									sendParam = getSendParam(sourceObj, m,n);
									Tools.doEvent(targetObj, sourceObj, event,
											sendParam, paramContainer);
								}
							}
						}
					}
				}
			}
		}
		return mReturnValue;
	}

	/**
	 * Any missing level yields null, so a group may have fewer send parameters than events.
	 */
	private final BaseSendParam getSendParam(BaseObj obj, int m,int n) {
		if (mSendParams != null && m < mSendParams.length) {
			if (mSendParams[m] != null && n < mSendParams[m].length) {
				if (mSendParams[m][n] != null) {
					return mSendParams[m][n];
				}
			}
		}
		return null;
	}
}
