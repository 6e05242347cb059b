/*
 * Turns touch presses, drags and releases into event calls for a parent object, using a
 * rectangular hit area built from the parent's view or from screen coordinates plus an optional
 * four-value extension. initAction reads all settings from element data, and pointDown, pointDrag
 * and pointUp each read the current point from the surface view's press control and test it
 * against the area. Matching events then run with their send parameters. pointDown sets mCanDrag,
 * which pointDrag reads, so each gesture needs a press before a drag can take effect. Each pointer
 * method returns a configured byte, or 0 when the point is not handled.
 */
package base.obj.input;

import base.data.AllUseData;
import base.data.sendparam.BaseSendParam;
import base.data.sendparam.SendParamSomeParams;
import base.obj.BaseElement;
import base.obj.BaseObj;
import base.obj.events.BaseEvent;
import base.obj.point.PressControl;
import base.obj.point.PressPointShort;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;
import base.test.TestController;

//输入指针的触屏输入接口
//这里就不考虑多输入的同时响应了
//涉及的事件为 按下/ACTION_DOWN 拖动/ACTION_MOVE 抬起/ACTION_UP
public class BaseInputPointer extends BaseElement {
	// 输入区域类型
	private final static byte AREA_TYPE_PARRENT_VIEW = 0;
	private final static byte AREA_TYPE_PARRENT_POINT = 1;
	private final static byte AREA_TYPE_SCREEN = 2;
	/**
	 * Selects one of the three area computations. With any other value, X and Y stay 0 while width
	 * and height come from the extension's right and bottom values.
	 */
	private byte mInputAreaType;
	private short[] mExtendsArea;// 扩展面积(长度为4,依次是 左上右下)
	/**
	 * When 1, pointDown gives input focus to the parent, and the same value is what pointDown
	 * returns on a hit.
	 */
	private byte mSetSurfaceViewFocusWhenPointDown;
	
	// 按下点的事件
	private BaseEvent[] mPointDownEvents;
	private BaseSendParam[] mPointDownEventParams;
	// 抬起点的事件(分在区域内抬起和在区域外抬起)
	private BaseEvent[] mPointUpInsideEvents;
	private BaseSendParam[] mPointUpInsideEventParams;
	private BaseEvent[] mPointUpOutsideEvents;
	private BaseSendParam[] mPointUpOutsideEventParams;
	/**
	 * Returned by pointUp only when the release is inside the area.
	 */
	private byte mPointUpBlockType;
	// 拖动点的事件
	private BaseEvent[] mPointDragEvents;
	private BaseSendParam[] mPointDragEventParams;
	// 拖动状态,0不可拖动,1等待拖动距离达到阈值,2拖动生效
	private byte mCanDrag;
	/**
	 * If both thresholds are negative, the drag is active as soon as the press lands. Otherwise
	 * the drag starts when either non-negative axis reaches its threshold.
	 */
	private short mMissDragX; // 拖动阈值,拖动距离达到此值才算拖动,负数表示不检查
	private short mMissDragY;
	private byte mPointDragBlockType;
	/**
	 * When 1, drag events keep firing outside the area, but only while mCanDrag is above 0.
	 */
	private byte mCanDragOutArea;
	// 父对象
	protected BaseObj mParrent;

	public BaseInputPointer(BaseObj parrent, short pageId, short rowId) {
		super(BaseConstants.ClassId.INPUT_BASE, pageId, rowId);
		mParrent = parrent;
	}

	// 初始化和属性参数
	@Override
	public final void initAction() {
		// Indices 0 to 15 are read in a fixed order, so the element data layout must match them
		// one for one.
		AllUseData selfData = getSelfData();
		// 输入面积
		mInputAreaType = selfData.getByte(0);
		mExtendsArea = selfData.getShortArray(1);
		// 按下时是否设置焦点
		mSetSurfaceViewFocusWhenPointDown = selfData.getByte(2);
		// 按下点的事件
		mPointDownEvents = Tools.getCtrl().getEvents(mParrent, selfData.getShortArray2(3));
		mPointDownEventParams = Tools.getCtrl().getSendParamList(selfData.getShortArray2(4));
		// 抬起点的事件(分在区域内抬起和在区域外抬起)
		mPointUpInsideEvents = Tools.getCtrl().getEvents(mParrent, selfData.getShortArray2(5));
		mPointUpInsideEventParams = Tools.getCtrl().getSendParamList(selfData.getShortArray2(6));
		mPointUpOutsideEvents = Tools.getCtrl().getEvents(mParrent, selfData.getShortArray2(7));
		mPointUpOutsideEventParams = Tools.getCtrl().getSendParamList(selfData.getShortArray2(8));
		mPointUpBlockType = selfData.getByte(9);
		// 拖动点的事件
		mPointDragEvents = Tools.getCtrl().getEvents(mParrent, selfData.getShortArray2(10));
		mPointDragEventParams = Tools.getCtrl().getSendParamList(selfData.getShortArray2(11));
		mMissDragX = selfData.getShort(12);
		mMissDragY = selfData.getShort(13);
		mPointDragBlockType = selfData.getByte(14);
		mCanDragOutArea = selfData.getByte(15);
	}

