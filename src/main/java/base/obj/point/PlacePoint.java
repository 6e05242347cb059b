/*
 * Holds an x/y position in one of two storage forms chosen at construction: a short pair or a
 * float pair. Every setter, adder and getter checks which array is null to pick the form, so one
 * array must be allocated. getX and getY always narrow to short, while getRealX and getRealY
 * return the stored value as a float. onDetroy drops the arrays and the parent reference, so the
 * point must not be used after it.
 */
package base.obj.point;

import base.obj.BaseObj;

public class PlacePoint {
    private BaseObj mParrent;
    private short[] mShortPlace;
    private float[] mFloatPlace;

    public PlacePoint(BaseObj parrent, byte flag) {
        mParrent = parrent;
        // Flag 1 selects short storage and flag 3 float storage; any other flag allocates neither
        // array.
        switch (flag) {
            case 1:
                mShortPlace = new short[2];
                mFloatPlace = null;
                break;
            case 3:
                mFloatPlace = new float[2];
                mShortPlace = null;
                break;
        }
    }

    public final void initXY(int x, int y) {
        setX(x);
        setY(y);
    }

    public final void setX(int x) {
        if (mShortPlace == null) {
            if (mFloatPlace[0] != x) {
                mFloatPlace[0] = x;
            }
        } else {
            if (mShortPlace[0] != x) {
                // Casting to short keeps only the low 16 bits, so 40000 is stored as -25536.
                mShortPlace[0] = (short) x;
            }
        }
    }

    public final void setX(float x) {
        if (mShortPlace == null) {
            if (mFloatPlace[0] != x) {
                mFloatPlace[0] = x;
            }
        } else {
            if (mShortPlace[0] != x) {
                // The float is truncated toward zero before it is narrowed, so 12.8 is stored as
                // 12.
                mShortPlace[0] = (short) x;
            }
        }
    }

    public final void setY(int y) {
        if (mShortPlace == null) {
            if (mFloatPlace[1] != y) {
                mFloatPlace[1] = y;
            }
        } else {
            if (mShortPlace[1] != y) {
                mShortPlace[1] = (short) y;
            }
        }
    }

    public final void setY(float y) {
        if (mShortPlace == null) {
            if (mFloatPlace[1] != y) {
                mFloatPlace[1] = y;
            }
        } else {
            if (mShortPlace[1] != y) {
                mShortPlace[1] = (short) y;
            }
        }
    }

    public final void addX(int add) {
        if (add != 0) {
            if (mShortPlace == null) {
                mFloatPlace[0] += add;
            } else {
                // The compound assignment narrows implicitly, so a sum past 32767 wraps round to
                // negative.
                mShortPlace[0] += add;
            }
        }
    }

    public final void addY(int add) {
        if (add != 0) {
            if (mShortPlace == null) {
                mFloatPlace[1] += add;
            } else {
                mShortPlace[1] += add;
            }
        }
    }

    public final void addX(float add) {
        if (add != 0) {
            if (mShortPlace == null) {
                mFloatPlace[0] += add;
            } else {
                // The sum is computed as a float and then truncated, so 10 + 1.7 stores 11 and 10
                // + -1.7 stores 8.
                mShortPlace[0] += add;
            }
        }
    }

    public final void addY(float add) {
        if (add != 0) {
            if (mShortPlace == null) {
                mFloatPlace[1] += add;
            } else {
                mShortPlace[1] += add;
            }
        }
    }

    public final short getX() {
        // In float mode the cast truncates toward zero, so 3.9 reads as 3 and -3.9 as -3.
        return mShortPlace == null ? (short) mFloatPlace[0] : mShortPlace[0];
    }

    public final short getY() {
        return mShortPlace == null ? (short) mFloatPlace[1] : mShortPlace[1];
    }

    public final float getRealX() {
        // Short storage widens exactly, so in that mode no fraction is ever returned.
        return mShortPlace == null ? mFloatPlace[0] : mShortPlace[0];
    }

    public final float getRealY() {
        return mShortPlace == null ? mFloatPlace[1] : mShortPlace[1];
    }

    public final void onDetroy() {
        mParrent = null;
        mShortPlace = null;
        mFloatPlace = null;
    }

}
