/*
 * Exercises the album grid, album detail, folders tab and folder detail screens against a real
 * ObjectBox store, Robolectric's fake media player and a MockWebServer. setUp resets the pay
 * config to defaults with VIP off. It also registers a 1000 ms clip for /v/a, the URL the folder
 * helper gives an audio named a, so playing row 0 of a helper-built folder succeeds. Helpers build
 * folders straight into the StarFolderVO box, switch to the folders tab, open a folder's detail
 * screen and read the names held by a BaseQuickAdapter. The tests tap rows, long-click into
 * selection mode, answer dialogs and drag rows, then check both the list and what the store holds.
 */
package com.tordadex.xmybsq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.tordadex.xmybsq.vo.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.function.IntSupplier;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import okhttp3.mockwebserver.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private Application app;
    private BoxStore store;
    private Box<StarFolderVO> folders;

    @Before
    public void setUp() throws Exception {
        app = TestApp.app();
        store = ((xmyMyApplication) app).getBoxStore();
        folders = store.boxFor(StarFolderVO.class);
        // Each test starts from a default AppConfigVO with VIP off; tests that need the pay switch
        // off or VIP on change it themselves.
        PayConfigUtils.init(app, new AppConfigVO());
        PayConfigUtils.setVipEnabled(app, false);
        // Only /v/a has media info here, so of the helper-built rows only the audio named a can
        // start playing.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/v/a"), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife drops clicks until its posted re-enable has run
    }

    private static void click(Dialog dialog, String text) {
        click(TestApp.withText(dialog.getWindow().getDecorView(), text));
    }

    private static void tap(RecyclerView rv, int pos) {
        click(rv.findViewHolderForAdapterPosition(pos).itemView);
    }

    private static void layout(Activity a) {
        TestApp.layout(a.getWindow().getDecorView());
    }

    /**
     * Reads the adapter's data rather than the views, so rows outside the laid-out area count too;
     * any item that is not an AudioVO is cast to StarFolderVO.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) {
            out.add(o instanceof AudioVO ? ((AudioVO) o).getName() : ((StarFolderVO) o).getName());
        }
        return out;
    }

    private static RecyclerView albums(xmyMainActivity main) throws Exception {
        RecyclerView rv = main.findViewById(R.id.rv);
        // Waits until the grid holds more than one album, then lays out so that view holders exist
        // for tapping.
        TestApp.idleUntil(() -> rv.getAdapter().getItemCount() > 1);
        layout(main);
        return rv;
    }

    private static View foldersTab(xmyMainActivity main) {
        main.selectTab(2);
        ShadowLooper.idleMainLooper();
        layout(main);
        // The count label's grandparent is the whole folders tab, which holds the list, the count
        // and the add button.
        return (View) main.findViewById(R.id.tv_count_diy).getParent().getParent();
    }

    /**
     * Audio i gets name audios[i], URL "/v/" + name and sort index i. For example, folder("F", 9,
     * "a", "b", "c") stores a, b and c with URLs /v/a, /v/b and /v/c, in that order.
     */
    private void folder(String name, int sortIndex, String... audios) {
        StarFolderVO f = new StarFolderVO();
        f.setName(name);
        f.setSortIndex(sortIndex);
        for (int i = 0; i < audios.length; i++) {
            AudioVO a = new AudioVO();
            a.setName(audios[i]);
            a.setUrl("/v/" + audios[i]);
            a.setSortIndex(i);
            f.getAudios().add(a);
        }
        folders.put(f);
    }

    private xmyStarDetailbsqActivity openFolder() throws Exception {
        folder("F", 9, "a", "b", "c");
        RecyclerView rv = foldersTab(TestApp.main()).findViewById(R.id.rv);
        // Looks F up by name because the list is sorted by sortIndex and other folders can come
        // before it.
        tap(rv, names(rv).indexOf("F"));
        xmyStarDetailbsqActivity d = TestApp.next();
        layout(d);
        return d;
    }

    /**
     * Tapping the same row twice plays it and then stops it, so the playing index goes 0 and then
     * -1.
     */
    private static void playAndStop(RecyclerView rv, IntSupplier playing) {
        tap(rv, 0);
        assertEquals(0, playing.getAsInt());
        tap(rv, 0);
        assertEquals(-1, playing.getAsInt());
    }

    @Test
    public void albumGridShowsBundledAlbumsWithPlayCounts() throws Exception {
        RecyclerView rv = albums(TestApp.main());
        // Album titles and their play counts, including shortened forms such as 2.5万, must all
        // appear in the grid.
        for (String s : new String[]{"搞笑配音", "1234", "游戏语音", "2.5万", "明星模仿", "8.6万", "5600"}) {
            assertNotNull(s, TestApp.withText(rv, s));
        }
        // The third album carries the VIP badge and the first does not.
        assertEquals(View.VISIBLE, rv.getChildAt(2).findViewById(R.id.iv_album_vip_img).getVisibility());
        assertFalse(rv.getChildAt(0).findViewById(R.id.iv_album_vip_img).isShown());
    }

    @Test
    public void freeAlbumOpensWhenPaySwitchOffAndStarsIntoChosenFolder() throws Exception {
        AppConfigVO off = new AppConfigVO();
        off.setPaySwitch(false);
        // With the pay switch off, the free album opens at once without the reward gate.
        PayConfigUtils.init(app, off);
        xmyMainActivity main = TestApp.main();
        FolderManager.createFolder(main, "收藏B");
        tap(albums(main), 0);
        xmyAlbumDetailbsqActivity d = TestApp.next();
        assertEquals("搞笑配音", d.getTitle());
        RecyclerView rv = d.findViewById(R.id.rv);
        layout(d);
        assertEquals(Arrays.asList("你好呀", "早上好", "晚安"), names(rv));
        List<AudioVO> audios = ((xmyAlbumDetailbsqActivity.AudioAdapter) rv.getAdapter()).getData();
        Uri clip = Uri.parse("android.resource://com.tordadex.xmybsq/raw/a1");
        // Registers media info for the bundled raw clip so that playAndStop on row 0 can start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(d, clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
        playAndStop(rv, () -> d.playingPosition);
        // Row 1's URL is made to throw IOException on load, so tapping it shows the 播放失败 toast and
        // its button returns to the play icon.
        ShadowMediaPlayer.addException(DataSource.toDataSource(d, Uri.parse(audios.get(1).getUrl())), new java.io.IOException());
        tap(rv, 1);
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
        layout(d);
        ImageView icon = rv.getChildAt(1).findViewById(R.id.btn_play);
        assertEquals(R.drawable.icon_play, shadowOf(icon.getDrawable()).getCreatedFromResId());

        click(rv.getChildAt(1).findViewById(R.id.btn_star));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Entry 1 of the folder chooser was clicked; the test expects it to be 收藏B, stored under
        // id 3, and the starred audio keeps its album name.
        StarFolderVO b = folders.get(3);
        assertEquals(1, b.getAudios().size());
        assertEquals("早上好", b.getAudios().get(0).getName());
        assertEquals("搞笑配音", b.getAudios().get(0).getAlbum_name());
        assertEquals("已收藏到收藏B", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void paySwitchOnGatesVipAlbumsAndFreeAlbumsBehindTheReward() throws Exception {
        xmyMainActivity main = TestApp.main();
        RecyclerView rv = albums(main);
        tap(rv, 2);
        // With the default config the pay switch is on. The VIP album raises the 开通会员 dialog, and
        // the free album raises a gate dialog.
        assertEquals("开通会员", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        tap(rv, 0);
        Dialog gate = ShadowDialog.getLatestDialog();
        click(gate, "看广告免费玩");
        // Choosing the ad option opens nothing at once; the next tap on the same free album opens
        // its detail screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(rv, 0);
        assertEquals("搞笑配音", TestApp.<xmyAlbumDetailbsqActivity>next().getTitle());
        // Once VIP is on, the VIP album opens without any dialog.
        PayConfigUtils.setVipEnabled(app, true);
        tap(rv, 2);
        assertEquals("明星模仿", TestApp.<xmyAlbumDetailbsqActivity>next().getTitle());
    }

    @Test
    public void albumAnswerAfterTheGridIsGoneIsDroppedAndTheGridReloads() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        MockWebServer server = new MockWebServer();
        // Holds every request until the latch is released and then answers 404, so the answer can
        // be made to arrive after the grid's view is gone.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                answer.await();
                return new MockResponse().setResponseCode(404);
            }
        });
        NetworkApi.baseUrl = server.url("/").toString();
        try {
            xmyMainActivity main = TestApp.main();
            FragmentManager fm = main.getSupportFragmentManager();
            Fragment grid = fm.getFragments().get(0);
            // Detaches the grid while its request is still held, and only then releases the
            // answer.
            fm.beginTransaction().detach(grid).commitNow();
            ShadowLooper.idleMainLooper();
            answer.countDown();
            // Sleeps in 20 ms steps while the main looper has nothing queued, for at most 500
            // steps or 10 seconds, so the answer's posted callback is waiting before the looper is
            // drained.
            for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(20);
            }
            ShadowLooper.idleMainLooper();
            // Re-attaching rebuilds the grid's view, which must list the bundled albums again.
            fm.beginTransaction().attach(grid).commitNow();
            assertNotNull(TestApp.withText(albums(main), "搞笑配音"));
        } finally {
            // baseUrl is static, so it is pointed back at the fixed address, and the server is
            // stopped, even when an assert fails; otherwise both would carry into later tests.
            NetworkApi.baseUrl = "http://localhost:9/";
            server.shutdown();
        }
    }

    @Test
    public void foldersTabListsSortedCountsCreatesAndDeletes() throws Exception {
        // Adding one audio to the system voice folder is what makes the count label read 1条.
        StarFolderVO voice = folders.query().equal(StarFolderVO_.isSystemFolder, true).build().findFirst();
        String first = folders.query().equal(StarFolderVO_.isSystemFolder, false).build().findFirst().getName();
        voice.getAudios().add(new AudioVO());
        folders.put(voice);
        // Sort indexes -2 and -1 put A and then Z ahead of the first stored user folder; the
        // system folder is not in this list.
        folder("Z", -1);
        folder("A", -2, "x");
        View tab = foldersTab(TestApp.main());
        RecyclerView rv = tab.findViewById(R.id.rv);
        assertEquals(Arrays.asList("A", "Z", first), names(rv));
        assertEquals("1条", ((TextView) tab.findViewById(R.id.tv_count_diy)).getText().toString());

        click(tab.findViewById(R.id.btn_add_folder));
        AlertDialog input = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing OK with an empty name shows a toast and leaves the dialog open.
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("6Dmb4Y3DOY7b0Z91pngdWOpdO%2FUVk8Ab9ezDtIUihtj4GvnVbw%3D", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        ((EditText) shadowOf(input).getView()).setText("新的");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(input.isShowing());
        // The new folder goes to the end of the list.
        assertEquals(Arrays.asList("A", "Z", first, "新的"), names(rv));

        // Lays out again so that the first row has a view holder to long-click.
        TestApp.layout(tab.getRootView());
        // A long-click followed by 确定 deletes folder A. Its audio x goes with it, leaving three
        // user folders and one AudioVO, the one in the voice folder.
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals(Arrays.asList("Z", first, "新的"), names(rv));
        assertEquals(3, folders.query().equal(StarFolderVO_.isSystemFolder, false).build().count());
        assertEquals(1, store.boxFor(AudioVO.class).count());
    }

    @Test
    public void folderDetailPlaysEditsSelectsAndDeletes() throws Exception {
        xmyStarDetailbsqActivity d = openFolder();
        RecyclerView rv = d.findViewById(R.id.rv);
        playAndStop(rv, () -> d.playingPosition);

        View bottom = d.findViewById(R.id.vg_bottom);
        // Long-clicking row 1 enters selection mode with that row checked and shows the bottom
        // bar.
        rv.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        layout(d);
        assertEquals(View.VISIBLE, bottom.getVisibility());
        assertTrue(((CheckBox) rv.getChildAt(1).findViewById(R.id.cb)).isChecked());
        TextView all = d.findViewById(R.id.tv_select_all);
        // Select-all toggles. The first click checks every row and relabels the control to 全不选;
        // the second unchecks them all and restores the label.
        click(d.findViewById(R.id.vg_select_all));
        assertEquals("全不选", all.getText().toString());
        click(d.findViewById(R.id.vg_select_all));
        assertEquals("全  选", all.getText().toString());
        // With nothing selected, the bottom button only shows a toast asking for a selection.
        click(d.findViewById(R.id.btn_add_2_folder));
        assertEquals("请先选择要删除的语音", ShadowToast.getTextOfLatestToast());

        // In selection mode a tap selects row 2, c. Confirming removes it from the list and from
        // the stored folder, leaving two audios.
        tap(rv, 2);
        click(d.findViewById(R.id.btn_add_2_folder));
        click(ShadowDialog.getLatestDialog(), "确定");
        assertEquals(Arrays.asList("a", "b"), names(rv));
        assertEquals(2, folders.get(d.folder.getId()).getAudios().size());

        // The first back press leaves selection mode and hides the bottom bar; only a second back
        // press finishes the screen.
        d.onBackPressed();
        assertEquals(View.GONE, bottom.getVisibility());
        assertFalse(d.isFinishing());
        d.onBackPressed();
        assertTrue(d.isFinishing());

        // leaving the screen releases the player of the row that plays
        ShadowMediaPlayer[] made = new ShadowMediaPlayer[1];
        // Captures the shadow of the player created when a row starts, so its state can be checked
        // after the screen is destroyed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> made[0] = shadow);
        ActivityController<xmyStarDetailbsqActivity> again = Robolectric.buildActivity(xmyStarDetailbsqActivity.class, d.getIntent()).setup();
        layout(again.get());
        tap(again.get().findViewById(R.id.rv), 0);
        assertEquals(ShadowMediaPlayer.State.STARTED, made[0].getState());
        // Pausing, stopping and destroying the screen must take that player to END, the state a
        // released player is in.
        again.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, made[0].getState());
    }

    @Test
    public void draggingTheThirdRowToTheTopIsStoredAndReloaded() throws Exception {
        xmyStarDetailbsqActivity d = openFolder();
        RecyclerView rv = d.findViewById(R.id.rv);
        // Long-clicking row 2 enters selection mode with c selected and shows the sort handles.
        rv.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        layout(d);
        View row = rv.getChildAt(2);
        View handle = row.findViewById(R.id.iv_sort);
        // The touch point is 5 px inside the handle's left edge, at the row's vertical middle.
        float x = row.getLeft() + handle.getLeft() + 5;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Long-clicking the handle starts the drag from the touch-down point.
        handle.performLongClick();
        // Twelve moves of a quarter row each raise the finger three row heights, past rows 1 and
        // 0. A layout follows each move so the list can swap rows as it goes.
        for (int i = 0; i < 12; i++) {
            y -= row.getHeight() / 4f;
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            layout(d);
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the tasks due within the next two seconds so the work posted after the drop
        // finishes.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(Arrays.asList("c", "a", "b"), names(rv));
        // The selection flag moves with its row: c was the selected row and is now at index 0.
        assertArrayEquals(new boolean[]{true, false, false}, d.selected);

        // Reopening the same folder still shows c, a, b, so the new order was stored.
        xmyStarDetailbsqActivity again = TestApp.open(d.getIntent());
        assertEquals(Arrays.asList("c", "a", "b"), names(again.findViewById(R.id.rv)));
    }
}
