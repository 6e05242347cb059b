/*
 * Pushes the object the event runs on (the source) back out of a target it has run into. The
 * target and both collide rects come from the SendParamReplaceBothArea that mParamFlag picks out
 * of the container, and each rect is held as left, top, width, height relative to its object.
 * doEvent compares the two rects at their previous positions to decide which axes need a
 * correction. It then asks getCrossX or getCrossY how deep the source may reach on that axis. Any
 * reach beyond that becomes a correction that either moves only the source or is shared with the
 * target by quality.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.data.sendparam.SendParamReplaceBothArea;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;

/**
 * 两个碰撞矩形进行穿插判断，并对源对象做拔出处理<br>
 * 本方法只做简单的判断，所以近适用于两个矩形为规则区域的判断，此方法不支持凹形
 */
public class EventReplaceWhenCollide extends BaseEvent {
    /** 匹配方法，只替换源 */
    private static final byte ONLY_REPLACE_SOURCE = 0;
    /** 参数标记 */
    private int mParamFlag;
    /** 已经被碰撞物品允许的穿插百分比,0~100百分比,一般0不允许穿入 */
    private byte mCanGoInBeCollideObjPercent;
    /** 替换方法 */
    private byte mReplaceType;

    public EventReplaceWhenCollide(short pageId, short rowId) {
        super(BaseConstants.ClassId.EVENT_REPLACE_WHEN_COLLIDE, pageId, rowId);
    }

    /**
     * Settings are read by position: replace type, allowed percent, the id of the send param to
     * fetch, and finally the byte handed to initReturn, so this order has to match the data row.
     */
    protected void initAction(AllUseData self) {
        byte posIndex = 0;
        mReplaceType = self.getByte(posIndex++);
        mCanGoInBeCollideObjPercent = self.getByte(posIndex++);
        mParamFlag = self.getInt(posIndex++);
        super.initReturn(self.getByte(posIndex++));
    }

