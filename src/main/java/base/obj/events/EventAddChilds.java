/*
 * Creates child objects and attaches them to a target that is found by following relation steps
 * from the source. Each index of mAddObjList has matching entries in the count, place type, area,
 * child event and send parameter arrays. doEvent evaluates how many copies to make and calls
 * addChilds for each copy. addChilds positions the new object, runs its setup events with any send
 * parameters, marks it live, and adds it to the target.
 */
package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.BaseSendParam;
import base.data.sendparam.SendParamAttackCrossBeHitArea;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class EventAddChilds extends BaseEvent {
	
	private short[] mObjIndexList;
	private short[][] mRelationParams;
	private short[][] mAddObjList;
	private short[][] mNumbers;
	private byte[] mPlaceType;
	private int[] mOutParamFlag;
	private short[][][] mAreaXList, mAreaYList, mChildsEvents;
	private BaseSendParam[][] mSendParam;
	
	

	public EventAddChilds(short pageId, short rowId) 
	{
		super(BaseConstants.ClassId.EVENT_ADD_CHILDS, pageId, rowId);
	
	}
	
	/**
	 * The reads follow the data slot order, so changing the order shifts every later field.
	 */
	protected void initAction(AllUseData data)
	{
		int idx = 0;
		mRelationParams = data.getShortArray2(idx++);
		mObjIndexList = data.getShortArray(idx++);
		mAddObjList = data.getShortArray2(idx++);
		mNumbers = data.getShortArray2(idx++);
		mPlaceType = data.getByteArray(idx++);
		mOutParamFlag = data.getIntArray(idx++);
		mAreaXList = data.getShortArray3(idx++);
		mAreaYList = data.getShortArray3(idx++);
		mChildsEvents = data.getShortArray3(idx++);
		short[][][] param = data.getShortArray3(idx++);
		if (param != null){
			mSendParam = new BaseSendParam[param.length][];
			for (int i = 0; i < mSendParam.length; i++){
				mSendParam[i] = Tools.getCtrl().getSendParamList(param[i]);
			}
		}else{
			mSendParam = null;
		}
		super.initReturn(data.getByte(idx++));
	}
	public final int doEvent(BaseObj source,  SendParamContainer paramContainer)
	{
		BaseObj destObj = source;
		// Each row is a relation pair that is applied in turn, so the target is found by a chain
		// of hops from the source.
		for (int i = 0; i < mRelationParams.length; i++){
			destObj = BaseObj.getRelationObj(destObj, mRelationParams[i][0], mRelationParams[i][1]);
		}
		ArrayList<BaseObj> attList;
		for (int index = 0; index < mAddObjList.length; index++){
			int number = Tools.getCtrl().getValue(source, mNumbers[index], paramContainer);
			for (int j = 0; j < number; j++){
				// For place type 4, each count adds one child per object in the source's attack
				// list, so a count of 2 with 3 attack objects gives 6 children.
				if (mPlaceType[index] != 4){
					addChilds(source, paramContainer, destObj, index, null);
				}else{
					attList = source.getAttackObjList();
					for (int m = 0; m < attList.size(); m++){
						addChilds(source, paramContainer, destObj, index, attList.get(m));
					}
				}
			}
		}
		return mReturnValue;
	}
	private final void addChilds(BaseObj source, SendParamContainer paramContainer, 
		BaseObj destObj, int index, BaseObj attObj)
	{
		// If an axis has no area list, its offset starts at 0.
		int x = 0, y = 0;
		BaseObj bullet = Tools.getCtrl().getObj(destObj, mAddObjList[index]);
		
		if (mAreaXList != null){
			int minX = Tools.getCtrl().getValue(source, mAreaXList[index][0], paramContainer);
			// With two expressions the offset is random between them, and with one it is fixed.
			if (mAreaXList[index].length > 1){
				int maxX = Tools.getCtrl().getValue(source, mAreaXList[index][1], paramContainer);
				x = BaseMath.getRandom(minX, maxX);
			}else{
				x = minX;
			}
		}
		if (mAreaYList != null){
			int minY = Tools.getCtrl().getValue(source, mAreaYList[index][0], paramContainer);
			if (mAreaYList[index].length > 1){
				int maxY = Tools.getCtrl().getValue(source, mAreaYList[index][1], paramContainer);
				y = BaseMath.getRandom(minY, maxY);
			}else{
				y = minY;
			}
		}
		switch (mPlaceType[index]){
		case BaseConstants.PlaceType.DIRECT_ON_SCREEN:
			x -= destObj.getViewX();
			y -= destObj.getViewY();
		break;
		case BaseConstants.PlaceType.SHOOTER_PLACE:
			x += source.getX();
			y += source.getY();
		break;
		case BaseConstants.PlaceType.OUT_AREA_CENTER:
			{
				SendParamAttackCrossBeHitArea sP = (SendParamAttackCrossBeHitArea)paramContainer.getSendParamById(
					mOutParamFlag[index]);
				// crossArea holds x, y, width and height, and comes from the send parameter whose
				// id is mOutParamFlag[index].
				int[] crossArea = sP.getCrossArea();
				if (mAreaXList == null){
					x = BaseMath.getRandom(crossArea[0], crossArea[0] + crossArea[2]);
				}else{
					// With an area list, the offset is added to the centre; for a cross area of
					// [100, 50, 40, 20] and an offset of 5, x is 100 + 20 + 5 = 125 before the
					// target's view x is subtracted.
					x += crossArea[0] + crossArea[2] / 2;
				}
				if (mAreaYList == null){
					y = BaseMath.getRandom(crossArea[1], crossArea[1] + crossArea[3]);
				}else{
					y += crossArea[1] + crossArea[3] / 2;
				}
				//横坐标相对于destObj的
				x -= destObj.getViewX();
				y -= destObj.getViewY();
			}
		break;
		case BaseConstants.PlaceType.PARRENT_PLACE:
			x += destObj.getX();
			y += destObj.getY();
		break;
		case BaseConstants.PlaceType.PARRENT_ATTACK_LIST:
			// Only the place type 4 loop in doEvent passes an attObj; the other paths pass null.
			x += attObj.getX();
			y += attObj.getY();
		break;
		}
		
		// The position is set before the child events run, so those events see it.
		bullet.initXY(x, y);
		
		if (mChildsEvents != null){
			if (mSendParam != null){
				if (mSendParam[index] != null){
					for (int i = 0; i < mSendParam[index].length; i++){
						if (paramContainer == null){
							// This new container exists only inside this call, and later children
							// in doEvent still get the caller's value.
							paramContainer = new SendParamContainer();
						}
						if (mSendParam[index][i] != null){
							// Parameters of these two classes are refreshed from the source before
							// they are added; the others are added as they are.
							if (mSendParam[index][i].getClassId() == BaseConstants.ClassId.PARAM_SEND_SOME_PARAMS || 
								mSendParam[index][i].getClassId() == BaseConstants.ClassId.PARAM_SEND_COLLIDE_TARGET)
							{
								mSendParam[index][i].refreshSendParam(source);
							}
							paramContainer.addSendParam(mSendParam[index][i]);
						}
					}
				}
			}
			BaseEvent event;
			for (int i = 0; i < mChildsEvents[index].length; i++){
				//只允许使用本身的连接的交易
				event = Tools.getCtrl().getEvents(bullet, mChildsEvents[index][i][0], mChildsEvents[index][i][1]);
				Tools.doEvent(bullet, event, paramContainer);
			}
		}
		// The child is marked live only after its events have run, and it is then attached under
		// its slot index.
		bullet.changeLiveType(BaseConstants.LiveType.NORMAL, false);
		
		destObj.addChilds(mObjIndexList[index], bullet);
	}
}
