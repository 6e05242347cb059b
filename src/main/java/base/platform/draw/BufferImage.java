/*
 * Pairs an off-screen BaseImage with a MyGraphics whose Canvas draws into that image's bitmap, so
 * drawing through getBufferGraphics changes the pixels that getBufferImage returns. onDestroy
 * releases the graphics first, then frees the image at once whatever its use count; the null
 * checks make a second call do nothing.
 */
package base.platform.draw;

import android.graphics.Canvas;

/************************************************************
* 缓冲图片及其绘图对象
************************************************************/

public class BufferImage {

	private BaseImage mBufferImg;
	private MyGraphics mBufferGraphics;

	/**
	 * 传入图片的宽和高，就产生缓冲图片 *
	 */
	public BufferImage(final int w, final int h) {

		// The two-argument form always gives an opaque RGB_565 buffer; the three-argument form
		// lets the caller ask for alpha.
		mBufferImg = new BaseImage(w, h, false);
		mBufferGraphics = new MyGraphics();
		Canvas c = new Canvas();
		c.setBitmap(mBufferImg.getImage());
		mBufferGraphics.setCanvas(c);

	}

	public BufferImage(final int w, final int h, boolean _albph) {

		mBufferImg = new BaseImage(w, h, _albph);
		mBufferGraphics = new MyGraphics();
		Canvas c = new Canvas();
		c.setBitmap(mBufferImg.getImage());
		mBufferGraphics.setCanvas(c);

	}

	/**
	 * 获得缓冲图片的宽 *
	 */
	public final int getW() {
		return mBufferImg.getWidth();
	}

	/**
	 * 获得缓冲图片的高 *
	 */
	public final int getH() {
		return mBufferImg.getHeight();
	}

	public final BaseImage getBufferImage() {
		return mBufferImg;
	}

	public final MyGraphics getBufferGraphics() {
		return mBufferGraphics;
	}

	public final void onDestroy() {
		if (mBufferGraphics != null) {
			mBufferGraphics.onDestroy();
			mBufferGraphics = null;
		}
		if (mBufferImg != null) {
			mBufferImg.onDestroy(true);
			mBufferImg = null;
		}
	}

}
