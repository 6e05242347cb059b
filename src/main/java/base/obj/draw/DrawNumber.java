/*
 * Renders a non-negative integer, read from game data or from the controller, as a row of sprite
 * frames with one frame per decimal digit; the sprite action index is the digit value. Each draw
 * re-reads the value through refreshNumber. refreshNumber rebuilds the digit array only when the
 * value changes or nothing has been laid out yet, then resizes and re-aligns the view area. Digits
 * are kept ones-first in a fixed array, with -128 marking unused slots, and are painted right to
 * left from the aligned right edge.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.data.BaseGameObjData;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.tools.Tools;

/**
 * 画数字
 *
 */
public class DrawNumber extends DrawSpriteX
{

    /**
     * 最大数字位数
     */
    private final static byte MAX_NUMBER_BIT = 10;
    /**
     * 真实显示数字内容数组
     */
    protected byte[] number = new byte[MAX_NUMBER_BIT];

    /**
     * 补0位
     */
    protected byte supply_bit;

    /**
     * 是否首次画出数字
     */
    private boolean mHaveFirstDrawNumber;

    /**
     * Value currently laid out in number; each new value is compared with it so the array and view
     * area are rebuilt only on change.
     */
    private int mCurrentNumber;
    /**
     * 数值参数
     */
    private int[] mDataParam;
    /**
     * 数值变量对象
     */
    private BaseGameObjData mData;

    /**
     * 
     * @param parent 父层
     * @param objId 显示ID
     * @param posId POS索引
     */
    public DrawNumber(BaseObj parent, short objId, short posId)
    {
        super(parent, BaseConstants.ClassId.DRAW_NUMBER, objId, posId);
    }

    /**
     * Reads the setup record in a fixed order: sprite id, zero-padding width, alignment bytes,
     * then the data-parameter array that locates the value.
     */
    @Override
    protected final void initAction()
    {
        AllUseData data = super.getSelfData();
        int index = 0;
        short spxId = data.getShort(index++);
        mSprite = Tools.getCtrl().createSpx(spxId);
        supply_bit = data.getByte(index++);
        super.initAlignType(data.getByteArray(index++));
        mDataParam = data.getIntArray(index++);
        mData = null;
        // Resolves mData from mDataParam; it may stay null, in which case refreshNumber falls back
        // to the controller.
        update();
        //首次清除数字
        clearNumberArray();
        // mCurrentNumber starts at 0, so this flag forces the first refresh to lay out digits even
        // when the first value is 0.
        mHaveFirstDrawNumber = false;
    }

    @Override
    public final void update()
    {
        mData = Tools.getGameData(mParent, mDataParam);
    }

    /**
     * 清除数字设定
     */
    private final void clearNumberArray()
    {
        // Slots below supply_bit become 0, which pads the number with leading zeros; the rest get
        // the -128 empty marker that getMaxBit and draw stop on. Example: supply_bit 3 gives
        // 0,0,0,-128,...
        mCurrentNumber = 0;
        for (int i = 0; i < number.length; i++)
        {
            if (i < supply_bit)
            {
                number[i] = 0;
            } else
            {
                number[i] = (byte) -128;// 负数
            }
        }
    }

    /**
     * 刷新数字
     * 
     * @param i 新数字
     */
    private final void refreshNumberArray(int i)
    {
        // 负值为0
        if (i < 0)
        {
            // Negatives, including the -1 that refreshNumber passes for an invalid parameter,
            // display as 0.
            i = 0;
        }
        // 首次画出或数值产生变化才重置图片内容
        if (mCurrentNumber != i || !mHaveFirstDrawNumber)
        {
            clearNumberArray();
            mCurrentNumber = i;
            // Digits are written ones-first: 305 yields number[0]=5, number[1]=0, number[2]=3. An
            // int has at most 10 decimal digits, so MAX_NUMBER_BIT slots hold any non-negative
            // value.
            int index = 0;

            // 非个位数
            while (i > 9)
            {
                number[index] = (byte) (i % 10);
                i /= 10;
                index++; // 位数记录
            }

            // 其他个位数情况
            number[index] = (byte) i;

            // 不够得位数补0
            if (supply_bit > 0)
            {
                // Walks down from the highest padded slot, turning empty slots into zeros until it
                // meets a filled digit.
                for (int j = supply_bit - 1; j > 0; j--)
                {
                    if (number[j] == -128)
                    {
                        number[j] = 0;
                    } else
                    {
                        break;
                    }
                }
            }

            mHaveFirstDrawNumber = true;
            // The digit count changes the width, so the size is recomputed first and the position
            // re-aligned after it.
            refreshViewAreaWH();
            refreshViewAreaXY();
        }
    }

