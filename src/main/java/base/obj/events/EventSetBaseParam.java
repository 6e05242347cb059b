/*
 * Writes a list of base params on the object. For each entry the value is computed from mParam[i]
 * by the controller's getValue together with the send params, then stored with set type
 * mSetType[i] under the listed id or ids.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

/**
 * 设置BaseParam
 */
public class EventSetBaseParam extends BaseEvent {
    /** BaseParamId标识 */
    private short[][] mBaseParamIdList;
    /** 数值类型 */
    private byte[] mSetType;
    /** 数值 */
    private int[][] mParam;

    public EventSetBaseParam(short pageId, short rowId) {
        super(BaseConstants.ClassId.EVENT_SET_BASE_PARAM, pageId, rowId);
    }

    protected final void initAction(AllUseData allUsedata) {
        byte indexPos = 0;
        mBaseParamIdList = allUsedata.getShortArray2(indexPos++);
        mSetType = allUsedata.getByteArray(indexPos++);
        mParam = allUsedata.getIntArray2(indexPos++);
        super.initReturn(allUsedata.getByte(indexPos++));
    }

    public final int doEvent(BaseObj self,
            SendParamContainer sendParamContainer) {
        // The three arrays are read by the same index, so mSetType and mParam need at least as
        // many entries as mBaseParamIdList; an entry with one id uses the single-id setBaseParam,
        // and longer entries use the array form.
        for (int i = 0; i < mBaseParamIdList.length; i++) {
            int value = Tools.getCtrl().getValue(self, mParam[i],
                    sendParamContainer);
            if (mBaseParamIdList[i].length == 1) {
                self.setBaseParam(mSetType[i], mBaseParamIdList[i][0], value);
            } else {
                self.setBaseParam(mSetType[i], mBaseParamIdList[i], value);
            }
        }
        return mReturnValue;
    }
}
