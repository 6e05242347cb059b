/*
 * Walks a chain of relation lookups from the acting object and makes the object it reaches the
 * acting object's parent. A null result leaves the parent unchanged.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;

/**
 * 设置某个Obj的parent父
 */
public class EventSetParent extends BaseEvent {

    /**
     * Each row is one step of the chain, with [0] and [1] passed to BaseObj.getRelationObj.
     */
    private short[][] mRelationParams;

    public EventSetParent(short id, short index) {
        super(BaseConstants.ClassId.EVENT_SET_PARENT, id, index);
    }

    protected void initAction(AllUseData inFileData) {
        int currentIndex = 0;
        
        mRelationParams = inFileData.getShortArray2(currentIndex++);
        
        super.initReturn(inFileData.getByte(currentIndex));
    }
    
    /**
     * 同时将RelationParams 中 [i][x]位置的数据 传递给，下一个obj作为参数来进行下一个对象的获取
     */
    public final int doEvent(BaseObj parentObj, SendParamContainer paramContainer) {
        BaseObj destObj = parentObj;

        // Each step starts from the previous step's result. With an empty chain, destObj stays
        // parentObj itself.
        for(int i = 0; i < mRelationParams.length; i++){
            destObj = BaseObj.getRelationObj(destObj, mRelationParams[i][0], mRelationParams[i][1]);
        }
        
        if (destObj == null) {

            return this.mReturnValue;
        } else {
            parentObj.setParrent(destObj);

            return this.mReturnValue;
        }

    }
}
