/*
 * Base for drawable parts of a BaseObj, keeping a view box of left, top, width and height in the
 * owner's local frame. Alignment plus a distance offset derive left and top from width and height.
 * Each changed box value is pushed to the owner so the owner can update its own view area; right
 * and bottom are sent only once both of their parts are set. After reading their data, parts get
 * initDisXY, which sets size before position. Subclasses' draw methods skip dead or off-screen
 * parts.
 */
package base.obj.draw;

import base.obj.BaseElement;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;
import base.test.TestController;

public abstract class BaseDraw extends BaseElement {

	protected BaseObj mParent;
	/**
	 * Holds two entries, horizontal then vertical alignment, or null for no alignment.
	 */
	protected byte[] mAlignType;

	protected short mDisX;
	protected short mDisY;

	public int[] mViewArea; // 自身相对于父级自身的绘制区域(在局部坐标系)

	protected byte mLiveType;

	public BaseDraw(BaseObj parrent, short classId, short pageId, short rowId) {
		super(classId, pageId, rowId);
		mParent = parrent;
		mAlignType = null;
		// Integer.MIN_VALUE in an entry marks that value as unset; see refreshParentR and
		// refreshParentB.
		mViewArea = Tools.getDefaultMinIntArray(4);
		mLiveType = BaseConstants.LiveType.NORMAL;
	}

	protected final void initAlignType(byte[] alignType) {
		// A one-entry array applies the same alignment to both axes; any other length leaves the
		// current alignment unchanged.
		if (alignType == null) {
			mAlignType = null;
		} else if (alignType.length == 2) {
			mAlignType = alignType;
		} else if (alignType.length == 1) {
			mAlignType = new byte[2];
			for (int i = 0; i < mAlignType.length; i++) {
				mAlignType[i] = alignType[0];
			}
		}
	}

	protected final boolean isLive() {
		return mLiveType == BaseConstants.LiveType.NORMAL;
	}

	public final void setLiveType(byte type) {
		mLiveType = type;
	}

	/**
	 * Left is the anchor plus mDisX, moved left by half the width for middle alignment or by the
	 * whole width for right alignment; e.g. width 40, mDisX 100 and middle give 80.
	 */
	protected final int getAlignX(int x) {
		int ret = x;
		ret += mDisX;
		if (mAlignType != null) {
			switch (mAlignType[0]) {
			case BaseConstants.AlignType.ALIGN_TYPE_MIDDLE:
				ret -= getW() / 2;
				break;
			case BaseConstants.AlignType.ALIGN_TYPE_RIGHT_OR_BOTTOM:
				ret -= getW();
				break;
			}
		}
		return ret;
	}

	protected int getAlignY(int y) {
		int ret = y;
		ret += mDisY;
		if (mAlignType != null) {
			switch (mAlignType[1]) {
			case BaseConstants.AlignType.ALIGN_TYPE_MIDDLE:
				ret -= getH() / 2;
				break;
			case BaseConstants.AlignType.ALIGN_TYPE_RIGHT_OR_BOTTOM:
				ret -= getH();
				break;
			}
		}
		return ret;
	}

	protected void refreshViewAreaXY() {
		refreshViewAreaXY(getAlignX(0), getAlignY(0));
	}

	protected void refreshViewAreaWH() {
		refreshViewAreaWH(getW(), getH());
	}

	/**
	 * Each coordinate is compared first, so the owner is notified only when a value actually
	 * changes.
	 */
	protected final void refreshViewAreaXY(int x, int y) {
		if (mViewArea[0] != x) {
			mViewArea[0] = x;
			refreshParentX();
		}

		if (mViewArea[1] != y) {
			mViewArea[1] = y;
			refreshParentY();
		}

	}

	protected final void refreshViewAreaWH(int w, int h) {
		if (mViewArea[2] != w) {
			mViewArea[2] = w;
			refreshParentR();
		}
		if (mViewArea[3] != h) {
			mViewArea[3] = h;
			refreshParentB();
		}
	}

	/**
	 * A new left edge also moves the right edge, so right is resent after left.
	 */
	private final void refreshParentX() {
		mParent.refreshViewAreaXY((byte) 0, mViewArea[0]);
		refreshParentR();
	}

	private final void refreshParentY() {
		mParent.refreshViewAreaXY((byte) 1, mViewArea[1]);
		refreshParentB();
	}

	private final void refreshParentR() {
		// Right is sent only when both left and width are set, which avoids adding to
		// Integer.MIN_VALUE.
		if (mViewArea[0] != Integer.MIN_VALUE && mViewArea[2] != Integer.MIN_VALUE) {
			mParent.refreshViewAreaRB((byte) 2, mViewArea[0] + mViewArea[2]);
		}
	}

	private final void refreshParentB() {
		if (mViewArea[1] != Integer.MIN_VALUE && mViewArea[3] != Integer.MIN_VALUE) {
			mParent.refreshViewAreaRB((byte) 3, mViewArea[1] + mViewArea[3]);
		}
	}

	// xy为相对于父亲的Pos坐标系的坐标
	public final void initDisXY(short x, short y) {
		mDisX = x;
		mDisY = y;
		// Size must be set before position because getAlignX and getAlignY read the width and
		// height from the view box.
		refreshViewAreaWH();
		refreshViewAreaXY();
	}

	// 得到在视图内相对于父亲的显示x
	public final int getViewLeft() {
		return mViewArea[0];
	}

	// 得到在视图内相对于父亲的显示y
	public final int getViewTop() {
		return mViewArea[1];
	}

	// 得到在视图内的绘制到父亲的宽
	public final int getW() {
		return mViewArea[2];
	}

	// 得到在视图内的绘制到父亲的高
	public final int getH() {
		return mViewArea[3];
	}

	public abstract void draw(MyGraphics g, int left, int top);

	public void update() {
	}

	protected final boolean isOutScreen(int x, int y) {
		// A part counts as off screen when its right or bottom edge is below zero, or its left or
		// top is past the screen width or height.
		return (mViewArea[2] + x < 0 || mViewArea[3] + y < 0
				|| x > Tools.getScreenW() || y > Tools.getScreenH());
	}

	protected void drawTestRect(MyGraphics g, int x, int y) {
		if (!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE) {
			TestController test = Tools.getTestCtrl();
			int color = test.getDrawRectColor(BaseConstants.AreaType.VIEW_AREA);
			if (color != 0) {
				short[] thick = test
						.getDrawRectThick(BaseConstants.AreaType.VIEW_AREA);
				int w = getW();
				int h = getH();
				// Unlike AreaRect, a thickness of 1 also draws a plain outline here.
				if (thick == null || thick[0] == 0 || thick[0] == 1) {
					g.drawRect(BaseConstants.Color.ALPHA_NOT_THROUGH, color, x, y, w, h);
				} else if (thick[0] == -1) {
					g.fillAlphaRect(BaseConstants.Color.ALPHA_NOT_THROUGH, color, x, y, w, h);
				} else if (thick[0] > 1) {
					color = Tools.exchangeColorAlpha(BaseConstants.Color.ALPHA_NOT_THROUGH, color);
					g.drawRect(MyGraphics.RECT_TYPE_WIDTH, color, x, y, w, h,
							thick);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		// Drops the owner reference before the base class cleanup.
		mParent = null;
		super.onDestroy();
	}
}
