/*
 * Computes a distance from four configured value references. initAction reads the start and target
 * X/Y reference arrays from slots 0 to 3 in a fixed order. getValue resolves all four against the
 * object and params on each call and returns BaseMath's distance between the two points.
 */
package base.obj.number;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

public class CaculateGetDisFromTwoPoints extends BaseValue {
    private int[] mStartX, mStartY, mTargetX, mTargetY;

    public CaculateGetDisFromTwoPoints(short pageId, short rowId) {
        super(BaseConstants.ClassId.CACULATE_GET_DIS_FROM_TWO_POINTS, pageId, rowId);
    }

    @Override
    protected final void initAction(AllUseData data) {
        int pos = 0;
        mStartX = data.getIntArray(pos++);
        mStartY = data.getIntArray(pos++);
        mTargetX = data.getIntArray(pos++);
        mTargetY = data.getIntArray(pos++);
    }

    @Override
    public final int getValue(BaseObj obj, SendParamContainer params) {
        // Each coordinate is resolved again on every call, so the result follows changes in the
        // object or params.
        int startX = Tools.getCtrl().getValue(obj, mStartX, params);
        int startY = Tools.getCtrl().getValue(obj, mStartY, params);
        int targetX = Tools.getCtrl().getValue(obj, mTargetX, params);
        int targetY = Tools.getCtrl().getValue(obj, mTargetY, params);
        // The returned int is the distance after BaseMath.I2F has been applied to it, not the bare
        // result of getDistanceFromTwoPoints.
        return BaseMath.I2F(BaseMath.getDistanceFromTwoPoints(startX, startY, targetX, targetY));
    }
}
