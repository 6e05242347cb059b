/*
 * Abstract base for elements that compute an int from a BaseObj; the one-argument getValue
 * forwards to the two-argument form with null params.
 */
package base.obj.number;

import base.data.sendparam.SendParamContainer;
import base.obj.BaseElement;
import base.obj.BaseObj;

public abstract class BaseValue extends BaseElement {


    public BaseValue(short rootId, short pageId, short rowId) {
        super(rootId, pageId, rowId);
    }

    public final int getValue(BaseObj obj) {
        return getValue(obj, null);
    }

    public abstract int getValue(BaseObj obj, SendParamContainer params);


}
