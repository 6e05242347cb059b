/*
 * Runs a list of events on a target object that is reached through relation hops from the source.
 * Events that can be resolved when the data is read are cached in mEvents. Null entries are
 * resolved against the target on each call, using the matching pair in mEventsParam. If no target
 * is found, the null-target events run on the source instead, and their own return code is
 * returned.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

public class EventCrossObj extends BaseEvent {

	// mNullTargetEvents is kept as read: a negative row names an out event of the source.
	private short[][] mRelationParams, mEventsParam, mNullTargetEvents;
	private BaseEvent[] mEvents;
	private byte mNullTargetReturnType;
	
	public EventCrossObj(short pageId, short rowId) 
	{
		super(BaseConstants.ClassId.EVENT_OPERATE_OBJ_OUTSIDE, pageId, rowId);
	}
	
	protected void initAction(AllUseData data)
	{
		int idx = 0;
		mRelationParams = data.getShortArray2(idx++);
		// The raw pairs are stored as well, because a null entry in mEvents needs its pair later.
		mEvents = Tools.getCtrl().getEvents(mEventsParam = data.getShortArray2(idx++));
		super.initReturn(data.getByte(idx++));
		mNullTargetEvents = data.getShortArray2(idx++);
		mNullTargetReturnType = data.getByte(idx++);
		
		Tools.println("EventCrossObj init ");
	}
	
	public final int doEvent(BaseObj source, SendParamContainer paramContainer)
	{
		BaseObj destObj = source;
		int i;
		for (i = 0; i < mRelationParams.length; i++){
			destObj = BaseObj.getRelationObj(destObj, mRelationParams[i][0], mRelationParams[i][1]);
		}
		// Any hop in the chain can give null, and that case takes the else branch.
		if (destObj != null){
			
			for (i = 0; i < mEvents.length; i++){
				if (mEvents[i] != null) mEvents[i].doEvent(destObj, paramContainer);
				else {
					BaseEvent event = Tools.getCtrl().getEvents(destObj, mEventsParam[i][0], mEventsParam[i][1]);
					event.doEvent(destObj, paramContainer);
				}
			}
		}else{
			// No send parameter is added here, and the caller's container is passed through
			// unchanged.
			Tools.doEvent(source, Tools.getCtrl().getEvents(source, mNullTargetEvents), null, paramContainer);
			return mNullTargetReturnType;
		}
		return mReturnValue;
	}
}
