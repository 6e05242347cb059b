package base.data;

import base.platform.tools.Tools;

/**
 * #
 * @see modes #1. 用于上一级类型,类型EXCEL数据的读取与缓存
 */

public final class ExcelData{
		
	/**## 仅仅在使用时创建 ,不删除*/
	private static final  byte SAVE_TYPE_CREATE_ON_USE_NOT_DEL     = 1;             
	/**## 从启游戏始到尾不删除*/
	private static final  byte SAVE_TYPE_CREATE_ON_START_NOT_DEL   = 2; 
	/**## 用完即销毁 */
	private static final  byte SAVE_TYPE_MOMENT                    = 0;   
	
	/**## 档案索引 */ 
	private short mDis;
	/**## 页面索引 */ 
	private short mPageId;
	/**## 类型ID */ 
	private final short mClassId;
	/**## 占用 加1 ，用完减去*/
	private int mUseNumber;
		
	/**## 数据内容 */ 
	private AllUseData mPageData;
	/**## EXCEL名称 */
	private String mExcelName;
	/**## 存储方式 */
	private final byte mSaveType;
	
	/**
	 * # 构造器
	 * @param dis 档案索引
	 * @param excelName EXCEL名称
	 * @param pageId 页面索引
	 * @param objClassId 类型ID
	 * @param saveType 存储方式
	 */
	public  ExcelData( 
			short dis,
			String  excelName,
			short pageId,
			short objClassId,
			byte saveType ){
		// A lazily loaded entry: page data is read from the named sheet on first getPageData.
		mExcelName = excelName;
		mDis = dis;
		mPageId = pageId;
		mClassId = objClassId;
		mSaveType = saveType; 
		mUseNumber = 0;
	}
	/**
	 * # 构造器
	 * @param pageData 页面数据
	 * @param dis 档案索引
	 * @param excelName EXCEL名称, 清除后从它重新读取
	 * @param pageId 页面索引
	 * @param objClassId 类型ID
	 * @param saveType 存储方式
	 */
	public  ExcelData(
			AllUseData pageData,
			short dis,
			String  excelName,
			short pageId,
			short objClassId,
			byte saveType ){
		// A preloaded entry starts with one user already counted.
		mPageData = pageData;
		mExcelName = excelName;
		mPageId = pageId;
		mClassId = objClassId;
		mSaveType = saveType;
		mDis = dis;
		mUseNumber = 1;
	}
	
	/**
	 * # 获得页面数据
	 */
	public final AllUseData getPageData(){
		// Returns null when there is neither cached data nor a sheet name.
		AllUseData re = null;
		
		if( mPageData != null ){ re = mPageData; }
		else if( mExcelName != null ){
			final AllUseData[] data = Tools.getExcelData( Tools.getFileType(mDis), 
					  	null,
					  	mExcelName );
			// Loads the whole workbook and keeps only this page; mPageId must be inside the
			// returned array.
			mPageData = data[mPageId];
			re = mPageData;
		}
		
		return re;
	}
	/**
	 * #
	 * @see 获得类型ID
	 */
	public final short getClassId(){ return mClassId; }
	 
	/**
	 * # 
	 * @see 获得存储类型
	 */
	public final byte getSaveType(){ return mSaveType; }

	/**
	 * # 
	 * @see 占用时调用
	 */
	public final void addUser(){ mUseNumber++;  }
	
	/**
	 * # 
	 * @see 不占用时调用
	 */
	public final void delUser(){ mUseNumber--; }
	
	/**
	 * # 
	 * @see 清除占用
	 */
	public final void clearData(boolean abs){
		// abs forces release; otherwise only moment-type data with no remaining users is freed.
		// A page not read yet, or already freed, has nothing to free.
		if( mPageData != null && ( abs || ( mSaveType == SAVE_TYPE_MOMENT && mUseNumber < 1 ) ) ){  mPageData.onDestroy(); mPageData = null; }
	}
}