	// 计算触屏区域的位置和宽高
	private final int getToutchAreaX() {
		// In both parent modes the left extension moves the edge outward, for example view left
		// 100 with extension 10 gives 90. In screen mode the extension is the absolute left
		// coordinate.
		int vX = 0;
		if (mInputAreaType == AREA_TYPE_PARRENT_VIEW) {
			vX = mParrent.getViewLeft();
			if (mExtendsArea != null)
				vX -= mExtendsArea[0];
		} else if (mInputAreaType == AREA_TYPE_PARRENT_POINT) {
			vX = mParrent.getViewX();
			if (mExtendsArea != null)
				vX -= mExtendsArea[0];
		} else if (mInputAreaType == AREA_TYPE_SCREEN) {
			vX = 0;
			if (mExtendsArea != null)
				vX = mExtendsArea[0];
		}
		return vX;
	}

	private final int getToutchAreaY() {
		int vY = 0;
		if (mInputAreaType == AREA_TYPE_PARRENT_VIEW) {
			vY = mParrent.getViewTop();
			if (mExtendsArea != null)
				vY -= mExtendsArea[1];
		} else if (mInputAreaType == AREA_TYPE_PARRENT_POINT) {
			vY = mParrent.getViewY();
			if (mExtendsArea != null)
				vY -= mExtendsArea[1];
		} else if (mInputAreaType == AREA_TYPE_SCREEN) {
			vY = 0;
			if (mExtendsArea != null)
				vY = mExtendsArea[1];
		}
		return vY;
	}

	/**
	 * In point mode with an extension, the width runs from the computed left edge to the point
	 * plus the right extension. For example, viewX 50 with extension left 20 and right 30 gives X
	 * 30 and W 50, so the area spans 30 to 80. Without an extension, the area starts at the point
	 * and is the content width wide.
	 */
	private final int getToutchAreaW() {
		int vW = 0;
		if (mInputAreaType == AREA_TYPE_PARRENT_VIEW) {
			vW = mParrent.getViewContentW();
			if (mExtendsArea != null)
				vW += mExtendsArea[0] + mExtendsArea[2];
		} else if (mInputAreaType == AREA_TYPE_PARRENT_POINT) {
			vW = mParrent.getViewContentW();
			if (mExtendsArea != null)
				vW = mParrent.getViewX() + mExtendsArea[2] - getToutchAreaX();
		} else {
			if (mExtendsArea != null)
				vW = mExtendsArea[2];
		}
		return vW;
	}

	/**
	 * Same rules as the width, on the vertical axis, using the top and bottom extension values.
	 */
	private final int getToutchAreaH() {
		int vH = 0;
		if (mInputAreaType == AREA_TYPE_PARRENT_VIEW) {
			vH = mParrent.getViewContentH();
			if (mExtendsArea != null)
				vH += mExtendsArea[1] + mExtendsArea[3];
		} else if (mInputAreaType == AREA_TYPE_PARRENT_POINT) {
			vH = mParrent.getViewContentH();
			if (mExtendsArea != null)
				vH = mParrent.getViewY() + mExtendsArea[3] - getToutchAreaY();
		} else {
			if (mExtendsArea != null)
				vH = mExtendsArea[3];
		}
		return vH;
	}

	// 判断触屏点是否在这个范围内(是否有效)
	protected final boolean isInArea(short x, short y) {
		int vX = getToutchAreaX();
		int vY = getToutchAreaY();
		int vW = getToutchAreaW();
		int vH = getToutchAreaH();
		// Both edges are inclusive, so a width of 0 still matches one column of points.
		return x >= vX && x <= vX + vW && y >= vY && y <= vY + vH;
	}

