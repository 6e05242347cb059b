/*
 * Reads an int from the controller's global data: either a single global int, or one element of a
 * global int array, chosen by the type read in initAction.
 */
package base.obj.number;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

public class GlobalValue extends BaseValue {
    private byte mGlobalType;//0 int,  1 int[]
    private short[] mParam;

    public GlobalValue(short pageId, short rowId) {
        super(BaseConstants.ClassId.GLOBAL_VALUE, pageId, rowId);
    }

    @Override
    protected final void initAction(AllUseData data) {
        int pos = 0;
        mGlobalType = data.getByte(pos++);
        mParam = data.getShortArray(pos++);
    }

    @Override
    public final int getValue(BaseObj obj, SendParamContainer params) {
        if (mGlobalType == BaseConstants.GLOBAL_TYPE_INT) {
            // mParam[0] is the global id; mParam[1] is read only in the array branch, where it is
            // the element index.
            return Tools.getCtrl().getGlobalIntData(mParam[0]).getInt();
        } else {
            return Tools.getCtrl().getGlobalIntArrayData(mParam[0]).getInt(mParam[1]);
        }
    }
}
