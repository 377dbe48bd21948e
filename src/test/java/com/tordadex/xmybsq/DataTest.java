/*
 * Robolectric tests of stored and fetched data: folders created on first start and across
 * restarts, a recording saved into the system folder, the album list from a MockWebServer or the
 * bundled fallback, and the pay switch from the online config. setUp points NetworkApi.baseUrl at
 * a fresh server and resets the pay config. tearDown moves baseUrl off that server and resets the
 * config again, so no test sees another test's server or switch. restart closes and reopens the
 * store to check what was actually persisted.
 */
package com.tordadex.xmybsq;

import android.app.AlertDialog;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.nil.sdk.utils.Spu;
import com.tordadex.xmybsq.vo.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import io.objectbox.Box;
import okhttp3.mockwebserver.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    private Application app;
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        app = TestApp.app();
        PayConfigUtils.init(app, new AppConfigVO());
        server = new MockWebServer();
        server.start();
        NetworkApi.baseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        NetworkApi.baseUrl = "http://localhost:9/";
        PayConfigUtils.init(app, new AppConfigVO());
        server.shutdown();
    }

    // a second start on the same store directory
    private Box<StarFolderVO> restart() {
        ((xmyMyApplication) app).getBoxStore().close();
        // Closing first frees the store directory, so onCreate can open it again the way a second
        // app start would.
        app.onCreate();
        return ((xmyMyApplication) app).getBoxStore().boxFor(StarFolderVO.class);
    }

    private static List<StarFolderVO> folders(Box<StarFolderVO> box, boolean system) {
        return box.query().equal(StarFolderVO_.isSystemFolder, system).build().find();
    }

    @Test
    public void firstStartCreatesOneFolderOfEachKindAndLaterStartsNone() {
        for (int start = 0; start < 2; start++) {
            // Pass 0 reads the store made when the app started. Pass 1 restarts, so starting again
            // must not add folders that already exist.
            Box<StarFolderVO> box = start == 0 ? ((xmyMyApplication) app).getBoxStore().boxFor(StarFolderVO.class) : restart();
            assertEquals(1, folders(box, true).size());
            assertEquals(1, folders(box, false).size());
            // A total of 2 proves there are no extra folders of either kind.
            assertEquals(2, box.count());
        }
    }

    @Test
    public void savedAudioIsInTheVoiceFolderAfterReopen() throws Exception {
        xmyMainActivity main = TestApp.main();
        main.selectTab(1);
        ShadowLooper.idleMainLooper();
        File wav = File.createTempFile("cache", ".wav");
        // Three bytes give the file a length that can be checked after saving.
        Files.write(wav.toPath(), new byte[]{1, 2, 3});
        // Pointing cacheDir at this file decides which bytes the save is expected to copy.
        EffectSettings.cacheDir = wav.getPath();
        main.findViewById(R.id.btn_save_file).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("早安");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Reading after a restart proves the link was saved, not just held in memory.
        List<AudioVO> audios = folders(restart(), true).get(0).getAudios();
        assertEquals(1, audios.size());
        assertEquals("早安", audios.get(0).getName());
        // The stored url is a file path, and that file must hold the same 3 bytes.
        assertEquals(3, new File(audios.get(0).getUrl()).length());
    }

    private static List<AlbumVO> shownAlbums() throws Exception {
        RecyclerView rv = TestApp.main().findViewById(R.id.rv);
        List<AlbumVO> data = ((BaseQuickAdapter) rv.getAdapter()).getData();
        // Waits on the very list the adapter shows, so the data is seen as soon as it is filled.
        TestApp.idleUntil(() -> !data.isEmpty());
        return data;
    }

    @Test
    public void albumListComesFromTheServer() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"id\":9,\"name\":\"服务器专辑\",\"play_count\":12,\"audios\":[{\"name\":\"嗨\"}]}]"));
        List<AlbumVO> albums = shownAlbums();
        // The album list is fetched from /album_groups.json under baseUrl.
        assertEquals("/album_groups.json", server.takeRequest().getPath());
        assertEquals(1, albums.size());
        assertEquals("服务器专辑", albums.get(0).getName());
        assertEquals("嗨", albums.get(0).getAudios().get(0).getName());
    }

    @Test
    public void httpErrorOrBadBodyFallsBackToTheBundledList() throws Exception {
        // A 500 status, a body that is not JSON, and a JSON null must each give the bundled list
        // of 4 albums.
        MockResponse[] answers = {new MockResponse().setResponseCode(500).setBody("[]"),
                new MockResponse().setBody("oops"), new MockResponse().setBody("null")};
        for (MockResponse answer : answers) {
            server.enqueue(answer);
            List<AlbumVO> albums = shownAlbums();
            assertEquals(4, albums.size());
            assertEquals("搞笑配音", albums.get(0).getName());
        }
    }

    @Test
    public void configFromTheServerTurnsThePaySwitchOff() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the config path gets an answer; every other request gets a 404.
                return request.getPath().equals("/app_config.json")
                        ? new MockResponse().setBody("{\"paySwitch\":false}") : new MockResponse().setResponseCode(404);
            }
        });
        Spu.putBoolean(Spu.VSpu.agreement.name(), true);
        Robolectric.buildActivity(xmyBSQWelcomebsqActivity.class).setup();
        // Polls until the fetched config has replaced the default value of true.
        TestApp.idleUntil(() -> !PayConfigUtils.getInstance(app).isPaySwitch());
        // With the pay switch off, features must not be locked.
        assertFalse(PayConfigUtils.isFeatureLocked(app));
    }
}
