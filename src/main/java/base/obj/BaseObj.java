/*
 * A scene-graph node that builds itself from a data record, keeps a tree of child objects and a
 * list of dependent objects, and runs three logic passes, pointer handling and drawing for that
 * tree every frame. initAction reads the record's columns in a fixed order to create place point,
 * extends data, draws, states, children, dependents and events. Live types drive the lifecycle:
 * changeLiveType moves the object between sleep, normal and deleted. A move to NORMAL from sleep
 * or INIT re-registers the object and runs doStart, which sorts children and fires the first
 * events. Parent, child, dependent and resource links are shared with other BaseObj instances, and
 * the side and find-id registries held by Tools.getCtrl() and Tools.getSurfaceView() are kept in
 * step with the side id and find id. Drawing goes straight to the graphics, or through off-screen
 * buffers when scale or rotation is set.
 */
package base.obj;

import android.graphics.Matrix;

import base.data.AllUseData;
import base.data.ExtendsParam;
import base.data.TileData;
import base.obj.area.BaseArea;
import base.obj.boundle.BaseBoundle;
import base.obj.draw.BaseDraw;
import base.obj.draw.DrawSpriteX;
import base.obj.events.BaseEvent;
import base.obj.input.BaseInputPointer;
import base.obj.logic.BaseLogic;
import base.obj.point.PlacePoint;
import base.obj.point.PressPointShort;
import base.platform.BaseConstants;
import base.platform.draw.BufferImage;
import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

public class BaseObj extends BaseFindObj{
	/**
	 * Index value for addChilds that means append at the end of the child list rather than insert
	 * at a position.
	 */
	private static final byte LAST_ITEM=-1;
	
	
	/**
	 * Side group of the object; only non-negative values are registered with the controller's side
	 * lists, as setBaseParam and changeLiveType show.
	 */
	private byte mSideId;
	private BaseObj mCamera;//相机
	/**
	 * Percentage of the camera object's position added to this object's view position and draw
	 * origin.
	 */
	private short mCameraPercent;
	
	/**
	 * -128 turns off the y-order sorting of children in both refreshObj methods; any other value
	 * lets children be re-sorted.
	 */
	private byte mRefreshType;
	
	
	/**
	 * Interrupt bit mask tested by judgeInterrupt; logic() resets it to the default each frame,
	 * and a parent copies a child's default mask when that child interrupts.
	 */
	private byte mCurrentInterruptOtherType;
	private byte mDefaultInterruptOtherType;
	/**
	 * A non-zero delay skips all three logic passes; logic3 counts a positive delay down by one
	 * per frame, while a negative one stays until set again.
	 */
	private int mDelay;
	/**
	 * Index into mStateList; any negative value, -128 after onCreate or sleep, means no state is
	 * active.
	 */
	private int mCurStateIndex;
	private BaseEvent[] mOutEvents;
	private BaseEvent[] mFirstEvents;
	/**
	 * Live type read from the record and applied by refreshFirstLiveType, for example when a
	 * parent wakes up.
	 */
	private byte mFirstLiveType;
	
	
	private BaseObj mParent;
	/**
	 * Position of the object relative to its parent's view position; the getX/getY family reads
	 * and writes it.
	 */
	private PlacePoint mPlacePoint;
	/**
	 * Position recorded at the start of logic(); WALK_X and WALK_Y subtract it from the current
	 * position, and refreshObj(false) uses mPreY to find children that moved.
	 */
	private short mPreX,mPreY;
	/**
	 * Left, top, right, bottom of the drawn content relative to the object. It starts as an
	 * inverted box, so the first bound reported through refreshViewAreaXY/RB always replaces it.
	 */
	private int[] mViewArea;
	
	/**
	 * Scale factors, where 1 means unscaled; setScaleSize turns a percentage into a factor.
	 */
	private float mScaleSizeX;
	private float mScaleSizeY;
	/**
	 * Created lazily; needScale requires it to be non-null as well as a factor other than 1.
	 */
	private Matrix mMatrix;
	private int mQuality;
	private short mAngle;//转身角度，用于表示角度的方向
	private short mRotateAngle; //旋转角度，用于显示旋转效果
	/**
	 * Scale centre as a percentage of content width and height, converted to pixels by getCenter.
	 */
	private short mScaleCenterPercentX;
	private short mScaleCenterPercentY;
	
	/**
	 * Rotation centre as a percentage of the frame size, used by drawRotateAbout to keep that
	 * point fixed.
	 */
	private short mRotateCenterPercentX;
	private short mRotateCenterPercentY;
	
	private BaseObj mResourceObj;//资源类的对象，用于复活时使用的父对象
	/**
	 * Children are drawn in list order, so later entries appear on top; logic and input visit the
	 * list from the end, topmost first.
	 */
	public ArrayList<BaseObj> mChildList;
	private ArrayList<BaseObj> mDependObjList;//依赖或派生对象列表，一般用于一个对象需要和另一个或一些对象产生联系时使用
	private ExtendsParam mExtendsData;//扩展数据
	private short[] mFirstExtendsDataPageAndRowId;//首次扩展数据的页号和行号
	private BaseObj mCollideObj; //碰撞检测的对象
	private ArrayList<BaseObj> mAttackObjList;//攻击的对象列表
	/**
	 * Target objects; setTarget keeps the list at one element, reusing the list when it exists.
	 */
	private ArrayList<BaseObj> mTarget;
	/**
	 * Rows of target x, y points; mCurrentTargetIndex picks the current row and is -128 when no
	 * points are set.
	 */
	private short[][] mTargetXYList;
	private short mCurrentTargetIndex;
	/**
	 * Logics running now, drawn from the cache in mTotalLogics; logic passes run them in list
	 * order.
	 */
	private ArrayList<BaseLogic> mCurrentLogics;
	private BaseState[] mStateList;
	private BaseDraw[] mDrawList;
	/**
	 * Caches of inputs and logics keyed by page and row, filled on first request by getInput and
	 * getLogic.
	 */
	private ArrayList<BaseInputPointer> mTotalInput;
	private ArrayList<BaseLogic> mTotalLogics;
	/**
	 * Position remembered when a drag starts; the getDragFirst getters return 0 before the first
	 * refresh.
	 */
	private PressPointShort mPointWhenPressDown;
	private ArrayList<BaseArea> mAreaList;//区域列表，用于区域的碰撞检测使用
	/**
	 * Clip rectangle applied while drawing; mPreClipArea holds the graphics clip so draw can
	 * restore it afterwards.
	 */
	private int[] mClipArea;
	private int[] mPreClipArea;
	/**
	 * Tile grids read and written through the TILE_DATA parameter in getBaseParam and
	 * setBaseParam.
	 */
	private TileData[] mTileData;
	/**
	 * Extra x, y offset added to the view position and the draw origin; dependents get their
	 * record offset stored here.
	 */
	private int[] mDisXY;
	
	private int[] mAlpha;//透明度,第一个元素是要设置透明度的值，第二个元素为原来的透明度值
	/**
	 * Starts the object in INIT live type, so the first change to NORMAL runs doStart.
	 */
	public BaseObj(BaseObj parrent,short pageId,short rowId){
		super(BaseConstants.ClassId.BASE_OBJ,pageId,rowId);
		this.mParent=parrent;
		mLiveType=BaseConstants.LiveType.INIT;
		mViewArea=new int[4];
		// Indices 0 and 1 start at the largest int and 2 and 3 at the smallest, so an area no draw
		// has reported yet can be told apart from a real one.
		for(int i=0;i<mViewArea.length;i++){
			if(i<=1){
				mViewArea[i]=Integer.MAX_VALUE;
			}else if(i<=3){
				mViewArea[i]=Integer.MIN_VALUE;
			}
		}
	}
	/**
	 * Resets fields to their unset values before initAction: -128 marks no refresh sorting, no
	 * state and no find id, scale returns to 1, and every list and cache is dropped.
	 */
	@Override
	protected final void onCreate() {
		Tools.println("BaseObj onCreate!");
		mRefreshType=-128;
		mCurStateIndex=-128;
		mFindId=-128;
		mRotateAngle=0;
		mRotateCenterPercentX=0;
		mRotateCenterPercentY=0;
		mScaleCenterPercentX=0;
		mScaleCenterPercentY=0;
		mDependObjList=null;
		mCollideObj=null;
		mAttackObjList=null;
		mTarget=null;
		clearTargetPoints();
		mResourceObj=null;
		mChildList=null;
		mDrawList=null;
		mCurrentLogics=null;
		mPlacePoint=null;
		mTotalLogics=null;
		mStateList=null;
		mAreaList=null;
		mClipArea=null;
		mPreClipArea=null;
		mExtendsData=null;
		mTileData=null;
		mMatrix=null;
		mScaleSizeX=1;
		mScaleSizeY=1;
		mCamera=null;
		mCameraPercent=0;
	}
	/**
	 * Depth-first search over the child tree; -1 or this object's own find id returns this,
	 * otherwise the first match in child order is returned, and null when no node matches.
	 */
	public final BaseObj getObjByFindId(int id){
		BaseObj dest=null;
		if(id==-1||id==getFindId()){
			dest=this;
		}else{
			if(mChildList!=null){
				for(int i=0;i<mChildList.size();i++){
					dest=mChildList.get(i).getObjByFindId(id);
					if(dest!=null){
						break;
					}
				}
			}
		}
		return dest;
	}
	/**
	 * Each row of sourceData names a TileData registry element, which is initialised before being
	 * stored; null input clears the tile data.
	 */
	public final void initTileData(short[][] sourceData){
		if(sourceData!=null){
			TileData[] tileDataList=new TileData[sourceData.length];
			for(int i=0;i<tileDataList.length;i++){
				tileDataList[i]=(TileData)Tools.getCtrl().getElementFromRegistry(null, sourceData[i]);
				tileDataList[i].init();
			}
			mTileData=tileDataList;
		}else{
			mTileData=null;
		}
	}
	
	/**
	 * The record for this object is looked up by its page and row.
	 */
	@Override
	public final AllUseData getSelfData(){
		return Tools.getCtrl().getTotalObjData(mPageId, mRowId);
	}
	@Override
	protected final void delSelfData(){
		Tools.getCtrl().delTotalObjData(mPageId);
	}
	/**
	 * Reads the record column by column through idx: side 0, quality 1, place point type 2,
	 * extends id 3, draws 4, states 5, bundles 6, children 7, dependents 8, first live type 9,
	 * default interrupt mask 10, and first events 12.
	 */
	@Override
	protected void initAction(){
		// Offset and delay are cleared first, so a reused object does not carry values from its
		// earlier use.
		clearDisXY();
		clearDelay();
		AllUseData data=getSelfData();
		int idx=0;
		mSideId=data.getByte(idx++);
		
		
		mQuality=data.getInt(idx++);
		
		
		initPlacePoint(data.getByte(idx++));
		// The page and row pair is kept so that reInit can rebuild the same starting extends data.
		mFirstExtendsDataPageAndRowId=data.getShortArray(idx++);
		mExtendsData=Tools.getCtrl().getExtendsData(this,mFirstExtendsDataPageAndRowId);
		
		
		short[][] draw = data.getShortArray2(idx++);
		short[][] stateList = data.getShortArray2(idx++);
		short[][] boundleIdAndPlaceList = data.getShortArray2(idx++);
		short[][] childIdAndPlaceList = data.getShortArray2(idx++);
		short[][] dependObjList = data.getShortArray2(idx++);
		
		// Dependents are built with no parent and this object as their resource, each with its
		// record offset stored as its dis offset.
		if(dependObjList!=null){
			mDependObjList=new ArrayList<BaseObj>();
			initObjList(false,mDependObjList,dependObjList);
		}else{
			mDependObjList=null;
		}
		// Draws and states are built before children, and children before the first live type and
		// first events are read, following the record order.
		// Out events (column 11) come before the states, whose inputs and logics may name them
		// with a negative row.
		mOutEvents=Tools.getCtrl().getEvents(data.getShortArray2(11));
		initDrawList(draw);
		initStates(stateList);
		initChildList(boundleIdAndPlaceList,childIdAndPlaceList);
		
		
		// Columns 9 and 10 are read here, after the children, once the other lists exist.
		mFirstLiveType=data.getByte(idx++);
		
		mDefaultInterruptOtherType=data.getByte(idx++);
		
		// Column 11 was already read above as the out events, so idx steps past it.
		idx++;
		mFirstEvents=Tools.getCtrl().getEvents(this,data.getShortArray2(idx++));
		Tools.println("mFirstEvents objInit "+mPageId+" "+mRowId+" "+mFirstEvents+"  "+this);
		// A test controller, when present, gets a snapshot of the freshly built object.
		if(Tools.getTestCtrl()!=null){
			Tools.getTestCtrl().saveAndPrintDeference(this);
		}
	}
	
