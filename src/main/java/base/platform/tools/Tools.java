/*
 * Keeps one shared instance that reads a text config when it is built, copies its keys into the
 * static fields of BaseConstants, and then answers static calls through that instance. Startup
 * runs in order: getInstance builds the instance and parses the config, initScreenScale derives
 * the scale from the real window, and initTotalExcel builds the GlobalController and the optional
 * test controller. The static accessors dereference the instance, so they need getInstance to have
 * run and onDestroy not yet to have cleared it. Most of the rest are helpers for strings, arrays,
 * rectangle and circle tests, colours, event dispatch with send parameters and draw-list bounds,
 * plus logging that goes quiet in final mode.
 */
package base.platform.tools;

import base.data.AllUseData;
import base.data.BaseGameObjData;
import base.data.ExcelData;
import base.data.NetworkSaveData;
import base.data.sendparam.BaseSendParam;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.obj.draw.BaseDraw;
import base.obj.events.BaseEvent;
import base.platform.BaseActivity;
import base.platform.BaseConstants;
import base.platform.BaseSurfaceView;
import base.platform.GlobalController;
import base.platform.draw.MyGraphics;
import base.test.TestController;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools
{  
	/**
	 * Set inside the constructor, so it is non-null from the start of construction until onDestroy
	 * clears it.
	 */
	private static Tools 				mTools;
	
	private BaseActivity 				mActivity;
	//System单位转屏幕单位数值
	private float 					mScreenScale;
	//方向切换后，屏幕宽，高数
	private int 						mScreenEffectW, mScreenEffectH;
	
	/**
	 * Whole text of the config file; getConfigStr searches it, and when it is null or empty every
	 * lookup returns its default.
	 */
	private String 					mConfigStr;
	/**
	 * Built only in non-final mode when TEST_EXCEL_NAME names data that loads; every test helper
	 * below reads it.
	 */
	private TestController 			mTestCtrl;
	/**
	 * Created by initTotalExcel, so getCtrl returns null and getData cannot be used before that
	 * call.
	 */
	private GlobalController 		mGlobalCtrl;
	/**
	 * Created once per instance in the constructor and handed out by getNetworkCtrl.
	 */
	private NetworkSaveData 			mNetworkParramCtrl;
	
	private static final void initCaculate()
	{
	}
	
	private static final void initRandomCtrl()
	{
	}
	
	private Tools(BaseActivity activity)
	{
		mActivity 		= activity;
		// mTools must be set before initConfigParams runs, because getConfigStr and the error path
		// of readAbsTxt reach the config text and the activity through this static reference, not
		// through this.
		mTools 			= this;
		// A scale of zero means the screen has not been measured yet, and
		// getScreenExchangeDirection returns its inputs unchanged until initScreenScale sets a
		// scale.
		mScreenScale	= 0;
		mScreenEffectW	= mScreenEffectH = 0;
		mNetworkParramCtrl = new NetworkSaveData();
		
		initConfigParams();
	}
	
	//读取配置文件config.txt里的数据
	private final void initConfigParams()
	{
		// A failed read leaves mConfigStr null, and every lookup below then keeps the value
		// already held in BaseConstants.
		mConfigStr 					= readTXT("config");
		
		// Any value other than 0 turns final mode on; with the key missing, the default 0 keeps it
		// off.
		int temp = getConfigInt("IS_FINAL_MODE", 0);
		if(temp == 0)
			BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE			= false;
		else
			BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE			= true;
		
		// DATA_TYPE_NAMES is matched to DATA_NAMES by position, and each config key overrides the
		// entry at the same index.
		for(int i=0; i<BaseConstants.BaseConfig.DATA_NAMES.length; i++)
			BaseConstants.BaseConfig.DATA_TYPE_NAMES[i] = getConfigStr(BaseConstants.BaseConfig.DATA_NAMES[i], BaseConstants.BaseConfig.DATA_TYPE_NAMES[i]);
			
		BaseConstants.BaseConfig.SEPARATED_ARRAY		= getConfigStr("ARRAY_FLAG", BaseConstants.BaseConfig.SEPARATED_ARRAY);
		BaseConstants.BaseConfig.ARRAY_2_START			= getConfigStr("ARRAY_2_START", BaseConstants.BaseConfig.ARRAY_2_START);
		BaseConstants.BaseConfig.ARRAY_2_END 			= getConfigStr("ARRAY_2_END", BaseConstants.BaseConfig.ARRAY_2_END);
		BaseConstants.BaseConfig.ARRAY_3_START			= getConfigStr("ARRAY_3_START", BaseConstants.BaseConfig.ARRAY_3_START);
		BaseConstants.BaseConfig.ARRAY_3_END 			= getConfigStr("ARRAY_3_END", BaseConstants.BaseConfig.ARRAY_3_END);

		// Only the exact value 1 selects landscape.
		temp = getConfigInt("IS_LANDSCAPE", 0);
		BaseConstants.BaseConfig.IS_LANDSCAPE 			= temp == 1 ? true : false;
		BaseConstants.BaseConfig.MAX_SIDE_NUM 			= (short)getConfigInt("MAX_SIDE_NUM", BaseConstants.BaseConfig.MAX_SIDE_NUM);
		BaseConstants.BaseConfig.VOLUME_ADD 			= (byte)getConfigInt("VOLUME_ADD", BaseConstants.BaseConfig.VOLUME_ADD);
		BaseConstants.BaseConfig.SCREEN_W 				= (short)getConfigInt("SCREEN_W", BaseConstants.BaseConfig.SCREEN_W);
		BaseConstants.BaseConfig.SCREEN_H 				= (short)getConfigInt("SCREEN_H", BaseConstants.BaseConfig.SCREEN_H);
		// Width and height are swapped after both are read, so SCREEN_W and SCREEN_H give the
		// standard size in the current orientation; for example 480 and 800 become 800 and 480.
		if(BaseConstants.BaseConfig.IS_LANDSCAPE == true)
		{
			temp = BaseConstants.BaseConfig.SCREEN_W;
			BaseConstants.BaseConfig.SCREEN_W = BaseConstants.BaseConfig.SCREEN_H;
			BaseConstants.BaseConfig.SCREEN_H = (short)temp;
		}
		BaseConstants.Excel.EXCEL_START_ROWS 			= (byte)getConfigInt("START_ROWS", BaseConstants.Excel.EXCEL_START_ROWS);
		BaseConstants.Excel.EXCEL_START_COLS 			= (byte)getConfigInt("START_COLS", BaseConstants.Excel.EXCEL_START_COLS);

		// A slash is appended whether the value comes from the config or from the default, so
		// config values are written without a trailing slash.
		BaseConstants.Path.EXCEL_PATH 					= getConfigStr("EXCEL_PATH", BaseConstants.Path.EXCEL_PATH) + "/";
		BaseConstants.Path.DATA_PATH 					= getConfigStr("DATA_PATH", BaseConstants.Path.DATA_PATH) + "/";
		BaseConstants.Path.IMG_PATH 					= getConfigStr("IMG_PATH_NAME", BaseConstants.Path.IMG_PATH) + "/";
		BaseConstants.Path.SPX_PATH 					= getConfigStr("SPX_PATH_NAME", BaseConstants.Path.SPX_PATH) + "/";
		BaseConstants.Path.SOUND_PATH 					= getConfigStr("SOUND_PATH_NAME", BaseConstants.Path.SOUND_PATH) + "/";
		BaseConstants.BaseConfig.EXCEL_PATH_CONFIG 		= getConfigStr(BaseConstants.BaseConfig.PARAM_NAME_EXCEL_PATH_CONFIG, BaseConstants.BaseConfig.EXCEL_PATH_CONFIG);
	
		// SD_DIR is built on top of the SD card path, so the card path has to be resolved first.
		BaseConstants.BaseConfig.SD_CARD_PATH			= FileUtil.getSdPath() + "//";
		BaseConstants.BaseConfig.SD_DIR 				= BaseConstants.BaseConfig.SD_CARD_PATH + getConfigStr("SD_DIR", BaseConstants.BaseConfig.SD_DIR) + "/";
		BaseConstants.BaseConfig.SD_CONFIG_PATH 		= getConfigStr("SD_CONFIG_PATH", BaseConstants.BaseConfig.SD_CONFIG_PATH);
		BaseConstants.BaseConfig.SD_DIS 				= (short)getConfigInt("SD_DIS_FLAG", BaseConstants.BaseConfig.SD_DIS);
		BaseConstants.BaseConfig.NETWORK_DIR 			= getConfigStr("NETWORK_DIR", BaseConstants.BaseConfig.NETWORK_DIR);
	}

	/**
	 * Picks the scale that fits the standard size inside the window without cropping. It compares
	 * width-to-height ratios: if the window is relatively narrower, width decides, otherwise
	 * height does. With a standard size of 480x800 and a 720x1280 window, the standard rate is 0.6
	 * and the current rate is 0.5625, so the scale is 720/480 = 1.5.
	 */
	public static final void initScreenScale(int scrw, int srch)
	{
		mTools.mScreenScale = 0;
		int standW = BaseConstants.BaseConfig.SCREEN_W;
		int standH = BaseConstants.BaseConfig.SCREEN_H;
		float standRate = ((float)standW)/standH;
		float curRate = ((float)scrw)/srch;
		if(curRate <= standRate)
			mTools.mScreenScale = ((float)scrw)/standW;
		else
			mTools.mScreenScale = ((float)srch)/standH;
		
		// The effect size is the standard size scaled up, roughly 720 by 1200 in the example
		// above.
		mTools.mScreenEffectW = getScreenExchangeDirection(BaseConstants.BaseConfig.SCREEN_W);
		mTools.mScreenEffectH 				= getScreenExchangeDirection(BaseConstants.BaseConfig.SCREEN_H);
		
		// The frame time defaults to 33 when the key is missing or unreadable, and it goes
		// straight into the surface view, so the activity must already own one.
		int fTime = getConfigInt("DEFAULT_FRAME_TIME", 33);
		mTools.mActivity.getSurfaceView().setFrameTime(fTime);
		
		//确定线程数量
		BaseConstants.BaseConfig.THREAD_NUM = (byte)(getConfigInt("THREAD_NUM", BaseConstants.BaseConfig.THREAD_NUM));
		
		//获取双字符串间的距离
		BaseConstants.BaseConfig.DOUBLE_STR_DIS			= getScreenExchangeDirection(BaseConstants.BaseConfig.DOUBLE_STR_DIS);
	}
	
	/**
	 * Zero until initScreenScale runs.
	 */
	public static final float getScale()
	{
		return mTools.mScreenScale;
	}
		
	/**
	 * Final mode, a missing TEST_EXCEL_NAME key or data that does not load each leave the test
	 * controller null.
	 */
	private final void initTest()
	{
		mTestCtrl = null;
		if(BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE == false)
		{
			String testExcelName = getConfigStr("TEST_EXCEL_NAME", null);
			if(testExcelName == null)
				mTestCtrl = null;
			else
			{
				AllUseData[] testData = Tools.getExcelData(getFileType(), testExcelName);
				if(testData == null)
					mTestCtrl = null;
				else
					mTestCtrl = new TestController(testData);
			}
		}
	}

	/**
	 * Only swaps the activity reference; the config, scale and controllers from the earlier
	 * activity stay in place.
	 */
	public final void initAgain(BaseActivity activity)
	{
		mActivity = activity;
	}
	
	/**
	 * init runs before initAgain, and the test controller is built last.
	 */
	public static final void initTotalExcel()
	{
		mTools.mGlobalCtrl 		= new GlobalController();
		mTools.mGlobalCtrl.init();
		mTools.mGlobalCtrl.initAgain();
		mTools.initTest();
	}
	
	public static final NetworkSaveData getNetworkCtrl()
	{
		return mTools.mNetworkParramCtrl;
	}
	
	public static final GlobalController getCtrl()
	{
		return mTools.mGlobalCtrl;
	}
	
	//初始化单例类
	public static final Tools getInstance(BaseActivity activity)
	{
		// The constructor stores itself in mTools, so the first call both creates and registers
		// the instance; later calls ignore their argument and return the first instance.
		return mTools == null ? new Tools(activity) : mTools;
	}
	
	public static final BaseActivity getActivity()
	{
		return mTools.mActivity;
	}
	
	public static final BaseSurfaceView getSurfaceView()
	{
		return mTools.mActivity.getSurfaceView();
	}
	
	public static final int getEffectScreenW()
	{
		return mTools.mScreenEffectW;
	}
	
	public static final int getEffectScreenH()
	{
		return mTools.mScreenEffectH;
	}
	
	public static final int getScreenW()
	{
		return mTools.mActivity.getWindowWidth();
	}
	
	public static final int getScreenH()
	{
		return mTools.mActivity.getWindowHeight();
	}
	
	/**
	 * Reads s[0] as the registry index and s[1] as the id within that data.
	 */
	public static final AllUseData getData(short[] s)
	{
		return s == null ? null : getData(s[0], s[1]);
	}
	
	/**
	 * A negative index makes getData return null, so this call needs an index of 0 or more.
	 */
	public static final AllUseData getData(int index, int id)
	{
		return getData(index).getAllUseData(id);
	}
	
	/**
	 * Each successful call raises the user count of the registry entry through addUser; pair it
	 * with delData for the same index. A negative index returns null without touching any count.
	 */
	public static final AllUseData getData(int index)
	{
		if(index < 0)
			return null;
		else
		{
			ExcelData data =  mTools.mGlobalCtrl.getMainRegistryData(index);
			data.addUser();
			return data.getPageData();
		}
	}
	
	/**
	 * Undoes one addUser for the same index; negative indices are ignored.
	 */
	public static final void delData(int index)
	{
		if(index >= 0)
		{
			ExcelData data =  mTools.mGlobalCtrl.getMainRegistryData(index);
			data.delUser();
		}
	}
	
	/**
	 * Only negative type codes in params[0] select a source; a code of 0 or more, or an unknown
	 * negative code, gives null. params[1] is the index passed to the global, target and depand
	 * lookups.
	 */
	public static final BaseGameObjData getGameData(BaseObj base, int[] params)
	{
		if(params[0] >= 0)
			return null;
		
		switch(params[0])
		{
		case BaseConstants.ParamType.GLOBAL_INT_PARAM:
			return getCtrl().getGlobalIntData(params[1]);
		case BaseConstants.ParamType.GLOBAL_INT_ARRAY_PARAM:
			return getCtrl().getGlobalIntArrayData(params[1]);
		case BaseConstants.ParamType.SELF_EXTENDS_PARAM:
			return base.getExtends();
		case BaseConstants.ParamType.SELF_TARGET_OBJ_EXTENDS_PARAM:
			return base == null ? null : base.getTargetObj(params[1]).getExtends();
		case BaseConstants.ParamType.SELF_DEPAND_OBJ_EXTENDS_PARAM:
			return base == null ? null : base.getDepandObj(params[1]).getExtends();
		case BaseConstants.ParamType.SELF_RESOURCE_OBJ_EXTENDS_PARAM:
			return base == null || base.getResourceObj() == null ? null : base.getResourceObj().getExtends();
		case BaseConstants.ParamType.SELF_PARENT_EXTENDS_PARAM:
			return base == null ? null : base.getParrent().getExtends();
		}
		return null;
	}
	
	/**
	 * Folds ids at or above SD_DIS back into the range below it; with SD_DIS at 1000, id 1005
	 * becomes 5 and id 999 is kept.
	 */
	public static final short exchangePageId(short pageId)
	{
		return pageId >= BaseConstants.BaseConfig.SD_DIS ? (short)(pageId % BaseConstants.BaseConfig.SD_DIS) : pageId;
	}
	
	public static final AllUseData[] getExcelData(byte type, String excelName)
	{
		return getExcelData(type, null, excelName);
	}
	
	/**
	 * The map acts as a cache keyed by excel name, and a hit returns the stored array without
	 * loading. On a miss, non-final mode reads the spreadsheet through loadExcel and final mode
	 * reads prepared data through loadData. The result is stored even when it is null, and the
	 * next lookup treats a null as a miss again.
	 */
	public static final AllUseData[] getExcelData(byte type, HashMap<String, AllUseData[]> dataList, String excelName)
	{
		if(excelName == null)
			return null;
		
		AllUseData[] dataDest = null;
		if(dataList != null)
			dataDest = dataList.get(excelName);
		
		if(dataDest == null)
		{
			if(BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE == false)
				dataDest = JXLService.loadExcel(type, excelName);
			else
				dataDest = JXLService.loadData(type, excelName);
			
			if(dataList != null)
				dataList.put(excelName, dataDest);
		}
		return dataDest;
	}

	public static final int[] getIntArrayCopy(int[] source)
	{
		return source == null ? null : source.clone();
	}
	
	public static final short[] getShortArrayCopy(short[] source)
	{
		return source == null ? null : source.clone();
	}
	
	/**
	 * Rows are cloned one by one, so the copy shares no row with the source; null rows stay null.
	 * The int and float versions below follow the same pattern.
	 */
	public static final short[][] getShort2ArrayCopy(short[][] source)
	{
		if(source == null)
			return null;
		
		short[][] dest = new short[source.length][];
		for(int i=0; i<source.length; i++)
		{
			if(source[i] == null)
				dest[i] = null;
			else
				dest[i] = source[i].clone();
		}
		return dest;
	}
	
	public static final int[][] getInt2ArrayCopy(int[][] source)
	{
		if(source == null)
			return null;
		
		int[][] dest = new int[source.length][];
		for(int i=0; i<source.length; i++)
		{
			if(source[i] == null)
				dest[i] = null;
			else
				dest[i] = source[i].clone();
		}
		return dest;
	}
	
	public static final float[][] getFloat2ArrayCopy(float[][] source)
	{
		if(source == null)
			return null;
		
		float[][] dest = new float[source.length][];
		for(int i=0; i<source.length; i++)
		{
			if(source[i] == null)
				dest[i] = null;
			else
				dest[i] = source[i].clone();
		}
		return dest;
	}
	
	/**
	 * The literal text "null", as read from a table, counts the same as a real null.
	 */
	public static boolean judgeNullString(String s)
	{
		return s == null || s.equals("null");
	}
	
	public static String getContatString(String str1, String str2)
	{
		return str1.concat(str2);
	}

	/**
	 * A null logs an error and gives 0; text that is not a number still throws
	 * NumberFormatException.
	 */
	public static final int getValueFramString(String str)
	{
		if(str == null)
		{
			printError("getValueFramString source == null!");
			return 0;
		}
		else
			return Integer.parseInt(str);
	}

	public static final boolean getIsSameString(String source_1, String source_2)
	{
		if(source_1 == null || source_2 == null)
		{
			printError("getIsSameString source_1 or source_2 == null!");
			return false;
		}
		else
			return source_1.equals(source_2);
	}

	/**
	 * Removes only the first occurrence of flag; for example "ab#cd" with "#" gives "abcd".
	 */
	public static final String removeFlagFromString(String source, String flag)
	{
		int index = source.indexOf(flag);
		if(index < 0)
			return source;
		else
		{
			String dest;
			// When the flag starts on the last character, the tail is simply dropped.
			if(index >= source.length()-1)
				dest = source.substring(0, index);
			else
			{
				dest = source.substring(0, index) + source.substring(index+flag.length());
			}
			return dest;
		}
	}
	
	public static final int[] getIntArray(int length)
	{
		int[] dest = new int[length];
		for(int i=0; i<length; i++)
			dest[i] = 0;
		return dest;
	}
	
	/**
	 * Unlike getIntArray, every slot holds Integer.MIN_VALUE, so an untouched slot differs from a
	 * stored 0.
	 */
	public static final int[] getDefaultMinIntArray(int length)
	{
		int[] dest = new int[length];
		for(int i=0; i<length; i++)
			dest[i] = Integer.MIN_VALUE;
		return dest;
	}
	
	public static final String[] split(String source, char sign)
	{
		return split(source, String.valueOf(sign));
	}
	
	/**
	 * sign is a regular expression for String.split, so characters such as "|" or "." need
	 * escaping. "1,2,3" with "," gives {1, 2, 3}, and any piece that is not a number throws.
	 */
	public static final int[] getArrayFromString(String source, String sign)
	{
		if(source == null)
			return null;
			
		String[] str = source.split(sign);
		if(str == null || str.length < 1)
			return null;
		
		int[] dest = new int[str.length];
		for(int i=0; i<dest.length; i++)
		{
			dest[i] = Integer.parseInt(str[i]);
		}
		return dest;
	}

	/**
	 * The same regular-expression rule applies here; a null source returns null.
	 */
	public static final String[] split(String source, String flag)
	{
		return source == null ? null : source.split(flag);
	}
	
	//取出String中起始符与终止符之间的各段内容
	public static ArrayList<String> chooseByString(String source, char start, char end) 
	{
		// Scans for each start char, takes the text up to the next end char and resumes after it;
		// a start char with no end char after it adds nothing. "a[b]c[d]" with '[' and ']' gives
		// [b, d], and when nothing matches the result is null rather than an empty list.
		ArrayList<String> img_str = new ArrayList<String>();
		int i=0;
		for(i=0; i<source.length(); i++)
			if(source.charAt(i) == start)
			{
				for(int j=i+1; j<source.length(); j++)
					if(source.charAt(j) == end)
					{
						img_str.add(source.substring(i+1, j));
						i = j;
						break;
					}
			}
		if(img_str.size() <= 0)
			img_str = null;
		
		return img_str;
	}
	
	/**
	 * Cleared the first time the inner warning prints, and both warnings stay off from then on.
	 */
	static boolean mNeedWarn = true;
	/**
	 * Finds start, then end after it, keeps the text in between, and cuts the source after the end
	 * marker before searching again. Each piece begins one character after the start index, and
	 * the list is null when nothing matched.
	 */
	public static ArrayList<String> chooseByString(String source, String start, String end)
	{
		if(source != null)
		{
			ArrayList<String> img_str = new ArrayList<String>();
			int index_start = source.indexOf(start);
			int index_end = 0;
		
			if(source.indexOf("{") >= 0 && mNeedWarn == true)
				printWarning("chooseByString 111 " + source + " " + index_start + " " + index_end + " " + start + " " + end);
		
			while(index_start >= 0)
			{
				// The end marker is looked for after the start marker.
				index_end = source.indexOf(end, index_start + 1);
				if(source.indexOf("{") >= 0 && mNeedWarn == true)
				{
					mNeedWarn = false;
					printWarning("chooseByString 222 " + source + " " + index_start + " " + index_end + " " + source.length());
				}
				
				// With no end marker left, the last open start is ignored.
				if(index_end < 0)
					break;
				else if(index_end >= source.length()-1)
				{
					img_str.add(source.substring(index_start+1, index_end));
					break;
				}
				else
				{
					img_str.add(source.substring(index_start+1, index_end));
					source = source.substring(index_end+1);
				}
				index_start = source.indexOf(start);
			}
			if(img_str.size() <= 0)
				img_str = null;
		
			return img_str;
		}
		else
			return null;
	}

	/**
	 * Measured with the surface view's current graphics, so the result depends on the font set
	 * there.
	 */
	public static int getSubStringWidth(String str, int offset, int len)
	{
		return mTools.mActivity.getSurfaceView().getGraphics().getStringWidth(str, offset, len);
	}

	public static String[] splitString(String source_str, int width)
	{
		return splitString(source_str, width, BaseConstants.BaseConfig.NEW_LINE_STR);
	}
	
	/**
	 * Walks the string one character at a time. When the width from d_start to index exceeds
	 * width, the line ends one character earlier. When flag begins at index-1, the line ends there
	 * and the flag is skipped. The remainder is added once index reaches the end, and an empty
	 * source returns an empty array.
	 */
	public static String[] splitString(String source_str, int width, String flag)
	{
		ArrayList<String> temp = new ArrayList<String>();
		int index = 1;
		int d_start = 0;

		while(index < source_str.length()+1)
		{
			if(getSubStringWidth(source_str, d_start, index - d_start) > width)
			{
				temp.add(source_str.substring(d_start, index-1));
				source_str.substring(d_start, index-1);
				d_start = index - 1;
			}
			String s1 = source_str.substring(index-1);
			if(s1.indexOf(flag) == 0)
			{
				temp.add(source_str.substring(d_start, index-1));
				d_start = index-1+flag.length();
			}
		
			if(index == source_str.length())
			{
				temp.add(source_str.substring(d_start, index));
				break;
			}
			index ++;
		}

		String[] temp_str = new String[temp.size()];
		for(index=0; index<temp_str.length; index++)
			temp_str[index] = temp.get(index).toString();

		return temp_str;
	}
	
	/**
	 * "\\s*" also matches empty runs, which replaceAll turns into nothing, so the net effect is to
	 * remove all whitespace; null gives "".
	 */
	public static final String replaceBlank(String str)
	{
		String dest = "";
		if(str != null)
		{
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * Wraps the text to dis_x first, then groups the lines into pages of dis_y / lineDis lines,
	 * with at least one line per page. Seven lines at three per page give pages of 3, 3 and 1.
	 */
	public static String[][] splitString(String source, int dis_x, int dis_y, int lineDis)
	{
		int lineNum = dis_y / lineDis;
		if(lineNum < 1)
			lineNum = 1;
		String[] temp = splitString(source, dis_x);
		String[][] dest = new String[(temp.length-1)/lineNum+1][];
		for(int i=0; i<dest.length; i++)
		{
			if(i<dest.length-1)
				dest[i] = new String[lineNum];
			else
				dest[i] = new String[temp.length-i*lineNum];
			for(int j=0; j<dest[i].length; j++)
				dest[i][j] = temp[i*lineNum + j];
		}
		return dest;
	}


	/**
	 * The buffer is sized by available() and filled by one read, and the bytes become text in the
	 * platform default charset. On any exception the method logs, shows the error on the surface
	 * view and returns null.
	 */
	private static final String readAbsTxt(String fileName) 
	{
		try 
		{
			InputStream is;
			is = FileUtil.readFile((byte)0, fileName);
	
			byte[] b = new byte[is.available()];
			is.read(b);
			is.close();
			return new String(b);
		}catch (Exception e) 
		{
			printError("readTXT fail ! ");
			String errorStr = "读取基本配置文本 " + fileName + " 时，出错:";
			getSurfaceView().setError(contactErrorStr(errorStr, e));
			return null;
		}
	}
	
	/**
	 * Builds CONFIG_PATH + name + TXT_NAME, so passing "config" reads the config text.
	 */
	public static final String readTXT(String fileName)
	{
		return readAbsTxt(BaseConstants.Path.CONFIG_PATH + fileName + BaseConstants.FileName.TXT_NAME);
	}

	/**
	 * Finds the first "name = " in the config text, takes the text up to the nearest tab or
	 * carriage return, then drops the last space and everything after it. With "SCREEN_W = 480 \r"
	 * the raw value "480 " becomes "480". A value with an inner space and no trailing space loses
	 * its last word, and a missing key returns def_str.
	 */
	public static final String getConfigStr(String name, String def_str)
	{
		if(mTools.mConfigStr == null || mTools.mConfigStr.length() == 0)
			return def_str;
		
		//pre_str为预设字符串
		String pre_str = name + " = ";
		
		//正常情况下start_0指向数据的起始位置
		int start_0 = mTools.mConfigStr.indexOf(pre_str);

		if(start_0 > -1)
		{
			start_0 += pre_str.length();
			//数据以\t或\r结束，取两者中靠前的一个
			int end_0 = mTools.mConfigStr.indexOf('\t', start_0);
			int end_1 = mTools.mConfigStr.indexOf('\r', start_0);
			// If the carriage return comes before the tab it wins, and if there is no tab the
			// carriage return is used.
			if(end_0 > end_1 && end_1 != -1)
				end_0 = end_1;
			else if(end_0 == -1)
				end_0 = end_1;
			end_1 = mTools.mConfigStr.indexOf('\t', start_0);
			if(end_0 > end_1 && end_1 != -1)
				end_0 = end_1;
			else if(end_0 == -1)
				end_0 = end_1;

			// With neither delimiter present, the value runs to the end of the text.
			String end_3str = end_0 > -1 ? mTools.mConfigStr.substring(start_0, end_0) : mTools.mConfigStr.substring(start_0, mTools.mConfigStr.length());		

			//去掉最后一个空格及其后的内容
			int end_4 = end_3str.lastIndexOf(' ');
			end_3str = end_4 >= 0 ? end_3str.substring(0, end_4) : end_3str;
	
			return end_3str;
		}
		
		return def_str;
	}

	/**
	 * The default is passed as text, so a missing key parses back to the default, and any parse
	 * error also returns the default.
	 */
	public static final int getConfigInt(String str, int def_value)
	{
		try
		{
			def_value = Integer.parseInt(getConfigStr(str, String.valueOf(def_value)));
			return def_value;
		}
		catch(Exception e)
		{
			return def_value;
		}
	}
	
	/**
	 * Edges count as inside: x equal to p_x + w is still in.
	 */
	public static final boolean isPointInRect(	int x, int y,
												int p_x, int p_y, int w, int h)
	{
		return x >= p_x &&
				x <= p_x + w &&
				y >= p_y &&
				y <= p_y + h;
	}
	
	/**
	 * Compares the squared distance with the squared sum of the radii, which avoids a square root;
	 * circles that meet at exactly one point count as not touching.
	 */
	public static final boolean isCircleTouch(	int x_1, int y_1, int rad_1,
												int x_2, int y_2, int rad_2)
	{
		return BaseMath.getSquare(x_2 - x_1) + BaseMath.getSquare(y_2 - y_1) < BaseMath.getSquare(rad_1 + rad_2);
	}
	
	//为颜色增加不透明的alpha部分
	public static final int addColorAlpha(int color)
	{
		return 0xff000000 | color;
	}

	/**
	 * Shifts alphaVector into the top byte and ORs it in, so alpha bits already in color stay set:
	 * 0x80 with 0x00112233 gives 0x80112233.
	 */
	public static final int exchangeColorAlpha(int alphaVector, int color)
	{
		return alphaVector << 24 | color;
	}
	
	public static final boolean isOutOfScreen(	int x, int y, int w, int h, int dis)
	{
		return isOutOfArea(x, y, w, h, dis, 0, 0, getScreenW(), getScreenH());
	}
	
	/**
	 * A non-zero dis grows the area by dis on every side before the overlap test.
	 */
	public static final boolean isOutOfArea(	int x, int y, int w, int h, int dis,
												int s_x, int s_y, int s_w, int s_h)
	{
		if(dis != 0)
		{
			s_x -= dis;
			s_y -= dis;
			s_w += dis * 2;
			s_h += dis * 2;
		}
		return 	!	Tools.isRectTouch(	x, 		y, 		w, 		h,
										s_x, 	s_y, 	s_w, 	s_h);
	}
	
	public static final boolean isRectTouch(	int[] rect_1, int[] rect_2)
	{
		return Tools.isRectTouch(	rect_1[0], rect_1[1], rect_1[2], rect_1[3],
							 		rect_2[0], rect_2[1], rect_2[2], rect_2[3]);
	}
	
	/**
	 * The comparisons are strict, so rectangles that only share an edge do not touch.
	 */
	public static final boolean isRectTouch(	int x_1, int y_1, int w_1, int h_1,
									  			int x_2, int y_2, int w_2, int h_2)
	{
		return (x_1 + w_1 > x_2) &&
				(x_1 < x_2 + w_2) &&
				(y_1 + h_1 > y_2) &&
				(y_1 < y_2 + h_2);
	}
	
	/**
	 * Returns 2 when the first rectangle lies wholly above, 0 when wholly left, 1 when wholly
	 * right and 3 when wholly below, checked in that order, and -128 when they overlap; edge
	 * contact counts as apart.
	 */
	public static byte getCollide(	int x1, int y1, int w1, int h1,
									int x2, int y2, int w2, int h2)
	{
		if(y1+h1 <= y2)
			return (byte)2;
		else if(x1+w1 <= x2)
			return (byte)0;
		else if(x1 >= x2+w2)
			return (byte)1;
		else if(y1 >= y2+h2)
			return (byte)3;
		else
			return (byte)-128;
	}
	
	//得出碰撞内容。四个值的数组。0，1，2，3分别是碰撞矩形最左上角起点的x，y坐标，以及w，h
	public static final int[] getCollideArea(	int x1, int y1, int w1, int h1,
												int x2, int y2, int w2, int h2)
	{
		// Only overlapping rectangles give an area. w and h first hold the smaller right and
		// bottom edges, and the width and height are taken from them. For (0,0,10,10) and
		// (5,5,10,10) the result is {5, 5, 5, 5}.
		if(getCollide(x1, y1, w1, h1, x2, y2, w2, h2) != -128)
			return null;
		
		int _x = x1 < x2 ? x2 : x1;
		int w = x1+w1 < x2+w2 ? x1+w1 : x2+w2;		
		int _y = y1 < y2 ? y2 : y1;
		int h = y1+h1 < y2+h2 ? y1+h1 : y2+h2;

		return new int[]{_x, _y, w-_x, h-_y};
	}
	
	//判断颜色是否带有透明度
	public static final boolean isThroughColor(int color)
	{
		// Any alpha below 0xff counts as translucent, including a colour written without alpha
		// bits.
		return (color & 0xff000000) == 0xff000000 ? false : true;
	}
	
	//得到两点间距离的平方
	public static final int getTwoPointDistanceSquare(int x_1, int y_1, int x_2, int y_2)
	{
		return 				BaseMath.getSquare(x_1 - x_2) + 
							 BaseMath.getSquare(y_1 - y_2);
	}
	
	public static final void drawTest(MyGraphics g)
	{
		if(mTools.mTestCtrl != null)
			mTools.mTestCtrl.draw(g);
	}
	
	public static final int getSlowTime()
	{
		// -128 stands for "no test controller".
		return mTools.mTestCtrl == null ? -128 : mTools.mTestCtrl.getSlowTime();
	}
	
	public static final int getPreFrameTime()
	{
		// Needs a test controller; with none, this call and refreshPreFrameTime hit null.
		return mTools.mTestCtrl.getPreFrameTime();
	}
	
	public static final void refreshPreFrameTime()
	{
		mTools.mTestCtrl.setPreFrameTime(Tools.getSurfaceView().getFrameTime());
	}
	
	public static final TestController getTestCtrl()
	{
		return mTools.mTestCtrl;
	}
	
	/**
	 * Each row i of type and param is a list of conditions comparing c with values resolved by the
	 * global controller. The first row whose conditions all hold returns i, and -128 comes back
	 * when none does. With a single row {FLAG_BIGGER} that resolves to 10, c = 5 rejects the row
	 * and c = 11 returns 0. An unknown flag imposes no condition, and an empty row always matches.
	 */
	public static final int getBingleIndex(BaseObj o, long c, byte[][] type, int[][][] param, SendParamContainer sParamDrawCtrl)
	{
		GlobalController ctrl = Tools.getCtrl();
		for(int i=0; i<type.length; i++)
		{
			int index = i;
			for(int j=0; j<type[i].length; j++)
			{
				int getValue = ctrl.getValue(o, param[i][j], sParamDrawCtrl);
				switch(type[i][j])
				{
				case BaseConstants.CaculateAbout.FLAG_BIGGER:
					if(c <= getValue)
						index = -128;
					break;
				case BaseConstants.CaculateAbout.FLAG_SMALLER:
					if(c >= getValue)
						index = -128;
					break;
				case BaseConstants.CaculateAbout.FLAG_EQUALS:
					if(c != getValue)
						index = -128;
					break;
				case BaseConstants.CaculateAbout.FLAG_NOT_EQAULS:
					if(c == getValue)
						index = -128;
					break;
				case BaseConstants.CaculateAbout.FLAG_BIGGER_AND_EQUALS:
					if(c < getValue)
						index = -128;
					break;
				case BaseConstants.CaculateAbout.FLAG_SMALLER_AND_EQUALS:
					if(c > getValue)
						index = -128;
					break;
				}
			}
			if(index >= 0)
				return index;
		}
		return -128;
	}
	
	
	
	/**
	 * Narrows targetObjList in place to one object and trims collideList, which must run parallel
	 * to it, to the matching entry; other search types return the list unchanged. Both handled
	 * types need a non-empty list.
	 */
	public static final ArrayList<BaseObj> searchTargetFromList(	BaseObj o, byte searchType, ArrayList<BaseObj> targetObjList, ArrayList<int[]> collideList)
	{
		if(targetObjList == null)
			return null;
		
		switch(searchType)
		{
		case BaseConstants.SearchType.ON_NEAR_X:
			{
				int length=-128;
				int index=0;
				// Ties keep the earlier object, since only a strictly smaller distance replaces
				// the choice.
				for(int i=0; i<targetObjList.size(); i++)
				{
					BaseObj tObj = targetObjList.get(i);
						int tLength = BaseMath.getAbs(tObj.getX() - o.getX());
					if(i == 0)
					{
						length = tLength;
						index = 0;
					}
					else if(tLength < length)
					{
						length = tLength;
						index = i;
					}
				}
				BaseObj obj = targetObjList.get(index);
				targetObjList.clear();
				targetObjList.add(obj);
				
				if(collideList != null)
				{
					int[] collide = collideList.get(index);
					collideList.clear();
					collideList.add(collide);
				}
			}
			break;
		case BaseConstants.SearchType.ON_FIRST:
			{
				BaseObj obj = targetObjList.get(0);
				targetObjList.clear();
				targetObjList.add(obj);
				
				if(collideList != null)
				{
					int[] collide = collideList.get(0);
					collideList.clear();
					collideList.add(collide);
				}
			}
			break;
		}
		return targetObjList;
	}
	
	/**
	 * contains compares arrays by identity, so an array with equal values but a different identity
	 * is still added.
	 */
	public static final void addToIntAreaList(ArrayList<int[]> collideArea, int[] collide)
	{
		if(!collideArea.contains(collide))
			collideArea.add(collide);
	}
	
	public static final void addToArrayList(ArrayList<BaseObj> arrayList, BaseObj obj)
	{
		if(arrayList.contains(obj) == false)
			arrayList.add(obj);
	}
	

	public static final int doEvent(BaseObj resourceObj, BaseEvent e, SendParamContainer sendParamContainer)
	{
		return e == null ? 0 : e.doEvent(resourceObj, sendParamContainer);
	}
	
	public static final int doEvent(BaseObj resourceObj, BaseEvent e, BaseSendParam sendParam, SendParamContainer sendParamContainer)
	{
		// The source object also serves as the destination that refreshes the parameter.
		return doEvent(resourceObj, resourceObj, e, sendParam, sendParamContainer);
	}
	
	/**
	 * The parameter joins the container, which is created here when null, before the event runs. A
	 * result of 0 removes it again, while any other result leaves it registered. Parameters of the
	 * two listed class ids are first refreshed from destObj.
	 */
	public static final int doEvent(BaseObj resourceObj, BaseObj destObj, BaseEvent e, BaseSendParam sendParam, SendParamContainer sendParamContainer)
	{
		if(e == null)
			return 0;
		else
		{
			BaseSendParam sParam = null;
			if(sendParam != null)
			{
				sParam = sendParam;
				if(sParam != null)
				{
					if(sendParamContainer == null)
						sendParamContainer = new SendParamContainer();
					
					if(sParam.getClassId() == BaseConstants.ClassId.PARAM_SEND_SOME_PARAMS || sParam.getClassId() == BaseConstants.ClassId.PARAM_SEND_COLLIDE_TARGET)
						sParam.refreshSendParam(destObj);
					sendParamContainer.addSendParam(sParam);
				}
			}
			
			int type = e.doEvent(resourceObj, sendParamContainer);
			
			if(type == 0)
			{
				if(sendParamContainer != null)
					sendParamContainer.removeSendParam(sParam);
			}
			return type;
		}
	}
	
	//注意生成时，参数数组与事件数组的对应问题。如果sendParam没有可以直接填null
	public static final int doEvent(BaseObj resourceObj, BaseEvent[] e, BaseSendParam[] sendParam, SendParamContainer sendParamContainer)
	{
		// Runs the events in order, pairing sendParam[i] with e[i], and stops at the first
		// non-zero result, which it returns. Null events are skipped, and the result is 0 when
		// every event finishes with 0.
		int type = 0;
		if(e == null)
			return type;
		else
		{
			BaseSendParam sParam = null;
			for(int i=0; i<e.length; i++)
			{
				if(e[i] != null)
				{
					if(sendParam != null)
					{
						sParam = sendParam[i];
						if(sParam != null)
						{
							if(sendParamContainer == null)
								sendParamContainer = new SendParamContainer();
							
							if(sParam.getClassId() == BaseConstants.ClassId.PARAM_SEND_SOME_PARAMS || sParam.getClassId() == BaseConstants.ClassId.PARAM_SEND_COLLIDE_TARGET)
								sParam.refreshSendParam(resourceObj);
							sendParamContainer.addSendParam(sParam);
						}
					}
					
					type = e[i].doEvent(resourceObj, sendParamContainer);
					if(type != 0)
						break;
					else	
						if(sendParamContainer != null)
							sendParamContainer.removeSendParam(sParam);
				}
			}
		
			return type;
		}
	}
	
	/**
	 * A scale of 0 (before initScreenScale) or 1 returns the input as is; otherwise the scaled
	 * value goes through BaseMath.get4Clear5Add, so 10 at scale 1.5 passes 15.0.
	 */
	public final static int getScreenExchangeDirection(int inputValue)
	{
		if(mTools.mScreenScale == 0 || mTools.mScreenScale == 1)
			return inputValue;
		else
			return BaseMath.get4Clear5Add(inputValue * mTools.mScreenScale);
	}
	
	public final static float getScreenExchangeDirection(float inputValue)
	{
		// In the unscaled case this truncates through an int cast, so 2.7 returns 2.0.
		return mTools.mScreenScale == 0 || mTools.mScreenScale == 1 ? (int)inputValue : mTools.mScreenScale * inputValue;
	}
	
	public static final byte getFileType()
	{
		return getFileType(0);
	}
	
	public static final byte getFileType(int pageId)
	{
		return getFileType(pageId, BaseConstants.SD_ACTIVE_NORMAL);
	}
	
	/**
	 * Pages below SD_DIS live in the package; the others are read from the SD card, with isActive
	 * choosing between the active type and the buffer type.
	 */
	public static final byte getFileType(int pageId, byte isActive)
	{
		return 	pageId < BaseConstants.BaseConfig.SD_DIS ? BaseConstants.FILE_TYPE_IN_APK : (isActive == BaseConstants.SD_ACTIVE_NORMAL ? BaseConstants.FILE_TYPE_SD_ACTIVE : BaseConstants.FILE_TYPE_SD_BUFFER_NORMAL);
	}
	
	/**
	 * A null list gives 0, but an empty array gives the starting value 100000, since no entry
	 * lowers it.
	 */
	public static final int getDrawListLeft(BaseDraw[] drawList_r)
	{
		int min = 0;
		if(drawList_r != null)
		{
			min = 100000;
			for(int i=0; i<drawList_r.length; i++)
			{
				int left = drawList_r[i].getViewLeft();
				if(left < min)
					min = left;
			}
		}
		return min;
	}
	
	public static final int getDrawListTop(BaseDraw[] drawList_r)
	{
		int min = 0;
		if(drawList_r != null)
		{
			min = 100000;
			for(int i=0; i<drawList_r.length; i++)
			{
				int top = drawList_r[i].getViewTop();
				if(top < min)
					min = top;
			}
		}
		return min;
	}
	
	/**
	 * Largest viewTop + height; an empty array returns Integer.MIN_VALUE.
	 */
	public static final int getDrawListViewB(BaseDraw[] drawList_r)
	{
		int max = 0;
		if(drawList_r != null)
		{
			max = Integer.MIN_VALUE;
			for(int i=0; i<drawList_r.length; i++)
			{
				BaseDraw baseDraw = drawList_r[i];
				int viewTop = baseDraw.getViewTop();
				int getH = baseDraw.getH();
				if(max < viewTop + getH)
					max = viewTop + getH;
			}
		}
		return max;
	}
	
	/**
	 * Rightmost left + width minus leftmost left: for left 10 with width 30 and left 0 with width
	 * 20, that is 40 - 0 = 40.
	 */
	public static final int getViewW(BaseDraw[] drawList_r)
	{
		if(drawList_r != null)
		{
			int xEnd = -100000;
			for(int i=0; i<drawList_r.length; i++)
			{
				int left = drawList_r[i].getViewLeft();
				int width = drawList_r[i].getW();
				if(left + width > xEnd)
					xEnd = left + width;
			}
			return xEnd - getDrawListLeft(drawList_r);
		}
		else
			return 0;
	}
	
	public static final int getViewH(BaseDraw[] drawList_r)
	{
		if(drawList_r != null)
		{
			int yEnd = -100000;
			for(int i=0; i<drawList_r.length; i++)
			{
				int top = drawList_r[i].getViewTop();
				int height = drawList_r[i].getH();
				if(top + height > yEnd)
					yEnd = top + height;
			}
			return yEnd - getDrawListTop(drawList_r);
		}
		else
			return 0;
	}
	
	/**
	 * Horizontal and vertical bits are set independently, so diagonal motion sets two bits and no
	 * motion gives 0.
	 */
	public static final byte getDirection(	int now_x,
											int now_y,
											int pre_x,
											int pre_y)
	{
		byte direction = 0;
		if(now_x > pre_x)
			direction |=	BaseMath.getBitValueByTwo(BaseConstants.Direction.RIGHT_BIT);
		else if(now_x < pre_x)
			direction |=	BaseMath.getBitValueByTwo(BaseConstants.Direction.LEFT_BIT);
		
		if(now_y > pre_y)
			direction |=	BaseMath.getBitValueByTwo(BaseConstants.Direction.DOWN_BIT);
		else if(now_y < pre_y)
			direction |=	BaseMath.getBitValueByTwo(BaseConstants.Direction.UP_BIT);
			
		return direction;
	}
	
	/**
	 * Only number, percent and string draws report true.
	 */
	public static final boolean needRefreshDraw(BaseDraw draw_r)
	{
		int id = draw_r.getClassId();
		return id == BaseConstants.ClassId.DRAW_NUMBER || id == BaseConstants.ClassId.DRAW_PERCENT_DRAW || id == BaseConstants.ClassId.DRAW_STRING;
	}
	
	/**
	 * The first entry is the description, the second the exception text, and getStack adds the
	 * stack frames after them.
	 */
	public static final ArrayList<String> contactErrorStr(String desc, Exception e)
	{
		ArrayList<String> str = new ArrayList<String>();
		str.add(desc);
		str.add(e.toString());
		getStack(str, e.getStackTrace());
		return str;
	}
	
	/**
	 * Keeps frames whose class name contains PACKAGE_NAME, written as "class.method() line", then
	 * prints every entry of the list, the description included.
	 */
	private static final void getStack(ArrayList<String> strList, StackTraceElement[] sList)
	{	
		for(int i=0; i<sList.length; i++)
		{
			if(sList[i].getClassName().indexOf(BaseConstants.BaseConfig.PACKAGE_NAME) >= 0)
			{
				String str = sList[i].getClassName() + "." + sList[i].getMethodName() + "() " + sList[i].getLineNumber();
				strList.add(str);
			}
		}
		
		for(int i=0; i<strList.size(); i++)
			printError("printStack: "+i+" " + strList.get(i));
	}
	
	public static final String getFileNameFromPath(String path)
	{
		int index = path.lastIndexOf("/");
		return index >= 0 ? path.substring(index+1) : path;
	}
	
	public static final void print(Object out)
	{
		if(BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE == false)
			BaseSystem.print(out);
	}
	
	/**
	 * Unlike the other printers, this one also prints in final mode.
	 */
	public static final void println(Object out)
	{
		BaseSystem.println(out);
	}
	
	public static final void println(ArrayList<String> out)
	{
		if(BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE == false)
		{
			for(int i=0; i<out.size(); i++)
				BaseSystem.println(out.get(i).toString());
		}
	}
	
	public static final void printWarning(Object out)
	{
		if(BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE == false)
			BaseSystem.printWarning(out);
	}
	
	public static final void printError(Object out)
	{
		if(BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE == false)
			BaseSystem.printError(out);
	}
	
	public static final void printError(ArrayList<String> out)
	{
		if(BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE == false)
		{
			for(int i=0; i<out.size(); i++)
				BaseSystem.printError(out.get(i));
		}
	}

	/**
	 * Only the activity that is current tears down. The config text is released, the global
	 * controller is destroyed and the singleton is cleared, so the next getInstance rereads the
	 * config and initTotalExcel has to run again.
	 */
	public static final void onDestroy()
	{
		if(mTools.mActivity.isCurrentActivity())
		{
			if(mTools.mConfigStr != null)
				mTools.mConfigStr = null;
			
			if(mTools.mGlobalCtrl != null)
				mTools.mGlobalCtrl.onDestroy();
			
			mTools.mActivity = null;
			mTools = null;
		}
	}

}
