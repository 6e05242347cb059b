/*
 * Holds the settings for on-screen performance readouts and for memory-change logging, all read in
 * the constructor from data tables. The constructor decodes entry 0 of testDatas[0] field by
 * field, and resolves rectangle and view indices against testDatas[2] and testDatas[1]. Lookups by
 * rectangle type or tile value are linear scans that return the first match. Elements passed to
 * addToAllElements build a shared list, which saveAndPrintDeference hands to every
 * TestSaveMemoryItem to compare with its last snapshot. draw renders each TestView and can then
 * force a garbage collection.
 */
package base.test;

import base.data.AllUseData;
import base.obj.BaseElement;
import base.platform.draw.MyGraphics;
import base.platform.tools.BaseSystem;

import java.util.ArrayList;

/**
 * 用于性能测试的类
 * 如：帧率+内存检测+内存增量检测
 * 
 */

public final class TestController {
	
	// 显示设备渲染性能的矩形框
	private TestRect[] mViewRect = null;
	// 显示的观察类元素
	private TestView[] mTestObjList;
	// 需要单独着色的tile块值
	private short[] mTileValues ;
	// 存储每个tile块对应的颜色
	private int[] mTileColors;
	// 默认tile块显示的颜色
	private int mDefaultTileColor;
	
	// 需要观察减少内存的对象，实例化该变量不为空
	private TestSaveMemoryItem[] mMemoryWatchers;
	// 需要被观察减少内存GC的元素
	private ArrayList<TestMemoryItem> mAllElementList;
	
	// 上一帧的时间
	private int mPreFrameTime = -128;	
	private int mSlowTime;
	// Gc的类型，1：每次绘制后执行Gc
	private byte mGcType;
	
	/**
	 * testDatas needs at least three entries. Each read advances startIndex by one, so entry 0
	 * must hold, in this order: rectangle indices, view indices, slow time, GC type, watcher
	 * pairs, tile values, tile colors and default tile color.
	 */
	public TestController(AllUseData[] testDatas){
		AllUseData file = testDatas[0].getAllUseData(0);
		int startIndex = 0;
		initViewRect(file.getByteArray(startIndex++), testDatas[2]);
		initContentView(file.getShortArray(startIndex++), testDatas[1]);
		mSlowTime = file.getInt(startIndex++);
		mGcType = file.getByte(startIndex++);
		initMemoryWatch(file.getShortArray2(startIndex++));
		mTileValues= file.getShortArray(startIndex++);
		mTileColors = file.getIntArray(startIndex++);
		mDefaultTileColor = file.getInt(startIndex++);
		
	}
	
	/**
	 * Each row gives a pageId at [0] and a rowId at [1]. A null list leaves mMemoryWatchers null,
	 * and that turns addToAllElements and saveAndPrintDeference into no-ops.
	 */
	private final void initMemoryWatch(short[][] observerList){
			mMemoryWatchers = null;
			mAllElementList = null;
			if(observerList != null){
				mMemoryWatchers = new TestSaveMemoryItem[observerList.length];
				for(int i = 0;i < observerList.length;i++){
					mMemoryWatchers[i] = new TestSaveMemoryItem(observerList[i][0],observerList[i][1]);
			}
		}
	}

	/**
	 * Each byte of viewList indexes an entry of rectTmp. A null list leaves mViewRect null, so the
	 * rectangle lookups return 0 or null.
	 */
	private final void initViewRect(byte[] viewList, AllUseData rectTmp){
		mViewRect = null;
		if (viewList != null) {
			mViewRect = new TestRect[viewList.length];
			for (int k = 0; k < mViewRect.length; k++) {
				mViewRect[k] = new TestRect(rectTmp.getAllUseData(viewList[k]));
			}
		}
	}
	
	/**
	 * Views are built only when obj has at least one entry; otherwise mTestObjList stays null and
	 * draw renders nothing.
	 */
	private final void initContentView(short[] testViewList, AllUseData obj) {
		mTestObjList = null;
		if (testViewList != null && obj != null && obj.getLength() >= 1) {
			mTestObjList = new TestView[testViewList.length];
			for (int k = 0; k < mTestObjList.length; k++) {
				mTestObjList[k] = new TestView(obj.getAllUseData(testViewList[k]));
			}
			
		}
	}
	
