/*
 * Counts ticks, and when the count reaches the current interval, runs the event group picked by
 * how many firings have happened, then draws a new interval. It can also end itself after a
 * randomly drawn number of firings. Interval data and event groups are both indexed by the firing
 * count, clamped to the last group. initAction reads the settings, and doStart resets both
 * counters and draws the first interval. doTypeLogic advances the tick counter and calls doAction
 * when the interval is reached.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.data.sendparam.BaseSendParam;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.obj.events.BaseEvent;
import base.platform.BaseConstants;
import base.platform.GlobalController;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

//计时器
//参1：每次执行的间隔时间数据（1个值为固定值，2个值为最小值和最大值之间随机），按已执行次数取对应组
//参2：每次执行的事件，按已执行次数取对应组
//参3：事件的相关参数
//参4：执行次数的最小值和最大值，执行次数达到上限则结束本Logic，为空则不限次数
// 相关事件            次数达到上限结束事件
public class LogicTimer extends BaseLogic{
	/**
	 * Resolved interval values for the current group: one fixed value, or a minimum and a maximum.
	 */
	private int[] mMinAndMaxTime;
	/**
	 * Unresolved interval data per group, evaluated again through the controller each time an
	 * interval is drawn.
	 */
	private int[][][] mDoEventDisTimeSourceData;
	private BaseEvent[][] mActionEvents;
	private BaseSendParam[][] mActionEventsParams;
	/**
	 * Ticks since the last completed firing.
	 */
	private int mWholeTime;
	/**
	 * Completed firings; selects the group for intervals and events.
	 */
	private int mCounts;
	/**
	 * Holds the minimum, the maximum and the limit currently drawn in the last slot.
	 */
	private int[] mEndByActionTimes;
	/**
	 * Ticks between firings, kept at least 1.
	 */
	private int mCurSpendTime;
	
	public LogicTimer(BaseObj parrent, short pageId, short rowId) {
		super(parrent, BaseConstants.ClassId.LOGIC_TIMER, pageId, rowId);
		
	}
	
	@Override
	public void initAction(){
		AllUseData asd = super.getSelfData();
		int l_i =0;
		mMinAndMaxTime = null;
		super.setFindId(asd.getInt(l_i++));
		super.initLogicOrder(asd.getByte(l_i++));
		mDoEventDisTimeSourceData = asd.getIntArray3(l_i++) ;
		
		short[][][] action = asd.getShortArray3(l_i++) ;
		if(action != null ){
			mActionEvents = new BaseEvent[action.length][];
			for(int f_i = 0 ; f_i < mActionEvents.length ; f_i ++){
				// Each group's event data is turned into event objects through the controller;
				// group order matches the parameter groups.
				mActionEvents[f_i] = Tools.getCtrl().getEvents(action[f_i]);
			}
		}else{
			mActionEvents = null;
		}
		
		short[][][] actionParam = asd.getShortArray3(l_i++) ;
		if(actionParam != null ){
			mActionEventsParams = new BaseSendParam[actionParam.length][];
			for(int f_i = 0 ; f_i < mActionEventsParams.length ; f_i ++){
				mActionEventsParams[f_i] = Tools.getCtrl().getSendParamList(actionParam[f_i]);
			}
		}else{
			mActionEventsParams = null;
		}
		
		initEndParam(asd.getIntArray(l_i++));
		super.initEndEvents(asd.getShortArray2(l_i++),asd.getShortArray2(l_i++) );
		super.initOnChangeType(asd.getByte(l_i++));
	}
	
	private final void initEndParam(int[] param){
		mEndByActionTimes = null;
		if(param != null ){
			
			// Three slots: the minimum, the maximum and the drawn limit. Example: {5} becomes
			// {5,6,…} before the limit is drawn.
			mEndByActionTimes = new int[3];
			for(int l_i = 0; l_i < param.length ;l_i++){
				mEndByActionTimes[l_i] = param[l_i];
			}
			if(param.length < 2) {	//不是范围型时，最大次数取最小次数加1
				mEndByActionTimes[1] = mEndByActionTimes[0] + 1;
			}
			// Draws a first interval and limit at once; doStart draws them again.
			refreshNextSpendTime();
		}
	}
	
	private final void explainDisTime(){
		int tempIdx = getCurIdx();
		if(mDoEventDisTimeSourceData != null && mDoEventDisTimeSourceData[tempIdx] != null){
			// The buffer is reused and only reallocated when the group's value count changes.
			if(mMinAndMaxTime == null || mMinAndMaxTime.length != mDoEventDisTimeSourceData[tempIdx].length){
				mMinAndMaxTime = new int[mDoEventDisTimeSourceData[tempIdx].length] ;
			}
			GlobalController gde = Tools.getCtrl();
			for(int b_i = 0 ;b_i < mDoEventDisTimeSourceData[tempIdx].length ;b_i ++){
				// Each value is resolved against the parent through the controller, so it can come
				// from runtime values.
				mMinAndMaxTime[b_i] = gde.getValue(mParent, mDoEventDisTimeSourceData[tempIdx][b_i],null);
			}
		}else{
			mMinAndMaxTime = null;
		}
		
	}
	
	@Override
	public void doStart(){
		super.doStart();
		mWholeTime = 0 ;
		mCounts = 0 ;
		refreshNextSpendTime();
	}
	
	private final int getCurIdx(){
		// Groups past the end repeat the last one. Example: with 3 groups and 5 firings, the index
		// is 2. Needs a non-null mActionEvents.
		return mCounts >= mActionEvents.length ? mActionEvents.length -1 :mCounts;
	}
	
	private final int doAction(){
		int tempIdx = getCurIdx();
		int re = 0;
		if(mActionEvents[tempIdx] != null){
			for(int b_i = 0 ;b_i<mActionEvents[tempIdx].length ;b_i++){
				// With a parameter table, each event runs through Tools.doEvent with a new
				// container holding its own parameter when one exists. Without one, the event runs
				// directly.
				if (mActionEventsParams != null) {
					SendParamContainer addItem = null;
					if (mActionEventsParams[tempIdx] != null
							&& mActionEventsParams[tempIdx][b_i] != null) {
						addItem = new SendParamContainer();
						addItem.addSendParam(mActionEventsParams[tempIdx][b_i]);
					}
					// Runs this event with this event's parameter.
					re = Tools.doEvent(mParent,mActionEvents[tempIdx][b_i],addItem);
					// A positive result stops this firing: the remaining events are skipped, and
					// neither the firing count nor the tick counter is updated.
					if(re >= 1){
						return re;
					}
				} else {
					re = mActionEvents[tempIdx][b_i].doEvent(mParent, null);
					if (re >= 1) {
						return re;
					}
				}
			}
		}
		mCounts++;
		mWholeTime = 0 ;
		// Compares against the drawn limit. Example: range {2,4} with 3 drawn ends the logic on
		// the third firing.
		if(mEndByActionTimes != null && mCounts >= mEndByActionTimes[mEndByActionTimes.length-1]){
			re = super.doEnd();
		}else{
			refreshNextSpendTime();
			re = 0;
		}
		return re ;
	}
	
	private final void refreshNextSpendTime(){
		explainDisTime();
		if(mMinAndMaxTime != null){
			if(mMinAndMaxTime.length > 1){
				mCurSpendTime =BaseMath.getRandom(mMinAndMaxTime[0], mMinAndMaxTime[1]);
			}else{
				mCurSpendTime = mMinAndMaxTime[0];
			}
		}else{
			// With no interval data this becomes 1 below, so the timer fires every tick.
			mCurSpendTime = -128 ;
		}
		if(mCurSpendTime < 1 ){
			mCurSpendTime = 1;
		}
		if(mEndByActionTimes != null){
			// The limit is drawn again after each refresh, so the point where the timer ends
			// depends on the latest draw.
			mEndByActionTimes[mEndByActionTimes.length-1] = BaseMath.getRandom(mEndByActionTimes[0],mEndByActionTimes[1]);
		}
	}
	
	public final int doTypeLogic(){
		int re = 0;
		mWholeTime++;
		// Fires on the tick where mWholeTime reaches the interval, since doAction resets it to 0.
		// Example: interval 3 fires when the count is 3, i.e. on the third tick after a reset.
		if(mCurSpendTime>=0 && mWholeTime%mCurSpendTime == 0){
			re = doAction();
		}
		return re;
	}
	
	@Override
	public final void onDestroy(){
		// Parameter objects get onDestroy before being dropped; event objects are only dropped.
		if(mDoEventDisTimeSourceData != null){
			mDoEventDisTimeSourceData = null;
		}
		if(mMinAndMaxTime != null){
			mMinAndMaxTime = null;
		}
		if(mEndByActionTimes != null ){
			mEndByActionTimes = null ; 
		}
		
		if(mActionEvents != null ){
			for(int l_i = 0 ;l_i<mActionEvents.length ;l_i++){
				if(mActionEvents[l_i] != null){
					for(int l_j =0 ;l_j<mActionEvents[l_i].length;l_j++){
						mActionEvents[l_i][l_j] = null ;
					}
					mActionEvents[l_i] = null ;
				}
			}
			mActionEvents = null ; 
		}
		
		if(mActionEventsParams != null ){
			for(int l_i = 0 ;l_i<mActionEventsParams.length ;l_i++){
				if(mActionEventsParams[l_i] != null){
					for(int l_j =0 ;l_j<mActionEventsParams[l_i].length;l_j++){
						if(mActionEventsParams[l_i][l_j] != null){
							mActionEventsParams[l_i][l_j].onDestroy() ;
							mActionEventsParams[l_i][l_j] = null;
						}
					}
					mActionEventsParams[l_i] = null ;
				}
			}
			mActionEventsParams = null ; 
		}
		
		super.onDestroy();
	}
}
