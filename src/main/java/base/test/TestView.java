/*
 * Draws one text readout chosen by mType: memory, screen resolution, frame timing, or the value of
 * a global variable. It uses its own font, color, position and alignment, and restores the
 * previous font afterwards.
 */
package base.test;

import base.data.AllUseData;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.tools.BaseSystem;
import base.platform.tools.Tools;

public class TestView {
	private short mFontIndex;
	private int mColor;
	private byte mType;
	private int[] mParam;
	private short mX;
	private short mY;
	private byte mAlignX;
	private byte mAlignY;

	/**
	 * Fields are read in a fixed order, one index each: font, color (with alpha added), type,
	 * parameter array, x, y, horizontal alignment and vertical alignment.
	 */
	public TestView(AllUseData rectTmp) {
		int startIndex = 0;
		mFontIndex=rectTmp.getShort(startIndex++);
		mColor=Tools.addColorAlpha(rectTmp.getInt(startIndex++));
		mType=rectTmp.getByte(startIndex++);
		mParam=rectTmp.getIntArray(startIndex++);
		mX=rectTmp.getShort(startIndex++);
		mY=rectTmp.getShort(startIndex++);
		mAlignX=rectTmp.getByte(startIndex++);
		mAlignY=rectTmp.getByte(startIndex++);
		
	}

	/**
	 * 渲染到屏幕
	 * @param g 屏幕引用
	 */
	public final void draw(MyGraphics g) {
		final String CURRENT_MERORY = "当前内存:";
		final String TOTAL_MERORY = "总内存:";
		final String RESOLUTION_0 = "手机屏幕分辨率:";
		final String RESOLUTION_1 = "缩放后分辨率:";
		final String RESOLUTION_2 = "游戏世界分辨率:";
		final String FRAME_SLEEP_TIME = "帧间隔:";
		final String FRAME_SPEND_TIME = "实际消耗:";
		final String MSECOND = " 毫秒";
		final String GLOBAL_INT = "全局int变量";
		final String GLOBAL_INT_ARRAY = "全局int[";

		// The previous font is restored at the end, so drawing that follows is unaffected.
		short preIndex = g.getCurrentFontIndex();// 备份旧字体
		g.setFont(mFontIndex);

		String instruction = null;
		switch (mType) {
		case TYPE_MEMORY:	//内存
			instruction = CURRENT_MERORY + BaseSystem.getUseMemory();
			// A value of 1 in mParam[0] shows total memory; any other value shows used memory.
			if(mParam[0] == 1){
				instruction = TOTAL_MERORY + BaseSystem.getTotalMemory();
			}
			g.drawString(mAlignX, mAlignY, 0xff, mColor,instruction	, mX, mY);	
		break;
		case TYPE_RESOLUTION:	// 分辨率
			// This unlabeled world size is what is drawn when mParam[0] is not 0, 1 or 2.
			instruction = BaseConstants.BaseConfig.SCREEN_W + " * "	+ BaseConstants.BaseConfig.SCREEN_H;
			if (mParam[0] == 0) {
				instruction = RESOLUTION_0 + Tools.getScreenW() + " * "+ Tools.getScreenH();
			} else if (mParam[0] == 1) {
				instruction = RESOLUTION_1 + Tools.getEffectScreenW()+ " * " + Tools.getEffectScreenH();
			} else if (mParam[0] == 2) {
				instruction = RESOLUTION_2 + BaseConstants.BaseConfig.SCREEN_W+ " * " + BaseConstants.BaseConfig.SCREEN_H;
			}
			g.drawString(mAlignX, mAlignY, 0xff, mColor,instruction	, mX, mY);	
		break;
		case TYPE_SPEND_TIME:	// 实际消耗时间；帧间隔
			if (mParam[0] == 0) {
				instruction = FRAME_SLEEP_TIME
						+ Tools.getSurfaceView().getFrameTime() + MSECOND;
			} else if (mParam[0] == 1) {
				instruction = FRAME_SPEND_TIME
						+ Tools.getSurfaceView().getSpendTime() + MSECOND;
			}	
			g.drawString(mAlignX, mAlignY, 0xff, mColor,instruction	, mX, mY);	
		break;
		case TYPE_PROPERTY:		// 全局变量		
			int destValue = 0;
			// mParam[1] selects the global, and for arrays mParam[2] is the element index. For
			// example, an array type with params 4 and 2 draws "全局int[4]变量 2= " followed by that
			// element's value.
			if (mParam[0] == BaseConstants.GLOBAL_TYPE_INT) {	// 全局int变量
				destValue = Tools.getCtrl().getGlobalIntData(mParam[1])
						.getInt();
				instruction = GLOBAL_INT + mParam[1] + " = ";
			} else if (mParam[0] == BaseConstants.GLOBAL_TYPE_INT_ARRAY) {	// 全局int数组中的元素
				destValue = Tools.getCtrl().getGlobalIntArrayData(mParam[1])
						.getInt(mParam[2]);
				instruction = GLOBAL_INT_ARRAY + mParam[1] + "]变量 "+ mParam[2] + "= ";
			}
			instruction += destValue;
			g.drawString(mAlignX, mAlignY, 0xff, mColor,instruction	, mX, mY);	
		break;
		default:
		break;
		}

		g.setFont(preIndex);// 还原旧字体

	}

	/**
	 * These constants match the mType byte read from the data, so the switch cases depend on their
	 * values.
	 */
	private final byte TYPE_MEMORY = 0;
	private final byte TYPE_RESOLUTION = 1;
	private final byte TYPE_SPEND_TIME = 2;
	private final byte TYPE_PROPERTY = 3;
}
