/*
 * Global value that holds a growable list of ints. It is seeded from an int[] default, and the
 * setters call refreshViewList after a change.
 */
package base.data;

import base.platform.BaseConstants;
import java.util.ArrayList;

/**
* #
* @see modes#1 全局队列类通用型
*/
public class IntArrayGlobalData extends BaseGlobalData{

	private ArrayList<Integer> mValue;
	
	/**
	 * # 构造器
	 * @param rowId ID
	 * @param name 数据名
	 * @param value 默认数据
	 */
	public  IntArrayGlobalData( short rowId, String name,Object value ){
		super(BaseConstants.ClassId.GLOBAL_INT_ARRAY, rowId, name);
		
		// A value that is not an int[] throws ClassCastException; a null value leaves mValue null
		// until the first addValue.
		int[] initValue = (int[])value;
		
		if( initValue != null ){
			for( int i = 0; i < initValue.length; i++ ){ addValue( initValue[i] ); }
		}
	}
	
	@Override
	public final void addValue(int newValue){ 
		// Creates the list on first use, so seeding from the constructor works.
		if( mValue == null ){ mValue = new ArrayList<Integer>(); }
		mValue.add(newValue);
	}
	
	public final ArrayList<Integer> getIntArrayList(){ return mValue; }
	
	@Override
	public final void setValue(ArrayList<Integer> newValue){ mValue = newValue; refreshViewList(); }
	
	@Override
	public final int getInt(int idx){ return mValue.get(idx); }
	
	@Override
	public final void setValue(int idx,int  value){ 
		// The stored Integer is unboxed for the comparison, so an equal value skips both the write
		// and the refresh.
		if( mValue.get(idx) != value) {
			mValue.set(idx,value);
			refreshViewList(); 
		} 
	}

	@Override
	public final void addValue(int idx,int  addValue){ 
		// The slot is read before the zero check, so idx must be in range even when addValue is 0;
		// value 3 plus 4 stores 7.
		int value = mValue.get(idx);		
		
		if( addValue != 0) {
			mValue.set(idx,value+addValue);
			refreshViewList(); 
		} 
	}
	/**
     * #
     * @see 公式数据专属销毁方法
     */
    @Override
    public final void onDestroy(){
    	super.onDestroy();
    	if( mValue != null ) { mValue = null; } 
    }
}
