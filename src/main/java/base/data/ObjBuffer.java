/*
 * Pool of idle BaseObj instances for one page and row. Objects enter only while their live type is
 * ABS_SLEEP. getSleepObj hands out the first one still asleep and drops entries that have woken.
 */
package base.data;

import base.obj.BaseObj;
import base.platform.BaseConstants;

import java.util.ArrayList;

/**
 * #
 * @see modes #1. 对象缓存池
 */

public class ObjBuffer{
	
	/**## 页面索引 */
	private short mPageId;
	/**## 行索引 */
	private short mRowId;
	/**## 空闲对象队列 */
	private ArrayList<BaseObj> mObjList; 
	/**
	 * # 构造器
	 */
	public  ObjBuffer( short pageId,short rowId ){
		mPageId = pageId;
		mRowId = rowId;
		mObjList = new ArrayList<BaseObj>();
	}
	
	/**
	 * #
	 * @see 添加空闲对象
	 */
	public final void addSleepObj(BaseObj value){  
		// Objects in any other live state are ignored without notice.
		if( value.getLiveType() == BaseConstants.LiveType.ABS_SLEEP ){
			// contains uses equals, so an object already in the pool is not added twice.
			if( !mObjList.contains(value) ){  
				mObjList.add(value); 
			}
		}
	}
	
	/**
	 * #
	 * @see 消除空闲对象
	 */
	public final void removeSleepObj(BaseObj value){ 
		mObjList.remove(value); 
	}
	
	/**
	 * #
	 * @see 销毁所有队列
	 */
	public final void removeAllSleepObj(){ 
		if( mObjList.size() >= 1 ){
			// Destroys from a copied array, so the loop does not depend on the list staying
			// unchanged while onDestroy runs.
			BaseObj[] removeList = new BaseObj[mObjList.size()];

			for(int i = 0;i < removeList.length;i++){
				removeList[i] = mObjList.get(i);
			}
			
			
			for(int i = 0;i < removeList.length;i++){
				
				removeList[i].onDestroy();
				removeList[i] = null;
			}
			
			mObjList.clear();
			
		} 
	}
	
	/**
	 * #
	 * @see 获得缓存队列
	 */
	public final ArrayList<BaseObj> getSleepObjList(){ return mObjList; }
	
	/**
	 * #
	 * @see 获得空闲对象
	 */
	public final BaseObj getSleepObj(){
		BaseObj re = null;
		// After a removal, i-- and i++ cancel out, so each pass examines index 0 until an
		// ABS_SLEEP object is found or the list empties, giving null.
		for(int i = 0;mObjList.size() > 0;i++){
			if( mObjList.get(i).getLiveType() == BaseConstants.LiveType.ABS_SLEEP ){
				// The returned object stays in the pool; callers must remove it with
				// removeSleepObj.
				re = mObjList.get(i);
				break;
			}
			else{
				mObjList.remove(i);
				i--;
			}
		}
		
		return re;
	}
}
