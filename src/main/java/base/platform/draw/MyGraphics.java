/*
 * Wraps an Android Canvas with a shared set of Paint objects so the engine can draw shapes, text
 * and bitmaps through one object. The paints and the current font index are static, so every
 * instance uses and changes the same paints. The paints are built once from a configured font
 * page, but only after the effective screen width is at least 1. A canvas must be handed in with
 * setCanvas before any drawing, measuring or clip call. Most shape methods switch the current
 * paint's style and stroke width and then restore them, but color and alpha changes stay on the
 * paint, and the constructor and onDestroy count instances to decide when the shared paints are
 * released.
 */
package base.platform.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import base.data.AllUseData;
import base.data.LightString;
import base.data.TxtStroke;
import base.platform.tools.Tools;

/**
 * 充当图形上下文的类，Canvas经过此类封装后
 * 才能被引擎使用
 */
public final class MyGraphics {

	/**正在使用的Graphics的数量*/
	private static int mGraphicsNum = 0;
	/**
	 * Per-instance target of every draw and clip call; null until setCanvas and again after
	 * onDestroy.
	 */
	private Canvas mCanvas;
	/**图形上下文可使用的字体数组*/
	private static Paint[] fonts;
	/**当前所使用的字体*/
	private static short mCurrentFontIndex;
	
	/**
	 * Scratch rectangles reused by drawScale and drawRegion to avoid allocating on each draw; they
	 * are static, so all instances share them, and the first constructor creates them.
	 */
	private static Rect mRect; 
	private static RectF mRectF;
	
	/**
	 * Creates the scratch rectangles once, tries to build the shared paints and counts this
	 * instance for onDestroy.
	 */
	public MyGraphics() {
		if(mRect == null) {
			mRect = new Rect();
			mRectF = new RectF();
		}
		initFonts();
		mGraphicsNum ++;
	}
	
	/**
	 * 初始化字体，屏幕宽度无效或字体已初始化时不做处理*/
	public final void initFonts() {
		// An effective width below 1 leaves fonts null, so a later call to initFonts can still
		// build them.
		if(Tools.getEffectScreenW() < 1) {
			return;
		}
		if(fonts == null) {
			initFont();
		}
	}
	
	/**按配置的字体页数据创建字体，每项依次为字号和是否粗体*/
	private final void initFont() {
		// Each entry of the font page holds a size byte and a bold byte. For example, entry {24,
		// 1} gives text size Tools.getScreenExchangeDirection(24) with fake bold on. A bold value
		// other than 0 or 1 leaves the Paint's default.
		short index = Tools.getCtrl().getApkConfig().getFontPage();
		AllUseData data = Tools.getData(index);
		fonts = new Paint[data.getLength()];
		for(int i=0; i<data.getLength(); i++) {
			// Reset for every entry, so each font's bytes are read from its own start.
			int index2 = 0;
			AllUseData font = data.getAllUseData(i);
			byte size = font.getByte(index2 ++);
			byte bold = font.getByte(index2 ++);
			fonts[i] = new Paint();
			fonts[i].setTextSize(Tools.getScreenExchangeDirection(size));
			if(bold == PENG_HUAN_EDITOR_FONT_NORMAL) {
				fonts[i].setFakeBoldText(false);
			} else if(bold == PENG_HUAN_EDITOR_FONT_BOLD){
				fonts[i].setFakeBoldText(true);
			} 
		}
		
		// Selects the first paint; if the font page is empty the array has length 0 and any later
		// paint access throws.
		setFont((short) 0);
	}
	
	public static final byte DEFAULT_ERROR_TXT_SIZE = 36;
	/**游戏启动错误时，字体未初始化，需临时初始化一个字体*/
	private final void initFontWhenStartError() {
		// Fallback for a failed start: one non-bold paint at the scaled size 36, so error text can
		// still be drawn.
		fonts = new Paint[1];
		byte bold = 0;
		fonts[0] = new Paint();
		fonts[0].setTextSize(Tools.getScreenExchangeDirection(DEFAULT_ERROR_TXT_SIZE));
		if(bold == PENG_HUAN_EDITOR_FONT_NORMAL) {
			fonts[0].setFakeBoldText(false);
		}
		setFont((short) 0);
	}
	
