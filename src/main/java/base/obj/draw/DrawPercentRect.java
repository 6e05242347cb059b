/*
 * Draws a progress bar whose fill is the ratio of a current value to a maximum, both read from
 * game data or from literal parameters. initAction builds two lists of child draws from the
 * registry, an optional walking sprite and the two data parameters, then calls update. update
 * resolves the data sources and refreshes the children and the view areas. On each draw the
 * mFMDraw list is drawn whole, the mFZDraw list is drawn through a clip sized to the filled length
 * along mDirection, and the sprite is painted at the fill's edge.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.data.BaseGameObjData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.draw.SpriteX;
import base.platform.tools.Tools;

public class DrawPercentRect extends BaseDraw
{
	/**
	 * Selectors for setAction: the mFMDraw list, the mFZDraw list, or the walking sprite.
	 */
	public static final byte OPERATE_FM = 0;
	public static final byte OPERATE_FZ = 1;
	public static final byte OPERATE_FLAG = 2;
	
	private final byte DIRECTION_COL_LEFT = 0;//列表从左到右，填满。
	private final byte DIRECTION_COL_RIGHT = 1;//列表从右到左，填满。
	private final byte DIRECTION_ROW_TOP = 2;//行从上到下，填满。
	private final byte DIRECTION_ROW_BOTTOM = 3;//行从下到上，填满。
	
	/**
	 * Drawn unclipped under the fill; its combined size is this draw's view area and sets the
	 * sprite's cross-axis offset.
	 */
	private BaseDraw[] mFMDraw;
	/**
	 * Drawn through a clip cut to the current fill length; its bounds are kept in mViewAreaFZ.
	 */
	private BaseDraw[] mFZDraw;
	private SpriteX mSprite;

	/**
	 * Left, top, width and height of the mFZDraw list, filled by refreshViewAreaXY and
	 * refreshViewAreaWH.
	 */
	private int[] mViewAreaFZ;
	/**
	 * Passed to Tools.getGameData; element 1 is the literal value when no data object is found,
	 * element 2 the index for GLOBAL_INT_ARRAY data.
	 */
	private int[] mDataParamFZ;
	private int[] mDataParamFM;
	private BaseGameObjData mFZData;
	private BaseGameObjData mFMData;

	/**
	 * Added after the base offset, these shift the mFZDraw list, its clip and the sprite relative
	 * to mFMDraw; they hide BaseDraw's fields of the same name, which are reached through super.
	 */
	private byte mDirection;
	private short mDisX;
	private short mDisY;
	
	public DrawPercentRect(BaseObj parent, short pageId, short rowId)
	{
		super(parent, BaseConstants.ClassId.DRAW_PERCENT_DRAW, pageId, rowId);

		mViewAreaFZ = new int[4];
	}

	@Override
	protected final void initAction()
	{
		// Fields are read in a fixed order: direction, mFZDraw page/id pairs and offsets, mFMDraw
		// pairs and offsets, own X and Y offsets, sprite id, then the two data parameter arrays.
		int index = 0;

		AllUseData data = super.getSelfData();
		
		//方向
		mDirection = data.getByte(index++);
		short[][] pageAndId = data.getShortArray2(index++);
		short[][] disXY = data.getShortArray2(index++);
		if(pageAndId != null)
		{
			//前置图片
			mFZDraw = new BaseDraw[pageAndId.length];
			for(int i = 0; i < mFZDraw.length; i++)
			{
				mFZDraw[i] = (BaseDraw)Tools.getCtrl().getElementFromRegistry(super.mParent, pageAndId[i]);
				mFZDraw[i].init();
				// An offset is used only when the offsets array has an entry for this index;
				// otherwise it defaults to 0,0.
				if(disXY != null && i < disXY.length && disXY[i] != null)
				{
					mFZDraw[i].initDisXY(disXY[i][0], disXY[i][1]);
				}
				else
				{
					mFZDraw[i].initDisXY((short)0, (short)0);
				}
			}
		}
		else
		{
			mFZDraw = null;
		}
		
		pageAndId = data.getShortArray2(index++);
		disXY = data.getShortArray2(index++);
		if(pageAndId != null)
		{
			//图片
			mFMDraw = new BaseDraw[pageAndId.length];
			for(int i = 0; i < mFMDraw.length; i++)
			{
				mFMDraw[i] = (BaseDraw)Tools.getCtrl().getElementFromRegistry(super.mParent, pageAndId[i]);
				mFMDraw[i].init();
				if(disXY != null && i < disXY.length && disXY[i] != null)
				{
					mFMDraw[i].initDisXY(disXY[i][0], disXY[i][1]);
				}
				else
				{
					mFMDraw[i].initDisXY((short)0, (short)0);
				}
			}
		}
		else
		{
			mFMDraw = null;
		}

		mDisX = data.getShort(index++);
		mDisY = data.getShort(index++);
		//行走的精灵
		short spxId = data.getShort(index++);
		// -128 means no walking sprite is drawn.
		if(spxId != -128)
		{
			mSprite = Tools.getCtrl().createSpx(spxId);
		}
		else
		{
			mSprite = null;
		}

		mDataParamFZ = data.getIntArray(index++);
		mDataParamFM = data.getIntArray(index++);
		// Called last so the data sources and view areas exist before the first draw.
		update();
	}

	@Override
	protected final void refreshViewAreaXY()
	{
		//把边框的位置加上在对象绘制列表中的偏移设置给mViewArea
		super.refreshViewAreaXY(super.mDisX + Tools.getDrawListLeft(mFMDraw), super.mDisY + Tools.getDrawListTop(mFMDraw));
		// These bounds leave out super.mDisX, since draw adds them to an origin that already
		// includes it.
		mViewAreaFZ[0] = Tools.getDrawListLeft(mFZDraw);
		mViewAreaFZ[1] = Tools.getDrawListTop(mFZDraw);
	}
	
	@Override
	protected final void refreshViewAreaWH()
	{
		super.refreshViewAreaWH(Tools.getViewW(mFMDraw), Tools.getViewH(mFMDraw));
		mViewAreaFZ[2] = Tools.getViewW(mFZDraw);
		mViewAreaFZ[3] = Tools.getViewH(mFZDraw);
	}
	
	/**
	 * fix equal to 1 forces the action. For OPERATE_FM or OPERATE_FZ a non-negative idx sets one
	 * entry and a negative idx sets every entry; entries are cast to DrawSpriteX, so the chosen
	 * list must hold sprite draws.
	 */
	public final void setAction(byte operate, byte idx, short action, byte fix)
	{
		boolean isFixedAct = false;
		if(fix == 1)
		{
			isFixedAct = true;
		}

		if(operate == DrawPercentRect.OPERATE_FLAG)
		{
			mSprite.setAction(action, isFixedAct);
		}
		else
		{
			BaseDraw[] draws = null;
			if(operate == DrawPercentRect.OPERATE_FM)
			{
				draws = mFMDraw;
			}
			else if(operate == DrawPercentRect.OPERATE_FZ)
			{
				draws = mFZDraw;
			}

			if(idx >= 0)
			{
				((DrawSpriteX)draws[idx]).setAction(action, isFixedAct);
			}
			else
			{
				for(int i = 0; i < draws.length; i++)
				{
					((DrawSpriteX)draws[i]).setAction(action, isFixedAct);
				}
			}
		}
	}

	private final void getParam(int[] data, boolean isFZ)
	{
		// data[0] picks the source: the parent's parent, the parent, a target or dependent object
		// chosen by data[1], the resource object, or global int or int array data at data[1]. isFZ
		// picks the field; unknown types and a null parent leave both unchanged.
		switch(data[0])
		{
			case BaseConstants.ParamType.SELF_PARENT_EXTENDS_PARAM:
			{
				if(super.mParent != null){
					if(isFZ){
						mFZData = super.mParent.getParrent().getExtends();
					}else{
						mFMData = super.mParent.getParrent().getExtends();
					}
					
				}

				break;
			}
			case BaseConstants.ParamType.SELF_EXTENDS_PARAM:
			{
				if(super.mParent != null){
					if(isFZ){
						mFZData = super.mParent.getExtends();
					}else{
						mFMData = super.mParent.getExtends();
					}
				}
				break;
			}
			case BaseConstants.ParamType.SELF_TARGET_OBJ_EXTENDS_PARAM:
			{
				if(super.mParent != null){
					if(isFZ){
						mFZData = super.mParent.getTargetObj(data[1]).getExtends();
					}else{
						mFMData = super.mParent.getTargetObj(data[1]).getExtends();
					}
				}
				break;
			}
			case BaseConstants.ParamType.SELF_DEPAND_OBJ_EXTENDS_PARAM:
			{
				if(super.mParent != null){
					if(isFZ){
						mFZData = super.mParent.getDepandObj(data[1]).getExtends();
					}else{
						mFMData = super.mParent.getDepandObj(data[1]).getExtends();
					}
					
				}
				break;
			}
			case BaseConstants.ParamType.SELF_RESOURCE_OBJ_EXTENDS_PARAM:
			{
				//选定顶层对象
				if(super.mParent != null && super.mParent.getResourceObj() != null){
					if(isFZ){
						mFZData = super.mParent.getResourceObj().getExtends();
					}else{
						mFMData = super.mParent.getResourceObj().getExtends();
					}
				}
				break;
			}
			case BaseConstants.ParamType.GLOBAL_INT_PARAM:
			{
				if(isFZ){
					mFZData = Tools.getCtrl().getGlobalIntData(data[1]);
				}else{
					mFMData = Tools.getCtrl().getGlobalIntData(data[1]);
				}
				break;
			}
			case BaseConstants.ParamType.GLOBAL_INT_ARRAY_PARAM:
			{
				if(isFZ){
					mFZData = Tools.getCtrl().getGlobalIntArrayData(data[1]);
				}else{
					mFMData = Tools.getCtrl().getGlobalIntArrayData(data[1]);
				}
				break;
			}
			default:
			{
				
			}
		}
	}

	//精灵相对于进度条另一方向的偏移，取边框宽或高的一半
	private final int getDis(){
		// Columns use half the mFMDraw height and rows half its width; a frame 20 high places a
		// column sprite 10 below the top.
		int dis = 0;
		if(mDirection == DIRECTION_COL_LEFT || mDirection == DIRECTION_COL_RIGHT){
			dis = Tools.getViewH(mFMDraw) / 2;
		}else{
			dis = Tools.getViewW(mFMDraw) / 2;
		}
		return dis;
	}
	
	@Override
	public final void update()
	{
		if(super.mParent == null){
			return ;
		}
		
		// Sources are looked up again on every update, so a changed parent or global value is
		// picked up.
		mFZData = Tools.getGameData(super.mParent, mDataParamFZ);
		mFMData = Tools.getGameData(super.mParent, mDataParamFM);

		int i = 0;
		if(mFZDraw != null){
			for(i = 0; i < mFZDraw.length; i++){
				if(Tools.needRefreshDraw(mFZDraw[i]))
				{
					mFZDraw[i].update();
				}
			}
		}

		if(mFMDraw != null)
		{
			for(i = 0; i < mFMDraw.length; i++)
			{
				if(Tools.needRefreshDraw(mFMDraw[i])){
					mFMDraw[i].update();
				}
			}
		}
		
		refreshViewAreaWH();
		refreshViewAreaXY();
	}

	@Override
	public final void draw(MyGraphics g, int x, int y)
	{
		if(!isLive())
		{
			return ;
		}
		x += super.mDisX;
		y += super.mDisY;
		
		if(super.isOutScreen(x, y))
		{
			return ;
		}

		int i = 0;

		int cur_value = 0;
		int max_value = 1;
		
		// GLOBAL_LONG is cast to int and keeps only the low 32 bits. With no data object, element
		// 1 of the parameter is taken as the value itself.
		if(mFZData != null){
			if(mFZData.getClassId() == BaseConstants.ClassId.GLOBAL_INT)
			{
				cur_value = mFZData.getInt();
			}
			else if(mFZData.getClassId() == BaseConstants.ClassId.GLOBAL_LONG)
			{
				cur_value = (int)mFZData.getLong();
			}
			else if(mFZData.getClassId() == BaseConstants.ClassId.GLOBAL_INT_ARRAY)
			{
				cur_value = mFZData.getInt(mDataParamFZ[2]);
			}
			else
			{
				cur_value = mFZData.getInt(mDataParamFZ[1]);
			}
		}
		else
		{
			cur_value = mDataParamFZ[1];
		}

		if(cur_value < 0){
			cur_value = 0;
		}

		if(mFMData != null){
			if(mFMData.getClassId() == BaseConstants.ClassId.GLOBAL_INT)
			{
				max_value = mFMData.getInt();
			}
			else if(mFMData.getClassId() == BaseConstants.ClassId.GLOBAL_LONG)
			{
				max_value = (int)mFMData.getLong();
			}
			else if(mFMData.getClassId() == BaseConstants.ClassId.GLOBAL_INT_ARRAY)
			{
				max_value = mFMData.getInt(mDataParamFM[2]);
			}
			else
			{
				max_value = mFMData.getInt(mDataParamFM[1]);
			}
			
		}
		else
		{
			max_value = mDataParamFM[1];
		}

		// Clamping keeps the fill from running past the end of the bar.
		if(cur_value > max_value)
		{
			cur_value = max_value;
		}

		int fmH = super.mViewArea[3];
		
		int fzW = mViewAreaFZ[2];
		int fzH = mViewAreaFZ[3];
		
		int curLen = 0;//最终画出的长度
		boolean isFullDraw = false;//为真说明全绘制。为假说明绘制部分区域。
		// Both column directions measure the fill along the width; both row directions measure it
		// along the height.
		if(mDirection <= DIRECTION_COL_RIGHT)
		{
			// For example, a front 100 wide with cur 30 and max 120 gives curLen 25. The product
			// can overflow int for very large values.
			// A maximum of 0 is reached by the clamped value, so it draws the bar full.
			curLen = max_value == 0 ? fzW : fzW * cur_value / max_value;
			if(curLen > fzW)
			{
				isFullDraw = true;
			}
		}
		else
		{
			curLen = max_value == 0 ? fzH : fzH * cur_value / max_value;
			if(curLen > fzH)
			{
				isFullDraw = true;
			}
		}
		
		int drawX = 0;
		int drawY = 0;
		int drawW = 0;
		int drawH = 0;
		// A full draw paints both lists without a clip and returns before the own offsets are
		// applied.
		if(isFullDraw)
		{
			if(mFMDraw != null)
			{
				for(i = 0; i < mFMDraw.length; i++)
				{
					mFMDraw[i].draw(g, x, y);
				}
			}
			
			if(mFZDraw != null)
			{
				for(i = 0; i < mFZDraw.length; i++)
				{
					mFZDraw[i].draw(g, x, y);
				}
			}
			
			if(mSprite != null)
			{
				int dis = getDis();
				if(mDirection == DIRECTION_COL_LEFT)
				{
					mSprite.paint(g, x + curLen, y + dis);
				}
				else if(mDirection == DIRECTION_COL_RIGHT)
				{
					mSprite.paint(g, x, y + dis);
				}
				else if(mDirection == DIRECTION_ROW_TOP)
				{
					mSprite.paint(g, x + dis, y + curLen);
				}
				else if(mDirection == DIRECTION_ROW_BOTTOM)
				{
					mSprite.paint(g, x + dis, y);
				}
			}
			return ;
		}
		else
		{
			if(mFMDraw != null)
			{
				for(i = 0; i < mFMDraw.length; i++)
				{
					mFMDraw[i].draw(g, x, y);
				}
			}
		}
		
		// tempX and tempY keep the position without the own offsets; the sprite uses them for its
		// cross-axis position.
		int tempX = x;
		int tempY = y;
		x += mDisX;
		y += mDisY;
		
		// The current clip is saved so it can be restored after the clipped front draw.
		int dstClipX = g.getClipX();
		int dstClipY = g.getClipY();
		int dstClipW = g.getClipW();
		int dstClipH = g.getClipH();

		//前置图片填充起来。
		if(cur_value < max_value)
		{
			// Only a partial fill narrows the clip; when cur equals max the front is drawn whole.
			// Columns clip to curLen wide by the mFMDraw height, and rows to the front width by
			// curLen high.
			drawX = mViewAreaFZ[0];
			drawY = mViewAreaFZ[1];
			drawW = curLen;
			drawH = fmH;
			
			drawX += x;
			drawY += y;

			if(mDirection == DIRECTION_COL_LEFT)
			{
			}
			else if(mDirection == DIRECTION_COL_RIGHT)
			{
				// Right-to-left fills keep the right end: with a front 100 wide and curLen 25, the
				// clip starts 75 in.
				drawX += fzW - curLen;
			}
			else if(mDirection == DIRECTION_ROW_TOP)
			{
				drawW = fzW;
				drawH = curLen;
			}
			else if(mDirection == DIRECTION_ROW_BOTTOM)
			{
				// Bottom-to-top fills start the clip fzH minus curLen down, for example 30 for a
				// height of 40 and curLen 10.
				drawY += fzH - curLen;
				drawW = fzW;
				drawH = curLen;
			}
			
			g.setClipNoMoreThanCurrent(drawX, drawY, drawW, drawH);
		}

		if(mFZDraw != null)
		{
			for(i = 0; i < mFZDraw.length; i++)
			{
				mFZDraw[i].draw(g, x, y);
			}
		}

		//还原裁剪
		g.setClip(dstClipX, dstClipY, dstClipW, dstClipH);

		// The sprite is painted after the clip is restored so it is not cut off. It moves along
		// the fill edge from the offset origin and is centred on the cross axis from the origin
		// without the own offsets.
		if(mSprite != null)
		{
			drawW = getDis();
			if(mDirection == DIRECTION_COL_LEFT)
			{
				mSprite.paint(g, x + curLen, tempY + drawW);
			}
			else if(mDirection == DIRECTION_COL_RIGHT)
			{
				mSprite.paint(g, x + fzW - curLen, tempY + drawW);
			}
			else if(mDirection == DIRECTION_ROW_TOP)
			{
				mSprite.paint(g, tempX + drawW, y + curLen);
			}
			else if(mDirection == DIRECTION_ROW_BOTTOM)
			{
				mSprite.paint(g, tempX + drawW, y + fzH - curLen);
			}
		}
		//测试时画外接矩形。
		super.drawTestRect(g, x, y);
	}

	@Override
	public final void onDestroy()
	{
		// Children are destroyed before the base class cleanup.
		mViewAreaFZ = null;
		
		int i = 0;
		if(mFZDraw != null)
		{
			for(i = 0; i < mFZDraw.length; i++)
			{
				mFZDraw[i].onDestroy();
				mFZDraw[i] = null;
			}
			mFZDraw = null;
		}

		if(mFMDraw != null)
		{
			for(i = 0; i < mFMDraw.length; i++)
			{
				mFMDraw[i].onDestroy();
				mFMDraw[i] = null;
			}
			mFMDraw = null;
		}
		super.onDestroy();
	}
	
}
