/*
 * Hands the clip list read at load time to the object's setClip each time the event runs.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;

/**
 * 设置对象图片裁减区
 */
public class EventSetClip extends BaseEvent {
    private short[] mClip;

    public EventSetClip(short pageId, short rowId) {
        super(BaseConstants.ClassId.EVENT_SET_CLIP, pageId, rowId);
    }

    protected void initAction(AllUseData allUsedata) {
        byte index = 0;
        mClip = allUsedata.getShortArray(index++);
    }

    public final int doEvent(BaseObj self,
            SendParamContainer sendParamContainer) {
        // The same array object is passed on every run.
        self.setClip(mClip);
        return mReturnValue;
    }
}
