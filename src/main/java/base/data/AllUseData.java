/*
 * Holds one parsed spreadsheet row as two parallel arrays, a byte type code per slot and an Object
 * value per slot, read back by index through getters that cast the stored object. The byte, short
 * and int getters return -128 and log a warning when a slot is null. The other getters cast
 * directly, so a slot holding another type throws ClassCastException. isNull and getLength look
 * only at the type array.
 */
package base.data;

import base.platform.tools.Tools;

/**
 * #
 * 我是EXCEL解析出来的数据
 * 我是可以存储各种类型的数据的
 */
public  class  AllUseData{
    /**## 数据类型 */
    private byte[] mType = null;
	/**## 数据 */
	private Object[] mData = null;
	
	/**
	 * # 默认构造器
	 */
	public  AllUseData(){
		mType = null;
		mData = null;
	}
	
	/**
	 * Copies the slot array into a new array of the same length, but the type array and every
	 * value object stay shared with source; a null source.mData stays null.
	 */
	public  AllUseData(AllUseData source){
		mType = source.mType;
		
		if( source.mData == null ){ mData = null; }
		else{
			mData = new Object[source.mData.length];
			System.arraycopy(source.mData,0,mData,0,mData.length);
		}
	}
	
	
	//## 判定是否数据
	public final boolean isNull(){ return mType == null; }
	//## 获取数据长度
	public final int getLength(){ return mType.length; }
	//## 获取数据类型
	public final byte getDataType(int idx){ return mType[idx]; }
	
	//## 设置数据类型
	public final void setDataType( byte[] sourceDataType ){ mType = sourceDataType; }
	//## 设置数据
	public final void setData(Object[] sourceData){ 
		// Keeps the caller's array itself, so later writes through setInt or addInt land in that
		// array.
		mData = sourceData; 
	}
	
	//## 获取字符串
	public final String getString( int idx ){ return (String)mData[idx]; }
	
	//## 获取字节型数据
	public final byte getByte(int idx){
		byte re;
		
		if( mData[idx] == null )
		{
			Tools.printWarning( "AllUseData getByte == null !" );
			
			re = -128;
		}
		else{ re = (Byte)mData[idx]; }
		
		return re;
	}

	//## 获取短整型数据
	public final short getShort(int idx){
		short re;
		
		if( mData[idx] == null )
		{
			Tools.printWarning( "AllUseData getShort == null !" );
			
			re = -128;
		}
		else{ re = (Short)mData[idx]; }
		
		
		return re;
	}
	
	//## 获取int型数据
	public final int getInt(int idx){
		int re;
		
		if( mData[idx] == null )
		{
			Tools.printWarning( "AllUseData getInt == null !" );
			
			// addInt builds on this fallback: on a null slot, addInt(idx, 5) stores -128 + 5 =
			// -123.
			re = -128;
		}
		else{ re = (Integer)mData[idx]; }
		return re;
	}
	//## 设定int型数据
	public final void setInt(int idx , int value){ mData[idx] = value; }
	//## 增加int型数据
	public final void addInt(int idx , int value){ mData[idx] = getInt(idx) + value; }
	
	//## 获得float型数据
	public final float getFloat(int idx){ return (Float)mData[idx]; }
	
	//## 获取字节型数组
	public final byte[] getByteArray(int idx){ return (byte[])mData[idx]; }
	
	//## 获得短整型数组
	public final short[] getShortArray(int idx){ 
		return (mData[idx] == null) ? null : (short[])mData[idx]; 
	}
	
	//## 获取int型数组
	public final int[] getIntArray(int idx){ return (int[])mData[idx]; }
	
	//## 获取float型数组
	public final float[] getFloatArray(int idx){ return (float[])mData[idx]; }
	
	//## 获取字节型二维数组
	public final byte[][] getByteArray2(int idx){ return (byte[][])mData[idx]; }
	
	//## 获取短整型二维数组
	public final short[][] getShortArray2(int idx){ return (short[][])mData[idx]; }
	
	//## 获取短整型三维数组
	public final short[][][] getShortArray3(int idx){ return (short[][][])mData[idx]; }
	
	//## 获取int型二维数组
	public final int[][] getIntArray2(int idx){ return (int[][])mData[idx]; }	
	
	//## 获取int型三维数组
	public final int[][][] getIntArray3(int idx){ return (int[][][])mData[idx]; }	
	
	//## 获取float型二维数组
	public final float[][] getFloatArray2(int idx){ return (float[][])mData[idx]; }	
	
	//## 获取AllUseData
	public final AllUseData getAllUseData(int idx){ return (AllUseData)mData[idx]; }
	
	

	//## 销毁数据
	public final void onDestroy(){
		// After this, isNull returns true and getLength throws NullPointerException.
		mType = null;
		mData = null;
	}
}
