/*
 * Binds a list of objects. Each int in a global integer array is looked up in the parameter table.
 * The matching row's page and id, or the default reference for an unmatched value, is then fetched
 * or created through the controller. The output keeps the order of the source values, one entry
 * per value.
 */
package base.obj.boundle;

import base.data.AllUseData;
import base.data.IntArrayGlobalData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class BoundleObjArray extends BaseBoundle {

	private IntArrayGlobalData mSourceArrayData;

	public BoundleObjArray(BaseObj parrent, short pageId, short rowId) {
		super(parrent, BaseConstants.ClassId.BOUNDLE_OBJ_LIST, pageId, rowId);
	}

	@Override
	public final void initAction() {
		AllUseData l_data = super.getSelfData();
		int l_off = 0;
		// The first stored short picks which global int array supplies the values; it is resolved
		// once here and read again on each call to getBoundleObjList.
		short index = l_data.getShort(l_off++);
		mSourceArrayData = Tools.getCtrl().getGlobalIntArrayData(index);
		super.initParam(l_data.getIntArray2(l_off++));
		super.initDefaultObjParam(l_data.getShortArray(l_off++));
	}

	@Override
	public ArrayList<BaseObj> getBoundleObjList(boolean isCreate) {
		ArrayList<BaseObj> destObjList = null;
		ArrayList<Integer> l_judgeValues = mSourceArrayData.getIntArrayList();
		// With an empty source the method returns null rather than an empty list.
		if (l_judgeValues.size() > 0) {
			destObjList = new ArrayList<BaseObj>();
		}
		for (int j = 0; j < l_judgeValues.size(); j++) {
			// An unmatched value gives index -128 and falls back to the default object; repeated
			// source values each produce their own lookup or creation.
			int bindleIndex = super.getBingleIndex(l_judgeValues.get(j));
			if (bindleIndex < 0) {
				BaseObj defaultObj;
				if (!isCreate) {
					defaultObj = Tools.getCtrl().getObj(mParrent,
							mDefaultObjPageAndId);
				} else {
					defaultObj = Tools.getCtrl().createObj(mParrent,
							mDefaultObjPageAndId);
				}
				// Logs the position and the default object's page and row ids for each fallback.
				Tools.println("getBoundleObjList default " + j + " "
						+ defaultObj.getPageId() + " " + defaultObj.getRowId());
				destObjList.add(defaultObj);
			} else {
				BaseObj destObj;
				if (!isCreate) {
					destObj = Tools.getCtrl().getObj(mParrent,
							(short) mParam[bindleIndex][1],
							(short) mParam[bindleIndex][2]);
				} else {
					destObj = Tools.getCtrl().createObj(mParrent,
							(short) mParam[bindleIndex][1],
							(short) mParam[bindleIndex][2]);
				}
				destObjList.add(destObj);
			}
		}
		return destObjList;
	}

}
