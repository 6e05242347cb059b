/*
 * Describes one attack hit of a parent object, loaded from table data. The data says which frames
 * deal damage, how the damage value is computed and stored, and which events run on attacker and
 * target when a hit lands. haveAttackEffect takes the current frame and sprite, and on a matching
 * entry it computes a value from the parent and scales it by that entry's percentage. It then
 * writes the result into an extends record chosen by mCalSaveParam. doHit runs the self events and
 * then the target events with parameter packs refreshed for this hit, and returns the largest
 * result. initAction must run first, since both methods read the arrays it fills.
 */
package base.obj;

import base.data.AllUseData;
import base.data.ExtendsParam;
import base.data.sendparam.BaseSendParam;
import base.data.sendparam.SendParamAttackCrossBeHitArea;
import base.data.sendparam.SendParamContainer;
import base.data.sendparam.SendParamSomeParams;
import base.obj.events.BaseEvent;
import base.platform.BaseConstants;
import base.platform.draw.SpriteX;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

public class HitObj extends BaseElement {
    /**
     * 动画的时间可以确定动画和帧率....
     */
    private static final byte EFFECT_BY_TIME = -1;
    /**
     * 动画的id可以确定攻击出现的帧率。
     */
    private static final byte EFFECT_BY_SPX_ID = 0;

    /**
     * 该攻击效果能影响到的源对象
     */
    private BaseObj mParrent;

    /**
     * 送给targetObj相关事件的参数包
     */
    private BaseSendParam[] mTargetEventSendParam;

    /**
     * 相关事件
     */
    private short[][] mTargetEvents;

    /**
     * One percentage per hit frame entry, indexed in step with mHitFrameList.
     */
    private short[] mFramePercentList;

    /**
     * 格式为：【判断方式,判断帧率】<br>
     * 判断方式：<br>
     * <p>
     * EFFECT_BY_SPX_ID <br>
     * EFFECT_BY_TIME <br>
     */
    private short[][] mHitFrameList;

    /**
     * Element 0 picks where the result is stored (-11 parent, -24 resource object, -20 target
     * object), and element 1 is the key passed to setValue.
     */
    private short[] mCalSaveParam;

    /**
     * Passed with the parent to the control's getValue to compute the unscaled hit value.
     */
    private short[] mExtendsParam;

    /**
     * Events run on the parent when a hit lands; mSelfEventSendParam is indexed in step with them.
     */
    private BaseEvent[] mSelfEvents;

    private BaseSendParam[] mSelfEventSendParam;

    public HitObj(BaseObj parrent, short pageId, short rowId) {
        super(BaseConstants.ClassId.HIT_OBJ, pageId, rowId);
        mParrent = parrent;
    }

    @Override
    protected final void initAction() {
        AllUseData data = getSelfData();
        int start = 0;

        // Slots are read in a fixed order matching the table layout. Self events are resolved once
        // here, while target events stay as raw ids and are resolved against each target in doHit.
        mExtendsParam = data.getShortArray(start++);
        mCalSaveParam = data.getShortArray(start++);
        mHitFrameList = data.getShortArray2(start++);
        mFramePercentList = data.getShortArray(start++);

        mTargetEvents = data.getShortArray2(start++);
        mTargetEventSendParam = Tools.getCtrl().getSendParamList(data.getShortArray2(start++));

        mSelfEvents = Tools.getCtrl().getEvents(data.getShortArray2(start++));
        mSelfEventSendParam = Tools.getCtrl().getSendParamList(data.getShortArray2(start++));
    }

    public final boolean haveAttackEffect(int frame, SpriteX spx) {
        boolean haveeffect = false;

        // 目前只采用两种办法。任意一中符合即可。
        int effectFrame = -128;
        // The scan relies on ascending values and stops at the first entry above the current
        // frame. With time entries 3, 6 and 9, frame 6 matches entry 1, while frame 5 stops at
        // entry 1 with no match.
        for (int i = 0; i < mHitFrameList.length; i++) {
            if (mHitFrameList[i][0] == EFFECT_BY_TIME) {
                if (frame == mHitFrameList[i][1]) {
                    effectFrame = i;
                    break;
                } else if (frame < mHitFrameList[i][1]) {
                    break;
                }
            } else if (mHitFrameList[i][0] == EFFECT_BY_SPX_ID) {
                int pageid = spx.getSequenceFrame();

                if (pageid == mHitFrameList[i][1]) {
                    effectFrame = i;
                    break;
                } else if (pageid < mHitFrameList[i][1]) {
                    break;
                }
            }
        }

        if (effectFrame >= 0) {
            haveeffect = true;
            // The matched index also selects the percentage, so a match on entry 1 scales by
            // mFramePercentList[1].
            int hit = Tools.getCtrl().getValue(mParrent, mExtendsParam, null);
            ExtendsParam extendsdata = null;
            switch (mCalSaveParam[0]) {
                case -11:
                    extendsdata = mParrent.getExtends();
                    break;
                case -24:
                    extendsdata = mParrent.getResourceObj().getExtends();
                    break;
                case -20:
                    extendsdata = mParrent.getTargetObj().getExtends();
                    break;
            }
            extendsdata.setValue(mCalSaveParam[1], BaseMath.getPercentValue(hit, mFramePercentList[effectFrame]));
        }

        return haveeffect;
    }

