/*
 * Base for named global values. It passes its class id as the page id as well, and keeps a lazily
 * created list of BaseObj holders that subclasses notify through refreshViewList after a value
 * changes.
 */
package base.data;

import base.obj.BaseObj;

import java.util.ArrayList;

/**
* #
* @see modes #1. 全局数据的父类
*/
public class BaseGlobalData extends BaseGameObjData{
	/**## 数据名 */
	protected String mName;
	/**## 有权限观察修改数据的对象队列 */
	private ArrayList<BaseObj> mObjList;
	
	
	/**
	 * # 构造器
	 * @param clsId 类型ID(同时作为PAGEID)
	 * @param rowId  ROWID
	 * @param name 数据名#
	 */
	public  BaseGlobalData(short clsId ,short rowId,String name){
		super(clsId,clsId,rowId);
		mName = name;
	}
	
	/**
	 * # 本地档名称
	 */
	public final String getName(){ return mName; }
	
	//## 让对象具有修改与观察当前数据的权利
	public final void addBoundler( BaseObj obj ) { 
		// The list is created on first registration, so removeBoundler and refreshViewList must
		// tolerate null.
		if( mObjList == null ){ mObjList = new ArrayList<BaseObj>(); }
		
		// Uses reference identity, so registering the same object twice is a no-op.
		for( int i = 0; i < mObjList.size(); i++ ){
			if( mObjList.get(i) == obj ){ return; }
		}
		mObjList.add(obj);
	}
	//## 禁止对象的修改与观察当前数据的权利
	public final void removeBoundler( BaseObj obj ) { 
		if( mObjList != null ){ mObjList.remove(obj); }
	}
	//##　刷新界面显示队列
	protected final void refreshViewList(){
		if( mObjList != null ){
			for(int i = 0; i < mObjList.size(); i++ ){ }
		}
	}
	/**
     * #
     * @see 公式数据专属销毁方法
     */
    @Override
    public void onDestroy(){
    	mName = null;
		// Empties the list before dropping it.
		if( mObjList != null ){ mObjList.clear();mObjList = null; }
    }
	
}
