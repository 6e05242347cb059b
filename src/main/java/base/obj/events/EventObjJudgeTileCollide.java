package base.obj.events;

import base.data.AllUseData;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.obj.area.AreaRect;
import base.obj.area.BaseArea;
import base.obj.area.TileRect;
import base.platform.BaseConstants;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

/**
 * Checks the source's collide area against tile maps of the first object on each target side, can
 * push the source to a tile edge, and runs that row's events.
 */
public class EventObjJudgeTileCollide extends BaseEvent {
	private short mSelfCollideType;
	private short[] mTargetSides;
	private short[] mTargetCollideTypes;
	private short[] mTileValueList;
	private byte[] mDirection;
	private byte[] mNeedMoveToEdge;
	// Kept as read: a negative row names an out event of the object the event runs on.
	private short[][] mEventList;

	public EventObjJudgeTileCollide(short mReturnToEvent, short mReturnToParam) {
		super(BaseConstants.ClassId.EVENT_OBJ_JUDGE_TILE_COLLIDE, mReturnToEvent,
				mReturnToParam);
	}

	@Override
	protected void initAction(AllUseData mAllUseData) {
		int curIdx = 0;
		mSelfCollideType = mAllUseData.getShort(curIdx++);
		mTargetSides = mAllUseData.getShortArray(curIdx++);
		mTargetCollideTypes = mAllUseData.getShortArray(curIdx++);
		mTileValueList = mAllUseData.getShortArray(curIdx++);
		mDirection = mAllUseData.getByteArray(curIdx++);
		mNeedMoveToEdge = mAllUseData.getByteArray(curIdx++);
		short[][] tempList = mAllUseData.getShortArray2(curIdx++);
		mEventList = tempList;
	}
	
	public final int doEvent(BaseObj sourceObj, SendParamContainer mContainer) {
		BaseArea mtempArea = sourceObj.getCurStateAreaByType(mSelfCollideType);
		if (mtempArea != null) {
			BaseObj targetObj;
			BaseArea mtempTargetArea;
			// mTargetSides and mTargetCollideTypes are parallel arrays: entry i is a side and the
			// area type used on that side's first object.
			for (int i = 0; i < mTargetSides.length; i++) {
				ArrayList<BaseObj> mSideObjList = Tools.getCtrl()
						.getSideObjList(mTargetSides[i]);
				if (mSideObjList != null && mSideObjList.size() >= 1) {
					targetObj = mSideObjList.get(0);
					mtempTargetArea = targetObj
							.getCurStateAreaByType(mTargetCollideTypes[i]);
					if (mtempTargetArea != null
							&& mtempTargetArea.getClassId() == BaseConstants.ClassId.RECT_TILE_SHORT) {
						doSomething(sourceObj, targetObj, (AreaRect) mtempArea);
					}
				}
			}
		}
		return mReturnValue;
	}
	
