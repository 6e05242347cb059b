package base.test;

import static base.entrance.SampleGameExample.awaitFrames;
import static base.entrance.SampleGameExample.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.view.KeyEvent;

import base.data.AllUseData;
import base.entrance.SampleGameExample;
import base.platform.BaseActivity;
import base.platform.BaseConstants;
import base.platform.tools.JXLService;
import base.platform.tools.Tools;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Development mode's debug overlay and memory watch, and final mode's .data tables. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SampleGameExample.ShadowBitmapSurfaceView.class)
public class ModesTest {
    private BaseActivity activity;

    @After
    public void stopAndRestoreSettings() throws Exception {
        SampleGameExample.stop(activity);
        // The mode flag is static and outlives the activity. Resetting it stops final mode leaking
        // into later tests in the same run.
        BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE = false;
    }

    private Bitmap start() throws Exception {
        SampleGameExample.surface(activity);
        // Three frames give the game loop time to draw a complete picture before pixels are read.
        return awaitFrames(activity, 3);
    }

    @Test
    public void overlayDrawsItsViewsAndOutlines() throws Exception {
        activity = SampleGameExample.create();
        Bitmap frame = start();
        // the views' green text in the bottom rows, the magenta outline of the text draw at 20,20
        // and the cyan outline of the button's touch area at 20,300
        boolean text = false;
        for (int x = 4; x < 100; x++) {
            for (int y = 356; y < 400; y++) {
                text |= near(0xff00ff00, frame.getPixel(x, y));
            }
        }
        assertTrue(text);
        // (the outlines are anti-aliased into the dark blue background, 0x203060)
        int outline = frame.getPixel(100, 20);
        // The background has red 0x20 and blue 0x60. The magenta outline has to lift red above
        // 0x60 and blue above 0x90.
        assertTrue((outline >> 16 & 0xff) > 0x60 && (outline & 0xff) > 0x90);
        outline = frame.getPixel(19, 320);
        // The cyan outline is checked the same way, on green (background 0x30) and blue.
        assertTrue((outline >> 8 & 0xff) > 0x60 && (outline & 0xff) > 0x90);
    }

    @Test
    public void finalModeStartsFromDataFiles() throws Exception {
        activity = SampleGameExample.create();
        // This is set before start() so that the very first frames come from final mode.
        BaseConstants.BaseConfig.CONFIG_IS_FINAL_MODE = true;
        Bitmap frame = start();
        // Final mode creates no test controller.
        assertNull(Tools.getTestCtrl());
        assertTrue(near(0xff203060, frame.getPixel(120, 130)));
        assertTrue(near(0xffff8800, frame.getPixel(44, 84)));
        // no outlines in final mode
        assertTrue(near(0xff203060, frame.getPixel(100, 20)));
        SampleGameExample.tap(activity, 70, 320);
        // The tap opens the second window, whose background is 0x602020.
        assertTrue(near(0xff602020, awaitFrames(activity, 3).getPixel(120, 120)));

        // the reader's error paths: a missing file, and a page with no rows
        assertNull(JXLService.loadData((byte) 0, "missing"));
        AllUseData[] pages = JXLService.loadData((byte) 0, "empty");
        // The page with no rows keeps its slot in the array, as null.
        assertEquals(2, pages.length);
        assertEquals(7, pages[0].getAllUseData(0).getInt(0));
        assertNull(pages[1]);
    }

    @Test
    public void backTogglesTheOverlaysSlowTime() throws Exception {
        activity = SampleGameExample.start("watch");
        assertEquals(40, activity.getSurfaceView().getFrameTime());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Two frames let the game loop handle the key before the frame time is read. Back switches
        // between 40 ms and 200 ms.
        awaitFrames(activity, 2);
        assertEquals(200, activity.getSurfaceView().getFrameTime());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitFrames(activity, 2);
        assertEquals(40, activity.getSurfaceView().getFrameTime());
    }

    @Test
    public void memoryWatchPrintsWhatTheWindowChangeRemovedAndAdded() throws Exception {
        activity = SampleGameExample.start("watch");
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            // the second window's first event is EventSystem 120
            SampleGameExample.tap(activity, 70, 320);
        } finally {
            // The console is restored in finally, so a failing tap cannot leave later output
            // captured.
            System.setOut(console);
        }
        String log = printed.toString("UTF-8");
        // The captured log is echoed to the real console to show what the watch printed when an
        // assertion fails.
        console.println(log);
        // the entrance window (object 0,0) and its button (0,2) are gone, the second window (0,1)
        // and its draws (rects 3,2 and 3,3) are new
        assertTrue(log.contains("内存减少的对象有：0 pageId:0 rowId:0"));
        // (?s) lets .* span the log's lines. \d+ accepts any object number. \s stops rowId:2 from
        // matching longer ids such as rowId:20.
        assertTrue(log.matches("(?s).*内存减少的对象有：\\d+ pageId:0 rowId:2\\s.*"));
        assertTrue(log.matches("(?s).*内存增加的对象有：\\d+ pageId:0 rowId:1\\s.*"));
        assertTrue(log.matches("(?s).*内存增加的对象有：\\d+ pageId:3 rowId:3\\s.*"));
        // The entrance window is only removed, never added back.
        assertFalse(log.matches("(?s).*内存增加的对象有：\\d+ pageId:0 rowId:0\\s.*"));
    }
}
