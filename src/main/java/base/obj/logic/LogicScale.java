/*
 * Animates the parent's scale on two axes. Axis 0 takes mCurrentValue from the inherited value
 * list given to initValueList. Axis 1 takes mCurrentScaleY, which this class derives from
 * mValueYList using the inherited mCurrentIndex, mLevelTime and mSpendTime through refreshOther,
 * addIndexOther or doTypeLogicOther. initAction reads the record, doStart sets the scale center
 * before the base start, and doObjAction writes both axes to the parent. An interrupt can snap to
 * the current values and end, or force one uniform scale.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;

public class LogicScale extends BaseFrameCtrlLogic{
//--------------------------|跟文件有关变量|----------------------------------------
	/**
	 * Y轴缩放列表
	 * */
	protected int[] mValueYList;
//--------------------------|公共变量|----------------------------------------
	/**
	 * 当前Y
	 * */
	private int mCurrentScaleY;
	/**
	 * 需要刷新的距离(缩放)
	 * */
	private int mRefreshDisScale;
	/**
	 * 中心点
	 * */
	private short[] mCenterXY;
//--------------------------|逻辑函数|----------------------------------------
	public LogicScale(BaseObj parrent,short aStateId, short aSubStateId) {
		super(parrent,BaseConstants.ClassId.LOGIC_SCALE,aStateId, aSubStateId);
	}

	@Override
	public final void initAction() {
		AllUseData nowData = super.getSelfData();
		int index = 0;
		// Fields are read in the record's fixed order, so inserting or moving a read shifts every
		// later one.
		super.setFindId(nowData.getInt(index++));
		
		super.initLogicOrder(nowData.getByte(index++));
		super.initValueList(nowData.getIntArray(index++));
		mValueYList = (nowData.getIntArray(index++));
		super.initSpendTime(nowData.getIntArray(index++));
		
		mRefreshDisScale = nowData.getShort(index++);
		mCenterXY = nowData.getShortArray(index++);
		
		super.initEndType(nowData.getByte(index++));
		super.initMaxLoopTime(nowData.getShort(index++));
		super.initEndEvents(nowData.getShortArray2(index++), nowData.getShortArray2(index++));
		super.initInterruptByChangeStateEvents(nowData.getShortArray2(index++));
		super.initOnChangeType(nowData.getByte(index++));
	}
//--------------------------|重写函数|----------------------------------------
	@Override
	public final void doStart() {
		//是否指定缩放中心点,未指定则以当前对象的坐标为缩放中心点
		if (mCenterXY == null) {
			mParent.setScaleCenterX((short) 0);
			mParent.setScaleCenterY((short) 0);
		} else {
			mParent.setScaleCenterX(mCenterXY[0]);
			mParent.setScaleCenterY(mCenterXY[1]);
		}
		super.doStart();
	}
	/**
	 * 刷新y进度并保存本次进度
	 * */
	@Override
	protected final void refreshOther() {
		mCurrentScaleY = mValueYList[mCurrentIndex];
	}
	/**
	 * 通过索引值增加y进度
	 * */
	@Override
	protected final void addIndexOther() {
		mCurrentScaleY = mValueYList[mCurrentIndex + 1];
	}
	/**
	 * 根据时间来实时更新y进度
	 * */
	@Override
	public final void doTypeLogicOther() {
		// y1+(y2-y1)*t/maxt
		int dis = mValueYList[mCurrentIndex + 1] - mValueYList[mCurrentIndex];
		// Linear interpolation inside segment mCurrentIndex: with Y values 100 and 200, mSpendTime
		// 10 and mLevelTime 5, the result is 100 + 5*100/10 = 150. Integer division truncates, and
		// the segment needs a following entry.
		mCurrentScaleY = mValueYList[mCurrentIndex] + mLevelTime * dis / mSpendTime[mCurrentIndex];
	}
	/**
	 * 缩放对象。如果复制的话,则每次更新都缩放至指定值。如果不复制,只有当前观察值与之前作用对象的值差超过指定值，才重新赋值
	 * */
	@Override
	protected final void doObjAction(boolean copy) {
		if (copy) {//复制数据
			mParent.setScaleSize((byte)0,mCurrentValue);
			mParent.setScaleSize((byte)1,mCurrentScaleY);
			mPreValue = mCurrentValue;
		} else {
			// Only the axis-0 value is compared against mRefreshDisScale, so a Y change alone
			// never causes a write; a previous value of -128 forces the write regardless of
			// distance.
			if (mPreValue == -128 || BaseMath.getAbs(mCurrentValue - mPreValue) >= mRefreshDisScale) {
				mParent.setScaleSize((byte)0,mCurrentValue);
				mParent.setScaleSize((byte)1,mCurrentScaleY);
				mPreValue = mCurrentValue;
			}
		}
	}
	/**
	 * 打断后处理
	 * */
	@Override
	protected final void doInterruptSpecial(short[] interruptEvent) {
		switch (interruptEvent[0]) {
		case -1:
			// Only events whose first entry is -1 act. A second entry of -1 snaps to the current
			// keyframe values through refresh and ends the logic; any other second entry becomes
			// the scale of both axes without ending.
			if(interruptEvent[1] == -1){//缩放到指定大小
				refresh();
				mParent.setScaleSize((byte)0,mCurrentValue);
				mParent.setScaleSize((byte)1,mCurrentScaleY);
				doEnd();
			}else{//指定缩放比
				mParent.setScaleSize((byte)0, interruptEvent[1]);
				mParent.setScaleSize((byte)1, interruptEvent[1]);
			}
			break;
		default:
			break;
		}
	}
	@Override
	public final void onDestroy() {
		if(mCenterXY!=null){
			mCenterXY=null;
		}
		if(mValueYList!=null){
			mValueYList=null;
		}
		super.onDestroy();
	}
}
