/*
 * Draws a single image that the controller creates from a resource id in the stored data, with the
 * view box sized to the image. Drawing is skipped for dead or off-screen parts. Destroying the
 * part releases the image before the base cleanup.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.BaseImage;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

public class DrawImage extends BaseDraw {

	private BaseImage mImage;

	public DrawImage(BaseObj parrent, short pageId, short rowId) {
		super(parrent, BaseConstants.ClassId.DRAW_IMG, pageId, rowId);
	}

	@Override
	protected final void initAction() {
		AllUseData l_data = super.getSelfData();
		int l_off = 0;
		short res = l_data.getShort(l_off++);
		super.initAlignType(l_data.getByteArray(l_off++));
		// The image must exist before initDisXY runs, since refreshViewAreaWH reads its width and
		// height.
		mImage = Tools.getCtrl().createImage(res);
		Tools.println("DrawImage init " + res + " " + mImage);
	}

	@Override
	protected final void refreshViewAreaWH() {
		super.refreshViewAreaWH(mImage.getWidth(), mImage.getHeight());
	}

	public final BaseImage getImage() {
		return mImage;
	}

	@Override
	public final void draw(MyGraphics g, int parrentX, int parrentY) {
		if (!super.isLive()) {
			return;
		}
		int left = parrentX + mViewArea[0];
		int top = parrentY + mViewArea[1];
		if (super.isOutScreen(left, top)) {
			return;
		}
		g.drawImage(mImage, left, top);
		drawTestRect(g, left, top);
	}

	@Override
	public final void onDestroy() {
		if (mImage != null) {
			// The field is cleared after release, so a second destroy skips this step.
			mImage.onDestroy(false);
			mImage = null;
		}
		super.onDestroy();
	}

}
