package base.entrance;

import static base.entrance.SampleGameExample.awaitFrames;
import static base.entrance.SampleGameExample.near;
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

        SampleGameExample.tap(activity, 70, 320);
        frame = awaitFrames(activity, 3);
        assertTrue(near(0xff602020, frame.getPixel(120, 120)));
        assertTrue(near(0xffe0c040, frame.getPixel(120, 200)));
    }

    @Test
    public void spritesAnimateAndTheNumberShowsTheScoreAfterThreePlays() throws Exception {
        activity = SampleGameExample.start("entry");
        Bitmap first = awaitFrames(activity, 1);
        Bitmap later = awaitFrames(activity, 12);
        // the looping sprite (centre 180,90) has stepped to another tile colour by 12 frames later
        assertTrue(first.getPixel(180, 90) != later.getPixel(180, 90));
        // the counting sprite stops on the last step of its action: frame 1, green
        assertTrue(near(0xff30c030, later.getPixel(180, 180)));
        // three plays added 1 to the score once, and the number draws its digits at 20,200
        assertEquals(4097, Tools.getCtrl().getGlobalIntData(0).getInt());
        assertEquals("4097", readDigits(later, 20, 200, 4));
    }

    /**
     * The digit placeholders are bars 12 px apart whose height tells the digit; the overlay's
     * outline of the draw covers its top and bottom rows, so rows 1 to 14 are counted.
     */
    private static String readDigits(Bitmap frame, int x, int y, int count) {
        int[] heights = {1, 3, 4, 6, 7, 9, 10, 12, 13, 14};
        String digits = "";
        for (int i = 0; i < count; i++) {
            int h = 0;
            for (int j = 1; j < 15; j++) {
                if (near(0xffffffff, frame.getPixel(x + i * 12 + 5, y + j))) {
                    h++;
                }
            }
            for (int d = 0; d < 10; d++) {
                if (heights[d] == h) {
                    digits += d;
                }
            }
        }
        return digits;
    }
}
