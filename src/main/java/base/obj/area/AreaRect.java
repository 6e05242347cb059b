/*
 * A rectangular area read from four stored shorts, offset x, offset y, width and height, placed
 * relative to its owning object. Edge getters add the offset to the size. isTouchArea moves both
 * rectangles into a parent-based frame before testing overlap. In non-final builds, draw outlines
 * or fills the rectangle using colors and thickness from the test controller.
 */
package base.obj.area;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;
import base.test.TestController;

public class AreaRect extends BaseArea {
	private short mW;
	private short mH;

	public AreaRect(BaseObj parrent, short pageId, short rowId) {
		super(parrent, BaseConstants.ClassId.RECT_NORMAL_SHORT, pageId, rowId);
	}

	@Override
	public final void initAction() {
		AllUseData l_data = super.getSelfData();
		// Fields are read in a fixed order, so the stored data must list x, y, w and h in that
		// sequence.
		int l_off = 0;
		mX = l_data.getShort(l_off++);
		mY = l_data.getShort(l_off++);
		mW = l_data.getShort(l_off++);
		mH = l_data.getShort(l_off++);
	}

	@Override
	public int getLeft() {
		return mX;
	}

	@Override
	public int getRight() {
		// The right edge is the offset plus the width in the owner's local frame, e.g. mX 10 and
		// mW 30 give 40.
		return mX + mW;
	}

	@Override
	public int getTop() {
		return mY;
	}

	@Override
	public int getBottom() {
		return mY + mH;
	}

	@Override
	public int getW() {
		return mW;
	}

	@Override
	public int getH() {
		return mH;
	}

	@Override
	public boolean isTouchArea(BaseArea area) {
		boolean ret = false;
		// Only another plain rectangle is compared; null or any other area class yields false.
		if (area != null && area.getClassId() == BaseConstants.ClassId.RECT_NORMAL_SHORT) {
			AreaRect dest = (AreaRect) area;
			// Both positions add the owner's coordinate to the local offset, so two rectangles
			// owned by different objects end up in one shared frame.
			int x = mParrent.getX() + mX;
			int y = mParrent.getY() + mY;
			int destX = dest.mParrent.getX() + dest.mX;
			int destY = dest.mParrent.getY() + dest.mY;
			int destW = dest.mW;
			int destH = dest.mH;
			ret = Tools.isRectTouch(x, y, mW, mH, destX, destY, destW, destH);
		}
		return ret;
	}

	@Override
	public final void draw(MyGraphics g, int forWhat) {
		if (!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE) {
			TestController test = Tools.getTestCtrl();
			if (test != null) {
				int color = test.getDrawRectColor(forWhat);
				if (color != 0) {
					short[] thick = test.getDrawRectThick(forWhat);
					// Screen placement uses the owner's view position, not the getX/getY
					// coordinates used by the touch test.
					int left = mParrent.getViewX() + getLeft();
					int top = mParrent.getViewY() + getTop();
					int w = getW();
					int h = getH();
					// thick[0] picks the style: 0 or a missing array draws an outline, -1 fills,
					// and above 1 draws a thick border; exactly 1 draws nothing here.
					if (thick == null || thick[0] == 0) {
						g.drawRect(BaseConstants.Color.ALPHA_NOT_THROUGH, color, left, top, w, h);
					} else if (thick[0] == -1) {
						g.fillAlphaRect(BaseConstants.Color.ALPHA_NOT_THROUGH, color, left, top, w, h);
					} else if (thick[0] > 1) {
						color = Tools.exchangeColorAlpha(BaseConstants.Color.ALPHA_NOT_THROUGH, color);
						g.drawRect(MyGraphics.RECT_TYPE_WIDTH, color, left,
								top, w, h, thick);
					}
				}
			}
		}
	}

}