    public final int doEvent(BaseObj self,
            SendParamContainer sendParamContainer) {
        // The cast expects the param found under mParamFlag to be a SendParamReplaceBothArea;
        // EventSearchCollideFromSide refreshes such params with the current target and both rects
        // before it runs its events.
        SendParamReplaceBothArea sAreaParam = (SendParamReplaceBothArea) sendParamContainer
                .getSendParamById(mParamFlag);
        BaseObj dest = sAreaParam.getDestObj();
        int[] sourceRect = sAreaParam.getSourceCollideRect();
        int[] destRect = sAreaParam.getDestCollideRect();
        // Absolute rect corners for both objects, now and one step back; index 0 and 1 of each
        // rect are offsets, 2 and 3 are width and height.
        int sourceCollideArea_X = self.getX() + sourceRect[0];
        int sourceCollideArea_Y = self.getY() + sourceRect[1];
        int sourceCollideArea_preX = self.getPreX() + sourceRect[0];
        int sourceCollideArea_preY = self.getPreY() + sourceRect[1];
        int destCollideArea_X = dest.getX() + destRect[0];
        int destCollideArea_Y = dest.getY() + destRect[1];
        int destCollideArea_preX = dest.getPreX() + destRect[0];
        int destCollideArea_preY = dest.getPreY() + destRect[1];
        int crossX_Def = 0, crossY_Def = 0;
        int crossValue = 0;
        // An overlap on X at the previous positions means the source did not enter across an X
        // edge, and the inner test does the same for Y. The four branches are therefore:
        // overlapped on both, entered along Y, entered along X, and entered diagonally.
        if (sourceRect[2] + sourceCollideArea_preX > destCollideArea_preX
                && sourceCollideArea_preX < destRect[2] + destCollideArea_preX) { // X方向正常判断碰撞
            if (sourceRect[3] + sourceCollideArea_preY > destCollideArea_preY
                    && sourceCollideArea_preY < destRect[3] + destCollideArea_preY) {// Y方向正常判断碰撞
                // Both rects already overlapped before the move, so an axis is only corrected if
                // the source moved on it; getCrossX then allows at least the overlap that already
                // existed.
                if (self.getX() != self.getPreX()) {
                    // pre一次判断碰撞矩形,获得本次移动最大穿插值
                    crossValue = getCrossX(self, dest, sourceCollideArea_preX,
                            destCollideArea_preX, sourceRect, destRect);
                    // The side the source was on is judged by object positions, not rect edges;
                    // equal positions leave crossX_Def at 0.
                    if (self.getPreX() < dest.getPreX()) {
                        // X方向last计算
                        if (sourceRect[2] + sourceCollideArea_X
                                - destCollideArea_X > crossValue) {
                            // Source on the left: the current depth is its right edge minus the
                            // target's left edge, and only the part above the allowed value is
                            // pushed back, as a positive amount.
                            crossX_Def = sourceRect[2] + sourceCollideArea_X
                                    - destCollideArea_X - crossValue;
                        } else {
                            crossX_Def = 0;
                        }
                    } else if (self.getPreX() > dest.getPreX()) {
                        // X方向last计算
                        if (destRect[2] + destCollideArea_X
                                - sourceCollideArea_X > crossValue) {
                            // Source on the right: the depth is measured past the target's right
                            // edge, less the allowed value, which gives a negative amount.
                            crossX_Def = sourceCollideArea_X + crossValue
                                    - (destRect[2] + destCollideArea_X);
                        } else {
                            crossX_Def = 0;
                        }
                    }
                }
                if (self.getY() != self.getPreY()) {
                    crossValue = getCrossY(self, dest, sourceCollideArea_preY,
                            destCollideArea_preY, sourceRect, destRect);
                    if (self.getPreY() < dest.getPreY()) {
                        // Y方向last计算
                        if (sourceRect[3] + sourceCollideArea_Y
                                - destCollideArea_Y > crossValue) {
                            crossY_Def = sourceRect[3] + sourceCollideArea_Y
                                    - destCollideArea_Y - crossValue;
                        } else {
                            crossY_Def = 0;
                        }
                    } else if (self.getPreY() > dest.getPreY()) {
                        // Y方向last计算
                        if (destRect[3] + destCollideArea_Y
                                - sourceCollideArea_Y > crossValue) {
                            crossY_Def = sourceCollideArea_Y + crossValue
                                    - (destRect[3] + destCollideArea_Y);
                        } else {
                            crossY_Def = 0;
                        }
                    }
                }
            } else {
                // Y方向穿插
                crossValue = getCrossY(self, dest, sourceCollideArea_preY,
                        destCollideArea_preY, sourceRect, destRect);
                // Entered along Y: a bottom edge at or above the target's top at the previous
                // position means the source came from above; otherwise it came from below.
                if (sourceRect[3] + sourceCollideArea_preY <= destCollideArea_preY) {
                    if (sourceRect[3] + sourceCollideArea_Y
                            - destCollideArea_Y > crossValue) {
                        crossY_Def = sourceRect[3] + sourceCollideArea_Y
                                - destCollideArea_Y - crossValue;
                    }
                } else {
                    if (destRect[3] + destCollideArea_Y - sourceCollideArea_Y > crossValue) {
                        crossY_Def = sourceCollideArea_Y + crossValue
                                - (destRect[3] + destCollideArea_Y);
                    }
                }
            }
        } else if (sourceRect[3] + sourceCollideArea_preY > destCollideArea_preY
                && sourceCollideArea_preY < destRect[3] + destCollideArea_preY) {
            // X方向穿插
            crossValue = getCrossX(self, dest, sourceCollideArea_preX,
                    destCollideArea_preX, sourceRect, destRect);
            // Example: source left 0, width 10, preX 0, X 15; target edge at 20, width 10, percent
            // 0. getCrossX gives 0 and the depth is 25 - 20 = 5, so crossX_Def is 5 and the source
            // goes back to X 10, with its right edge touching the target.
            if (sourceRect[2] + sourceCollideArea_preX <= destCollideArea_preX) {
                if (sourceRect[2] + sourceCollideArea_X - destCollideArea_X > crossValue) {
                    crossX_Def = sourceRect[2] + sourceCollideArea_X
                            - destCollideArea_X - crossValue;
                }
            } else {
                if (destRect[2] + destCollideArea_X - sourceCollideArea_X > crossValue) {
                    // From the right of or below the target the value is negative, so the later
                    // subtraction moves the source back out the way it came.
                    crossX_Def = sourceCollideArea_X + crossValue
                            - (destRect[2] + destCollideArea_X);
                }
            }
        } else {
            // XY方向穿插
            crossValue = getCrossY(self, dest, sourceCollideArea_preY,
                    destCollideArea_preY, sourceRect, destRect);
            // Diagonal entry: Y and then X are each handled as in the single-axis branches, so
            // both axes can be corrected in one run.
            if (sourceRect[3] + sourceCollideArea_preY <= destCollideArea_preY) {
                if (sourceRect[3] + sourceCollideArea_Y
                        - destCollideArea_Y > crossValue) {
                    crossY_Def = sourceRect[3] + sourceCollideArea_Y
                            - destCollideArea_Y - crossValue;
                }
            } else {
                if (destRect[3] + destCollideArea_Y - sourceCollideArea_Y > crossValue) {
                    crossY_Def = sourceCollideArea_Y + crossValue
                            - (destRect[3] + destCollideArea_Y);
                }
            }
            crossValue = getCrossX(self, dest, sourceCollideArea_preX,
                    destCollideArea_preX, sourceRect, destRect);
            if (sourceRect[2] + sourceCollideArea_preX <= destCollideArea_preX) {
                if (sourceRect[2] + sourceCollideArea_X - destCollideArea_X > crossValue) {
                    crossX_Def = sourceRect[2] + sourceCollideArea_X
                            - destCollideArea_X - crossValue;
                }
            } else {
                if (destRect[2] + destCollideArea_X - sourceCollideArea_X > crossValue) {
                    crossX_Def = sourceCollideArea_X + crossValue
                            - (destRect[2] + destCollideArea_X);
                }
            }
        }
        // 移动计算
        int selfQuality = self.getBaseParam(BaseConstants.ObjBaseParams.QUALITY);
        int destQuality = dest.getBaseParam(BaseConstants.ObjBaseParams.QUALITY);
        // ONLY_REPLACE_SOURCE makes the target count as immovable, so only the source moves,
        // whatever the target's real quality is.
        if (mReplaceType == ONLY_REPLACE_SOURCE) {
            destQuality = BaseConstants.MAX_QUALITY;
        }
        int move_x = 0;
        // Sharing: the source moves move_x and the target moves crossX_Def + move_x, so the
        // distance between them always changes by exactly crossX_Def. Example: crossX_Def 6,
        // source quality 1, target quality 2 gives move_x = -12 / 3 = -4, so the source moves -4
        // and the target +2, and the side with higher quality moves less.
        if (crossX_Def != 0) {
            if (destQuality == BaseConstants.MAX_QUALITY) {
                // 只移动源对象
                self.addX(-crossX_Def);
            } else {
                // 源对象和目标按质量比例分摊
                move_x = -crossX_Def * destQuality
                        / (selfQuality + destQuality);
                self.addX(move_x);
                dest.addX(crossX_Def + move_x);
            }
        }
        // Same split on Y; move_x is reused here to hold the source's Y move.
        if (crossY_Def != 0) {
            if (destQuality == BaseConstants.MAX_QUALITY) {
                // 只移动源对象
                self.addY(-crossY_Def);
            } else {
                // 源对象和目标按质量比例分摊
                move_x = -crossY_Def * destQuality
                        / (selfQuality + destQuality);
                self.addY(move_x);
                dest.addY(crossY_Def + move_x);
            }
        }
        return mReturnValue;
    }