	/**字体已初始化时切换到默认字体，否则临时初始化一个字体*/
	public final void initErrorTxtSize() {
		// Keeps configured fonts when they exist and only builds the fallback when none were
		// created.
		if(fonts != null) {
			setFont((short) 0);
		} else {
			initFontWhenStartError();
		}
	}
	
	public final void setCanvas(Canvas c) {
		mCanvas = c;
	}
	
	public final short getCurrentFontIndex() {
		return mCurrentFontIndex;
	}
	
	/**
	 * Not range-checked; an index outside the fonts array throws on the next draw or measure, and
	 * the change applies to all instances because the index is static.
	 */
	public final void setFont(short i) {
		mCurrentFontIndex = i;
	}
	
	public final Canvas getCanvas() {
		return mCanvas;
	}
	
	/**
	 * Each clip getter asks the canvas for fresh bounds, so repeated calls allocate a new Rect
	 * each time.
	 */
	public final int getClipX() {
		return mCanvas.getClipBounds().left;
	}

	public final int getClipY() {
		return mCanvas.getClipBounds().top;
	}

	public final int getClipW() {
		return mCanvas.getClipBounds().width();
	}

	public final int getClipH() {
		return mCanvas.getClipBounds().height();
	}
	
	public final Rect getClipRect() {
		return mCanvas.getClipBounds();
	}
	
	/**
	 * REPLACE discards the current clip instead of intersecting with it; for example setClip(10,
	 * 20, 30, 40) clips to (10,20)-(40,60).
	 */
	public final void setClip(int x, int y, int w, int h) {
		mCanvas.clipRect(x, y, 
				x+w, y+h, Region.Op.REPLACE);
	}
	
	/**
	 * The array is read as {x, y, w, h}.
	 */
	public final void setClipNoMoreThanCurrent(int[] rect) {
		setClipNoMoreThanCurrent(rect[0], rect[1], rect[2], rect[3]);
	}
	
	public final void setClipNoMoreThanCurrent(short[] rect) {
		setClipNoMoreThanCurrent(rect[0], rect[1], rect[2], rect[3]);
	}
	
	/**
	 * Shrinks the request so it does not pass the current clip edges. For example, with clip
	 * (0,0)-(100,100), the request (80, 10, 50, 30) gets w = 100 - 80 = 20 and clips to
	 * (80,10)-(100,40).
	 */
	public final void setClipNoMoreThanCurrent(int x, int y, int w, int h) {
		Rect rclip = mCanvas.getClipBounds();
		if(x < rclip.left) {
			x = rclip.left;
		}
		if(x+w > rclip.left+rclip.width()) {
			w = rclip.left+rclip.width()-x;
		}
		if(y < rclip.top) {
			y = rclip.top;
		}
		if(y+h > rclip.top+rclip.height()) {
			h = rclip.top+rclip.height()-y;
		}
		
		mCanvas.clipRect(x, y, x+w, y+h, Region.Op.REPLACE);
	}
	
	public final void setClip(short[] rect) {
		mCanvas.clipRect(rect[0], rect[1], rect[0]+rect[2], rect[1]+rect[3], Region.Op.REPLACE);
	}
	
	public final void setClip(int[] rect) {
		mCanvas.clipRect(rect[0], rect[1], rect[0]+rect[2], rect[1]+rect[3], Region.Op.REPLACE);
	}
	
	/**
	 * The current paint is also passed to every bitmap draw, so its alpha affects images as well
	 * as text.
	 */
	public Paint getFont() {
		return fonts[mCurrentFontIndex];
	}
	
	public final int getStringWidth(String str) {
		return (int)getFont().measureText(str);
	}
	
	/**
	 * The third argument is a length and is turned into the end index begin+lengh.
	 */
	public final int getStringWidth(String str, int begin, int lengh){
		return (int)getFont().measureText(str, begin, begin+lengh);
	}
	
	/**
	 * Uses the paint's recommended line spacing, not just the glyph height.
	 */
	public final int getStringHeight() {
		return (int)getFont().getFontSpacing();
	}
	
	/**
	 * The ARGB value replaces the paint's alpha too, and it stays set for later draws until
	 * changed again.
	 */
	public final void setColor(int color) {
		fonts[mCurrentFontIndex].setColor(color);
	}
	
	public final void setAlpha(int a) {
		fonts[mCurrentFontIndex].setAlpha(a);
	}
	
