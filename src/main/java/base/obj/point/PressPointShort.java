/*
 * Stores a short x/y press position and uses Short.MIN_VALUE as the marker for no press; setXY
 * clamps coordinates to the effective screen size.
 */
package base.obj.point;

import base.platform.tools.Tools;

public class PressPointShort {
    private short mX;
    private short mY;

    public PressPointShort() {
        clearXY();
    }

    public PressPointShort(short x, short y) {
        setXY(x, y);
    }

    public final void clearXY() {
        mX = Short.MIN_VALUE;
        mY = Short.MIN_VALUE;
    }

    public final void setXY(short x, short y) {
        // Only the upper bound is clamped: with a width of 800, x = 900 becomes 800 while x = -5
        // is kept.
        short maxX = (short) Tools.getEffectScreenW();
        x = x > maxX ? maxX : x;
        short maxY = (short) Tools.getEffectScreenH();
        y = y > maxY ? maxY : y;
        mX = x;
        mY = y;
    }

    /**
     * Copies the raw values without clamping, including the empty marker.
     */
    public final void refreshXY(PressPointShort xy) {
        mX = xy.mX;
        mY = xy.mY;
    }

    public final boolean havePress() {
        // Only x is tested, since clearXY and setXY always change both coordinates together.
        return mX != Short.MIN_VALUE;
    }

    public final short getX() {
        return mX;
    }

    public final short getY() {
        return mY;
    }

}
