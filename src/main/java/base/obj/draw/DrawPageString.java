/*
 * Lays a text resource out as pages of lines that fit a fixed box and draws one page, optionally
 * with inline variable substitution and highlighted spans. update fetches the text and replaces
 * variable segments when the variable bit is set. refreshLightAbout then collects highlight spans,
 * strips their flags, splits the text in the object's font and maps each span onto the line it
 * falls on. draw renders the page at mPageIndex, aligned vertically by that page's measured
 * height. mContent and mLightStr share the same page and line indexing, so they are rebuilt
 * together.
 */
package base.obj.draw;

import base.data.AllUseData;
import base.data.LightString;
import base.data.TxtStroke;
import base.obj.BaseObj;
import base.platform.BaseConstants;
import base.platform.draw.MyGraphics;
import base.platform.tools.BaseMath;
import base.platform.tools.Tools;

import java.util.ArrayList;

/**
 * 绘画带分页得字符串
 *
 */
public class DrawPageString extends BaseDraw
{
    /**
     * 高亮
     */
    private static final byte BIT_LIGHT = 0;
    /**
     * 变量
     */
    private static final byte BIT_VARIATE = 1;

    /**
     * Index of the text resource that update fetches.
     */
    private short mStrIndex;
    private int mColor;
    /**
     * Font used both to split the text and to draw it, so line measurements match rendering.
     */
    private short mFontIndex;
    /**
     * Stroke for normal text; highlights use the stroke from mStrokeIndex instead.
     */
    private TxtStroke mStroke;
    /**
     * Box width passed to the line splitter; together with mH it is also the view-area size.
     */
    private short mW;
    private short mH;
    /**
     * 行间距
     */
    private short mDisRowH;
    /**
     * 当前页索引
     */
    private int mPageIndex;
    /**
     * 分页字符串
     */
    private String[][] mContent;

    /**
     * 高亮与变量标志位
     */
    private byte mLightOrVariate;
    /**
     * Highlight colour; Tools.addColorAlpha is applied to it when spans are built.
     */
    private int mLightColor;
    private short mStrokeIndex;
    /**
     * 高亮数据
     */
    private LightString[][][] mLightStr;

    /**
     * 
     * @param parent 父层
     * @param objId 显示ID
     * @param posId POS索引
     */
    public DrawPageString(BaseObj parent, short objId, short posId)
    {
        super(parent, BaseConstants.ClassId.DRAW_STRING, objId, posId);
    }

    /**
     * Reads the setup fields in a fixed order ending with the alignment bytes, starts at page 0
     * and builds the content through update.
     */
    @Override
    protected final void initAction()
    {
        AllUseData data = getSelfData();
        int index = 0;
        mStrIndex = data.getShort(index++);
        mColor = data.getInt(index++);
        mFontIndex = data.getShort(index++);
        mStroke = Tools.getCtrl().getStroke(data.getShort(index++));
        mW = data.getShort(index++);
        mH = data.getShort(index++);
        mDisRowH = data.getShort(index++);
        // 高亮与变量标志位
        mLightOrVariate = data.getByte(index++);
        mLightColor = data.getInt(index++);
        mStrokeIndex = data.getShort(index++);

        super.initAlignType(data.getByteArray(index++));
        // 初始设定
        mPageIndex = 0;

        update();
    }

    @Override
    protected final void refreshViewAreaXY()
    {
        // The view area is aligned from the object's origin.
        refreshViewAreaXY(getAlignX(0), getAlignY(0));
    }

    @Override
    protected final void refreshViewAreaWH()
    {
        super.refreshViewAreaWH(mW, mH);
    }

    @Override
    protected final int getAlignY(int y)
    {
        return super.getAlignY(y);
    }

    @Override
    public final void update()
    {
        // Variables are substituted before highlights are parsed, so highlight indices and page
        // breaks reflect the final text.
        String str = Tools.getCtrl().getTotalString(mStrIndex);
        str = exchangeSourceStr(str);
        refreshLightAbout(str);
    }

