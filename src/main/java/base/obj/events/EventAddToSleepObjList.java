/*
 * Creates or pulls objects, puts them in the absolute sleep live type, and adds them to the
 * controller's sleep buffer. mNumber[i] gives the count for row i. initAction never calls
 * initReturn, so doEvent returns the default value of 0.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.obj.boundle.BaseBoundle;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class EventAddToSleepObjList extends BaseEvent  {
	
	private short[][] mBoundleList, mObjList;
	private short[] mNumber;
	
	public EventAddToSleepObjList(short pageId, short rowId)
	{
		super(BaseConstants.ClassId.EVENT_ADD_TO_SLEEP_LIST, pageId, rowId);
	}
	protected void initAction(AllUseData data)
	{
		int idx = 0;
		mBoundleList = data.getShortArray2(idx++);
		mObjList = data.getShortArray2(idx++);
		mNumber = data.getShortArray(idx++);
	}
	public final int doEvent(BaseObj source,  SendParamContainer paramContainer)
	{
		// When bundles are given, the object list is not used at all.
		if (mBoundleList != null){
			for (int i = 0; i < mBoundleList.length; i++){
				if (mBoundleList[i] != null){
					BaseBoundle bBoundle = (BaseBoundle)Tools.getCtrl().getElementFromRegistry(
						source, mBoundleList[i]);
					// init runs on every call, before the class id is checked.
					bBoundle.init();
					//批量释放对象的
					if (bBoundle.getClassId() == BaseConstants.ClassId.BOUNDLE_OBJ_LIST){
						ArrayList<BaseObj> boundleObjList;
						BaseObj obj;
						// For a list bundle, each count fetches a whole list and puts every object
						// in it to sleep.
						for (int m = 0; m < mNumber[i]; m++){
							boundleObjList = bBoundle.getBoundleObjList(true);
							// A null list ends the whole event, so any bundles that come later are
							// not processed.
							if (boundleObjList == null) return mReturnValue;
							for (int j = 0; j < boundleObjList.size(); j++){
								obj = boundleObjList.get(j);
								obj.changeLiveType(BaseConstants.LiveType.ABS_SLEEP, false);
								//添加到回收list里；
								Tools.getCtrl().addToSleepBufferObj(obj);
							}
						}
					}else{
					// Other bundles give one object for each count.
					for (int j = 0; j < mNumber[i]; j++){
							BaseObj obj = bBoundle.getBoundleObj(true);
							obj.changeLiveType(BaseConstants.LiveType.ABS_SLEEP, false);
							Tools.getCtrl().addToSleepBufferObj(obj);
						}
					}
				}
			}
		}else{
			for (int i = 0; i < mObjList.length; i++){
				for (int j = 0; j < mNumber[i]; j++){
					// New objects, as the bundles make them: getObj would take back the one just
					// pooled. Only objects in live type -2 are pooled.
					BaseObj obj = Tools.getCtrl().createObj(null, mObjList[i]);
					obj.changeLiveType(BaseConstants.LiveType.ABS_SLEEP, false);
					Tools.getCtrl().addToSleepBufferObj(obj);
				}
			}
		}
		return mReturnValue;
	}
}
