/*
 * Draws an oval or arc with a fixed size, colour, line thickness and alpha, all read from the
 * object's setup record. The shape is offset by the view-area position and blended with the
 * parent's alpha.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;

/**
 * 画椭圆
 *
 */
public class DrawOval extends BaseDraw
{
    private byte mDrawType; // 画圆弧类型
    private short mAlpha; // 透明度
    private int mColor; // 画圆弧颜色
    private short mWidth; // 宽
    private short mHeight; // 高
    private short mThick; // 线宽

    /**
     * 
     * @param parent 父层
     * @param objId 显示ID
     * @param posId POS索引
     */
    public DrawOval(BaseObj parent, short objId, short posId)
    {
        super(parent, BaseConstants.ClassId.DRAW_OVAL, objId, posId);
    }

    /**
     * Reads the setup fields in this fixed order, with the alignment bytes last.
     */
    @Override
    protected final void initAction()
    {
        AllUseData aud = getSelfData();
        int index = 0;
        mDrawType = aud.getByte(index++);
        mAlpha = aud.getShort(index++);
        mColor = aud.getInt(index++);
        mWidth = aud.getShort(index++);
        mHeight = aud.getShort(index++);
        mThick = aud.getShort(index++);
        super.initAlignType(aud.getByteArray(index++));
    }

    @Override
    protected final void refreshViewAreaWH()
    {
        // The view area is exactly the configured width and height.
        super.refreshViewAreaWH(mWidth, mHeight);
    }

    @Override
    public final void draw(MyGraphics g, int x, int y)
    {
        if (isLive())
        {
            // 加上绝对偏移
            x += mViewArea[0];
            y += mViewArea[1];

            if (!super.isOutScreen(x, y))
            {
                // 先取对象自己的透明度
                int alpha = mAlpha;
                // 是否有父层传入的透明度
                int[] parrentAlpha = mParent.getAlpha();
                // A parent alpha scales a translucent own alpha, e.g. parent 128 and own 100 give
                // 128*100/255 = 50; an opaque own alpha takes the parent's value directly.
                if (parrentAlpha != null)
                {
                    if (mAlpha < BaseConstants.Color.ALPHA_NOT_THROUGH)
                    {
                        alpha = parrentAlpha[0] * mAlpha
                                / 255;
                    } else
                    {
                        alpha = parrentAlpha[0];
                    }
                }

                g.drawOval(mDrawType, alpha, mColor, x, y, mWidth, mHeight,
                        mThick);
                drawTestRect(g, x, y);
                // After translucent drawing, the graphics colour is reset to black.
                if (alpha < BaseConstants.Color.ALPHA_NOT_THROUGH)
                {
                    g.setColor(BaseConstants.Color.BLACK);
                }
            }

        }
    }
}