    /**
     * 刷新高亮相关
     * 
     * @param str
     */
    private final void refreshLightAbout(String str)
    {
        // Span start indices are computed on the flagged text, with flags and line breaks not
        // counted.
        ArrayList<LightString> lightStr = initLightStr(str);
        // 高亮不为空，则去掉高亮标签
        if (lightStr != null)
        {
            // 分割前，去掉高亮标签
            int start = str.indexOf(BaseConstants.BaseConfig.LIGHT_STR_START_FLAG);
            int end = str.substring(start + 1).indexOf(BaseConstants.BaseConfig.LIGHT_STR_END_FLAG)
                    + start + 1;
            // Each pass drops one character at the start flag and one at the matching end flag,
            // then searches the shortened string again; the end search begins after the start,
            // which keeps the two flags paired.
            while (start >= 0)
            {
                str = str.substring(0, start) + str.substring(start + 1, end)
                        + str.substring(end + 1);
                start = str.indexOf(BaseConstants.BaseConfig.LIGHT_STR_START_FLAG);
                end = str.substring(start + 1).indexOf(BaseConstants.BaseConfig.LIGHT_STR_END_FLAG)
                        + start + 1;
            }
        }

        // 创建字符串数组
        MyGraphics g = Tools.getSurfaceView().getGraphics();
        // The shared graphics font is switched for measuring and restored at the end, so its state
        // is unchanged for later drawing.
        short preFont = g.getCurrentFontIndex();
        g.setFont(mFontIndex);

        // mContent is indexed [page][line]; the row pitch is the string height plus the extra row
        // gap.
        mContent = Tools.splitString(str, mW, mH, g.getStringHeight()
                + mDisRowH);
        // An empty span list still builds mLightStr with every line entry null, so draw takes the
        // highlight path.
        if (lightStr != null)
        {
            // 每页首字符开始索引值
            int[] pageStartStringIndex = new int[mContent.length];
            // First pass stores the character count up to the end of each page.
            for (int i = 0; i < pageStartStringIndex.length; i++)
            {
                // Example: pages of 30, 25 and 10 characters give totals of 30, 55 and 65.
                int strLen = i > 0 ? pageStartStringIndex[i - 1] : 0;
                for (int j = 0; j < mContent[i].length; j++)
                {
                    strLen += mContent[i][j].length();
                }
                pageStartStringIndex[i] = strLen;
            }
            // 整体后移一位
            for (int i = pageStartStringIndex.length - 1; i >= 0; i--)
            {
                // Shifting right turns the totals into page start offsets: 30, 55, 65 become 0,
                // 30, 55.
                if (i > 0)
                {
                    pageStartStringIndex[i] = pageStartStringIndex[i - 1];
                } else
                {
                    pageStartStringIndex[i] = 0;
                }
            }

            // mLightStr is indexed [page][line][span], parallel to mContent.
            mLightStr = new LightString[mContent.length][][];// 每页的内容
            for (int i = 0; i < mContent.length; i++)
            {
                // 该页首个字符串首字符对应的索引值
                int start = pageStartStringIndex[i];
                mLightStr[i] = new LightString[mContent[i].length][];
                for (int j = 0; j < mContent[i].length; j++)
                {
                    // 必须先统计高亮start在哪个返回范围内
                    int count = 0;
                    // A span counts when it overlaps the line's index range [start, start + line
                    // length] with both ends inclusive, so a span that only touches either edge is
                    // included.
                    for (int k = 0; k < lightStr.size(); k++)
                    {
                        LightString light = lightStr.get(k);
                        if (light
                                .getStartIndex() <= mContent[i][j].length()
                                        + start
                                && light.getStartIndex()
                                        + light.getLightStr().length() >= start)
                        {
                            count++;
                        }
                    }

                    if (count > 0)
                    {
                        // 该行高亮信息
                        mLightStr[i][j] = new LightString[count];
                        // 重新获取
                        int count1 = 0;
                        int disIdx;
                        // This pass repeats the same test, so it meets exactly count spans; each
                        // falls into one of the branches below that adds an entry, so every slot
                        // is filled.
                        for (int k = 0; k < lightStr.size(); k++)
                        {
                            LightString light = lightStr.get(k);
                            if (light
                                    .getStartIndex() <= mContent[i][j].length()
                                            + start
                                    && light.getStartIndex()
                                            + light.getLightStr().length() >= start)
                            {
                                // 差距值
                                disIdx = light.getStartIndex() - start;

                                // start在该范围内
                                if (light.getStartIndex()
                                        + light.getLightStr()
                                                .length() <= mContent[i][j].length()
                                                        + start
                                        && start <= light.getStartIndex())
                                {
                                    // A span wholly inside the line keeps its full text and is
                                    // placed at the pixel width of the line text before it.
                                    mLightStr[i][j][count1++] = new LightString(
                                            light.getLightStr(),
                                            light.getStartIndex(),
                                            light.getColor(), light.getStroke(),
                                            g.getStringWidth(mContent[i][j]
                                                    .substring(0, disIdx)));
                                } else
                                {
                                    // 该内容截取长度
                                    if (light.getStartIndex()
                                            + light.getLightStr()
                                                    .length() > mContent[i][j].length()
                                                            + start)
                                    {
                                        // 内容大于该页起始值
                                        // A highlight begun on an earlier line covers this whole
                                        // line, wherever it ends.
                                        if (start >= light
                                                        .getStartIndex())
                                        {
                                            // Example: a line covering indices 30..50 and a span
                                            // covering 20..60 keep span characters 10 to 30, drawn
                                            // at offset 0.
                                            mLightStr[i][j][count1++] = new LightString(
                                                    light.getLightStr()
                                                            .substring(start
                                                                    - light.getStartIndex(),
                                                                    start
                                                                            - light.getStartIndex()
                                                                            + mContent[i][j]
                                                                                    .length()),
                                                    light.getStartIndex(),
                                                    light.getColor(),
                                                    light.getStroke(), 0);
                                        } else
                                        {
                                            int len = light.getStartIndex()
                                                    + light.getLightStr()
                                                            .length() - start
                                                    - mContent[i][j].length();
                                            mLightStr[i][j][count1++] = new LightString(
                                                    light.getLightStr()
                                                            .substring(0,
                                                                    light.getLightStr()
                                                                            .length()
                                                                            - len),
                                                    light.getStartIndex(),
                                                    light.getColor(),
                                                    light.getStroke(),
                                                    g.getStringWidth(mContent[i][j]
                                                            .substring(0,
                                                                    disIdx)));
                                        }
                                    } else
                                    {
                                        if (start > light.getStartIndex())
                                        {
                                            // The span began on an earlier line and ends in this
                                            // one, so only its tail from this line's start is
                                            // kept, at offset 0; e.g. line start 30 and span
                                            // 25..35 keep the last 5 characters.
                                            mLightStr[i][j][count1++] = new LightString(
                                                    light.getLightStr()
                                                            .substring(start - light.getStartIndex()),
                                                    light.getStartIndex(),
                                                    light.getColor(),
                                                    light.getStroke(), 0);
                                        }
                                    }
                                }
                            }
                        }
                    } else
                    {
                        // 无高亮该行
                        mLightStr[i][j] = null;
                    }
                    // 更新索引

                    start += mContent[i][j].length();
                }
            }
        }
        // Restores the font saved before the split.
        g.setFont(preFont);
    }

