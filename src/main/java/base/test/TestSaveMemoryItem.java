/*
 * Keeps a snapshot of the registered elements and compares it with the current list when a control
 * of a different kind than the configured page and row arrives. The comparison logs which elements
 * disappeared and which appeared, then replaces the snapshot. The first such call only creates the
 * snapshot.
 */
package base.test;

import base.obj.BaseElement;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class TestSaveMemoryItem {
	private BaseElement mSaver;
	private ArrayList<TestMemoryItem> mSaveElementList;
	private short mSaverPageId,mSaverRowId;
	public TestSaveMemoryItem(int pageId,int rowId){
		mSaverPageId = (short)pageId;
		mSaverRowId = (short)rowId;
		mSaver = null;
		mSaveElementList = null;
	}
	
	public final void doSave(BaseElement controlTmp,ArrayList<TestMemoryItem> allElement) {
		// Controls of the configured kind never trigger a comparison.
		if(controlTmp.isSameKindObj(mSaverPageId, mSaverRowId) == false){
			String memoryItemName;
			int i,j,k;
			mSaver = controlTmp;
			if(mSaveElementList != null){
				for(i = 0;i < mSaveElementList.size();i++){
					mSaveElementList.get(i).clearAllreadyHave();
				}
				for(j = 0;j < allElement.size();j++){
					allElement.get(j).clearAllreadyHave();
				}
				// Matching is greedy and one-to-one by page and row. Each saved item takes the
				// first unmatched current item with equal ids, so two saved (1,2) against one
				// current (1,2) leave one saved item reported as reduced. The snapshot holds the
				// same item objects as allElement, so a single flag serves both sides.
				for(i = 0;i < mSaveElementList.size();i++){
					TestMemoryItem memoryTmp = mSaveElementList.get(i);
					for(j = 0;j < allElement.size();j++){
						TestMemoryItem memoryTmp2 = allElement.get(j);
						if(!memoryTmp2.isAllreadyHave() && memoryTmp.getPageId() == memoryTmp2.getPageId()
								&& memoryTmp.getRowId() == memoryTmp2.getRowId()){
							memoryTmp.doHave();
							memoryTmp2.doHave();
							break;
						}
					}
				}
				// Unmatched saved items are reported as reduced and unmatched current items as
				// added.
				memoryItemName = "内存减少的对象有：";
				for(k = 0;k < mSaveElementList.size();k++){
					TestMemoryItem memoryTmp = mSaveElementList.get(k);
					if(memoryTmp.isAllreadyHave() == false){
						Tools.println(memoryItemName + k +" pageId:"+ memoryTmp.getPageId() + " rowId:" + memoryTmp.getRowId());
					}
				}
				memoryItemName = "内存增加的对象有：";
				for(k = 0;k < allElement.size();k++){
					TestMemoryItem memoryTmp = allElement.get(k);
					if(memoryTmp.isAllreadyHave() == false){
						Tools.println(memoryItemName + k +" pageId:"+ memoryTmp.getPageId() + " rowId:" + memoryTmp.getRowId());
					}
				}
			}else {
				mSaveElementList =new ArrayList<TestMemoryItem>();
			}

			// The snapshot copies item references, so later changes to allElement do not alter it.
			mSaveElementList.clear();
			for(i = 0;i < allElement.size();i++){
				TestMemoryItem memoryTmp = allElement.get(i);
				mSaveElementList.add(memoryTmp);
			}
		}
	}
	
	public final void onDestroy(){
		mSaver = null;
		if(mSaveElementList != null){
			mSaveElementList.clear();
			mSaveElementList = null;
		}
	}
	
}
