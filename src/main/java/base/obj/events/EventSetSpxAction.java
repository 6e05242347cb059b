/*
 * Sets the sprite action on one or more sprite draws of the acting object. Each row names a draw
 * slot and an action, and a single flag shared by all rows tells whether the setting is absolute.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.obj.draw.BaseDraw;
import base.obj.draw.DrawSpriteX;
import base.platform.BaseConstants;

public class EventSetSpxAction extends BaseEvent {

	/**
	 * params[0] spx Index, Params[1] action Index
	 */
	private short[][] mDrawActionId;
	/**
	 * Any nonzero byte in the data makes this true.
	 */
	private boolean mIsAbsSet;

	public EventSetSpxAction(short id, short index) {
		super(BaseConstants.ClassId.EVENT_SET_SPX_ACTION, id, index);
	}

	protected final void initAction(AllUseData inFileData) {
		int currentIndex = 0;
		mDrawActionId = inFileData.getShortArray2(currentIndex++);
		byte tmpB = inFileData.getByte(currentIndex++);
		if (tmpB == 0) {
			this.mIsAbsSet = false;
		} else {
			this.mIsAbsSet = true;
		}
	}

	public final int doEvent(BaseObj mainBody, SendParamContainer paramContainer) {
		BaseDraw[] tmpDrawS = mainBody.getDraw();

		for (int i = 0; i < mDrawActionId.length; i++) {
			// The slot named by [i][0] must hold a DrawSpriteX, or the cast fails.
			DrawSpriteX tmpD = (DrawSpriteX) tmpDrawS[mDrawActionId[i][0]];
			tmpD.setAction(mDrawActionId[i][1], mIsAbsSet);
		}
		return this.mReturnValue;
	}

}
