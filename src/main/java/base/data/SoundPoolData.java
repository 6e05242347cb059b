/*
 * Holds a sound's name and the int id given at construction; neither can change afterwards.
 */
package base.data;

//## 一个已加载音效: 名字及其在SoundPool中的id
public class SoundPoolData{
	
	private String mName;	//## 音效名字
	private int mId;		//## SoundPool.load 返回的id
	
	public SoundPoolData(String name, int id){ mName = name; mId = id; }
	
	public final String getName(){ return mName; }
	
	public final int getId(){ return mId; }
}
