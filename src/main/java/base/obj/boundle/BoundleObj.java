/*
 * Binds a single object. It reads a value through the controller from a source page and id, then
 * finds the parameter row whose key matches. It then either fetches or creates the object named by
 * that row's page and id columns. When no row matches, the default page and id are used instead.
 */
package base.obj.boundle;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

public class BoundleObj extends BaseBoundle {

	private short[] mSourceDataPageAndId;

	public BoundleObj(BaseObj parrent, short pageId, short rowId) {
		super(parrent, BaseConstants.ClassId.BOUNDLE_OBJ, pageId, rowId);
	}

	@Override
	public final void initAction() {
		AllUseData l_data = super.getSelfData();
		int l_off = 0;
		// Stored order is the source reference, then the parameter table, then the default object
		// reference.
		mSourceDataPageAndId = l_data.getShortArray(l_off++);
		super.initParam(l_data.getIntArray2(l_off++));
		super.initDefaultObjParam(l_data.getShortArray(l_off++));
	}

	@Override
	public final BaseObj getBoundleObj(boolean isCreate) {
		int l_judgeValue = Tools.getCtrl().getValue(mParrent,
				mSourceDataPageAndId, null);
		BaseObj destObj = null;
		// Each row holds key, page id and row id, and the first matching row wins.
		for (int i = 0; i < mParam.length; i++) {
			if (l_judgeValue == mParam[i][0]) {
				// isCreate chooses between looking up an existing object and creating a new one
				// from the same page and row ids.
				if (!isCreate) {
					destObj = Tools.getCtrl().getObj(mParrent,
							(short) mParam[i][1], (short) mParam[i][2]);
				} else {
					destObj = Tools.getCtrl().createObj(mParrent,
							(short) mParam[i][1], (short) mParam[i][2]);
				}
				return destObj;
			}
		}
		int bindleIndex = super.getBingleIndex(l_judgeValue);
		// Reached only when the loop above found no match, so the index here is -128 and the
		// default object is used.
		if (bindleIndex < 0) {
			if (!isCreate) {
				destObj = Tools.getCtrl().getObj(mParrent, mDefaultObjPageAndId);
			} else {
				destObj = Tools.getCtrl().createObj(mParrent,
						mDefaultObjPageAndId);
			}
			return destObj;
		}
		if (!isCreate) {
			destObj = Tools.getCtrl().getObj(mParrent,
					(short) mParam[bindleIndex][1],
					(short) mParam[bindleIndex][2]);
		} else {

			destObj = Tools.getCtrl().createObj(mParrent,
					(short) mParam[bindleIndex][1],
					(short) mParam[bindleIndex][2]);
		}
		return destObj;
	}

}
