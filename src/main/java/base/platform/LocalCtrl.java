/*
 * Loads and holds one set of table-driven game data, chosen by mDis, and builds runtime objects
 * from it. init reads the config first, because every other table path comes from it. It then
 * fills the registry, stroke, event, object, image, string and calculation tables.
 * initAfterSurfaceCreated later opens the save store and fills the int, long and int-array
 * globals. Getters map incoming page ids through Tools.exchangePageId to array indexes. Factory
 * methods turn class ids from the tables into event, element and value objects, while images,
 * sprites and sleeping objects are shared or recycled.
 */
package base.platform;

import base.data.AllUseData;
import base.data.ExcelData;
import base.data.ExtendsParam;
import base.data.IntArrayGlobalData;
import base.data.IntGlobalData;
import base.data.LongGlobalData;
import base.data.ObjBuffer;
import base.data.TileData;
import base.data.TxtStroke;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseElement;
import base.obj.BaseObj;
import base.obj.BaseState;
import base.obj.HitObj;
import base.obj.area.AreaRect;
import base.obj.area.TileRect;
import base.obj.boundle.BoundleObj;
import base.obj.boundle.BoundleObjArray;
import base.obj.draw.DrawCircle;
import base.obj.draw.DrawImage;
import base.obj.draw.DrawNumber;
import base.obj.draw.DrawOval;
import base.obj.draw.DrawPageString;
import base.obj.draw.DrawPercentRect;
import base.obj.draw.DrawRect;
import base.obj.draw.DrawSnap;
import base.obj.draw.DrawSpriteX;
import base.obj.draw.DrawTile;
import base.obj.events.BaseEvent;
import base.obj.events.EventAddChilds;
import base.obj.events.EventAddLogic;
import base.obj.events.EventAddToSleepObjList;
import base.obj.events.EventChangeState;
import base.obj.events.EventCondition;
import base.obj.events.EventCrossObj;
import base.obj.events.EventDelChilds;
import base.obj.events.EventDoDrawAction;
import base.obj.events.EventInitTileData;
import base.obj.events.EventLater;
import base.obj.events.EventMany;
import base.obj.events.EventNetwork;
import base.obj.events.EventNewThreadEvent;
import base.obj.events.EventObjJudgeTileCollide;
import base.obj.events.EventOperateObjBySide;
import base.obj.events.EventOperateObjListByOutside;
import base.obj.events.EventReplaceWhenCollide;
import base.obj.events.EventSearchCollideFromSide;
import base.obj.events.EventSetBaseParam;
import base.obj.events.EventSetClip;
import base.obj.events.EventSetExtendsObj;
import base.obj.events.EventSetExtendsParam;
import base.obj.events.EventSetFrameTime;
import base.obj.events.EventSetGlobalData;
import base.obj.events.EventSetParent;
import base.obj.events.EventSetPercentDrawAction;
import base.obj.events.EventSetSpxAction;
import base.obj.events.EventSetTarget;
import base.obj.events.EventSetTargetPoints;
import base.obj.events.EventSystem;
import base.obj.input.BaseInputPointer;
import base.obj.logic.LogicAlpha;
import base.obj.logic.LogicAngleMove;
import base.obj.logic.LogicBySpxFrame;
import base.obj.logic.LogicNormalMove;
import base.obj.logic.LogicRotate;
import base.obj.logic.LogicScale;
import base.obj.logic.LogicScroll;
import base.obj.logic.LogicScrollTargetIndex;
import base.obj.logic.LogicSearchAttackFromSide;
import base.obj.logic.LogicSpxUpdate;
import base.obj.logic.LogicTargetObjMove;
import base.obj.logic.LogicTargetPointsMove;
import base.obj.logic.LogicTimer;
import base.obj.number.BaseValue;
import base.obj.number.CaculateGetAngleFromTwoPoints;
import base.obj.number.CaculateGetDisFromTwoPoints;
import base.obj.number.CaculateNormal;
import base.obj.number.CaculateRandomMinMax;
import base.obj.number.GlobalValue;
import base.obj.number.ObjValue;
import base.platform.draw.BaseImage;
import base.platform.draw.SpriteX;
import base.platform.tools.BaseRMS;
import base.platform.tools.BaseSystem;
import base.platform.tools.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LocalCtrl
{
	/**
	 * One string per row of the config's string page, taken from that row's column 0; filled by
	 * initStrData.
	 */
	private String[] mTotalStr;
	/**
	 * One entry per row of the registry's first page. initRegistry puts an ExcelData in every
	 * slot, with a null name and save type -128 when the row names no excel.
	 */
	private ExcelData[] mMainRegistryData;
	/**
	 * Selects the file store through Tools.getFileType and the save location against SD_DIS. It is
	 * also added to local page indexes to form the page ids given to events and object buffers.
	 */
	private short mDis;
	/**
	 * One ExcelData per object registry row; a slot is null when the row's excel name index is
	 * negative, the name is null or the page did not load.
	 */
	private ExcelData[] mTotalObjData;
	/**
	 * Calculation values per registry page and row; a page stays null when its excel name or page
	 * is missing.
	 */
	private BaseValue[][] mTotalCaculates;
	/**
	 * Sleep buffers parallel to mTotalObjData: one ObjBuffer per row of each loaded object page,
	 * null for pages that did not load.
	 */
	private ObjBuffer[][] mTotalObjBuffer;
	/**
	 * Events per event-registry page and row, created by createEvents and then initialised from
	 * their rows.
	 */
	private BaseEvent[][] mTotalEvents;

	
	/**
	 * One cache slot per row of the image page, null until createImage first asks for that row.
	 */
	private BaseImage[] mNormalImgList;
	/**
	 * Row data per image entry: column 0 is the image type byte and column 1 the file name, read
	 * later by createImage and createSpx.
	 */
	private AllUseData[] mNormalImgSpxData;
	/**
	 * Source sprites keyed by file name; createSpx returns copies of these, never the sources.
	 */
	private HashMap<String,SpriteX> mSpxList;
	/**
	 * One TxtStroke per row of the config's stroke page, or null when that page is missing or
	 * empty.
	 */
	private TxtStroke[] mStrokeList;
	/**
	 * Save store opened in initAfterSurfaceCreated and used by every save and load method.
	 */
	private BaseRMS mRms;
	/**
	 * Int globals, indexed by the mapped id; null until initAfterSurfaceCreated runs.
	 */
	private IntGlobalData[] mGlobalIntData;
	private LongGlobalData[] mGlobalLongData;
	private IntArrayGlobalData[] mGlobalIntArrayData;
	/**
	 * Read first in init; every other table path or page id is taken from it.
	 */
	private BaseGameConfig mConfig;
	
	/**
	 * Extends params searched by page and row id in getExtendsParam, created on the first call.
	 */
	private ArrayList<ExtendsParam> mObjExtendsDataList;
	
	/**
	 * Only records mDis; the tables stay empty until init and then initAfterSurfaceCreated run.
	 */
	public LocalCtrl(short dis)
	{
		this.mDis = dis;
		mMainRegistryData = null;
		mTotalEvents = null;
		mTotalStr = null;
		mNormalImgList = null;
		mNormalImgSpxData = null;
	}
	
	public final boolean init()
	{
		boolean status = false;
		
		// Returns false without loading anything else when the config cannot be read, since every
		// later step asks mConfig for its page or path.
		if (!initConfigObj())
		{
			status = false;
		}
		else
		{
			// Only the event step below catches its own exceptions; a missing table in the other
			// steps throws out of init.
			initRegistry();
			initStroke();
			initTotalEvents();
			initTotalObj();
			initTotalImgs();
			initStrData();
			initTotalCaculate();
		
			
			
			status = true;
		}
		
		
		return status;
	}
	
	
	/**初始化总的配置文件*/
	private final boolean initConfigObj()
	{
		boolean status = false;
		
		AllUseData[] configs;
		// Files packed in the APK are read from the fixed config path, any other file type from
		// the SD card config path.
		if(Tools.getFileType(mDis) == BaseConstants.FILE_TYPE_IN_APK)
		{
			configs = Tools.getExcelData(Tools.getFileType(mDis),BaseConstants.BaseConfig.EXCEL_PATH_CONFIG);
		}
		else
		{
			configs = Tools.getExcelData(Tools.getFileType(mDis),BaseConstants.BaseConfig.SD_CONFIG_PATH);
		}
		if(configs != null)
		{
			// Only the first page of the config file is used, and it is passed whole to
			// BaseGameConfig.
			AllUseData data = configs[0];
			Tools.println("initConfigObj "+data.getLength()+" "+data.getAllUseData(0));
			mConfig = new BaseGameConfig(data);
			status = true;
		}
		
		return status;
	}
	
	
	private final void initTotalImgs()
	{
		// The early return means a second call keeps the existing cache; after clearAllImage sets
		// the list to null, a call would rebuild it.
		if (mNormalImgList != null)
		{
			return;
		}
		
		AllUseData imgDataList = Tools.getData(mConfig.getImageResPage());
		// Both arrays are sized to the image page's row count; images themselves are built lazily
		// in createImage.
		mNormalImgSpxData = new AllUseData[imgDataList.getLength()];

		mNormalImgList = new BaseImage[imgDataList.getLength()];
		for (short i = 0; i < mNormalImgList.length; i++)
		{
			mNormalImgList[i] = null;
			mNormalImgSpxData[i] = imgDataList.getAllUseData(i);
		}
	}
	
	//初始化字符串表。
	private final void initStrData()
	{
		// Row i contributes its column 0 string, so mTotalStr[i] is the string of table row i.
		int col;
		
		AllUseData page = Tools.getData(mConfig.getStringResPage());
		mTotalStr = new String[page.getLength()];

		for (int i = 0; i < page.getLength(); i++)
		{
			col = 0;
			AllUseData data = page.getAllUseData(i);

			mTotalStr[i] = data.getString(col++);
		}
	}
	
	/**
	 * 获取表里索引为index的字符串资源,用于游戏中文字资源更换。
	 * 
	 * @param index　表里第一列，应是从0，1，2，3，......这样排下来
	 * @return
	 */
	public final String getTotalString(int index)
	{
		// The index is narrowed to short and mapped through Tools.exchangePageId before the
		// lookup, so it must fit the short range.
		return mTotalStr[Tools.exchangePageId((short)index)];
	}
	
	/**
	 * 创建一个图片对象。
	 * @param id
	 * @return
	 */
	public final BaseImage createImage(short id)
	{
		// A negative id means no image and yields null, so callers can pass an unset id.
		if (id < 0)
		{
			return null;
		}
		
		// The slot and the row are found by the relative page id; the image keeps the id as passed,
		// so that its file is read from the store the id belongs to.
		//转成相对页id
		short idx = Tools.exchangePageId(id);
		// The first request builds the image from its row; later requests return the same instance
		// after addNum, so every caller shares one BaseImage per row.
		if (mNormalImgList[idx] == null)
		{
			AllUseData data = mNormalImgSpxData[idx];

			int col = 0;
			byte imgType = data.getByte(col++);
			String filename = data.getString(col++);
			mNormalImgList[idx] = new BaseImage(id, imgType, filename);
		}
		else
		{
			mNormalImgList[idx].addNum();
		}
		return mNormalImgList[idx];
	}

	
	public final SpriteX createSpx(short id)
	{
		// Negative ids yield null, as in createImage.
		if (id < 0)
		{
			return null;
		}
		
		// The sprite map is created on first use rather than in init.
		if (mSpxList == null)
		{
			mSpxList = new HashMap<String,SpriteX>();
		}
		
		Tools.println("createSpx "+id+" "+Tools.getData(0).getLength());
		//转成相对页id
		AllUseData data = mNormalImgSpxData[Tools.exchangePageId(id)];

		// Sprites are cached by the file name in column 1, so two image rows naming the same file
		// share one source sprite.
		String filename = data.getString(1);
		
		SpriteX source = mSpxList.get(filename);
		// createImage runs on every request, even when the source sprite exists, so the image's
		// addNum count rises once per returned sprite.
		BaseImage img = createImage(id);
		if (source == null)
		{
			source = new SpriteX(filename,img, id);
			mSpxList.put(filename, source);
		}
		
		// Each caller gets its own SpriteX built from the cached source, so per-sprite state is
		// not shared.
		return new SpriteX(source);
	}
	
	//删除使用到的精灵
		public final void removeSpriteX(SpriteX spx)
		{
			// The spx must come from createSpx: the map and its entry are read without null
			// checks. When decreaseNum reports true the source is dropped, so the next createSpx
			// for that file builds a new source.
			SpriteX source = mSpxList.get(spx.getName());
			if (source.decreaseNum())
			{
				mSpxList.remove(spx.getName());
			}
		}

		public final void removeNormalImage(BaseImage item)
		{
			// Negative ids are ignored, matching createImage.
			short id = item.getId();
			if (id < 0)
			{
				return;
			}

			// Clears the slot without destroying the image or lowering its count; the next
			// createImage for that id builds a new BaseImage.
			mNormalImgList[Tools.exchangePageId(id)] = null;
		}
	
	public final void clearAllImage()
	{
		// Nothing happens when the image cache was never built or was already cleared.
		if(mNormalImgList != null)
		{
			for (int i = 0; i < mNormalImgList.length; i++)
			{
				if (mNormalImgList[i] != null)
				{
					// Each cached image is destroyed before its slot is cleared.
					mNormalImgList[i].onDestroy(true);
				}
				mNormalImgList[i] = null;
			}
			mNormalImgList = null;
			if (mSpxList != null)
			{
				Iterator<String> iter = mSpxList.keySet().iterator();
				while (iter.hasNext())
				{
					String key = iter.next();
					SpriteX spx = mSpxList.get(key);
					// Every source sprite is destroyed before the map is emptied, so copies handed
					// out earlier should not be used afterwards.
					spx.onDestroy();
				}
				mSpxList.clear();
			}
			// Garbage collection is requested only after both caches are released.
			BaseSystem.doGc();
		}
	}
	
	
	//我们可以判断效果和对应的obj是否绑定，绑定的就不再需要创建了。
	public final ExtendsParam getExtendsParam(BaseObj obj,short pageId,short rowId)
	{
		if(mObjExtendsDataList == null)
		{
			mObjExtendsDataList = new ArrayList<ExtendsParam>();
		}
		
		// A stored param with the same page and row is copied and bound to obj through the copy
		// constructor, instead of reading the table row again.
		for(int i=0;i<mObjExtendsDataList.size();i++)
		{
			ExtendsParam data = mObjExtendsDataList.get(i);
			if(data.getPageId() == pageId && data.getRowId() == rowId)
			{
				return new ExtendsParam(obj,data);
			}
		}
		
		// Otherwise a new param is built for obj and filled from the table row at pageId, rowId.
		ExtendsParam data = new ExtendsParam(obj,pageId, rowId);
		data.init(Tools.getData(pageId, rowId));
		return data;
	}
	
	//初始化描边对象
	private final void initStroke()
	{
		if (mStrokeList == null)
		{
			short pageId = mConfig.getStrokePage();
			AllUseData pageData = Tools.getData(pageId);
			// A missing or empty stroke page leaves mStrokeList null, and getStroke then returns
			// null.
			if (pageData == null || pageData.getLength() < 1)
				return;
			mStrokeList = new TxtStroke[pageData.getLength()];
			for (short i = 0; i < mStrokeList.length; i++)
			{
				// Each stroke receives the page id and its row index and loads itself through
				// init.
				mStrokeList[i] = new TxtStroke(pageId, i);
				mStrokeList[i].init();
			}
		}
	}
	
	
	public final TxtStroke getStroke(int index)
	{
		if (mStrokeList == null)
		{
			return null;
		}
		// The index is mapped through Tools.exchangePageId like a page id before the lookup.
		return mStrokeList[Tools.exchangePageId((short)index)];
	}
	
	public final void initAfterSurfaceCreated()
	{
		byte fileType = 0;
		// Ids at or above SD_DIS are read and saved on the SD card (file type 1), others in the
		// record store (file type 0).
		if (mDis >= BaseConstants.BaseConfig.SD_DIS)
		{
			//说明是在sd卡上
			fileType = 1;
		}
		else
		{
			//说明在rms上
			fileType = 0;
		}
		// The store is opened before the globals are built. The table values then serve as
		// defaults that doLoad passes to the store.
		mRms = new BaseRMS(Tools.getActivity(), fileType);
		
		
		// The three loaders read their paths from mConfig, so init must have succeeded first;
		// their own try blocks report failures.
		initIntGlobalData();
		initLongGlobalData();
		initIntArrayGlobalData();
	}
	

	public final ExcelData getMainRegistryData(int index)
	{
		// The index is narrowed to short and mapped through Tools.exchangePageId.
		return mMainRegistryData[Tools.exchangePageId((short)index)];
	}


	
	
	/**
	 * 清空所有数据表内容
	 * @param isAbs true:强制清空；false：只在对应数据表没有对象使用的情况下才清空。
	 */
	public final void clearExcelData(boolean isAbs)
	{
		// An object page whose excel name was negative, or whose excel did not load, has no entry.
		for (int i = 0; i < mMainRegistryData.length; i++)
		{
			// Every registry slot holds an ExcelData, so no null check is needed; object pages can
			// be null and are checked below.
			mMainRegistryData[i].clearData(isAbs);
		}
		for (int i = 0; i < mTotalObjData.length; i++)
		{
			if (mTotalObjData[i] != null)
			{
				mTotalObjData[i].clearData(isAbs);
			}
		}
	}
	
	/**
	 * 按存储信息保存全局数据
	 * @param saveInfo	快速存储信息。
	 * @param index		从saveInfo的第index个开始，存储。
	 */
	public final void doSave(short[] saveInfo,int index)
	{
		IntGlobalData intData;
		LongGlobalData longData;
		IntArrayGlobalData intArrayData;
		// saveInfo[index] modulo SD_DIS picks the kind: 0 for int, 1 for int array, 2 for long.
		// Any other remainder saves nothing. The array needs at least index + 2 elements.
		int checkFlag = saveInfo[index] %BaseConstants.BaseConfig.SD_DIS;
		if(checkFlag == 0)
		{
			// A negative saveInfo[index + 1] saves every global of the kind. Otherwise each entry
			// from index + 1 to the end is an id. For example index 0 and {0, 4, 7} give remainder
			// 0 and write int globals 4 and 7.
			if(saveInfo[index + 1] >= 0)
			{
				//保存指定信息
				for(int i=index+1;i<saveInfo.length;i++)
				{
					intData = getGlobalIntData(saveInfo[i]);
					mRms.saveInt(intData.getName(), intData.getInt());
				}
			}
			else
			{
				//保存全部信息
				saveAllInt();
			}
		}
		else if(checkFlag == 2)
		{
			if(saveInfo[index + 1] >= 0)
			{
				//保存指定信息
				for(int i=index+1;i<saveInfo.length;i++)
				{
					longData = getGlobalLongData(saveInfo[i]);
					mRms.saveLong(longData.getName(), longData.getLong());
				}
			}
			else
			{
				//保存全部信息
				saveAllLong();
			}
		}
		else if(checkFlag == 1)
		{
			if(saveInfo[index + 1] >= 0)
			{
				//保存指定信息
				for(int i=index+1;i<saveInfo.length;i++)
				{
					intArrayData = getGlobalIntArrayData(saveInfo[i]);
					mRms.saveIntArray(intArrayData.getName(), intArrayData.getIntArrayList());
				}
			}
			else
			{
				//保存全部信息
				saveAllIntArray();
			}
		}
	}
	
	
	/**
	 * 保存指定类型的全局数据，index小于0时保存该类型的全部数据
	 * @param type
	 * @param index
	 */
	public final void doSave(int type,int index)
	{
		// Type -4 saves int globals, -6 long and -5 int arrays; a negative index saves all of that
		// kind, and other types save nothing. For example doSave(-6, 2) writes long global 2 under
		// its name.
		if(type == -4)
		{
			if(index >= 0)
			{
				IntGlobalData data = getGlobalIntData(index);
				mRms.saveInt(data.getName(), data.getInt());
			}
			else
			{
				saveAllInt();
			}
		}
		else if(type == -6)
		{
			if(index >= 0)
			{
				LongGlobalData data = getGlobalLongData(index);
				mRms.saveLong(data.getName(), data.getLong());
			}
			else
			{
				saveAllLong();
			}
		}
		else if(type == -5)
		{
			if(index >= 0)
			{
				IntArrayGlobalData data = getGlobalIntArrayData(index);
				mRms.saveIntArray(data.getName(), data.getIntArrayList());
			}
			else
			{
				saveAllIntArray();
			}
		}
	}
	
	private final void saveAllInt()
	{
		// Each value is written under its table name; nothing happens before initIntGlobalData has
		// built the array.
		if (mGlobalIntData != null)
		{
			for (int i = 0; i < mGlobalIntData.length; i++)
			{
				IntGlobalData val = mGlobalIntData[i];
				mRms.saveInt(val.getName(), val.getInt());
			}
		}
	}
	private final void saveAllLong()
	{
		// Same as saveAllInt for the long globals.
		if (mGlobalLongData != null)
		{
			for (int i = 0; i < mGlobalLongData.length; i++)
			{
				LongGlobalData val = mGlobalLongData[i];
				mRms.saveLong(val.getName(), val.getLong());
			}
		}
	}
	private final void saveAllIntArray()
	{
		// Skipped when the int-array table was empty, since initIntArrayGlobalData then leaves the
		// array null.
		if (mGlobalIntArrayData != null)
		{
			for (int i = 0; i < mGlobalIntArrayData.length; i++)
			{
				IntArrayGlobalData val = mGlobalIntArrayData[i];
				mRms.saveIntArray(val.getName(), val.getIntArrayList());
			}
		}
	}
	
	
	public final void doSave()
	{
		// Writes every int, long and int-array global, in that order.
		saveAllInt();
		saveAllLong();
		saveAllIntArray();
	}
	public final void doLoad()
	{
		int value;
		long valueLong;
		if (mGlobalIntData != null)
		{
			for (int i = 0; i < mGlobalIntData.length; i++)
			{
				// The current value is the default, so a name missing from the store keeps its
				// table value.
				value = mRms.loadInt(mGlobalIntData[i].getName(), mGlobalIntData[i].getInt());
				mGlobalIntData[i].setValue(value);
			}
		}
		if (mGlobalLongData != null)
		{
			for (int i = 0; i < mGlobalLongData.length; i++)
			{
				// Same default rule as the int globals.
				valueLong = mRms.loadLong(mGlobalLongData[i].getName(), mGlobalLongData[i].getLong());
				mGlobalLongData[i].setValue(valueLong);
			}
		}
		if (mGlobalIntArrayData != null)
		{
			ArrayList<Integer> valueArray;
			for (int i = 0; i < mGlobalIntArrayData.length; i++)
			{
				valueArray = mRms.loadIntArray(mGlobalIntArrayData[i].getName());
				// Int arrays are only replaced when the store returns a list; otherwise the table
				// value stays.
				if(valueArray != null)
				{
					mGlobalIntArrayData[i].setValue(valueArray);
				}
			}
		}
	}

	//int全局变量初始化
	private final void initIntGlobalData()
	{
		// Reset to null first, so a failed load leaves no stale table.
		mGlobalIntData = null;
		int col;
		try
		{
			AllUseData[] list = Tools.getExcelData(Tools.getFileType(mDis),mConfig.getIntGlobalDataPath());
			if (list != null)
			{
				AllUseData globalList = list[0];
				if (globalList != null)
				{
					mGlobalIntData = new IntGlobalData[globalList.getLength()];
					for (short i = 0; i < mGlobalIntData.length; i++)
					{
						col = 0;
						AllUseData data = globalList.getAllUseData(i);
						String name = data.getString(col++);
						// Row i gives the name in column 0 and the int in column 1; the row index
						// becomes the global's id.
						mGlobalIntData[i] = new IntGlobalData(i, name, data.getInt(col++));
						
						Tools.println("initIntGlobalData "+i+" "+mGlobalIntData[i].getInt()+" "+mDis+" "+mGlobalIntData[i]);
					}
				}
			}
		}
		catch (Exception e)
		{
			String errorPromt = "创建全局int数据时,报错initIntGlobalData()。具体如下：";
			Tools.getSurfaceView().setError(Tools.contactErrorStr(errorPromt, e));
		}
	}
	//long类型全局变量初始化
	private final void initLongGlobalData()
	{
		mGlobalLongData = null;
		int col;
		try
		{
			AllUseData[] list = Tools.getExcelData(Tools.getFileType(mDis),mConfig.getLongGlobalDataPath());
			if (list != null)
			{
				AllUseData globalList = list[0];
				if (globalList != null)
				{
					mGlobalLongData = new LongGlobalData[globalList.getLength()];
					for (short i = 0; i < globalList.getLength(); i++)
					{
						col = 0;
						AllUseData data = globalList.getAllUseData(i);
						String name = data.getString(col++);
						// Same layout as the int table, but column 1 is read as a string and
						// handed to LongGlobalData.
						mGlobalLongData[i] = new LongGlobalData(i, name, data.getString(col++));
						
						Tools.println("initLongGlobalData "+i+" "+mGlobalLongData[i].getLong()+" "+mDis+" "+this);
					}
				}
			}
		}
		catch (Exception e)
		{
			String errorPromt = "创建全局int数据时,报错initLongGlobalData()。具体如下：";
			Tools.getSurfaceView().setError(Tools.contactErrorStr(errorPromt, e));
		}
	}
	//int[]类型全局变量初始化
	private final void initIntArrayGlobalData()
	{
		mGlobalIntArrayData = null;
		int col;
		try
		{
			AllUseData[] list = Tools.getExcelData(Tools.getFileType(mDis),mConfig.getIntArrayGlobalDataPath());
			if (list != null)
			{
				AllUseData globalList = list[0];
				if (globalList != null)
				{
					// Unlike the other two loaders, an empty first page returns early and leaves
					// the array null, so saving and loading skip int arrays.
					if(globalList.getLength() < 1)
					{
						return;
					}
					mGlobalIntArrayData = new IntArrayGlobalData[globalList.getLength()];
					for (short i = 0; i < globalList.getLength(); i++)
					{
						col = 0;
						AllUseData data = globalList.getAllUseData(i);
						String name = data.getString(col++);
						// Column 1 is read as an int array and becomes the global's initial value.
						mGlobalIntArrayData[i] = new IntArrayGlobalData(i, name, data.getIntArray(col++));
					}
				}
			}
		}
		catch (Exception e)
		{
			String errorPromt = "创建全局int[]数据时,报错initIntArrayGlobalData()。具体如下：";
			Tools.getSurfaceView().setError(Tools.contactErrorStr(errorPromt, e));
		}
	}
	public final IntGlobalData getGlobalIntData(int id)
	{
		// The id is mapped through Tools.exchangePageId like a page id and must fit the short
		// range.
		return mGlobalIntData[Tools.exchangePageId((short)id)];
	}
	
	public final LongGlobalData getGlobalLongData(int id)
	{
		return mGlobalLongData[Tools.exchangePageId((short)id)];
	}

	public final IntArrayGlobalData getGlobalIntArrayData(int id)
	{
		return mGlobalIntArrayData[Tools.exchangePageId((short)id)];
	}
	
	private final void initRegistry()
	{
		int col;
		AllUseData[] dataList = Tools.getExcelData(Tools.getFileType(mDis),mConfig.getTotalRegistryPath());
		
		// Page 0 lists one registry entry per row as excel-name row, page index and class id.
		AllUseData pageData0 = dataList[0];
		AllUseData[] pageData = new AllUseData[pageData0.getLength()];
		// Page 1 lists excel names in column 0 and a save type byte in column 1.
		AllUseData pageData1 = dataList[1];
		
		mMainRegistryData = new ExcelData[pageData.length];
		
		AllUseData temp;
		
		// One map is passed to every Tools.getExcelData call in the loop, so all registry rows
		// share it.
		HashMap<String,AllUseData[]> allExcels = new HashMap<String,AllUseData[]>();
		for (int i = 0; i < pageData.length; i++)
		{
			mMainRegistryData[i] = null;
			col = 0;
			temp = dataList[0].getAllUseData(i);
			
			Tools.println("initRegistry 111 "+i+" "+temp.getLength());
			
			short excelNamePageId = temp.getShort(col++);
			short pageId = temp.getShort(col++);
			
			short classId = temp.getShort(col++);
			// A negative name index means the row names no excel.
			if(excelNamePageId >= 0)
			{
				temp = pageData1.getAllUseData(excelNamePageId);
				
				Tools.println("initRegistry 222 "+i+" "+excelNamePageId+" "+pageId+" "+classId+" "+temp);
				if (temp != null)
				{
					col = 0;
					String excelName = temp.getString(col++);
					byte saveType = temp.getByte(col++);

					Tools.println("initRegistry 333 "+i+" "+excelName);
					
					AllUseData[] content = Tools.getExcelData(Tools.getFileType(mDis),allExcels, excelName);
					
					Tools.println("initRegistry 555 "+i+" "+content);
					// content is indexed with the raw page id from the registry row.
					if (content != null)
					{
						mMainRegistryData[i] = new ExcelData(content[pageId], mDis, excelName, pageId, classId, saveType);
					}
					else
					{
						//如果content=null，就去找本excel数据，再只初始化一页数据。
						mMainRegistryData[i] = new ExcelData(mDis, excelName, pageId, classId, saveType);
					}
				}
				else
				{
					// A missing name row and a negative name index both give an entry with a null
					// name and save type -128, so every slot is filled.
					mMainRegistryData[i] = new ExcelData(mDis, null, pageId, classId, (byte) -128);
				}
			}
			else
			{
				mMainRegistryData[i] = new ExcelData(mDis, null, pageId, classId, (byte) -128);
			}
		}
		
		Tools.println("initRegistry finish ");
	}
	
	
	
	private final void initTotalObj()
	{
		mTotalObjData = null;
		int col;
		
		AllUseData[] dataList = Tools.getExcelData(Tools.getFileType(mDis), this.mConfig.getObjRegistryPath());
		// Page 1 of the object registry gives, per row, an excel name in column 0 and a save type
		// in column 1.
		AllUseData temp = dataList[1];
		String[] excelNames = new String[temp.getLength()];
		byte[] saveTypePageData = new byte[excelNames.length]; 
		for (int i = 0; i < temp.getLength(); i++)
		{
			excelNames[i] = temp.getAllUseData(i).getString(0);
			saveTypePageData[i] = temp.getAllUseData(i).getByte(1);
		}

		// Page 0 gives per object page the name row, page index and class id; the registry file is
		// fetched again for it.
		AllUseData pageData = Tools.getExcelData(Tools.getFileType(mDis), mConfig.getObjRegistryPath())[0];
		mTotalObjData = new ExcelData[pageData.getLength()];
		mTotalObjBuffer = new ObjBuffer[mTotalObjData.length][];
		AllUseData[] result = null;
		for (short i = 0; i < mTotalObjData.length; i++)
		{
			col = 0;
			AllUseData data = pageData.getAllUseData(i);
			short excelNamePageId = data.getShort(col++);
			
			ExcelData result1 = null;
			if(excelNamePageId >= 0)
			{
				String excelName = excelNames[excelNamePageId];
				if(excelName != null)
				{
					short pageId = data.getShort(col++);
					short classId = data.getShort(col++);
					
					// No shared map is passed here, unlike initRegistry and initTotalEvents.
					result = Tools.getExcelData(Tools.getFileType(mDis),excelName);
					if (result != null && result[pageId] != null)
					{
						 result1 = new ExcelData(result[pageId], mDis, excelName, pageId, classId, saveTypePageData[excelNamePageId]);	
						 
						 //------初始化存放扩展类的缓存---------------
						mTotalObjBuffer[i] = new ObjBuffer[result[pageId].getLength()];
						for (short j = 0; j < mTotalObjBuffer[i].length; j++)
						{
							// Each buffer is created with page id mDis + i and its row index, one
							// per row of the loaded page.
							mTotalObjBuffer[i][j] = new ObjBuffer((short) (mDis + i), j);
						}
					}
					else
					{
						mTotalObjBuffer[i] = null;
					}
				}
				else
				{
					mTotalObjBuffer[i] = null;
				}
			}
			else
			{
				mTotalObjBuffer[i] = null;
			}
			
			// result1 stays null on every skipped branch, so a data slot is null exactly when its
			// buffer page is null.
			mTotalObjData[i] = result1;
		}
	}
	
	
	public final AllUseData getTotalObjData(short page,short row)
	{
		// Each call adds a user to the page before returning the row. Callers balance it with
		// delTotalObjData so that clearExcelData(false) can release the page.
		mTotalObjData[Tools.exchangePageId(page)].addUser();
		return mTotalObjData[Tools.exchangePageId(page)].getPageData().getAllUseData(row);
	}
	public final void delTotalObjData(short page)
	{
		// Removes one user added by getTotalObjData.
		mTotalObjData[Tools.exchangePageId(page)].delUser();
	}
	
	/**
	 * @Description: 初始化事件总表
	 */
	private final void initTotalEvents()
	{
		mTotalEvents = null;
		int col;
		String excelName = null;
		short pageId;
		short i;
		short j;
		// row remembers the page being read, so the catch can name it in the error message.
		int row = -1;
		short classId;
		String eventExcelPath = mConfig.getEventRegistryPath();
		
		if(eventExcelPath != null)
		{
			try
			{
				Tools.println("initTotalEvents "+mDis+" "+eventExcelPath+" "+Tools.getExcelData(Tools.getFileType(mDis),eventExcelPath).length);
				
				// Page 0 lists per event page the name row, page index and class id; page 1 holds
				// the excel names.
				AllUseData totalEventData = Tools.getExcelData(Tools.getFileType(mDis),eventExcelPath)[0];
				AllUseData eventPageData = Tools.getExcelData(Tools.getFileType(mDis),eventExcelPath)[1];

				// An empty or missing list leaves mTotalEvents null.
				if(totalEventData == null || totalEventData.getLength() < 1)
				{
					return;
				}
				
				mTotalEvents = new BaseEvent[totalEventData.getLength()][];
				
				HashMap<String,AllUseData[]> hashData = new HashMap<String,AllUseData[]>();
				// First pass: create the event objects of every page before any of them is
				// initialised.
				for (i = 0; i < mTotalEvents.length; i++)
				{
					row = i;
					col = 0;
					AllUseData data = totalEventData.getAllUseData(i);

					Tools.println("initTotalEvents 111 "+i+" "+data.getLength()+" "+col);
					
					int temp = data.getShort(col++);
					if(temp < 0)
					{
						mTotalEvents[i] = null;
					}
					else
					{
						excelName = eventPageData.getAllUseData(temp).getString(0);
						pageId = data.getShort(col++);
						classId = data.getShort(col++);
						
						AllUseData[] result = Tools.getExcelData(Tools.getFileType(mDis),hashData, excelName);
						AllUseData result1 = null;
						if (result != null)
						{
							result1 = result[pageId];
						}
						if (result1 != null)
						{
							mTotalEvents[i] = new BaseEvent[result1.getLength()];
							for (j = 0; j < mTotalEvents[i].length; j++)
							{
								// Each event is given page id mDis + i and its row index.
								mTotalEvents[i][j] = createEvents(classId, (short) (mDis + i), j);
							}
						}
						else
						{
							mTotalEvents[i] = null;
						}
					}
				}
				
				// Second pass runs only after all events exist. It reads each workbook from
				// hashData, which Tools.getExcelData filled during the first pass under the excel
				// name.
				for (i = 0; i < mTotalEvents.length; i++)
				{
					if (mTotalEvents[i] != null)
					{
						for (j = 0; j < mTotalEvents[i].length; j++)
						{
							col = 0;
							AllUseData data = totalEventData.getAllUseData(i);
							String eventExcelName = eventPageData.getAllUseData(data.getShort(col++)).getString(0);
							pageId = data.getShort(col++);
							AllUseData result1 = hashData.get(eventExcelName)[pageId];

							Tools.println("initTotalEvents 555 "+i+" "+j+" "+eventExcelName+" "+pageId+" "+mTotalEvents[i][j]+" "+result1);
							
							// Rows whose class id createEvents does not know hold null and are
							// skipped.
							if (mTotalEvents[i][j] != null)
							{
								mTotalEvents[i][j].init(result1.getAllUseData(j));
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				// Any exception during either pass is reported with the page number and excel name
				// instead of being thrown.
				String errorPromt = "初始化事件总表里第 " + row + " 个表: "+ excelName +" 时，报错:";
				Tools.getSurfaceView().setError(Tools.contactErrorStr(errorPromt, e));
			}
		}
	}
	
	public final BaseEvent createEvents(int classId,short pageId,short rowId)
	{
		// Maps a class id from the event registry to its event class, passing page id and row; an
		// unknown class id returns null.
		BaseEvent event = null;
		switch (classId)
		{
		case BaseConstants.ClassId.EVENT_CHANGE_STATE:
			event =  new EventChangeState(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_SET_SPX_ACTION:
			event =  new EventSetSpxAction(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_OPERATE_OBJ_OUTSIDE:
			event =  new EventCrossObj(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_ADD_CHILDS:
			event =  new EventAddChilds(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_DEL_CHILDS:
			event =  new EventDelChilds(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_SET_GLOBAL_VALUE:
			event =  new EventSetGlobalData(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_CONDITION:
			event =  new EventCondition(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_MANY:
			event =  new EventMany(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_SET_BASE_PARAM:
			event =  new EventSetBaseParam(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_SEARCH_COLLIDE_BY_SIDE:
			event =  new EventSearchCollideFromSide(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_REPLACE_WHEN_COLLIDE:
			event =  new EventReplaceWhenCollide(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_ADD_LOGIC:
			event =  new EventAddLogic(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_SET_EXTENDS_PARAM:
			event =  new EventSetExtendsParam(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_SET_TARGET:
			event =  new EventSetTarget(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_ADD_TO_SLEEP_LIST:
			event =  new EventAddToSleepObjList(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_DO_DRAW_ACTION:
			event =  new EventDoDrawAction(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_OPERATE_OBJ_LIST_BY_SIDE:
			event =  new EventOperateObjBySide(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_OBJ_JUDGE_TILE_COLLIDE:
			event =  new EventObjJudgeTileCollide(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_SET_CLIP:
			event =  new EventSetClip(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_SET_TARGET_POINTS:
			event =  new EventSetTargetPoints(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_INIT_TILE_DATA:
			event =  new EventInitTileData(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_OPERATE_OBJ_LIST_OUTSIDE:
			event =  new EventOperateObjListByOutside(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_SET_PARENT:
			event =  new EventSetParent(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_SET_PERCENT_DRAW_ACTION:
			event =  new EventSetPercentDrawAction(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_SET_EXTENDS_OBJ:
			event =  new EventSetExtendsObj(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_SYSTEM_FRAME_TIME:
			event =  new EventSetFrameTime(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_SYSTEM:
			event =  new EventSystem(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_NETWORK:
			event =  new EventNetwork(pageId, rowId);
			break;
			
			
		case BaseConstants.ClassId.EVENT_NEW_THREAD:
			event =  new EventNewThreadEvent(pageId, rowId);
			break;
		case BaseConstants.ClassId.EVENT_LATER:
			event =  new EventLater(pageId, rowId);
			break;
		}
		return event;
	}
	
	
	public final BaseEvent getEvents(short row,short event)
	{
		// Only the page is mapped through exchangePageId; event is the row index used as is.
		return mTotalEvents[Tools.exchangePageId(row)][event];
	}
	
	
	public final BaseElement getElementFromRegistry(BaseObj parent, short index,short objRow)
	{
		BaseElement obj = null;
		// The class id comes from the registry entry at index; the same index and objRow are
		// passed to the created element.
		int classId = getMainRegistryData(index).getClassId();
		
		obj = getObjByClassId(parent, classId, index, objRow);
		
		return obj;
	}
	
	private final static BaseElement getObjByClassId(BaseObj parent, int classId,short index,short objRow)
	{
		// Unknown class ids return null; TileData is the only case built without the parent.
		BaseElement result = null;
		switch (classId)
		{
		case BaseConstants.ClassId.DRAW_RECT:
			result = new DrawRect(parent, index,objRow);
			break;
		case BaseConstants.ClassId.DRAW_CIRCLE:
			result = new DrawCircle(parent, index,objRow);
			break;
		case BaseConstants.ClassId.DRAW_IMG:
			result = new DrawImage(parent, index,objRow);
			break;
		case BaseConstants.ClassId.DRAW_SPX:
			result = new DrawSpriteX(parent, index,objRow);
			break;
		case BaseConstants.ClassId.DRAW_NUMBER:
			result = new DrawNumber(parent, index,objRow);
			break;
		case BaseConstants.ClassId.DRAW_STRING:
			result = new DrawPageString(parent, index,objRow);
			break;
		case BaseConstants.ClassId.DRAW_TILE:
			result = new DrawTile(parent, index,objRow);
			break;
		case BaseConstants.ClassId.DRAW_PERCENT_DRAW:
			result = new DrawPercentRect(parent, index,objRow);
			break;
		case BaseConstants.ClassId.DRAW_SNAP:
			result = new DrawSnap(parent, index, objRow);
			break;
		case BaseConstants.ClassId.DRAW_OVAL:
			result = new DrawOval(parent, index, objRow);
			break;
			
			
		case BaseConstants.ClassId.LOGIC_SPX_UPDATE:
			result = new LogicSpxUpdate(parent, index,objRow);
			break;
		case BaseConstants.ClassId.LOGIC_NORMAL_MOVE:
			result = new LogicNormalMove(parent, index,objRow);
			break;
		case BaseConstants.ClassId.LOGIC_ALPHA:
			result = new LogicAlpha(parent, index,objRow);
			break;
		case BaseConstants.ClassId.LOGIC_SCALE:
			result = new LogicScale(parent, index,objRow);
			break;
		case BaseConstants.ClassId.LOGIC_SCROLL:
			result = new LogicScroll(parent, index,objRow);
			break;
		case BaseConstants.ClassId.LOGIC_SCROLL_TARGET:
			result = new LogicScrollTargetIndex(parent, index,objRow);
			break;
		case BaseConstants.ClassId.LOGIC_TIMER:
			result = new LogicTimer(parent, index,objRow);
			break;
		case BaseConstants.ClassId.LOGIC_SEARCH_ATTACK_BY_SIDE:
			result = new LogicSearchAttackFromSide(parent, index,objRow);
			break;
		case BaseConstants.ClassId.LOGIC_BY_SPX_FRAME:
			result = new LogicBySpxFrame(parent, index,objRow);
			break;
		case BaseConstants.ClassId.LOGIC_ANGLE_MOVE:
			result = new LogicAngleMove(parent, index,objRow);
			break;
		case BaseConstants.ClassId.LOGIC_TARGET_POINT_MOVE:
			result = new LogicTargetPointsMove(parent, index,objRow);
			break;
		case BaseConstants.ClassId.LOGIC_ROTATE:
			result = new LogicRotate(parent, index,objRow);
			break;
		case BaseConstants.ClassId.LOGIC_TARGET_OBJ_MOVE:
			result = new LogicTargetObjMove(parent, index,objRow);
			break;
		
		case BaseConstants.ClassId.INPUT_BASE:
			result = new BaseInputPointer(parent, index,objRow);
			break;
			
		case BaseConstants.ClassId.RECT_NORMAL_SHORT:
			result = new AreaRect(parent, index,objRow);
			break;

		case BaseConstants.ClassId.RECT_TILE_SHORT:
			result = new TileRect(parent, index,objRow);
			break;
		case BaseConstants.ClassId.BOUNDLE_OBJ:
			result = new BoundleObj(parent, index, objRow);
			break;
		case BaseConstants.ClassId.BOUNDLE_OBJ_LIST:
			result = new BoundleObjArray(parent, index, objRow);
			break;
		case BaseConstants.ClassId.STATE_BASE:
			result = new BaseState(parent, index,objRow);
			break;
		case BaseConstants.ClassId.HIT_OBJ:
			result = new HitObj(parent, index,objRow);
			break;
		case BaseConstants.ClassId.TILE_DATA:
			result = new TileData(index,objRow);
			break;
		}
		
		return result;
	}

	
	public final BaseGameConfig getConfig()
	{
		return mConfig;
	}
	
	
	
	private final void initTotalCaculate()
	{
		// Left null when the calculation registry file does not load.
		mTotalCaculates = null;
		int col;

		AllUseData[] totalCaculate = Tools.getExcelData(Tools.getFileType(mDis),mConfig.getCaculateRegistryPath());
		if(totalCaculate != null)
		{
			// Page 1 names the excels; page 0 gives per calculation page the name row, page index
			// and class id.
			AllUseData temp = totalCaculate[1];
			String[] excelNames = new String[temp.getLength()];
			for (int i = 0; i < temp.getLength(); i++)
			{
				excelNames[i] = temp.getAllUseData(i).getString(0);
			}

			AllUseData pageData = totalCaculate[0];
			mTotalCaculates = new BaseValue[pageData.getLength()][];
			AllUseData[] result = null;
			for (short i = 0; i < mTotalCaculates.length; i++)
			{
				col = 0;
				AllUseData data = pageData.getAllUseData(i);
				int excelNamePageId = data.getShort(col++);
				if(excelNamePageId >= 0)
				{
					String excelName = excelNames[excelNamePageId];
					if(excelName != null)
					{
						short pageId = data.getShort(col++);
						short classId = data.getShort(col++);
						
						result = Tools.getExcelData(Tools.getFileType(mDis),excelName);
						 
						Tools.println("initTotalObj "+i+" "+excelNamePageId+" "+excelNames.length+" "+pageData.getLength()+
							 	" pageId:"+pageId+" classId:"+classId+" "+excelName+" "+result[Tools.exchangePageId(pageId)]);
						
						// The page is found by the mapped page id here, unlike initTotalObj and
						// initRegistry, which index the raw page id.
						if (result[Tools.exchangePageId(pageId)] != null)
						{
							mTotalCaculates[i] = new BaseValue[result[Tools.exchangePageId(pageId)].getLength()];
							for (short j = 0; j < mTotalCaculates[i].length; j++)
							{
								// Unlike events, each value is created and initialised in the same
								// pass, and receives the local page index i, not mDis + i.
								mTotalCaculates[i][j] = getCaculate(classId, i, j);
								
								mTotalCaculates[i][j].init(result[Tools.exchangePageId(pageId)].getAllUseData(j));
							}
						}
						else
						{
							mTotalCaculates[i] = null;
						}
					}
					else
					{
						mTotalCaculates[i] = null;
					}
				}
				else
				{
					mTotalCaculates[i] = null;
				}
			}
		}
	}
	
	private final static BaseValue getCaculate(int classId,short pageId,short rowId)
	{
		// Maps a class id to its value class; unknown class ids return null.
		BaseValue result = null;
		switch (classId)
		{
		case BaseConstants.ClassId.OBJ_VALUE:
			result = new ObjValue(pageId, rowId);
			break;
		case BaseConstants.ClassId.GLOBAL_VALUE:
			result = new GlobalValue(pageId, rowId);
			break;
		case BaseConstants.ClassId.CACULATE_RANDOM_MIN_MAX:
			result = new CaculateRandomMinMax(pageId, rowId);
			break;
		case BaseConstants.ClassId.CACULATE_NORMAL:
			result = new CaculateNormal(pageId, rowId);
			break;
		case BaseConstants.ClassId.CACULATE_GET_ANGLE_FROM_TWO_POINTS:
			result = new CaculateGetAngleFromTwoPoints(pageId, rowId);
			break;
		case BaseConstants.ClassId.CACULATE_GET_DIS_FROM_TWO_POINTS:
			result = new CaculateGetDisFromTwoPoints(pageId, rowId);
			break;
		}
		return result;
	}
	
	public final int getCaculateValue(int pageId,int rowId,BaseObj obj,SendParamContainer sendParamContaienr)
	{
		// The page goes through exchangePageId and the row is used as is; the value is computed
		// from obj and the sent params.
		return mTotalCaculates[Tools.exchangePageId((short)pageId)][rowId].getValue(obj, sendParamContaienr);
	}
	
	
	
	public final void addToSleepBufferObj(BaseObj obj)
	{
		// The slot is chosen by obj.getEffectPageId() and obj.getRowId() used directly as array
		// indexes, without exchangePageId.
		mTotalObjBuffer[obj.getEffectPageId()][obj.getRowId()].addSleepObj(obj);
	}
	public final void removeFromSleepBufferObj(BaseObj obj)
	{
		// Same indexing as addToSleepBufferObj.
		mTotalObjBuffer[obj.getEffectPageId()][obj.getRowId()].removeSleepObj(obj);
	}
	public final void removeAllSleepBufferObj()
	{
		for (int i = 0, row = mTotalObjBuffer.length; i < row; i++)
		{
			// Skips pages without a buffer, which are the object pages whose excel data did not
			// load.
			if (mTotalObjBuffer[i] != null)
			{
				for (int j = 0, col = mTotalObjBuffer[i].length; j < col; j++)
				{
					mTotalObjBuffer[i][j].removeAllSleepObj();
				}
			}
		}
	}
	public final ObjBuffer getObjBuffer(short pageId,short rowId)
	{
		// The page is mapped through exchangePageId; the row is used as is.
		pageId = Tools.exchangePageId(pageId);
		return mTotalObjBuffer[pageId][rowId];
	}
	
	private final BaseObj getObjFromBuffer(BaseObj parent, short pageId, short objRow)
	{
		BaseObj temp;
		short pageId1 = pageId;
		pageId = Tools.exchangePageId(pageId);
		// A sleeping object of the same page and row is reused when the buffer has one.
		temp = mTotalObjBuffer[pageId][objRow].getSleepObj();
		
		if (temp == null)
		{
			// A new object keeps the page id as passed, not the mapped index, and is initialised
			// at once.
			temp = new BaseObj(parent, pageId1, objRow);
			
			temp.init();
		}
		else
		{
			// A reused object is re-parented with reInit and then taken out of the buffer so it is
			// not handed out twice.
			temp.reInit(parent);
			
			mTotalObjBuffer[pageId][objRow].removeSleepObj(temp);
		}
		
		return temp;
	}
	public final BaseObj getObj(BaseObj parent,short pageId,short objRow)
	{
		// All object creation goes through the sleep buffer, so pooled objects are reused first.
		return getObjFromBuffer(parent, pageId, objRow);
	}
	

	public final void onDestroy()
	{
		// Releases the save store, string table and config; cached images and sprites are released
		// by clearAllImage, not here.
		if (mRms != null)
		{
			mRms.onDestroy();
			mRms = null;
		}
		if(mTotalStr != null)
		{
			for (int i = 0, length = mTotalStr.length; i < length; i++)
			{
				mTotalStr[i] = null;
			}
			mTotalStr = null;
		}
		if (mConfig != null)
		{
			mConfig.onDestroy();
			mConfig = null;
		}
	}
}