	// 按下动作
	public int pointDown() {
		int result = 0;
		PressControl pressCtrl = Tools.getSurfaceView().getPressCtrl();
		PressPointShort point = pressCtrl.getPointDown();
		short x = point.getX();
		short y = point.getY();
		// A miss sets mCanDrag to 0, which stops a later drag outside the area from firing even
		// when drag-out is allowed.
		if (isInArea(x, y)) {
			// 响应区域
			if (mSetSurfaceViewFocusWhenPointDown == 1) {
				Tools.getSurfaceView().setInputSurface(mParrent);
			}
			// 记录被移动前的坐标,用于拖动效果
			mParrent.refreshFirstDragPlace();
			// 两个拖动阈值都为负时直接生效拖动,否则等待拖动距离达到阈值
			if (mMissDragX < 0 && mMissDragY < 0) {
				mCanDrag = 2;
			} else {
				mCanDrag = 1;
			}
			// 刷新参数并执行按下事件
			refreshSendParamPoint(mPointDownEventParams);
			Tools.doEvent(mParrent, mPointDownEvents, mPointDownEventParams, null);
			result = mSetSurfaceViewFocusWhenPointDown;
		} else {
			mCanDrag = 0;
		}
		return result;
	}

	// 抬起动作
	public int pointUp() {
		PressControl pressCtrl = Tools.getSurfaceView().getPressCtrl();
		PressPointShort point = pressCtrl.getPointUp();
		short x = point.getX();
		short y = point.getY();
		int result = 0;
		if (isInArea(x, y)) {
			Tools.doEvent(mParrent, mPointUpInsideEvents, mPointUpInsideEventParams, null);
			result = mPointUpBlockType;
		} else {
			// Outside-release parameters are refreshed before firing, and this path always returns
			// 0.
			refreshSendParamPoint(mPointUpOutsideEventParams);
			Tools.doEvent(mParrent, mPointUpOutsideEvents, mPointUpOutsideEventParams, null);
		}
		return result;
	}

	// 拖动动作
	public int pointDrag() {
		int result = 0;
		PressControl pressCtrl = Tools.getSurfaceView().getPressCtrl();
		PressPointShort point = pressCtrl.getPointDrag();
		short x = point.getX();
		short y = point.getY();
		// Threshold phase. For example, with mMissDragX 15, mMissDragY -1 and a start x of 100, a
		// point at x 112 gives disX 12. The state stays 1 and the method returns the block type
		// without firing events. At x 116 the state becomes 2.
		if (mCanDrag == 1) {
			// 判断拖动距离是否达到阈值
			PressPointShort startPoint = pressCtrl.getStartDragPoint();
			int disX = x - startPoint.getX();
			int disY = y - startPoint.getY();
			if (mMissDragX >= 0 && BaseMath.getAbs(disX) >= mMissDragX)
				mCanDrag = 2;
			if (mMissDragY >= 0 && BaseMath.getAbs(disY) >= mMissDragY)
				mCanDrag = 2;
			if (mCanDrag == 2) {
				// 记录被移动前的坐标,用于拖动效果
				mParrent.refreshFirstDragPlace((short) (mParrent.getX() - disX), (short) (mParrent.getY() - disY));
			} else {
				return mPointDragBlockType;
			}
		}
		// 允许拖出区域时,对象被拖出区域后拖动仍然有效
		if (isInArea(x, y)) {
			refreshSendParamPoint(mPointDragEventParams);
			Tools.doEvent(mParrent, mPointDragEvents, mPointDragEventParams, null);
			result = mPointDragBlockType;
		} else if (mCanDrag > 0 && mCanDragOutArea == 1) {
			refreshSendParamPoint(mPointDragEventParams);
			Tools.doEvent(mParrent, mPointDragEvents, mPointDragEventParams, null);
			result = mPointDragBlockType;
		}
		return result;
	}

	// 刷新事件的触屏组件
	private final void refreshSendParamPoint(BaseSendParam[] sendParams) {
		// Only entries whose class id marks them as SendParamSomeParams are refreshed. A null
		// array and null entries are skipped.
		if (sendParams != null) {
			for (int i = 0; i < sendParams.length; i++) {
				if (sendParams[i] != null && sendParams[i].getClassId() == BaseConstants.ClassId.PARAM_SEND_SOME_PARAMS) {
					SendParamSomeParams someParam = (SendParamSomeParams) sendParams[i];
					someParam.refreshSendParam(mParrent);
				}
			}
		}
	}
	
