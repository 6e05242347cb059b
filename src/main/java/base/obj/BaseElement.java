/*
 * Gives every game element a fixed identity of class id, table page and row, and derives an
 * exchanged page id from the page when it is built. Configuration is looked up by page and row
 * through Tools, and subclasses load it by overriding initAction. The final init methods call
 * initAction and catch any exception, reporting it on the surface view with the page, row, parent
 * text and runtime class. Construction registers the element with a watching test controller and
 * then calls onCreate; onDestroy unregisters it and deletes the page's data.
 */
package base.obj;

import base.data.AllUseData;
import base.platform.tools.Tools;

public abstract class BaseElement {
    protected final short mClassId;// 对象的类型值

    protected final short mPageId;// 本对象的表页ID

    protected final short mRowId;// 本对象在表页中的行数

    protected final short mEffectPageId;// 本对象交换后的表页ID

    public BaseElement(short classId, short pageId, short rowId) {
        mClassId = classId;
        mPageId = pageId;
        mRowId = rowId;
        // Derived once here, so getEffectPageId is a plain read while mPageId keeps the original
        // page.
        mEffectPageId = Tools.exchangePageId(mPageId);
        if (Tools.getTestCtrl() != null && Tools.getTestCtrl().needWatch()) {
            Tools.getTestCtrl().addToAllElements(this);
        }
        // onCreate runs inside the base constructor, so a subclass override sees its own fields at
        // default values, before its own constructor body runs.
        onCreate();
    }

    protected void onCreate() {
    }

    public final short getClassId() {
        return mClassId;
    }

    public final short getPageId() {
        return mPageId;
    }

    public final short getEffectPageId() {
        return mEffectPageId;
    }

    public final short getRowId() {
        return mRowId;
    }


    /**
     * Subclasses override initAction instead; an Exception thrown there is reported through
     * doErrorDescribe and does not reach the caller.
     */
    public final void init() {
        try {
            initAction();
        } catch (Exception ex) {
            doErrorDescribe(ex, "init()");
        }
    }

    public final void init(AllUseData overloaddata) {
        try {
            initAction(overloaddata);
        } catch (Exception ex) {
            doErrorDescribe(ex, "init(AllUseData )");
        }
    }

    /**
     * The returned text is appended after page and row in error reports; returning null adds
     * nothing.
     */
    protected String getParrentErrorDescribe() {
        return "无父对象! ";
    }

    /**
     * The message reads page, row, parent text, runtime class and the given method name, and is
     * joined with the exception by Tools.contactErrorStr before being set as the surface view's
     * error.
     */
    protected final void doErrorDescribe(Exception ex, String method) {
        String describe = "表页为:" + mPageId + "，" + " 行数为：" + mRowId + " 的对象。 ";
        String parrentExtendsDescribe = getParrentErrorDescribe();
        if (parrentExtendsDescribe != null) {
            describe += parrentExtendsDescribe;
        }
        describe += "类型为：" + this.getClass().toString() + "。  " + "在执行: "
                + method + " 函数时，报错。具体如下：";
        Tools.getSurfaceView().setError(Tools.contactErrorStr(describe, ex));
    }

    protected void initAction() {

    }

    /**
     * 部分类可能会用到一个AllUseData来重新初始化。
     */
    protected void initAction(AllUseData overloaddata) {

    }

    public AllUseData getSelfData() {
        return Tools.getData(mPageId, mRowId);
    }

    /**
     * Removal is keyed by page id alone.
     */
    protected void delSelfData() {
        Tools.delData(mPageId);
    }

    /**
     * Two elements match when page and row match; class id and effect page id are not compared.
     */
    public final boolean isSameKindObj(BaseElement obj) {
        return mPageId == obj.getPageId() && mRowId == obj.getRowId();
    }

    public final boolean isSameKindObj(short pageId, short rowId) {
        return mPageId == pageId && mRowId == rowId;
    }

    /**
     * Page is read from index 0 and row from index 1, so an array shorter than two throws
     * ArrayIndexOutOfBoundsException.
     */
    public final boolean isSameKindObj(short[] dataArrayList) {
        return isSameKindObj(dataArrayList[0], dataArrayList[1]);
    }

    /**
     * Unregistering only checks that a test controller exists, not that it is watching.
     */
    public void onDestroy() {
        if (Tools.getTestCtrl() != null) {
            Tools.getTestCtrl().removeFromAllElements(this);
        }
        delSelfData();
    }

}