	/**
	 * Builds the parent part of an error message: the parent's page, row and class, or a note that
	 * there is no parent.
	 */
	@Override
	protected final String getParrentErrorDescribe(){
		String str=null;
		if(mParent==null){
			str="父对象为空！ ";
		}else{
			str="父对象表页："+mParent.getPageId()+" 行数："+mParent.getRowId()+" 。 类型："+mParent.getClass().toString();
		}
		return str;
	}
	
	
	public final void setScaleCenterX(short disX){
		this.mScaleCenterPercentX=disX;
	}
	public final void setScaleCenterY(short disY){
		this.mScaleCenterPercentY=disY;
	}
	/**
	 * Direction 0 sets x and any other value sets y; the percentage is divided by 100, so 150
	 * gives 1.5. The matrix is created once a factor differs from 1.
	 */
	public final void setScaleSize(byte direction,int size ){
		float value=size/100.0f;
		if(direction==0){
			mScaleSizeX=value;
			if(mScaleSizeX!=1&&mMatrix==null){
				mMatrix=new Matrix();
			}
		}else{
			mScaleSizeY=value;
			if(mScaleSizeY!=1&&mMatrix==null){
				mMatrix=new Matrix();
			}
		}
	}
	public final float getScaleX(){
		return mScaleSizeX;
	}
	public final float getScaleY(){
		return mScaleSizeY;
	}
	/**
	 * Adds a percentage to the current factor, so 1.0 plus 25 gives 1.25; the matrix is created
	 * the same way as in setScaleSize.
	 */
	public final void addScaleSize(byte direction,int size){
		float value=size/100.0f;
		if(direction==0){
			mScaleSizeX+=value;
			if(mScaleSizeX!=1&&mMatrix==null){
				mMatrix=new Matrix();
			}
		}else{
			mScaleSizeY+=value;
			if(mScaleSizeY!=1&&mMatrix==null){
				mMatrix=new Matrix();
			}
		}
	}
	

	public final void refreshFirstLiveType(boolean needAddToSleepList){
		changeLiveType(mFirstLiveType,needAddToSleepList);
	}
	private final void clearTargetPoints() {
		mTargetXYList = null;
		mCurrentTargetIndex=-128;
	}
	public final void setCollideObj(BaseObj obj) {
		this.mCollideObj = obj;
	}
	public final BaseObj getCollideObj(){
		return mCollideObj;
	}
	public final void setAttackObj(ArrayList<BaseObj> objList) {
		this.mAttackObjList = objList;
	}
	public final ArrayList<BaseObj> getAttackObjList() {
		return mAttackObjList;
	}
	/**
	 * Restores runtime state to record defaults for revival, then reattaches the object to its
	 * parent. It reinitialises children with this object as parent and dependents with their
	 * resource object, and refreshes every draw. The live type goes back to INIT, so the next move
	 * to NORMAL runs doStart again.
	 */
	public final void reInit(BaseObj parrent){
		clearDelay();
		clearTargetPoints();
		removeAllCurLogic();
		mAlpha=null;
		// Extends data is rebuilt from the first page and row only when the object had some.
		if(mExtendsData!=null){
			mExtendsData=Tools.getCtrl().getExtendsData(this,mFirstExtendsDataPageAndRowId);
		}
		mRotateCenterPercentX=0;
		mRotateCenterPercentY=0;
		mAngle=0;
		mRotateAngle=0;
		mScaleSizeX=1;
		mScaleSizeY=1;
		mMatrix=null;
		mScaleCenterPercentX=0;
		mScaleCenterPercentY=0;
		
		mLiveType=BaseConstants.LiveType.INIT;
		mTarget=null;
		mCollideObj=null;
		mAttackObjList=null;
		mCurrentLogics=null;
		
		// setParrent does nothing when the parent is unchanged; otherwise it moves this object to
		// the end of the new parent's children.
		setParrent(parrent);
		int i;
		if(mChildList!=null){
			for(i=0;i<mChildList.size();i++){
				mChildList.get(i).reInit(this);
			}
		}
		// Passing the resource object makes each dependent a child of the object that created it.
		if(mDependObjList!=null){
			for(i=0;i<mDependObjList.size();i++){
				mDependObjList.get(i).reInit(mDependObjList.get(i).getResourceObj());
			}
		}
		
		if(mDrawList!=null){
			for(i=0;i<mDrawList.length;i++){
				mDrawList[i].update();
			}
		}
		if(Tools.getTestCtrl()!=null){
			Tools.getTestCtrl().saveAndPrintDeference(this);
		}
	}
	public final void setDelay(int delay){
		this.mDelay=delay;
	}
	private final void clearDisXY() {
		mDisXY=null;
	}
	private final void clearDelay() {
		mDelay=0;
	}
	/**
	 * Null clears the targets; otherwise the list ends up holding just obj. An existing
	 * single-element list is reused and only overwritten when the object differs.
	 */
	public final void setTarget(BaseObj obj){
		if(obj==null){
			mTarget=null;
		}else{
			if(mTarget==null){
				mTarget=new ArrayList<BaseObj>();
				mTarget.add(obj);
			}else{
				if(mTarget.size()==1){
					if(mTarget.get(0)!=obj){
						mTarget.set(0,obj);
					}
				}else{
					mTarget.clear();
					mTarget.add(obj);
				}
			}
		}
	}
	
	/**
	 * Returns the first target, or null when no target list exists.
	 */
	public final BaseObj getTargetObj() {
		return mTarget!=null?mTarget.get(0):null;
	}
	public final BaseObj getTargetObj(int index) {
		return mTarget.get(index);
	}
	/**
	 * Moves this object from the old parent's children to the end of the new parent's list, which
	 * also re-sorts it by y, then places every dependent at this object's position.
	 */
	public final void setParrent(BaseObj obj){
		if(this.mParent!=obj){
			if(this.mParent!=null){
				this.mParent.removeChild(this);
			}
			this.mParent=obj;
			this.mParent.addChilds(LAST_ITEM,this);
			
			if(mDependObjList!=null){
				for(int i=0;i<mDependObjList.size();i++){
					BaseObj depand=mDependObjList.get(i);
					depand.initXY(this.getX(),this.getY());
				}
			}
		}
	}
	public final BaseObj getResourceObj() {
		return this.mResourceObj;
	}
	public final void setResourceObj(BaseObj obj) {
		this.mResourceObj = obj;
	}
	public final BaseObj getDepandObj(int index) {
		return mDependObjList.get(index);
	}
	
	
	/**
	 * Both target getters need a point list and a valid current index; callers set one through
	 * setTargetX/Y or initTargetPointsList first.
	 */
	public final short getTargetX() {
		return mTargetXYList[mCurrentTargetIndex][0];
	}
	public final short getTargetY() {
		return mTargetXYList[mCurrentTargetIndex][1];
	}
	public final short getCurrentTargetIndex() {
		return mCurrentTargetIndex;
	}
	public final boolean isLastTargetIndex(){
		return mCurrentTargetIndex>=mTargetXYList.length-1;
	}
	/**
	 * Steps to the next target point and wraps to the first after the last; with three points,
	 * index 2 goes back to 0.
	 */
	public final void addTargetIndex(){
		if(isLastTargetIndex()){
			mCurrentTargetIndex=0;
		}else{
			mCurrentTargetIndex++;
		}
	}
	/**
	 * With no point list, a single-point list is created and index 0 selected; the value is
	 * truncated to short.
	 */
	public final void setTargetX(int source) {
		if(mTargetXYList==null){
			mTargetXYList=new short[1][2];
			mCurrentTargetIndex=0;
		}
		mTargetXYList[mCurrentTargetIndex][0] = (short)source;
	}
	public final void addTargetX(int source){
		if(mTargetXYList==null){
			mTargetXYList=new short[1][2];
			mCurrentTargetIndex=0;
		}
		mTargetXYList[mCurrentTargetIndex][0] += (short)source;
	}
	public final void setTargetY(int source) {
		if(mTargetXYList==null){
			mTargetXYList=new short[1][2];
			mCurrentTargetIndex=0;
		}
		mTargetXYList[mCurrentTargetIndex][1] =(short)source;
	}
	public final void addTargetY(int source) {
		if(mTargetXYList==null){
			mTargetXYList=new short[1][2];
			mCurrentTargetIndex=0;
		}
		mTargetXYList[mCurrentTargetIndex][1] += (short)source;
	}
	/**
	 * Uses the given array as the point list and restarts at its first row.
	 */
	public final void initTargetPointsList(short[][] tarXYList) {
		mTargetXYList = tarXYList;
		mCurrentTargetIndex = 0;
	}
	/**
	 * Returns a cached area matching page and row; on first request it builds the area from the
	 * registry, initialises it and caches it.
	 */
	public final BaseArea getArea(short areaPage, short areaId){
		
		if(mAreaList==null){
			mAreaList=new ArrayList<BaseArea>();
		}
		int i=0;
		BaseArea area;
		for(;i<mAreaList.size();i++){
			area=mAreaList.get(i);
			if(area.getPageId()==areaPage&&area.getRowId()==areaId){
				return area;
			}
		}
		area=(BaseArea)Tools.getCtrl().getElementFromRegistry(this,areaPage,areaId);
		area.init();
		mAreaList.add(area);
		return area;
	}
	
	
	/**
	 * 获取当前状态中指定类型的区域
	 * @return
	 */
	public final BaseArea getCurStateAreaByType(int type) {
		// Null until a state is active and at least one area has been cached through getArea;
		// otherwise the current state picks the area by type.
		if(mCurStateIndex<0 || mAreaList==null){
			return null;
		}else{
			BaseArea area=null;
			area=mStateList[mCurStateIndex].getArea(type);
			if(area==null){
				area=null;
			}
			return area;
		}
	}
	/**
	 * 获取当前状态的所有区域
	 * 一般状态有多个区域时，都可以用这种方法来获取
	 * @return
	 */
	public final BaseArea[] getCurStateAreaList() {
		// Same guard as getCurStateAreaByType, returning every area of the current state.
		return mCurStateIndex<0 || mAreaList==null?null:mStateList[mCurStateIndex].getAreaList();
	}
	
	/**
	 * Index into the out events read from record column 11; null when the record had none.
	 */
	public final BaseEvent getOutEvent(int index){
		return mOutEvents==null?null:mOutEvents[index];
	}
	protected final void refreshPreXY() {
		mPreX=mPlacePoint.getX();
		mPreY=mPlacePoint.getY();
	}
	public final int getQuality(){
		return mQuality;
	}
	public final short getAngle() {
		return mAngle;
	}
	/**
	 * The angle passes through BaseMath.refreshAngleArea so it stays in that method's angle range;
	 * addAngle does the same after adding.
	 */
	public final void setAngle(int source) {
		this.mAngle = BaseMath.refreshAngleArea(source);
	}
	public final void addAngle(int add) {
		this.mAngle = BaseMath.refreshAngleArea(mAngle+add);
	}
	/**
	 * The offset pair is allocated on first write; getDisX and getDisY need it to exist.
	 */
	public final void setDisX(int source){
		if(mDisXY==null){
			mDisXY = new int[2];
		}
		mDisXY[0] = source;
	}
	public final void setDisY(int source){
		if(mDisXY==null){
			mDisXY = new int[2];
		}
		mDisXY[1] = source;
	}
	public final int getDisX(){
		return mDisXY[0];
	}
	public final int getDisY(){
		return mDisXY[1];
	}
	public final void addDisX(int source){
		if(mDisXY==null){
			mDisXY = new int[2];
		}
		mDisXY[0] += source;
	}
	public final void addDisY(int source){
		if(mDisXY==null){
			mDisXY = new int[2];
		}
		mDisXY[1] += source;
	}
	/**
	 * The stored rotation angle is normalised through BaseMath.refreshAngleArea, like the facing
	 * angle.
	 */
	public final void setRotateAngle(int source) {
		if(mRotateAngle!=0&&mMatrix==null){
			mMatrix=new Matrix();
		}
		this.mRotateAngle = BaseMath.refreshAngleArea(source);
	}
	public final void addRotateAngle(int add) {
		if(mRotateAngle!=0&&mMatrix==null){
			mMatrix=new Matrix();
		}
		this.mRotateAngle = BaseMath.refreshAngleArea(mRotateAngle+add);
	}
	
