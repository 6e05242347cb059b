/*
 * Sets the main loop's frame interval on the surface view when the event runs; the object it runs
 * on is not used.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

/**
 * 设置主循环的渲染刷新间隔
 */
public class EventSetFrameTime extends BaseEvent {
    /** 渲染刷新间隔(毫秒) */
    private int mFrameTime;

    public EventSetFrameTime(short pageId, short rowId) {
        super(BaseConstants.ClassId.EVENT_SYSTEM_FRAME_TIME, pageId, rowId);
    }

    protected void initAction(AllUseData allUsedata) {
        byte index = 0;
        // The frame count from the data is converted to milliseconds once here, so doEvent only
        // passes the stored value on.
        mFrameTime = BaseMath.getMSecondFromFrame(allUsedata.getInt(index++));
        super.initReturn(allUsedata.getByte(index++));
    }

    public final int doEvent(BaseObj self,
            SendParamContainer sendParamContainer) {
        Tools.getSurfaceView().setFrameTime(mFrameTime);
        return mReturnValue;
    }
}