    /**
     * 转换变量
     * 
     * @param source
     * @return 变量后字符串
     */
    public final String exchangeSourceStr(final String source)
    {
        // 变量
        if (BaseMath.getBitValue(mLightOrVariate, BIT_VARIATE) != 0)
        {
            // Each segment between the special start and end flags holds a separated number array;
            // it is replaced by the controller's value for that array, either a number or a
            // string.
            String dest = source;
            int startIdx = source
                    .indexOf(BaseConstants.BaseConfig.SPECIAL_STR_START_FLAG);
            int startLen = BaseConstants.BaseConfig.SPECIAL_STR_START_FLAG.length();
            int endLen = BaseConstants.BaseConfig.SPECIAL_STR_END_FLAG.length();
            // 准备变量添加
            int endIdx;
            String destValue;
            String temp;
            String dataStr;
            int[] array;
            while (startIdx >= 0)
            {
                // endIdx is relative to temp, which begins one character past startIdx; the cut
                // below adds both flag lengths to skip the whole segment.
                temp = dest.substring(startIdx + 1);
                endIdx = temp.indexOf(
                        BaseConstants.BaseConfig.SPECIAL_STR_END_FLAG);
                dataStr = temp.substring(0, endIdx);
                array = Tools.getArrayFromString(dataStr,
                        BaseConstants.BaseConfig.SEPARATED_ARRAY);

                // A segment that does not parse as an array is removed with its flags, and nothing
                // is inserted.
                if (array != null)
                {
                    // 非字符串变量
                    if (!Tools.getCtrl().isStringValue(array))
                    {
                        // 取变量内容
                        destValue = String.valueOf((long)
                                Tools.getCtrl().getValue(mParent, array, null));
                    } else
                    {
                        // 取出字符串内容
                        destValue = Tools.getCtrl().getString(mParent, array);
                    }

                    dest = dest.substring(0, startIdx) + destValue
                            + dest.substring(
                                    startIdx + endIdx + startLen + endLen);
                } else
                {
                    // 无法解析的变量，整段去掉
                    dest = dest.substring(0, startIdx)
                            + dest.substring(
                                    startIdx + endIdx + startLen + endLen);
                }
                // The search restarts from the beginning of the rewritten string, so text inserted
                // from a value is scanned as well.
                startIdx = dest.indexOf(
                        BaseConstants.BaseConfig.SPECIAL_STR_START_FLAG);
            }
            return dest;
        } else
        {
            // With the variable bit clear, the text is returned unchanged.
            return source;
        }
    }

