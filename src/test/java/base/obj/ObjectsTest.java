package base.obj;

import static base.entrance.SampleGameExample.awaitFrames;
import static base.entrance.SampleGameExample.near;
import static base.entrance.SampleGameExample.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import base.entrance.SampleGameExample;
import base.platform.BaseActivity;
import base.platform.tools.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The test game objects/: a pad (view bounds, focus, drag after 10 px) at 20,20 60x60, a point
 * area 20 px around 150,50, a screen strip 0,380 240x20, a pad without focus at 20,100, and a
 * container without draws whose child sits at 140,120; their events count into globals 1-8.
 * Below: bundles, live types, an interrupting sibling, alpha, scale, rotation and a clip. Its
 * second object page names a workbook that is not there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SampleGameExample.ShadowBitmapSurfaceView.class)
public class ObjectsTest {
    private static final int BACKGROUND = 0xff203060;
    private BaseActivity activity;

    @Before
    public void start() throws Exception {
        // Each test starts a fresh game, so every global count begins at 0.
        activity = SampleGameExample.start("objects");
    }

    @After
    public void stop() throws Exception {
        SampleGameExample.stop(activity);
    }

    private int count(int id) {
        return Tools.getCtrl().getGlobalIntData(id).getInt();
    }

    @Test
    public void pressDragAndReleaseOnTheViewBounds() throws Exception {
        SampleGameExample.tap(activity, 50, 50);
        assertEquals(1, count(1));
        assertEquals(1, count(2));
        assertEquals(0, count(4));
        // below the drag threshold nothing is dragged; past it the drag events run, also outside
        touch(activity, MotionEvent.ACTION_DOWN, 50, 50);
        // A 5 px move is under the 10 px drag threshold.
        touch(activity, MotionEvent.ACTION_MOVE, 55, 50);
        assertEquals(0, count(4));
        // A 20 px move passes the threshold.
        touch(activity, MotionEvent.ACTION_MOVE, 70, 50);
        assertTrue(count(4) > 0);
        // released outside: only the up-outside events
        touch(activity, MotionEvent.ACTION_UP, 200, 250);
        assertEquals(1, count(3));
        assertEquals(1, count(2));
    }

    @Test
    public void pointAndScreenAreasAndTheFocusRule() throws Exception {
        // 165,65 is 15 px off on each axis, inside the 20 px around 150,50; 175,50 is 25 px off
        // and adds nothing.
        SampleGameExample.tap(activity, 165, 65);
        assertEquals(1, count(5));
        SampleGameExample.tap(activity, 175, 50);
        assertEquals(1, count(5));
        // 100,390 lies inside the strip from 0,380 to 240,400.
        SampleGameExample.tap(activity, 100, 390);
        assertEquals(1, count(6));
        // no focus taken on the press, so the release never reaches it
        SampleGameExample.tap(activity, 40, 110);
        assertEquals(0, count(7));
        // a press outside every area changes nothing
        SampleGameExample.tap(activity, 220, 200);
        for (int i = 1; i <= 8; i++) {
            assertEquals(i == 5 || i == 6 ? 1 : 0, count(i));
        }
    }

    @Test
    public void aContainerWithoutDrawsIsPressedWhereItsChildrenAre() throws Exception {
        // 160,20 is outside the only child, so the container is not pressed.
        SampleGameExample.tap(activity, 160, 20);
        assertEquals(0, count(8));
        SampleGameExample.tap(activity, 160, 140);
        assertEquals(1, count(8));
    }

    @Test
    public void aContainersBoundsTakeEachChildsOwnDisplayOffset() throws Exception {
        // children at 190,180 shown 30 px right (220..240) and at 190,210 with no offset
        SampleGameExample.tap(activity, 200, 220);
        assertEquals(1, count(9));
    }

    @Test
    public void treeBundlesLiveTypesInterruptAndEffects() throws Exception {
        // Two frames let the tree, bundles and effects all be drawn.
        Bitmap frame = awaitFrames(activity, 2);
        // after a null bundle row that adds nothing, 91: one child per element of [1,2,1], 30 px
        // apart from 30,240; 90: the score's match
        assertTrue(near(0xffff0000, frame.getPixel(35, 245)));
        assertTrue(near(0xff0000ff, frame.getPixel(65, 245)));
        assertTrue(near(0xffff0000, frame.getPixel(95, 245)));
        assertTrue(near(0xffff0000, frame.getPixel(155, 245)));
        // a live child and one that is not live
        assertTrue(near(0xffff0000, frame.getPixel(25, 295)));
        assertTrue(near(BACKGROUND, frame.getPixel(55, 295)));
        // the green sibling interrupts drawing of the red one before it
        assertTrue(near(0xff00ff00, frame.getPixel(155, 295)));
        assertTrue(near(BACKGROUND, frame.getPixel(125, 295)));
        // alpha 128 white over the background
        int half = frame.getPixel(205, 295);
        // Neither pure white nor the background means the two were blended.
        assertFalse(near(0xffffffff, half));
        assertFalse(near(BACKGROUND, half));
        // scaled to 200 % wide, turned 90 degrees, clipped to 30 px
        assertTrue(near(0xffffff00, frame.getPixel(225, 335)));
        assertTrue(near(0xffffff00, frame.getPixel(35, 355)));
        assertTrue(near(BACKGROUND, frame.getPixel(65, 335)));
        assertTrue(near(0xffff8800, frame.getPixel(110, 335)));
        assertTrue(near(BACKGROUND, frame.getPixel(140, 335)));
    }
}
