/*
 * Collects touch and key input in two stages. The pointUp, pointDown and pointMove callbacks write
 * live points. refreshBuf copies them into buffered twins, which the public getters return, so
 * readers see a fixed snapshot between refreshes. A pending key code is held until keyDownLogic
 * handles it once and resets it to NONE.
 */
package base.obj.point;

import base.obj.events.BaseEvent;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

public class PressControl {

    /**
     * These live points are written only by the input callbacks and cleared by the clear methods.
     */
    private PressPointShort mPointUp;
    private PressPointShort mPointDown;
    /**
     * This live drag point is public, so code that reads it directly bypasses the buffered
     * snapshot.
     */
    public PressPointShort mPointDrag;
    private PressPointShort mLastMove;
    private PressPointShort mStartDrag;

    /**
     * These snapshots of the live points are taken by refreshBuf; mBufLastMove2 instead copies
     * mBufLastMove.
     */
    private PressPointShort mBufPointUp;
    private PressPointShort mBufPointDown;
    private PressPointShort mBufPointDrag;
    private PressPointShort mBufLastMove;
    private PressPointShort mBufLastMove2;
    private PressPointShort mBufStartDrag;

    private int mOnKeyDown;

    private boolean mHaveUseLastMove;


    public PressControl() {
        mPointUp = new PressPointShort();
        mPointDown = new PressPointShort();
        mPointDrag = new PressPointShort();
        mLastMove = new PressPointShort();
        mStartDrag = new PressPointShort();

        mBufPointUp = new PressPointShort();
        mBufPointDown = new PressPointShort();
        mBufPointDrag = new PressPointShort();
        mBufLastMove = new PressPointShort();
        mBufLastMove2 = new PressPointShort();
        mBufStartDrag = new PressPointShort();

        mHaveUseLastMove = false;
    }

    public final void pointUp(short x, short y) {
        mPointUp.setXY(x, y);
    }

    public final void pointDown(short x, short y) {
        // Until the first move, last-move and drag-start both equal the press point.
        mPointDown.setXY(x, y);
        mLastMove.setXY(x, y);
        mStartDrag.setXY(x, y);
    }

    public final void pointMove(short x, short y) {
        // Last-move becomes the previous drag position. On the first move after a clear, it
        // becomes the current position instead. Example: down (10,10) then move (15,12) gives
        // last-move (15,12); a second move to (20,14) gives last-move (15,12) and drag (20,14).
        if (mPointDrag.havePress()) {
            mLastMove.setXY(mPointDrag.getX(), mPointDrag.getY());
        } else {
            mLastMove.setXY(x, y);
        }
        mPointDrag.setXY(x, y);
    }

    public final PressPointShort getPointUp() {
        return mBufPointUp;
    }

    /**
     * Returns the live up point as soon as it is set, without waiting for refreshBuf; otherwise it
     * returns the buffered one.
     */
    public final PressPointShort getThreadAbsPointUp() {
        return mPointUp.havePress() ? mPointUp : mBufPointUp;
    }

    public final PressPointShort getPointDown() {
        return mBufPointDown;
    }

    public final PressPointShort getPointDrag() {
        return mBufPointDrag;
    }

    public final PressPointShort getStartDragPoint() {
        return mBufStartDrag;
    }

    public final PressPointShort getLastMove() {
        // mBufLastMove2 lags one refresh behind mBufLastMove, so this returns the last-move value
        // from the previous snapshot.
        return mBufLastMove2;
    }

    public final void clearPressUpDownMove() {
        // Last-move and drag-start are not cleared here, unlike in clearAllKey.
        mPointUp.clearXY();
        mPointDown.clearXY();
        mPointDrag.clearXY();
    }

    public final void setKeyDownValue(int key) {
        // A later key overwrites an earlier one that has not been handled, so only the last key
        // set before keyDownLogic is acted on.
        mOnKeyDown = key;
    }

    public final int getKeyDownValue() {
        return mOnKeyDown;
    }

    public final void clearAllKey() {
        mPointDown.clearXY();
        mPointUp.clearXY();
        mPointDrag.clearXY();
        mLastMove.clearXY();
        mStartDrag.clearXY();
        mOnKeyDown = BaseConstants.NONE;
        // Refreshing at once clears the snapshots too, except mBufLastMove2. It takes the old
        // mBufLastMove and clears only on the next refresh.
        refreshBuf();
    }

    public final void refreshBuf() {
        // This copy must run before mBufLastMove is updated below; if the order were swapped, both
        // would hold the same value and the one-refresh lag would be lost.
        mBufLastMove2.refreshXY(mBufLastMove);
        mBufPointDown.refreshXY(mPointDown);
        mBufPointUp.refreshXY(mPointUp);
        mBufPointDrag.refreshXY(mPointDrag);
        mBufLastMove.refreshXY(mLastMove);
        mBufStartDrag.refreshXY(mStartDrag);
        mHaveUseLastMove = false;
    }

    public final byte keyDownLogic() {
        if (mOnKeyDown != BaseConstants.NONE) {
            switch (mOnKeyDown) {
                case BaseConstants.KeyCode.BACK:
                    int slow = Tools.getSlowTime();
                    // With a positive slow time, BACK toggles the frame time: it switches to slow
                    // if it is not already slow, and otherwise restores getPreFrameTime.
                    if (slow > 0) {
                        if (Tools.getSurfaceView().getFrameTime() != slow) {
                            Tools.refreshPreFrameTime();
                            Tools.getSurfaceView().setFrameTime(slow);
                        } else {
                            Tools.getSurfaceView().setFrameTime(Tools.getPreFrameTime());
                        }
                    } else {
                        // Without a slow time, BACK runs the events configured for the back
                        // window.
                        BaseEvent[] events = Tools.getCtrl().getEvents(Tools.getCtrl().getApkConfig().getBackWindowPageAndId());
                        Tools.doEvent(null, events, null, null);
                    }
                    break;
                case BaseConstants.KeyCode.VOLUME_UP:
                    Tools.getCtrl().getSound().addVolume(BaseConstants.BaseConfig.VOLUME_ADD);
                    break;
                case BaseConstants.KeyCode.VOLUME_DOWN:
                    Tools.getCtrl().getSound().addVolume(-BaseConstants.BaseConfig.VOLUME_ADD);
                    break;
            }
            // Every pending key is consumed here, including keys that match no case.
            mOnKeyDown = BaseConstants.NONE;
        }
        // The result is always 0, whatever key was handled.
        return 0;
    }

    public final void onDestroy() {
        mPointUp = null;
        mPointDown = null;
        mPointDrag = null;
        mStartDrag = null;
        mLastMove = null;
        mOnKeyDown = BaseConstants.NONE;

        mBufPointUp = null;
        mBufPointDown = null;
        mBufPointDrag = null;
        mBufStartDrag = null;
        mBufLastMove = null;
        mBufLastMove2 = null;
    }

}
