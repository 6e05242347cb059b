/*
 * Tests the animated sprite that the sample game loads as sprite 1: its frame geometry, collision
 * boxes, action changes, timed stepping, copies and painting. Before each test the game starts at
 * its "entry" window and a fresh sprite is created through the game's controller, so no animation
 * state carries from one test to the next. After each test the activity is stopped.
 */
package base.platform.draw;

import static base.entrance.SampleGameExample.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import base.entrance.SampleGameExample;
import base.platform.BaseActivity;
import base.platform.tools.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The sample game's hero.sprite: four frames of one 32x32 tile each, centred on the anchor. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SampleGameExample.ShadowBitmapSurfaceView.class)
public class SpriteXTest {
    private BaseActivity activity;
    private SpriteX spx;

    @Before
    public void start() throws Exception {
        activity = SampleGameExample.start("entry");
        spx = Tools.getCtrl().createSpx((short) 1);
    }

    @After
    public void stop() throws Exception {
        SampleGameExample.stop(activity);
    }

    @Test
    public void loadsFramesBoundsCollisionBoxesAndActions() {
        assertEquals("hero", spx.getName());
        // The collision box shifts right by one pixel per frame, from x -12 on frame 0 to -9 on
        // frame 3. At 24 wide it always stays inside the 32-wide frame that starts at -16.
        for (int pos = 0; pos < 4; pos++) {
            spx.setFrame(pos);
            assertEquals(pos, spx.getSequenceFrame());
            assertEquals(-16, spx.getFrameLeftPos());
            assertEquals(-16, spx.getFrameTopPos());
            assertEquals(32, spx.getFrameWidth());
            assertEquals(32, spx.getFrameHeight());
            assertEquals(1, spx.getCollidesCount());
            assertEquals(-12 + pos, spx.getCollidesX(0));
            assertEquals(-12, spx.getCollidesY(0));
            assertEquals(24, spx.getCollidesWidth(0));
            assertEquals(24, spx.getCollidesHeight(0));
        }
        // setAction and setFrame give different frames here: action 1 opens on sequence frame 3,
        // while setFrame(1) still reports sequence frame 1.
        spx.setAction(1, false);
        assertEquals(3, spx.getSequenceFrame());
        spx.setFrame(1);
        assertEquals(1, spx.getSequenceFrame());
    }

    @Test
    public void stepsWrapAndReportTheEndOfEachPlay() {
        // Action 1 has two steps. One update reaches step 1 and marks the play over. The next
        // wraps to step 0 and clears the flag, and a third sets it again.
        spx.setAction(1, false);
        spx.update();
        assertEquals(1, spx.getFrame());
        assertTrue(spx.getActionOver());
        spx.update();
        assertEquals(0, spx.getFrame());
        assertFalse(spx.getActionOver());
        spx.update();
        assertTrue(spx.getActionOver());
        // the same action goes on unless forced
        spx.setAction(1, false);
        assertEquals(1, spx.getFrame());
        spx.setAction(1, true);
        assertEquals(0, spx.getFrame());
        assertFalse(spx.getActionOver());
    }

    @Test
    public void delayedStepsWaitForTheirDelay() throws Exception {
        // The steps of action 0 carry a delay. Two immediate updates stay on step 0, and only an
        // update after about 220 ms moves it to step 1.
        spx.setAction(0, true);
        spx.update();
        spx.update();
        assertEquals(0, spx.getFrame());
        Thread.sleep(220);
        spx.update();
        assertEquals(1, spx.getFrame());
    }

    @Test
    public void copiesShareTheTablesButNotTheAnimation() {
        // The second sprite comes from the same id. Advancing the first leaves this one at action
        // 0, frame 0, though both report the same name.
        SpriteX other = Tools.getCtrl().createSpx((short) 1);
        spx.setAction(1, true);
        spx.update();
        assertEquals(0, other.getAction());
        assertEquals(0, other.getFrame());
        assertEquals(spx.getName(), other.getName());
    }

    @Test
    public void paintsTheFrameTilesAroundTheAnchor() {
        BufferImage buffer = new BufferImage(64, 64, true);
        MyGraphics g = buffer.getBufferGraphics();
        spx.paint(g, 32, 32);
        // With its top-left offset of -16, the 32x32 tile drawn at anchor 32,32 covers pixels 16
        // to 47. Pixel 20,20 is therefore painted, while 10,10 stays at 0.
        assertTrue(near(0xffe03030, buffer.getBufferImage().getImage().getPixel(20, 20)));
        assertEquals(0, buffer.getBufferImage().getImage().getPixel(10, 10));
        // action 1 starts on frame 3, mirrored about the anchor
        spx.setAction(1, true);
        buffer.getBufferImage().clearColor();
        // The anchor moves to 20,32 for the mirrored frame 3, so the colour is checked at 30,30,
        // to the right of the anchor.
        spx.paint(g, 20, 32);
        assertTrue(near(0xffffe020, buffer.getBufferImage().getImage().getPixel(30, 30)));
    }
}
