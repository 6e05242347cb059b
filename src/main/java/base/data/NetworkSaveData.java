/*
 * Keeps network download state: current version, target version and interrupted file index. Each
 * is loaded from a BaseRMS store at construction and written back immediately by its setter. An
 * error code and description are held only in memory, with -128 meaning no error.
 */
package base.data;

import base.platform.tools.BaseRMS;
import base.platform.tools.Tools;

/**
* #
* @see  modes #1 网络版的持久档简易版
*/
public class NetworkSaveData {
	
	/**## 上次断开链接时,文件下载成功,但是版本没有更新 */
	public static final byte INTERRUPT_AT_DOWN_ALLREADY_AND_CHANGING     = -1;  
	/**## 上次断开链接时,文件尚且未下载成功,版本也没有更新*/
	public static final byte INTERRUPT_AT_DOWN_AND_CHANGING_ALLREADY     = -2;    
	
	/**## 版本RMS */
	private static final String VERSION_RMS_KEY     = "version";   
	/**## 更新版本RMS */
	private static final String TARGET_VERSION_RMS_KEY    = "updatedVersion";  
	/**## 中断文件RMS */
	private static final String INTERRUPT_FILE_RMS_KEY    = "interruptFile";  
	
	/**
	 * Cached copies; the getters return these without reading the store again.
	 */
	private float mVersion;
	private float mUpdatedVersion;
	/**## 错误代码 */
	private int mErrorCode;
	/**## 错误说明 */
	private String mErrorDiscribe;
	/**## 被中断的位置 */
	private int mInterruptFileIndex;
	/**## 持久档 */
	private BaseRMS mNetworkRMS;
	
	
	/**
	 * # 构造器
	 */
	public  NetworkSaveData(  ){
		
		mNetworkRMS = new BaseRMS(Tools.getActivity(),(byte)2 );
		// -128.0F is the fallback when the key has never been saved.
		mVersion = mNetworkRMS.loadFloat( VERSION_RMS_KEY, -128.0F);

		mUpdatedVersion = mNetworkRMS.loadFloat( TARGET_VERSION_RMS_KEY, -128.0F);
		mInterruptFileIndex = mNetworkRMS.loadInt( INTERRUPT_FILE_RMS_KEY, -128);
		
		// The constructor and clearErrorCode both reset to -128, the no-error value checked
		// through getErrorCode.
		mErrorCode = -128;
		
	}
	
	/**
	 * #
	 * @see 获得错误代码
	 */
	public final int getErrorCode (){ return mErrorCode; }
	
	/**
	 * #
	 * @see 设置错误代码
	 */
	public final void setErrorCode (int value,String errorDescribe){ 
		// Only memory changes here; errors are not persisted.
		mErrorCode = value;
		mErrorDiscribe = errorDescribe;
	}

	/**
	 * #
	 * @see 清除错误
	 */
	public final void clearErrorCode (){ mErrorCode = -128; }
	
	/**
	 * #
	 * @see 获得断开位置
	 */
	public final int getInterruptFileIndex(){ return mInterruptFileIndex; }
	/**
	 * #
	 * @see 设定断开位置
	 */
	public final void setInterruptFileIndex(int value){ 
		// Each setter updates the cache first and then saves, so the stored value matches what the
		// getter returns.
		mInterruptFileIndex = value;
		mNetworkRMS.saveInt( INTERRUPT_FILE_RMS_KEY, mInterruptFileIndex );
	}
	
	/**
	 * #
	 * @see 获取版本号
	 */
	public final float getVersion(){ return mVersion; }
	/**
	 * #
	 * @see 设置版本号
	 */
	public final void setVersion(float value){ 
		// Persisting on every call lets the version survive a restart.
		mVersion = value; 
		mNetworkRMS.saveFloat( VERSION_RMS_KEY,mVersion );
	}
	/**
	 * #
	 * @see 获取更新版本号
	 */
	public final float getUpdatedVersion(){ return mUpdatedVersion; }
	/**
	 * #
	 * @see 设置更新版本号
	 */
	public final void setUpdatedVersion(float value){ 
		mUpdatedVersion = value; 
		mNetworkRMS.saveFloat( TARGET_VERSION_RMS_KEY,mUpdatedVersion );
	}

}
