/*
 * Parses a sprite file into tile rectangles, frames and actions, all scaled to the screen, then
 * steps through and draws one action at a time. The first constructor reads the file once as a
 * template. The copy constructor shares every parsed array and the image with that template,
 * raising its user count, while action, position and timing belong to each instance. update moves
 * mPos through the current action. paint and all frame and collision getters read the frame at
 * mPos through getSequenceFrame. onDestroy on a copy gives back its image use and calls removeSpx,
 * and decreaseNum reports when the template's count reaches zero.
 */
package base.platform.draw;

import base.platform.BaseConstants;
import base.platform.tools.BaseSystem;
import base.platform.tools.FileUtil;
import base.platform.tools.Tools;

import java.io.DataInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/************************************************************
*
* SpriteX 编辑器导出的 .sprite 动画: 图块, 帧(图块+碰撞框), 动作(帧序列+延时)
* 文件格式见 ../shared/spritex-format.md
*
************************************************************/
public class SpriteX {

	// 文件头 "SPRX"
	private final static int MAGIC = 0x53505258;
	/**
	 * Only this exact version byte loads; any other makes load throw, and the constructor logs the
	 * failure.
	 */
	private final static int VERSION = 34;

	// 动作变换与图块变换的组合, 行为图块变换, 列为动作变换
	private final static byte[][] TRANS_COMBINE = {
		{0, 1, 2, 3, 4, 5, 6, 7}, {1, 0, 3, 2, 5, 4, 7, 6},
		{2, 3, 0, 1, 6, 7, 4, 5}, {3, 2, 1, 0, 7, 6, 5, 4},
		{4, 6, 5, 7, 0, 2, 1, 3}, {5, 7, 4, 6, 1, 3, 0, 2},
		{6, 4, 7, 5, 2, 0, 3, 1}, {7, 5, 6, 4, 3, 1, 2, 0}};

	private String mName;
	private short mId;
	private BaseImage mImage;
	// 模板被复制的次数
	private int mUserNum;
	// 复制来源, 模板自身为 null
	private SpriteX mSource;

	// 图块 {x, y, w, h}
	private int[][] mTiles;
	// 帧边界 {top, bottom, left, right}
	private int[][] mFrameBounds;
	// 帧内图块 {tileIndex, dx, dy, transform}
	private int[][][] mFrameTiles;
	// 帧内碰撞框 {x, y, w, h}
	private int[][][] mFrameCollides;
	// 动作的帧序列, 延时(无延时为 null)及变换
	private short[][] mActionFrames;
	private short[][] mActionDelays;
	private int[] mActionTrans;

	private int mAction;
	/**
	 * Index into mActionFrames[mAction], not a frame index; getSequenceFrame maps it to one.
	 */
	private int mPos;
	// 当前步开始的时间, -1 表示下一次 update 重新计时
	private long mStepStart;
	/**
	 * Cleared at the start of every update and by setFrame, so it stays true only until the next
	 * step.
	 */
	private boolean mActionOver;

	/**
	 * 读取 SPX_PATH + name + ".sprite", 作为缓存的模板
	 */
	public SpriteX(String name, BaseImage img, short id) {
		mName = name;
		mImage = img;
		mId = id;
		mUserNum = 0;
		String path = BaseConstants.Path.SPX_PATH + name + BaseConstants.FileName.SPRITE_NAME;
		try {
			InputStream in = FileUtil.readFile(Tools.getFileType(id), path);
			// The buffer is sized by available(); readFully throws EOFException if fewer bytes
			// arrive.
			byte[] b = new byte[in.available()];
			new DataInputStream(in).readFully(b);
			in.close();
			// Any read or parse exception is caught and logged, leaving only the arrays load had
			// set before it failed.
			load(b);
		} catch (Exception e) {
			Tools.printError("SpriteX load " + path + " fail ! " + e);
			e.printStackTrace();
		}
		// A negative start makes the first update begin timing instead of advancing.
		mStepStart = -1;
	}

	/**
	 * 复制: 共用模板的数据和图片, 动作, 帧和计时各自独立
	 */
	public SpriteX(SpriteX source) {
		mSource = source;
		source.mUserNum++;
		mName = source.mName;
		mId = source.mId;
		mImage = source.mImage;
		mTiles = source.mTiles;
		mFrameBounds = source.mFrameBounds;
		mFrameTiles = source.mFrameTiles;
		mFrameCollides = source.mFrameCollides;
		mActionFrames = source.mActionFrames;
		mActionDelays = source.mActionDelays;
		mActionTrans = source.mActionTrans;
		// A copy starts on the template's current action and position, but with its own timer.
		mAction = source.mAction;
		mPos = source.mPos;
		mStepStart = -1;
	}