    /**
     * 重新初始化高亮数据
     * 
     * @param str
     * @return 高亮数据列表，无高亮标志时为null
     */
    private final ArrayList<LightString> initLightStr(final String str)
    {
        // 高亮
        if (BaseMath.getBitValue(mLightOrVariate, BIT_LIGHT) != 0)
        {
            // Spans are returned only when the highlight bit is set; every span shares this colour
            // and the stroke from mStrokeIndex.
            final int color = Tools.addColorAlpha(mLightColor);
            // 创建数据
            ArrayList<LightString> lightStr = new ArrayList<LightString>();
            int startIdx;
            String lStr = str;
            String temp;
            startIdx = lStr.indexOf(BaseConstants.BaseConfig.LIGHT_STR_START_FLAG);
            // 总字符串的匹配值
            int totalStartIdx = startIdx;
            int endIdx;
            int pre;
            String enterTemp;
            int selfCount;
            int enterIdx;
            int newLine;
            LightString lightData;
            // lStr is cut after each processed span, so startIdx and endIdx are relative to the
            // current slice, while totalStartIdx tracks the span's position in the text with flags
            // and line breaks removed.
            while (startIdx >= 0)
            {
                pre = startIdx;
                endIdx = lStr.substring(startIdx + 1).indexOf(BaseConstants.BaseConfig.LIGHT_STR_END_FLAG)
                        + startIdx + 1;
                // 纯字符串内容
                temp = lStr.substring(startIdx + 1, endIdx);

                // 总字符串修正值,减去换行符的查找
                // Only the line breaks before this highlight are counted.
                enterTemp = lStr.substring(0, startIdx + 1);
                // Each break found pulls the absolute index back by one, and the search steps past
                // that break.
                enterIdx = enterTemp
                        .indexOf(BaseConstants.BaseConfig.NEW_LINE_STR);
                while (enterIdx >= 0)
                {
                    totalStartIdx--;
                    enterTemp = enterTemp.substring(enterIdx + 1);
                    enterIdx = enterTemp
                            .indexOf(BaseConstants.BaseConfig.NEW_LINE_STR);
                }

                // 高亮字符串内容中不含换行符
                newLine = temp
                        .indexOf(BaseConstants.BaseConfig.NEW_LINE_STR);
                // Line breaks inside the span are removed from its text and counted in selfCount,
                // so the next absolute index can discount them.
                selfCount = 0;
                while (newLine >= 0)
                {
                    temp = temp.substring(0, newLine)
                            + temp.substring(newLine + 1);
                    newLine = temp
                            .indexOf(BaseConstants.BaseConfig.NEW_LINE_STR);
                    selfCount++;
                }

                // 高亮数据
                lightData = new LightString(temp, totalStartIdx, color,
                        Tools.getCtrl().getStroke(mStrokeIndex), 0);
                lightStr.add(lightData);

                // 未有其他高亮字符串了
                if (endIdx >= lStr.length() - 1)
                {
                    // An end flag on the slice's last character leaves no text for another span.
                    break;
                } else
                {
                    // 变量下一个起始位置
                    lStr = lStr.substring(endIdx + 1);
                    // The next absolute index adds the distance from this start flag to the next
                    // one, less both flags and the removed breaks. Example: writing the flags as [
                    // and ], ab[cd]ef[g] puts the first span at 2; the slice becomes ef[g] with
                    // startIdx 2, and 2 + (5 - 2 + 2 + 1 - 1 - 1 - 0) = 6, the position of g in
                    // abcdefg.
                    startIdx = lStr.indexOf(BaseConstants.BaseConfig.LIGHT_STR_START_FLAG);

                    // 最新一个高亮所在总字符串索引值
                    totalStartIdx += endIdx - pre + startIdx + 1
                            - BaseConstants.BaseConfig.LIGHT_STR_START_FLAG.length()
                            - BaseConstants.BaseConfig.LIGHT_STR_END_FLAG.length()
                            - selfCount;
                }
            }
            return lightStr;
        } else
        {
            // 有高亮数据，但却没有高亮标志
            if (mLightStr != null)
            {
                // With the highlight bit clear, spans left from an earlier build are dropped and
                // null is returned, so draw falls back to plain text.
                clearLightData();
            }
        }
        return null;
    }