	public final int getAlpha() {
		return fonts[mCurrentFontIndex].getAlpha();
	}
	
	/**
	 * lineWidth is a type code 0..5. Types 0 and 1 ignore strokeWidth, so null is accepted there.
	 * Type 2 reads the line width from [0]. Types 3 and 4 read the corner radii from [0] and [1],
	 * and type 5 also reads the line width from [2]. An unknown code draws nothing but still
	 * restores the style.
	 */
	public final void drawRect(byte lineWidth, int color, int x, int y, int w, int h, short[] strokeWidth){
		Paint.Style preStyle = fonts[mCurrentFontIndex].getStyle();
		float preWidth;
		
		switch (lineWidth) {
		case RECT_TYPE_NORMAL:
			fonts[mCurrentFontIndex].setStyle(Style.STROKE);
			drawRectAPI(color, x, y, w, h);
			break;
			
		case RECT_TYPE_FILL:
			fonts[mCurrentFontIndex].setStyle(Style.FILL);
			drawRectAPI(color, x, y, w, h);
			break;
			
		case RECT_TYPE_WIDTH:
			preWidth = fonts[mCurrentFontIndex].getStrokeWidth();
			fonts[mCurrentFontIndex].setStyle(Style.STROKE);
			setStrokeWidth(strokeWidth[0]);
			drawRectAPI(color, x, y, w, h);
			// Restores the previous width right after drawing, so later draws with the shared
			// paint keep their old line width.
			setAbsStrokeWidth(preWidth);
			break;
			
		case RECT_ROUND_TYPE_NORMAL:
			fonts[mCurrentFontIndex].setStyle(Style.STROKE);
			drawRoundRect(color, x, y, w, h, strokeWidth[0], strokeWidth[1]);
			break;	
			
		case RECT_ROUND_TYPE_FILL:
			fonts[mCurrentFontIndex].setStyle(Style.FILL);
			drawRoundRect(color, x, y, w, h, strokeWidth[0], strokeWidth[1]);
			break;
			
		case RECT_ROUND_TYPE_WIDTH:
			preWidth = fonts[mCurrentFontIndex].getStrokeWidth();
			fonts[mCurrentFontIndex].setStyle(Style.STROKE);
			setStrokeWidth(strokeWidth[2]);
			drawRoundRect(color, x, y, w, h, strokeWidth[0], strokeWidth[1]);
			setAbsStrokeWidth(preWidth);
			break;
		}
		
		fonts[mCurrentFontIndex].setStyle(preStyle);
	}
	
	private final void setStrokeWidth(float width) {
		fonts[mCurrentFontIndex].setStrokeWidth(width);
	}
	
	/**使用此方法设置绝对的线宽，
	 * 一般用于设置完strokeWidth后恢复原来的线宽*/
	private final void setAbsStrokeWidth(float width) {
		fonts[mCurrentFontIndex].setStrokeWidth(width);
	}
	
	/**
	 * The alpha is merged into the color by Tools.exchangeColorAlpha before the outline is drawn.
	 */
	public final void drawRect(int a, int color, int x, int y, int w, int h) {
		drawRect(RECT_TYPE_NORMAL, Tools.exchangeColorAlpha(a, color), x, y, w, h, null);
	}
	
	public final void drawRect(int color, int x, int y, int w, int h) {
		drawRect(RECT_TYPE_NORMAL, color, x, y, w, h, null);
	}
	
	public final void fillAlphaRect(int a, int color, int x, int y, int w, int h) {
		fillRect(Tools.exchangeColorAlpha(a, color), x, y, w, h);
	}
	
	public final void fillRect(int color, int x, int y, int w, int h) {
		drawRect(RECT_TYPE_FILL, color, x, y, w, h, null);
	}
	
	/**
	 * Draws with whatever style and stroke width the current paint already has.
	 */
	public final void drawLine(int color, int x1, int y1, int x2, int y2) {
		setColor(color);
		mCanvas.drawLine(x1, y1, x2, y2 ,  fonts[mCurrentFontIndex]);
	}
	
	/**
	 * Covers the full screen size reported by Tools, not the current clip.
	 */
	public final void fillScreen(int color){
		fillAbsRect(color, 0, 0, Tools.getScreenW(), Tools.getScreenH());
	}
	
