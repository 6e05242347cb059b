/*
 * Global value holding a long parsed from its default string. Setters call refreshViewList only
 * when the stored value actually changes.
 */
package base.data;

import base.platform.BaseConstants;

/**
 * 全局静态变量<br>
 * 自身数据为长整型
 */
public class LongGlobalData extends BaseGlobalData{
	
	/**## 数据内容 */
	private long mValue;
	
	/**
	 * # 构造器
	 * @param rowId ID
	 * @param name 数据名
	 * @param value 默认数据
	 */
	public  LongGlobalData( short rowId, String name,String value ){
		super(BaseConstants.ClassId.GLOBAL_LONG, rowId, name);
		// A null or non-numeric string makes Long.parseLong throw NumberFormatException, so
		// construction fails.
		mValue = Long.parseLong(value);
	}
	
	@Override
	public final long getLong(){ return mValue; }
	
	@Override
	public final void setValue(long value){ 
		// Equal values take the else branch, which writes the same value and skips the refresh.
		if( mValue != value) { mValue = value; refreshViewList(); } else{ mValue = value; }
	}
	@Override
	public final void addValue(long value){ 
		if( value != 0) { mValue += value; refreshViewList(); } else{ mValue += value; }
	}
}
