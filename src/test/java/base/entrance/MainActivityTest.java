package base.entrance;

import static base.entrance.SampleGameExample.awaitFrames;
import static base.entrance.SampleGameExample.near;
import static base.entrance.SampleGameExample.readDigits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import base.platform.BaseActivity;
import base.platform.tools.Tools;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SampleGameExample.ShadowBitmapSurfaceView.class)
public class MainActivityTest {
    private BaseActivity activity;

    @After
    public void stopGame() throws Exception {
        // This runs even after a failed assertion, so no game thread outlives the test and
        // EXCEL_PATH is put back.
        SampleGameExample.stop(activity);
    }

    @Test
    public void startDrawsTheEntranceWindowAndTheButtonOpensTheSecond() throws Exception {
        activity = SampleGameExample.start("entry");
        Bitmap frame = awaitFrames(activity, 1);
        // background rectangle, and the logo image placed at 20,60 in the window
        assertTrue(near(0xff203060, frame.getPixel(120, 130)));
        assertTrue(near(0xffff8800, frame.getPixel(44, 84)));
        // the button's rectangle at 20,300
        assertTrue(near(0xff2e8b57, frame.getPixel(25, 335)));

        // This taps inside the button's rectangle at 20,300.
        SampleGameExample.tap(activity, 70, 320);
        // Three more frames give the second window time to open and draw.
        frame = awaitFrames(activity, 3);
        assertTrue(near(0xff602020, frame.getPixel(120, 120)));
        assertTrue(near(0xffe0c040, frame.getPixel(120, 200)));
    }

    @Test
    public void spritesAnimateAndTheNumberShowsTheScoreAfterThreePlays() throws Exception {
        activity = SampleGameExample.start("entry");
        Bitmap first = awaitFrames(activity, 1);
        // The 12 frames are counted after the first one, so the 200 ms sprite steps have had time
        // to pass.
        Bitmap later = awaitFrames(activity, 12);
        // the looping sprite (centre 180,90) has stepped to another tile colour by 12 frames later
        assertTrue(first.getPixel(180, 90) != later.getPixel(180, 90));
        // the counting sprite stops on the last step of its action: frame 1, green
        assertTrue(near(0xff30c030, later.getPixel(180, 180)));
        // three plays added 1 to the score once, and the number draws its digits at 20,200
        assertEquals(4097, Tools.getCtrl().getGlobalIntData(0).getInt());
        assertEquals("4097", readDigits(later, 20, 200, 4));
    }

    @Test
    public void spritesAndTheNumberDrawAgainInAWindowOpenedAfterTheirsClosed() throws Exception {
        activity = SampleGameExample.start("entry");
        SampleGameExample.tap(activity, 70, 320);
        // back to the entrance, as EventSystem 201 type 0 does
        activity.getSurfaceView().setTargetWindow(new short[] {0, 0});
        Bitmap frame = awaitFrames(activity, 3);
        // Any hero colour passes, since the step shown depends on frame timing.
        assertTrue(hero(frame.getPixel(180, 90)));
        assertTrue(hero(frame.getPixel(180, 180)));
        assertEquals(String.valueOf(Tools.getCtrl().getGlobalIntData(0).getInt()), readDigits(frame, 20, 200, 4));
        // the sprite's object as a window of its own: the same sprite file, centred on 0,0
        activity.getSurfaceView().setTargetWindow(new short[] {0, 3});
        frame = awaitFrames(activity, 3);
        assertTrue(hero(frame.getPixel(8, 8)));
    }

    /** One of the four frame colours of hero.sprite. */
    private static boolean hero(int color) {
        // The frame drawn depends on timing, so any of the four colours is accepted.
        return near(0xffe03030, color) || near(0xff30c030, color) || near(0xff3060ff, color)
                || near(0xffffe020, color);
    }
}
