package base.data;

import base.platform.BaseConstants;

/**
 * #
 * @see modes# 1 整型静态全局变量简易版
 */
public class IntGlobalData extends BaseGlobalData{
	/**## 数据内容 */
	private int mValue;
	
	/**
	 * # 构造器
	 * @param rowId Excel-ID
	 * @param name 变量名
	 * @param value 数据
	 */
	public  IntGlobalData( short rowId, String name, Object value ){
		// The default must be an Integer; null throws when unboxed.
		super(BaseConstants.ClassId.GLOBAL_INT, rowId, name);
		mValue = (Integer)value;
	}
	
	@Override
	public final int getInt(){ return mValue; }
	
	@Override
	public final void setValue(int value){ 
		// Listeners are refreshed only when the value actually changes.
		if( mValue != value) { mValue = value; refreshViewList(); } else{ mValue = value; }
	}
	@Override
	public final void addValue(int value){ 
		// A zero increment changes nothing and triggers no refresh.
		if( value != 0) { mValue += value; refreshViewList(); } else{ mValue += value; }
	}
}
