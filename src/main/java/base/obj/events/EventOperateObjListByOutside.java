package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

import java.util.ArrayList;

/**
 * Follows a chain of relations from the source, takes the object list at the last link, and runs
 * the events on each object.
 */
public class EventOperateObjListByOutside extends BaseEvent {
	private short[][] mRelationParams;
	private short[][] mEventsParam;
	private BaseEvent[] mEvents;
	// Kept as read: a negative row names an out event of the source.
	private short[][] mNullTargetEvents;
	private byte mNullTargetReturnType;

	public EventOperateObjListByOutside(short mExceptionReturnToEvent,
			short mExceptionReturnToParam) {
		super(BaseConstants.ClassId.EVENT_OPERATE_OBJ_LIST_OUTSIDE,
				mExceptionReturnToEvent, mExceptionReturnToParam);
	}

	@Override
	protected void initAction(AllUseData mAllUseData) {
		int curIdx = 0;
		// 事件作用对象的关系列表
		mRelationParams = mAllUseData.getShortArray2(curIdx++);
		// 事件参数
		mEventsParam = mAllUseData.getShortArray2(curIdx++);

		mEvents = Tools.getCtrl().getEvents(mEventsParam);
		// 事件执行后的返回状态
		super.initReturn(mAllUseData.getByte(curIdx++));

		mNullTargetEvents = mAllUseData.getShortArray2(curIdx++);
		mNullTargetReturnType = mAllUseData.getByte(curIdx++);
	}

	public final int doEvent(BaseObj mSourceObj, SendParamContainer mContainer) {
		BaseObj mObj = mSourceObj;
		// Every row but the last steps to one related object; the last row gives the list. At
		// least one row is required.
		int lastIdx=mRelationParams.length - 1;
		for (int i = 0; i < lastIdx; i++) {
			BaseObj tempObj = BaseObj.getRelationObj(mObj,
					mRelationParams[i][0], mRelationParams[i][1]);
			mObj = tempObj;
		}
		ArrayList<BaseObj> mList = mObj == null ? null : mObj.getRelationObjList(
				mRelationParams[lastIdx][0],
				mRelationParams[lastIdx][1]);
		if (mObj != null && mList != null) {
			for (int m = 0; m < mEvents.length; m++) {
				if (mEvents[m] != null) {
					// Walks backwards, so events that remove the current object from the list do
					// not skip entries.
					for (int j = mList.size() - 1; j >= 0; j--) {
						mEvents[m].doEvent(mList.get(j), mContainer);
					}
				} else {
					for (int j = mList.size() - 1; j >= 0; j--) {
						BaseObj mTempObj = mList.get(j);
						BaseEvent mEvent = Tools.getCtrl().getEvents(
								mTempObj, mEventsParam[m][0],
								mEventsParam[m][1]);
						mEvent.doEvent(mTempObj, mContainer);
					}
				}
			}
		} else {
			// When no list is found, the fallback events run on the source, and the separate
			// null-target return type is returned.
			Tools.doEvent(mSourceObj, Tools.getCtrl().getEvents(mSourceObj, mNullTargetEvents), null, mContainer);
			return mNullTargetReturnType;
		}
		return mReturnValue;
	}
}
