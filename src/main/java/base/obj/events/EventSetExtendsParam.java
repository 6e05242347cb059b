/*
 * Writes extends int values on the object: for each id, the value comes from the controller's
 * getValue on mParam[i] with the send params and is stored with set type mSetType[i].
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

/**
 * 设置ExtendParam
 */
public class EventSetExtendsParam extends BaseEvent {
    /** 扩展数据ID */
    private byte[] mBaseParamIdList;
    /** 数值类型 */
    private byte[] mSetType;
    /** 数值 */
    private int[][] mParam;

    public EventSetExtendsParam(short pageId, short rowId) {
        super(BaseConstants.ClassId.EVENT_SET_EXTENDS_PARAM, pageId, rowId);
    }

    protected final void initAction(AllUseData allUsedata) {
        byte indexPos = 0;
        mBaseParamIdList = allUsedata.getByteArray(indexPos++);
        mSetType = allUsedata.getByteArray(indexPos++);
        mParam = allUsedata.getIntArray2(indexPos++);
        super.initReturn(allUsedata.getByte(indexPos++));
    }

    public final int doEvent(BaseObj self,
            SendParamContainer sendParamContainer) {
        // Ids, set types and params are read by the same index, so the latter two need at least as
        // many entries as mBaseParamIdList.
        for (int i = 0; i < mBaseParamIdList.length; i++) {
            int value = Tools.getCtrl().getValue(self, mParam[i],
                    sendParamContainer);
            self.setExtendsInt(mSetType[i], mBaseParamIdList[i], value);
        }
        return mReturnValue;
    }
}
