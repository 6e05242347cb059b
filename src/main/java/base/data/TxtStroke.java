/*
 * Reads text-stroke settings from this element's row: an int[][] of stroke parameters in slot 0
 * and a short[][] of positions in slot 1.
 */
package base.data;

import base.obj.BaseElement;
import base.platform.BaseConstants;

/**
 * #
 * @see modes #1.文字描边数据
 */

public class TxtStroke extends BaseElement{
	
	/**## 高亮描边结构数列 */
	private int[][] mStrokeParam; 
	
	/**## 描边位置 */
	private short[][] mDisXY; 	
	
	/**
	 * # 构造器
	 */
	public  TxtStroke(short pageId,short rowId){
		super(BaseConstants.ClassId.TXT_STROKE,pageId,rowId);
	}
	
	@Override
	public final void initAction(){
		final AllUseData data = super.getSelfData();
		
		// Slots are read in fixed order; a mismatched type throws ClassCastException.
		int idx = 0;
		//描边属性
		mStrokeParam = data.getIntArray2(idx++);
		mDisXY = data.getShortArray2(idx++);
	}

	public final int[][] getStrokeParam(){ return mStrokeParam; }
	
	public final short[][] getDisXY(){ return mDisXY; }
	
}
