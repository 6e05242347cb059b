package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.BaseSendParam;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.Tools;

/**
 * Picks one event by matching a judged value against conditions, or runs the default events when
 * nothing matches.
 */
public class EventCondition extends BaseEvent {
	
	private int[] mJudgeSource;
	private byte [][] mJudgeTypes;
	private int[][][] mJudgeValues;
	// Kept as read: a negative row names an out event of the object the event runs on.
	private short[][] mEvents;
	private short[][] mDefaultEvents;
	private BaseSendParam[] mDefaultSendParam, mSendEventParam;
	
	public EventCondition(short pageId, short rowId) 
	{
		super(BaseConstants.ClassId.EVENT_CONDITION, pageId, rowId);
	}
	
	protected final void initAction(AllUseData data)
	{
		int idx = 0;
		mJudgeSource = data.getIntArray(idx++);
		mJudgeTypes = data.getByteArray2(idx++);
		mJudgeValues = data.getIntArray3(idx++);
		mEvents = data.getShortArray2(idx++);
		mSendEventParam = Tools.getCtrl().getSendParamList(data.getShortArray2(idx++));
		mDefaultEvents = data.getShortArray2(idx++);
		mDefaultSendParam = Tools.getCtrl().getSendParamList(data.getShortArray2(idx++));
	}
	public final int doEvent(BaseObj source, SendParamContainer paramContainer)
	{
		// -128 marks no source value and also no match.
		int judgeSourceValue = -128;
		if (mJudgeSource != null){
			judgeSourceValue = Tools.getCtrl().getValue(source, mJudgeSource, paramContainer);
		}
		int destValueIndex = -128;
		if (mJudgeTypes != null && mJudgeValues != null){
			// Matching is attempted only when both types and values are present; otherwise the
			// default branch runs.
			destValueIndex = Tools.getBingleIndex(source, judgeSourceValue, mJudgeTypes, mJudgeValues, paramContainer);
		}
		if (destValueIndex == -128){
			return  Tools.doEvent(source, Tools.getCtrl().getEvents(source, mDefaultEvents), mDefaultSendParam, paramContainer);
		}else{
			// The send parameter at the matched index is refreshed and added before the matched
			// event runs, as for the default events, so both arrays must be aligned.
			BaseSendParam sParam = mSendEventParam == null ? null : mSendEventParam[destValueIndex];
			return Tools.doEvent(source, Tools.getCtrl().getEvents(source, mEvents[destValueIndex][0], mEvents[destValueIndex][1]), sParam, paramContainer);
		}
	}
}