	public final void setRotateCenterX(short centerX) {
		this.mRotateCenterPercentX = centerX;
	}
	public final void setRotateCenterY(short centerY) {
		this.mRotateCenterPercentY = centerY;
	}
	public final int getRotateAngle(){
		return mRotateAngle;
	}
	/**
	 * Maps a parameter id to a value for scripts; unknown ids give 0. WALK_X is movement since
	 * refreshPreXY: x 120 with pre x 100 gives 20.
	 */
	public final int getBaseParam(int index){
		int i=0;
		switch(index){
		case BaseConstants.ObjBaseParams.CLASS_ID:
			i=mClassId;
			break;
		case BaseConstants.ObjBaseParams.PAGE_ID:
			i=mPageId;
			break;
		case BaseConstants.ObjBaseParams.ROW_ID:
			i=mRowId;
			break;
		case BaseConstants.ObjBaseParams.FIND_ID:
			i=mFindId;
			break;
		case BaseConstants.ObjBaseParams.SIDE_ID:
			i=mSideId;
			break;
		case BaseConstants.ObjBaseParams.CUR_STATE_INDEX:
			i=mCurStateIndex;
			break;
		case BaseConstants.ObjBaseParams.CUR_LIVE_STATE:
			i=getLiveType();
			break;
		case BaseConstants.ObjBaseParams.CUR_X:
			i=getX();
			break;
		case BaseConstants.ObjBaseParams.CUR_Y:
			i=getY();
			break;
		case BaseConstants.ObjBaseParams.PRE_X:
			i=mPreX;
			break;
		case BaseConstants.ObjBaseParams.PRE_Y:
			i=mPreY;
			break;
		case BaseConstants.ObjBaseParams.WALK_X:
			i=getX()-mPreX;
			break;
		case BaseConstants.ObjBaseParams.WALK_Y:
			i=getY()-mPreY;
			break;
		case BaseConstants.ObjBaseParams.QUALITY:
			i=mQuality;
			break;
		case BaseConstants.ObjBaseParams.DELAY:
			i=mDelay;
			break;
		case BaseConstants.ObjBaseParams.ANGLE:
			i=mAngle;
			break;
		case BaseConstants.ObjBaseParams.TARGET_X:
			i=mTargetXYList[mCurrentTargetIndex][0];
			break;
		case BaseConstants.ObjBaseParams.TARGET_Y:
			i=mTargetXYList[mCurrentTargetIndex][1];
			break;
		case BaseConstants.ObjBaseParams.ALPHA:
			// With no alpha set, ALPHA reads as 0.
			if(mAlpha!=null){
				i=mAlpha[0];
			}
			break;
		case BaseConstants.ObjBaseParams.SCALE_X:
			i=BaseMath.I2F((int)mScaleSizeX);
			break;
		case BaseConstants.ObjBaseParams.ROTATE_ANGLE:
			i=mRotateAngle;
			break;
		case BaseConstants.ObjBaseParams.DIS_X:
			i=mDisXY[0];
			break;
		case BaseConstants.ObjBaseParams.DIS_Y:
			i=mDisXY[1];
			break;
		case BaseConstants.ObjBaseParams.SCALE_Y:
		    i=BaseMath.I2F((int)mScaleSizeY);
			break;
		case BaseConstants.ObjBaseParams.REFRESH_TYPE:
		    i=mRefreshType;
			break;
		case BaseConstants.ObjBaseParams.ROTATE_DIS_X_PERCENT:
			i=mRotateCenterPercentX;
			break;
		case BaseConstants.ObjBaseParams.ROTATE_DIS_Y_PERCENT:
			i=mRotateCenterPercentY;
			break;
		case BaseConstants.ObjBaseParams.SCALE_DIS_X_PERCENT:
			i=mScaleCenterPercentX;
			break;
		case BaseConstants.ObjBaseParams.SCALE_DIS_Y_PERCENT:
			i=mScaleCenterPercentY;
			break;
		 //视图方面
		case BaseConstants.ObjBaseParams.VIEW_X:
			i=getViewLeft();
			break;
		case BaseConstants.ObjBaseParams.VIEW_Y:
			i=getViewTop();
			break;
		case BaseConstants.ObjBaseParams.VIEW_R:
			i=getViewLeft()+getViewContentW();
			break;
		case BaseConstants.ObjBaseParams.VIEW_B:
			i=getViewTop()+getViewContentH();
			break;
		case BaseConstants.ObjBaseParams.VIEW_W:
			i=getViewContentW();
			break;
		case BaseConstants.ObjBaseParams.VIEW_H:
			i=getViewContentH();
			break;
		case BaseConstants.ObjBaseParams.VIEW_CENTER_X:
			i=getViewLeft()+getViewContentW()/2;
			break;
		case BaseConstants.ObjBaseParams.VIEW_CENTER_Y:
			i=getViewTop()+getViewContentH()/2;
			break;
		// Map area values read area 0 of the current state, with the id modulo 100 choosing the
		// area parameter; a state must be active.
		case BaseConstants.ObjBaseParams.MAP_AREA_X:
		case BaseConstants.ObjBaseParams.MAP_AREA_Y:
		case BaseConstants.ObjBaseParams.MAP_AREA_R:
		case BaseConstants.ObjBaseParams.MAP_AREA_B:
		case BaseConstants.ObjBaseParams.MAP_AREA_W:
		case BaseConstants.ObjBaseParams.MAP_AREA_H:
			BaseArea area;
			area=mStateList[mCurStateIndex].getArea(0);
			if(area!=null){
				i=area.getParam(index%100);
			}
			break;
		}
		return i;
	}
	/**
	 * A one-element array is a plain id; otherwise param[start+1] is the id. TILE_DATA uses
	 * start+2 as grid index and start+3..4 and start+5..6 as value sources for row and column,
	 * resolved by getValue. Too large a row or column is clamped to the last one, so row 7 on a
	 * five-row grid reads row 4.
	 */
	public final int getBaseParam(int start,int[] param){
		int i=0;
		if(param.length==1){
			i=getBaseParam(param[0]);
		}else{
			switch(param[start+1]){
			case BaseConstants.ObjBaseParams.TILE_DATA:
				int[] temp2=new int[]{param[start+3],param[start+4]};
				int firstType=Tools.getCtrl().getValue(this,temp2,null);
				temp2[0]=param[start+5];
				temp2[1]=param[start+6];
				int secondType=Tools.getCtrl().getValue(this, temp2,null);
				short[][] tileRowColData=mTileData[param[start+2]].getTileData();
				if(firstType>=tileRowColData.length){
					firstType=tileRowColData.length-1;
				}
				if(secondType>=tileRowColData[0].length){
					secondType=tileRowColData[0].length-1;
				}
				i=tileRowColData[firstType][secondType];
				break;
			default:
				i=getBaseParam(param[start+1]);
				break;
			}
		}
		return i;
	}
	/**
	 * Same as the int[] version, but start is incremented first, so each offset is one lower in
	 * the source.
	 */
	public final int getBaseParam(int start,short[] param){
		int i=0;
		if(param.length==1){
			i=getBaseParam(param[0]);
		}else{
			start++;
			switch(param[start]){
			case BaseConstants.ObjBaseParams.TILE_DATA:
				int[] temp2=new int[]{param[start+2],param[start+3]};
				int firstType=Tools.getCtrl().getValue(this,temp2,null);
				temp2[0]=param[start+4];
				temp2[1]=param[start+5];
				int secondType=Tools.getCtrl().getValue(this, temp2,null);
				short[][] tileRowColData=mTileData[param[start+1]].getTileData();
				if(firstType>=tileRowColData.length){
					firstType=tileRowColData.length-1;
				}
				if(secondType>=tileRowColData[0].length){
					secondType=tileRowColData[0].length-1;
				}
				i=tileRowColData[firstType][secondType];
				break;
			default:
				i=getBaseParam(param[start]);
				break;
			}
		}
		return i;
	}
	/**
	 * Only TILE_DATA is handled: index[1] picks the grid, index[2..3] and index[4..5] are value
	 * sources for row and column. These are not clamped, unlike the getters.
	 */
	public final void setBaseParam(int setOrAdd,short[] index,int value){
		switch(index[0]){
		case BaseConstants.ObjBaseParams.TILE_DATA:
			int[] temp2=new int[]{index[2],index[3]};
			int firstType=Tools.getCtrl().getValue(this,temp2,null);
			temp2[0]=index[4];
			temp2[1]=index[5];
			int secondType=Tools.getCtrl().getValue(this, temp2,null);
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				mTileData[index[1]].getTileData()[firstType][secondType]=(short)value;
			}else{
				mTileData[index[1]].getTileData()[firstType][secondType]+=value;
			}
			break;
		}
	}
	/**
	 * Writes a parameter by id; SET replaces the value and any other setOrAdd adds it.
	 */
	public final void setBaseParam(int setOrAdd,int index,int value){
		switch(index){
		// -128 means not registered for find-id lookup: going from -128 to 5 registers the object,
		// and going from 5 to -128 removes it.
		case BaseConstants.ObjBaseParams.FIND_ID:
			int preFind=mFindId;
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				mFindId=value;
			}else{
				mFindId+=value;
			}
			if(preFind!=mFindId){
				if(mFindId!=-128&&preFind==-128){
					Tools.getSurfaceView().addToFindObjIdList(this);
				}else if(preFind!=-128){
					Tools.getSurfaceView().removeFromFindObj(this);
				}
			}
			break;
		// Acts only on a SET to a new value or a non-zero ADD. The object leaves its old side when
		// that side is non-negative and joins the new one when non-negative, so SET 2 from -1 only
		// adds.
		case BaseConstants.ObjBaseParams.SIDE_ID:
			int preSide=mSideId;
			if(setOrAdd==BaseConstants.SetOrAdd.SET?value!=preSide:value!=0){
				if(preSide>=0){
					Tools.getCtrl().removeObjSide(this);
				}
				if(setOrAdd==BaseConstants.SetOrAdd.SET){
					mSideId=(byte)value;
				}else{
					mSideId+=value;
				}
				if(mSideId>=0){
					Tools.getCtrl().addObjToSide(this);
				}
			}
			break;
		// Goes through changeState so the old state ends and the new one starts; ADD is relative,
		// so state 2 plus 1 starts state 3.
		case BaseConstants.ObjBaseParams.CUR_STATE_INDEX:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				changeState(value);
			}else{
				changeState(mCurStateIndex+value);
			}
			break;
		case BaseConstants.ObjBaseParams.CUR_LIVE_STATE:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				changeLiveType((byte)value,false);
			}else{
				changeLiveType((byte)(getLiveType()+value),false);
			}
			break;
		case BaseConstants.ObjBaseParams.CUR_X:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				setX(value);
			}else{
				addX(value);
			}
			break;
		case BaseConstants.ObjBaseParams.CUR_Y:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				setY(value);
			}else{
				addY(value);
			}
			break;
		case BaseConstants.ObjBaseParams.QUALITY:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				mQuality=value;
			}else{
				mQuality+=value;
			}
			break;
		case BaseConstants.ObjBaseParams.DELAY:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				setDelay(value);
			}else{
				setDelay(mDelay+value);
			}
			break;
		// Value -1 turns the object toward its first target whatever setOrAdd is, so a target must
		// be set.
		case BaseConstants.ObjBaseParams.ANGLE:
			if(value==-1){
				BaseObj tempTarget=mTarget.get(0);
				float angle=BaseMath.getAngleFromTwoPointsF(getX(),getY(),tempTarget.getX(),tempTarget.getY());
				setAngle((int)angle);
			}else{
				if(setOrAdd==BaseConstants.SetOrAdd.SET){
					setAngle(value);
				}else{
					addAngle(value);
				}
			}
			break;
		case BaseConstants.ObjBaseParams.TARGET_X:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				setTargetX(value);
			}else{
				addTargetX(value);
			}
			break;
		case BaseConstants.ObjBaseParams.TARGET_Y:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				setTargetY(value);
			}else{
				addTargetY(value);
			}
			break;
		case BaseConstants.ObjBaseParams.ALPHA:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				setAlpha(value);
			}else{
				addAlpha(value);
			}
			break;
		case BaseConstants.ObjBaseParams.SCALE_X:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				setScaleSize((byte)0,value);
			}else{
				addScaleSize((byte)0,value);
			}
			break;
		case BaseConstants.ObjBaseParams.ROTATE_ANGLE:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				setRotateAngle(value);
			}else{
				addRotateAngle(value);
			}
			break;
		case BaseConstants.ObjBaseParams.DIS_X:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				setDisX(value);
			}else{
				addDisX(value);
			}
			break;
		case BaseConstants.ObjBaseParams.DIS_Y:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				setDisY(value);
			}else{
				addDisY(value);
			}
			break;
		case BaseConstants.ObjBaseParams.SCALE_Y:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				setScaleSize((byte)1,value);
			}else{
				addScaleSize((byte)1,value);
			}
			break;
		case BaseConstants.ObjBaseParams.REFRESH_TYPE:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				mRefreshType=(byte)value;
			}else{
				mRefreshType+=value;
			}
			break;
		case BaseConstants.ObjBaseParams.ROTATE_DIS_X_PERCENT:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				mRotateCenterPercentX=(byte)value;
			}else{
				mRotateCenterPercentX+=value;
			}
			break;
		case BaseConstants.ObjBaseParams.ROTATE_DIS_Y_PERCENT:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				mRotateCenterPercentY=(byte)value;
			}else{
				mRotateCenterPercentY+=value;
			}
			break;
		case BaseConstants.ObjBaseParams.SCALE_DIS_X_PERCENT:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				mScaleCenterPercentX=(byte)value;
			}else{
				mScaleCenterPercentX+=value;
			}
			break;
		case BaseConstants.ObjBaseParams.SCALE_DIS_Y_PERCENT:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				mScaleCenterPercentY=(byte)value;
			}else{
				mScaleCenterPercentY+=value;
			}
			break;
		// The camera is found once by find id; setOrAdd is ignored.
		case BaseConstants.ObjBaseParams.CAMERA_OBJ_ID:
			//设置相机
			mCamera=Tools.getSurfaceView().getObjByFindId(value);
			break;
		case BaseConstants.ObjBaseParams.CAMERA_PERCENT:
			//设置相机百分比
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				mCameraPercent=(short)value;
			}else{
				mCameraPercent+=value;
			}
			break;
		//视图方面
		case BaseConstants.ObjBaseParams.VIEW_X://设置视图左侧
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				int dis=value-getViewLeft();
				addX(dis);
			}else{
				addX(value);
			}
			break;
		case BaseConstants.ObjBaseParams.VIEW_Y:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				int dis=value-getViewTop();
				addY(dis);
			}else{
				addY(value);
			}
			break;
		// SET moves the object so its view right edge lands on value, using left plus width; ADD
		// moves it by value.
		case BaseConstants.ObjBaseParams.VIEW_R:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				int dis=value-(getViewLeft()+getViewContentW());
				addX(dis);
			}else{
				addX(value);
			}
			break;
		case BaseConstants.ObjBaseParams.VIEW_B:
			if(setOrAdd==BaseConstants.SetOrAdd.SET){
				int dis=value-(getViewTop()+getViewContentH());
				addY(dis);
			}else{
				addY(value);
			}
			break;
		}
	}
	/**
	 * -32768 is returned when the object has no extends data.
	 */
	public final int getExtendsInt(int index) {
		return mExtendsData==null?-32768:mExtendsData.getInt(index);
	}
	public final String getExtendsString(int index) {
		return mExtendsData==null?null:mExtendsData.getString(index);
	}
	public final ExtendsParam getExtends(){
		return mExtendsData;
	}
	/**
	 * Replaces the extends data and refreshes only the draws that Tools.needRefreshDraw selects.
	 */
	public final void setExtendsObj(ExtendsParam extendsData){
		this.mExtendsData=extendsData;
		if(mDrawList!=null){
			int length=mDrawList.length;
			for(int i=0;i<length;i++){
				if(Tools.needRefreshDraw(mDrawList[i])){
					mDrawList[i].update();
				}
			}
		}
	}
	/**
	 * Requires extends data; SET stores the value and any other setOrAdd adds to it.
	 */
	public final void setExtendsInt(int setOrAdd,int index,int value) {
		if(setOrAdd==BaseConstants.SetOrAdd.SET){
			mExtendsData.setValue(index,value);
		}else{
			mExtendsData.addValue(index,value);
		}
	}
	
	/**
	 * Core lifecycle switch; it acts only when the live type changes, and exceptions go to
	 * doErrorDescribe.
	 */
	@Override
	public void changeLiveType(byte source,boolean needAddToSleepList) {
		try{
		// ABS_SLEEP is passed to children and dependents as plain SLEEP, so only this object
		// leaves the tree.
		byte childAndDependLiveType=source;
		if(source==BaseConstants.LiveType.ABS_SLEEP){
			childAndDependLiveType=BaseConstants.LiveType.SLEEP;
		}
		if(source!=mLiveType){
			
			// Dependents change first, before this object is destroyed or put to sleep.
			if(mDependObjList!=null){
				for(int i=0;i<mDependObjList.size();i++){
					mDependObjList.get(i).
						changeLiveType(childAndDependLiveType,false);
				}
			}
			// DEL_SELF destroys the object instead of storing a new live type.
			if(source==BaseConstants.LiveType.DEL_SELF){
				onDestroy();
			}else{
				byte preLive=super.getLiveType();
				super.changeLiveType(source,false);
				// Sleeping clears the active state and the side registration, puts children to
				// sleep and drops logics that may not survive.
				if(source==BaseConstants.LiveType.SLEEP
						||source==BaseConstants.LiveType.ABS_SLEEP){
					mCurStateIndex=-128;
					// ABS_SLEEP with a parent also detaches the object from its parent and its
					// resource's dependents and parks it in the controller's sleep buffer.
					if(source==BaseConstants.LiveType.ABS_SLEEP
							&&mParent!=null){
						if(mParent!=null){
							mParent.removeChild(this);
						}
						
						if(mResourceObj!=null){
							mResourceObj.mDependObjList.remove(this);
						}
						Tools.getCtrl().addToSleepBufferObj(this);
					}
					Tools.getCtrl().removeObjSide(this);
					int i;
					if(mChildList!=null){
						for(i=0;i<mChildList.size();i++){
							mChildList.get(i).changeLiveType(childAndDependLiveType,true);
						}
					}
					// Dead logics are purged first; then each logic that cannot live through a
					// state change is slept and removed, with i-- keeping the index on the next
					// entry.
					if(mCurrentLogics!=null){
						removeSleepLogicsFromCurLogic();
						for(i=0;i<mCurrentLogics.size();i++){
							BaseLogic logic=mCurrentLogics.get(i);
							if(!logic.canLiveOnChangeState()){
								logic.changeLiveType(BaseConstants.LiveType.SLEEP);
								mCurrentLogics.remove(logic);
								i--;
							}
						}
					}
				}else if(source==BaseConstants.LiveType.NORMAL){
					// Waking applies only from a negative live type: the object leaves the sleep
					// buffer and rejoins its side.
					if(preLive<0){
						Tools.getCtrl().removeFromSleepBufferObj(this);
						Tools.getCtrl().addObjToSide(this);
						// From SLEEP, ABS_SLEEP or INIT, children return to their first live
						// types, the object snaps to its resource's position, and doStart runs.
						if(preLive==BaseConstants.LiveType.SLEEP
							||preLive==BaseConstants.LiveType.ABS_SLEEP
							||preLive==BaseConstants.LiveType.INIT){
							if(mChildList!=null){
								for(int i=0;i<mChildList.size();i++){
									mChildList.get(i).refreshFirstLiveType(false);
								}
							}
							if(mResourceObj!=null){
								initXY(mResourceObj.getX(),mResourceObj.getY());
							}
							doStart();
						}
					}
				}
			}
		}
		}catch(Exception e){
			doErrorDescribe(e,"changeLiveType(byte, boolean)");
		}
	}
	/**
	 * Sorts all children by y, then runs the first events in order, stopping at the first that
	 * returns 2 or more.
	 */
	private final void doStart() {
		refreshObj(true);
		if(mFirstEvents!=null){
			for(int i=0;i<mFirstEvents.length;i++){
				if(mFirstEvents[i].doEvent(this, null)>=2){
					break;
				}
			}
		}
	}
	/**
	 * Records the current position as the drag start; the overload records a given point instead.
	 */
	public final void refreshFirstDragPlace() {
		if(mPointWhenPressDown==null){
			mPointWhenPressDown=new PressPointShort();
		}
		mPointWhenPressDown.setXY(mPlacePoint.getX(), mPlacePoint.getY());
	}
	public final void refreshFirstDragPlace(short x, short y) {
		if(mPointWhenPressDown==null){
			mPointWhenPressDown=new PressPointShort();
		}
		mPointWhenPressDown.setXY(x, y);
	}
	public final short getDragFirstX() {
		return mPointWhenPressDown==null?0:mPointWhenPressDown.getX();
	}
	public final short getDragFirstY() {
		return mPointWhenPressDown==null?0:mPointWhenPressDown.getY();
	}
	private final void initPlacePoint(byte pointType) {
		mPlacePoint=new PlacePoint(this,pointType);
	}
	/**
	 * Each row holds a draw's page, row and x, y offset; each draw is created, initialised and
	 * given its offset.
	 */
	private final void initDrawList(short[][] source){
		mDrawList=null;
		if(source!=null){
			mDrawList=new BaseDraw[source.length];
			for(int i=0;i<source.length;i++){
				mDrawList[i]=(BaseDraw)Tools.getCtrl().getElementFromRegistry(this,
						source[i][0],source[i][1]);
				mDrawList[i].init();
				mDrawList[i].initDisXY(source[i][2],source[i][3]);
			}
		}
	}
	
	public final BaseState getCurState() {
		return mStateList==null || mCurStateIndex<0?null:mStateList[mCurStateIndex];
	}
	
	public final int getCurStateIndex(){
		return mCurStateIndex;
	}
	
	public final BaseLogic getLogic(short[] pageAndRowId){
		return getLogic(pageAndRowId[0],pageAndRowId[1]);
	}
	
	/**
	 * Creates the matrix on first use, which also lets needScale report true when a factor differs
	 * from 1.
	 */
	public final Matrix getMatrix(){
		if(mMatrix==null){
			mMatrix=new Matrix();
		}
		return mMatrix;
	}
	
	public final ArrayList<BaseObj> getChildList(){
		return mChildList;
	}
	public final BaseObj getChild(int index){
		return mChildList.get(index);
	}
	public final void removeChild(BaseObj obj){
		if(mChildList!=null){
			mChildList.remove(obj);
		}
	}
	/**
	 * Ignores null and children already present; LAST_ITEM appends, any other index inserts there.
	 * The added child is then moved to its y-order place.
	 */
	public final void addChilds(int index,BaseObj child) {
		if(child!=null){
			if(mChildList==null){
				mChildList=new ArrayList<BaseObj>();
			}
			if(!mChildList.contains(child)){
				if(index==LAST_ITEM){
					mChildList.add(child);
					index=mChildList.size()-1;
				}else{
					mChildList.add(index,child);
				}
				refreshObj(index);
			}
		}
	}
	
	public final BaseObj getParrent(){
		return mParent;
	}
	/**
	 * 关系类型的定义：
	 *  -2，是查找id对应的对象	【有参数】
	 *  -1，是根窗		
	 *	 1，是父对象			【有参数】
	 *	 2，是子对象			【有参数】
	 *	 3，是复活对象		
	 *	 4，是依赖或派生对象	【有参数】
	 *	 5，是目标对象		【有参数】
	 *	 6，是碰撞对象
	 * @param source
	 * @param ralation
	 * @param param
	 */
	public final static BaseObj getRelationObj(BaseObj source,short ralation,short param){
		// Follows one relation from source; an unknown relation returns source itself. The parent
		// relation climbs param levels, so 2 gives the grandparent.
		BaseObj dest=source;
		
		switch(ralation){
			case BaseConstants.RelationObj.RELATION_ROOT://是根窗
				dest=Tools.getSurfaceView().getRootWindow();
				break;
			case BaseConstants.RelationObj.RELATION_FIND_ID://按查找id获取
				dest=Tools.getSurfaceView().getObjByFindId(param);
				break;
			case BaseConstants.RelationObj.RELATION_PARRENT://是父对象
				for(int i=0;i<param;i++){
					dest=dest.mParent;
				}
				break;
			case BaseConstants.RelationObj.RELATION_CHILD://是子对象
				dest=dest.mChildList.get(param);
				break;
			case BaseConstants.RelationObj.RELATION_SOURCE://是复活对象
				dest=dest.mResourceObj;
				break;
			case BaseConstants.RelationObj.RELATION_DEPAND://是依赖对象
				dest=dest.mDependObjList.get(param);
				break;
			case BaseConstants.RelationObj.RELATION_TARGET://目标对象
				dest=dest.getTargetObj(param);
				break;
			case BaseConstants.RelationObj.COLLIDE_TARGET://碰撞对象
				dest=dest.getCollideObj();
				break;
		}
		return dest;
	}
	/**
	 * Pre-order flattening of the subtree: A with children B (which holds C) and D yields B, C, D.
	 * A source without children gives null.
	 */
	private final static ArrayList<BaseObj> getEveryChilds(BaseObj source,ArrayList<BaseObj> destChildList){
		ArrayList<BaseObj> subList=null;
		if(source.mChildList!=null){
			if(destChildList==null){
				destChildList=new ArrayList<BaseObj>();
			}
			for(int i=0;i<source.mChildList.size();i++){
				BaseObj temp=source.mChildList.get(i);
				destChildList.add(temp);
				getEveryChilds(temp,destChildList);
			}
			subList=destChildList;
		}
		return subList;
	}
	/**
	 * Child and dependent lists with param -1, or all descendants with child param -2, return
	 * real lists; every other relation returns a list of the one object it names, or null.
	 */
	public final ArrayList<BaseObj> getRelationObjList(short ralation,short param){
		// Child param -1 and dependent param -1 return the live lists themselves, not copies.
		switch(ralation){
		case BaseConstants.RelationObj.RELATION_CHILD://是子对象
			if(param==-1){
				return mChildList;
			}else if(param==-2){
				return getEveryChilds(this,null);
			}
			break;
		case BaseConstants.RelationObj.RELATION_DEPAND://是依赖对象
			if(param==-1){
				return mDependObjList;
			}
			break;
		}
		
		// Any other relation names one object, which makes a list of one.
		BaseObj dest=getRelationObj(this,ralation,param);
		if(dest==null){
			return null;
		}
		ArrayList<BaseObj> list=new ArrayList<BaseObj>();
		list.add(dest);
		return list;
	}
	/**
	 * Returns the cached logic of the same kind; on first request it builds, initialises and
	 * caches a new one.
	 */
	public final BaseLogic getLogic(short pageId,short rowId) {
		if(mTotalLogics==null){
			mTotalLogics=new ArrayList<BaseLogic>();
		}
		int i=0;
		BaseLogic logic;
		for(;i<mTotalLogics.size();i++){
			if(mTotalLogics.get(i).isSameKindObj(pageId, rowId)){
				logic=mTotalLogics.get(i);
				return logic;
			}
		}
		logic=(BaseLogic)Tools.getCtrl().getElementFromRegistry(this,pageId,rowId);
		logic.init();
		mTotalLogics.add(logic);
		return logic;
	}
	
	public final BaseInputPointer getInput(short[] pageAndId) {
		return getInput(pageAndId[0],pageAndId[1]);
	}
	/**
	 * Returns the cached input of the same kind, or builds one from the registry and caches it.
	 */
	public final BaseInputPointer getInput(short pageId,short rowId) {
		if(mTotalInput==null){
			mTotalInput=new ArrayList<BaseInputPointer>();
		}
		int i=0;
		BaseInputPointer input;
		for(;i<mTotalInput.size();i++){
			if(mTotalInput.get(i).isSameKindObj(pageId, rowId)){
				input=mTotalInput.get(i);
				return input;
			}
		}
		input=(BaseInputPointer)Tools.getCtrl().getElementFromRegistry(this,pageId,rowId);
		mTotalInput.add(input);
		return input;
	}
	
	
	
	
	
	
	/**
	 * A null or empty source leaves the object without states; otherwise each row names a state
	 * that is built and initialised.
	 */
	private final void initStates(short[][] source){
		mStateList=null;
		if(source!=null&&source.length>=1){
			mStateList=new BaseState[source.length];
			for(int i=0;i<mStateList.length;i++){
				mStateList[i]=(BaseState)Tools.getCtrl().getElementFromRegistry(this,source[i]);
				mStateList[i].init();
			}
		}
	}
	/**
	 * The bundle rows are used when present; the plain object rows are read only when there are
	 * none. Each bundle row holds registry ids, then an x, y place in columns 2 and 3.
	 */
	private final void initChildList(short[][] boundleIdAndPlaceList,short[][] objIdAndPlaceList){
		mChildList=null;
		if(boundleIdAndPlaceList!=null||objIdAndPlaceList!=null){
			mChildList=new ArrayList<BaseObj>();
			if(boundleIdAndPlaceList!=null){
				BaseBoundle bBoundle;
				ArrayList<BaseObj> boundleObjList;
				for(int i=0;i<boundleIdAndPlaceList.length;i++){
					BaseObj obj=null;
					int x=0;
					int y=0;
					if(boundleIdAndPlaceList[i]!=null){
						bBoundle=(BaseBoundle)Tools.getCtrl().getElementFromRegistry(this,
								boundleIdAndPlaceList[i]);
						bBoundle.init();
						
						// A list bundle places object j at step times j plus one: with an x step
						// of 30, the x positions run 30, 60, 90.
						if(bBoundle.getClassId()==BaseConstants.ClassId.BOUNDLE_OBJ_LIST){
							boundleObjList=bBoundle.getBoundleObjList(false);
							if(boundleObjList!=null){
								x=boundleIdAndPlaceList[i][2];
								y=boundleIdAndPlaceList[i][3];
								for(int j=0;j<boundleObjList.size();j++){
									obj=boundleObjList.get(j);
									obj.mPlacePoint.initXY(boundleIdAndPlaceList[i][2]*j+x,boundleIdAndPlaceList[i][3]*j+y);
									mChildList.add(obj);
								}
							}
							return;
						}else{
							obj=bBoundle.getBoundleObj(false);
						}
						x=boundleIdAndPlaceList[i][2];
						y=boundleIdAndPlaceList[i][3];
					}
					// A null row names no bundle, so it adds no child.
					if(obj==null){
						continue;
					}
					obj.mPlacePoint.initXY(x,y);
					obj.refreshFirstLiveType(false);
					mChildList.add(obj);
				}
			}else{
				initObjList(true,mChildList,objIdAndPlaceList);
			}
		}
	}
	
	/**
	 * Children are built with this object as parent; dependents with no parent and this object as
	 * resource. A dependent's offset goes into both its dis offset and its place point.
	 */
	private final void initObjList(boolean isParrentOrDepand,ArrayList<BaseObj> objList,short[][] objIdAndPlaceList){
		BaseObj obj;
		for(int i=0;i<objIdAndPlaceList.length;i++){
			if(isParrentOrDepand){
				obj=Tools.getCtrl().getObj(this, objIdAndPlaceList[i][0],
						objIdAndPlaceList[i][1]);
			}else{
				obj=Tools.getCtrl().getObj(null, objIdAndPlaceList[i][0],
						objIdAndPlaceList[i][1]);
				obj.setResourceObj(this);
			}
			int x=objIdAndPlaceList[i][2];
			int y=objIdAndPlaceList[i][3];
			if(!isParrentOrDepand){
				obj.setDisX(x);
				obj.setDisY(y);
			}
			obj.mPlacePoint.initXY(x,y);
			objList.add(obj);
		}
	}
	public final BaseDraw[] getDraw() {
		return mDrawList;
	}
	/**
	 * Each id indexes mDrawList, and the picked draws must be sprite draws.
	 */
	public final BaseDraw[] getSpxDraw(short[] drawId) {
		DrawSpriteX[] drawList=new DrawSpriteX[drawId.length];
		for(int i=0;i<drawId.length;i++){
			drawList[i]=(DrawSpriteX)(mDrawList[drawId[i]]);
		}
		return drawList;
	}
	/**
	 * True when any bit of type is set in the current mask: mask 3 with type 2 gives true.
	 */
	private final boolean judgeInterrupt(byte type) {
		return (mCurrentInterruptOtherType&type)>0;
	}
	/**
	 * Removes logics that are no longer live; i-- keeps the index on the entry that shifted into
	 * place.
	 */
	private final void removeSleepLogicsFromCurLogic() {
		for(int i=0;i<mCurrentLogics.size();i++){
			BaseLogic logic=mCurrentLogics.get(i);
			if(!logic.isLive()){
				mCurrentLogics.remove(i);
				i--;
			}
		}
	}
	public final void removeAllCurLogic(){
		if(mCurrentLogics!=null){
			mCurrentLogics.clear();
		}
	}
	/**
	 * When needSavePreAlpha is set, the graphics alpha is saved in mAlpha[1] so clearAlpha can
	 * restore it.
	 */
	private final void refreshGrapihcsAlpha(MyGraphics g,boolean needSavePreAlpha) {
		if(mAlpha!=null){
			if(needSavePreAlpha){
				mAlpha[1]=g.getAlpha();
			}
			g.setAlpha(mAlpha[0]);
		}
	}
	public final int[] getAlpha(){
		return mAlpha;
	}
	/**
	 * Starts from 0 when no alpha exists, clamps at ALPHA_NOT_THROUGH and resets the restore slot
	 * to opaque.
	 */
	public final void addAlpha(int alpha){
		if(mAlpha==null){
			mAlpha=new int[2];
			mAlpha[0]=0;
		}
		mAlpha[0]+=alpha;
		if(mAlpha[0]>BaseConstants.Color.ALPHA_NOT_THROUGH){
			mAlpha[0]=BaseConstants.Color.ALPHA_NOT_THROUGH;
		}
		mAlpha[1]=0xFF000000;
	}
	/**
	 * Stores the alpha without clamping and resets the restore slot to opaque.
	 */
	public final void setAlpha(int alpha){
		if(mAlpha==null){
			mAlpha=new int[2];
		}
		mAlpha[0]=alpha;
		mAlpha[1]=0xFF000000;
	}
	
	/**
	 * Puts back the alpha saved by refreshGrapihcsAlpha and resets the slot to opaque.
	 */
	protected final void clearAlpha(MyGraphics g){
		if(mAlpha!=null){
			g.setAlpha(mAlpha[1]);
			mAlpha[1]=0xFF000000;
		}
	}
	/**
	 * Null removes clipping; otherwise the first four values are copied, and both buffers are
	 * allocated on first use.
	 */
	public final void setClip(short[] clip){
		if(clip==null){
			mClipArea=null;
			mPreClipArea=null;
		}else{
			if(mClipArea==null){
				mClipArea=new int[4];
				mPreClipArea=Tools.getIntArray(4);
			}
			for(int i=0;i<mClipArea.length;i++){
				mClipArea[i]=clip[i];
			}
		}
		
	}
	public final PlacePoint getPoint(){
		return mPlacePoint;
	}
	public final void addX(int source) {
		mPlacePoint.addX(source);
	}
	public final void addY(int source) {
		mPlacePoint.addY(source);
	}
	public final void addX(float source) {
		mPlacePoint.addX(source);
	}
	public final void addY(float source) {
		mPlacePoint.addY(source);
	}
	/**
	 * Also copies the new position into the previous one, so a jump gives a walk of 0.
	 */
	public final void initXY(int x,int y){
		mPlacePoint.setX(x);
		mPlacePoint.setY(y);
		refreshPreXY();
	}
	public final void setX(int source) {
		mPlacePoint.setX(source);
	}
	public final void setY(int source) {
		mPlacePoint.setY(source);
	}
	/**
	 * 获取空间中x坐标，无偏移
	 * @return
	 */
	public final short getX(){
		return mPlacePoint.getX();
	}
	/**
	 * 获取空间中y坐标，无偏移
	 * @return
	 */
	public final short getY(){
		return mPlacePoint.getY();
	}
	/**
	 * 获取空间中x坐标，包含小数点后的值
	 * @return
	 */
	public final float getRealX(){
		return mPlacePoint.getRealX();
	}
	/**
	 * 获取空间中y坐标，包含小数点后的值
	 * @return
	 */
	public final float getRealY(){
		return mPlacePoint.getRealY();
	}
	
	public final void setPreX(int source) {
		mPreX = (short)source;
	}

	public final void setPreY(int source) {
		mPreY = (short)source;
	}
	

	public final short getPreX() {
		return mPreX;
	}
	public final short getPreY() {
		return mPreY;
	}
	/**
	 * 获取显示左侧
	 * @return
	 */
	public final int getViewContentLeft(){
		// Objects with draws report their own view area; the others report the union of their
		// children's areas.
		return mDrawList!=null?mViewArea[0]:getChildViewLeft();
	}
	/**
	 * 获取显示顶部
	 * @return
	 */
	public final int getViewContentTop(){
		return mDrawList!=null?mViewArea[1]:getChildViewTop();
	}
	/**
	 * 获取显示宽度
	 * @return
	 */
	public final int getViewContentW(){
		return mDrawList!=null?mViewArea[2]-mViewArea[0]:getChildViewW();
	}
	/**
	 * 获取显示高度
	 * @return
	 */
	public final int getViewContentH(){
		return mDrawList!=null?mViewArea[3]-mViewArea[1]:getChildViewH();
	}
	/**
	 * 获取显示右侧
	 * @return
	 */
	public final int getViewContentR(){
		// When no draw has reported a right edge, the result is 0 rather than the smallest int.
		int drawR;
		if(mDrawList!=null){
			drawR=mViewArea[2];
			if(drawR==Integer.MIN_VALUE){
				drawR=0;
			}
		}else{
			drawR=getChildViewR();
		}
		return drawR;
	}
	/**
	 * 获取显示底部
	 * @return
	 */
	public final int getViewContentB(){
		int drawB;
		if(mDrawList!=null){
			drawB=mViewArea[3];
			if(drawB==Integer.MIN_VALUE){
				drawB=0;
			}
		}else{
			drawB=getChildViewB();
		}
		return drawB;
	}
	/**
	 * 获取显示左侧
	 * @return
	 */
	public final int getViewLeft(){
		// View x plus content left; an unreported left edge counts as 0.
		int i;
		if(mDrawList!=null){
			int l=mViewArea[0];
			if(l==Integer.MAX_VALUE){
				l=0;
			}
			i=getViewX()+l;
		}else{
			i=getViewX()+getChildViewLeft();
		}
		return i;
	}
	/**
	 * 获取显示顶部
	 * @return
	 */
	public final int getViewTop(){
		// Like getViewLeft, using the top edge and view y.
		if(mDrawList==null){
			return getViewY()+getChildViewTop();
		}
		int t=mViewArea[1];
		if(t==Integer.MAX_VALUE){
			t=0;
		}
		return getViewY()+t;
	}
	/**
	 * 获取显示需要的x值
	 * @return
	 */
	public final short getViewX(){
		// Sums place x, the camera share, the parent's view x and the dis offset in short
		// arithmetic: x 10, parent 100 and offset 5 give 115.
		short x=mPlacePoint.getX();
		if(mCamera!=null){
			x+=BaseMath.getPercentValue(mCamera.getX(),mCameraPercent);
		}
		if(mParent!=null){
			x+=mParent.getViewX();
		}
		if(mDisXY!=null){
			x+=mDisXY[0];
		}
		return x;
	}
	/**
	 * 获取显示需要的y值
	 * @return
	 */
	public final short getViewY(){
		short y=mPlacePoint.getY();
		if(mCamera!=null){
			y+=BaseMath.getPercentValue(mCamera.getY(),mCameraPercent);
		}
		if(mParent!=null){
			y+=mParent.getViewY();
		}
		if(mDisXY!=null){
			y+=mDisXY[1];
		}
		return y;
	}
	/**
	 * 刷新相对应的显示区域数值
	 * @param index 0-3为左上右下
	 * @param source
	 */
	public final void refreshViewAreaXY(byte index,int source){
		// Only moves a left or top edge outward: left 20 becomes 10 when 10 is reported, and is
		// unchanged for 30.
		if(source<mViewArea[index]){
			mViewArea[index]=source;
			refreshParrentXYRB(index,source);
		}
	}
	/**
	 * 刷新相对应的显示区域数值
	 * @param index 0-3为左上右下
	 * @param source
	 */
	public final void refreshViewAreaRB(byte index,int source){
		// The right/bottom counterpart, keeping the largest value reported.
		if(source>mViewArea[index]){
			mViewArea[index]=source;
			refreshParrentXYRB(index,source);
		}
	}
	
	public final void refreshParrentXYRB(byte index, int source) {
	}
	
	public final boolean addToCurrentLogic(short[] logicPageAndId){
		BaseLogic logic=getLogic(logicPageAndId);
		return addToCurrentLogic(logic);
	}
	/**
	 * A running logic with the same find id blocks the new one when its onChangeType() is 2 or
	 * more; otherwise it is slept and removed. A listed but dead logic is revived. The result is
	 * true only when the logic is newly added and started.
	 */
	public final boolean addToCurrentLogic(BaseLogic logic){
		boolean result=false;
		if(mCurrentLogics==null){
			mCurrentLogics=new ArrayList<BaseLogic>();
		}

		BaseLogic sameIdLogic=getCurrentLogicByFindId(logic.getFindId());
		if(sameIdLogic!=null){
			if(sameIdLogic.onChangeType()>=2){
				return result;
			}else{
				sameIdLogic.changeLiveType(BaseConstants.LiveType.SLEEP,false);
				
				mCurrentLogics.remove(sameIdLogic);
			}
		}
		if(mCurrentLogics.contains(logic)){
			if(!logic.isLive()){
				logic.changeLiveType(BaseConstants.LiveType.NORMAL);
			}
		}else{
			mCurrentLogics.add(logic);
			logic.doStart();
			
			result=true;
		}
		return result;
	}
	/**
	 * Sleeps and removes the running logic with this find id, if any.
	 */
	public final void removeCurrentLogicById(int id){
		if(mCurrentLogics!=null){
			BaseLogic logic=getCurrentLogicByFindId(id);
			if(logic!=null){
				logic.changeLiveType(BaseConstants.LiveType.SLEEP);
				mCurrentLogics.remove(logic);
			}
		}
	}
	public final void removeCurrentLogicByPageAndRowId(int page,int row){
		if(mCurrentLogics!=null){
			BaseLogic logic=getCurrentLogicByPageAndId(page,row);
			if(logic!=null){
				logic.changeLiveType(BaseConstants.LiveType.SLEEP);
				mCurrentLogics.remove(logic);
			}
		}
	}
	private final void removeCurrentLogicByIndex(int index){
		if(mCurrentLogics!=null){
			mCurrentLogics.get(index).changeLiveType(BaseConstants.LiveType.SLEEP);
			mCurrentLogics.remove(index);
		}
	}
	/**
	 * -128 means a logic has no find id, so it never matches.
	 */
	public final BaseLogic getCurrentLogicByFindId(int id){
		if(mCurrentLogics!=null&&id!=-128){
			BaseLogic logic;
			for(int i=0;i<mCurrentLogics.size();i++){
				logic=mCurrentLogics.get(i);
				if(logic.getFindId()==id){
					return logic;
				}
			}
			return null;
		}else{
			return null;
		}
	}
	private final BaseLogic getCurrentLogicByPageAndId(int page,int row){
		if(mCurrentLogics!=null){
			BaseLogic logic;
			int size=mCurrentLogics.size();
			for(int i=0;i<size;i++){
				logic=mCurrentLogics.get(i);
				if(logic.getPageId()==page&&mCurrentLogics.get(i).getRowId()==row){
					return logic;
				}
			}
			return null;
		}else{
			return null;
		}
	}
	public final void removeCurrentLogic(BaseLogic logic){
		if(mCurrentLogics!=null){
			logic.changeLiveType(BaseConstants.LiveType.SLEEP);
			mCurrentLogics.remove(logic);
		}
	}
	/**
	 * Runs when the index differs or isAbs is non-zero, which restarts the current state. A
	 * sleeping object is woken first, and the old state ends before logics that cannot survive are
	 * interrupted and removed. Only then does the new state start.
	 */
	public final void changeState(int index,int isAbs) {
		if(mCurStateIndex!=index||isAbs!=0){
			
			if(getLiveType()<0){
				changeLiveType(BaseConstants.LiveType.NORMAL,false);
			}
			if(mCurStateIndex>=0){
				mStateList[mCurStateIndex].doEnd();
			}
			if(mCurrentLogics!=null){
				for(int i=0;i<mCurrentLogics.size();i++){
					BaseLogic logic=mCurrentLogics.get(i);
					if(!logic.canLiveOnChangeState()){
						logic.doInterruptByChangeStateEvents();
						logic.changeLiveType(BaseConstants.LiveType.SLEEP);
						// removeCurrentLogic sleeps the logic again and removes it; i-- keeps the
						// loop on the next entry.
						removeCurrentLogic(logic);
						i--;
					}
				}
			}
			mCurStateIndex=index;
			mStateList[mCurStateIndex].doStart();
		}
	}
	public final void changeState(int index){
		changeState(index,0);
	}
	/**
	 * Children are tried from the end of the list, topmost first; a child that interrupts input,
	 * or returns non-zero, ends the search with its result. Only then does the current state
	 * handle the press, and its errors are reported to the surface view.
	 */
	public final int pointerPress(byte actionType) {
		int returnType;
		if(!isLive()){
			return 0;
		}
		returnType=0;
		if(mChildList!=null){//先执行子对象，由上执行到下
			for(int i=mChildList.size()-1;i>=0;i--){
				BaseObj obj=mChildList.get(i);
				if(obj.isLive()){
					returnType=obj.pointerPress(actionType);
					if(obj.judgeInterrupt(BaseConstants.ObjInterruptType.INPUT_BIT_VALUE)){
						mCurrentInterruptOtherType=obj.mDefaultInterruptOtherType;
						return returnType;
					}else if(returnType!=0){
						return returnType;
					}
				}
			}
		}
		if(mStateList!=null){
			if(mCurStateIndex>=0){
				try{
					returnType=mStateList[this.mCurStateIndex].pointerPress(actionType);
				}catch(Exception e){
					String str="对象 "+mPageId+" "+mRowId+" 在第 "+this.mCurStateIndex+" 个状态中执行pointerPress "+actionType+" 时，报错。具体如下：";
					Tools.getSurfaceView().setError(Tools.contactErrorStr(str, e));
				}
			}
		}
		return returnType;
	}
	
	private final boolean isDelay() {
		return mDelay!=0;
	}
	/**
	 * 按y坐标对子对象排序
	 * @param isAbsRefresh 是否对全部子对象重新排序
	 */
	private final void refreshObj(boolean isAbsRefresh){
		// With isAbsRefresh, each slot swaps in the lowest-y live child from later slots, so the
		// list ends in rising y. Without it, only children whose y changed since mPreY are moved.
		if(mRefreshType==-128
				||mChildList==null){
			return;
		}
		BaseObj source;
		int i,j,sourceY,curY;
		BaseObj temp;
		BaseObj view;
		
		int length=mChildList.size();
		for(i=0;i<length;i++){
			source=mChildList.get(i);
			if(!source.isLive()){continue;}
			if(!isAbsRefresh){
				if(source.mPreY!=source.getY()){
					refreshObj(i);
				}
			}else{
				sourceY=source.getY();
				for(j=i+1;j<length;j++){
					if(i==j)continue;
					view=mChildList.get(j);
					if(!view.isLive()){continue;}
					curY=view.getY();
					
					if(sourceY>curY){
						temp=source;
						mChildList.set(i, view);
						mChildList.set( j,temp);
						source=view;
						sourceY=curY;
					}
				}
			}
		}
	}
	/**
	 * 按y坐标把单个子对象移动到合适的位置
	 * @param index 子对象的序号
	 */
	private final void refreshObj(int index){
		//如果已经设置好不需要更新，则不进入控制流程
		if(mRefreshType==-128){
			return;
		}
		// Moves one live child up past live siblings with larger y, or else down past those with
		// smaller y, stopping at the first in order. For y values 10, 30, 50, 20 at index 3, the
		// search stops at 10 and the child lands at index 1.
		BaseObj source=mChildList.get(index);
		if(!source.isLive()){
			return;
		}
		int sourceY=source.getY();
		BaseObj view;
		int curY;
		
		BaseObj switchObj=null;
		int i,length,switchIdx=-128;
		for(i=index-1;i>=0;i--){
			view=mChildList.get(i);
			if(!view.isLive()){continue;}
			curY=view.getY();
			if(sourceY<curY){
				switchObj=view;
				switchIdx=i;
			}else{
				break;
			}
		}
		//进行插入处理
		if(switchObj!=null){
			decreaseInsertObj(
					mChildList,source,switchObj,index,switchIdx);
			
		}else{
			length=mChildList.size();
			for(i=index+1;i<length;i++){
				view=mChildList.get(i);
				if(!view.isLive()){continue;}
				curY=view.getY();
				if(sourceY>curY){
					switchObj=view;
					switchIdx=i;
				}else{
					break;
				}
			}
			//进行插入处理
			if(switchObj!=null){
				addInsertObj(
						mChildList,source,switchObj,index,switchIdx);
			}
		}
	}
	/**
	 * 将对象向前移动到被交换对象的位置，中间的对象依次后移
	 * @param objList 对象容器
	 * @param source 查找完成的原始对象
	 * @param switchObj 用于交换的对象
	 * @param sourceIdx 原始对象排序
	 * @param switchIdx 被交换的对象排序
	 */
	private final void decreaseInsertObj(ArrayList<BaseObj> objList,
			BaseObj source,BaseObj switchObj,int sourceIdx,int switchIdx){

		// Shifts entries between switchIdx and sourceIdx one place later, then puts source at
		// switchIdx.
		BaseObj temp=source;
		for(int i=sourceIdx;i>switchIdx;i--){
			objList.set(i, objList.get(i-1));
		}
		objList.set(switchIdx, temp);
	}
	private final void addInsertObj(ArrayList<BaseObj> objList,
			BaseObj source,BaseObj switchObj,int sourceIdx,int switchIdx){

		// Shifts entries between sourceIdx and switchIdx one place earlier, then puts source at
		// switchIdx.
		BaseObj temp=source;
		for(int i=sourceIdx;i<switchIdx;i++){
			objList.set(i, objList.get(i+1));
		}
		objList.set(switchIdx, temp);
	}
	/**
	 * First logic pass: skipped while dead or delayed; resets the interrupt mask and records the
	 * previous position. Children run last to first: a return at or above
	 * RETURN_PARENT_CHILDS_LOGIC_LIST or an interrupting child ends the pass. Current logics then
	 * run in order until one returns RETURN_OBJ_AFTER_LOGIC or more.
	 */
	public final int logic() {
		int returnType;
		if(!isLive()){
			return 0;
		}

		if(isDelay()){
			return 0;
		}
		mCurrentInterruptOtherType=mDefaultInterruptOtherType;
		refreshPreXY();
		
		if(mChildList!=null){
			for(int i=mChildList.size()-1;i>=0;i--){
				BaseObj obj=mChildList.get(i);
				if(obj.isLive()){
					returnType=obj.logic();
					if(returnType>=BaseConstants.ReturnType.RETURN_PARENT_CHILDS_LOGIC_LIST){
						return returnType;
					}
					if(obj.judgeInterrupt(BaseConstants.ObjInterruptType.LOGIC_BIT_VALUE)){
						mCurrentInterruptOtherType=obj.mDefaultInterruptOtherType;
						return returnType;
					}
				}
			}
		}
		
		if(mCurrentLogics!=null){
			try{
			for(int i=0;i<mCurrentLogics.size();i++){
				returnType=mCurrentLogics.get(i).logic();
				if(returnType>=BaseConstants.ReturnType.RETURN_OBJ_AFTER_LOGIC){
					return returnType;
				}
			}
			}catch(Exception e){
				doErrorDescribe(e,"对象"+mPageId+" "+mRowId+" 状态"+mCurStateIndex+" 在执行logic()时，报错!");
			}
		}


		return 0;
	}
	/**
	 * Second pass, with the RETURN_ALL threshold for children. It ends by re-sorting children
	 * whose y moved since logic() recorded mPreY, so logic() must run before it in a frame.
	 */
	public int logic2() {
		int returnType;
		if(!isLive()){
			return 0;
		}

		if(isDelay()){

			return 0;
		}
		if(mChildList!=null){
			for(int i=mChildList.size()-1;i>=0;i--){
				BaseObj obj=mChildList.get(i);
				if(obj.isLive()){
					returnType=obj.logic2();
					if(returnType>=BaseConstants.ReturnType.RETURN_ALL){
						return returnType;
					}
					if(obj.judgeInterrupt(BaseConstants.ObjInterruptType.LOGIC_BIT_VALUE)){
						mCurrentInterruptOtherType=obj.mDefaultInterruptOtherType;
						return returnType;
					}
				}
			}
		}
		if(mCurrentLogics!=null){
			try{
				
				for(int i=0;i<mCurrentLogics.size();i++){
					returnType=mCurrentLogics.get(i).logic2();
					if(returnType>=BaseConstants.ReturnType.RETURN_OBJ_AFTER_LOGIC){
						return returnType;
					}
				}
			}catch(Exception e){
				doErrorDescribe(e,"对象"+mPageId+" "+mRowId+" 状态"+mCurStateIndex+" 在执行logic2()时，logic报错!");
			}
		}
		refreshObj(false);
		
		return 0;
	}
	/**
	 * Third pass: dead logics are purged even when the object is not live, and a positive delay
	 * counts down here.
	 */
	public int logic3() {
		int returnType;
		if(mCurrentLogics!=null){
			removeSleepLogicsFromCurLogic();
		}
		if(!isLive()){
			return 0;
		}

		if(isDelay()){
			if(mDelay>0){
				mDelay--;
			}
			return 0;
		}
		
		if(mChildList!=null){
			for(int i=mChildList.size()-1;i>=0;i--){
				BaseObj obj=mChildList.get(i);
				if(obj.isLive()){
					returnType=obj.logic3();
					if(returnType>=BaseConstants.ReturnType.RETURN_ALL){
						return returnType;
					}
					if(obj.judgeInterrupt(BaseConstants.ObjInterruptType.LOGIC_BIT_VALUE)){
						mCurrentInterruptOtherType=obj.mDefaultInterruptOtherType;
						return returnType;
					}
				}
			}
		}
		
		if(mCurrentLogics!=null){
			try{
				
				for(int i=0;i<mCurrentLogics.size();i++){
					returnType=mCurrentLogics.get(i).logic3();
					if(returnType>=BaseConstants.ReturnType.RETURN_OBJ_AFTER_LOGIC){
						return returnType;
					}
				}
			}catch(Exception e){
				doErrorDescribe(e,"对象"+mPageId+" "+mRowId+" 状态"+mCurStateIndex+" 在执行logic3()时，logic报错!");
			}
		}
		return 0;
	}
	
	/**
	 * Converts a centre percentage to pixels of content width (index 0) or height; 0 stays 0.
	 */
	private final int getCenter(short center,int index){
		return center==0?0
				:index==0?BaseMath.getPercentValue(getViewContentW(), center)
				:BaseMath.getPercentValue(getViewContentH(), center);
	}
	
	/**
	 * Smallest child left edge: each child's content left plus its x and dis offset. It is 0
	 * without a child list and the largest int for an empty one.
	 */
	private int getChildViewLeft(){
		int minX,i;
		if(mChildList==null){
			minX=0;
		}else{
			minX=Integer.MAX_VALUE;
			BaseObj child;
			int dis=0;
			for(i=0;i<mChildList.size();i++){
				child=mChildList.get(i);
				dis=child.mDisXY!=null?child.mDisXY[0]:0;
				int childLeft=child.getViewContentLeft()+child.getX()+dis;
				if(minX>childLeft){
					minX=childLeft;
				}
			}
		}
		return minX;
	}

	private int getChildViewTop(){
		int minY,i;
		if(mChildList==null){
			minY=0;
		}else{
			minY=Integer.MAX_VALUE;
			BaseObj child;
			int dis=0;
			for(i=0;i<mChildList.size();i++){
				child=mChildList.get(i);
				dis=child.mDisXY!=null?child.mDisXY[1]:0;
				int childTop=child.getViewContentTop()+child.getY()+dis;
				if(minY>childTop){
					minY=childTop;
				}
			}
		}
		return minY;
	}

	/**
	 * Largest child right edge: left edge as in getChildViewLeft plus content width.
	 */
	private int getChildViewR(){
		int maxX,i;
		if(mChildList==null){
			maxX=0;
		}else{
			maxX=Integer.MIN_VALUE;
			BaseObj child;
			int left;
			int w;
			int dis=0;
			for(i=0;i<mChildList.size();i++){
				child=mChildList.get(i);
				dis=child.mDisXY!=null?child.mDisXY[0]:0;
				left=child.getViewContentLeft()+child.getX()+dis;
				w=child.getViewContentW();
				if(maxX<left+w){
					maxX=left+w;
				}
			}
		}
		return maxX;
	}

	private int getChildViewB(){
		int max,i;
		if(mChildList==null){
			max=0;
		}else{
			max=Integer.MIN_VALUE;
			BaseObj child;
			int tempMin;
			int h;
			int dis=0;
			for(i=0;i<mChildList.size();i++){
				child=mChildList.get(i);
				dis=child.mDisXY!=null?child.mDisXY[1]:0;
				tempMin=child.getViewContentTop()+child.getY()+dis;
				h=child.getViewContentH();
				if(max<tempMin+h){
					max=tempMin+h;
				}
			}
		}
		return max;
	}
	/**
	 * Union width and height of the children's content, 0 without a child list.
	 */
	private int getChildViewW(){
		return mChildList==null?0:getChildViewR()-getChildViewLeft();
	}
	private int getChildViewH(){
		return mChildList==null?0:getChildViewB()-getChildViewTop();
	}
	/**
	 * Each non-null draw paints at the given origin, in list order.
	 */
	private final void drawContent(MyGraphics g,int x,int y){
		int i;
		if(mDrawList!=null){
			for(i=0;i<mDrawList.length;i++){
				if(mDrawList[i]!=null){
					mDrawList[i].draw(g, x, y);
				}
			}
		}
	}
	private final boolean needScale(){
		return mMatrix!=null && (mScaleSizeX!=1 || mScaleSizeY!=1);
	}

	/**
	 * Renders content and children into a buffer sized to the content, capped at screen size,
	 * shifted so the content's top-left lands at 0,0. xy gets the scaled offset: left -20 at scale
	 * 2 gives -40. Null is returned when a factor is 0 or the size is below 1.
	 */
	private final BufferImage drawScale(MyGraphics g,int x,int y,int[] xy){
		BufferImage sourceBuf=null;

		if(mScaleSizeX!=0&&mScaleSizeY!=0){
			g.setAlpha(255);
			int minX=getViewContentLeft();
			int minY=getViewContentTop();
			int w=getViewContentW();
			int h=getViewContentH();
			//当超过需要显示的范围
			if(w>Tools.getScreenW()){
				w=Tools.getScreenW();
			}
			if(h>Tools.getScreenH()){
				h=Tools.getScreenH();
			}
			Tools.println("getViewContentW "+getViewX()+" "+mPageId+" "+mRowId+" "+minX+" "+minY+" "+mScaleSizeX+" "+mScaleSizeY+" "+mViewArea[0]+" "+mViewArea[1]+" "+mViewArea[2]+" "+mViewArea[3]);
			if(w>=1&&h>=1){
				sourceBuf = new BufferImage(w,h,true);
				drawContent(sourceBuf.getBufferGraphics(),-minX, -minY);
				drawOther(sourceBuf.getBufferGraphics(),-minX, -minY);
				refreshGrapihcsAlpha(g,false);
				xy[0] = (int)(minX*mScaleSizeX);
				xy[1] = (int)(minY*mScaleSizeY);
			}
		}
		return sourceBuf;
	}
	/**
	 * Rotates the scaled buffer and draws it shifted by the rotation offset and the scale centre.
	 */
	private final void drawRotateAfterScale(MyGraphics g,BufferImage buf,int x,int y,int[] disXY){
		g.setAlpha(255);
		int w=buf.getW();
		int h=buf.getH();
		if(w>=1&&h>=1&&mScaleSizeX!=0&&mScaleSizeY!=0){
			int minX=(int)(getViewContentLeft()*mScaleSizeX);
			int minY=(int)(getViewContentTop()*mScaleSizeY);
			BufferImage bufferImg=drawRotateAbout(buf,minX,minY,w,h,disXY);
			refreshGrapihcsAlpha(g,false);
			g.drawImage(bufferImg,disXY[0]+x-BaseMath.getPercentValue(w, mScaleCenterPercentX),
					disXY[1]+y-BaseMath.getPercentValue(h, mScaleCenterPercentY));
		}
	}
	/**
	 * Renders the unscaled content into a buffer and rotates it; null when the content is empty.
	 */
	private final BufferImage drawRotate(MyGraphics g,int x,int y,int[] disXY){
		BufferImage image=null;
		
		g.setAlpha(255);
		int w=getViewContentW();
		int h=getViewContentH();
		if(w>=1&&h>=1){
		int minX=getViewContentLeft();
		int minY=getViewContentTop();
		
			BufferImage sourceBuf = new BufferImage(w,h,true);
			drawContent(sourceBuf.getBufferGraphics(),-minX, -minY);
			drawOther(sourceBuf.getBufferGraphics(),-minX, -minY);
			image=drawRotateAbout(sourceBuf,minX,minY,w,h,disXY);
		}
		return image;
	}
	
	/**
	 * The rotated buffer is the frame's bounding box: 100 by 50 at 90 degrees gives 50 by 100. fx
	 * and fy, picked by quadrant, translate the rotation so every pixel lands in that box. disXY
	 * gets where to draw it.
	 */
	private final BufferImage drawRotateAbout(BufferImage buf,int minX,int minY,int frameW,int frameH,int[] disXY){
		
		int frameX=minX;
		int frameY=minY;
		int frameR=frameX+frameW;
		int frameB=frameY+frameH;
		float sinAngle=BaseMath.getSin(mRotateAngle);
		float cosAngle=BaseMath.getCos(mRotateAngle);
		float absSin=BaseMath.getAbs(sinAngle);
		float absCos=BaseMath.getAbs(cosAngle);
		//目标的宽高视图
		int destW=(int)(frameW*BaseMath.getAbs(cosAngle)+frameH*BaseMath.getAbs(sinAngle));
		int destH=(int)(frameW*BaseMath.getAbs(sinAngle)+frameH*BaseMath.getAbs(cosAngle));
		float fx=0;
		float fy=0;
		int disSpxX,disSpxY;
		if(mRotateAngle<90){//第一象限部分
			disSpxX=(int)(frameX*cosAngle-(frameH-BaseMath.getAbs(frameY))*sinAngle);
			disSpxY=(int)(frameY*cosAngle+frameX*sinAngle);
			fx=absSin*frameH;
		}else if(mRotateAngle<180){//第二象限部分
			disSpxX=(int)(frameR*cosAngle-(frameH-BaseMath.getAbs(frameY))*sinAngle);
			disSpxY=(int)(frameB*cosAngle+frameX*sinAngle);
			fx=absSin*frameH+absCos*frameW;
			fy=absCos*frameH;
		}else if(mRotateAngle<270){//第三象限部分
			disSpxX=(int)(frameR*cosAngle-frameY*sinAngle);
			disSpxY=(int)(frameB*cosAngle+frameR*sinAngle);
			
			fx=absCos*frameW;
			fy=absSin*frameW+absCos*frameH;
		}else{//第四象限部分
			disSpxX=(int)(frameX*cosAngle-frameY*sinAngle);
			disSpxY=(int)(frameY*cosAngle+frameR*sinAngle);
			
			fy=absSin*frameW;
		}
		
		
		
		BufferImage bufferImg = new BufferImage(destW,destH,true);
		MyGraphics bg=bufferImg.getBufferGraphics();
		
		Matrix matrix = new Matrix();
		matrix.setValues(new float[]{
				cosAngle , -sinAngle , fx ,
				sinAngle , cosAngle , fy,
				0 , 0 , 1
			});
		bg.drawImage(buf.getBufferImage(),matrix);
		
		// The turn is about the rotation centre, a percentage of the frame from the object's
		// point: the offset moves the rotated frame so that the centre stays where it was.
		int centerX=BaseMath.getPercentValue(frameW, mRotateCenterPercentX);
		int centerY=BaseMath.getPercentValue(frameH, mRotateCenterPercentY);
		disXY[0]=(short)(disSpxX+centerX-(int)(centerX*cosAngle-centerY*sinAngle));
		disXY[1]=(short)(disSpxY+centerY-(int)(centerX*sinAngle+centerY*cosAngle));
		return bufferImg;
	}
	/**
	 * In final mode only, draws a line from x, y along the parent's facing angle, at least
	 * SCREEN_H long.
	 */
	private final void drawCenterLine(MyGraphics g,int x,int y){
		if(BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE){
			int length=Tools.getEffectScreenH();
			if(BaseConstants.BaseConfig.SCREEN_H>length){
				length=BaseConstants.BaseConfig.SCREEN_H;
			}
			int angleDestX,angleDestY;
			float sinAngle,cosAngle;
			sinAngle=BaseMath.getSin(mParent.getAngle());
			cosAngle=BaseMath.getCos(mParent.getAngle());
			angleDestX=(int)(x+(length)*cosAngle);
			angleDestY=(int)(y+(length)*sinAngle);
			g.drawLine(0xff0000ff, x, y, angleDestX, angleDestY);
		}
	}
	
	/**
	 * 绘制当前状态的调试内容和所有子对象
	 * @param g
	 * @param x
	 * @param y
	 */
	private final void drawOther(MyGraphics g,int x,int y){
		// The state's own drawing runs only outside final mode; children draw in list order at the
		// given origin.
		if(!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE){
			if(mStateList!=null){
				if(mCurStateIndex>=0){
					mStateList[mCurStateIndex].draw(g);
				} 
			}
		}
		
		if(mChildList!=null){
			for(int i=0;i<mChildList.size();i++){
				BaseObj obj=mChildList.get(i);
				obj.draw(g, x, y);
			}
		}
	}
	
	/**
	 * Places dependents on this object each frame and builds the origin from camera share and
	 * place point. Objects whose view box is off screen are skipped. Clip, offset and alpha are
	 * applied around the draw.
	 */
	public void draw(MyGraphics g,int x,int y) {
		//对依赖对象进行重定位
		if(isLive()){
			int i;
			if(mDependObjList!=null){
				for(i=0;i<mDependObjList.size();i++){
					BaseObj depand=mDependObjList.get(i);
					depand.initXY(this.getX(),this.getY());
				}
			}
			if(mCamera!=null){
				x+=BaseMath.getPercentValue(mCamera.getX(),mCameraPercent);
				y+=BaseMath.getPercentValue(mCamera.getY(),mCameraPercent);
			}
			
			x += mPlacePoint.getX();
			y += mPlacePoint.getY();
			int x1=getViewLeft();
			int y1=getViewTop();
			int w1=getViewContentW();
			int h1=getViewContentH();
				
				if(mPageId==12&&mRowId==14){
					
					Tools.println("drawTitle 111 "+x1+" "+y1+" "+w1+" "+h1+" "+mLiveType+
							" "+mViewArea[0]+" "+mViewArea[1]+" "+mViewArea[2]+" "+mViewArea[3]+
							" "+mChildList.get(0).mViewArea[0]+" "+mChildList.get(0).mViewArea[1]+" "+mChildList.get(0).mViewArea[2]+" "+mChildList.get(0).mViewArea[3]+
							" "+(int)mChildList.get(0).getY()+" "+Tools.isOutOfScreen(x1, y1, w1, h1, 0));
				}
			//如果超出了显示范围，则不执行下面的操作
			if(!Tools.isOutOfScreen(x1, y1, w1, h1, 0)){
				if(mClipArea!=null){
					mPreClipArea[0]=g.getClipX();
					mPreClipArea[1]=g.getClipY(); 
					mPreClipArea[2]=g.getClipW();
					mPreClipArea[3]=g.getClipH();
					g.setClipNoMoreThanCurrent(mClipArea);
				}
				if(mDisXY!=null){
					x+=mDisXY[0];
					y+=mDisXY[1];
				}
				// The highest-index live child with the draw interrupt bit draws with every later
				// child, and this object's own content is skipped.
				int lastInterruptIndex=-128;
				//如果是有中断状态，则不执行下面的操作
				if(mChildList!=null){
					for(i=mChildList.size()-1;i>=0;i--){
						BaseObj obj=mChildList.get(i);
						if(mPageId==12&&mRowId==14){
							Tools.println("drawTitle 222 "+x+" "+y+" "+x1+" "+y1+" "+w1+" "+h1+" "+obj.mLiveType+" "+mPageId+" "+mRowId);
						}
						if(obj.isLive()&&obj.judgeInterrupt(BaseConstants.ObjInterruptType.DRAW_BIT_VALUE)){
							lastInterruptIndex=i;
							break;
						}
					}
				}
					
				try{
					//改变颜色透明度
					refreshGrapihcsAlpha(g,true);
						
					// Scale goes through a buffer and is optionally rotated after; rotation alone
					// uses drawRotate; otherwise content and children paint directly.
					if(lastInterruptIndex==-128){
						int[] disXY = new int[2];
						if(needScale()){
							BufferImage scaleImg = drawScale(g, x, y, disXY);
							if(scaleImg!=null){
								if(mRotateAngle>0){
									BufferImage buf = new BufferImage(
										(int)(scaleImg.getW()*mScaleSizeX),
										(int)(scaleImg.getH()*mScaleSizeY),true);
									buf.getBufferGraphics().drawScale(scaleImg.getBufferImage(), 0, 0, mScaleSizeX, mScaleSizeY, 0, 0);
									drawRotateAfterScale(g, buf, x, y, disXY);
								}else{
									refreshGrapihcsAlpha(g,false);
									g.drawScale(scaleImg.getBufferImage(),
											x + disXY[0],
											y + disXY[1],
										mScaleSizeX,mScaleSizeY,getCenter(mScaleCenterPercentX, 0), getCenter(mScaleCenterPercentY, 1));
								}
							}
						}else if(mRotateAngle>0){
							BufferImage rotateImg=drawRotate(g, x, y, disXY);
							refreshGrapihcsAlpha(g,false);
							if(rotateImg!=null){
								g.drawImage(rotateImg,disXY[0]+x,disXY[1]+y);
							}
						}else{
							drawContent(g, x, y);
							drawOther(g, x, y);
						}
					}else{
						for(i=lastInterruptIndex;i<mChildList.size();i++){
							BaseObj obj=mChildList.get(i);
							obj.draw(g, x, y);
						}
					}
					clearAlpha(g);
					
					if(mClipArea!=null){
						g.setClip(mPreClipArea);
					}
				}catch(Exception e){
					doErrorDescribe(e,"draw()");
				}
			}
		}
	}
	/**
	 * Runs once, guarded by ALREADY_DEL: it unregisters the object, detaches it from its parent,
	 * then destroys children, owned dependents, caches, draws, states, areas, inputs and tiles.
	 * The superclass runs last.
	 */
	@Override
	public void onDestroy(){
		if(mLiveType!=BaseConstants.LiveType.ALREADY_DEL){
			mLiveType=BaseConstants.LiveType.ALREADY_DEL;
			
			if(mFindId>=0){
				Tools.getSurfaceView().removeFromFindObj(this);
			}
			Tools.getCtrl().removeFromSleepBufferObj(this);
			Tools.getCtrl().removeObjSide(this);
			if(mParent!=null){
				mParent.removeChild(this);
				mParent=null;
			}
			if(mPlacePoint!=null){
				mPlacePoint.onDetroy();
				mPlacePoint=null;
			}
			int i;
			if(mChildList!=null){
				int length=mChildList.size();
				// BaseObj.onDestroy removes each child from this list through removeChild, so
				// index 0 always names the next child.
				for(i=0;i<length;i++){
					mChildList.get(0).onDestroy();
				}
				mChildList.clear();
				mChildList=null;
			}
			mResourceObj=null;
			
			if(mDependObjList!=null){
				BaseObj dependObj;
				for(i=0;i<mDependObjList.size();i++){
					dependObj=mDependObjList.get(i);
					// Only parentless dependents not already marked DEL_SELF are deleted here;
					// dependents attached elsewhere stay alive.
					if(dependObj.getParrent()==null
							&&dependObj.mLiveType!=BaseConstants.LiveType.DEL_SELF){
						dependObj.changeLiveType(BaseConstants.LiveType.DEL_SELF,false);
					}
				}
				mDependObjList.clear();
				mDependObjList=null;
			}
			if(mCurrentLogics!=null){
				mCurrentLogics.clear();
				mCurrentLogics=null;
			}
			if(mTotalLogics!=null){
				int length=mTotalLogics.size();
				for(i=0;i<length;i++){
					mTotalLogics.get(i).onDestroy();
				}
				mTotalLogics.clear();
				mTotalLogics=null;
			}
		
			if(mDrawList!=null){
				for(i=0;i<mDrawList.length;i++){
					mDrawList[i].onDestroy();
					mDrawList[i]=null;
				}
				mDrawList=null;
			}
			if(mStateList!=null){
				for(i=0;i<mStateList.length;i++){
					mStateList[i].onDestroy();
					mStateList[i]=null;
				}
				mStateList=null;
			}
			
			if(mTarget!=null){
				mTarget.clear();
				mTarget=null;
			}
			if(mExtendsData!=null){
				mExtendsData.onDestroy();
				mExtendsData=null;
			}
			if(mAreaList!=null){
				for(i=0;i<mAreaList.size();i++){
					mAreaList.get(i).onDestroy();
				}
				mAreaList.clear();
				mAreaList=null;
			}
			
			mCollideObj=null;
			if(mAttackObjList!=null){
				mAttackObjList.clear();
				mAttackObjList=null;
			}
			if(mTargetXYList!=null){
				mTargetXYList=null;
			}
			if(mDisXY!=null){
				mDisXY=null;
			}
			if(mFirstExtendsDataPageAndRowId!=null){
				mFirstExtendsDataPageAndRowId=null;
			}
			
			if(mPointWhenPressDown!=null){
				mPointWhenPressDown=null;
			}
			
			if(mMatrix!=null){
				mMatrix=null;
			}
			if(mTotalInput!=null){
				int length=mTotalInput.size();
				for(i=0;i<length;i++){
					mTotalInput.get(i).onDestroy();
				}
				mTotalInput.clear();
				mTotalInput=null;
			}
			
			if(mFirstEvents!=null){
				for(i=0;i<mFirstEvents.length;i++){
					mFirstEvents[i]=null;
				}
				mFirstEvents=null;
			}
			
			if(mOutEvents!=null){
				for(i=0;i<mOutEvents.length;i++){
					mOutEvents[i]=null;
				}
				mOutEvents=null;
			}
			if(mClipArea!=null){
				mClipArea=null;
			}
			if(mPreClipArea!=null){
				mPreClipArea=null;
			}
			if(mViewArea!=null){
				mViewArea=null;
			}
			if(mAlpha!=null){
				mAlpha=null;
			}
			if(mCamera!=null){
				mCamera=null;
			}
			if(mTileData!=null){
				for(i=0;i<mTileData.length;i++){
					if(mTileData[i]!=null){
						mTileData[i].onDestroy();
						mTileData[i]=null;
					}
				}
				mTileData=null;
			}
			super.onDestroy();
		}
	}
}