    @Override
    protected final void refreshViewAreaXY()
    {
        refreshViewAreaXY(getAlignX(mSprite.getFrameLeftPos()),
                getAlignY(mSprite.getFrameTopPos()));
    }

    /**
     * Example: 3 digits with 12-pixel frames give a width of 36; the height is one frame.
     */
    @Override
    protected final void refreshViewAreaWH()
    {
        // 计算图片内容需要位数，补0的算上
        int maxBit = getMaxBit();
        // 长和宽
        int maxAreaW = maxBit * mSprite.getFrameWidth();
        super.refreshViewAreaWH(maxAreaW, mSprite.getFrameHeight());
    }

    /**
     * 取最大的位数
     * 
     * @return 非空的位数
     */
    private final int getMaxBit()
    {
        // Counts every slot not holding -128, so padding zeros count as digits.
        int maxBit = 0;
        for (int i = 0; i < number.length; i++)
        {
            if (number[i] != -128)
            {
                maxBit++;
            }
        }
        return maxBit;
    }

    /**
     * 刷新数值内容
     */
    private final void refreshNumber()
    {
        // Picks the value by the data object's class id: the whole int, the long narrowed to its
        // low 32 bits, an array element at mDataParam[2], or, for any other class, an indexed int
        // at mDataParam[1].
        if (mData != null)
        {
            int refreshValue = 0;
            // 根据不同数值对象取值
            if (mData.getClassId() == BaseConstants.ClassId.GLOBAL_INT)
            {
                refreshValue = mData.getInt();
            } else if (mData.getClassId() == BaseConstants.ClassId.GLOBAL_LONG)
            {
                refreshValue = (int) mData.getLong();
            } else if (mData.getClassId() == BaseConstants.ClassId.GLOBAL_INT_ARRAY)
            {
                refreshValue = mData.getInt(mDataParam[2]);
            } else
            {
                refreshValue = mData.getInt(mDataParam[1]);
            }

            // 刷新数字内容
            refreshNumberArray(refreshValue);
        } else
        {
            // Without a data object, a -1 in mDataParam[1] marks the value as invalid; it is
            // passed on and clamped to 0.
            if (mDataParam[1] == -1)
            {
                // 无效值，按0显示
                refreshNumberArray(mDataParam[1]);
            } else
            {
                // 从控制器取值
                int tempValue = Tools.getCtrl().getValue(mParent, mDataParam,
                        null);
                // 刷新数字内容
                refreshNumberArray(tempValue);
            }
        }
    }

    @Override
    protected final void drawTestRect(MyGraphics g, int x, int y)
    {
        // The debug outline appears only outside final mode and is shifted by the same alignment
        // as the digits.
        if (!BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE)
        {
            super.drawTestRect(g, getAlignX(x), getAlignY(y));
        }
    }

    @Override
    public final void draw(MyGraphics g, int x, int y)
    {
        // 数字存在
        if (isLive())
        {
            refreshNumber();
            int spriteW = mSprite.getFrameWidth();
            int maxAreaW = this.getW();
            // 取最终绘画位置
            int destX = super.getAlignX(x) + maxAreaW;
            int destY = super.getAlignY(y);

            // The screen test uses the area's left edge, destX minus its width.
            if (!super.isOutScreen(destX - maxAreaW, destY))
            {
                // 画每位数
                for (int i = 0; i < number.length; i++)
                {
                    // 该位数为空
                    if (number[i] == -128) // 负数
                    {
                        // Digits fill ones-first without gaps, so the first empty slot ends the
                        // number.
                        break;
                    } else
                    {
                        mSprite.setAction(number[i], false);
                        mSprite.paint(g, destX - (i + 1) * spriteW, destY);
                    }
                }
                drawTestRect(g, x, y);
            }
        }
    }

    @Override
    public final void onDestroy()
    {
        number = null;
        // 清除图片内容
        if (mSprite != null)
        {
            // Releases the sprite before the parent class cleans up.
            mSprite.onDestroy();
            mSprite = null;
        }
        super.onDestroy();
    }

}
