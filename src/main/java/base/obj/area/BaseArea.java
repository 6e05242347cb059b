/*
 * Abstract base for areas attached to a BaseObj. It holds the owner and a local offset, and
 * subclasses supply the edges, size, touch test and debug drawing.
 */
package base.obj.area;

import base.obj.BaseElement;
import base.obj.BaseObj;
import base.platform.draw.MyGraphics;

//对象区域管理
public abstract class BaseArea extends BaseElement {
	protected BaseObj mParrent;
	protected short mX; // 区域的偏移量
	protected short mY; // 区域的偏移量

	public BaseArea(BaseObj parrent, short classId, short pageId, short rowId) {
		super(classId, pageId, rowId);
		mParrent = parrent;
	}

	public final short getX() {
		return mX;
	}

	public final short getY() {
		return mY;
	}

	public abstract boolean isTouchArea(BaseArea area);

	public abstract int getLeft();

	public abstract int getRight();

	public abstract int getTop();

	public abstract int getBottom();

	public abstract int getW();

	public abstract int getH();

	public abstract void draw(MyGraphics g, int forWhat);

	/**
	 * Maps an index to a measurement: 0 left, 1 top, 2 right, 3 bottom, 4 width, 5 height; any
	 * other index returns 0.
	 */
	public final int getParam(int index) {
		int ret = 0;
		switch (index) {
		case 0:
			ret = getLeft();
			break;
		case 1:
			ret = getTop();
			break;
		case 2:
			ret = getRight();
			break;
		case 3:
			ret = getBottom();
			break;
		case 4:
			ret = getW();
			break;
		case 5:
			ret = getH();
			break;
		}
		return ret;
	}
}
