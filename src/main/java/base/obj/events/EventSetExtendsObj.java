/*
 * Replaces the object's extends data. Page and row are each computed by the controller's getValue
 * from their settings and the send params, the controller looks up the ExtendsParam for that page
 * and row, and the result is set on the object.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.ExtendsParam;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

/**
 * 设置ExtendData
 */
public class EventSetExtendsObj extends BaseEvent {
    /** 扩展数据page数据来源 */
    private short[] mExcelPage;
    /** 扩展数据row来源 */
    private short[] mExcelRow;

    public EventSetExtendsObj(short pageId, short rowId) {
        super(BaseConstants.ClassId.EVENT_SET_EXTENDS_OBJ, pageId, rowId);
    }

    protected final void initAction(AllUseData allUsedata) {
        byte index = 0;
        mExcelPage = allUsedata.getShortArray(index++);
        mExcelRow = allUsedata.getShortArray(index++);
        super.initReturn(allUsedata.getByte(index++));
    }

    public final int doEvent(BaseObj self,
            SendParamContainer sendParamContainer) {
        // The int result is cast to short, which keeps only its low 16 bits; the row on the next
        // line is narrowed the same way.
        short page = (short) Tools.getCtrl().getValue(self, mExcelPage,
                sendParamContainer);
        short row = (short) Tools.getCtrl().getValue(self, mExcelRow,
                sendParamContainer);
        ExtendsParam data = Tools.getCtrl().getExtendsData(self, page, row);
        self.setExtendsObj(data);
        return mReturnValue;
    }
}