	public final void drawCircle(int color, int x, int y, int r) {
		Paint.Style preStyle = fonts[mCurrentFontIndex].getStyle();
		fonts[mCurrentFontIndex].setStyle(Style.STROKE);
		drawCircleAPI(color, x, y, r);
		fonts[mCurrentFontIndex].setStyle(preStyle);
	}
	
	public final void drawCircleWidth(int color, int x, int y, int r, int strokeWidth) {
		Paint.Style preStyle = fonts[mCurrentFontIndex].getStyle();
		float preWidth = fonts[mCurrentFontIndex].getStrokeWidth();
		fonts[mCurrentFontIndex].setStyle(Style.STROKE);
		setStrokeWidth(strokeWidth);
		drawCircleAPI(color, x, y, r);
		setAbsStrokeWidth(preWidth);
		fonts[mCurrentFontIndex].setStyle(preStyle);
	}
	
	private final void fillCircle(int color, int x, int y, int r) {
		Paint.Style preStyle = fonts[mCurrentFontIndex].getStyle();
		fonts[mCurrentFontIndex].setStyle(Style.FILL);
		drawCircleAPI(color, x, y, r);
		fonts[mCurrentFontIndex].setStyle(preStyle);
	}
	
	/**
	 * Any type other than RECT_TYPE_NORMAL fills the circle.
	 */
	public final void drawCircle(byte type, int color, int x, int y, int r) {
		switch (type) {
		case RECT_TYPE_NORMAL:
			drawCircle(color, x, y, r);
			break;
		default:
			fillCircle(color, x, y, r);
			break;
		}
	}
	
	/**
	 * Reads the radius at param[i]. Type 2 also reads the line width at param[i+1] and returns the
	 * index of that last entry, not the one after it. For example, i=3 with type 2 uses param[3]
	 * and param[4] and returns 4. Other types return i unchanged.
	 */
	public final int drawCircleWidth(byte type, int color, int x, int y, short[] param, int i) {
		switch (type) {
		case RECT_TYPE_NORMAL:
			drawCircle(color, x, y, param[i]);
			break;
		case RECT_TYPE_FILL:
			fillCircle(color, x, y, param[i]);
			break;
		case RECT_TYPE_WIDTH:
			// Java evaluates the arguments left to right, so param[i++] gives the radius and i
			// already points at the width when param[i] is read.
			drawCircleWidth(color, x, y, param[i++], param[i]);
			break;
		}
		
		return i;
	}
	
	public final void drawCircleWidth(byte type, int color, int x, int y, int r, int strokeWidth) {
		switch (type) {
		case RECT_TYPE_NORMAL:
			drawCircle(color, x, y, r);
			break;
		case RECT_TYPE_FILL:
			fillCircle(color, x, y, r);
			break;
		case RECT_TYPE_WIDTH:
			drawCircleWidth(color, x, y, r, strokeWidth);
			break;
		}
	}
	
	private final void drawAbsRectAPI(int color, int x, int y, int w, int h) {
		setColor(color);
		mCanvas.drawRect(x , y , x+w , y+h , fonts[mCurrentFontIndex]);
	}
	
	public final void fillAbsRect(int color, int x, int y, int w, int h) {
		drawAbsRect(RECT_TYPE_FILL, color, x, y, w, h, 0);
	}

	/**
	 * 绘制绝对矩形
	 * RECT_TYPE_NORMAL				0
	 * RECT_TYPE_FILL				1
	 * RECT_TYPE_WIDTH 				2*/
	public final void drawAbsRect(byte type, int color, 
			int x, int y, int w, int h, int strokeWidth) {
		// Unlike drawRect, each case restores the style itself, so an unknown type leaves the
		// paint untouched.
		float preWidth;
		Paint.Style preStyle = fonts[mCurrentFontIndex].getStyle();
		switch (type) {
		case RECT_TYPE_NORMAL:
			fonts[mCurrentFontIndex].setStyle(Style.STROKE);
			drawAbsRectAPI(color, x, y, w, h);
			fonts[mCurrentFontIndex].setStyle(preStyle);
			break;
			
		case RECT_TYPE_FILL:
			fonts[mCurrentFontIndex].setStyle(Style.FILL);
			drawAbsRectAPI(color, x, y, w, h);
			fonts[mCurrentFontIndex].setStyle(preStyle);
			break;
			
		case RECT_TYPE_WIDTH:
			preWidth = fonts[mCurrentFontIndex].getStrokeWidth();
			fonts[mCurrentFontIndex].setStyle(Style.STROKE);
			setStrokeWidth(strokeWidth);
			drawAbsRectAPI(color, x, y, w, h);
			setAbsStrokeWidth(preWidth);
			fonts[mCurrentFontIndex].setStyle(preStyle);
			break;
		}
	}
	
