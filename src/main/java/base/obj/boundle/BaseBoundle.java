/*
 * Base for bindings that map a judged value to an object reference. It keeps a parameter table
 * whose rows start with the match value, plus a default page and id used when nothing matches.
 */
package base.obj.boundle;

import base.obj.BaseElement;
import base.obj.BaseObj;

import java.util.ArrayList;

public abstract class BaseBoundle extends BaseElement {
	protected BaseObj mParrent;

	protected short[] mDefaultObjPageAndId;

	protected int[][] mParam;

	public BaseBoundle(BaseObj parrent, short classId, short pageId, short rowId) {
		super(classId, pageId, rowId);
		mParrent = parrent;
	}

	protected final void initDefaultObjParam(short[] data) {
		mDefaultObjPageAndId = data;
	}

	protected final void initParam(int[][] param) {
		mParam = param;
	}

	/**
	 * @param judgeValue
	 * @return 没有捆绑则返回-128
	 */
	protected final int getBingleIndex(int judgeValue) {
		// Returns the first row whose first column equals judgeValue, so duplicate keys resolve to
		// the earliest row; -128 means no row matched.
		int ret = -128;
		for (int i = 0; i < mParam.length; i++) {
			if (judgeValue == mParam[i][0]) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	/**
	 * Subclasses override one of these two methods; the base versions return null.
	 */
	public BaseObj getBoundleObj(boolean isCreate) {
		return null;
	}

	public ArrayList<BaseObj> getBoundleObjList(boolean isCreate) {
		return null;
	}
}
