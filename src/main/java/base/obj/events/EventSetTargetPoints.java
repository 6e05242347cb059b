/*
 * Builds the acting object's list of target points. Each X and Y is evaluated from its own
 * parameter row at the moment the event fires, so the points can depend on current state.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

/**
 * 设置目标点, 目标点坐标可由参数动态计算
 * targetXList , params[0]
 * targetYList , params[1]
 */
public class EventSetTargetPoints extends BaseEvent {
	/**
	 * Row i of mTargetXList pairs with row i of mTargetYList, so the Y list must have at least as
	 * many rows.
	 */
	private short[][] mTargetXList;
	private short[][] mTargetYList;

	public EventSetTargetPoints(short id, short index) {
		super(BaseConstants.ClassId.EVENT_SET_TARGET_POINTS, id, index);
	}

	protected void initAction(AllUseData inFileData) {
		int currentIndex = 0;
	
		mTargetXList = inFileData.getShortArray2(currentIndex++);
		mTargetYList = inFileData.getShortArray2(currentIndex++);
	}

	public final int doEvent(BaseObj mainBody, SendParamContainer paramContainer) {
		if (mTargetXList != null) {
			short tmpTargetPoints[][] = new short[mTargetXList.length][];
			
			for (int i=0; i<mTargetXList.length; i++) {
				tmpTargetPoints[i] = new short[2];
				
				// getValue returns an int that is narrowed to short, so values outside the short
				// range wrap.
				tmpTargetPoints[i][0] = (short)Tools.getCtrl().getValue(mainBody, mTargetXList[i], paramContainer);
				tmpTargetPoints[i][1] = (short)Tools.getCtrl().getValue(mainBody, mTargetYList[i], paramContainer);
			}
			
			mainBody.initTargetPointsList(tmpTargetPoints);

			return this.mReturnValue;
		} else {
			// Null X data passes null, which leaves the object with no computed target points.
			mainBody.initTargetPointsList(null);
			return this.mReturnValue;
		}

	}
}
