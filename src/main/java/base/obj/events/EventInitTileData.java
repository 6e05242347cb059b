/*
 * Passes the tile data read from the data block to the source's initTileData. The data is passed
 * unchanged, and the event then returns the default code.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;

public class EventInitTileData extends BaseEvent {

	private short[][] mFirstTileData;
	
	public EventInitTileData(short pageId, short rowId) 
	{
		super(BaseConstants.ClassId.EVENT_INIT_TILE_DATA, pageId, rowId);
	
	}
	protected void initAction(AllUseData data)
	{
		int idx = 0;
		mFirstTileData = data.getShortArray2(idx++);
	}

	public final int doEvent(BaseObj source,  SendParamContainer paramContainer)
	{
		source.initTileData(mFirstTileData);
		return mReturnValue;
	}
}