    /**
     * 执行命中时的自身事件和目标事件，返回其中最大的返回值。
     */
    public final int doHit(BaseObj targetObj, int[] effectArea) {
        // Results combine by maximum from a start of 0, so negative event results never lower the
        // returned value.
        int returnvalue = 0;
        int tempreturn = 0;
        if (mSelfEvents != null) {
            for (int i = 0; i < mSelfEvents.length; i++) {
                SendParamContainer selfeventsc = null;
                if (mSelfEventSendParam != null && mSelfEventSendParam[i] != null) {
                    // A cross-area pack is refreshed with the target and effect area before each
                    // use, so the shared pack object carries this hit's data.
                    if (mSelfEventSendParam[i].getClassId() == BaseConstants.ClassId.PARAM_SEND_ATTACK_BE_HIT_CROSS_AREA) {
                        SendParamAttackCrossBeHitArea sparam = (SendParamAttackCrossBeHitArea) mSelfEventSendParam[i];
                        sparam.refreshSendParam(targetObj, effectArea);
                    }
                    selfeventsc = new SendParamContainer();
                    selfeventsc.addSendParam(mSelfEventSendParam[i]);
                }

                // When the pack list exists its entry is passed even if it is null; a container is
                // only built for a non-null entry.
                if (mSelfEventSendParam != null) {
                    tempreturn = Tools.doEvent(mParrent, mSelfEvents[i], mSelfEventSendParam[i], selfeventsc);
                } else {
                    tempreturn = Tools.doEvent(mParrent, mSelfEvents[i], null, selfeventsc);
                }

                if (tempreturn > returnvalue) {
                    returnvalue = tempreturn;
                }
            }
        }

        if (mTargetEvents != null) {
            // Target events are resolved against the current target on every call.
            BaseEvent[] events = Tools.getCtrl().getEvents(targetObj, mTargetEvents);

            if (events != null) {
                for (int i = 0; i < events.length; i++) {
                    // 引入参数包
                    SendParamContainer pc = null;
                    // Target packs pair with events by index. A some-params pack is refreshed from
                    // the parent, and a cross-area pack from the parent and the effect area.
                    if (mTargetEventSendParam != null && mTargetEventSendParam[i] != null) {
                        if (mTargetEventSendParam[i].getClassId() == BaseConstants.ClassId.PARAM_SEND_SOME_PARAMS) {
                            SendParamSomeParams sparam = (SendParamSomeParams) mTargetEventSendParam[i];
                            sparam.refreshSendParam(mParrent);

                        } else if (mTargetEventSendParam[i].getClassId() == BaseConstants.ClassId.PARAM_SEND_ATTACK_BE_HIT_CROSS_AREA) {
                            SendParamAttackCrossBeHitArea sparam = (SendParamAttackCrossBeHitArea) mTargetEventSendParam[i];
                            sparam.refreshSendParam(mParrent, effectArea);
                        }

                        pc = new SendParamContainer();
                        pc.addSendParam(mTargetEventSendParam[i]);
                    }

                    // Without a pack the event receives a null container.
                    tempreturn = events[i].doEvent(targetObj, pc);
                    if (tempreturn > returnvalue) {
                        returnvalue = tempreturn;
                    }
                }
            }
        }

        return returnvalue;
    }

    @Override
    public final void onDestroy() {
        if (mExtendsParam != null) {
            mExtendsParam = null;
        }

        if (mCalSaveParam != null) {
            mCalSaveParam = null;
        }

        if (mHitFrameList != null) {
            mHitFrameList = null;
        }

        if (mFramePercentList != null) {
            mFramePercentList = null;
        }

        if (mTargetEvents != null) {
            mTargetEvents = null;
        }

        // Send packs are destroyed here, while the event arrays are only cleared.
        if (mTargetEventSendParam != null) {
            for (int i = 0; i < mTargetEventSendParam.length; i++) {
                if (mTargetEventSendParam[i] != null) {
                    mTargetEventSendParam[i].onDestroy();
                    mTargetEventSendParam[i] = null;
                }
            }
            mTargetEventSendParam = null;
        }

        if (mSelfEvents != null) {
            for (int i = 0; i < mSelfEvents.length; i++) {
                mSelfEvents[i] = null;
            }
            mSelfEvents = null;
        }

        if (mSelfEventSendParam != null) {
            for (int i = 0; i < mSelfEventSendParam.length; i++) {
                if (mSelfEventSendParam[i] != null) {
                    mSelfEventSendParam[i].onDestroy();
                    mSelfEventSendParam[i] = null;
                }
            }
            mSelfEventSendParam = null;
        }

        mParrent = null;

        // The base teardown runs last, after the parent reference is dropped.
        super.onDestroy();
    }
}
