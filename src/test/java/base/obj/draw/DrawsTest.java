package base.obj.draw;

import static base.entrance.SampleGameExample.awaitFrames;
import static base.entrance.SampleGameExample.near;
import static base.entrance.SampleGameExample.readDigits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import base.entrance.SampleGameExample;
import base.platform.BaseActivity;
import base.platform.tools.Tools;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The test game draws/: its entrance window holds every draw kind but sprites, at the offsets
 * its draw list gives, on the dark blue background 0x203060.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SampleGameExample.ShadowBitmapSurfaceView.class)
public class DrawsTest {
    /**
     * The class comment's 0x203060 with full alpha, because getPixel returns opaque ARGB values.
     */
    private static final int BACKGROUND = 0xff203060;
    private BaseActivity activity;
    private Bitmap frame;

    /**
     * Assigns activity before waiting, so stop() can end the game even when the first frame never
     * arrives.
     */
    private Bitmap start() throws Exception {
        activity = SampleGameExample.start("draws");
        return awaitFrames(activity, 1);
    }

    @After
    public void stop() throws Exception {
        SampleGameExample.stop(activity);
    }

    /**
     * Reads the field frame, so each test must assign it from start() or awaitFrames first.
     */
    private boolean at(int color, int x, int y) {
        return near(color, frame.getPixel(x, y));
    }

    /** A grey or white pixel of an anti-aliased white line over the dark background. */
    private boolean light(int x, int y) {
        // Each bar sits above the background's own channel: red 0x20 < 0x60, green 0x30 < 0x60,
        // blue 0x60 < 0x90. Blue needs the higher bar because the background is already 0x60
        // there.
        int c = frame.getPixel(x, y);
        return (c >> 16 & 0xff) > 0x60 && (c >> 8 & 0xff) > 0x60 && (c & 0xff) > 0x90;
    }

    /** Some pixel of the area has the colour. */
    private boolean inArea(int color, int x, int y, int w, int h) {
        // Covers x..x+w-1 by y..y+h-1 and stops at the first match. A zero width or height gives
        // false.
        for (int i = x; i < x + w; i++) {
            for (int j = y; j < y + h; j++) {
                if (at(color, i, j)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void rectanglesByTypeAndAlign() throws Exception {
        frame = start();
        // stroke at 10,10: an edge, not the inside
        assertTrue(light(10, 25));
        assertTrue(at(BACKGROUND, 30, 25));
        // wide stroke at 60,10, 4 px
        assertTrue(at(0xffffff00, 59, 25));
        assertTrue(at(BACKGROUND, 80, 25));
        // rounded fill at 110,10: the middle, not the corner
        assertTrue(at(0xffff00ff, 130, 25));
        // Rounded fill: the bounding box's own corner stays background.
        assertTrue(at(BACKGROUND, 110, 10));
        // centred on 180,10: 160..200 by -5..25
        assertTrue(at(0xffff8800, 165, 5));
        // A 40 by 30 box centred on 180,10 spans 160..200 by -5..25, so 165,5 is inside and 165,30
        // is just below it.
        assertTrue(at(BACKGROUND, 165, 30));
    }

    @Test
    public void circlesOvalImageAndTiles() throws Exception {
        frame = start();
        // two circles at 10,60 around one centre 30,80: filled red r 20, stroked white r 10
        assertTrue(at(0xffff0000, 30, 85));
        assertTrue(light(30, 70));
        // 14,64 is 16,16 from the centre, about 22.6 px, beyond the red radius of 20.
        assertTrue(at(BACKGROUND, 14, 64));
        // oval 60x30 at 60,60
        assertTrue(at(0xff00ff00, 90, 75));
        // 62,62 is a corner of the 60..120 by 60..90 box, outside the ellipse.
        assertTrue(at(BACKGROUND, 62, 62));
        // image at 130,60
        assertTrue(at(0xffff8800, 150, 80));
        // tiles at 10,120: red blue empty / blue red and a -1 cell left empty
        assertTrue(at(0xffc02020, 18, 128));
        // Cells are 16 px: columns 10..26, 26..42 and 42..58, rows from 120 and 136, so each probe
        // lands 8 px into a cell.
        assertTrue(at(0xff2040c0, 34, 128));
        assertTrue(at(BACKGROUND, 50, 128));
        assertTrue(at(0xff2040c0, 18, 144));
        assertTrue(at(BACKGROUND, 50, 144));
    }

    @Test
    public void textPercentBarAndSnapshot() throws Exception {
        frame = start();
        // "Score 4096 and ^gold^": white text, the highlighted word in yellow
        assertTrue(inArea(0xffffffff, 10, 170, 60, 20));
        assertTrue(inArea(0xffffff00, 100, 170, 80, 20));
        assertFalse(inArea(0xffffff00, 10, 170, 60, 20));
        // its stroke from the stroke page: black, one pixel down and right
        assertTrue(inArea(0xff000000, 10, 170, 60, 22));
        // "x", "^a", "bb", "c^ ddd" at 170,95: the highlight on its own characters only
        assertFalse(inArea(0xffffff00, 170, 95, 20, 19));
        // Lines are 19 px apart, at 95, 114, 133 and 152. Only the first, "x", has no highlight.
        assertTrue(inArea(0xffffff00, 170, 114, 20, 19));
        assertTrue(inArea(0xffffff00, 170, 133, 20, 19));
        // On "c^ ddd" only the "c" is yellow. The search from 185 covers the rest of the line.
        assertTrue(inArea(0xffffff00, 170, 152, 10, 19));
        assertFalse(inArea(0xffffff00, 185, 152, 40, 19));
        // "one two three four five six" in 110 px at 10,250 wraps onto a second line
        assertTrue(inArea(0xffffffff, 10, 272, 80, 16));
        // 30 of 100 at 10,230: front green over 30 px of the grey back
        assertTrue(at(0xff00ff00, 20, 235));
        assertTrue(at(0xff808080, 80, 235));
        // 0 of a maximum of 0 at 130,210 is full
        assertTrue(at(0xff00ff00, 220, 215));
        // the snapshot of the button, drawn at its draw offset 130,250
        assertTrue(at(0xff2e8b57, 135, 285));
        assertTrue(at(BACKGROUND, 5, 45));
    }

    @Test
    public void numbersShowTheirFirstValueAndEachChange() throws Exception {
        frame = start();
        // global 1 starts at 0: at 150,310 without padding, at 150,340 padded to three digits
        assertEquals("0", readDigits(frame, 150, 310, 3));
        assertEquals("000", readDigits(frame, 150, 340, 3));
        // Shrinking from two digits to one and then back to the start value checks that old digits
        // are cleared and that an unchanged value still redraws.
        int[] values = {42, 4, 0};
        String[] shown = {"42", "4", "0"};
        String[] padded = {"042", "004", "000"};
        for (int i = 0; i < values.length; i++) {
            Tools.getCtrl().getGlobalIntData(1).setValue(values[i]);
            // Two frames, so at least one whole frame is drawn after the new value is set.
            frame = awaitFrames(activity, 2);
            assertEquals(shown[i], readDigits(frame, 150, 310, 3));
            assertEquals(padded[i], readDigits(frame, 150, 340, 3));
        }
    }
}
