/*
 * Yields a random int from BaseMath.getRandom between two bounds read once in initAction. The
 * object and params are ignored, so each call draws without regard to context.
 */
package base.obj.number;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;

public class CaculateRandomMinMax extends BaseValue {
    private int mMin, mMax;

    public CaculateRandomMinMax(short pageId, short rowId) {
        super(BaseConstants.ClassId.CACULATE_RANDOM_MIN_MAX, pageId, rowId);
    }

    @Override
    protected final void initAction(AllUseData data) {
        int pos = 0;
        // mMin and mMax come from slots 0 and 1 and are passed on as read, with no swap if mMin is
        // larger.
        mMin = data.getInt(pos++);
        mMax = data.getInt(pos++);
    }

    @Override
    public final int getValue(BaseObj obj, SendParamContainer params) {
        return BaseMath.getRandom(mMin, mMax);
    }


}
