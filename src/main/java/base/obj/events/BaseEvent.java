/*
 * Base class for configured actions; subclasses read their settings, store a return code through
 * initReturn, and doEvent runs the action on a source object.
 */
package base.obj.events;

import base.data.sendparam.SendParamContainer;
import base.obj.BaseElement;
import base.obj.BaseObj;

public abstract class BaseEvent extends BaseElement {
	
	protected int mReturnValue = 0;

	public BaseEvent(short classId, short pageId, short rowId)
	{
		super(classId, pageId, rowId);
	}
	protected final void initReturn(byte returnValue)
	{
		mReturnValue = returnValue;
	}
	public abstract int doEvent(BaseObj source, SendParamContainer paramContainer);
}
