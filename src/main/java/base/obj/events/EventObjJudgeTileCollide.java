/*
 * Pushes an object out of tile-map cells it overlaps and runs an event chosen by tile value.
 * doEvent takes the first object of each configured side; when that object's area of the
 * configured type is a tile rect, it passes the object to judgeTileCollide. That method scans the
 * cells under the source rect and handles the first non-empty cell the rect touches. The cell's
 * value and the movement direction, taken from the source's previous and current positions, select
 * an index into parallel rule arrays. That index gives the allowed direction bits, the
 * move-to-edge flag and the event row.
 */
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

public class EventObjJudgeTileCollide extends BaseEvent {
	private short mSelfCollideType;
	/**
	 * mTargetSides pairs with mTargetCollideTypes by index. mTileValueList, mDirection,
	 * mNeedMoveToEdge and the rows of mEventList are parallel, indexed by j.
	 */
	private short[] mTargetSides;
	private short[] mTargetCollideTypes;
	private short[] mTileValueList;
	private byte[] mDirection;
	private byte[] mNeedMoveToEdge;
	// Kept as read: a negative row names an out event of the object the event runs on.
	private short[][] mEventList;

	public EventObjJudgeTileCollide(short returnToEvent, short returnToParam) {
		super(BaseConstants.ClassId.EVENT_OBJ_JUDGE_TILE_COLLIDE, returnToEvent,
				returnToParam);
	}

	@Override
	protected void initAction(AllUseData data) {
		int curIdx = 0;
		mSelfCollideType = data.getShort(curIdx++);
		mTargetSides = data.getShortArray(curIdx++);
		mTargetCollideTypes = data.getShortArray(curIdx++);
		mTileValueList = data.getShortArray(curIdx++);
		mDirection = data.getByteArray(curIdx++);
		mNeedMoveToEdge = data.getByteArray(curIdx++);
		mEventList = data.getShortArray2(curIdx++);
	}
	
	public final int doEvent(BaseObj sourceObj, SendParamContainer paramContainer) {
		// With no area of the self type nothing is checked; when present, that area is cast to
		// AreaRect below.
		BaseArea selfArea = sourceObj.getCurStateAreaByType(mSelfCollideType);
		if (selfArea != null) {
			BaseObj targetObj;
			BaseArea targetArea;
			for (int i = 0; i < mTargetSides.length; i++) {
				ArrayList<BaseObj> sideObjList = Tools.getCtrl()
						.getSideObjList(mTargetSides[i]);
				if (sideObjList != null && sideObjList.size() >= 1) {
					// Only the first object in each side list is tested.
					targetObj = sideObjList.get(0);
					targetArea = targetObj
							.getCurStateAreaByType(mTargetCollideTypes[i]);
					if (targetArea != null
							&& targetArea.getClassId() == BaseConstants.ClassId.RECT_TILE_SHORT) {
						judgeTileCollide(sourceObj, targetObj, (AreaRect) selfArea);
					}
				}
			}
		}
		return mReturnValue;
	}
	
