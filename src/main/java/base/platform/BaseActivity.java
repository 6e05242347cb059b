/*
 * Hosts the game as a full-screen activity whose only content is a BaseSurfaceView. onCreate
 * prepares Tools and the full-screen flag before super.onCreate, then builds, initializes and
 * shows the view. The pause, resume and destroy callbacks are forwarded to the view, and key
 * presses go to the view's PressControl. In the other direction, the view reports the surface's
 * screen position and size back through initWindowWH, which also sets up the Tools screen scale.
 */
package base.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import base.platform.tools.Tools;

/***********************************************************
 * 说明: 基础类 负责游戏的主透，页面初始化，页面大小重新初始化，页面缩放等功能
 ***********************************************************/
@SuppressLint("NewApi")
public class BaseActivity extends Activity {
	private BaseSurfaceView mSurfaceView;

	private short mWindowX, mWindowY, mWindowWidth, mWindowHeight;

	private boolean mIsHomeActive;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Tools gets this activity before the view exists. The view later reaches the activity and
		// the apk config through Tools (Tools.getActivity, Tools.getCtrl), so this step must come
		// first.
		Tools.getInstance(this).initAgain(this);
		// 设置全屏
		setFullScreen();
		// 调用父类的 onCreate 方法
		super.onCreate(savedInstanceState);
		mSurfaceView = new BaseSurfaceView(this);
		mSurfaceView.init();
		setContentView(mSurfaceView);
		// 游戏进行时保持屏幕为亮
		mSurfaceView.setKeepScreenOn(true);
		Tools.println("BaseActivity onCreate  " + this + " " + mSurfaceView);
	}

	/**
	 * 说明: 设置游戏为全屏模式，不再显示状态栏
	 */
	private final void setFullScreen() {
		// Passing FLAG_FULLSCREEN as both value and mask changes only that one window bit. It is
		// called before setContentView so the view is laid out without a status bar.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * Returns true unconditionally; no state is checked.
	 */
	public final boolean isCurrentActivity() {
		return true;
	}

	public final BaseSurfaceView getSurfaceView() {
		return mSurfaceView;
	}

	@Override
	protected final void onStart() {
		Tools.println("BaseActivity Activity onStart");
		super.onStart();
	}

	/**
	 * 说明: 应用回到前台时, 通知 SurfaceView 恢复
	 */
	@Override
	protected final void onResume() {
		// The view is resumed before super.onResume. The null check covers calls that arrive after
		// onDestroy has cleared the view.
		Tools.println("BaseActivity onResume " + mSurfaceView);
		if (mSurfaceView != null) {
			mSurfaceView.onResumed();
		}
		super.onResume();
	}

	/**
	 * 说明: 应用从前台转到后台时, 通知 SurfaceView 暂停
	 */
	@Override
	protected void onPause() {
		// The view moves to its pause state, which fires the configured calling events, before the
		// activity itself pauses.
		if (mSurfaceView != null) {
			mSurfaceView.onPaused();
		}
		super.onPause();
	}

	/**
	 * 说明: 做一些应用完成销毁前的处理 释放资源...
	 */
	@Override
	protected final void onDestroy() {
		Tools.println("BaseActivity onDestroy");
		// The view's own teardown calls this method again from its game thread. Because
		// mSurfaceView is cleared here first, that second call skips doExit.
		if (mSurfaceView != null) {
			mSurfaceView.doExit();
			mSurfaceView = null;
		}
		// 调用父类的 onDestroy 方法
		super.onDestroy();
		// 杀死当前进程
		android.os.Process.killProcess(android.os.Process.myPid());
		// 结束本包名的后台进程
		ActivityManager activityMgr = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		activityMgr.killBackgroundProcesses(getPackageName());
	}

	/**
	 * Called by BaseSurfaceView.surfaceCreated with the surface's screen position and size.
	 * Tools.initScreenScale receives the width and height before initTotalExcel runs.
	 */
	public final void initWindowWH(short x, short y, short w, short h) {
		mWindowX = x;
		mWindowY = y;
		mWindowWidth = w;
		mWindowHeight = h;
		Tools.initScreenScale(w, h);
		Tools.initTotalExcel();
		Tools.println("BaseActivity createImg initWindowWH " + x + " " + y
				+ " " + w + " " + h);
	}

	public final short getWindowX() {
		return mWindowX;
	}

	public final short getWindowY() {
		return mWindowY;
	}

	public final short getWindowWidth() {
		return mWindowWidth;
	}

	public final short getWindowHeight() {
		return mWindowHeight;
	}

	public final void setHomeKey(boolean isHomeActive) {
		mIsHomeActive = isHomeActive;
	}

	/**
	 * 说明: 监听手机按钮的按下事件, 并把按钮码传入按键类
	 * 
	 * @param keyCode
	 *            按下手机时的键值
	 * @param event
	 *            按键事件
	 * @return 始终返回 true, 按键不再交给系统处理
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key code is only recorded here. The game thread handles it in keyDownLogic on its
		// next frame. This needs mSurfaceView set, which holds between onCreate and onDestroy.
		mSurfaceView.getPressCtrl().setKeyDownValue(keyCode);
		return true;
	}
}
