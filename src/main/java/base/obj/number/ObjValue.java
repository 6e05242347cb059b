/*
 * Reads an int straight from the given object, either a base parameter or an extended int. Both
 * are addressed by the id read in initAction.
 */
package base.obj.number;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;

public class ObjValue extends BaseValue {
    private byte mType;//0 BaseParam,   1 ExtendValue
    private short mObjParamId;

    public ObjValue(short pageId, short rowId) {
        super(BaseConstants.ClassId.OBJ_VALUE, pageId, rowId);
    }

    @Override
    protected final void initAction(AllUseData data) {
        int pos = 0;
        mType = data.getByte(pos++);
        mObjParamId = data.getShort(pos++);
    }

    @Override
    public final int getValue(BaseObj obj, SendParamContainer params) {
        if (mType == 0) {
            return obj.getBaseParam(mObjParamId);
        } else {
            return obj.getExtendsInt(mObjParamId);
        }
    }
}
