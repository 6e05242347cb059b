/*
 * Loads a grid of tile values from this element's row: row count, column count, tile width, tile
 * height, then a flat short array. initAction rebuilds the array as a rows-by-columns table.
 */
package base.data;

import base.obj.BaseElement;
import base.platform.BaseConstants;

/**
 * #
 * @see modes #1.元素格的数据
 */

public class TileData extends BaseElement{
	
	/**## 行 */
	private short mRows;
	/**## 列 */
	private short mCols;
	/**## 单位格宽 */
	private short mTileW;
	/**## 单位格高 */
	private short mTileH;
	/**## 每个的数据格内容 */
	private short[][] mTileData;
	
	/**
	 * # 构造器
	 */
	public  TileData(short pageId,short rowId){
		super(BaseConstants.ClassId.TILE_DATA,pageId,rowId);
	}
	
	@Override
	public final void initAction(){
		final AllUseData data = getSelfData();
		
		// Slot order is fixed: rows, cols, width, height, data; initData must run after mRows and
		// mCols are set.
		int idx = 0;
		
		//行
		mRows = data.getShort(idx++);
		//列
		mCols = data.getShort(idx++);
		//单位格宽
		mTileW = data.getShort(idx++);
		//单位格高
		mTileH = data.getShort(idx++);
		//每个的数据格
		initData(data.getShortArray(idx++));
		
	}
	
	private final void initData(short[] data){
		// The flat array is row-major and needs at least rows*cols entries; with 4 columns, cell
		// (1,2) reads index 4*1+2 = 6.
		mTileData = new short[mRows][mCols];
		
		for(int i = 0;i < mTileData.length;i++){
			for(int j = 0;j < mTileData[i].length;j++){
				mTileData[i][j] = data[mCols*i+j];
				
				// Raw 0 becomes -128 to mark an empty cell, positives shift down by one (5 becomes
				// 4), and negatives are kept as they are.
				if( mTileData[i][j] == 0) { mTileData[i][j] = (short)-128; }
				else if( mTileData[i][j] > 0 ){ mTileData[i][j]-=1; }
				
			}
		}
	}
	
	/**
	 * #
	 * @see 独有方法 获得列
	 */
	public final short getCols(){ return mCols; }
	
	/**
	 * #
	 * @see 独有方法 获得行
	 */
	public final short getRows(){ return mRows; }
	
	/**
	 * #
	 * @see 独有方法 获得单元格宽
	 */
	public final short getTileW(){ return mTileW; }
	
	/**
	 * #
	 * @see 独有方法 获得单元格高
	 */
	public final short getTileH(){ return mTileH; }
	
	/**
	 * #
	 * @see 独有方法 获得静态数据
	 */
	public final short[][] getTileData(){ return mTileData; }

	@Override
	public final void onDestroy(){
		// Drops the grid before the base element cleans up.
		mTileData = null;
		super.onDestroy();
	}
}
