/*
 * Collects objects from the listed sides whose target-type area meets the object's own area under
 * one of four tests: a plain area touch, a sweep along X, a sweep along Y, or a swept box plus two
 * corner paths for XY moves. The hits and their relative rects go through
 * Tools.searchTargetFromList. Each remaining hit then becomes the object's collide object while
 * the configured events run. Replace-both-area send params are refreshed with that hit first, so
 * an event such as EventReplaceWhenCollide sees the current target and rects. The highest event
 * result, at least mReturnValue, is returned when there was a hit list.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.BaseSendParam;
import base.data.sendparam.SendParamContainer;
import base.data.sendparam.SendParamReplaceBothArea;
import base.obj.BaseObj;
import base.obj.area.BaseArea;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

/**
 * 从某侧物体中寻找碰撞的物体，并做出效果处理
 */
public class EventSearchCollideFromSide extends BaseEvent {
    /** 相交判断方法，按XY方向的移动轨迹判断相交 */
    private static final byte CROSS_TYPE_DIRECTMOVE_XY = 3;
    /** 只进行Y方向的判断 */
    private static final byte CROSS_TYPE_ONLY_DIRECTMOVE_Y = 2;
    /** 只进行X方向的判断 */
    private static final byte CROSS_TYPE_ONLY_DIRECTMOVE_X = 1;
    /** 相交判断方式 */
    private byte mCrossJudgeType;
    /** 自身碰撞区域类型 */
    private short mSelfCollideType;
    /** 寻找碰撞目标的方式 */
    private byte mSearchType;
    /** 碰撞对象识别 */
    private short[] mTargetSideList;
    /** 碰撞对象碰撞区域 */
    private short mTargetCollideType;
    /** 事件List */
    // Kept as read: a negative row names an out event of the object the event runs on.
    private short[][] mEvents;
    /** 临时数据，可以作为碰撞方区域数据使用 */
    private static int[] mSourceRect;
    /** 事件参数 */
    private BaseSendParam[] mSendParam;

    public EventSearchCollideFromSide(short pageId, short rowId) {
        super(BaseConstants.ClassId.EVENT_SEARCH_COLLIDE_BY_SIDE, pageId, rowId);
        // mSourceRect is static, so the first instance allocates it and every instance then shares
        // and overwrites the same four ints.
        if (mSourceRect == null) {
            mSourceRect = new int[4];
        }
    }

    /**
     * Settings in row order: cross test type, own area type, search type, sides to scan, target
     * area type, event rows, and send param rows resolved into objects by the controller; the last
     * byte goes to initReturn.
     */
    protected void initAction(AllUseData self) {
        byte indexPos = 0;
        mCrossJudgeType = self.getByte(indexPos++);
        mSelfCollideType = self.getShort(indexPos++);
        mSearchType = self.getByte(indexPos++);
        mTargetSideList = self.getShortArray(indexPos++);
        mTargetCollideType = self.getShort(indexPos++);
        mEvents = self.getShortArray2(indexPos++);
        mSendParam = Tools.getCtrl().getSendParamList(
                self.getShortArray2(indexPos++));
        super.initReturn(self.getByte(indexPos++));
    }

