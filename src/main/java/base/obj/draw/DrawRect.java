/*
 * Draws a filled or outlined rectangle with a configured colour, size, extra parameters and alpha.
 * Its position comes from the alignment data read in initAction, and its view area is the
 * configured width and height. When the parent has an alpha, the rectangle's alpha is scaled by
 * it.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

public class DrawRect extends BaseDraw
{
	private byte mDrawType;
	private short mAlpha;
	private int mColor;
	private short mW;
	private short mH;
	private short[] mParam;

	public DrawRect(BaseObj parent, short pageId, short rowId)
	{
		super(parent, BaseConstants.ClassId.DRAW_RECT, pageId, rowId);
	}

	@Override
	protected final void initAction()
	{
		AllUseData data = getSelfData();
		int index = 0;
		
		mDrawType = data.getByte(index++);
		mAlpha = data.getShort(index++);
		mColor = data.getInt(index++);
		mW = data.getShort(index++);
		mH = data.getShort(index++);
		mParam = data.getShortArray(index++);
		byte[] aligns = data.getByteArray(index++);
		initAlignType(aligns);
	}
	
	@Override
	protected final void refreshViewAreaWH()
	{
		super.refreshViewAreaWH(mW, mH);
	}

	@Override
	public final void draw(MyGraphics g, int x, int y)
	{
		// An alpha of 0 draws only the test outline, and does so even when the draw is not live.
		if(mAlpha == 0)
		{
			super.drawTestRect(g, x + super.mViewArea[0], y + super.mViewArea[1]);
			return;
		}
		
		if(!isLive())
		{
			return;
		}
			
		x += super.mViewArea[0];
		y += super.mViewArea[1];
		if(isOutScreen(x, y))
		{
			return ;
		}

		int alpha = mAlpha;
		
		int[] parrentAlpha = mParent.getAlpha();
		if(parrentAlpha != null)
		{
			//计算出alpha的值，
			if(mAlpha < BaseConstants.Color.ALPHA_NOT_THROUGH)
			{
				// A translucent rect is scaled by the parent: parent 128 and own 200 give 100. An
				// opaque one takes the parent's alpha directly.
				alpha = (parrentAlpha[0] * mAlpha) / 255;
			}
			else
			{
				alpha = parrentAlpha[0];
			}
		}

		g.drawRect(mDrawType, Tools.exchangeColorAlpha(alpha, mColor), x, y, getW(), getH(), mParam);

		// After a translucent draw the graphics colour is reset to black.
		if(alpha < BaseConstants.Color.ALPHA_NOT_THROUGH){
			g.setColor(BaseConstants.Color.BLACK);
		}
	}
}