	private final void judgeTileCollide(BaseObj sourceObj, BaseObj targetObj,
			AreaRect sourceArea) {
		// Source and target rects are in world coordinates (object position plus area offset),
		// computed for both the current and the previous step.
		int sourceX = sourceObj.getX() + sourceArea.getLeft();
		int sourceY = sourceObj.getY() + sourceArea.getTop();
		int preSourceX = sourceObj.getPreX() + sourceArea.getLeft();
		int preSourceY = sourceObj.getPreY() + sourceArea.getTop();

		int targetX = targetObj.getX(), targetY = targetObj.getY();
		int direction = Tools.getDirection(sourceObj.getX(), sourceObj.getY(),
				sourceObj.getPreX(), sourceObj.getPreY());

		TileRect tileRect;
		int startX, startY;
		int preStartX, preStartY;
		for (BaseArea area : targetObj.getCurStateAreaList()) {
			// 只处理瓦片区域
			if (area.getClassId() == BaseConstants.ClassId.RECT_TILE_SHORT) {
				tileRect = (TileRect) area;
				// 目标方框的位置
				startX = targetX + tileRect.getLeft();
				startY = targetY + tileRect.getTop();
				// 目标方框前一次的位置
				preStartX = targetObj.getPreX() + tileRect.getLeft();
				preStartY = targetObj.getPreY() + tileRect.getTop();

				short[] tileData = tileRect.getTileData();
				short worldRegionRow = tileRect.getRows();
				short worldRegionCol = tileRect.getCols();
				short tileWidth = tileRect.getTileW();
				short tileHeight = tileRect.getTileH();

				int startCol, startRow, endCol, endRow;
				// Example: tile width 16, map left at 0, source left at 40 and width 20 give
				// startCol 40/16 = 2 and endCol 60/16 = 3, so columns 2 and 3 are scanned. A
				// negative start is raised to 0, and an end past the grid is lowered to the last
				// column.
				startCol = (sourceX - startX) / tileWidth;
				startCol = startCol < 0 ? 0 : startCol;
				endCol = (sourceArea.getW() + sourceX - startX)
						/ tileWidth;
				endCol = endCol > worldRegionCol - 1 ? worldRegionCol - 1
						: endCol;

				startRow = (sourceY - startY) / tileHeight;
				startRow = startRow < 0 ? 0 : startRow;
				endRow = (sourceArea.getH() + sourceY - startY)
						/ tileHeight;
				endRow = endRow > worldRegionRow - 1 ? worldRegionRow - 1
						: endRow;

				int rank = 0, startIdx, tempTileX, tempTileY;
				int curTempValue = 0;
				for (int tempY = startRow; tempY <= endRow; tempY++) {
					rank = tempY * worldRegionCol;
					for (int tempX = startCol; tempX <= endCol; tempX++) {
						startIdx = rank + tempX;
						// Tile data is row-major, so cell (row, col) is at row * cols + col.
						curTempValue = tileData[startIdx];
						// 只处理非空瓦片
						if (curTempValue > 0) {
							tempTileX = tempX * tileWidth;
							tempTileY = tempY * tileHeight;
							// 判断是否碰撞
							if (Tools.isRectTouch(tempTileX + startX, tempTileY + startY,
									tileWidth, tileHeight, sourceX, sourceY,
									sourceArea.getW(), sourceArea.getH())) {
								// 碰撞的时候进行所有的处理

								for (int j = 0; j < mTileValueList.length; j++) {
									// A rule applies when its tile value equals the cell's value
									// and its direction mask shares at least one bit with the
									// movement direction.
									if (mTileValueList[j] == curTempValue
											&& (mDirection[j] & direction) != 0) {
										if (mNeedMoveToEdge[j] == 1) {
											// Previous positions decide which side the source came
											// from. Above the tile with bit 3: the source moves up
											// until its bottom meets the tile top. Below with bit
											// 1: it moves down to the tile bottom. Left with bit 2
											// and right with bit 0 work the same way on x.
											// Example: tile top at 100, source at y 85 with height
											// 20, so addY(100 - 105) = -5.
											boolean isFurther = true;

											// 判断下方是否调整
											if ((tempTileY + preStartY >= sourceArea
													.getH()
													+ preSourceY)
													&& BaseMath.getBitValue(
															direction,
															3) > 0) {
												isFurther = false;
												sourceObj.addY(tempTileY
														+ startY
														- (sourceArea.getH() + sourceY));
											}

											// Once one side has been adjusted, the other sides are
											// not checked for this row.
											// 判断上方是否调整
											if (isFurther && tempTileY + preStartY
													+ tileHeight <= preSourceY
													&& BaseMath.getBitValue(
															direction,
															1) > 0) {
												isFurther = false;
												sourceObj.addY(tempTileY
														+ startY
														+ tileHeight
														- sourceY);
											}

											// 判断左方是否调整
											if (isFurther && tempTileX + preStartX >= sourceArea
													.getW()
													+ preSourceX) {
												Tools.println("EventObjJudgeTileCollide judgeTileCollide left "+tempY+" "+tempX+" "+tempTileX+" "+preStartX+" "+sourceX+" "+sourceArea.getW()+" "+direction+" "+BaseMath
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
															- (sourceArea
																	.getW() + sourceX));
												}
											}

											// 判断右方是否调整
											if (isFurther && tempTileX + preStartX
													+ tileWidth <= preSourceX) {
												Tools.println("EventObjJudgeTileCollide judgeTileCollide right "+tempY+" "+tempX+" "+tempTileX+" "+preStartX+" "+tileWidth+" "+preSourceX);
												
												if(BaseMath
														.getBitValue(
																direction,
																0) > 0){
													sourceObj.addX(tempTileX
															+ startX
															+ tileWidth
															- sourceX);
												}
											}
										}
										if(mEventList!=null){
											// The event row matching rule j is resolved against
											// the source and run with no send parameters.
											Tools.doEvent(sourceObj, Tools.getCtrl().getArray2Events(sourceObj, mEventList)[j], null, null);
										}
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
