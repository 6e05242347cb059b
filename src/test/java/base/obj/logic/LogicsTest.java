package base.obj.logic;

import static base.entrance.SampleGameExample.awaitFrames;
import static base.entrance.SampleGameExample.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import base.entrance.SampleGameExample;
import base.obj.BaseObj;
import base.platform.BaseActivity;
import base.platform.tools.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The test game logics/: each child of the entrance window enters a state holding one logic;
 * end events and event groups add 1 to globals 1-24 (see the window workbook's comments).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SampleGameExample.ShadowBitmapSurfaceView.class)
public class LogicsTest {
    private BaseActivity activity;

    @Before
    public void start() throws Exception {
        activity = SampleGameExample.start("logics");
        // 40 frames of 40 ms: every logic below has finished
        awaitFrames(activity, 38);
    }

    @After
    public void stop() throws Exception {
        SampleGameExample.stop(activity);
    }

    private BaseObj child(int index) {
        return activity.getSurfaceView().getRootWindow().getChild(index);
    }

    private int count(int id) {
        return Tools.getCtrl().getGlobalIntData(id).getInt();
    }

    @Test
    public void movesStopRepeatOrRestartByTheirEndType() throws Exception {
        // end type 1, neither repeat nor restart: three steps of 2, then the end events once
        assertEquals(16, child(0).getX());
        assertEquals(1, count(1));
        // steps of 1 restarted twice: four steps
        assertEquals(14, child(1).getX());
        assertEquals(1, count(2));
        // along the angle (0, to the right) at 2 a tick, without end
        assertTrue(child(2).getX() > 60);
        assertEquals(50, child(2).getY());
        // turned 3 degrees a tick, the drawn angle follows once it is 10 degrees behind
        for (int i = 0; i < 4; i++) {
            // After 4 turns the logic angle is 12. At 9, after three turns, it is still less than
            // 10 behind the drawn 0, so the drawn angle first follows here.
            child(2).addAngle(3);
            awaitFrames(activity, 1);
        }
        assertEquals(12, child(2).getRotateAngle());
    }

    @Test
    public void targetPointsGoRoundTheirCirclesAndTargetObjectsAreReachedInALine() {
        // points (60,70) then (60,100), once more round: the first point is passed twice
        assertEquals(60, child(3).getX());
        assertEquals(100, child(3).getY());
        // Going round once more passes the first point a second time.
        assertEquals(2, count(10));
        assertEquals(1, count(3));
        // straight to the right, onto the object with find id 77 at (100,130)
        assertEquals(100, child(5).getX());
        assertEquals(130, child(5).getY());
        assertEquals(1, count(4));
    }

    @Test
    public void tweensReachTheirLastValues() {
        assertEquals(0, child(6).getBaseParam(18));
        assertEquals(1, count(5));
        assertEquals(2f, child(7).getScaleX(), 0.01f);
        assertEquals(1, count(6));
        assertEquals(90, child(8).getBaseParam(20));
        assertEquals(1, count(7));
    }

    @Test
    public void targetPointsStartEachRunFromTheirCircles() throws Exception {
        // the state entered again sets the points and adds the same logic again
        Tools.getCtrl().getEvents((short) 1, (short) 2).doEvent(child(3), null);
        awaitFrames(activity, 30);
        // A second run adds two more passes of the first point and one more end.
        assertEquals(4, count(10));
        assertEquals(2, count(3));
    }

    @Test
    public void tweensEndAfterTheirLoopsAndRotateAboutTheirCentre() throws Exception {
        // end type 5 with 2 loops: alpha, scale and rotate each end once
        assertEquals(1, count(21));
        assertEquals(1, count(22));
        assertEquals(1, count(23));
        // the 100x40 rectangle at 10,220 turned 90 degrees about its centre 60,240
        Bitmap frame = awaitFrames(activity, 1);
        // Turned 90 degrees the box spans 40..80 by 190..290. 60,200 and 60,280 are now inside,
        // and 100,240, inside before the turn, is now outside.
        assertTrue(near(0xff2e8b57, frame.getPixel(60, 200)));
        assertTrue(near(0xff2e8b57, frame.getPixel(60, 280)));
        assertFalse(near(0xff2e8b57, frame.getPixel(100, 240)));
    }

    @Test
    public void timersFireEachEventOfAGroupOncePerRun() {
        // two runs of a group of two events
        assertEquals(4, count(8));
        // ticks 2 and 4, then the end after two actions
        assertEquals(2, count(11));
        assertEquals(1, count(12));
        // intervals 1, 2 (one value, then a range of one) and 4: when the first has fired 12
        // times the others have fired 6 and 3
        assertEquals(12, count(16));
        assertEquals(6, count(19));
        assertEquals(3, count(20));
    }

    @Test
    public void scrollsComeBackInsideTheirLimitsAndSnapToAChild() {
        // started at -40 with limits 0..100
        assertEquals(0, child(12).getX());
        assertEquals(1, count(13));
        // children at 0, 50 and 100: the one nearest 45 is moved onto it
        assertEquals(-5, child(13).getX());
        assertEquals(1, count(14));
        // no children, inside its limits and no swipe: a fling that ends where it stands
        assertEquals(10, child(19).getX());
        assertEquals(1, count(24));
    }

    @Test
    public void spriteCollisionBoxesHitObjectsOfTheTargetSide() {
        // the hero's frame 0 box (-12,-12,24,24) at 200,100 covers the target's area at 205,100
        assertTrue(count(15) > 0);
        // each hit stores the damage, 10 at 100 %, in the attacker's extends 0
        assertEquals(10, child(15).getExtendsInt(0));
    }

    private void addLogicEvent(int row) throws Exception {
        // Each row runs on child 14, then five frames let the logics act.
        Tools.getCtrl().getEvents((short) 8, (short) row).doEvent(child(14), null);
        awaitFrames(activity, 5);
    }

    @Test
    public void addLogicAddsDelaysAndRemovesByFindIdOrRow() throws Exception {
        int x = child(14).getX();
        // Row 0 moves the object right. Rows 1 and 3 leave it standing, and row 2 lets row 0 move
        // it again.
        addLogicEvent(0);
        assertTrue(child(14).getX() > x);
        addLogicEvent(1);
        x = child(14).getX();
        awaitFrames(activity, 5);
        assertEquals(x, child(14).getX());
        addLogicEvent(2);
        addLogicEvent(0);
        assertTrue(child(14).getX() > x);
        addLogicEvent(3);
        x = child(14).getX();
        awaitFrames(activity, 5);
        assertEquals(x, child(14).getX());
    }

    @Test
    public void aStateChangeFiresTheInterruptedLogicsEvents() {
        // Zero before the state change, so the count comes only from the interrupted logic.
        assertEquals(0, count(9));
        Tools.getCtrl().getEvents((short) 1, (short) 1).doEvent(child(11), null);
        assertEquals(1, count(9));
    }
}
