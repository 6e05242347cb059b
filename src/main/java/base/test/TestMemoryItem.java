/*
 * Wraps one element together with a match flag used while comparing snapshots. The page and row
 * ids are read live from the element, and isElement matches by reference identity.
 */
package base.test;

import base.obj.BaseElement;

public class TestMemoryItem {
	private BaseElement mElement;
	private String mDescribe;
	private boolean mAllreadyHave;
	
	public TestMemoryItem(BaseElement realElement,String describe){
		mElement = realElement;
		mDescribe = describe;
		mAllreadyHave = false;
	}

	
	public final void clearAllreadyHave(){
		mAllreadyHave = false;
	}
	public final void doHave(){
		mAllreadyHave = true;		
	}	
	public final boolean isAllreadyHave(){
		return mAllreadyHave;
	}
	public final boolean isElement(BaseElement element){
		return mElement == element;
	}
	public final short getPageId(){
		return mElement.getPageId();
	}
	public final short getRowId(){
		return mElement.getRowId();
	}
}
