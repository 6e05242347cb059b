/*
 * Stores a page and row id pair, narrowed to short, and tests other pairs against it.
 */
package base.test;

import base.obj.BaseElement;

import java.util.ArrayList;

public class TestMemory {

	private ArrayList<BaseElement> mSavedElementList;
	private short mPageId,mRowId;
	public TestMemory(int pageId,int rowId){
		mPageId = (short)pageId;
		mRowId = (short)rowId;
		mSavedElementList = new ArrayList<BaseElement>(); 
	}
	
	public final boolean isCurObj(int pageId,int rowId){
		// An id above 32767 wraps when narrowed, so it never matches an int argument above that
		// range.
		return mPageId == pageId && mRowId == rowId;
	}

	public final void onDestroy(){
		mSavedElementList.clear();
		mSavedElementList = null;
	}
}
