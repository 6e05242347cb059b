package base.network;

import static base.entrance.SampleGameExample.awaitFrames;
import static base.entrance.SampleGameExample.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import base.entrance.SampleGameExample;
import base.platform.BaseActivity;
import base.platform.BaseConstants;
import base.platform.tools.FileUtil;
import base.platform.tools.Tools;

import contentserver.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The test game network/ and the update files in src/test/update, served by the content server
 * stand-in: version 1 brings an SD game (one window with a rectangle, an image and a string, and
 * one event that opens it), version 2 names a file list outside the buffer folder. The button runs
 * EventNetwork 10 (update), EventSystem 100 (reload the SD store) and 101 (the SD entrance events).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SampleGameExample.ShadowBitmapSurfaceView.class)
public class NetworkTest {
    private ContentServer server;
    private BaseActivity activity;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server pick a free port; NETWORK_DIR then points at it.
        server = new ContentServer(new File("src/test/update"), 0);
        activity = SampleGameExample.create();
        BaseConstants.Path.EXCEL_PATH = "network/";
        BaseConstants.BaseConfig.NETWORK_DIR = "http://127.0.0.1:" + server.getPort() + "/";
        // The SD folder is emptied so files from an earlier test cannot make a check pass.
        FileUtil.del(BaseConstants.BaseConfig.SD_DIR);
        // the version recorded by an earlier test in this process
        Tools.getNetworkCtrl().setVersion(-128);
        SampleGameExample.surface(activity);
        awaitFrames(activity, 2);
    }

    @After
    public void stop() throws Exception {
        SampleGameExample.stop(activity);
        server.stop();
    }

    private int run(int page, int row) {
        // This runs an event row directly on the root window, without a tap.
        return Tools.getCtrl().getEvents((short) page, (short) row).doEvent(activity.getSurfaceView().getRootWindow(), null);
    }

    @Test
    public void updateDownloadsTheSdGameWhichThenOpensAndDraws() throws Exception {
        SampleGameExample.tap(activity, 70, 320);
        // Three frames let the downloaded window open and draw.
        Bitmap frame = awaitFrames(activity, 3);
        assertTrue(near(0xff205020, frame.getPixel(120, 200)));
        assertTrue(near(0xff20c0e0, frame.getPixel(40, 80)));
        assertTrue(server.getServed().containsAll(Arrays.asList(
                "versionConfig.xls", "files1.xls", "network/sdwindow.xls", "image/sdlogo.png")));
        assertTrue(new File(BaseConstants.BaseConfig.SD_DIR + "active/network/sdconfig.xls").isFile());
        assertEquals("SD window", Tools.getCtrl().getTotalString(1000));
        // names that leave the buffer folder are neither fetched nor written
        assertFalse(server.getServed().contains("../outside.xls"));
        assertFalse(new File(BaseConstants.BaseConfig.SD_DIR + "escape.xls").exists());
        assertEquals(1f, Tools.getNetworkCtrl().getVersion(), 0f);

        // a second update finds nothing newer than the recorded version
        server.getServed().clear();
        run(5, 0);
        assertEquals(Arrays.asList("versionConfig.xls"), server.getServed());
    }

    @Test
    public void downloadOfANamedFileAndTheErrorBranchAfterAFailedOne() throws Exception {
        run(5, 1);
        assertEquals("extra content\n", new String(Files.readAllBytes(
                new File(BaseConstants.BaseConfig.SD_DIR + "buffer/extra/readme.txt").toPath())));
        // a file the server does not have; the branch's error row counts in global 1
        run(5, 3);
        assertEquals(100, Tools.getNetworkCtrl().getErrorCode());
        run(5, 2);
        assertEquals(1, Tools.getCtrl().getGlobalIntData(1).getInt());
        // a good download after it clears the error: the success row counts in global 2
        run(5, 1);
        run(5, 2);
        assertEquals(1, Tools.getCtrl().getGlobalIntData(1).getInt());
        assertEquals(1, Tools.getCtrl().getGlobalIntData(2).getInt());
    }

    @Test
    public void anUpdateWithAMissingFileIsNeitherAppliedNorRecordedUntilTheFileIsThere() throws Exception {
        // the update folder without the image that version 1 lists
        Path from = Paths.get("src/test/update");
        Path folder = Files.createTempDirectory("update");
        try (Stream<Path> files = Files.walk(from)) {
            // Files.walk returns a folder before its contents, so each folder exists before its
            // files are copied in.
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, folder.resolve(from.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path image = folder.resolve("image/sdlogo.png");
        Files.delete(image);
        // The server is restarted on the copy without the image.
        server.stop();
        server = new ContentServer(folder.toFile(), 0);
        BaseConstants.BaseConfig.NETWORK_DIR = "http://127.0.0.1:" + server.getPort() + "/";
        File active = new File(BaseConstants.BaseConfig.SD_DIR + "active/network/sdconfig.xls");

        run(5, 0);
        // Two frames give the update time to finish before its branch is checked.
        awaitFrames(activity, 2);
        run(5, 2);
        assertEquals(1, Tools.getCtrl().getGlobalIntData(1).getInt());
        // The version stays unrecorded, so the next run tries the whole update again.
        assertEquals(-128f, Tools.getNetworkCtrl().getVersion(), 0f);
        assertFalse(active.exists());

        Files.copy(from.resolve("image/sdlogo.png"), image);
        // With the image back, the same update now applies and records version 1.
        run(5, 0);
        assertEquals(1f, Tools.getNetworkCtrl().getVersion(), 0f);
        assertTrue(active.isFile());
    }

    @Test
    public void imagesFromTheServerAndTheNetworkName() throws Exception {
        Bitmap logo = HttpUtil.loadBitMapFromUrl(BaseConstants.BaseConfig.NETWORK_DIR + "image/sdlogo.png");
        assertEquals(40, logo.getWidth());
        assertTrue(near(0xff20c0e0, logo.getPixel(5, 5)));
        // the host's part: an active wifi network
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // getNetworkName is expected to return this type name.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        assertEquals("WIFI", HttpUtil.getNetworkName(activity));
        // The call also sets the error code: 1 with a network, 0 without.
        assertEquals(1, Tools.getNetworkCtrl().getErrorCode());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(HttpUtil.getNetworkName(activity));
        assertEquals(0, Tools.getNetworkCtrl().getErrorCode());
    }
}
