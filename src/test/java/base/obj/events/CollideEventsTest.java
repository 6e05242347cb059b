package base.obj.events;

import static base.entrance.SampleGameExample.awaitFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
 * The test game collide/: four movers on side 0, 10x10 areas centred on them, step 4 px a tick
 * right, left, down and up onto 10x10 targets on side 1; each tick EventSearchCollideFromSide
 * finds the target and EventReplaceWhenCollide pushes the mover out. A fifth mover steps up
 * onto a row of tiles on side 2 under EventObjJudgeTileCollide. Two more step 40,40 in one tick and
 * sweep their move with cross type 3.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SampleGameExample.ShadowBitmapSurfaceView.class)
public class CollideEventsTest {
    private BaseActivity activity;

    @Before
    public void start() throws Exception {
        activity = SampleGameExample.start("collide");
        // All tests read the state after these 28 frames, once the movers have stopped.
        awaitFrames(activity, 28);
    }

    @After
    public void stop() throws Exception {
        SampleGameExample.stop(activity);
    }

    private BaseObj child(int index) {
        return activity.getSurfaceView().getRootWindow().getChild(index);
    }

    @Test
    public void moversArePushedOutOfTheTargetFromEachSide() {
        assertTrue(Tools.getCtrl().getGlobalIntData(1).getInt() > 0);
        // targets at 60,100, 180,160, 100,260 and 160,300
        assertEquals(50, child(4).getX());
        assertEquals(190, child(5).getX());
        assertEquals(250, child(6).getY());
        assertEquals(310, child(7).getY());
    }

    @Test
    public void aDiagonalSweepFindsTheTargetItCrossesAndNotOneBesideItsPath() {
        // both move 40,40 in one tick with cross type 3: from 20,20 over the target at 40,40,
        // and from 120,20 past the one at 155,25, which lies above the swept band
        assertSame(child(11), child(10).getCollideObj());
        // The sweep's hit runs its event once.
        assertEquals(1, Tools.getCtrl().getGlobalIntData(3).getInt());
        assertNull(child(12).getCollideObj());
    }

    @Test
    public void aMoverGoingUpStopsUnderTheTilesAndRunsTheRowsEvents() {
        // tiles 350..360 high
        assertEquals(365, child(9).getY());
        assertTrue(Tools.getCtrl().getGlobalIntData(2).getInt() > 0);
    }
}
