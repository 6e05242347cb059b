/*
 * Moves the parent each frame along its current heading at a fixed speed. It caches the x and y
 * velocity and recomputes it, with an optional sprite rotation, only when the parent's angle
 * changes.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;

public class LogicAngleMove extends BaseLogic {
	private float mSpeedX;
	private float mSpeedY;
	/**
	 * Heading that the cached mSpeedX and mSpeedY were computed for.
	 */
	private short mCurrentAngle;
	private short mDisPercentExtendsParamId;
	private short mSpeed;
	private byte mRotateDrawMinDis;

	public LogicAngleMove(BaseObj parrent, short pageId, short rowId) {
		super(parrent, BaseConstants.ClassId.LOGIC_ANGLE_MOVE, pageId, rowId);
	}

	@Override
	public final void initAction() {
		AllUseData data = super.getSelfData();
		int idx = 0;
		// SelfClassId------------------------------
		super.setFindId(data.getInt(idx++));
		// LogicOrder--------------------------------
		super.initLogicOrder(data.getByte(idx++));
		// 最小图片变化角度
		mRotateDrawMinDis = data.getByte(idx++);
		// 位移数据对应参数及百分比
		mDisPercentExtendsParamId = data.getShort(idx++);

		mSpeed = data.getShort(idx++);
		// 及OnChangeState----------------------
		super.initOnChangeType(data.getByte(idx++));
	}

	@Override
	public final void doStart() {
		super.doStart();
		refreshAngle(true);
	}

	/**
	 * Without isForce, a heading equal to mCurrentAngle, such as 0 on the first start, would leave
	 * the velocity at its initial zero.
	 */
	private final void refreshAngle(boolean isForce) {
		short angle = mParent.getAngle();
		if (isForce || angle != mCurrentAngle) {
			mSpeedX = mSpeed * BaseMath.getCos(angle);
			mSpeedY = mSpeed * BaseMath.getSin(angle);
			// A negative minimum turns off sprite rotation; otherwise the drawn angle only follows
			// once the heading is at least that many degrees from it.
			if (mRotateDrawMinDis >= 0
					&& BaseMath.getAbs(angle - mParent.getRotateAngle()) >= mRotateDrawMinDis) {
				mParent.setRotateAngle(angle);
			}
			mCurrentAngle = angle;
		}

	}

	private final void doAction() {
		if (mCurrentAngle != mParent.getAngle()) {
			refreshAngle(false);
		}
		// -128 means no scaling; any other id scales both components with BaseMath.getPercentValue
		// by the parent's extends value for mDisPercentExtendsParamId.
		if (mDisPercentExtendsParamId == -128) {
			mParent.addX(mSpeedX);
			mParent.addY(mSpeedY);
		} else {
			mParent.addX(BaseMath.getPercentValue(mSpeedX,
					mParent.getExtendsInt(mDisPercentExtendsParamId)));
			mParent.addY(BaseMath.getPercentValue(mSpeedY,
					mParent.getExtendsInt(mDisPercentExtendsParamId)));
		}

	}

	@Override
	public final int doTypeLogic() {
		doAction();
		return 0;
	}
}