	private final void drawRectAPI(int color, int x, int y, int w, int h) {
		setColor(color);
		mCanvas.drawRect(x , y , x+w , y+h , fonts[mCurrentFontIndex]);
	}
	
	/**
	 * Uses the paint's current style as it is; drawRect sets stroke or fill before calling this.
	 */
	public final void drawRoundRect(int color, int x, int y, int w, int h, int rou_w, int rou_h) {
		drawRoundRectAPI(color, x, y, w, h, rou_w, rou_h);
	}
	
	private final void drawRoundRectAPI(int color, int x, int y, int w, int h, int rou_w, int rou_h) {
		setColor(color);
		// Allocates a new RectF on every call, unlike drawScale and drawRegion, which reuse the
		// shared scratch rectangles.
		RectF r = new RectF(x , y , x+w , y+h);
		mCanvas.drawRoundRect(r, rou_w, rou_h,  fonts[mCurrentFontIndex]);
	}
	
	private final void drawCircleAPI(int color, int x, int y, int r) {
		setColor(color);
		mCanvas.drawCircle(x, y, r, fonts[mCurrentFontIndex]);
	}
	
	/**
	 * RECT_TYPE_NORMAL			0
	 * RECT_TYPE_FILL			1
	 * RECT_TYPE_WIDTH          2
	 * @param type		RECT_TYPE_NORMAL，RECT_TYPE_FILL，RECT_TYPE_WIDTH
	 * @param a			0~255
	 * @param color		颜色值
	 * @param x			图形的x坐标
	 * @param y			图形的y坐标
	 * @param w			图形的宽
	 * @param h			图形的高
	 * @param width 	RECT_TYPE_WIDTH时的线宽
	 */
	public final void drawOval(byte type, int a, int color, int x, int y, int w, int h,
							int width) {
		// Merges the alpha argument into the color once, before the style switch.
		color = Tools.exchangeColorAlpha(a, color);
		float preWidth;
		// As in drawRect, the previous style is restored after the switch.
		Paint.Style preStyle = fonts[mCurrentFontIndex].getStyle();
		switch (type) {
		case RECT_TYPE_NORMAL:
			fonts[mCurrentFontIndex].setStyle(Style.STROKE);
			drawOvalAPI(color, x, y, w, h);
			break;
			
		case RECT_TYPE_FILL:
			fonts[mCurrentFontIndex].setStyle(Style.FILL);
			drawOvalAPI(color, x, y, w, h);
			break;
			
		case RECT_TYPE_WIDTH:
			preWidth = fonts[mCurrentFontIndex].getStrokeWidth();
			fonts[mCurrentFontIndex].setStyle(Style.STROKE);
			setStrokeWidth(width);
			drawOvalAPI(color, x, y, w, h);
			setAbsStrokeWidth(preWidth);
			break;
		}
		fonts[mCurrentFontIndex].setStyle(preStyle);
	}
	
	private final void drawOvalAPI(int color, final int x, 
			final int y, final int w, final int h) {
		setColor(color);
		RectF rect = new RectF(x, y, x + w, y + h);
		mCanvas.drawOval(rect, fonts[mCurrentFontIndex]);
	}
	
	private final void drawOvalAPI(int color, final int x, 
			final int y, final int w, final int h, final int width) {
		setColor(color);
		RectF rect = new RectF(x, y, x + w, y + h);
		mCanvas.drawOval(rect, fonts[mCurrentFontIndex]);
	}

	/**
	 * Each line is drawn left and top aligned at y + disY*i, with the same stroke.
	 */
	public final void drawStrArray(int a, int color, String[] str,
			TxtStroke stroke, int x, int y, int disY) {
		for (int i = 0; i < str.length; i++) {
			drawStrOnScreen(STRING_ALIGN_X_LEFT, 
					STRING_ALIGN_Y_TOP, a, color, str[i], stroke,  
					x, y + disY * i, disY);
		}
	}
	