	private final void doSomething(BaseObj sourceObj, BaseObj targetObj,
			AreaRect mSourceArea) {
		int sourceX = sourceObj.getX() + mSourceArea.getLeft();
		int sourceY = sourceObj.getY() + mSourceArea.getTop();
		int preSourceX = sourceObj.getPreX() + mSourceArea.getLeft();
		int preSourceY = sourceObj.getPreY() + mSourceArea.getTop();

		int targetX = targetObj.getX(), targetY = targetObj.getY();
		// The direction bits come from the move between the previous and current position. Bit 0
		// is used as right, 1 as up, 2 as left, 3 as down.
		int direction = Tools.getDirection(sourceObj.getX(), sourceObj.getY(),
				sourceObj.getPreX(), sourceObj.getPreY());

		TileRect mTargetArea;
		int startX, startY;
		int preStartX, preStartY;
		for (BaseArea mtempArea : targetObj.getCurStateAreaList()) {
			// 只处理瓦片区域
			if (mtempArea.getClassId() == BaseConstants.ClassId.RECT_TILE_SHORT) {
				mTargetArea = (TileRect) mtempArea;
				// 目标方框的位置
				startX = targetX + mTargetArea.getLeft();
				startY = targetY + mTargetArea.getTop();
				// 目标方框前一次的位置
				preStartX = targetObj.getPreX() + mTargetArea.getLeft();
				preStartY = targetObj.getPreY() + mTargetArea.getTop();

				short[] mTileData = mTargetArea.getTileData();
				short mWorldRegionRow = mTargetArea.getRows();
				short mWorldRegionCol = mTargetArea.getCols();
				short mTileWidth = mTargetArea.getTileW();
				short mTileHeight = mTargetArea.getTileH();

				int startCol, startRow, endCol, endRow;
				// Only the tiles under the source rect are visited. For example, with 16-pixel
				// tiles and an offset of 40, scanning starts at column 2; the limits are clamped
				// to the map.
				startCol = (sourceX - startX) / mTileWidth;
				startCol = startCol < 0 ? 0 : startCol;
				endCol = (mSourceArea.getW() + sourceX - startX)
						/ mTileWidth;
				endCol = endCol > mWorldRegionCol - 1 ? mWorldRegionCol - 1
						: endCol;

				startRow = (sourceY - startY) / mTileHeight;
				startRow = startRow < 0 ? 0 : startRow;
				endRow = (mSourceArea.getH() + sourceY - startY)
						/ mTileHeight;
				endRow = endRow > mWorldRegionRow - 1 ? mWorldRegionRow - 1
						: endRow;

				int rank = 0, startIdx, tempTileX, tempTileY;
				int curTempValue = 0;
				for (int tempY = startRow; tempY <= endRow; tempY++) {
					rank = tempY * mWorldRegionCol;
					for (int tempX = startCol; tempX <= endCol; tempX++) {
						startIdx = rank + tempX;
						curTempValue = mTileData[startIdx];
						// 只处理非空瓦片
						if (curTempValue > 0) {
							tempTileX = tempX * mTileWidth;
							tempTileY = tempY * mTileHeight;
							// 判断是否碰撞
							if (Tools.isRectTouch(tempTileX + startX, tempTileY + startY,
									mTileWidth, mTileHeight, sourceX, sourceY,
									mSourceArea.getW(), mSourceArea.getH())) {
								// 碰撞的时候进行所有的处理

								for (int j = 0; j < mTileValueList.length; j++) {
									// mTileValueList, mDirection, mNeedMoveToEdge and mEventList
									// are parallel; the first row matching this tile value wins.
									if (mTileValueList[j] == curTempValue
											&& (mDirection[j] & direction) != 0) {
										if (mNeedMoveToEdge[j] == 1) {
											boolean isFurther = true;

											// 判断下方是否调整
											if ((tempTileY + preStartY >= mSourceArea
													.getH()
													+ preSourceY)
													&& BaseMath.getBitValue(
															direction,
															3) > 0) {
												isFurther = false;
												sourceObj.addY(tempTileY
														+ startY
														- (mSourceArea.getH() + sourceY));
											}

											// Once one side has been adjusted, the other sides are
											// not checked for this row.
											// 判断上方是否调整
											if (isFurther && tempTileY + preStartY
													+ mTileHeight <= preSourceY
													&& BaseMath.getBitValue(
															direction,
															1) > 0) {
												isFurther = false;
												sourceObj.addY(tempTileY
														+ startY
														+ mTileHeight
														- sourceY);
											}

											// 判断左方是否调整
											if (isFurther && tempTileX + preStartX >= mSourceArea
													.getW()
													+ preSourceX) {
												Tools.println("EventObjJudgeTileCollide doSomething left "+tempY+" "+tempX+" "+tempTileX+" "+preStartX+" "+sourceX+" "+mSourceArea.getW()+" "+direction+" "+BaseMath
														.getBitValue(
																direction,
																2));
												if (BaseMath
														.getBitValue(
																direction,
																2) > 0) {
													isFurther = false;
													sourceObj.addX(tempTileX
															+ startX
															- (mSourceArea
																	.getW() + sourceX));
												}
											}

											// 判断右方是否调整
											if (isFurther && tempTileX + preStartX
													+ mTileWidth <= preSourceX) {
												Tools.println("EventObjJudgeTileCollide doSomething right "+tempY+" "+tempX+" "+tempTileX+" "+preStartX+" "+mTileWidth+" "+preSourceX);
												
												if(BaseMath
														.getBitValue(
																direction,
																0) > 0){
													sourceObj.addX(tempTileX
															+ startX
															+ mTileWidth
															- sourceX);
												}
											}
										}
										if(mEventList!=null){
											Tools.doEvent(sourceObj, Tools.getCtrl().getArray2Events(sourceObj, mEventList)[j], null, null);
										}
										// Only the first colliding non-empty tile is handled; the
										// whole scan stops after it, whether or not a row matched.
										return;
									}
								}
								return;
							}
						}
					}
				}
			}
		}
	}
}
