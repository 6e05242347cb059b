/*
 * Walks a chain of relations from the source to reach one object, then runs each configured event
 * on every object in that object's final relation list, from last to first. When the chain yields
 * null, or the final list is null, the fallback events run on the source, and the fallback return
 * type is returned instead of the usual return state.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class EventOperateObjListByOutside extends BaseEvent {
	private short[][] mRelationParams;
	private short[][] mEventsParam;
	private BaseEvent[] mEvents;
	// Kept as read: a negative row names an out event of the source.
	private short[][] mNullTargetEvents;
	private byte mNullTargetReturnType;

	public EventOperateObjListByOutside(short returnToEvent,
			short returnToParam) {
		super(BaseConstants.ClassId.EVENT_OPERATE_OBJ_LIST_OUTSIDE,
				returnToEvent, returnToParam);
	}

	@Override
	protected void initAction(AllUseData data) {
		int curIdx = 0;
		// 事件作用对象的关系列表
		mRelationParams = data.getShortArray2(curIdx++);
		// 事件参数
		mEventsParam = data.getShortArray2(curIdx++);

		// Entries that cannot be resolved here stay null and are resolved per target from their
		// (id, param) pair.
		mEvents = Tools.getCtrl().getEvents(mEventsParam);
		// 事件执行后的返回状态
		super.initReturn(data.getByte(curIdx++));

		mNullTargetEvents = data.getShortArray2(curIdx++);
		mNullTargetReturnType = data.getByte(curIdx++);
	}

	public final int doEvent(BaseObj sourceObj, SendParamContainer paramContainer) {
		BaseObj obj = sourceObj;
		// Every row but the last steps to a single related object, and the last row selects a
		// list. For example, with three rows, two hops are taken, and the third row picks the
		// list.
		int lastIdx=mRelationParams.length - 1;
		for (int i = 0; i < lastIdx; i++) {
			obj = BaseObj.getRelationObj(obj,
					mRelationParams[i][0], mRelationParams[i][1]);
		}
		ArrayList<BaseObj> list = obj == null ? null : obj.getRelationObjList(
				mRelationParams[lastIdx][0],
				mRelationParams[lastIdx][1]);
		// An empty list is not null, so it runs nothing and still returns mReturnValue rather than
		// the fallback.
		if (obj != null && list != null) {
			for (int m = 0; m < mEvents.length; m++) {
				if (mEvents[m] != null) {
					for (int j = list.size() - 1; j >= 0; j--) {
						mEvents[m].doEvent(list.get(j), paramContainer);
					}
				} else {
					for (int j = list.size() - 1; j >= 0; j--) {
						BaseObj tempObj = list.get(j);
						BaseEvent event = Tools.getCtrl().getEvents(
								tempObj, mEventsParam[m][0],
								mEventsParam[m][1]);
						event.doEvent(tempObj, paramContainer);
					}
				}
			}
		} else {
			Tools.doEvent(sourceObj, Tools.getCtrl().getEvents(sourceObj, mNullTargetEvents), null, paramContainer);
			return mNullTargetReturnType;
		}
		return mReturnValue;
	}
}