	/**@param disY 每一行字的间隙*/
	public final void drawLightStrArray(byte align_X, byte align_Y,
			int a, int color, String[] str, TxtStroke stroke,
			LightString[][] lightStrs, int x, int y, int disY) {
		// The full lines are drawn first, then the highlights on top. lightStrs is indexed by
		// line, so it must not have more rows than str, and a null row means that line has no
		// highlight.
		drawStrArray(align_X, align_Y, a, color, str, stroke, x, y, disY);
		
		for (int i = 0; i < lightStrs.length; i++) {
			if(lightStrs[i] != null) {
				int disY_ = y + disY * i;
				for(int j=0 ; j<lightStrs[i].length ; j++) {
					// Alignment is worked out from the whole line str[i], so a highlight gets the
					// same shift as its line and is then moved by its own disX inside it. It uses
					// its own color but the same alpha and stroke.
					drawStrOnScreen(align_X, align_Y, a, lightStrs[i][j].getColor(), 
							str[i], lightStrs[i][j].getLightStr(), 
							stroke, x + lightStrs[i][j].getDisX(), disY_, disY);
				}
			}
		}
	}
	
	public final void drawLightStrArray(int a, int color, 
			TxtStroke stroke, String[] str, LightString[][] lightStrs,
			int x, int y, int disY) {
		drawLightStrArray(STRING_ALIGN_X_LEFT, STRING_ALIGN_Y_TOP, a, color, str, 
				stroke, lightStrs, x, y, disY);
	}
	
	public final void drawStrArray(int a, int color, String[] str,
			int x, int y, int disY) {
		for (int i = 0; i < str.length; i++) {
			drawStrOnScreen(a, color, str[i], x, y + disY * i, disY);
		}
	}

	public final void drawStrArray(byte align_X, byte align_Y,
			int a, int color, String[] str, TxtStroke stroke,
			int x, int y, int disY) {		
		for (int i = 0; i < str.length; i++) {
			int disY_ = y + disY * i;
			drawStrOnScreen(align_X, align_Y, a, color, str[i], 
					stroke, x, disY_, disY);
		}
	}

	public final void drawStrArray(byte align_X, byte align_Y,
			int a, int color, String[] str, int x, int y, int disY) {
		
		for (int i = 0; i < str.length; i++) {
			int disY_ = y + disY * i;
			drawStrOnScreen(align_X, align_Y, a, color, str[i], x, disY_, disY);
		}
	}
	
	public final void drawString(int a, int color, String str, int x ,int y) {
		drawStrOnScreen(a, color, str, x, y, getStringHeight());
	}

	public final void drawString(byte align_X, byte align_Y, int a, 
			int color, String str, int x ,int y) {
		drawStrOnScreen(align_X, align_Y, a, color, str, x, y, getStringHeight());
	}

	public final void drawString(byte align_X, byte align_Y,
			int a, int color, long value, int x, int y, int disY) {
		drawString(align_X, align_Y, a, color, String.valueOf(value), x, y);
	}
	
	private final void drawStrOnScreen(int a, int color, String str,
			int x, int y, int disY) {
		drawStrOnScreen(STRING_ALIGN_X_LEFT, STRING_ALIGN_Y_TOP, a, color, str, x, y, disY);
	}
	
