/*
 * Decodes, in order, a type byte, a color passed through Tools.addColorAlpha, and a thickness
 * byte. The thickness is kept in a one-element short array, as the controller's thickness lookup
 * returns it.
 */
package base.test;

import base.data.AllUseData;
import base.platform.tools.Tools;

public class TestRect {

	private byte mType;
	private int mColor;
	private short[] mRectThick;

	public TestRect(AllUseData rectTmp) {
		
		int startIndex = 0;
		mType = rectTmp.getByte(startIndex++);
		mColor = Tools.addColorAlpha(rectTmp.getInt(startIndex++));
		mRectThick = new short[1];
		mRectThick[0] = rectTmp.getByte(startIndex++);
	
	}

	public final byte getType() {
		return mType;
	}

	public final int getColor() {
		return mColor;
	}

	public final short[] getRectThick() {
		return mRectThick;
	}
}
