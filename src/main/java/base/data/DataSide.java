/*
 * Keeps the list of BaseObj units under management. Callers add or remove units, and removeAllList
 * empties the list after handling the unit at its head.
 */
package base.data;

import base.obj.BaseObj;
import base.platform.BaseConstants;

import java.util.ArrayList;

//数据管理器
public class DataSide{
	
	private ArrayList<BaseObj> mObjList; //## 数据管理队列
	
	//## 数据管理器器
	public  DataSide(){ mObjList = new ArrayList<BaseObj>(); }
	
	//## 获取数据管理队列
	public final ArrayList<BaseObj> getObjList(){ return mObjList; }	
	
	//## 增加一个单位对象到管理器
	public final void addObj(BaseObj obj){ mObjList.add(obj); }
	
	//## 清除一个单位对象到管理器
	public final void remove(BaseObj obj){ mObjList.remove(obj); }

	//## 清除管理器
	public final void removeAllList(){
		if( mObjList != null ){
			final int length = mObjList.size();
			
			BaseObj obj;
			
			for(int i = 0; i < length; i++ ){
				// Reads index 0 on every pass; an ALREADY_DEL unit is removed, any other unit is
				// passed -128 through changeLiveType and stays at the head.
				obj = mObjList.get(0);
								
				if( obj.getLiveType() == BaseConstants.LiveType.ALREADY_DEL ){ mObjList.remove(0); }
				else{ obj.changeLiveType((byte)-128); }
			}
			// Empties the list whatever the loop left in it.
			mObjList.clear();
		}
	}
	
	public final void onDestroy(){
		mObjList.clear();
		mObjList = null;
	}
}
