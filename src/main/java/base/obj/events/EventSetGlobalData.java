/*
 * Works out a value from the loaded parameter and writes it into a global int, or into one element
 * of a global int array, either replacing it or adding to it. After that it can ask the controller
 * to save that global. initAction reads the settings from the data record in a fixed order, and
 * doEvent acts on them each time the event fires.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.IntArrayGlobalData;
import base.data.IntGlobalData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

/**
 * 函数功能 ：设置全局数据 opType==0就等于，opType==1就是+=，
 * save[0]为0不存储，为1就存储，参数格式：type , id , opType , param , save[0]
 * 
 */
public class EventSetGlobalData extends BaseEvent {

    /**
     * [0] picks a global int or a global int array, [1] is the global's id, and [2] is the element
     * index, which is read only in the array case.
     */
    private short[] mParamTypeAndId;
    private byte mSetType;
    private int[] mParam;

    /**
     * Only DO_SAVE_AFTER_EVENT triggers a save; every other byte, NOT_SAVE_AFTER_EVENT included,
     * skips it.
     */
    private byte mSaveType;

    private final static byte NOT_SAVE_AFTER_EVENT = 0;

    private final static byte DO_SAVE_AFTER_EVENT = 1;

    public EventSetGlobalData(short id, short index) {
        super(BaseConstants.ClassId.EVENT_SET_GLOBAL_VALUE, id, index);
    }

    protected final void initAction(AllUseData inFileData) {
        // The reads must follow the record layout: type/id shorts, set-or-add byte, value params,
        // save byte, and finally the return byte.
        int currentIndex = 0;
        
        mParamTypeAndId = inFileData.getShortArray(currentIndex++);

        mSetType = inFileData.getByte(currentIndex++);

        mParam = inFileData.getIntArray(currentIndex++);

        mSaveType = inFileData.getByte(currentIndex++);

        super.initReturn(inFileData.getByte(currentIndex));
    }

    /**
     * Function ： sets or adds to a global int (-4) or global int array element (-5), then optionally saves it
     */
    public final int doEvent(BaseObj mainBody, SendParamContainer sendContainer) {
        // The value is computed before the type is checked, so it is evaluated even when the type
        // matches neither branch.
        int myValue = Tools.getCtrl().getValue(mainBody, mParam, sendContainer);

        if (this.mParamTypeAndId[0] == BaseConstants.ParamType.GLOBAL_INT_PARAM) {
        	IntGlobalData tmpGD = Tools.getCtrl().getGlobalIntData(this.mParamTypeAndId[1]);
           
            if (this.mSetType == BaseConstants.SetOrAdd.SET) {
                tmpGD.setValue(myValue);

            } else if (this.mSetType == BaseConstants.SetOrAdd.ADD) {
                tmpGD.addValue(myValue);

            }

        } else if (this.mParamTypeAndId[0] == BaseConstants.ParamType.GLOBAL_INT_ARRAY_PARAM) {
        	IntArrayGlobalData tmpGD = Tools.getCtrl().getGlobalIntArrayData(this.mParamTypeAndId[1]);
        
            if (this.mSetType == BaseConstants.SetOrAdd.SET) {
                tmpGD.setValue(this.mParamTypeAndId[2], myValue);

            } else if (this.mSetType == BaseConstants.SetOrAdd.ADD) {
                tmpGD.addValue(this.mParamTypeAndId[2], myValue);

            }
        }
        
        // The save runs whenever the flag is set, whether or not a branch above wrote anything.
        if(this.mSaveType == EventSetGlobalData.DO_SAVE_AFTER_EVENT){
        	Tools.getCtrl().doSave(this.mParamTypeAndId[0],this.mParamTypeAndId[1]);
        }
        return this.mReturnValue;
    }
}