	private final void load(byte[] b) {
		ByteBuffer buf = ByteBuffer.wrap(b);
		// These header fields are read big-endian, ByteBuffer's default, because the file's byte
		// order is applied only after the flags are known.
		int magic = buf.getInt();
		int version = buf.get();
		int flags = buf.get();
		// 只读取逐图块坐标的文件, 图块模式(每图块一张图)引擎无法绘制
		if (magic != MAGIC || version != VERSION || (flags & 2) != 0) {
			throw new IllegalArgumentException("not a sprite file: " + magic + " " + version + " " + flags);
		}
		// Flag bit 1 picks big-endian for everything after the header, otherwise little-endian.
		buf.order((flags & 1) != 0 ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

		mTiles = new int[buf.getInt()][];
		for (int i = 0; i < mTiles.length; i++) {
			// 图片已按屏幕缩放, 图块也缩放并限制在图片内
			mTiles[i] = readRect(buf);
			// Clamps the tile to the image, e.g. image width 100, x 90, w 20 gives w 10.
			mTiles[i][2] = Math.min(mTiles[i][2], mImage.getWidth() - mTiles[i][0]);
			mTiles[i][3] = Math.min(mTiles[i][3], mImage.getHeight() - mTiles[i][1]);
		}

		int frameCount = buf.getInt();
		mFrameBounds = new int[frameCount][];
		mFrameTiles = new int[frameCount][][];
		mFrameCollides = new int[frameCount][][];
		for (int i = 0; i < frameCount; i++) {
			// Each frame holds tile count, collide count and ref count, four scaled bounds, the
			// tiles, the collide rects, then the refs.
			mFrameTiles[i] = new int[buf.getInt()][];
			mFrameCollides[i] = new int[buf.getInt()][];
			int refCount = buf.getInt();
			mFrameBounds[i] = readScaled(buf, 4);
			for (int j = 0; j < mFrameTiles[i].length; j++) {
				// Tile index and transform are raw signed shorts; only dx and dy are scaled.
				int tile = buf.getShort();
				int[] pos = readScaled(buf, 2);
				mFrameTiles[i][j] = new int[] {tile, pos[0], pos[1], buf.getShort()};
			}
			for (int j = 0; j < mFrameCollides[i].length; j++) {
				mFrameCollides[i][j] = readRect(buf);
			}
			// 参考点引擎不使用
			buf.position(buf.position() + refCount * 4);
		}

		int actionCount = buf.getInt();
		mActionFrames = new short[actionCount][];
		mActionDelays = new short[actionCount][];
		mActionTrans = new int[actionCount];
		for (int i = 0; i < actionCount; i++) {
			// Each action holds an int length, a delay flag byte where only 1 counts, and an int
			// transform, then a frame short per step followed by a delay short when flagged.
			int length = buf.getInt();
			boolean haveDelay = buf.get() == 1;
			mActionTrans[i] = buf.getInt();
			mActionFrames[i] = new short[length];
			mActionDelays[i] = haveDelay ? new short[length] : null;
			for (int j = 0; j < length; j++) {
				mActionFrames[i][j] = buf.getShort();
				if (haveDelay) {
					mActionDelays[i][j] = buf.getShort();
				}
			}
		}
	}

	/**
	 * 读取 {x, y, w, h}, 按屏幕比例缩放两边
	 */
	private final static int[] readRect(ByteBuffer buf) {
		int x = buf.getShort();
		int y = buf.getShort();
		// The far edges are scaled from x+w and y+h, so the stored size is the difference of
		// scaled edges, not a scaled w or h.
		int r = Tools.getScreenExchangeDirection(x + buf.getShort());
		int b = Tools.getScreenExchangeDirection(y + buf.getShort());
		x = Tools.getScreenExchangeDirection(x);
		y = Tools.getScreenExchangeDirection(y);
		return new int[] {x, y, r - x, b - y};
	}

	/**
	 * 读取 num 个 int16 并按屏幕比例缩放
	 */
	private final static int[] readScaled(ByteBuffer buf, int num) {
		int[] dest = new int[num];
		for (int i = 0; i < num; i++) {
			dest[i] = Tools.getScreenExchangeDirection(buf.getShort());
		}
		return dest;
	}

	public final String getName() {
		return mName;
	}

	public final short getId() {
		return mId;
	}

	/**
	 * 模板的使用者减一, 没有使用者时返回 true
	 */
	public final boolean decreaseNum() {
		// Called on the template; true once the count is zero or below.
		mUserNum--;
		return mUserNum <= 0;
	}

	/**
	 * 复制品归还一次图片使用和一次模板使用, 模板没有使用者时移出缓存; 图片已被强制释放时不再归还
	 */
	public final void onDestroy() {
		// Only a copy whose image still holds a bitmap gives back a use; a template just drops its
		// references.
		if (mSource != null && mImage != null && mImage.getImage() != null) {
			mImage.onDestroy(false);
			Tools.getCtrl().removeSpx(this);
		}
		mImage = null;
		mSource = null;
	}

	// --------------------------------------------动画------------------------------
	/**
	 * force 为 true 时同一动作也从头播放; 否则同一动作继续播放
	 */
	public final void setAction(int action, boolean force) {
		if (force || action != mAction) {
			mAction = action;
			setFrame(0);
		}
	}

	public final int getAction() {
		return mAction;
	}

	/**
	 * 当前动作序列中的位置
	 */
	public final int getFrame() {
		return mPos;
	}

	/**
	 * frame must be below the current action's length, or getSequenceFrame throws.
	 */
	public final void setFrame(int frame) {
		mPos = frame;
		mStepStart = -1;
		mActionOver = false;
	}

	/**
	 * 当前位置的帧索引
	 */
	public final int getSequenceFrame() {
		return mActionFrames[mAction][mPos];
	}

	/**
	 * 有延时的动作: 当前步的延时(毫秒)到了才进入下一步; 无延时的动作每次进入下一步.
	 * 到达序列最后一步的那次 update, getActionOver 为 true
	 */
	public final void update() {
		mActionOver = false;
		long now = BaseSystem.getCurrentTime();
		short[] delays = mActionDelays[mAction];
		if (delays != null) {
			if (mStepStart < 0) {
				mStepStart = now;
				return;
			}
			// Checks the delay of the step being left. With delays {100,100,100}, the first call
			// starts timing and each later call 100 ms on moves mPos 0→1→2.
			if (now - mStepStart < delays[mPos]) {
				return;
			}
		}
		int length = mActionFrames[mAction].length;
		// Wraps to 0 after the last step; with length 1, mPos stays 0 and mActionOver is true on
		// every step.
		mPos = (mPos + 1) % length;
		mStepStart = now;
		// True only on the step that lands on the last index, e.g. index 2 of 3.
		mActionOver = mPos == length - 1;
	}

	public final boolean getActionOver() {
		return mActionOver;
	}

	/**
	 * 当前帧的 (0,0) 锚点画在 x, y
	 */
	public final void paint(MyGraphics g, int x, int y) {
		int[][] tiles = mFrameTiles[getSequenceFrame()];
		int act = mActionTrans[mAction];
		for (int i = 0; i < tiles.length; i++) {
			int[] tile = mTiles[tiles[i][0]];
			int trans = tiles[i][3];
			int l = tiles[i][1];
			int t = tiles[i][2];
			// Tile transform bit 4 swaps width and height, giving the drawn size before the action
			// transform.
			int w = (trans & 4) == 0 ? tile[2] : tile[3];
			int h = (trans & 4) == 0 ? tile[3] : tile[2];
			// 整个动作的变换: 图块框绕锚点变换后取最小角
			if ((act & 4) != 0) {
				int temp = l;
				l = t;
				t = temp;
				temp = w;
				w = h;
				h = temp;
			}
			if (act == 2 || act == 3 || act == 5 || act == 7) {
				// Mirrors the box about the anchor, e.g. l 4, w 10 gives -14, so 4..14 becomes
				// -14..-4.
				l = -(l + w);
			}
			if (act == 1 || act == 3 || act == 6 || act == 7) {
				// Vertical mirror, the same way as the horizontal one above.
				t = -(t + h);
			}
			// Passes the unscaled tile source rect, the combined transform, and the anchor and
			// offset separately.
			g.drawRegion(mImage, tile[0], tile[1], tile[2], tile[3], TRANS_COMBINE[trans][act], x, y, l, t);
		}
	}

	public final int getFrameLeftPos() {
		return mFrameBounds[getSequenceFrame()][2];
	}

	public final int getFrameTopPos() {
		return mFrameBounds[getSequenceFrame()][0];
	}

	public final int getFrameWidth() {
		// Bounds are {top, bottom, left, right}, so width is right minus left.
		return mFrameBounds[getSequenceFrame()][3] - getFrameLeftPos();
	}

	public final int getFrameHeight() {
		return mFrameBounds[getSequenceFrame()][1] - getFrameTopPos();
	}

	public final int getCollidesCount() {
		return mFrameCollides[getSequenceFrame()].length;
	}

	/**
	 * index must be below getCollidesCount for the current frame.
	 */
	public final int getCollidesX(int index) {
		return mFrameCollides[getSequenceFrame()][index][0];
	}

	public final int getCollidesY(int index) {
		return mFrameCollides[getSequenceFrame()][index][1];
	}

	public final int getCollidesWidth(int index) {
		return mFrameCollides[getSequenceFrame()][index][2];
	}

	public final int getCollidesHeight(int index) {
		return mFrameCollides[getSequenceFrame()][index][3];
	}
}
