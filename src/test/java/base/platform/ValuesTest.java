/*
 * Checks how the values/ test game computes values and stores globals. Each value is read through
 * GlobalController.getValue with an int or short descriptor on the entrance window or its first
 * child. The leading entry picks a value kind, or a selector when it is negative. Some tests also
 * pass a start offset or a send-param container. launch() starts the game and caches the
 * controller and the root window. The save tests call stop() and then launch() again inside the
 * test, so values read after that come from the restarted game's load of the save.
 */
package base.platform;

import static base.entrance.SampleGameExample.awaitFrames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import base.data.sendparam.SendParamContainer;
import base.entrance.SampleGameExample;
import base.obj.BaseObj;
import base.platform.tools.Tools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The test game values/: globals score 5, lives 3, levels [1,2,3], time 123456789012; the
 * entrance window has quality 7, extends [10,20], a dependent number of quality 9 and loads the
 * save when it starts; its button sets score to 50, adds 2 to lives, sets levels[1] to 9, adds 1
 * to levels[0] and saves all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SampleGameExample.ShadowBitmapSurfaceView.class)
public class ValuesTest {
    private BaseActivity activity;
    /**
     * Re-read on every launch(), so after a restart it points at the new game's controller.
     */
    private GlobalController ctrl;
    private BaseObj window;

    @Before
    public void launch() throws Exception {
        activity = SampleGameExample.start("values");
        ctrl = Tools.getCtrl();
        window = activity.getSurfaceView().getRootWindow();
    }

    @After
    public void stop() throws Exception {
        SampleGameExample.stop(activity);
    }

    /**
     * Always reads on the window with no send params, starting at offset 0.
     */
    private int value(int... descriptor) {
        return ctrl.getValue(window, descriptor, null);
    }

    @Test
    public void eachValueKindComputesFromItsRow() {
        assertEquals(7, value(0, 0));
        assertEquals(10, value(0, 1));
        assertEquals(5, value(1, 0));
        assertEquals(3, value(1, 1));
        assertEquals(5, value(2, 0));
        // Kind 3 combines score, extends[0] and quality: (5 + 10) * 7 = 105.
        assertEquals((5 + 10) * 7, value(3, 0));
        assertEquals(45, value(4, 0));
        assertEquals(500, value(5, 0));
    }

    @Test
    public void selectorsReadLiteralsGlobalsAndObjects() {
        assertEquals(42, value(-1, 42));
        assertEquals(5, value(-4, 0));
        assertEquals(3, value(-5, 0, 2));
        assertEquals(7, value(-10, 13));
        assertEquals(20, value(-11, 1));
        assertEquals(9, value(-21, 0, 13));
        assertEquals(-128, value(-99, 0));
        BaseObj child = window.getChild(0);
        assertEquals(7, ctrl.getValue(child, new int[] {-25, 13}, null));
        // no target yet: both overloads give Short.MIN_VALUE
        assertEquals(Short.MIN_VALUE, ctrl.getValue(child, new int[] {-20, 1}, null));
        assertEquals(Short.MIN_VALUE, ctrl.getValue(child, new short[] {-20, 1}, null));
        // Once the window is the child's target, selector -20 reads the window's extends[1], which
        // is 20.
        child.setTarget(window);
        assertEquals(20, ctrl.getValue(child, new int[] {-20, 1}, null));

        // a send param found by its flag, 108 holding [77, lives]
        SendParamContainer params = new SendParamContainer();
        // Row {12, 0} gives one send param, found below by flag 5. It is refreshed on the window
        // before the read so it holds the current lives, and index 1 of [77, lives] gives 3.
        params.addSendParam(ctrl.getSendParamList(new short[][] {{12, 0}})[0]);
        params.getSendParamById(5).refreshSendParam(window);
        assertEquals(3, ctrl.getValue(window, new int[] {-2, 5, 1}, params));
    }

    @Test
    public void selectorsOfOtherObjectsReadTheirNestedSelectorWhereTheyStand() {
        // Gives the window the 77 that the nested -15 and -16 descriptors name, so they resolve to
        // the window itself: its quality 7 and its extends[1], which is 20.
        window.setBaseParam(0, 3, 77);
        assertEquals(7, value(-15, -1, 77, 13));
        assertEquals(20, value(-16, -1, 77, 1));
        // behind a leading entry, as EventSystem's sound branch reads its value from offset 1
        assertEquals(7, ctrl.getValue(window, 1, new short[] {0, -15, -1, 77, 13}, null));
        assertEquals(7, ctrl.getValue(window, 1, new int[] {0, -15, -1, 77, 13}, null));
        assertEquals(9, ctrl.getValue(window, 1, new short[] {0, -21, 0, 13}, null));
        assertEquals(9, ctrl.getValue(window, 1, new int[] {0, -21, 0, 13}, null));
    }

    @Test
    public void globalEventsSetAndAddThenTheSaveLoadsBackAfterARestart() throws Exception {
        // nothing saved yet: the start's load keeps the table values
        assertEquals(5, ctrl.getGlobalIntData(0).getInt());
        // The button in the test game sits at 70,320; lives go from 3 to 5, and levels [1,2,3]
        // become [2,9,3].
        SampleGameExample.tap(activity, 70, 320);
        assertEquals(50, ctrl.getGlobalIntData(0).getInt());
        assertEquals(5, ctrl.getGlobalIntData(1).getInt());
        assertArrayEquals(new int[] {2, 9, 3}, levels());
        // The long global is written to the game's shared preferences under the key time.
        assertEquals(123456789012L, activity.getSharedPreferences("TowerShooterRMS0", 0).getLong("time", 0));

        SampleGameExample.stop(activity);
        launch();
        assertEquals(50, ctrl.getGlobalIntData(0).getInt());
        assertEquals(5, ctrl.getGlobalIntData(1).getInt());
        assertArrayEquals(new int[] {2, 9, 3}, levels());
    }

    @Test
    public void aSelectedSaveKeepsOnlyTheNamedGlobal() throws Exception {
        // The tap saves every global. After it, row 3 saves only int global 0, so after the
        // restart global 0 reads 60 while global 1 keeps the 5 from the full save.
        SampleGameExample.tap(activity, 70, 320);
        ctrl.getGlobalIntData(0).setValue(60);
        ctrl.getGlobalIntData(1).setValue(60);
        // EventSystem row 3: save, int globals, id 0
        ctrl.getEvents((short) 0, (short) 3).doEvent(window, null);
        SampleGameExample.stop(activity);
        launch();
        assertEquals(60, ctrl.getGlobalIntData(0).getInt());
        assertEquals(5, ctrl.getGlobalIntData(1).getInt());
    }

    /**
     * Copies the three entries of int array global 0 for comparison with assertArrayEquals.
     */
    private int[] levels() {
        int[] dest = new int[3];
        for (int i = 0; i < 3; i++) {
            dest[i] = ctrl.getGlobalIntArrayData(0).getInt(i);
        }
        return dest;
    }
}