	public final int getSlowTime(){
		return mSlowTime;
	}
	
	public final void setPreFrameTime(int time){
		mPreFrameTime = time;
	}
	
	public final int getPreFrameTime(){
		return mPreFrameTime;
	}
	
	/**
	 * 获取颜色
	 * @param type 矩形类型
	 * @return 颜色
	 */
	public final int getDrawRectColor(int type) {
		// A duplicated type resolves to the first rectangle with it; an unknown type gives 0.
		if (mViewRect != null) {  
			for (int i = 0; i < mViewRect.length; i++) {
				if (mViewRect[i].getType() == type) {
					return mViewRect[i].getColor();
				}
			}
		}
		return 0;
	}
	
	/**
	 * 获取矩形边框的粗细
	 * @param type 矩形类型
	 * @return 矩形边框的粗细
	 */
	public final short[] getDrawRectThick(int type) {
		if (mViewRect != null) {
			for (int i = 0; i < mViewRect.length; i++) {
				if (mViewRect[i].getType() == type) {
					return mViewRect[i].getRectThick();
				}
			}
		}
		return null;
	}
	
	/**
	 * 获取tile地图块的颜色
	 * @param tileValue tile块值
	 * @return tile块颜色的int值
	 */
	public final int getDrawTileColor(int tileValue){
		// mTileColors is read in parallel with mTileValues. For example, with values {3,7} and
		// colors {A,B}, tile 7 gives B and tile 5 gives mDefaultTileColor. With no tile values at
		// all the result is 0, not the default.
		if(mTileValues != null){
			for (int i = 0; i < mTileValues.length; i++) {
				if(mTileValues[i] == tileValue){
					return mTileColors[i];					
				}
			}
			return mDefaultTileColor;
		}
		return 0;
	}

	public final boolean needWatch(){
		return mMemoryWatchers != null;
	}
	
	/**
	 * Registration happens only while watchers exist. The list is created on first use, and the
	 * same instance is never added twice because isElement compares references.
	 */
	public final void addToAllElements(BaseElement elementControl) {
		if (elementControl != null && mMemoryWatchers != null) {
			if (mAllElementList == null) {
				mAllElementList = new ArrayList<TestMemoryItem>();
			}
			if (indexOfElement(elementControl) < 0) {
				TestMemoryItem memoryTmp = new TestMemoryItem(elementControl, null);
				mAllElementList.add(memoryTmp);
			}
		}
	}
	
	public final void removeFromAllElements(BaseElement elementControl){
		// An element that was never registered is ignored.
		if (mAllElementList != null && indexOfElement(elementControl) >= 0) {
			mAllElementList.remove(indexOfElement(elementControl));
		}
	}
	
	/**
	 * Needs mAllElementList to be non-null; both callers check this or create the list first.
	 */
	private final int indexOfElement(BaseElement elementControl){
		for (int i = 0; i < mAllElementList.size(); i++) {
			if (mAllElementList.get(i).isElement(elementControl)) {
				return i;
			}
		}
		return -1;
	}
	
	public final void saveAndPrintDeference(BaseElement controlTmp ){
		if(mMemoryWatchers !=null){
			// Nothing may have been added yet; the watchers then compare an empty list.
			if (mAllElementList == null) {
				mAllElementList = new ArrayList<TestMemoryItem>();
			}
			// Every watcher receives the same list object, not a copy.
			for(int i = 0;i < mMemoryWatchers.length;i++){
				mMemoryWatchers[i].doSave(controlTmp,mAllElementList);
			}
		}
	}
	
	public final void draw(MyGraphics g){
		if(mTestObjList != null){	
			for (int i = 0; i < mTestObjList.length; i++) {
				mTestObjList[i].draw(g);
			}
			// Garbage collection runs only after the views are drawn, and only when mGcType is 1.
			if (mGcType == 1) {
				BaseSystem.doGc();
			}
		}
	}
}
