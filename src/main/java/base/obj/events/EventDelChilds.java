/*
 * Reads a list of action types and a list of child slot indexes, then loops over the action types
 * in doEvent. It returns the return code read from the data.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;

public class EventDelChilds extends BaseEvent {
	
	private byte[] mActionType;
	private short[] mObjIndexList;
	
	
	public EventDelChilds(short pageId, short rowId) 
	{
		super(BaseConstants.ClassId.EVENT_DEL_CHILDS, pageId, rowId);
	
	}
	
	protected void initAction(AllUseData data)
	{
		int idx = 0;
		mActionType = data.getByteArray(idx++);
		mObjIndexList = data.getShortArray(idx++);
		super.initReturn(data.getByte(idx++));
	}
	public final int doEvent(BaseObj source,  SendParamContainer paramContainer)
	{
		for (int i = 0; i < mActionType.length; i++){
			switch (mActionType[i]){
			}
		}
		return mReturnValue;
	}
}
