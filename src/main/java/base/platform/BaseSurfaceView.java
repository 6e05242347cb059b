/*
 * Runs the game on a thread that init starts. Each frame, the thread passes touch and key input
 * from PressControl to the root window object and runs its logic passes. It then draws into an
 * off-screen buffer copied centered onto the surface, runs deferred events, swaps windows if
 * requested and sleeps out the frame time. A volatile state byte gates the loop: UI-thread
 * callbacks write it and the loop reads it. States below STATE_NORMAL only sleep, STATE_ERROR
 * draws the error text and ends the thread, and STATE_EXIT ends the loop and tears everything
 * down. Entering pause or normal also fires events taken from the apk config.
 */
package base.platform;

import android.app.KeyguardManager;
import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import base.data.sendparam.BaseSendParam;
import base.data.sendparam.SendParamContainer;
import base.obj.BaseObj;
import base.obj.events.BaseEvent;
import base.obj.point.PressControl;
import base.obj.point.PressPointShort;
import base.platform.draw.BufferImage;
import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.BaseSystem;
import base.platform.tools.Tools;

import java.util.ArrayList;

/***********************************************************
 * 说明: 基础类 负责游戏主要的逻辑控制, 以及画面的显示
 ***********************************************************/
public class BaseSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	/** 异常退出时, 程序所执行的操作 */
	private static final String MAIN_THREAD_RUN_ERROR = "主线程运行时,发生未捕获到的错误:";
	/** 初始状态, surface尚未创建 **/
	private static final byte STATE_INIT = -128;
	/** 错误状态 **/
	private static final byte STATE_ERROR = -127;
	/** 首次进入 **/
	private static final byte STATE_FIRST_ENTER = -1;
	/** 回到自己 **/
	private static final byte STATE_COME_BACK = 2;
	/** 暂停状态 */
	private static final byte STATE_PAUSE = 3;
	/** 退出状态 */
	private static final byte STATE_EXIT = 6;
	/** 正常状态 */
	private static final byte STATE_NORMAL = 51;

	/** 有效屏幕在屏幕中的水平偏移 */

	private short mEffectScreenDisX;

	/** 有效屏幕在屏幕中的垂直偏移 */

	private short mEffectScreenDisY;

	/** 上活动对象 **/
	private BaseActivity mActivity;

	/** 屏幕显示相关 */
	private SurfaceHolder mSurfaceHolder;
	/** 输入类 **/
	private PressControl mPressCtrl;
	/** 绘图类 */
	private MyGraphics mGraphics;

	/**
	 * Off-screen image the size of the effective screen. It is null until the first
	 * surfaceCreated, which creates it before the state first becomes normal, so frames that draw
	 * already have it.
	 */
	private BufferImage mBufferImg;

	/** 主要的游戏逻辑线程 */
	private Thread mThread;

	/** 绘制的间隔时间 */
	private short mDrawDisTime;
	/** 当前帧流失的时间 */
	private int mSpendTime;
	/** 帧运行时间 **/
	private int mFrameTime;

	/** 窗口 */
	private BaseObj mWindows;
	/**
	 * Object that receives move and up input. It is set through setInputSurface and cleared on an
	 * up event or when the root window is replaced.
	 */
	private BaseObj mInputFocus;

	/**
	 * Volatile because lifecycle and surface callbacks write it on the UI thread while run reads
	 * it on the game thread. Every state except STATE_NORMAL has a value below 51, so run's
	 * `mState < STATE_NORMAL` test idles them all. A new active state needs a value of at least
	 * 51. Once STATE_ERROR is set, changeState ignores all further changes.
	 */
	private volatile byte mState;

	/** 需要在下一次执行的事件 **/
	private BaseEvent[] mEventsLater;
	/** 需要在下一次执行事件的 拥有者 */
	private BaseObj mLaterOwner;
	/**
	 * Parameters and container for the deferred events, stored and cleared together with
	 * mEventsLater.
	 */
	private BaseSendParam[] mSendParamLater;
	private SendParamContainer mLaterParamContainer;

	/** 要返回到的窗口的页码及其索引类型**/
	private short[] mTargetWindow, mBackTargetWindow;
	/** 记录全程帧数 */
	private int mWholeTime;
	/**
	 * Created on first add. It holds each object once and is searched by find id.
	 */
	private ArrayList<BaseObj> mFindObjList;

	/** 一桢运行开始运行的时间 **/
	private long mFrameStartTime;

	/** 错误信息 */
	private ArrayList<String> mError;
	/** 画布是否已锁定 */
	 boolean isLockedCanvas = false;

	/**
	 * Registering as the holder's callback makes the surfaceCreated, surfaceChanged and
	 * surfaceDestroyed calls arrive here. The buffer image stays null until the surface exists.
	 */
	public BaseSurfaceView(BaseActivity context) {
		super(context);
		// 赋值MainActivity类的对象
		mActivity = context;
		// 创建绘图的MyGraphics类
		mGraphics = new MyGraphics();
		// 得到手机SurfaceView的控存器
		mSurfaceHolder = getHolder();
		// 添加surfacs视图的回调
		mSurfaceHolder.addCallback(this);
		// 实例化按键触摸类
		mPressCtrl = new PressControl();

		mBufferImg = null;

		this.setWillNotCacheDrawing(true);
	}

	/**
	 * 说明: SurfaceView类的初始化操作
	 */
	public final void init() {
		// Call once after construction. The thread starts in STATE_INIT and only sleeps until
		// surfaceCreated moves the state on. A draw interval of 1 makes every frame draw.
		mTargetWindow = null;
		// 进行时流失时间
		mSpendTime = 0;
		// 绘制间隔
		mDrawDisTime = 1;
		mWholeTime = 0;
		// 来到场景,表示初始化
		changeState(STATE_INIT);
		// 清楚按键缓存
		mPressCtrl.clearAllKey();
		// 实例化并启动主游戏线程
		mThread = new Thread(this);
		mThread.start();

	}

	/**
	 * The first request fills mTargetWindow. A second request before the loop consumes it goes to
	 * mBackTargetWindow, and a third replaces that second one. Two requests in one frame are
	 * therefore applied on two consecutive frames.
	 */
	public final void setTargetWindow(short[] target) {
		if (mTargetWindow == null) {
			mTargetWindow = target;
		} else {
			mBackTargetWindow = target;
		}
	}

	/** 获得输入类 */
	public final PressControl getPressCtrl() {
		return mPressCtrl;
	}

	public final void addToFindObjIdList(BaseObj obj) {
		if (obj != null) {
			if (mFindObjList == null) {
				mFindObjList = new ArrayList<BaseObj>();
			}
			if (!mFindObjList.contains(obj)) {
				mFindObjList.add(obj);
			}
		}
	}

	/**
	 * Linear search returning the first object whose getFindId equals id. Returns null when there
	 * is no match or the list was never created.
	 */
	public final BaseObj getObjByFindId(int id) {
		if (mFindObjList != null) {
			for (int i = 0; i < mFindObjList.size(); i++) {
				if (mFindObjList.get(i).getFindId() == id) {
					return mFindObjList.get(i);
				}
			}
			return null;
		}
		return null;
	}

	public final void removeFromFindObj(BaseObj obj) {
		if (mFindObjList != null) {
			mFindObjList.remove(obj);
		}
	}

	public final void removeAllFindObjList() {
		if (mFindObjList != null) {
			mFindObjList.clear();
		}
	}

	public final void setFrameTime(int source) {
		mFrameTime = source;
	}

	public final MyGraphics getGraphics() {
		return mGraphics;
	}

	public final long getFrameStartTime() {
		return mFrameStartTime;
	}

	public final void setFrameStartTime(long source) {
		mFrameStartTime = source;
	}

	/**
	 * 说明: 装换游戏状态,分别为 首先进入、暂停、恢复、退出、正常游戏
	 * 
	 * @param state
	 *            状态
	 */
	private final void changeState(byte state) {
		// Runs on the caller's thread, which is the UI thread for lifecycle calls. Each entry into
		// NORMAL or PAUSE fires its event list again, so callers check the current state first to
		// avoid duplicates.
		if (mState != STATE_ERROR) {
			mState = state;
			switch (mState) {
			case STATE_FIRST_ENTER:
				break;
			case STATE_NORMAL:
				// 恢复
				doPausedOrResumedEvents(Tools.getCtrl().getApkConfig().getCallBackPageAndId());
				break;
			case STATE_PAUSE:
				// 暂停向后台
				doPausedOrResumedEvents(Tools.getCtrl().getApkConfig().getCallingPageAndId());
				break;
			case STATE_EXIT:

				break;
			case STATE_COME_BACK:
				break;
			}
		}
	}

	/**
	 * 说明: surface创建完成时需要做的操作, 首次创建时初始化窗口尺寸、字体和缓冲图像, 然后创建入口窗口并显示
	 * 
	 * @param holder
	 *            surface的持有者
	 */
	public final void surfaceCreated(SurfaceHolder holder) {
		// First-time setup runs only from STATE_INIT. A surface recreated later skips straight to
		// the state check below.
		if (mState == STATE_INIT) {
			// 进入游戏初始化状态
			changeState(STATE_FIRST_ENTER);
			// 获得surfaceView的X和Y坐标
			int[] location = new int[2];
			this.getLocationOnScreen(location);
			int x = location[0];
			int y = location[1];
			// Passes the surface's on-screen position and size to initWindowWH, which calls
			// Tools.initScreenScale before the effective sizes are read below.
			mActivity.initWindowWH((short) x, (short) y, (short) getWidth(), (short) getHeight());
			// 初始化字体
			mGraphics.initFonts();

			mBufferImg = new BufferImage(Tools.getEffectScreenW(), Tools.getEffectScreenH());

			// Centers the effective area. For example, a screen width of 1080 with an effective
			// width of 960 gives an offset of 60. Touch coordinates and buffer blits both use
			// these offsets.
			mEffectScreenDisX = (short) ((Tools.getScreenW() - Tools.getEffectScreenW()) / 2);
			mEffectScreenDisY = (short) ((Tools.getScreenH() - Tools.getEffectScreenH()) / 2);

			// 获得首先进入页面页数和页面index
			short[] firstViewPageAndId = Tools.getCtrl().getApkConfig().getEntranceView();
			Tools.println("surfaceInit " + firstViewPageAndId[0] + " " + firstViewPageAndId[1] + " " + Tools.getEffectScreenW() + " " + Tools.getEffectScreenH() + " " + mEffectScreenDisX + " " + mEffectScreenDisY);
			/** 获得首先进入页面对象 */
			mInputFocus = null;
			// The configured entrance page and id select the root window. Input focus is reset so
			// no stale object receives moves.
			mWindows = Tools.getCtrl().getObj(null, firstViewPageAndId);
			mWindows.refreshFirstLiveType(false);
			Tools.println("testPoints " + BaseMath.getPointsSideFromLine(0, 0, 1, 3, 23, 2) + " " + BaseSystem.getCurrentTime() + " " + (int) (BaseSystem.getCurrentTime() / 1000));

		}
		// onResumed has already moved a resume to normal, or to come-back under the lock screen.
		if (mState != STATE_NORMAL && mState != STATE_COME_BACK) {
			// On first creation the state is FIRST_ENTER, so this enters NORMAL and fires the
			// resume events. A surface recreated after surfaceDestroyed's pause also resumes here.
			changeState(STATE_NORMAL);
		}
		Tools.println("SurfaceView surfaceCreated ");
	}

	public final void unlockChanged() {
		// Only COME_BACK moves to NORMAL here; every other state is left unchanged.
		if (mState == STATE_COME_BACK) {
			changeState(STATE_NORMAL);
		}
	}

	/**
	 * 说明: surface改变时的操作,如应用尺寸 格式等的改变
	 * 
	 * @param holder
	 *            修改后的surfaceHolder
	 * @param format
	 *            修改后的格式
	 * @param width
	 *            修改后的屏幕宽
	 * @param height
	 *            修改后的屏幕高
	 */
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Tools.println("SurfaceView surfaceChanged " + format + " " + mState);
		// A resume that landed in COME_BACK under the lock screen also becomes NORMAL once the
		// surface changes.
		if (mState == STATE_COME_BACK) {
			changeState(STATE_NORMAL);
		}
	}

	private final void doPausedOrResumedEvents(short[][] eventsParam) {
		// The events listed by page and id are fetched and run with no owner, send parameters or
		// container.
		BaseEvent[] events = Tools.getCtrl().getEvents(eventsParam);
		Tools.doEvent(null, events, null, null);
	}

	public final void onPaused() {
		// Only NORMAL pauses, so a repeated pause does not rerun the calling events.
		if (mState == STATE_NORMAL) {
			changeState(STATE_PAUSE);
		}
	}

	public final void onResumed() {
		if (mState == STATE_PAUSE) {
			KeyguardManager keyguardManager =

			(KeyguardManager) Tools.getActivity().getSystemService(Context.KEYGUARD_SERVICE);
			// When the lock screen restricts input, the state becomes COME_BACK. Its value 2 is
			// below 51, so the loop keeps idling until unlockChanged or surfaceChanged moves it to
			// normal.
			if (keyguardManager.inKeyguardRestrictedInputMode()) {
				changeState(STATE_COME_BACK);
			} else
				changeState(STATE_NORMAL);
		}
	}

	/**
	 * 说明: surface被销毁时的操作, 未退出时进入暂停状态, 退出时释放绘图资源
	 * 
	 * @param holder
	 *            销毁的surfaceHolder
	 */

	public final void surfaceDestroyed(SurfaceHolder holder) {
		Tools.println("SurfaceView surfaceDestroyed");
		// Losing the surface outside exit counts as a pause so the loop stops drawing to it; a
		// pause that onPaused already made is not run again.
		if (mState != STATE_EXIT) {
			if (mState != STATE_PAUSE) {
				changeState(STATE_PAUSE);
			}
		} else {

			// SurfaceView游戏界面释放
			// The game thread's onDestroy may have released them already.
			if (mGraphics != null) {
				// These releases happen only in the exit case. The null checks matter because the
				// game thread's teardown may already have cleared these fields.
				mGraphics.onDestroy();
			}

			if (mBufferImg != null) {
				mBufferImg.onDestroy();
			}

			Tools.onDestroy();
		}
	}

	public final int getFrameTime() {
		return mFrameTime;
	}

	/**
	 * 获得该桢流逝时间 流逝时间,具体指的是上次画面显示所用的时间
	 * 
	 * @return 流逝时间
	 */
	public final int getSpendTime() {
		return mSpendTime;
	}

	public final BaseObj getRootWindow() {
		return mWindows;
	}

	private final void clearRootWindow() {
		// Focus is cleared first so input cannot reach the old window. Sleeping buffer objects and
		// the find list are dropped before the window is destroyed, and side objects are removed
		// after.
		mInputFocus = null;
		if (mWindows != null) {
			Tools.getCtrl().removeAllSleepBufferObj();
			removeAllFindObjList();

			mWindows.onDestroy();
			Tools.getCtrl().removeAllSideObjs();

			mWindows = null;
		}
	}

	/**
	 * 说明: 屏幕有输入时触发事件
	 * 
	 * @param event
	 *            输入事件.其中获得点击屏幕时的X和Y坐标
	 * */
	public final boolean onTouchEvent(MotionEvent event) {
		boolean isContinue = true;
		// Touches are ignored until surfaceCreated leaves STATE_INIT and has computed the offsets.
		// Coordinates are shifted into buffer space: a tap at x 100 with offset 60 becomes 40, and
		// taps in the margins become negative.
		if (mState != STATE_INIT) {
			int state = event.getAction();
			short x = (short) (event.getX() - mEffectScreenDisX);
			short y = (short) (event.getY() - mEffectScreenDisY);
			// ACTION_MASK strips the pointer-index bits. Secondary-pointer down and up events fall
			// to the default branch and are not recorded. Recorded points are only processed by
			// the game thread on its next frame.
			switch (state & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mPressCtrl.pointDown(x, y);
				break;
			case MotionEvent.ACTION_UP:
				mPressCtrl.pointUp(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				mPressCtrl.pointMove(x, y);
				Tools.println("BaseInputPointer pointDrag surfaceView " + x + " " + event.getX() + " drx:" + mPressCtrl.getPointDrag().getX() + " " + mPressCtrl.getPointDrag().getY() + " lx:" + mPressCtrl.getLastMove().getX() + " " + mPressCtrl.getLastMove().getY() + " ux:" + mPressCtrl.getPointUp().getX() + " " + mPressCtrl.getPointUp().getY() + " " + mPressCtrl.getStartDragPoint().getX());
				break;
			default:
				// 调用父类在SurfaceView中的方法
				isContinue = super.onTouchEvent(event);
				break;
			}
		}
		return isContinue;
	}

	/**
	 * 说明: 关闭游戏时的操作, 结束SurfaceView线程等
	 */
	public final void doExit() {
		if (mState != STATE_EXIT) {
			Tools.println("doExit surfaceView");
			// Entering EXIT fires no events. The loop sees the new state at its next check and
			// then runs onDestroy on the game thread.
			changeState(STATE_EXIT);
		}
	}

	private final int logic() {
		// The three logic passes all require a root window; run calls them only after
		// surfaceCreated has set one.
		return mWindows.logic();
	}

	private final int logic2() {
		return mWindows.logic2();
	}

	private final int logic3() {
		return mWindows.logic3();
	}

	/**
	 * 说明: 对于画面的绘制
	 * 
	 * @return 始终返回 false
	 */
	public final boolean draw() {
		// Draws only when the frame count hits the last slot of each interval. With mDrawDisTime
		// 1, every count leaves remainder 0, which equals 1 - 1, so every frame draws. With 3, it
		// draws at counts 2, 5, 8 and so on.
		if (mWholeTime % mDrawDisTime == mDrawDisTime - 1) {
			// 锁定画布.并获得画布
			mGraphics.setCanvas(mSurfaceHolder.lockCanvas());
			isLockedCanvas = true;
			// lockCanvas returns null when the surface is unavailable; nothing is drawn or posted
			// then. The root window draws at (0, 0) in buffer coordinates, and the whole buffer is
			// then copied at the effective offsets.
			if (mGraphics.getCanvas() != null) {
				MyGraphics g = mBufferImg.getBufferGraphics();
				if (mWindows != null) {
					g.fillScreen(BaseConstants.Color.BLACK);
					mWindows.draw(g, 0, 0);
				}

				Tools.drawTest(g);
				// 把缓冲图像绘制到屏幕的有效区域
				mGraphics.drawAbsImage(mBufferImg.getBufferImage(), mEffectScreenDisX, mEffectScreenDisY);
			}

			if (mGraphics != null && mGraphics.getCanvas() != null) {
				mSurfaceHolder.unlockCanvasAndPost(mGraphics.getCanvas());
				isLockedCanvas = false;
			}
		}

		return false;
	}

	/*
	 * 说明: 记录错误信息并切换到错误状态
	 */
	public final void setError(ArrayList<String> errorList) {
		Tools.println("SurfaseView setError 111 " + mState + " " + mError);
		// Only the first error list is kept and later calls are ignored. Switching to STATE_ERROR
		// makes run draw this text and end the thread.
		if (mError == null) {
			mError = errorList;
			StringBuffer str = new StringBuffer();
			for (int i = 0; i < mError.size(); i++) {
				str.append(mError.get(i));
			}

			changeState(STATE_ERROR);
			Tools.println("SurfaseView setError 222 " + mState);
		}
	}

	/**异常画面显示**/
	public final boolean drawError() {
		// Requires mError to be set. Lines are joined with NEW_LINE_STR and then split again to
		// the screen width.
		StringBuffer strBuf = new StringBuffer();
		for (int i = 0; i < mError.size(); i++) {
			strBuf.append(mError.get(i) + BaseConstants.BaseConfig.NEW_LINE_STR);
		}
		String error = strBuf.toString();
		// The canvas is locked only if the flag says it is not already locked.
		if(!isLockedCanvas){
			// 锁定画布.并获得画布
			mGraphics.setCanvas(mSurfaceHolder.lockCanvas());
			isLockedCanvas = true;
		}

		if (mGraphics.getCanvas() != null) {
			MyGraphics g = mGraphics;
			// Draws into the buffer when one exists, otherwise straight onto the surface graphics,
			// as with an error before the first surfaceCreated.
			if (mBufferImg != null) {
				g = mBufferImg.getBufferGraphics();
			}
			g.initErrorTxtSize();
			String[] str = Tools.splitString(error, Tools.getScreenW());
			g.fillScreen(BaseConstants.Color.BLACK);
			g.drawStrArray(MyGraphics.STRING_ALIGN_X_LEFT, MyGraphics.STRING_ALIGN_Y_TOP, BaseConstants.Color.ALPHA_NOT_THROUGH, BaseConstants.Color.WHITE, str, 0, 0, g.getStringHeight());
			if (mBufferImg != null) {
				mGraphics.drawImage(mBufferImg);
			}
		}

		if (mGraphics != null && mGraphics.getCanvas() != null) {
			mSurfaceHolder.unlockCanvasAndPost(mGraphics.getCanvas());
		}
		return false;

	}

	/**
	 * 延迟
	 */
	public final void doSleep(long start) {
		// Sleeps whatever remains of the frame budget. With mFrameTime 33 and 10 ms spent, it
		// sleeps 23 ms. A frame that took 40 ms gives a negative result and no sleep. mSpendTime
		// keeps the measured time for getSpendTime.
		mSpendTime = (int) (BaseSystem.getCurrentTime() - start);
		long sleepTime = mFrameTime - mSpendTime;
		if (sleepTime > 0) {
			try {
				Thread.sleep(sleepTime);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	public final void setInputSurface(BaseObj obj) {
		mInputFocus = obj;
	}

	/** pointerType: 0 按下, 1 抬起, 2 拖动 */
	private final int pointerLogic(byte pointerType, PressPointShort pointer) {
		// A down event goes to the root window, which may set focus through setInputSurface. Move
		// and up events go only to the focused object and are dropped when nothing is focused. An
		// up event also ends the focus.
		if (pointer.havePress()) {
			if (pointerType != BaseConstants.InputType.PRESS_DOWN) {
				if (mInputFocus != null) {
					mInputFocus.pointerPress(pointerType);
					if (pointerType == BaseConstants.InputType.PRESS_UP) {
						mInputFocus = null;
					}
				}
			} else {
				mWindows.pointerPress(pointerType);
			}

		}
		return 0;
	}

	public final void setLater(BaseObj owner, BaseEvent[] laterEvents, BaseSendParam[] sendParam, SendParamContainer container) {
		// Only one pending set is held; a second call before the next frame replaces the first.
		mLaterOwner = owner;
		mEventsLater = laterEvents;
		mSendParamLater = sendParam;
		mLaterParamContainer = container;
	}

	private final void doLaterEvents() {
		// Runs each frame after draw and logic3, then clears the fields so each set runs once.
		if (mEventsLater != null) {
			Tools.doEvent(mLaterOwner, mEventsLater, mSendParamLater, mLaterParamContainer);
			mLaterOwner = null;
			mEventsLater = null;
			mSendParamLater = null;
			mLaterParamContainer = null;
		}
	}

	public final void run() {
		while (mState != STATE_EXIT) {
			// start and mFrameStartTime are read back to back, and both are used as the frame's
			// start for doSleep.
			mFrameStartTime = BaseSystem.getCurrentTime();

			final long start = BaseSystem.getCurrentTime();
			if (mState == STATE_ERROR) {
				// 画出异常处理画面
				this.drawError();
				Tools.println("SurfaseView drawError " + mState);
				// 结束
				return;
			}
			try {
				// INIT, FIRST_ENTER, COME_BACK and PAUSE all land here. They skip input, logic and
				// drawing entirely.
				if (mState < STATE_NORMAL) {
					// 进入暂停状态，不进行任何画图行为，只进行sleep
					this.doSleep(start);
					continue;
				}

				// A negative frame time skips the whole frame body, so no input, logic or drawing
				// runs.
				if (mFrameTime >= 0) {
					// 调用PressControl的refreshBuf()方法,每桢的开始清场
					mWholeTime += 1;
					// Wraps the counter to 0 on reaching the maximum, which keeps the draw test's
					// remainder non-negative.
					if (mWholeTime >= Integer.MAX_VALUE) {
						mWholeTime = 0;
					}
					// Input buffers are refreshed and cleared before the three pointer kinds are
					// dispatched in down, move, up order.
					mPressCtrl.refreshBuf();
					mPressCtrl.clearPressUpDownMove();
					// 调用pointDown对输入按键点的判断
					pointerLogic(BaseConstants.InputType.PRESS_DOWN,

							mPressCtrl.getPointDown());

					pointerLogic(BaseConstants.InputType.PRESS_MOVE,

							mPressCtrl.getPointDrag());
					pointerLogic(BaseConstants.InputType.PRESS_UP,

							mPressCtrl.getPointUp());

					// 判断按键
					mPressCtrl.keyDownLogic();
					// 调用根窗口的逻辑
					if (logic() < 126 && logic2() < 126) {
						// Runs only when both logic passes return below 126. Because of
						// short-circuiting, logic2 is skipped when logic already reached 126. That
						// frame then does no drawing, deferred events, window switch or sleep.
						draw();
						logic3();
						doLaterEvents();

						if (mTargetWindow != null) {
							// The switch happens after drawing, so the old window shows one last
							// frame. A queued back target is moved up and becomes the switch for
							// the next frame.
							clearRootWindow();

							mWindows = Tools.getCtrl().getObj(null, mTargetWindow);
							mWindows.refreshFirstLiveType(false);
							mTargetWindow = null;
							if (mBackTargetWindow != null) {
								mTargetWindow = mBackTargetWindow;
							}
							mBackTargetWindow = null;
						}
						doSleep(mFrameStartTime);
					}

				}
				continue;
			} catch (Exception e) {
				// The error text is stored, the state is set to error and the text is drawn. The
				// thread then returns, so onDestroy is never reached on this path.
				e.printStackTrace();
				// 记录错误信息并显示错误画面
				mError = Tools.contactErrorStr(MAIN_THREAD_RUN_ERROR, e);

				setError(mError);
				changeState(STATE_ERROR);
				drawError();
				Tools.println("SurfaseView run catch drawError " + mState);

			}

			return;
		}

		// Reached only when the state becomes EXIT.
		onDestroy();
	}

	private final void clearWindow() {
		if (mWindows != null) {
			mInputFocus = null;
			mWindows.onDestroy();
			mWindows = null;
		}
	}

	private final void onDestroy() {

		// Runs on the game thread. After releasing its parts, this calls the activity's onDestroy.
		// That call finds the view still set and calls doExit, which does nothing because the
		// state is already EXIT, and the activity then ends the process.
		clearWindow();
		Tools.println("SurfaceView onDestroy!!!");
		// 线程置空
		if (mThread != null) {
			mThread = null;
		}
		// 按键触摸类置空
		if (mPressCtrl != null) {
			mPressCtrl.onDestroy();
			mPressCtrl = null;
		}
		// 屏幕显示类置空
		if (mSurfaceHolder != null) {
			mSurfaceHolder = null;
		}
		// 画布类置空
		if (mGraphics != null) {
			mGraphics.onDestroy();
			mGraphics = null;
		}

		if (mBufferImg != null) {
			mBufferImg.onDestroy();
			mBufferImg = null;
		}

		// 活动置空
		Tools.println("doExit end thread!  " + mActivity);
		if (mActivity != null) {
			mActivity.onDestroy();
			mActivity.finish();
			mActivity = null;
		}
	}
}
