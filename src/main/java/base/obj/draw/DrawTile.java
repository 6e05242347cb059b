/*
 * Draws a grid of image tiles described by a TileData that is looked up from the registry and
 * initialised in initAction. initDrawData then loads one image for each distinct non-negative tile
 * index, so draw only has to index into mImage. The pixel size that initAction computes is
 * reported to the base class as the view area size through refreshViewAreaWH. onDestroy releases
 * the images and the TileData before the base class cleanup.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.data.TileData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.BaseImage;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class DrawTile extends BaseDraw {

	private short mFirstTileImgId;
	/**
	 * Indexed by tile value; slots for values that no cell uses stay null.
	 */
	private BaseImage[] mImage;
	private TileData mDrawData;
	private int mWidth, mHeight;

	public DrawTile(BaseObj source, short pageId, short rowId)
	{
		super(source, BaseConstants.ClassId.DRAW_TILE, pageId, rowId);
	}
	/**
	 * Data slot 0 is the first image id and slot 1 the registry path of the TileData; init must
	 * run before its sizes are read.
	 */
	protected final void initAction()
	{
		AllUseData data = getSelfData();
		int idx = 0;
		mFirstTileImgId = data.getShort(idx++);
		mDrawData = (TileData)Tools.getCtrl().getElementFromRegistry(mParent, data.getShortArray(idx++));
		mDrawData.init();
		
		// The size is grid cells times tile size, for example 10 columns of 16 pixel tiles give a
		// width of 160.
		mWidth = mDrawData.getCols() * mDrawData.getTileW();
		mHeight = mDrawData.getRows() * mDrawData.getTileH();
		
		initDrawData();
	}
	protected final void refreshViewAreaWH()
	{
		super.refreshViewAreaWH(mWidth, mHeight);
	}
	private final void initDrawData()
	{
		if (mDrawData != null){
			ArrayList<Short> useImg = new ArrayList<Short>();
			// If no cell is non-negative, useImg stays empty and mImage stays null.
			int maxImgIndex = -128;
			short[][] data = mDrawData.getTileData();
			for (int i = 0; i < data.length; i++){
				for (int j = 0; j < data[i].length; j++){
					if (data[i][j] >= 0){
						if (data[i][j] > maxImgIndex){
							maxImgIndex = data[i][j];
						}
						addToImgList(useImg, data[i][j]);
					}
				}
			}
			if (useImg.size() > 0){
				// For tile values {0, 3, 3, -1}, useImg holds [0, 3] and mImage gets length 4,
				// with slots 1 and 2 left null.
				mImage = new BaseImage[maxImgIndex + 1];
				for (int i = 0; i < mImage.length; i++) mImage[i] = null;
				for (int i = 0; i < useImg.size(); i++){
					// The image id is the tile value plus the first id, so with a first id of 20,
					// tiles 0 and 3 load images 20 and 23.
					mImage[useImg.get(i)] = Tools.getCtrl().createImage((short)(useImg.get(i) +  mFirstTileImgId));
				}
				useImg.clear();
			}
		}
	}
	/**
	 * This is a linear scan, so each tile value is added once however many cells use it.
	 */
	private final void addToImgList(ArrayList<Short> useImg, short id)
	{
		for (int i = 0; i < useImg.size(); i++){
			if (useImg.get(i) == id) return;
		}
		useImg.add(id);
	}
	public final void draw(MyGraphics g, int x, int y)
	{
		if (!isLive()) return;
		// Shifts by the view area offset, and the out-of-screen check then uses the shifted
		// position.
		x += mViewArea[0];
		y += mViewArea[1];
		if (isOutScreen(x, y)) return;
		short[][] data = mDrawData.getTileData();
		short tileW = mDrawData.getTileW();
		short tileH = mDrawData.getTileH();
		for (int j = 0; j < data.length; j++){
			// Row j is drawn at y + j * tileH, and each column adds tileW to rx.
			int destY = y + j * tileH;
			int rx  = x;
			for (int i = 0; i < data[j].length; i++, rx += tileW){
				// Negative values are empty cells, as in initDrawData.
				if (data[j][i] >= 0){
					g.drawImage(mImage[data[j][i]], rx, destY);
				}
			}
		}
		drawTestRect(g, x, y);
	}
	
	public final void onDestroy()
	{
		if (mImage != null){
			for (int i = 0; i < mImage.length; i++){
				if (mImage[i] != null){
					// Each loaded image is released with false and its slot cleared before the
					// array itself is dropped.
					mImage[i].onDestroy(false);
					mImage[i] = null;
				}
			}
			mImage = null;
		}
		if (mDrawData != null){
			mDrawData.onDestroy();
			mDrawData = null;
		}
		super.onDestroy();
	}
}
