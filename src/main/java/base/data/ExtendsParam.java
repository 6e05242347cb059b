package base.data;

import base.obj.BaseObj;
import base.platform.BaseConstants;

/**
* #
* @see  modes 自身扩展参数简易版
*/
public class ExtendsParam extends BaseGameObjData{
	/**## 父对象 */
	private BaseObj mParrent;
	/**## 参数数据 */
	private AllUseData mData;
	
	/**
	 * # 构造器
	 * @param parrent 父对象
	 * @param pageId PAGE
	 * @param rowId 自己ID
	 */
	public  ExtendsParam( BaseObj parrent ,short pageId,short rowId){
		// The parent class id is fixed at 75 for all extension parameters.
		super(BaseConstants.ClassId.EXTENDS_PARAM,pageId,rowId);
		mParrent = parrent;
	}
	
	/**
	 * # 构造器
	 * @param parrent 父对象
	 * @param source 来源数据
	 */
	public  ExtendsParam( BaseObj parrent ,ExtendsParam source ){
		// Copies the source's data through init, which ends in initAction making a separate data
		// array.
		super(BaseConstants.ClassId.EXTENDS_PARAM,source.getPageId(),source.getRowId());
		mParrent = parrent;
		
		init( source.getData() );
		
	}
	//# 多态扩展初始化方法
	@Override
	public final void initAction(AllUseData data){ mData= new AllUseData(data); }
	//# 获取数据
	public final AllUseData getData(){ return mData; }
	//# 获取整型数值
	@Override
	public final int getInt(int idx){
		// Reads through to the copied data, so a null slot returns -128 as AllUseData does.
		return mData.getInt(idx);		
	}
	//## 设定整型数值
	@Override
	public final void setValue(int idx,int  value){ 	
		mData.setInt(idx, value); 
	}
	//## 修改整型数值
	@Override
	public final void addValue(int idx,int value){ 
		mData.addInt(idx, value);  
	}
	//## 获取整型数组
	@Override
	public final int[] getIntArray(int idx){ 
		return mData.getIntArray(idx); 
	}
	//## 获取字符串
	@Override
	public final String getString(int idx){  
		return mData.getString(idx); }
	/**
	 * #
	 * @see		数据销毁
	 */
	@Override
	public final void onDestroy(){ 
		// Releases only this copy; the source data is left intact.
		if( mData != null ){ mData.onDestroy(); mData = null; }
		mParrent = null; 
		
	}
}
