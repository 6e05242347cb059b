/*
 * Persists game values in an Android SharedPreferences file whose name is built from the rmsType
 * passed to the constructor. Each save call opens its own editor and commits at once, so values
 * are written one key at a time. Int lists are flattened into a separator-joined string by
 * saveIntArray and rebuilt by loadIntArray. No method may be called after onDestroy, because it
 * nulls the preferences reference.
 */
package base.platform.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import base.platform.BaseActivity;
import base.platform.BaseConstants;

import java.util.ArrayList;

public class BaseRMS
{
	private SharedPreferences mRms;
	@SuppressWarnings("unused")
	private byte mIsSD;
	@SuppressWarnings("unused")
	private BaseActivity mActivity;
	
	public BaseRMS(BaseActivity source,byte rmsType)
	{
		mActivity = source;
		mIsSD = rmsType;
		// Different rmsType values open separate preference files, so a key saved under one type
		// is not seen under another.
		mRms = mActivity.getSharedPreferences("TowerShooterRMS"+mIsSD,Context.MODE_PRIVATE);
	}
	
	public final void saveInt(String key,int value)
	{
		Editor editor = mRms.edit();
		editor.putInt(key,value);
		editor.commit();
	}
	
	public final void saveLong(String key,long value)
	{
		Editor editor = mRms.edit();
		editor.putLong(key,value);
		editor.commit();
	}
	
	public final void saveFloat(String key,float value)
	{
		Editor editor = mRms.edit();
		editor.putFloat(key,value);
		editor.commit();
	}
	
	public final void saveIntArray(String key, ArrayList<Integer> values)
	{
		Editor editor = mRms.edit();
		String strContent = null;
		
		// A null list stores a null string, which loadIntArray reads back as a null list.
		if (null != values)
		{
			StringBuffer strBuf = new StringBuffer();

			for (int i = 0; i < values.size(); i++)
			{
				strBuf.append(String.valueOf(values.get(i)));

				// The separator goes only between items, so [3, 5, 8] becomes 3, separator, 5,
				// separator, 8, with none trailing.
				if (i < values.size() - 1)
				{
					strBuf.append(BaseConstants.BaseConfig.SEPARATED_ARRAY);
				}
			}

			strContent = strBuf.toString();
		}

		editor.putString(key, strContent);
		editor.commit();
	}
	
	public final int loadInt(String key,int defaultValue)
	{
		return mRms.getInt(key,defaultValue);
	}
	
	public final float loadFloat(String key,float defaultValue)
	{
		return mRms.getFloat(key,defaultValue);
	}
	
	public final long loadLong(String key,long defaultValue)
	{
		return mRms.getLong(key,defaultValue);
	}
	
	public final ArrayList<Integer> loadIntArray(String key)
	{
		ArrayList<Integer> destValue = null;
		String source = mRms.getString(key, null);

		if(null != source)
		{
			String[] destData = Tools.split(source,BaseConstants.BaseConfig.SEPARATED_ARRAY);
			destValue = new ArrayList<Integer>();

			// Integer.parseInt throws if a stored piece is not a plain integer.
			for(int i=0;i<destData.length;i++)
				destValue.add(Integer.parseInt(destData[i]));
		}

		return destValue;
	}
	
	public final void onDestroy()
	{
		mRms = null;
		mActivity = null;
	}
}
