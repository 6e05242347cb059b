/*
 * Switches the source to a configured state index, and passes along the absolute-set flag; it then
 * returns the configured code.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;

public class EventChangeState extends BaseEvent {
	
	private short mStateIndex;
	private byte mIsAbsSet;
	
	public EventChangeState(short pageId, short rowId)
	{
		super(BaseConstants.ClassId.EVENT_CHANGE_STATE, pageId, rowId);
	}
	protected void initAction(AllUseData data)
	{
		int idx = 0;
		mStateIndex = data.getShort(idx++);
		mIsAbsSet = data.getByte(idx++);
		super.initReturn(data.getByte(idx++));
	}
	public final int doEvent(BaseObj source,  SendParamContainer paramContainer)
	{
		source.changeState(mStateIndex, mIsAbsSet);
		return mReturnValue;
	}
}
