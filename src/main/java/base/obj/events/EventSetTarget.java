/*
 * Picks an object and stores it on the acting object as either its target or its collide object.
 * The object can come from a collide-target send parameter, from a find-id lookup on the surface
 * view, or from the acting object itself, depending on the mode loaded in initAction.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamCollideTarget;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

/**
 * 函数功能：设置目标碰撞obj， 字节流格式：(int)[type,id],(byte)[-1 is target,-2 is set collsion object] (byte)return value
 * 
 */
public class EventSetTarget extends BaseEvent {

    /**
     * [0] is the source mode (FROM_OUT_PARAM, FROM_FIND_ID or FROM_SELF), and [1] is the
     * send-param id or the find id. [1] is not used for FROM_SELF.
     */
    private int[] mTypeAndId;
    /**
     * Compared against TARGET_OBJ and COLLIDE_OBJ; any other value stores nothing.
     */
    private byte mTargetType;

    private final static byte FROM_OUT_PARAM = 0;
    private final static byte FROM_FIND_ID = 1;
    private final static byte FROM_SELF = 2;

    /*
     * int [2] - 获取方式（0:为传入参数，1:为findId的obj, 2:为 mainObj自身）
     */
    public EventSetTarget(short id, short index) {
        super(BaseConstants.ClassId.EVENT_SET_TARGET, id, index);
    }

    protected void initAction(AllUseData inFileData) {
        int currentIndex = 0;
               
        mTypeAndId = inFileData.getIntArray(currentIndex++);
        mTargetType = inFileData.getByte(currentIndex++);
        
        super.initReturn(inFileData.getByte(currentIndex));
    }

    public final int doEvent(BaseObj mainBody, SendParamContainer paramContainer) {
        BaseObj tmpOuterObj = null;

        // If mTypeAndId is null or the mode is unknown, tmpOuterObj stays null, and the chosen
        // slot is set to null, which clears it.
        if (mTypeAndId != null) {
            switch (mTypeAndId[0]) {
            case EventSetTarget.FROM_OUT_PARAM: {
                // The send parameter with this id must be a SendParamCollideTarget, or the cast
                // fails.
                SendParamCollideTarget sParam = (SendParamCollideTarget)paramContainer.getSendParamById(mTypeAndId[1]);
                tmpOuterObj = sParam.getTarget();
                break;
            }
            case EventSetTarget.FROM_FIND_ID: {
                tmpOuterObj = Tools.getSurfaceView().getObjByFindId(mTypeAndId[1]);
                break;
            }
            case EventSetTarget.FROM_SELF:
                tmpOuterObj = mainBody;
                break;
            }
        }

        if (this.mTargetType == BaseConstants.SendParams.TARGET_OBJ) {
            mainBody.setTarget(tmpOuterObj);
        } else if (this.mTargetType == BaseConstants.SendParams.COLLIDE_OBJ) {
            mainBody.setCollideObj(tmpOuterObj);
        }

        return this.mReturnValue;
    }
}
