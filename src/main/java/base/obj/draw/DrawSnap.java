/*
 * Renders a related object into an offscreen buffer on update and blits that buffer on draw. The
 * buffer size comes from the init data and is also the view area size. draw shows whatever the
 * last update captured.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.BaseImage;
import base.platform.draw.BufferImage;
import base.platform.draw.MyGraphics;

public class DrawSnap extends BaseDraw
{
	private short[][] mRelationParams;
	private BufferImage mBufferImg;

	public DrawSnap(BaseObj parent, short pageId, short rowId)
	{
		super(parent, BaseConstants.ClassId.DRAW_SNAP, pageId, rowId);
	}

	@Override
	protected final void initAction()
	{
		AllUseData data = getSelfData();
		int index = 0;

		mRelationParams = data.getShortArray2(index++);
		short width = data.getShort(index++);
		short height = data.getShort(index++);
		mBufferImg = new BufferImage(width, height);
	}

	@Override
	protected final void refreshViewAreaWH()
	{
		super.refreshViewAreaWH(mBufferImg.getBufferImage().getWidth(), mBufferImg.getBufferImage().getHeight());
	}

	public final BaseImage getImage()
	{
		return mBufferImg.getBufferImage();
	}
	
	@Override
	public void update()
	{
		// Each row of relation params is a pair passed to BaseObj.getRelationObj, stepping from
		// the parent to the object to capture, so the array must be non-null. Drawing that object
		// at minus its own X and Y puts its position at the buffer's top-left corner.
		BaseObj relationObj = super.mParent;
		for(int i = 0;i < mRelationParams.length;i++)
		{
			relationObj = BaseObj.getRelationObj(relationObj, mRelationParams[i][0], mRelationParams[i][1]);
		}
		
		//把关联对象绘制到缓存图片中。
		relationObj.draw(mBufferImg.getBufferGraphics(), -relationObj.getX(), -relationObj.getY());
	}
	
	@Override
	public final void draw(MyGraphics g, int x, int y)
	{
		if(!isLive())
		{
			return;
		}

		x += super.mViewArea[0];
		y += super.mViewArea[1];
		if(super.isOutScreen(x, y))
		{
			return ;
		}

		g.drawImage(mBufferImg, x, y);
	}

	@Override
	public final void onDestroy()
	{
		if(mBufferImg != null)
		{
			mBufferImg.onDestroy();
			mBufferImg = null;
		}
		super.onDestroy();
	}
}
