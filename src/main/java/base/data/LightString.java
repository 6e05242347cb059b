package base.data;

/**
 * #
 * @see modes #1. 字符串中高亮小字符
 */
public class LightString{
	
	/**## 高亮字符串*/
	private String mLightStr; 
	
	/**
	 * Character position in the full string where the highlighted part starts.
	 */
	private int mStartIndex;
	/**## 高亮颜色*/
	private int mColor;
	
	/**## 屏幕精确坐标*/
	private short mDisX;
	/**## 描边对象*/
	private TxtStroke mStroke;
	/**
	 * # 构造器
	 * @param lightStr 高亮小字符串
	 * @param startIndex 起始索引
	 * @param color 颜色
	 * @param stroke 描边
	 * @param disX 横向坐标
	 */
	public  LightString( String lightStr , int startIndex, int color,TxtStroke stroke,int disX ){
		// The x coordinate is narrowed to short, so values outside -32768..32767 wrap.
		mStartIndex = startIndex;
		mColor = color;
		mStroke = stroke;
		mLightStr = lightStr;
		mDisX = (short)disX;
	}
	
	/**
	 * #
	 * @see 获取横向坐标
	 */
	public final short getDisX(){ return mDisX; }
	/**
	 * #
	 * @see 获取起始索引
	 */
	public final int getStartIndex(){ return mStartIndex; }
	
	/**
	 * #
	 * @see 设置起始索引
	 */
	public final void setStartIndex(int value){ mStartIndex = value; }
	/**
	 * #
	 * @see 获取字符串颜色
	 */
	public final int getColor(){ return mColor; }
	/**
	 * #
	 * @see 获得描边对象
	 */
	public final TxtStroke getStroke(){ return mStroke; }
	/**
	 * #
	 * @see 获得字符串
	 */
	public final String getLightStr(){ return mLightStr; }
	
	/**
	 * Only the string is cleared; the stroke object is left for its owner.
	 */
	public final void onDestroy(){
		mLightStr = null;
	}
	
}