	/**
	 * lineSring decides the alignment shift while str is the text actually drawn, which lets a
	 * highlight share its line's position. The vertical shift uses disY as the line height.
	 */
	private final void drawStrOnScreen(byte align_X, byte align_Y,
			int a, int color, String lineSring, final String str, TxtStroke stroke, 
			int x, int y, int disY) {	
		
		switch (align_X) {
		case STRING_ALIGN_X_MID:
			x -= getStringWidth(lineSring)/2;
			break;
			
		case STRING_ALIGN_X_RIGHT:
			x -= getStringWidth(lineSring);
			break;
		}
		
		switch (align_Y) {
		case STRING_ALIGN_Y_MID:
			y -= disY/2;
			break;
			
		case STRING_ALIGN_Y_BOTTOM:
			y -= disY;
			break;
		}
		// ascent() is negative, so subtracting it moves the top-aligned y down to the baseline.
		// For example, y=100 with bottom alignment and disY=30 becomes 70, and an ascent of -25
		// gives a baseline at 95.
		y -= fonts[mCurrentFontIndex].ascent();
		
		// No color equals this start value, so the first color is always set.
		long preColor = Long.MIN_VALUE;
		// Each stroke entry draws one copy of the text at its disXY offset before the main text,
		// so the copies sit underneath it.
		if(stroke != null) {
			int[][] param = stroke.getStrokeParam();
			short[][] disXY = stroke.getDisXY();
			
			for(int i=0 ; i<param.length ; i++) {
				int a_= param[i][0];
				// When the caller's alpha is below 255, each stroke alpha is scaled by it; for
				// example, 200 with a=128 gives 200*128/255 = 100.
				if(a < MAX_PIXEL_ALPHA_VALUE) {
					a_ = (a_*a)/MAX_PIXEL_ALPHA_VALUE;
				}
				int color_ = Tools.exchangeColorAlpha(a_ , param[i][1]);
				
				// Calls setColor only when the color changes, so stroke layers of one color set it
				// once.
				if(color_ != preColor) {
					setColor(color_);
					preColor = color_;
				}
				mCanvas.drawText(str, disXY[i][0]+x, disXY[i][1]+y, fonts[mCurrentFontIndex]);
			}
		}
		
		color = Tools.exchangeColorAlpha(a , color);
		// Skips setColor when the last stroke layer already used the final color; the paint keeps
		// this color after the method returns.
		if(preColor != color) {
			setColor(color);
		}
		mCanvas.drawText(str, x, y, fonts[mCurrentFontIndex]);
	}
	
	private final void drawStrOnScreen(byte align_X, byte align_Y,
			int a, int color, String str, TxtStroke stroke, 
			int x, int y, int disY) {
		drawStrOnScreen(align_X, align_Y, a, color, str, str, stroke, x, y, disY);
	}
	
	private final void drawStrOnScreen(byte align_X, byte align_Y,
			int a, int color, String str, int x, int y, int disY) {		
		drawStrOnScreen(align_X, align_Y, a, color, str, null, x, y, disY);
	}
	
	/**
	 * Image draws use the current paint, so an alpha left by an earlier setColor or setAlpha also
	 * fades the bitmap.
	 */
	public final void drawImage(BufferImage image, int x, int y) {
		drawImage(image.getBufferImage(), x, y);
	}
	
	public final void drawImage(BaseImage image, int x, int y) {
		drawImage(image.getImage(), x, y);
	}
	
	public final void drawImage(BaseImage image) {
		drawImage(image.getImage(),0, 0);
	}
	
	public final void drawImage(BufferImage image) {
		drawImage(image.getBufferImage());
	}
	
	public final void drawImage(Bitmap scr, int x, int y) {		
		mCanvas.drawBitmap(scr, x, y, fonts[mCurrentFontIndex]);
	}
	
	/**x,y为绝对坐标*/
	public final void drawAbsImage(BaseImage scr, int x, int y) {
		drawAbsImage(scr.getImage() , x, y);
	}
	
	public final void drawAbsImage(Bitmap scr, int x, int y) {
		mCanvas.drawBitmap(scr, x, y, fonts[mCurrentFontIndex]);
	}
	
	public final void drawImage(BaseImage img, Matrix m) {
		mCanvas.drawBitmap(img.getImage(), m, fonts[mCurrentFontIndex]);
	}

	/**
	 * Scales the image around the anchor point (x+anchor_x, y+anchor_y), which stays in place. For
	 * example, width 100 with anchor_x 50 and scale 2 gives w=200 and disX=-50, so the left edge
	 * moves 50 left and x+50 still maps to the same image point. The int casts round toward zero.
	 */
	public final void drawScale(BaseImage scr, int x, int y, float fScaleX,
			float fScaleY, int anchor_x, int anchor_y) {
		
		// 源矩形
		int w = scr.getWidth();
		int h = scr.getHeight();
		int disX = -anchor_x;
		int disY = -anchor_y;

		// 目标矩形
		w = (int) (w * fScaleX);
		disX = (int) (disX * (fScaleX - 1));
		h = (int) (h * fScaleY);
		disY = (int) (disY * (fScaleY - 1));

		x += disX;
		y += disY;		
		
		mRect.set(0, 0, scr.getWidth(), scr.getHeight());
		mRectF.set(x, y, x + w, y + h);
		mCanvas.drawBitmap(scr.getImage(), mRect, mRectF, fonts[mCurrentFontIndex]);
	}