    public final int doEvent(BaseObj self,
            SendParamContainer sendParamContainer) {
        // With no area of the configured type in the current state there is no search: the method
        // returns 0 and runs no events.
        BaseArea selfArea = self.getCurStateAreaByType(mSelfCollideType);
        if (selfArea == null) {
            return 0;
        }
        // Both lists are created together on the first hit, so they are either both null or both
        // present.
        ArrayList<BaseObj> codeList = null;
        ArrayList<int[]> destAreaList = null;
        // Own rect is kept relative to self; each test adds self's position only where it needs
        // one.
        mSourceRect[0] = selfArea.getLeft();
        mSourceRect[1] = selfArea.getTop();
        mSourceRect[2] = selfArea.getW();
        mSourceRect[3] = selfArea.getH();
        for (int i = 0; i < mTargetSideList.length; i++) {
            ArrayList<BaseObj> sideList = Tools.getCtrl().getSideObjList(
                    mTargetSideList[i]);
            if (sideList == null) {
                continue;
            }
            BaseObj dest = null;
            BaseArea destArea = null;
            for (int j = 0; j < sideList.size(); j++) {
                dest = sideList.get(j);
                // Self and objects that are not live are skipped, and objects without an area of
                // the target type are skipped next.
                if (dest == self || !dest.isLive()) {
                    continue;
                }
                destArea = dest.getCurStateAreaByType(mTargetCollideType);
                if (destArea == null) {
                    continue;
                }
                // Absolute top-left corner and size of the target's area.
                int destX = dest.getX() + destArea.getLeft();
                int destY = dest.getY() + destArea.getTop();
                int destW = destArea.getW();
                int destH = destArea.getH();
                switch (mCrossJudgeType) {
                // -128 is a plain test between the two current areas through isTouchArea, and the
                // move is not considered.
                case -128:
                    // 直接判断自己和目标的区域相交
                    if (selfArea.isTouchArea(destArea)) {
                        if (codeList == null) {
                            codeList = new ArrayList<BaseObj>();
                            destAreaList = new ArrayList<int[]>();
                        }
                        Tools.addToArrayList(codeList, dest);
                        // The target rect is stored relative to its object, in the same left, top,
                        // width, height layout as mSourceRect.
                        Tools.addToIntAreaList(destAreaList, new int[] {
                                destArea.getLeft(), destArea.getTop(),
                                destArea.getW(), destArea.getH() });
                    }
                    break;
                case CROSS_TYPE_ONLY_DIRECTMOVE_X:
                    // Swept X test: the own rect is stretched over every X between the previous
                    // and current position, with Y at the current position, so a target passed
                    // over in one step still touches. Example: left 0, width 10, preX 0, X 30
                    // gives a rect starting at 0 with width 40.
                    int checkSelf_xAreaX = mSourceRect[0];
                    int checkSelf_xAreaY = self.getY() + mSourceRect[1];
                    int checkSelf_xAreaW = mSourceRect[2];
                    int checkSelf_xAreaH = mSourceRect[3];
                    if (self.getX() > self.getPreX()) {
                        checkSelf_xAreaX += self.getPreX();
                        checkSelf_xAreaW += self.getX() - self.getPreX();
                    } else if (self.getX() < self.getPreX()) {
                        checkSelf_xAreaX += self.getX();
                        checkSelf_xAreaW += self.getPreX() - self.getX();
                    } else {
                        checkSelf_xAreaX += self.getX();
                    }
                    if (Tools.isRectTouch(checkSelf_xAreaX, checkSelf_xAreaY,
                            checkSelf_xAreaW, checkSelf_xAreaH, destX, destY,
                            destW, destH)) {
                        if (codeList == null) {
                            codeList = new ArrayList<BaseObj>();
                            destAreaList = new ArrayList<int[]>();
                        }
                        Tools.addToArrayList(codeList, dest);
                        Tools.addToIntAreaList(destAreaList, new int[] {
                                destArea.getLeft(), destArea.getTop(),
                                destArea.getW(), destArea.getH() });
                    }
                    break;
                case CROSS_TYPE_ONLY_DIRECTMOVE_Y:
                    // Same sweep along Y, with X taken at the current position.
                    int checkSelf_yAreaX = self.getX() + mSourceRect[0];
                    int checkSelf_yAreaY = mSourceRect[1];
                    int checkSelf_yAreaW = mSourceRect[2];
                    int checkSelf_yAreaH = mSourceRect[3];
                    if (self.getY() > self.getPreY()) {
                        checkSelf_yAreaY += self.getPreY();
                        checkSelf_yAreaH += self.getY() - self.getPreY();
                    } else if (self.getY() < self.getPreY()) {
                        checkSelf_yAreaY += self.getY();
                        checkSelf_yAreaH += self.getPreY() - self.getY();
                    } else {
                        checkSelf_yAreaY += self.getY();
                    }
                    if (Tools.isRectTouch(checkSelf_yAreaX, checkSelf_yAreaY,
                            checkSelf_yAreaW, checkSelf_yAreaH, destX, destY,
                            destW, destH)) {
                        if (codeList == null) {
                            codeList = new ArrayList<BaseObj>();
                            destAreaList = new ArrayList<int[]>();
                        }
                        Tools.addToArrayList(codeList, dest);
                        Tools.addToIntAreaList(destAreaList, new int[] {
                                destArea.getLeft(), destArea.getTop(),
                                destArea.getW(), destArea.getH() });
                    }
                    break;
                case CROSS_TYPE_DIRECTMOVE_XY:
                    // 根据移动方向生成移动扫过的矩形和两条判断线段，
                    // 矩形相交后，目标点位于两条线段不同侧时视为碰撞
                    int direction = Tools.getDirection(self.getX(),
                            self.getY(), self.getPreX(), self.getPreY());
                    int maxMove_Straightline_x = self.getX();
                    int maxMove_Straightline_y = self.getY();
                    int maxMove_Straightline_w = mSourceRect[2];
                    int maxMove_Straightline_h = mSourceRect[3];
                    // The judge lines follow the move from the top and the bottom corner that
                    // bound the swept band: top-right and bottom-left when moving right and down
                    // or left and up, else top-left and bottom-right.
                    int judge_x1 = mSourceRect[0], judge_x2 = mSourceRect[0] + mSourceRect[2];
                    if ((self.getX() - self.getPreX()) * (self.getY() - self.getPreY()) > 0) {
                        judge_x1 = judge_x2;
                        judge_x2 = mSourceRect[0];
                    }
                    int judge_x1_init = self.getPreX() + judge_x1,
                    judge_y1_init = self.getPreY() + mSourceRect[1];
                    int judge_x1_end = self.getX() + judge_x1, judge_y1_end = self
                            .getY() + mSourceRect[1];
                    int judge_x2_init = self.getPreX() + judge_x2, judge_y2_init = judge_y1_init
                            + mSourceRect[3];
                    int judge_x2_end = self.getX() + judge_x2, judge_y2_end = judge_y1_end
                            + mSourceRect[3];
                    // As the branches read them, bit 0 is left, 1 up, 2 right and 3 down; a set
                    // bit stretches the box over the span between the previous and current
                    // position on that axis.
                    if (BaseMath.getBitValue(direction, 0) > 0) {
                        // 向左移动
                        maxMove_Straightline_x = self.getX() + mSourceRect[0];
                        maxMove_Straightline_w = self.getPreX() + mSourceRect[2]
                                - maxMove_Straightline_x;
                    } else if (BaseMath.getBitValue(direction, 2) > 0) {
                        // 向右移动
                        maxMove_Straightline_x = self.getPreX() + mSourceRect[0];
                        maxMove_Straightline_w = self.getX() + mSourceRect[2]
                                - maxMove_Straightline_x;
                    }
                    if (BaseMath.getBitValue(direction, 1) > 0) {
                        // 向上移动
                        maxMove_Straightline_y = self.getY() + mSourceRect[1];
                        maxMove_Straightline_h = self.getPreY() + mSourceRect[3]
                                - maxMove_Straightline_y;
                    } else if (BaseMath.getBitValue(direction, 3) > 0) {
                        // 向下移动
                        maxMove_Straightline_y = self.getPreY() + mSourceRect[1];
                        maxMove_Straightline_h = self.getY() + mSourceRect[3]
                                - maxMove_Straightline_y;
                    }
                    // The box test comes first, and the line sides are only checked for targets
                    // that meet the swept box.
                    if (!Tools.isRectTouch(maxMove_Straightline_x,
                            maxMove_Straightline_y, maxMove_Straightline_w,
                            maxMove_Straightline_h, destX, destY, destW, destH)) {
                        break;
                    }
                    // 判断目标点相对两条线段的方向
                    byte pointSide1 = BaseMath.getPointsSideFromLine(destX,
                            destY, judge_x1_init, judge_y1_init, judge_x1_end,
                            judge_y1_end);
                    // A result of -128 for the first line ends the check with no hit.
                    if (pointSide1 == -128) {
                        break;
                    }
                    byte pointSide2 = BaseMath.getPointsSideFromLine(destX,
                            destY, judge_x2_init, judge_y2_init, judge_x2_end,
                            judge_y2_end);
                    // A hit needs the target's top-left corner to lie on different sides of the
                    // two corner paths, that is, between the parallel paths the rect's corners
                    // swept.
                    if (pointSide1 != -128 && pointSide1 != pointSide2) {
                        if (codeList == null) {
                            codeList = new ArrayList<BaseObj>();
                            destAreaList = new ArrayList<int[]>();
                        }
                        Tools.addToArrayList(codeList, dest);
                        Tools.addToIntAreaList(destAreaList, new int[] {
                                destArea.getLeft(), destArea.getTop(),
                                destArea.getW(), destArea.getH() });
                    }
                    break;
                default:
                    break;
                }
            }
        }
        // mSearchType and both lists go to Tools.searchTargetFromList before any event runs;
        // codeList can still be null here when nothing was hit.
        Tools.searchTargetFromList(self, mSearchType, codeList, destAreaList);
        int returnType = 0;
        // 对碰撞目标执行事件
        if (codeList != null) {
            for (int i = 0; i < codeList.size(); i++) {
                int tempReturn = doCollideEffect(self, codeList.get(i),
                        mSourceRect, destAreaList.get(i));
                if (tempReturn > returnType) {
                    returnType = tempReturn;
                }
            }
            if (mReturnValue > returnType) {
                returnType = mReturnValue;
            }
            return returnType;
        }
        return 0;
    }