	// 测试用,绘制触屏区域
	public final void draw(MyGraphics g) {
		// Debug outline of the touch area. A color of 0 turns it off.
		TestController test = Tools.getTestCtrl();
		int color = test.getDrawRectColor(BaseConstants.AreaType.INPUT_AREA);
		if (color != 0) {
			// 画笔加粗值,-1为充满区域,0为正常,大于1为加粗
			short[] thick = test.getDrawRectThick(BaseConstants.AreaType.INPUT_AREA);
			int x = getToutchAreaX();
			int y = getToutchAreaY();
			int w = getToutchAreaW();
			int h = getToutchAreaH();
			// A null thickness array or a thickness of 0 draws a thin outline, -1 fills the area,
			// and values above 1 draw a thick outline. A thickness of 1 or below -1 draws nothing.
			if (thick == null || thick[0] == 0) {
				g.drawRect(BaseConstants.Color.ALPHA_NOT_THROUGH, color, x, y, w, h);
			} else {
				if (thick[0] == -1) {
					// 充满
					g.fillAlphaRect(BaseConstants.Color.ALPHA_NOT_THROUGH, color, x, y, w, h);
				} else if (thick[0] > 1) {
					// 画笔加粗
					g.drawRect(MyGraphics.RECT_TYPE_WIDTH, Tools.exchangeColorAlpha(BaseConstants.Color.ALPHA_NOT_THROUGH, color), x, y, w, h, thick);
				}
			}
		}
	}

	// 释放资源
	@Override
	public final void onDestroy() {
		// Send parameters get their own onDestroy, while event entries are only set to null.
		// mParrent is cleared just before super.onDestroy, so the pointer and draw methods must
		// not be called afterwards.
		if (mExtendsArea != null) {
			mExtendsArea = null;
		}
		// 按下点的事件
		if (mPointDownEvents != null) {
			for (int i = 0; i < mPointDownEvents.length; i++) {
				mPointDownEvents[i] = null;
			}
			mPointDownEvents = null;
		}
		if (mPointDownEventParams != null) {
			for (int i = 0; i < mPointDownEventParams.length; i++) {
				if (mPointDownEventParams[i] != null) {
					mPointDownEventParams[i].onDestroy();
					mPointDownEventParams[i] = null;
				}
			}
			mPointDownEventParams = null;
		}
		// 抬起点的事件(分在区域内抬起和在区域外抬起)
		if (mPointUpInsideEvents != null) {
			for (int i = 0; i < mPointUpInsideEvents.length; i++) {
				mPointUpInsideEvents[i] = null;
			}
			mPointUpInsideEvents = null;
		}
		if (mPointUpInsideEventParams != null) {
			for (int i = 0; i < mPointUpInsideEventParams.length; i++) {
				if (mPointUpInsideEventParams[i] != null) {
					mPointUpInsideEventParams[i].onDestroy();
					mPointUpInsideEventParams[i] = null;
				}
			}
			mPointUpInsideEventParams = null;
		}
		if (mPointUpOutsideEvents != null) {
			for (int i = 0; i < mPointUpOutsideEvents.length; i++) {
				mPointUpOutsideEvents[i] = null;
			}
			mPointUpOutsideEvents = null;
		}
		if (mPointUpOutsideEventParams != null) {
			for (int i = 0; i < mPointUpOutsideEventParams.length; i++) {
				if (mPointUpOutsideEventParams[i] != null) {
					mPointUpOutsideEventParams[i].onDestroy();
					mPointUpOutsideEventParams[i] = null;
				}
			}
			mPointUpOutsideEventParams = null;
		}
		// 拖动点的事件
		if (mPointDragEvents != null) {
			for (int i = 0; i < mPointDragEvents.length; i++) {
				mPointDragEvents[i] = null;
			}
			mPointDragEvents = null;
		}
		if (mPointDragEventParams != null) {
			for (int i = 0; i < mPointDragEventParams.length; i++) {
				if (mPointDragEventParams[i] != null) {
					mPointDragEventParams[i].onDestroy();
					mPointDragEventParams[i] = null;
				}
			}
			mPointDragEventParams = null;
		}
		// 父对象
		mParrent = null;
		super.onDestroy();
	}

}
