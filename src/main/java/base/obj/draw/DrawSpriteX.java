/*
 * Wraps a SpriteX created from a sprite id in the init data and keeps the view area matching the
 * sprite's current frame. Setting an action or a frame, or advancing the sprite, refreshes the
 * width and height and then the position, because the frame bounds change with the frame. In
 * non-final builds, drawing also outlines the sprite's collision boxes in the test controller's
 * style.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.draw.SpriteX;
import base.platform.tools.Tools;
import base.test.TestController;

public class DrawSpriteX extends BaseDraw
{
	/**
	 * Null when the init id is -128. getCurrentAction, getCurrentFrame, setFrame, getFrame and
	 * isActionOver need it to be non-null.
	 */
	protected SpriteX mSprite;

	public DrawSpriteX(BaseObj parent, short pageId, short rowId)
	{
		super(parent, BaseConstants.ClassId.DRAW_SPX, pageId, rowId);
	}

	public DrawSpriteX(BaseObj parent, short classId, short pageId, short rowId)
	{
		super(parent, classId, pageId, rowId);
	}

	@Override
	protected void initAction()
	{
		int index = 0;

		AllUseData data = super.getSelfData();
		short spxId = data.getShort(index++);
		// -128 means no sprite; such a draw has no view area and draws nothing.
		if(spxId != -128)
		{
			mSprite = Tools.getCtrl().createSpx(spxId);
			// Every sprite starts on action 0, forced.
			mSprite.setAction(0, true);
		}
		else
		{
			mSprite = null;
		}
	}

	@Override
	protected void refreshViewAreaXY()
	{
		if(mSprite != null)
		{
			// The view area sits at the frame's left and top edge relative to the sprite origin,
			// plus the draw offset.
			super.refreshViewAreaXY(super.mDisX + mSprite.getFrameLeftPos(), super.mDisY + mSprite.getFrameTopPos());
		}
	}

	@Override
	protected void refreshViewAreaWH()
	{
		if(mSprite != null)
		{
			super.refreshViewAreaWH(mSprite.getFrameWidth(), mSprite.getFrameHeight());
		}
	}

	public final SpriteX getSprite()
	{
		return mSprite;
	}
	//--------------------------------------------动画------------------------------
	public final void setAction(int action, boolean force)
	{
		if(mSprite != null)
		{
			mSprite.setAction(action, force);
			// The frame can change with the action, so the view area is refreshed.
			refreshXYWH();
		}
	}

	public final int getCurrentAction()
	{
		return mSprite.getAction();
	}

	public final int getCurrentFrame()
	{
		return mSprite.getFrame();
	}

	public final void setFrame(int frame)
	{
		mSprite.setFrame(frame);
		this.refreshXYWH();
	}

	public final int getFrame()
	{
		return mSprite.getFrame();
	}

	public final boolean isActionOver()
	{
		return mSprite.getActionOver();
	}

	public final void updateSpx()
	{
		if(mSprite != null)
		{
			mSprite.update();
			refreshXYWH();
		}
	}

	private final void refreshXYWH()
	{
		refreshViewAreaWH();
		refreshViewAreaXY();
	}

	@Override
	public void update()
	{
		updateSpx();
	}

	@Override
	public void draw(MyGraphics g, int x, int y)
	{
		if(!isLive() || mSprite == null)
		{
			return;
		}
		
		// tempX and tempY keep the caller's origin for the test rect, which adds only the view
		// area position.
		int tempX = x;
		int tempY = y;
		x += super.mDisX;
		y += super.mDisY;
		//如果视觉区域出屏，则不绘制。
		if(super.isOutScreen(super.mViewArea[0] + x, super.mViewArea[1] + y))
		{
			return;
		}
		
		mSprite.paint(g, x, y);

		tempX += super.mViewArea[0];
		tempY += super.mViewArea[1];
		drawTestRect(g, tempX, tempY);
	}
	
	@Override
	protected void drawTestRect(MyGraphics g, int x, int y)
	{
		if(!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE)
		{
			super.drawTestRect(g, x, y);
			TestController test = Tools.getTestCtrl();
			// HIT_AREA asks the test controller for the collision box style; a colour of 0 turns
			// the boxes off.
			int ctype = BaseConstants.AreaType.HIT_AREA;
			int color = test.getDrawRectColor(ctype);
			if(color == 0){
				return;
			}
			
			short[] thick = test.getDrawRectThick(ctype);
			int count = mSprite.getCollidesCount();
			// Removing the view area position recovers the caller's origin, and each collision
			// box's offsets are added to it.
			int tempX = x - super.mViewArea[0];
			int tempY = y - super.mViewArea[1];
			
			for(int i = 0;i < count;i++)
			{
				int xx = mSprite.getCollidesX(i);
				int yy = mSprite.getCollidesY(i);
				int width = mSprite.getCollidesWidth(i);
				int height = mSprite.getCollidesHeight(i);
				
				xx += tempX;
				yy += tempY;

				// A thick value that is null, 0 or 1 gives a plain outline, -1 gives a filled box
				// and anything above 1 gives a thick outline; other values draw nothing.
				if(thick == null || thick[0] == 0 || thick[0] == 1)
				{
					//空心矩形线宽为0，画矩形框.
					g.drawRect(BaseConstants.Color.ALPHA_NOT_THROUGH, color, xx, yy, width, height);
					continue;
				}

				if(thick[0] == -1)
				{
					//实心矩形。
					g.fillAlphaRect(BaseConstants.Color.ALPHA_NOT_THROUGH, color, xx, yy, width, height);
					continue;
				}

				//空心矩形线宽大于1
				if(thick[0] > 1)
				{
					g.drawRect(MyGraphics.RECT_TYPE_WIDTH, Tools.exchangeColorAlpha(BaseConstants.Color.ALPHA_NOT_THROUGH, color), xx, yy, width, height, thick);
					continue;
				}
			}
		}
	}

	@Override
	public void onDestroy()
	{
		if(mSprite != null)
		{
			mSprite.onDestroy();
			mSprite = null;
		}
		super.onDestroy();
	}
}