    /** 对碰撞目标执行碰撞事件 */
    private final int doCollideEffect(BaseObj self, BaseObj dest,
            int[] sourceAreaList, int[] destAreaList) {
        int returnType = 0;
        // The collide object is set to dest before the events run, so those events can reach the
        // current target.
        self.setCollideObj(dest);
        if (mEvents != null) {
            // Event rows are resolved for self again on every call.
            BaseEvent[] events = Tools.getCtrl().getEvents(self, mEvents);
            for (int i = 0; i < events.length; i++) {
                SendParamContainer sendParamContainer = null;
                // mSendParam is read by the same index as events. Only params of the
                // replace-both-area class are refreshed with this target and the two relative
                // rects and put into a new container; any other param goes to Tools.doEvent with a
                // null container.
                if (mSendParam != null && mSendParam[i] != null
                        && mSendParam[i].getClassId() == BaseConstants.ClassId.PARAM_SEND_REPLACE_BOTH_AREA) {
                    SendParamReplaceBothArea sAreaParam = (SendParamReplaceBothArea) mSendParam[i];
                    sAreaParam.refreshParam(dest, sourceAreaList, destAreaList);
                    BaseSendParam sParam = sAreaParam;
                    if (sendParamContainer == null) {
                        sendParamContainer = new SendParamContainer();
                    }
                    sendParamContainer.addSendParam(sParam);
                }
                if (mSendParam != null) {
                    int tempReturn = Tools.doEvent(self, events[i],
                            mSendParam[i], sendParamContainer);
                    if (tempReturn > returnType) {
                        returnType = tempReturn;
                    }
                } else {
                    int tempReturn = Tools.doEvent(self, events[i], null,
                            sendParamContainer);
                    if (tempReturn > returnType) {
                        returnType = tempReturn;
                    }
                }
            }
            return returnType;
        }
        // -128 is returned when no event rows are set; the caller keeps only results above its
        // running maximum, which starts at 0, so this value never raises it.
        return -128;
    }
}
