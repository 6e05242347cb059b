/*
 * Runs an attack check for the parent. On each start one of several configured hit actions is
 * chosen by a random roll. Each update tests the collision boxes of the parent's current sprite
 * frame against one area type on every object of the listed sides. Overlapping objects and their
 * overlap rectangles are gathered in two parallel lists and passed with the search type to
 * Tools.searchTargetFromList. Each object is then hit with the chosen action while the parent's
 * attack-object list is set, and the highest hit result is returned.
 */
package base.obj.logic;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.obj.HitObj;
import base.obj.area.BaseArea;
import base.obj.draw.BaseDraw;
import base.obj.draw.DrawSpriteX;
import base.platform.BaseConstants;
import base.platform.draw.SpriteX;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

/**
 * 攻击判定,查找目标阵营的对象列表,检测碰撞后造成伤害,并返回对应触发
 * */
public class LogicSearchAttackFromSide extends BaseLogic{
	/**
	 * 攻击目标阵营
	 * */
	private short[] mTargetSideList;
	/**
	 * 当前攻击动作
	 * */
	private short mCurrentHitIndex;
	/**
	 * 目标碰撞类型
	 * */
	private short mTargetCollideType;
	/**
	 * 多个攻击动作
	 * */
	private HitObj[] mHitObj;
	/**
	 * 多个攻击动作概率
	 * */
	private short[] mHitPercents;
	/**
	 * 搜索类型
	 * */
	private byte mSearchType;
	
	public LogicSearchAttackFromSide(BaseObj parrent,short aStateId, short aSubStateId){
		super(parrent,BaseConstants.ClassId.LOGIC_SEARCH_ATTACK_BY_SIDE, aStateId, aSubStateId);
	}
	@Override
	public void initAction() {
		AllUseData nowData = super.getSelfData();
		int index = 0;
		super.setFindId(nowData.getInt(index++));
		// 基础步骤
		super.initLogicOrder(nowData.getByte(index++));

		mSearchType = nowData.getByte(index++);
		mTargetSideList = nowData.getShortArray(index++);
		// 目标碰撞口的区域
		mTargetCollideType = nowData.getShort(index++);
		short[][] temp = nowData.getShortArray2(index++);
		if(temp!=null){
			mHitObj = new HitObj[temp.length];
			mHitPercents = new short[temp.length];
			// Each row gives a percent threshold at index 0 and the two registry keys at indexes 1
			// and 2; each resolved HitObj is initialised here, once per initAction.
			for(int i=0;i<temp.length;i++){
				mHitObj[i] = (HitObj)Tools.getCtrl().getElementFromRegistry(mParent,temp[i][1],temp[i][2]);
				mHitObj[i].init();
				mHitPercents[i] = temp[i][0];
			} 
		}else{
			mHitObj = null;
			mHitPercents = null;
		}
		super.initOnChangeType(nowData.getByte(index++));
	}
	//--------------------------|接口函数|----------------------------------------
	/**
	 * 开始处理事件
	 * */
	public final void doStart() {
		super.doStart();
		mCurrentHitIndex = -128;
		int randomPercent = BaseMath.getRandom(100);//按百分比检测
		// Thresholds are tested in order and the first one above the roll wins, so they act as
		// rising cumulative bounds: with 30 and 100, a roll of 45 picks action 1.
		for(short i = 0;i<mHitPercents.length;i++){
			if(randomPercent<mHitPercents[i]){
				mCurrentHitIndex = i;
				break;
			}
		}
	}
	/**
	 * 无任何处理
	 * */
	@Override
	public final int doLogic3() {
		return 0;
	}
	@Override
	/**
	 * 对区域内目标进行检测。获取可供攻击的目标列表。如果为空，则不进行其它操作；否则对列表中的目标进行攻击。
	 * 要配合碰撞口来使用
	 * */
	public final int doTypeLogic() {
		// The first drawer must be a DrawSpriteX, because its current frame supplies the collision
		// boxes.
		BaseDraw tempDraw = mParent.getDraw()[0];
		SpriteX spx = ((DrawSpriteX) tempDraw).getSprite();
		int collideCount = spx.getCollidesCount();
		if (collideCount < 1) {// 不存在碰撞口
			return 0;
		}
		// A frame that the chosen action marks as having no attack effect produces no hits and
		// returns 0.
		if(mHitObj[mCurrentHitIndex].haveAttackEffect(spx.getFrame(),spx)==false){//不存在碰撞效果
			return 0;
		}
		ArrayList<BaseObj> tempObjList = null;//可攻击目标
		ArrayList<int[]> tempAreaList = null;//碰撞区域
		int i;
		for ( int k = 0; k < collideCount; k++) {
			int ax = spx.getCollidesX(k);
			int ay = spx.getCollidesY(k);
			int aw = spx.getCollidesWidth(k);
			int ah = spx.getCollidesHeight(k);
			int[] tempSourceRect = new int[]{ax,ay,aw,ah};
			for (i = 0; i < mTargetSideList.length; i++) {
				ArrayList<BaseObj> tempArrayList = Tools.getCtrl().getSideObjList(mTargetSideList[i]);
				if (tempArrayList != null) {
					for (int i2 = 0; i2 < tempArrayList.size(); i2++) {
						BaseObj temp = tempArrayList.get(i2);
						if (temp == mParent) {// 自己与自己不进行判定
							continue;
						}
						// Objects with no area of mTargetCollideType in their current state are
						// skipped.
						BaseArea tempArea = temp.getCurStateAreaByType(mTargetCollideType);
						if (tempArea == null) {// 判定是否存在
							continue;
						}
						// Sprite boxes are offset by the parent's position and target areas by the
						// target's position, so both rectangles are compared in the same
						// coordinates; a null result means no overlap.
						int[] areaResult = Tools.getCollideArea(mParent.getX() + tempSourceRect[0],
								mParent.getY() + tempSourceRect[1], tempSourceRect[2], tempSourceRect[3],
								temp.getX() + tempArea.getLeft(),
								temp.getY() + tempArea.getTop(),
								tempArea.getW(),
								tempArea.getH());
						if (areaResult == null) {// 判定碰撞
							continue;
						}
						// Both lists are created together on the first overlap and stay null when
						// nothing overlaps, which keeps their indices paired.
						if (tempObjList == null) {
							tempObjList = new ArrayList<BaseObj>();
							tempAreaList = new ArrayList<int[]>();
						}
						Tools.addToArrayList(tempObjList, temp);
						Tools.addToIntAreaList(tempAreaList, areaResult);
					}}}}
		Tools.searchTargetFromList(mParent,mSearchType, tempObjList, tempAreaList);
		
		int returnType = 0;
		if(tempObjList!=null){
			// The attack-object list is set only for the duration of the hit loop and cleared
			// afterwards.
			mParent.setAttackObj(tempObjList);//存在目标要设
			
			for (i = 0; i < tempObjList.size(); i++) {
				int tempResult = mHitObj[mCurrentHitIndex].doHit(tempObjList.get(i),tempAreaList.get(i));
				if (tempResult > returnType) {
					returnType = tempResult;
				}
			}
			
			mParent.setAttackObj(null);
		}
		return returnType;
	}
	@Override
	public final void onDestroy() {
		if(mHitPercents!=null){
			mHitPercents = null;
		}
		if(mTargetSideList!=null){
			mTargetSideList=null;
		}
		if(mHitObj!=null){
			for(int i = 0;i<mHitObj.length;i++){
				if(mHitObj[i]!=null){
					mHitObj[i].onDestroy();
					mHitObj[i] = null;
				} 
			}
			mHitObj = null;
		}
		super.onDestroy();
	}
}