    /** 返回当前对允许穿插象的距离 */
    private int getCrossX(BaseObj self, BaseObj dest, int sourceCollideArea_preX,
            int destCollideArea_preX, int[] sourceRect, int[] destRect) {
        int crossValue = 0;
        // Reach allowed by the percent setting is a share of the target's width; it stays 0 when
        // the percent is 0 or below.
        if (mCanGoInBeCollideObjPercent > 0) {
            crossValue = BaseMath.getPercentValue(destRect[2],
                    mCanGoInBeCollideObjPercent);
        }
        int noCrossValue = 0;
        // noCrossValue is the overlap the rects already had at their previous positions on the
        // side the source moves toward. It is negative when they were apart and stays 0 when the
        // source did not move on X.
        if (self.getX() < self.getPreX()) {
            noCrossValue = destRect[2] + destCollideArea_preX
                    - sourceCollideArea_preX;
        } else if (self.getX() > self.getPreX()) {
            noCrossValue = sourceRect[2] + sourceCollideArea_preX
                    - destCollideArea_preX;
        }
        // Taking the larger value means an overlap that existed before the move is kept rather
        // than pushed back, and with no prior overlap only the percent share is allowed.
        if (crossValue > noCrossValue) {
            // 穿插值大于不穿插值,则用穿插值
            return crossValue;
        } else {
            // 穿插值低于不穿插值,则用不穿插值
            return noCrossValue;
        }
    }

    /** 返回当前对允许穿插象的距离 */
    private int getCrossY(BaseObj self, BaseObj dest, int sourceCollideArea_preY,
            int destCollideArea_preY, int[] sourceRect, int[] destRect) {
        // Same rule as getCrossX, applied on Y with the target's height and the source's top and
        // bottom edges.
        int crossValue = 0;
        if (mCanGoInBeCollideObjPercent > 0) {
            crossValue = BaseMath.getPercentValue(destRect[3],
                    mCanGoInBeCollideObjPercent);
        }
        int noCrossValue = 0;
        if (self.getY() < self.getPreY()) {
            noCrossValue = destRect[3] + destCollideArea_preY
                    - sourceCollideArea_preY;
        } else if (self.getY() > self.getPreY()) {
            noCrossValue = sourceRect[3] + sourceCollideArea_preY
                    - destCollideArea_preY;
        }
        if (crossValue > noCrossValue) {
            // 穿插值大于不穿插值,则用穿插值
            return crossValue;
        } else {
            // 穿插值低于不穿插值,则用不穿插值
            return noCrossValue;
        }
    }
}
