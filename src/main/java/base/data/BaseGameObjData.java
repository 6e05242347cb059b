/*
 * Default accessor layer shared by global values and extension parameters: every getter here
 * returns 0 or null, and every setter and adder does nothing, so a subclass answers only the calls
 * it overrides.
 */
package base.data;

import base.obj.BaseElement;

import java.util.ArrayList;

//令ExtendsParam与IntGlobalData共有的接口层
public class BaseGameObjData extends BaseElement{
	
	/**
	 * Other calls on a subclass fall through to these silent defaults.
	 */
	public BaseGameObjData(short clsId ,short pageId,short rowId){ super(clsId,pageId,rowId); }
	public int getInt(){ return 0; }
	public int getInt(int idx){ return 0; }
	public int[] getIntArray(int idx){ return null; }
	public ArrayList<Integer> getIntArrayList(int idx){ return null; }
	public void setValue(ArrayList<Integer> value){}
	public String getString(int idx){ return null; }
	public long getLong(){ return 0; }
	public void setValue(int value){}
	public void setValue(int idx,int value){}	
	public void addValue(int value){}
	public void addValue(int idx,int value){}
	public void setValue(long value){}	
	public void addValue(long value){}
	
}
