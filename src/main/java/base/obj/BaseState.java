/*
 * Holds one state of a parent object, loaded from table data into first-frame events, type-tagged
 * areas, an optional pointer handler and a logic list. initAction must run before the other
 * methods use these arrays. doStart runs the first events in order and then adds the logic to the
 * parent's current logic, and doEnd takes back the logic that cannot survive a state change.
 * Pointer events, lookups of areas by type and drawing are forwarded to the loaded parts.
 * onDestroy destroys the areas and drops the other references.
 */
package base.obj;

import base.data.AllUseData;
import base.obj.area.BaseArea;
import base.obj.events.BaseEvent;
import base.obj.input.BaseInputPointer;
import base.obj.logic.BaseLogic;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

/** 游戏对象的状态类。
 * <p>记录了在进入这个状态的第一帧后应该执行哪些逻辑。
 *
 */
public class BaseState extends BaseFindObj {
	private BaseObj mParrent;

	/** 进入这个状态的第一帧 ，就需要做这些动作列表 */
	private BaseEvent[] mFirstEvents;

	/** 在整个状态期间都存活的逻辑列表 */
	private BaseLogic[] mLogic;

	/** 本状态中Area的列表 */
	private BaseArea[] mStateArea;

	/** Area的类型 */
	private byte[] mAreaType;

	/** 玩家在本状态的时候，触摸输入的处理handle */
	public BaseInputPointer mInputPointer;

	public BaseState(BaseObj parrent, short page, short row) {
		super(BaseConstants.ClassId.STATE_BASE, page, row);
		mParrent = parrent;
		mInputPointer = null;
	}

	@Override
	public final void initAction() {
		// Slots are read in a fixed order (events, area triples, pointer data, logic list), which
		// must match the table layout.
		AllUseData data = super.getSelfData();

		int oper_index = 0;
		mFirstEvents = Tools.getCtrl().getEvents(mParrent, data.getShortArray2(oper_index++));
		short[][] arearList = data.getShortArray2(oper_index++);
		if (arearList != null) {
			mStateArea = new BaseArea[arearList.length];
			mAreaType = new byte[mStateArea.length];
			for (int i = 0; i < mStateArea.length; i++) {
				// Each area row holds a type, then the page and row used to fetch the area from
				// the parent; the type is narrowed to a byte, so 300 becomes 44.
				mAreaType[i] = (byte) arearList[i][0];
				mStateArea[i] = mParrent.getArea(arearList[i][1], arearList[i][2]);
			}
		} else {
			mStateArea = null;
			mAreaType = null;
		}

		initInputPointer(data.getShortArray(oper_index++));
		initLogic(data.getShortArray2(oper_index++));
	}

	private final void initLogic(short[][] sourceList) {
		mLogic = null;
		// An empty list is treated like null and leaves mLogic null.
		if (sourceList != null && sourceList.length >= 1) {
			mLogic = new BaseLogic[sourceList.length];
			for (int i = 0; i < mLogic.length; i++) {
				mLogic[i] = mParrent.getLogic(sourceList[i]);
			}
		}
	}

	public final void initInputPointer(short[] pointdata) {
		mInputPointer = null;
		if (pointdata != null) {
			mInputPointer = mParrent.getInput(pointdata);
			mInputPointer.init();
		}
	}

	/** 当进入 此状态的时候 要做的动作 */
	public final int doStart() {
		int returntype = 0;

		if (mFirstEvents != null) {
			for (int i = 0; i < mFirstEvents.length; i++) {
				returntype = mFirstEvents[i].doEvent(mParrent, null);
				// A result of 2 or more stops the remaining events and skips adding the logic, and
				// is returned. Results of 0 or 1 let the loop go on, and the last one is returned.
				if (returntype >= 2) {
					return returntype;
				}
			}
		}

		if (mLogic != null) {
			for (int i = 0; i < mLogic.length; i++) {
				mParrent.addToCurrentLogic(mLogic[i]);
			}
		}

		return returntype;
	}

	public final BaseArea getArea(int areatype) {
		BaseArea temparea = null;
		if (mStateArea != null) {
			// Returns the first area with a matching type, or null when none matches or no areas
			// were loaded.
			for (int i = 0; i < mAreaType.length; i++) {
				if (mAreaType[i] == areatype) {
					temparea = mStateArea[i];
					break;
				}
			}
		}

		return temparea;
	}

	public final BaseArea[] getAreaList() {
		return mStateArea;
	}

	public final int pointerPress(byte pointevent) {
		int tempreturn = 0;
		if (mInputPointer != null) {
			// Code 0 maps to down, 1 to up and 2 to drag; any other code, or a missing handler,
			// yields 0.
			switch (pointevent) {
			case 0:
				tempreturn = mInputPointer.pointDown();
				break;
			case 1:
				tempreturn = mInputPointer.pointUp();
				break;
			case 2:
				tempreturn = mInputPointer.pointDrag();
				break;
			}
		}

		return tempreturn;
	}

	/** 当退出 此状态的时候 要做的动作 */
	public final void doEnd() {
		if (mLogic != null) {
			for (int i = 0; i < mLogic.length; i++) {
				// Logic allowed to live across state changes stays in the parent's current list;
				// the rest is interrupted, put to sleep and then removed.
				if (!mLogic[i].canLiveOnChangeState()) {
					mLogic[i].doInterruptByChangeStateEvents();
					mLogic[i].changeLiveType(BaseConstants.LiveType.SLEEP);
					// 将逻辑从对象的当前逻辑中移除。
					mParrent.removeCurrentLogic(mLogic[i]);
				}
			}
		}
	}

	public final void draw(MyGraphics g) {
		if (mInputPointer != null) {
			mInputPointer.draw(g);
		}

		if (mStateArea != null) {
			for (int i = 0; i < mStateArea.length; i++) {
				// Each area receives the type tag it was paired with in initAction.
				mStateArea[i].draw(g, mAreaType[i]);
			}
		}
	}

	@Override
	public void onDestroy() {
		if (mFirstEvents != null) {
			for (int i = 0; i < mFirstEvents.length; i++) {
				mFirstEvents[i] = null;
			}
			mFirstEvents = null;
		}

		if (mAreaType != null) {
			mAreaType = null;
		}

		if (mStateArea != null) {
			for (int i = 0; i < mStateArea.length; i++) {
				if (mStateArea[i] != null) {
					mStateArea[i].onDestroy();
					mStateArea[i] = null;
				}
			}
			mStateArea = null;
		}

		if (mInputPointer != null) {
			mInputPointer = null;
		}

		if (mLogic != null) {
			for (int i = 0; i < mLogic.length; i++) {
				mLogic[i] = null;
			}
			mLogic = null;
		}

		mParrent = null;

		// The base teardown runs last, after local references are cleared, and unregisters the
		// state and deletes its data.
		super.onDestroy();
	}
}