	/**
	 * The anchor is added to the destination first. Any transform other than TRANS_MIRROR copies
	 * the source region one to one, without scaling.
	 */
	public final void drawRegion(BaseImage image, int x_src,
		int y_src, int width, int height, int transform, int x_dest, int y_dest, int anchor_x, int anchor_y) {

		//下面进行变换区域裁剪
		x_dest += anchor_x;
		y_dest += anchor_y;
		
		if (transform != TRANS_MIRROR) {//普通裁剪模式
			//源图中的裁剪区域
			mRect.set(x_src, y_src, x_src + width, y_src + height);
			//要画在屏幕上的矩形
			mRectF.set(x_dest, y_dest, x_dest + width, y_dest + height);			
			//普通裁剪模式
			mCanvas.drawBitmap(image.getImage(), mRect, mRectF, fonts[mCurrentFontIndex]);			
		}else{//镜像模式：水平翻转画布后按裁剪区域绘制
			// save() lets restore() undo the mirror scale and the extra clip together.
			mCanvas.save();
			// Scaling by -1 around x_dest maps a point X to 2*x_dest - X, which flips the canvas
			// horizontally.
			mCanvas.scale(-1, 1, x_dest, y_dest);
			// In the flipped space x_dest-width maps to x_dest+width on screen, so the mirrored
			// region covers the same x_dest..x_dest+width span as the plain copy.
			x_dest -= width;
			boolean preAntiAlias = fonts[mCurrentFontIndex].isAntiAlias();
			// Anti-aliasing is turned on only for the mirrored draw and set back to its old value
			// after restore().
			fonts[mCurrentFontIndex].setAntiAlias(true);
			mCanvas.clipRect(x_dest, y_dest, x_dest+width, y_dest+height);
			// The whole bitmap is drawn offset by -x_src,-y_src, and the clip above limits the
			// output to the selected region. restore() afterwards undoes the scale and the clip,
			// and the shared paint gets its anti-alias flag back.
			mCanvas.drawBitmap(image.getImage(), x_dest-x_src, y_dest-y_src, fonts[mCurrentFontIndex]);
			mCanvas.restore();
			fonts[mCurrentFontIndex].setAntiAlias(preAntiAlias);
		}
	}
	
	/**
	 * Bold flags read from the second byte of each font page entry.
	 */
	public final static byte PENG_HUAN_EDITOR_FONT_NORMAL = 	0;
	public final static byte PENG_HUAN_EDITOR_FONT_BOLD = 		1;
	
	/**
	 * Codes 0 to 2 are shared by the rectangle, circle and oval methods; codes 3 to 5 are only
	 * handled by the rectangle dispatch in drawRect.
	 */
	public final static byte RECT_TYPE_NORMAL = 				0;
	public final static byte RECT_TYPE_FILL = 					1;
	public final static byte RECT_TYPE_WIDTH = 					2;
	public final static byte RECT_ROUND_TYPE_NORMAL = 			3;
	public final static byte RECT_ROUND_TYPE_FILL = 			4;
	public final static byte RECT_ROUND_TYPE_WIDTH = 			5;
	
	public final static byte STRING_ALIGN_X_LEFT = 				0;
	public final static byte STRING_ALIGN_X_MID = 				1;
	public final static byte STRING_ALIGN_X_RIGHT = 			2;
	public final static byte STRING_ALIGN_Y_TOP = 				0;
	public final static byte STRING_ALIGN_Y_MID = 				1;
	public final static byte STRING_ALIGN_Y_BOTTOM = 			2;
	
	/**
	 * Full opacity; stroke alphas are scaled only when the text alpha is below this value.
	 */
	public final static int  MAX_PIXEL_ALPHA_VALUE = 			0xff;
	
    /**
     * The only transform drawRegion treats specially.
     */
    public final static byte TRANS_MIRROR =						2;
	
	/**
	 * Drops this instance's canvas. The shared paints are released only when the count reaches
	 * zero, and a later constructor builds them again through initFonts.
	 */
	public final void onDestroy() {
		mCanvas = null;
		if (fonts != null) {
			mGraphicsNum--;
			if(mGraphicsNum == 0) {	
				for(int i=0 ; i<fonts.length ; i++) {
					fonts[i] = null;
				}
				fonts = null;
			}
		}
	}
}
