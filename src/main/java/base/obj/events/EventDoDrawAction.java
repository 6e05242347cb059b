/*
 * Applies actions to draws of the source, chosen by index. Each row of the list says which draw to
 * use and whether to update it or set its live type. No return code is read, so the result is 0.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.obj.draw.BaseDraw;
import base.platform.BaseConstants;

public class EventDoDrawAction extends BaseEvent {

	private static final byte UPDATE_DRAW = 0;
	private static final byte SET_DRAW_LIVE_TYPE = 1;
	private short[][] mNeedDoActionDrawIndexList;

	public EventDoDrawAction(short pageId, short rowId) {
		super(BaseConstants.ClassId.EVENT_DO_DRAW_ACTION, pageId, rowId);
	}

	protected void initAction(AllUseData data) {
		int idx = 0;
		mNeedDoActionDrawIndexList = data.getShortArray2(idx++);
	}

	public final int doEvent(BaseObj source,
			SendParamContainer paramContainer) {
		BaseDraw[] drawList = source.getDraw();
		for (int i = 0; i < mNeedDoActionDrawIndexList.length; i++){
			// A row is [draw index, action, live type]; the third value is only read by the live
			// type action.
			switch (mNeedDoActionDrawIndexList[i][1]){
			case UPDATE_DRAW:
				drawList[mNeedDoActionDrawIndexList[i][0]].update();
			break;
			case SET_DRAW_LIVE_TYPE:
				drawList[mNeedDoActionDrawIndexList[i][0]].setLiveType((byte)mNeedDoActionDrawIndexList[i][2]);
			break;
			}
		}
		return mReturnValue;
	}

}