    /**
     * 清除高亮数据
     */
    private final void clearLightData()
    {
        if (mLightStr != null)
        {
            mLightStr = null;
        }
    }

    /**
     * Draws only the current page; mDisX and mDisY offset the text, while the debug outline uses
     * the view-area offset applied to the original position.
     */
    @Override
    public void draw(MyGraphics g, int x, int y)
    {
        if (isLive())
        {
            int preX = x;
            int preY = y;
            x += mDisX;
            y += mDisY;
            if (!super.isOutScreen(x, y))
            {
                short preFont = g.getCurrentFontIndex();
                boolean haveChangeFont = false;
                // The font is switched only when it differs, and is restored at the end.
                if (preFont != mFontIndex)
                {
                    haveChangeFont = true;
                    g.setFont(mFontIndex);
                }

                int rowHeight = g.getStringHeight() + mDisRowH;
                // Page height counts one string height for the last line plus a full row pitch for
                // each line above it: height 20, gap 4 and 3 lines give 20 + 2 * 24 = 68.
                int pageHeight = g.getStringHeight()
                        + (mContent[mPageIndex].length - 1) * rowHeight;
                // 透明度
                int[] parrentAlpha = mParent.getAlpha();
                // Only the parent's alpha applies; without one the text is opaque.
                int alpha = BaseConstants.Color.ALPHA_NOT_THROUGH;
                if (parrentAlpha != null)
                {
                    alpha = parrentAlpha[0];
                }
                // With alignment set, the vertical part shifts y by half or all of the page height
                // and the horizontal part goes to the graphics call; without it the page is drawn
                // from its top-left corner.
                if (mAlignType != null)
                {
                    switch (mAlignType[1])
                    {
                    case BaseConstants.AlignType.ALIGN_TYPE_MIDDLE: // 纵向居中
                        y -= pageHeight / 2;
                        break;
                    case BaseConstants.AlignType.ALIGN_TYPE_RIGHT_OR_BOTTOM: // 下对齐
                        y -= pageHeight;
                        break;
                    default:
                        break;
                    }

                    if (mLightStr == null)
                    {
                        g.drawStrArray(mAlignType[0], (byte) 0, alpha,
                                mColor, mContent[mPageIndex], mStroke, x, y,
                                rowHeight);
                    } else
                    {
                        g.drawLightStrArray(mAlignType[0], (byte) 0, alpha,
                                mColor, mContent[mPageIndex], mStroke,
                                mLightStr[mPageIndex], x, y, rowHeight);
                    }
                } else
                {
                    if (mLightStr == null)
                    {
                        g.drawStrArray(alpha, mColor, mContent[mPageIndex],
                                mStroke, x, y, rowHeight);
                    } else
                    {
                        g.drawLightStrArray(alpha, mColor, mStroke,
                                mContent[mPageIndex], mLightStr[mPageIndex], x,
                                y, rowHeight);
                    }
                }

                preX += mViewArea[0];
                preY += mViewArea[1];
                drawTestRect(g, preX, preY);
                // After translucent drawing, the colour is reset to black.
                if (alpha != BaseConstants.Color.ALPHA_NOT_THROUGH)
                {
                    g.setColor(BaseConstants.Color.BLACK);
                }

                if (haveChangeFont)
                {
                    g.setFont(preFont);
                }
            }
        }
    }

    @Override
    public void onDestroy()
    {
        if (mContent != null)
        {
            // Drops each page's rows before the parent class cleans up.
            for (int i = 0; i < mContent.length; i++)
            {
                mContent[i] = null;
            }
            mContent = null;
        }
        super.onDestroy();
    }
}
