/*
 * Runs the system event rows of the system/ test game against a Robolectric-built MainActivity and
 * checks what each one does outside the game, through Android shadows: media player state and
 * volume, sound-pool playbacks, sent SMS, started intents, toasts, the music stream volume and the
 * activity finishing. Each test calls start() itself rather than through @Before, and stop() runs
 * after every test, ending the game and setting the payment answer back to failed. run() executes
 * one row of event page 0 on the root window, then drains the main looper so posted work is done
 * before the asserts.
 */
package base.obj.events;

import static base.entrance.SampleGameExample.awaitFrames;
import static base.entrance.SampleGameExample.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.KeyEvent;

import base.entrance.MainActivity;
import base.entrance.SampleGameExample;
import base.platform.BaseActivity;
import base.platform.BaseConstants;
import base.platform.tools.BaseSound;
import base.platform.tools.Tools;

import cn.egame.terminal.paysdk.EgamePay;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/**
 * The test game system/: EventSystem rows 1-7 sound, 8 SMS, 9 web page, 10 purchase, 11 and 12
 * clear tables, 13 exit; globals 1-4 count BACK, pause, resume and paid callbacks; the button
 * clears the tables by force and opens the second window.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SampleGameExample.ShadowBitmapSurfaceView.class)
public class EventSystemTest {
    /**
     * Kept so the pause and resume test can drive the lifecycle after setup.
     */
    private ActivityController<MainActivity> controller;
    private BaseActivity activity;
    /**
     * Shadow of the most recently created MediaPlayer, filled in by the create listener; it stays
     * null until the game creates a player.
     */
    private ShadowMediaPlayer music;

    private void start() throws Exception {
        // the host's part: MediaPlayer plays the sources it is told about
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Registered before the activity is built, so a player created during setup or the first
        // frames is still captured.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> music = shadow);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Assigned after setup() and before surface() and the frame wait, so the rows run below
        // come from the system/ tables.
        BaseConstants.Path.EXCEL_PATH = "system/";
        SampleGameExample.surface(activity);
        awaitFrames(activity, 2);
    }

    @After
    public void stop() throws Exception {
        SampleGameExample.stop(activity);
        // Without this reset, the paid answer set by the purchase test would carry into later
        // tests.
        EgamePay.setAnswer(EgamePay.ANSWER_FAILED);
    }

    private int run(int row) {
        // Row numbers are cast to short to match the table lookup, and no send-param container is
        // passed.
        int result = Tools.getCtrl().getEvents((short) 0, (short) row).doEvent(activity.getSurfaceView().getRootWindow(), null);
        // Toasts and started intents are posted to the main looper, so idling it makes them
        // visible to the asserts that follow.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    private int global(int id) {
        return Tools.getCtrl().getGlobalIntData(id).getInt();
    }

    /**
     * Rows 1 to 7 run in this order: 1 starts the music, 3 and 5 set its volume to 0.5 and then
     * 0.3, and after 4, 6 and 2 the pool has played one effect, at 0.2; 7 stops the music.
     */
    @Test
    public void soundPlaysMusicAndEffectsAtTheirVolumesAndStops() throws Exception {
        start();
        run(1);
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
        run(3);
        assertEquals(0.5f, music.getLeftVolume(), 0.001f);
        run(5);
        assertEquals(0.3f, music.getLeftVolume(), 0.001f);
        run(4);
        run(6);
        run(2);
        List<?> played = playedEffects();
        assertEquals(1, played.size());
        assertEquals(0.2f, ((ShadowSoundPool.Playback) played.get(0)).leftVolume, 0.001f);
        run(7);
        assertEquals(ShadowMediaPlayer.State.STOPPED, music.getState());
    }

    /**
     * Reads two private fields by reflection: the game's sound pool inside BaseSound, then the
     * playback list inside its shadow. Renaming either field makes getDeclaredField throw.
     */
    private List<?> playedEffects() throws Exception {
        Field pool = BaseSound.class.getDeclaredField("mSoundPool");
        pool.setAccessible(true);
        ShadowSoundPool shadow = shadowOf((SoundPool) pool.get(Tools.getCtrl().getSound()));
        Field played = ShadowSoundPool.class.getDeclaredField("playedSounds");
        played.setAccessible(true);
        return (List<?>) played.get(shadow);
    }

    @Test
    public void smsAndWebPageGoOutWithTheirStrings() throws Exception {
        start();
        run(8);
        assertEquals("10086", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("hello sms", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        run(9);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("http://localhost/page", web.getDataString());
    }

    /**
     * With the default failed answer the row only shows a toast and global 4 stays 0; once the
     * answer is paid, the same row runs its callback and global 4 becomes 1.
     */
    @Test
    public void purchaseRunsItsCallbackOnlyWhenPaid() throws Exception {
        start();
        run(10);
        assertTrue(ShadowToast.getTextOfLatestToast().toString().contains("coin"));
        assertEquals(0, global(4));
        EgamePay.setAnswer(EgamePay.ANSWER_PAID);
        run(10);
        assertEquals(1, global(4));
    }

    @Test
    public void clearedTablesStillBuildTheNextWindow() throws Exception {
        start();
        run(11);
        // a forced clear before the button's own
        run(12);
        SampleGameExample.tap(activity, 70, 320);
        // The new window is checked in two steps, three frames after the tap and then one frame
        // later.
        assertTrue(near(0xff602020, awaitFrames(activity, 3).getPixel(120, 120)));
        assertTrue(near(0xffe0c040, awaitFrames(activity, 1).getPixel(120, 200)));
    }

    @Test
    public void exitEndsTheLoopAndFinishesTheActivity() throws Exception {
        start();
        // The exit row returns 127.
        assertEquals(127, run(13));
        // The activity finishes some time after the row runs, so the test polls the wall clock for
        // up to 5000 ms, in 5 ms sleeps, then idles the looper before checking that the surface is
        // gone.
        long end = System.currentTimeMillis() + 5000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSurfaceView());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseAndResumeRunTheirEventListsOnceEach() throws Exception {
        // Global 2 counts pauses and global 3 counts resumes.
        start();
        // the first surface creation already resumed once
        assertEquals(1, global(3));
        controller.pause();
        assertEquals(1, global(2));
        assertEquals(1, global(3));
        controller.resume();
        assertEquals(1, global(2));
        assertEquals(2, global(3));
    }

    @Test
    public void keysRunBackEventsAndStepTheMusicVolume() throws Exception {
        start();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitFrames(activity, 2);
        assertEquals(1, global(1));
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        awaitFrames(activity, 2);
        // config.txt gives VOLUME_ADD = 20 (percent of the maximum)
        assertEquals(before + max * 20 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void frameTimeEventSetsTheLoopInterval() throws Exception {
        start();
        // The default loop interval is 40 ms; page 5 row 0 runs with no object and changes it to
        // 100.
        assertEquals(40, activity.getSurfaceView().getFrameTime());
        Tools.getCtrl().getEvents((short) 5, (short) 0).doEvent(null, null);
        assertEquals(100, activity.getSurfaceView().getFrameTime());
    }
}
