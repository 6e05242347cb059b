package base.obj.events;

import static base.entrance.SampleGameExample.awaitFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static base.entrance.SampleGameExample.near;

import base.entrance.SampleGameExample;
import base.obj.BaseObj;
import base.platform.BaseActivity;
import base.platform.GlobalController;
import base.platform.LocalCtrl;
import base.platform.tools.Tools;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The test game events/: event pages 5-16 hold one event kind each (see the event workbook's
 * comments), run on the entrance window's first child, which has extends [10,20] and two
 * children; two objects stand on side 1 and a container holds one child. Globals 1-14 count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SampleGameExample.ShadowBitmapSurfaceView.class)
public class EventsTest {
    private BaseActivity activity;
    private BaseObj source;

    @Before
    public void start() throws Exception {
        activity = SampleGameExample.start("events");
        // Every run() acts on this object and passes no send params.
        source = window().getChild(0);
    }

    @After
    public void stop() throws Exception {
        SampleGameExample.stop(activity);
    }

    private BaseObj window() {
        return activity.getSurfaceView().getRootWindow();
    }

    private int run(int page, int row) {
        return Tools.getCtrl().getEvents((short) page, (short) row).doEvent(source, null);
    }

    private int count(int id) {
        return Tools.getCtrl().getGlobalIntData(id).getInt();
    }

    @Test
    public void crossObjectRunsOnTheRelatedObjectOrItsNullEvents() {
        run(5, 0);
        assertEquals(123, source.getChild(0).getX());
        run(5, 1);
        assertEquals(1, count(2));
    }

    @Test
    public void addChildrenAndSetParent() {
        int children = window().getChildList().size();
        run(6, 0);
        // Indices count from the size before the run, so the third added child is at children + 2.
        assertEquals(children + 3, window().getChildList().size());
        assertEquals(100, window().getChild(children + 2).getX());
        assertEquals(200, window().getChild(children + 2).getY());
        // the source moves under the container (root child 3)
        BaseObj container = window().getChild(3);
        run(14, 0);
        assertSame(container, source.getParrent());
        // The container held one child before the source joined it.
        assertEquals(2, container.getChildList().size());
    }

    @Test
    public void conditionPicksItsBranchAndHandsItsRefreshedSendParam() {
        run(7, 0);
        assertEquals(1, count(3));
        assertEquals(0, count(4) + count(5));
        Tools.getCtrl().getGlobalIntData(0).setValue(9000);
        run(7, 0);
        // Each run counts in exactly one branch's global.
        assertEquals(1, count(4));
        Tools.getCtrl().getGlobalIntData(0).setValue(100);
        run(7, 0);
        assertEquals(1, count(5));
        // the matched branch's send param holds the score when its event reads it
        Tools.getCtrl().getGlobalIntData(0).setValue(4096);
        run(7, 1);
        assertEquals(4096, count(6));
    }

    @Test
    public void manyBaseParamsAndExtends() {
        run(8, 0);
        assertEquals(1, count(7));
        assertEquals(1, count(8));
        run(9, 0);
        assertEquals(123, source.getX());
        run(10, 0);
        assertEquals(55, source.getExtendsInt(0));
        assertEquals(25, source.getExtendsInt(1));
    }

    @Test
    public void sidesListsAndTiles() {
        // two events on each side object, the second without a send param of its own
        run(11, 0);
        // Two side objects with two events each make 4. The second event also runs without its own
        // send param.
        assertEquals(4, count(9));
        run(13, 0);
        assertEquals(2, count(10));
        run(13, 1);
        assertEquals(3, count(10));
        assertEquals(0, count(11));
        // tile data [[1,2],[3,4]] is read back as cell values less one
        run(12, 0);
        // The probed cell holds 4, read back as 4 - 1 = 3.
        assertEquals(3, Tools.getCtrl().getValue(source, new int[] {-10, 50, 0, -1, 1, -1, 1}, null));
    }

    private int sleeping() throws Exception {
        // Reads a private field by name, then the sleeping list of object buffer page 0 row 9.
        Field apk = GlobalController.class.getDeclaredField("mApkCtrl");
        apk.setAccessible(true);
        return ((LocalCtrl) apk.get(Tools.getCtrl())).getObjBuffer((short) 0, (short) 9).getSleepObjList().size();
    }

    @Test
    public void objectsPutToSleepAreReusedByTheNextAdd() throws Exception {
        int before = sleeping();
        run(17, 0);
        assertEquals(before + 2, sleeping());
        // both bundles, one object per element of [1,1] each
        run(17, 1);
        // Two bundles with [1,1] put 2 objects each to sleep: 2 + 4 = 6.
        assertEquals(before + 6, sleeping());
        // adding three children takes three of them
        run(6, 0);
        // The three added children take three of the six sleepers.
        assertEquals(before + 3, sleeping());
    }

    @Test
    public void objectsPooledFromASingleBundleAreReusedByTheNextAdd() throws Exception {
        int before = sleeping();
        // a class-90 bundle, two times
        run(17, 2);
        assertEquals(before + 2, sleeping());
        run(6, 0);
        // Two are pooled and three taken: before + 2 - 3, floored at 0 when fewer were sleeping.
        assertEquals(Math.max(before - 1, 0), sleeping());
    }

    @Test
    public void percentBarSpritesTakeTheirAction() throws Exception {
        // the bar at 150,300 (sprite tile 134..166) shows the hero's frame 0, red, then action 1's frame 3, yellow
        BaseObj bar = window().getChild(4);
        // 140,290 lies inside the sprite tile 134..166.
        assertTrue(near(0xffe03030, awaitFrames(activity, 1).getPixel(140, 290)));
        Tools.getCtrl().getEvents((short) 18, (short) 0).doEvent(bar, null);
        assertTrue(near(0xffffe020, awaitFrames(activity, 2).getPixel(140, 290)));
    }

    @Test
    public void negativeRowsNameTheOutEventsOfTheObject() throws Exception {
        // object 11 at 200,200: out event 0 adds to global 1
        BaseObj owner = window().getChild(5);
        Tools.getCtrl().getEvents((short) 8, (short) 1).doEvent(owner, null);
        assertEquals(1, count(1));
        // A tap on the owner at 200,200 runs the same out event.
        SampleGameExample.tap(activity, 200, 200);
        assertEquals(2, count(1));
    }

    @Test
    public void negativeRowsOfNullTargetListsAndFirstEventsNameTheOutEventsOfTheObject() throws Exception {
        BaseObj owner = window().getChild(5);
        // 122 and 141 whose relation finds no object run their null-target events on the owner
        Tools.getCtrl().getEvents((short) 5, (short) 2).doEvent(owner, null);
        assertEquals(1, count(1));
        Tools.getCtrl().getEvents((short) 13, (short) 2).doEvent(owner, null);
        assertEquals(2, count(1));
        // the owner's second state names the out event in its first events
        Tools.getCtrl().getEvents((short) 1, (short) 1).doEvent(owner, null);
        assertEquals(3, count(1));
    }

    @Test
    public void eventsOnAWorkerThreadAndAtTheEndOfTheFrame() throws Exception {
        run(15, 0);
        run(16, 0);
        // Two frames give the worker-thread event and the end-of-frame event time to run.
        awaitFrames(activity, 2);
        assertEquals(1, count(12));
        assertEquals(1, count(14));
    }
}
