/*
 * Evaluates a chain of values strictly left to right, with one operator between each pair and no
 * precedence. initAction reads a 2D array of value references and an operator string. It splits
 * the string and maps each token to a type code through BaseMath's parallel CHARACTOR_STR and
 * CHARACTOR_FLAG tables. getValue resolves each reference in turn and folds it into a running
 * total, using the operator at index i - 1.
 */
package base.obj.number;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

public class CaculateNormal extends BaseValue {

    private int[][] mValueList;
    private byte[] mCaculateType;//0,+  1,-  2,x  3,/  4,%

    public CaculateNormal(short pageId, short rowId) {
        super(BaseConstants.ClassId.CACULATE_NORMAL, pageId, rowId);
    }

    @Override
    protected final void initAction(AllUseData data) {
        int pos = 0;
        mValueList = data.getIntArray2(pos++);
        String str = data.getString(pos++);
        String[] list = Tools.split(str, BaseConstants.BaseConfig.SEPARATED_ARRAY);
        if (list != null) {
            mCaculateType = new byte[list.length];
            for (int i = 0; i < list.length; i++) {
                // A token that matches no table entry keeps the array default 0, which the switch
                // treats as addition.
                for (int j = 0; j < BaseMath.CHARACTOR_STR.length; j++) {
                    if (list[i].equals(BaseMath.CHARACTOR_STR[j])) {
                        mCaculateType[i] = BaseMath.CHARACTOR_FLAG[j];
                        break;
                    }
                }
            }
        } else {
            mCaculateType = null;
        }
    }

    @Override
    public final int getValue(BaseObj obj, SendParamContainer params) {
        int had = 0;
        // Example: values 2, 3, 4 with types {0, 2} give 2 + 3 = 5, then 5 * 4 = 20, not 14.
        for (int i = 0; i < mValueList.length; i++) {
            int getValue = Tools.getCtrl().getValue(obj, mValueList[i], params);
            if (i == 0) {
                had = getValue;
            } else {
                int type = mCaculateType[i - 1];
                // A type code outside 0 to 4 matches no case and leaves the running total
                // unchanged.
                switch (type) {
                    case 0:
                        had += getValue;
                        break;
                    case 1:
                        had -= getValue;
                        break;
                    case 2:
                        had *= getValue;
                        break;
                    case 3:
                        // A zero divisor stops the whole chain and returns 0, dropping the partial
                        // total; the warning is printed only outside final mode.
                        if (getValue == 0) {
                            if (!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE) {
                                Tools.printWarning("计算对象:" + this.mPageId + " " + this.mRowId + "。 对象" + obj.getPageId() + " " + obj.getRowId() + " 做第 " + i + " 个除法时，分母为0!");
                            }
                            return 0;
                        }
                        // Integer division truncates toward zero, so -7 / 2 gives -3.
                        had /= getValue;
                        break;
                    case 4:
                        if (getValue == 0) {
                            if (!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE) {
                                Tools.printWarning("计算对象:" + this.mPageId + " " + this.mRowId + "。 对象" + obj.getPageId() + " " + obj.getRowId() + " 做第 " + i + " 个 %取余时，分母为0!");
                            }
                            return 0;
                        }
                        // The remainder takes the sign of the dividend, so -7 % 3 gives -1.
                        had %= getValue;
                        break;
                }
            }
        }
        return had;
    }
}
