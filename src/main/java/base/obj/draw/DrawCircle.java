/*
 * Draws one or more concentric circles, each with its own type, color and radius row, all sharing
 * one alpha. The view box is a square twice the largest radius, and every circle is centred in it.
 * The part's alpha is scaled by the owner's alpha when the owner has one.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

public class DrawCircle extends BaseDraw {

	/**
	 * 多重圆的数据(类型/透明度/颜色/半径(相对中心点),居左还是居中)
	 * 
	 */
	private byte[] mDrawType;
	private short mAlpha;
	private int[] mColor;
	private short[][] mRandius;
	private short mMaxRandius;

	public DrawCircle(BaseObj parrent, short pageId, short rowId) {
		super(parrent, BaseConstants.ClassId.DRAW_CIRCLE, pageId, rowId);
	}

	@Override
	protected final void initAction() {
		AllUseData l_data = super.getSelfData();
		int l_off = 0;
		mDrawType = l_data.getByteArray(l_off++);
		mAlpha = l_data.getShort(l_off++);
		mColor = l_data.getIntArray(l_off++);
		mRandius = l_data.getShortArray2(l_off++);
		super.initAlignType(l_data.getByteArray(l_off++));
		// The largest first radius sets the box size, e.g. radii 10 and 25 give a 50 by 50 box.
		// This loop runs over mColor, so mRandius needs at least as many rows as there are colors.
		mMaxRandius = 0;
		for (int i = 0; i < mColor.length; i++) {
			if (mMaxRandius < mRandius[i][0]) {
				mMaxRandius = mRandius[i][0];
			}
		}
	}

	@Override
	protected final void refreshViewAreaWH() {
		int w = mMaxRandius * 2;
		super.refreshViewAreaWH(w, w);
	}

	@Override
	public final void draw(MyGraphics g, int parrentX, int parrentY) {
		if (!super.isLive()) {
			return;
		}
		int left = parrentX + mViewArea[0];
		int top = parrentY + mViewArea[1];
		if (super.isOutScreen(left, top)) {
			return;
		}
		int alpha = mAlpha;
		int[] parrentAlpha = mParent.getAlpha();
		if (parrentAlpha != null) {
			// A partly transparent part is scaled by the owner's alpha, e.g. owner 128 and own 200
			// give 128 * 200 / 255 = 100; an opaque part simply takes the owner's alpha.
			if (mAlpha < BaseConstants.Color.ALPHA_NOT_THROUGH) {
				alpha = parrentAlpha[0] * mAlpha / 255;
			} else {
				alpha = parrentAlpha[0];
			}
		}
		int drawX = 0;
		int drawY = 0;
		// The draw loop runs over mDrawType, so mColor and mRandius need at least that many
		// entries.
		for (int i = 0; i < mDrawType.length; i++) {
			// Every circle is centred on the centre of the view box, which is the largest radius
			// from left and top.
			drawX = left + mMaxRandius;
			drawY = top + mMaxRandius;
			// Each circle's row holds its radius, then the stroke width for type 2.
			g.drawCircleWidth(mDrawType[i], Tools.exchangeColorAlpha(alpha,
					mColor[i]), drawX, drawY, mRandius[i], 0);
		}
		drawTestRect(g, left, top);
		if (alpha != BaseConstants.Color.ALPHA_NOT_THROUGH) {
			g.setColor(BaseConstants.Color.BLACK);
		}
	}
}
