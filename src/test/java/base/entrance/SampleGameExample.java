package base.entrance;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import base.platform.BaseActivity;
import base.platform.BaseConstants;
import base.platform.BaseSurfaceView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts the sample game with Robolectric as the Android host: builds MainActivity, gives its
 * SurfaceView a size and a surface that draws into a Bitmap, runs frames, taps the button and
 * writes the frames before and after the tap to target/sample-entrance.png (and
 * target/sample-entrance-later.png, five frames on) and target/sample-second.png.
 * Run it with: mvn test -Dtest=SampleGameExample
 * The static helpers are the host's part for the tests too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SampleGameExample.ShadowBitmapSurfaceView.class)
public class SampleGameExample {
    public static final int W = 240;
    public static final int H = 400;

    @Test
    public void run() throws Exception {
        BaseActivity activity = create();
        surface(activity);
        // Ten frames let loading finish before the first picture is saved.
        save(awaitFrames(activity, 10), "target/sample-entrance.png");
        // the sprite steps every 200 ms, five frames
        save(awaitFrames(activity, 5), "target/sample-entrance-later.png");
        tap(activity, 70, 320);
        save(awaitFrames(activity, 10), "target/sample-second.png");
        stop(activity);
    }

    /** Builds MainActivity; config.txt is read here, so settings may be changed before surface. */
    public static BaseActivity create() {
        // Robolectric log output goes to the console.
        ShadowLog.stream = System.out;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Starts the game whose tables stand in the assets folder game/, picked through EXCEL_PATH as
     * config.txt would, and runs two frames; stop puts EXCEL_PATH back.
     */
    public static BaseActivity start(String game) throws InterruptedException {
        BaseActivity activity = create();
        // This is set between create and surface, after config.txt was read, so the chosen game
        // wins.
        BaseConstants.Path.EXCEL_PATH = game + "/";
        surface(activity);
        // Two frames make sure the first window has been drawn before a test looks at it.
        awaitFrames(activity, 2);
        return activity;
    }

    /** Gives the surface view its size and surface, as Android would once the window shows. */
    public static void surface(BaseActivity activity) {
        BaseSurfaceView view = activity.getSurfaceView();
        // The view gets its size before the surface callbacks, as it would on a device.
        view.layout(0, 0, W, H);
        SurfaceHolder holder = view.getHolder();
        view.surfaceCreated(holder);
        view.surfaceChanged(holder, PixelFormat.RGBA_8888, W, H);
    }

    /** Idles the main looper while the game thread posts count more frames; the last frame. */
    public static Bitmap awaitFrames(BaseActivity activity, int count) throws InterruptedException {
        BitmapHolder holder = (BitmapHolder) activity.getSurfaceView().getHolder();
        // Counting starts from the frames already posted, so each call waits for new ones.
        int target = holder.frames + count;
        // After 20 s the last frame is returned anyway, so a stalled game fails on the picture
        // instead of hanging.
        long end = System.currentTimeMillis() + 20000;
        while (holder.frames < target && System.currentTimeMillis() < end) {
            // This runs the tasks posted to the main looper, which Robolectric holds until it is
            // idled.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A last idle runs what the final frame posted.
        shadowOf(Looper.getMainLooper()).idle();
        return holder.frame;
    }

    /** Ends the game loop, as the exit event does, and waits until the game thread is done. */
    public static void stop(BaseActivity activity) throws InterruptedException {
        // EXCEL_PATH is put back before the early return, so it is reset even when no view exists.
        BaseConstants.Path.EXCEL_PATH = "entry/";
        if (activity.getSurfaceView() == null) {
            return;
        }
        activity.getSurfaceView().doExit();
        long end = System.currentTimeMillis() + 5000;
        // The view is cleared once the game thread ends; the wait gives up after 5 s.
        while (activity.getSurfaceView() != null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /** A finger down and up at x, y, a few frames apart. */
    public static void tap(BaseActivity activity, int x, int y) throws InterruptedException {
        touch(activity, MotionEvent.ACTION_DOWN, x, y);
        touch(activity, MotionEvent.ACTION_UP, x, y);
    }

    public static void touch(BaseActivity activity, int action, int x, int y) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        activity.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        // Three frames pass after each touch so the game has handled it before the next one.
        awaitFrames(activity, 3);
    }

    /** The frame buffer is RGB_565, so a colour comes back within a few steps per channel. */
    public static boolean near(int expected, int actual) {
        // Only blue, green and red are compared; alpha is ignored.
        for (int shift = 0; shift < 24; shift += 8) {
            // RGB_565 keeps 5 or 6 bits per channel, so an error up to 7 can come back; 8 allows
            // for that.
            if (Math.abs(((expected >> shift) & 0xff) - ((actual >> shift) & 0xff)) > 8) {
                return false;
            }
        }
        return true;
    }

    /**
     * The digit placeholders are bars 12 px apart whose height tells the digit; the overlay's
     * outline of the draw covers its top and bottom rows, so rows 1 to 14 are counted.
     */
    public static String readDigits(Bitmap frame, int x, int y, int count) {
        // The index is the digit, e.g. 6 white rows read as 3. A height not in this table adds no
        // digit, so the string comes back shorter.
        int[] heights = {1, 3, 4, 6, 7, 9, 10, 12, 13, 14};
        String digits = "";
        for (int i = 0; i < count; i++) {
            int h = 0;
            for (int j = 1; j < 15; j++) {
                // The sampled column is 5 px into each 12 px slot.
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

    public static void save(Bitmap frame, String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + path);
    }

    /** A SurfaceView whose holder draws into a Bitmap instead of a screen. */
    @Implements(SurfaceView.class)
    public static class ShadowBitmapSurfaceView extends ShadowSurfaceView {
        private final BitmapHolder mHolder = new BitmapHolder();

        @Implementation
        protected SurfaceHolder getHolder() {
            return mHolder;
        }
    }

    /** Each posted canvas is copied to frame, and frames counts them. */
    public static class BitmapHolder implements SurfaceHolder {
        /**
         * One bitmap is drawn into every frame.
         */
        private final Bitmap mScreen = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        public volatile Bitmap frame;
        /**
         * These are written by the game thread and read by the test thread. There is a single
         * writer, so frames++ loses no count.
         */
        public volatile int frames;

        public Canvas lockCanvas() {
            return new Canvas(mScreen);
        }

        public Canvas lockCanvas(Rect dirty) {
            return lockCanvas();
        }

        public void unlockCanvasAndPost(Canvas canvas) {
            // A copy is kept so the next frame's drawing does not change a frame already returned.
            frame = mScreen.copy(Bitmap.Config.ARGB_8888, false);
            frames++;
        }

        public void addCallback(Callback callback) {
        }

        public void removeCallback(Callback callback) {
        }

        public boolean isCreating() {
            return false;
        }

        public void setType(int type) {
        }

        public void setFixedSize(int width, int height) {
        }

        public void setSizeFromLayout() {
        }

        public void setFormat(int format) {
        }

        public void setKeepScreenOn(boolean screenOn) {
        }

        public Rect getSurfaceFrame() {
            return new Rect(0, 0, W, H);
        }

        public Surface getSurface() {
            return null;
        }
    }
}
