/*
 * Edits the source's list of current logic through a list of operations, where operation i uses
 * row i of mLogicPageAndId. Rows hold either a page and row pair or a find id followed by a value.
 * Any operation code outside 0 to 3 is skipped.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.obj.logic.BaseLogic;
import base.platform.BaseConstants;

public class EventAddLogic extends BaseEvent {
	
	private static final byte OPERATE_TYPE_ADD_LOGIC						= 0;
	private static final byte OPERATE_TYPE_DEL_LOGIC_BY_PAGE_AND_ID 		= 1;
	private static final byte OPERATE_TYPE_DEL_LOGIC_BY_FIND_ID 			= 2;
	private static final byte OPERATE_TYPE_SET_DELAY_BY_ID 					= 3;
	private byte[] mOperateType;
	private short[][] mLogicPageAndId;
	
	public EventAddLogic(short pageId, short rowId)
	{
		super(BaseConstants.ClassId.EVENT_ADD_LOGIC, pageId, rowId);
	}
	protected void initAction(AllUseData data)
	{
		int idx = 0;
		mOperateType = data.getByteArray(idx++);
		mLogicPageAndId = data.getShortArray2(idx++);
		super.initReturn(data.getByte(idx++));
	}
	public final int doEvent(BaseObj source, SendParamContainer paramContainer)
	{
		if (mOperateType != null){
			for (int i = 0; i < mOperateType.length; i++){
				switch (mOperateType[i]){
				case OPERATE_TYPE_ADD_LOGIC:
					// The whole row is passed, as a page and row pair.
					source.addToCurrentLogic(mLogicPageAndId[i]);
				break;
				case OPERATE_TYPE_DEL_LOGIC_BY_PAGE_AND_ID:
					source.removeCurrentLogicByPageAndRowId(mLogicPageAndId[i][0], mLogicPageAndId[i][1]);
				break;
				case OPERATE_TYPE_DEL_LOGIC_BY_FIND_ID:
					source.removeCurrentLogicById(mLogicPageAndId[i][0]);
				break;
				case OPERATE_TYPE_SET_DELAY_BY_ID:
					{
						// The row is read as a find id and a delay; if no logic has that id,
						// nothing is changed.
						BaseLogic logic = source.getCurrentLogicByFindId(mLogicPageAndId[i][0]);
						if (logic != null) logic.setDelay(mLogicPageAndId[i][1]);
					}
				break;
				}
			}
		}
		return mReturnValue;
	}
}
