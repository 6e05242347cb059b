/*
 * Acts as the single front door for game data, media, values and events, splitting every request
 * between two LocalCtrl stores: one built over packaged data and one over SD-card data. Most
 * lookups pass their id through Tools.getFileType and hand the call to whichever store owns that
 * id. init must run first to build both stores, then initAgain creates the sound player, finishes
 * the packaged store after the surface exists and allocates the global side lists. The getValue
 * family decodes compact short[] or int[] selector arrays that name where a number comes from: a
 * table, a literal, outside send params, the system, globals or a related object. The SD store may
 * be absent, so only the bulk save, load, clear and destroy calls guard it.
 */
package base.platform;

import base.data.AllUseData;
import base.data.DataSide;
import base.data.ExcelData;
import base.data.ExtendsParam;
import base.data.IntArrayGlobalData;
import base.data.IntGlobalData;
import base.data.TxtStroke;
import base.data.sendparam.BaseSendParam;
import base.data.sendparam.SendParamAttackCrossBeHitArea;
import base.data.sendparam.SendParamCollideTarget;
import base.data.sendparam.SendParamContainer;
import base.data.sendparam.SendParamReplaceBothArea;
import base.data.sendparam.SendParamSomeParams;
import base.data.sendparam.SendParamTargetXY;
import base.obj.BaseElement;
import base.obj.BaseObj;
import base.obj.events.BaseEvent;
import base.obj.point.PressControl;
import base.obj.point.PressPointShort;
import base.platform.draw.BaseImage;
import base.platform.draw.SpriteX;
import base.platform.tools.BaseSound;
import base.platform.tools.BaseSystem;
import base.platform.tools.FileUtil;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class GlobalController {

	// 系统声音
	private BaseSound mSound;
	
	// 全局的对象side列表
	private DataSide[] mGlobalSides = null;

	// 本地列表数据,主要是图片,编辑器录入的数据和event事件
	private LocalCtrl mApkCtrl = null;//Apk多媒体数据
	private LocalCtrl mSDCardCtrl = null;//SD卡上的多媒体数据

	/**
	 * Must be called before any lookup, because the routing methods dereference mApkCtrl without a
	 * check. The packaged store is built with 0 and the SD store with SD_DIS, which marks where SD
	 * ids begin.
	 */
	public final void init() {
		mApkCtrl = new LocalCtrl((short) 0);
		mApkCtrl.init();
		
		// Creates the SD config path before initSDCardCtrl tries to read from it.
		FileUtil.createAbsSDFile(BaseConstants.BaseConfig.SD_CONFIG_PATH);
		
		initSDCardCtrl();
	}
	
	
	/**
	 * Can be called again to reload SD content. Any existing store is destroyed first, so its
	 * cached media is released before a new one replaces it.
	 */
	public final void initSDCardCtrl() {
		if (mSDCardCtrl != null) {
			mSDCardCtrl.onDestroy();
			mSDCardCtrl = null;
		}
		
		mSDCardCtrl = new LocalCtrl(BaseConstants.BaseConfig.SD_DIS);
		 // A failed init leaves mSDCardCtrl null. Later calls that route an id to the SD side then
		 // need a store that exists, while the bulk calls skip it.
		 if (!mSDCardCtrl.init()) {
			 mSDCardCtrl.onDestroy();
			 mSDCardCtrl = null;
		 } else {
			 // Unlike the packaged store, which waits for initAgain, the SD store finishes its
			 // post-surface setup at once, since it is built or rebuilt after the app is running.
			 mSDCardCtrl.initAfterSurfaceCreated();
		 }
	}
	
	public final void doSDCtrlFirstEvent(BaseObj parBaseObj, SendParamContainer sendParamContainer) {
		// The entrance list is flat (row, id) pairs, so {4, 1, 4, 2} runs two events in order. An
		// odd length would read past the end at i + 1.
		short[] stratLoadEvents = mSDCardCtrl.getConfig().getEntranceView();

		// 循环需要运行的事件
		for (int i = 0; i < stratLoadEvents.length; i = i + 2) {
			// 取得每个事件
			BaseEvent event = getEvents(parBaseObj, stratLoadEvents[i], stratLoadEvents[i + 1]);
			event.doEvent(parBaseObj, sendParamContainer);
		}
	}
	
	public final BaseGameConfig getApkConfig() {
		return mApkCtrl.getConfig();
	}
	
	/**
	 * Every id-based router below uses this same split: FILE_TYPE_IN_APK goes to the packaged
	 * store and anything else to the SD store.
	 */
	public final ExcelData getMainRegistryData(int id) {
		if (Tools.getFileType(id) == BaseConstants.FILE_TYPE_IN_APK) {
			return mApkCtrl.getMainRegistryData(id);
		} else {
			return mSDCardCtrl.getMainRegistryData(id);
		}
	}
	
	/**
	 * The flag is passed unchanged to both stores. Which tables each one clears for that flag is
	 * decided inside LocalCtrl.
	 */
	public final void clearExcelData(boolean isApkCtrl) {
		 mApkCtrl.clearExcelData(isApkCtrl);
		 if (mSDCardCtrl != null) {
			 mSDCardCtrl.clearExcelData(isApkCtrl);
		 }
	}
	
	/**
	 * 创建图片
	 */
	public final BaseImage createImage(short id) {
		
		if (Tools.getFileType(id) == BaseConstants.FILE_TYPE_IN_APK) {
			return mApkCtrl.createImage(id);
		} else {
			return mSDCardCtrl.createImage(id);
		}
	}
	
	/**
	 * 创建spx
	 */
	public final SpriteX createSpx(short id) {
		if (Tools.getFileType(id) == BaseConstants.FILE_TYPE_IN_APK) {
			return mApkCtrl.createSpx(id);
		} else {
			return mSDCardCtrl.createSpx(id);
		}
	}
	
	/**
	 * Removal is routed by the image's own id, so it reaches the same store that createImage used
	 * and that store's cache stays paired.
	 */
	public final void removeNormalImage(BaseImage removeImage) {
		short id = removeImage.getId();
		
		if (Tools.getFileType(id) == BaseConstants.FILE_TYPE_IN_APK) {
			mApkCtrl.removeNormalImage(removeImage);
		} else {
			mSDCardCtrl.removeNormalImage(removeImage);
		}
		
	}
	
	/**
	 * Routed by the sprite's id so that it matches the store that made it in createSpx.
	 */
	public final void removeSpx(SpriteX removeSpx) {
		short id = removeSpx.getId();
		if (Tools.getFileType(id) == BaseConstants.FILE_TYPE_IN_APK) {
			mApkCtrl.removeSpriteX(removeSpx);
		} else {
			mSDCardCtrl.removeSpriteX(removeSpx);
		}
	}
	
	public final String getTotalString(int id) {
		if (Tools.getFileType(id) == BaseConstants.FILE_TYPE_IN_APK) {
			return mApkCtrl.getTotalString(id);
		} else {
			return mSDCardCtrl.getTotalString(id);
		}
	}

	/**
	 * Must follow init, since it finishes mApkCtrl. It also builds the side lists that
	 * addObjToSide and removeObjSide index.
	 */
	public final void initAgain() {
		mSound = new BaseSound(Tools.getActivity());

		mApkCtrl.initAfterSurfaceCreated();
		
		initSides();
	}
	
	/**
	 * Each slot gets its own DataSide, so objects added to one side never appear in another.
	 */
	private final void initSides() {
		if (BaseConstants.BaseConfig.MAX_SIDE_NUM < 1) {
			mGlobalSides = null;
		} else {
			mGlobalSides = new DataSide[BaseConstants.BaseConfig.MAX_SIDE_NUM];
			for (int i = 0; i < mGlobalSides.length; i++) {
				mGlobalSides[i] = new DataSide();
			}
		}

	}

	/**
	 * Chooses the store by comparing the entry at startIndex with SD_DIS instead of calling
	 * getFileType. Values below SD_DIS are saved by the packaged store.
	 */
	public final void doSave(short[] fileUrl, int startIndex) {
		if (fileUrl[startIndex] < BaseConstants.BaseConfig.SD_DIS) {
			mApkCtrl.doSave(fileUrl, startIndex);
		} else {
			mSDCardCtrl.doSave(fileUrl, startIndex);
		}

	}
	
	/**
	 * Routing here compares rowId, not pageId, with SD_DIS.
	 */
	public final void doSave(int pageId, int rowId) {
		if (rowId < BaseConstants.BaseConfig.SD_DIS) {
			mApkCtrl.doSave(pageId, rowId);
		} else {
			mSDCardCtrl.doSave(pageId, rowId);
		}

	}

	/**
	 * Saves the data that is not tied to any object. The SD store is optional, so it is saved only
	 * when it exists.
	 */
	public final void doSave() {//保存跟对象无关的数据
		mApkCtrl.doSave();
		
		if (mSDCardCtrl != null) {
			mSDCardCtrl.doSave();
		}

	}

	/**
	 * Loads from the packaged store first, then from the SD store when one was created.
	 */
	public final void doLoad() {
		 mApkCtrl.doLoad();
		 if (mSDCardCtrl != null) {
			 mSDCardCtrl.doLoad();
		 }
	}

	public final void addObjToSide(BaseObj baseObj) {
		// A negative SIDE_ID means the object is on no side and is skipped. Any other value must
		// be below MAX_SIDE_NUM and needs initAgain to have run.
		int sideId = baseObj.getBaseParam(BaseConstants.ObjBaseParams.SIDE_ID);
		
		//非法的id
		if(sideId < 0) {
			return;
		}
		
		mGlobalSides[sideId].addObj(baseObj);
	}
	
	public final ArrayList<BaseObj> getSideObjList(int sideId) {
		// Returns null when sides were never allocated. sideId is not range-checked here.
		return mGlobalSides == null ? null : mGlobalSides[sideId].getObjList();
	}
	
	/**
	 * Uses the same SIDE_ID lookup as addObjToSide, so an object whose side changed since it was
	 * added is removed from its new side's list.
	 */
	public final void removeObjSide(BaseObj baseObj) {
		int sideId = baseObj.getBaseParam(BaseConstants.ObjBaseParams.SIDE_ID);
		
		//非法的id
		if(sideId < 0) {
			return;
		}
		
		mGlobalSides[sideId].remove(baseObj);
	}
	
	/**
	 * Empties every side's list but keeps the DataSide objects themselves for reuse.
	 */
	public final void removeAllSideObjs() {
		if (mGlobalSides != null) {
			for (int i = 0; i < mGlobalSides.length; i++) {
				mGlobalSides[i].removeAllList();
			}
		}
	}

	public final BaseSound getSound() {
		return mSound;
	}

	/**
	 * Always read from the packaged store, whatever the page id, unlike the routed lookups.
	 */
	public final ExtendsParam getExtendsData(BaseObj baseObj, short pageId, short rowId) {
		return mApkCtrl.getExtendsParam(baseObj, pageId, rowId);
	}
	

	/**
	 * param[0] is the page id and param[1] the row id. A null array returns null instead of an
	 * empty result.
	 */
	public final ExtendsParam getExtendsData(BaseObj baseObj, short[] param) {
		if(param == null) {
			return null;
		}
		return mApkCtrl.getExtendsParam(baseObj, param[0], param[1]);
	}

	/**
	 * A negative stroke id means no stroke and returns null before any routing.
	 */
	public final TxtStroke getStroke(int strokeId) {
		if (strokeId < 0) {
			return null;
		}
		
		if (Tools.getFileType(strokeId) == BaseConstants.FILE_TYPE_IN_APK) {
			return mApkCtrl.getStroke(strokeId);
		} else {
			return mSDCardCtrl.getStroke(strokeId);
		}
	}

	/**
	 * Same (page, row) pair layout as getExtendsData, with null passed through.
	 */
	public final BaseElement getElementFromRegistry(BaseObj parBaseObj, short[] param) {
		if(param == null) {
			return null;
		}
		return getElementFromRegistry(parBaseObj, param[0], param[1]);
	}

	/**
	 * Shorthand that decodes the selector starting at index 0.
	 */
	public final int getValue(BaseObj parBaseObj, short[] param, SendParamContainer sendParamContainer) {
		return getValue(parBaseObj, 0, param, sendParamContainer);
	}

	/**
	 * 获取值
	 * 
	 * @param param
	 *            param[offset]>=0为数据表id -1表示直接取param[offset+1]的值 -2 表示来自外部的值
	 */
	public final int getValue(BaseObj parBaseObj, int offset, short[] param,
			SendParamContainer sendParamContainer) {
		// A non-negative head is a data table id. Its row at offset + 1 is evaluated by the owning
		// store, with the object and send params passed on.
		if (param[offset] >= 0) {
			if (Tools.getFileType(param[offset]) == BaseConstants.FILE_TYPE_IN_APK) {
				return mApkCtrl.getCaculateValue(param[offset], param[offset + 1], parBaseObj, sendParamContainer );
			} else {
				return mSDCardCtrl.getCaculateValue(param[offset], param[offset + 1], parBaseObj, sendParamContainer);
			}
		}
		// Heads from -1 to -5 come from the object's surroundings: a literal, outside send params,
		// system state or the two kinds of global data. A head in that range with no matching
		// branch falls through to -128.
		if (param[offset] >= -5) {// -1,-2,-3,-4,-5
			if (param[offset] == BaseConstants.ParamType.DIRECT_VALUE) {// 直接值
				return param[offset + 1];

			} else if (param[offset] == BaseConstants.ParamType.OUTSIDE_VALUE) {// 外部值
				return getOutValue(parBaseObj, offset + 1, param, sendParamContainer);
			} else if (param[offset] == BaseConstants.ParamType.SYSTEM_VALUE) {// 系统值
				return getSystemValue(parBaseObj, offset + 1, param);

			} else if (param[offset] == BaseConstants.ParamType.GLOBAL_INT_PARAM) {// 全局值
				// param[offset + 1] is the global id, which getGlobalIntData routes again by file
				// type.
				return getGlobalIntData(param[offset + 1]).getInt();// 整数值

			} else if (param[offset] == BaseConstants.ParamType.GLOBAL_INT_ARRAY_PARAM) {// 全局值列表
				// Reads three slots: the head, the array's global id and the element index at
				// offset + 2.
				return getGlobalIntArrayData(param[offset + 1]).getInt(param[offset + 2]);// 列表值
			}
		} else {
			// Heads below -5 read from the object itself or from one it points at. Base params
			// receive the whole array and offset so the callee can read its own trailing slots.
			if (param[offset] == BaseConstants.ParamType.SELF_PARAM) {// 本对象基础值
				return parBaseObj.getBaseParam(offset, param);
			} else if (param[offset] == BaseConstants.ParamType.SELF_EXTENDS_PARAM) {// 本对象扩展值
				return parBaseObj.getExtendsInt(param[offset + 1]);
			} else if (param[offset] == BaseConstants.ParamType.SELF_COLLIDE_OBJ_PARAM) {// 本对象碰撞目标基础值
				// The collide object is used without a null check, unlike the target object below,
				// so a collide object must be set when this selector is used.
				return parBaseObj.getCollideObj().getBaseParam(offset, param);
			} else if (param[offset] == BaseConstants.ParamType.SELF_COLLIDE_OBJ_EXTENDS_PARAM) { // 本对象碰撞目标扩展值
				return parBaseObj.getCollideObj().getExtendsInt(param[offset + 1]);
			} else if (param[offset] == BaseConstants.ParamType.SELF_TARGET_OBJ_PARAM) {// 本对象targetObj基础值
				return parBaseObj.getTargetObj() == null ? Short.MIN_VALUE : parBaseObj.getTargetObj().getBaseParam(offset, param);
			} else if (param[offset] == BaseConstants.ParamType.SELF_TARGET_OBJ_EXTENDS_PARAM) { // 本对象targetObj扩展值
				return parBaseObj.getTargetObj() == null ? Short.MIN_VALUE : parBaseObj.getTargetObj().getExtendsInt(param[offset + 1]);
			} else if (param[offset] == BaseConstants.ParamType.SELF_DEPAND_OBJ_PARAM) {// 本对象依赖基础值
				// The dependency index takes slot offset + 1, so the base param read shifts one
				// place right to offset + 1.
				return parBaseObj.getDepandObj(param[offset + 1]).getBaseParam(offset + 1, param);
			} else if (param[offset] == BaseConstants.ParamType.SELF_DEPAND_OBJ_EXTENDS_PARAM) { // 本对象依赖扩展值
				return parBaseObj.getDepandObj(param[offset + 1]).getExtendsInt(param[offset + 2]);
			}  else if (param[offset] == BaseConstants.ParamType.SELF_RESOURCE_OBJ_PARAM) {// 本对象资源目标基础值
				return parBaseObj.getResourceObj().getBaseParam(offset, param);
			} else if (param[offset] == BaseConstants.ParamType.SELF_RESOURCE_OBJ_EXTENDS_PARAM) { // 本对象资源目标扩展值
				return parBaseObj.getResourceObj().getExtendsInt(param[offset + 1]);
			} else if (param[offset] == BaseConstants.ParamType.FIND_ID_OBJ_PARAM) {// 其他对象基础值
				// For -15, offsets 1 and 2 are read as a nested selector and its argument, so the
				// id of the other object comes from param[offset+1..offset+2]. Its base param is
				// then read from offset+2.
				int id = getValue(parBaseObj, offset + 1, param, sendParamContainer );

				// Example: {FIND_ID_OBJ_PARAM, DIRECT_VALUE, 42, ...} gives id 42, and the base
				// param is then read with offset + 2 pointing at the 42 slot.
				BaseObj other = Tools.getSurfaceView().getObjByFindId(id);

				return other.getBaseParam(offset + 2, param);
			} else if (param[offset] == BaseConstants.ParamType.FIND_ID_OBJ_EXTENDS_PARAM) { // 其他对象扩展值
				// For -16, as with -15, the id comes from param[offset+1..offset+2] and the extends
				// index comes from param[offset+3].
				int id = getValue(parBaseObj, offset + 1, param, sendParamContainer );

				BaseObj other = Tools.getSurfaceView().getObjByFindId(id);

				return other.getExtendsInt(param[offset + 3]);
			}

		}

		// Any head not matched above returns -128, which callers cannot tell apart from a real
		// -128.
		return -128;// 非法值
	}
	
	/**
	 * int[] twin of the short[] decoder. It also accepts the parent selectors and tolerates a null
	 * send-param container through its getOutValue.
	 */
	public final int getValue(BaseObj parBaseObj, int[] param,
			SendParamContainer sendParamContainer) {
		return getValue(parBaseObj, 0, param, sendParamContainer);
	}
	
	
	public final int getValue(BaseObj parBaseObj, int offset, int[] param,
			SendParamContainer sendParamContainer) {
		// Same table-id routing as the short[] version. Ids are ints here but are compared to the
		// same file-type split.
		if (param[offset] >= 0) {
			if (Tools.getFileType(param[offset]) == BaseConstants.FILE_TYPE_IN_APK) {
				return mApkCtrl.getCaculateValue(param[offset], param[offset + 1], parBaseObj, sendParamContainer );
			} else {
				return mSDCardCtrl.getCaculateValue(param[offset], param[offset + 1], parBaseObj, sendParamContainer);
			}
		}
		if (param[offset] >= -5) {// -1,-2,-3,-4,-5
			if (param[offset] == BaseConstants.ParamType.DIRECT_VALUE) {// 直接值
				return param[offset + 1];

			} else if (param[offset] == BaseConstants.ParamType.OUTSIDE_VALUE) {// 外部值
				// This int overload of getOutValue returns 0 for a null container, so string
				// lookups can reuse this decoder.
				return getOutValue(parBaseObj, offset + 1, param, sendParamContainer);
			} else if (param[offset] == BaseConstants.ParamType.SYSTEM_VALUE) {// 系统值
				return getSystemValue(parBaseObj, offset + 1, param);

			} else if (param[offset] == BaseConstants.ParamType.GLOBAL_INT_PARAM) {// 全局值
				return getGlobalIntData(param[offset + 1]).getInt();// 整数值

			} else if (param[offset] == BaseConstants.ParamType.GLOBAL_INT_ARRAY_PARAM) {// 全局值列表
				return getGlobalIntArrayData(param[offset + 1]).getInt(param[offset + 2]);// 列表值
			}
		} else {
			if (param[offset] == BaseConstants.ParamType.SELF_PARAM) {// 本对象基础值
				return parBaseObj.getBaseParam(offset, param);
			} else if (param[offset] == BaseConstants.ParamType.SELF_EXTENDS_PARAM) {// 本对象扩展值
				return parBaseObj.getExtendsInt(param[offset + 1]);
			} else if (param[offset] == BaseConstants.ParamType.SELF_COLLIDE_OBJ_PARAM) {// 本对象碰撞目标基础值
				return parBaseObj.getCollideObj().getBaseParam(offset, param);
			} else if (param[offset] == BaseConstants.ParamType.SELF_COLLIDE_OBJ_EXTENDS_PARAM) { // 本对象碰撞目标扩展值
				return parBaseObj.getCollideObj().getExtendsInt(param[offset + 1]);
			} else if (param[offset] == BaseConstants.ParamType.SELF_TARGET_OBJ_PARAM) {// 本对象targetObj基础值
				// A missing target or parent gives Short.MIN_VALUE. The short[] overload does not
				// handle -25 and -26.
				return parBaseObj.getTargetObj() == null ? Short.MIN_VALUE : parBaseObj.getTargetObj().getBaseParam(offset, param);
			} else if (param[offset] == BaseConstants.ParamType.SELF_TARGET_OBJ_EXTENDS_PARAM) { // 本对象targetObj扩展值
				return parBaseObj.getTargetObj() == null ? Short.MIN_VALUE : parBaseObj.getTargetObj().getExtendsInt(param[offset + 1]);
			} else if (param[offset] == BaseConstants.ParamType.SELF_DEPAND_OBJ_PARAM) {// 本对象依赖基础值
				// As in the short[] version, the dependency index occupies offset + 1 and shifts
				// the base param read by one.
				return parBaseObj.getDepandObj(param[offset + 1]).getBaseParam(offset + 1, param);
			} else if (param[offset] == BaseConstants.ParamType.SELF_DEPAND_OBJ_EXTENDS_PARAM) { // 本对象依赖扩展值
				return parBaseObj.getDepandObj(param[offset + 1]).getExtendsInt(param[offset + 2]);
			} else if (param[offset] == BaseConstants.ParamType.SELF_RESOURCE_OBJ_PARAM) {// 本对象资源目标基础值
				return parBaseObj.getResourceObj().getBaseParam(offset, param);
			} else if (param[offset] == BaseConstants.ParamType.SELF_RESOURCE_OBJ_EXTENDS_PARAM) { // 本对象资源目标扩展值
				return parBaseObj.getResourceObj().getExtendsInt(param[offset + 1]);
			} else if (param[offset] == BaseConstants.ParamType.SELF_PARENT_PARAM) {// 本对象父亲目标基础值
				// The parent selectors exist only in this int[] decoder. A missing parent gives
				// Short.MIN_VALUE, so the result never throws for a root object.
				return parBaseObj.getParrent() == null ? Short.MIN_VALUE : parBaseObj.getParrent().getBaseParam(offset, param);
			} else if (param[offset] == BaseConstants.ParamType.SELF_PARENT_EXTENDS_PARAM) { // 本对象父亲目标扩展值
				return parBaseObj.getParrent() == null ? Short.MIN_VALUE : parBaseObj.getParrent().getExtendsInt(param[offset + 1]);
			} else if (param[offset] == BaseConstants.ParamType.FIND_ID_OBJ_PARAM) {// 其他对象基础值
				// Recursion decodes a full nested selector for the id, so the id can itself be a
				// table value, global or system value, not only a literal.
				int id = getValue(parBaseObj, offset + 1, param, sendParamContainer );

				BaseObj other = Tools.getSurfaceView().getObjByFindId(id);

				return other.getBaseParam(offset + 2, param);
			} else if (param[offset] == BaseConstants.ParamType.FIND_ID_OBJ_EXTENDS_PARAM) { // 其他对象扩展值
				int id = getValue(parBaseObj, offset + 1, param, sendParamContainer );

				BaseObj other = Tools.getSurfaceView().getObjByFindId(id);

				// Example: {FIND_ID_OBJ_EXTENDS_PARAM, DIRECT_VALUE, 42, 3} finds object 42 and
				// returns its extends int 3.
				return other.getExtendsInt(param[offset + 3]);
			}

		}

		// Same -128 fallback as the short[] decoder.
		return -128;// 非法值
	}
	
	public final String getString(BaseObj parBaseObj, int[] param) {
		//-101为父对象,-102为targetObj,-103为按findId查找的其他对象
		BaseObj baseObj = parBaseObj;
		// By default the string comes from parBaseObj itself, with param[1] as the extends index.
		int extendsId = param[1];

		if(param[0] == BaseConstants.ParamType.SELF_PARENT_EXTENDS_STRING) {
			baseObj = parBaseObj.getParrent();
		} else if (param[0] == BaseConstants.ParamType.SELF_TARGET_EXTENDS_STRING) {
			baseObj = parBaseObj.getTargetObj();
		} else if (param[0] == BaseConstants.ParamType.FIND_OBJ_ID_EXTENDS_STRING) {
			// For the find-by-id case, slots 1 and 2 hold the nested id selector, so the extends
			// index moves to slot 3.
			extendsId = param[3];
			// A null container is passed because no send params exist here. An outside-value id
			// selector therefore yields 0.
			int id = getValue(parBaseObj, 1, param, null);
			baseObj = Tools.getSurfaceView().getObjByFindId(id);
		}

		// A missing parent, target or found object gives a null string instead of an exception.
		return baseObj == null ? null : baseObj.getExtendsString(extendsId);
	}
	
	public final boolean isStringValue(int[] param) {
		// True for heads from -105 to -100 inclusive, the range that marks a string request rather
		// than a number.
		return  param[0] <= -100 && param[0] >= -105;
	}
	
	
	/**
	 * Every subtype or index this switch does not match reaches the final return 0, so 0 also
	 * means "unknown" here.
	 */
	private final int getSystemValue(BaseObj parBaseObj, int offset, short[] param) {
		switch (param[offset]) {
		case BaseConstants.SystemParamType.POINTER: {// 本次点触事件点值

			// The next two slots choose the touch point (down, up or drag) and which value of it
			// to report.
			return getSystemPointerValue(parBaseObj, param[offset + 1],
					param[offset + 2]);
		}

		case BaseConstants.SystemParamType.FRAME_TIME: {
			if (param[offset + 1] == 0) {// 帧时间间隔
				// Frame interval and running time come from the surface view, so they need the
				// view to exist.
				return Tools.getSurfaceView().getFrameTime();
			} else if (param[offset + 1] == 1) {// 程序运行总ms
				return Tools.getSurfaceView().getSpendTime();
			}
			break;
		}
		case BaseConstants.SystemParamType.CURRENT_SYSTEM_TIME: {// 当前时间秒数

			return BaseSystem.getCurrentTimeSecond();
		}
		case BaseConstants.SystemParamType.MEMORY: {
			if (param[offset + 1] == 0) {// 正使用的内存大小
				return BaseSystem.getUseMemory();
			} else if (param[offset + 1] == 1) {// 总的内存大小
				return BaseSystem.getTotalMemory();
			}
			break;
		}
		// Slot offset + 1 picks which screen (0 real, 1 effective, 2 the configured SCREEN_W/H)
		// and offset + 2 picks width (0) or height (1). Example: {SCREEN_PIX, 1, 0} returns
		// Tools.getEffectScreenW().
		case BaseConstants.SystemParamType.SCREEN_PIX: {// 屏幕尺寸
			if (param[offset + 1] == 0) {// 真实屏幕尺寸
				if (param[offset + 2] == 0) {// w
					return Tools.getScreenW();
				} else if (param[offset + 2] == 1) {// h
					return Tools.getScreenH();
				}
			} else if (param[offset + 1] == 1) {// 逻辑屏幕尺寸
				if (param[offset + 2] == 0) {// w
					return Tools.getEffectScreenW();
				} else if (param[offset + 2] == 1) {// h
					return Tools.getEffectScreenH();
				}
			} else if (param[offset + 1] == 2) {// 当初编辑尺寸
				if (param[offset + 2] == 0) {// w
					return BaseConstants.BaseConfig.SCREEN_W;
				} else if (param[offset + 2] == 1) {// h
					return BaseConstants.BaseConfig.SCREEN_H;
				}
			}
			break;
		}
		}

		return 0;
	}
	
	/**
	 * Same decoding as the short[] overload, over an int[] selector.
	 */
	private final int getSystemValue(BaseObj parBaseObj, int offset, int[] param) {
		switch (param[offset]) {
		case BaseConstants.SystemParamType.POINTER: {// 本次点触事件点值

			return getSystemPointerValue(parBaseObj, param[offset + 1],
					param[offset + 2]);
		}

		case BaseConstants.SystemParamType.FRAME_TIME: {
			if (param[offset + 1] == 0) {// 帧时间间隔
				return Tools.getSurfaceView().getFrameTime();
			} else if (param[offset + 1] == 1) {// 程序运行总ms
				return Tools.getSurfaceView().getSpendTime();
			}
			break;
		}
		case BaseConstants.SystemParamType.CURRENT_SYSTEM_TIME: {// 当前时间秒数

			return BaseSystem.getCurrentTimeSecond();
		}
		case BaseConstants.SystemParamType.MEMORY: {
			if (param[offset + 1] == 0) {// 正使用的内存大小
				return BaseSystem.getUseMemory();
			} else if (param[offset + 1] == 1) {// 总的内存大小
				return BaseSystem.getTotalMemory();
			}
			break;
		}
		// Same screen table as above: first index picks the screen, second picks w or h, and other
		// values give 0.
		case BaseConstants.SystemParamType.SCREEN_PIX: {// 屏幕尺寸
			if (param[offset + 1] == 0) {// 真实屏幕尺寸
				if (param[offset + 2] == 0) {// w
					return Tools.getScreenW();
				} else if (param[offset + 2] == 1) {// h
					return Tools.getScreenH();
				}
			} else if (param[offset + 1] == 1) {// 逻辑屏幕尺寸
				if (param[offset + 2] == 0) {// w
					return Tools.getEffectScreenW();
				} else if (param[offset + 2] == 1) {// h
					return Tools.getEffectScreenH();
				}
			} else if (param[offset + 1] == 2) {// 当初编辑尺寸
				if (param[offset + 2] == 0) {// w
					return BaseConstants.BaseConfig.SCREEN_W;
				} else if (param[offset + 2] == 1) {// h
					return BaseConstants.BaseConfig.SCREEN_H;
				}
			}
			break;
		}
		}

		return 0;
	}

	/**
	 * 获取本次点触事件点值
	 * 
	 * @param pointType
	 *            : 0,1,2分别为down,up,drag
	 * @param valueType
	 *            : 0,1,2,3,4,5分别是x ,y,dx,dy,lmx,lmy
	 */
	private static final int getSystemPointerValue(BaseObj parBaseObj,
			int pointType, int valueType) {
		// Stays 0 when valueType matches no case.
		int value = 0;

		PressControl pressPointCon = Tools.getSurfaceView().getPressCtrl();

		PressPointShort pressPoint = null;

		// For a pointType outside 0 to 2, pressPoint stays null and any valueType from 0 to 5
		// then throws. An unknown valueType returns 0.
		switch (pointType) {
		case BaseConstants.PointerAbout.POINT_TYPE_DOWN:// 第一次按下
			pressPoint = pressPointCon.getPointDown();
			break;
		case BaseConstants.PointerAbout.POINT_TYPE_UP:// 抬起的点

			pressPoint = pressPointCon.getPointUp();
			break;
		case BaseConstants.PointerAbout.POINT_TYPE_DRAG:// 拖动的点
			pressPoint = pressPointCon.getPointDrag();
			break;
		}

		switch (valueType) {
		case BaseConstants.SystemParamType.POINTER_X:// x
			value = pressPoint.getX();
			break;
		case BaseConstants.SystemParamType.POINTER_Y:// y
			value = pressPoint.getY();
			break;
		case BaseConstants.SystemParamType.POINTER_FIRST_DIS_X:// dx
			// Distance from where the drag started, plus the object's own drag start. Example:
			// point x 150, drag start 100, drag-first x 20 gives 70.
			value = pressPoint.getX() - pressPointCon.getStartDragPoint().getX() + parBaseObj.getDragFirstX();
			break;
		case BaseConstants.SystemParamType.POINTER_FIRST_DIS_Y:// dy
			value = pressPoint.getY() - pressPointCon.getStartDragPoint().getY() + parBaseObj.getDragFirstY();
			break;
		case BaseConstants.SystemParamType.POINTER_LAST_DIS_X:// last move x
			// Step since the last move event. Example: current x 150, last move 140 gives 10.
			value = pressPoint.getX() - pressPointCon.getLastMove().getX();
			break;
		case BaseConstants.SystemParamType.POINTER_LAST_DIS_Y:// last move y
			value = pressPoint.getY() - pressPointCon.getLastMove().getY();
			break;
		}

		return value;
	}

	// 获取外部值
	private final int getOutValue(BaseObj parBaseObj, int offset, short[] param,
			SendParamContainer sendParamContainer) {
		// paramId picks which send param in the container to read, and stackIndex picks which
		// entry of its values.
		int paramId = param[offset];
		int stackIndex = param[offset + 1];
		int value = 0;
		
		// This short[] overload has no null check, so callers must always supply a container.
		int type = sendParamContainer.getSendParamById(paramId).getClassId();
		
		// Only the two listed send-param classes carry readable values. Any other class id leaves
		// value at 0.
		switch(type) {
		
		case BaseConstants.ClassId.PARAM_SEND_SOME_PARAMS: {
			
			SendParamSomeParams sendValueParams = (SendParamSomeParams) sendParamContainer.getSendParamById(paramId);
			int[] values = sendValueParams.getSendValue();
			
			// stackIndex is not range-checked against the sent values.
			value = values[stackIndex];
			
			break;
		}
		case BaseConstants.ClassId.PARAM_SEND_COLLIDE_TARGET_XY: {
			
			SendParamTargetXY sendValueParams = (SendParamTargetXY) sendParamContainer.getSendParamById(paramId);
			short[] xy = sendValueParams.getTargetXY();
			// For target XY, index 0 and 1 select from the short pair returned by getTargetXY.
			value = xy[stackIndex];
			
			break;
		}
		}

		return value;
	}

	private static final int getOutValue(BaseObj parBaseObj, int offset, int[] param,
			SendParamContainer sendParamContainer) {
		int paramId = param[offset];
		int stackIndex = param[offset + 1];
		int value = 0;
		// A string request reads its id with no send params, so there is no outside value.
		if (sendParamContainer == null) {
			return value;
		}

		// The param is looked up twice: once here for its class id and again inside the case for
		// the cast.
		int type = sendParamContainer.getSendParamById(paramId).getClassId();
		
		switch(type) {
		
		case BaseConstants.ClassId.PARAM_SEND_SOME_PARAMS: {
			
			SendParamSomeParams sendValueParams = (SendParamSomeParams) sendParamContainer.getSendParamById(paramId);
			value = sendValueParams.getSendValue()[stackIndex];
			
			break;
		}
		case BaseConstants.ClassId.PARAM_SEND_COLLIDE_TARGET_XY: {
			
			SendParamTargetXY sendValueParams = (SendParamTargetXY) sendParamContainer.getSendParamById(paramId);
			value = sendValueParams.getTargetXY()[stackIndex];
			
			break;
		}
		}
		return value;
	}
	
	/**
	 * Global int data follows the same file-type split as the other routed lookups.
	 */
	public final IntGlobalData getGlobalIntData(int id) {
		if (Tools.getFileType(id) == BaseConstants.FILE_TYPE_IN_APK) {
			return mApkCtrl.getGlobalIntData(id);
		} else {
			return mSDCardCtrl.getGlobalIntData(id);
		}
	}

	public final IntArrayGlobalData getGlobalIntArrayData(int id) {
		if (Tools.getFileType(id) == BaseConstants.FILE_TYPE_IN_APK) {
			return mApkCtrl.getGlobalIntArrayData(id);
		} else {
			return mSDCardCtrl.getGlobalIntArrayData(id);
		}
	}

	/**
	 * dataRef is the page id that decides the store. id is the row inside that page.
	 */
	public final BaseObj getObj(BaseObj parBaseObj, short dataRef, short id) {
		if (Tools.getFileType(dataRef) == BaseConstants.FILE_TYPE_IN_APK) {
			return mApkCtrl.getObj(parBaseObj, dataRef, id);
		} else {
			return mSDCardCtrl.getObj(parBaseObj, dataRef, id);
		}
	}

	/**
	 * Null param returns null. Otherwise slots 0 and 1 are page and row.
	 */
	public final BaseObj getObj(BaseObj parBaseObj, short[] param) {
		if(param == null) {
			return null;
		}
		return getObj(parBaseObj, param[0], param[1]);
	}
	
	/**
	 * 根据页id和行id创建对象
	 * 
	 * @param param
	 *            param[0]为页id,param[1]为行id
	 */
	public final BaseObj createObj(BaseObj parBaseObj, short[] param) {
		// No null check here, unlike getObj(short[]), so param must hold at least two entries.
		return createObj(parBaseObj, param[0], param[1]);

	}

	/**
	 * Always a new object, built as getObj builds one, never one taken from the sleep buffer.
	 */
	public final BaseObj createObj(BaseObj parBaseObj, short dataRef, short id) {
		// init runs before the object is returned, so callers always get a ready object.
		BaseObj obj = new BaseObj(parBaseObj, dataRef, id);
		obj.init();
		return obj;
	}

	/**
	 * Each non-null row holds one (row, id) pair at [0] and [1]. Null rows stay null so that
	 * indexes line up with param.
	 */
	public final BaseEvent[] getEvents(BaseObj parBaseObj, short[][] param) {
		if(param == null) {
			return null;
		}
		
		BaseEvent[] events = new BaseEvent[param.length];
		for (int i = 0; i < events.length; i++) {
			if(param[i] == null) {
				events[i] = null;
			} else {
				events[i] = getEvents(parBaseObj, param[i][0], param[i][1]);
			}
		}
		return events;
	}
	
	/**
	 * Builds events without an owning object, so negative rows, which need an object for outside
	 * events, come back null.
	 */
	public final BaseEvent[][] getArray2Events(short[][] param) {
		return getArray2Events(null, param);
	}
	
	public final BaseEvent[][] getArray2Events(BaseObj parBaseObj, short[][] param) {
		if(param == null) {
			return null;
		}
		
		BaseEvent[][] events = new BaseEvent[param.length][];
		for (int i = 0; i < events.length; i++) {
			if(param[i] == null) {
				events[i] = null;
			} else {
				// Each inner row is a flat list of (row, id) pairs. Example: {3, 7, 3, 8} yields
				// two events. An odd length reads past the end at j + 1.
				events[i] = new BaseEvent[param[i].length / 2];
				for (int j = 0; j < param[i].length; j = j + 2) {
					events[i][j / 2] = getEvents(parBaseObj, param[i][j], param[i][j + 1]);
				}
			}
		}
		return events;
	}

	public final BaseEvent getEvents(short row, short id) {
		return getEvents(null, row, id);
	}
	
	
	public final BaseEvent getEvents(BaseObj parBaseObj, short row, short id) {
		// Non-negative rows are table events routed by file type. Negative rows ask parBaseObj for
		// an outside event by id.
		if (row >= 0) { 
			if (Tools.getFileType(row) == BaseConstants.FILE_TYPE_IN_APK) {
				return mApkCtrl.getEvents(row, id);
			} else {
				return mSDCardCtrl.getEvents(row, id);
			}
		} else {
			
			return parBaseObj == null ? null : parBaseObj.getOutEvent(id);
		}
		
	}
	
	/**
	 * Owner-less form, so entries with negative rows resolve to null.
	 */
	public final BaseEvent[] getEvents(short[][] param) {
		return getEvents(null, param);
	}
	
	/**
	 * Routed by dataRef, the page id that groups the object's data.
	 */
	public final AllUseData getTotalObjData(short dataRef, short id) {
		if (Tools.getFileType(dataRef) == BaseConstants.FILE_TYPE_IN_APK) {
			return mApkCtrl.getTotalObjData(dataRef, id);
		} else {
			return mSDCardCtrl.getTotalObjData(dataRef, id);
		}
	}

	/**
	 * Deletes the page's cached object data from the store that owns that page id.
	 */
	public final void delTotalObjData(short dataRef) {
		if (Tools.getFileType(dataRef) == BaseConstants.FILE_TYPE_IN_APK) {
			mApkCtrl.delTotalObjData(dataRef);
		} else {
			mSDCardCtrl.delTotalObjData(dataRef);
		}
	}

	/**
	 * 加入缓存区
	 * 
	 * @param baseObj
	 */
	public final void addToSleepBufferObj(BaseObj baseObj) {
		// Routes by the object's page id, so an object always returns to the same store's sleep
		// buffer that removeFromSleepBufferObj will search.
		if (Tools.getFileType(baseObj.getPageId()) == BaseConstants.FILE_TYPE_IN_APK) {
			mApkCtrl.addToSleepBufferObj(baseObj);
		} else {
			mSDCardCtrl.addToSleepBufferObj(baseObj);
		}
		
	}

	/**
	 * 从缓存区移除
	 * 
	 * @param baseObj
	 */
	public final void removeFromSleepBufferObj(BaseObj baseObj) {
		if (Tools.getFileType(baseObj.getPageId()) == BaseConstants.FILE_TYPE_IN_APK) {
			mApkCtrl.removeFromSleepBufferObj(baseObj);
		} else {
			mSDCardCtrl.removeFromSleepBufferObj(baseObj);
		}
		
	}
	
	/**
	 * 清空缓存区
	 */
	public final void removeAllSleepBufferObj() {
		// The SD buffer is cleared only when the SD store exists.
		mApkCtrl.removeAllSleepBufferObj();
		
		if (mSDCardCtrl != null) {
			mSDCardCtrl.removeAllSleepBufferObj();
		}
	}

	/**
	 * Same (dataRef, id) routing as getObj, passing parBaseObj on so the element is built for that
	 * owner.
	 */
	public final BaseElement getElementFromRegistry(BaseObj parBaseObj, short dataRef, short id) {
		if (Tools.getFileType(dataRef) == BaseConstants.FILE_TYPE_IN_APK) {
			return mApkCtrl.getElementFromRegistry(parBaseObj, dataRef, id);
		} else {
			return mSDCardCtrl.getElementFromRegistry(parBaseObj, dataRef, id);
		}
	}
	
	/**
	 * Each row is [registry id, row]. The registry entry's class id decides which send-param class
	 * is built. Example: a row whose registry entry has class PARAM_SEND_COLLIDE_TARGET_XY becomes
	 * a SendParamTargetXY.
	 */
	public final BaseSendParam[] getSendParamList(short[][] sendParam) {
		
		if(sendParam == null) {
			return null;
		}
		
		BaseSendParam[] sendParames = new BaseSendParam[sendParam.length];
		for (int i = 0; i < sendParames.length; i++) {
			if(sendParam[i] == null) {
				sendParames[i] = null;
			} else {
				// Kept at -1 so that a registry entry with an unlisted class id matches no case
				// and leaves the slot null.
				int type = -1;
				if(Tools.getFileType(sendParam[i][0]) == BaseConstants.FILE_TYPE_IN_APK) {
					type = mApkCtrl.getMainRegistryData(sendParam[i][0]).getClassId();
				} else {
					type = mSDCardCtrl.getMainRegistryData(sendParam[i][0]).getClassId(); 
				}
				
				
				switch(type) {
				case BaseConstants.ClassId.PARAM_SEND_SOME_PARAMS: {
					sendParames[i] = new SendParamSomeParams(sendParam[i][0], sendParam[i][1]);
					break;
				}
				case BaseConstants.ClassId.PARAM_SEND_REPLACE_BOTH_AREA: {
					sendParames[i] = new SendParamReplaceBothArea(sendParam[i][0], sendParam[i][1]);
					break;
				}
				case BaseConstants.ClassId.PARAM_SEND_ATTACK_BE_HIT_CROSS_AREA: {
					sendParames[i] = new SendParamAttackCrossBeHitArea(sendParam[i][0], sendParam[i][1]);
					break;
				}
				case BaseConstants.ClassId.PARAM_SEND_COLLIDE_TARGET: {
					sendParames[i] = new SendParamCollideTarget(sendParam[i][0], sendParam[i][1]);
					break;
				}
				case BaseConstants.ClassId.PARAM_SEND_COLLIDE_TARGET_XY: {
					sendParames[i] = new SendParamTargetXY(sendParam[i][0], sendParam[i][1]);
					break;
				}		
				
				}
				
				// init runs only on a param that was actually built, so unknown types stay null
				// without throwing.
				if(sendParames[i] != null) {
					sendParames[i].init();
				}
				
				
			}
		}
		
		return sendParames;
	}
	
	//======================================杂七杂八的方法中分隔线===============================================

	public final void onDestroy() {

		// The sound player is released but the field stays set, while both stores are destroyed
		// and nulled so later bulk calls skip them.
		if (mSound != null) {
			mSound.onDestroy();
		}

		if (mApkCtrl != null) {
			mApkCtrl.onDestroy();
			mApkCtrl = null;
		}
		
		if (mSDCardCtrl != null) {
			mSDCardCtrl.onDestroy();
			mSDCardCtrl = null;
		}

	}
}
