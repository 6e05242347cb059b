/*
 * A grid of tiles read from stored data: an offset, row and column counts, a tile size and a flat
 * row-major array of tile values. Its bounds come from the counts times the tile size, and it
 * never reports touching another area. In non-final builds, draw fills each tile whose value is 1
 * or more with a color the test controller picks from that value.
 */
package base.obj.area;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;
import base.test.TestController;

public class TileRect extends BaseArea {
	private short[] mTileData;
	private short mRows;
	private short mCols;
	private short mTileW;
	private short mTileH;

	public TileRect(BaseObj parrent, short pageId, short rowId) {
		super(parrent, BaseConstants.ClassId.RECT_TILE_SHORT, pageId, rowId);
	}

	@Override
	public final void initAction() {
		AllUseData l_data = super.getSelfData();
		int l_off = 0;
		mX = l_data.getShort(l_off++);
		mY = l_data.getShort(l_off++);
		mRows = l_data.getShort(l_off++);
		mCols = l_data.getShort(l_off++);
		mTileW = l_data.getShort(l_off++);
		mTileH = l_data.getShort(l_off++);
		// The tile array must hold at least mRows * mCols entries, indexed as row * mCols + col.
		mTileData = l_data.getShortArray(l_off++);
	}

	@Override
	public final int getLeft() {
		return mX;
	}

	@Override
	public final int getRight() {
		// The width is columns times tile width, e.g. mX 0 with 5 columns of 16 gives a right edge
		// of 80.
		return mX + mCols * mTileW;
	}

	@Override
	public final int getTop() {
		return mY;
	}

	@Override
	public final int getBottom() {
		return mY + mRows * mTileH;
	}

	@Override
	public final int getW() {
		return mCols * mTileW;
	}

	@Override
	public final int getH() {
		return mRows * mTileH;
	}

	@Override
	public final boolean isTouchArea(BaseArea area) {
		// Returns false for any input, so tile grids never take part in area touch checks.
		return false;
	}

	public final short getRows() {
		return mRows;
	}

	public final short getCols() {
		return mCols;
	}

	public final short getTileW() {
		return mTileW;
	}

	public final short getTileH() {
		return mTileH;
	}

	public final short[] getTileData() {
		return mTileData;
	}

	@Override
	public final void draw(MyGraphics g, int forWhat) {
		if (!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE) {
			TestController test = Tools.getTestCtrl();
			if (test != null) {
				int tile = 0;
				int color = 0;
				int left = 0;
				int top = 0;
				for (int row = 0; row < mRows; row++) {
					tile = row * mCols;
					for (int col = 0; col < mCols; col++) {
						// Values below 1 count as empty tiles and are skipped.
						if (mTileData[tile + col] >= 1) {
							color = Tools.getTestCtrl().getDrawTileColor(
									mTileData[tile + col]);
							// A tile sits at the owner's view position plus the local offset plus
							// its index times the tile size, e.g. col 2, tile width 16 and mX 4
							// place it 36 to the right of the owner's view x.
							left = mParrent.getViewX() + mTileW * col;
							left += mX;
							top = mParrent.getViewY() + mTileH * row;
							top += mY;
							g.fillAlphaRect(BaseConstants.Color.ALPHA_NOT_THROUGH, color, left, top, mTileW,
									mTileH);
						}
					}
				}
			}
		}
	}

}
