/*
 * Drives the main screen's bottom-sheet menus and text-input dialogs through Robolectric and
 * checks what each choice stores or shows. Each test opens a tab and clicks a control. It then
 * reads the rows of the newest BottomMenu dialog as one '|'-joined string, and either clicks a row
 * or types into the newest AlertDialog's EditText and presses OK. Every click is followed by
 * draining the main looper, so posted work such as menu dismissal and label refreshes has run
 * before the asserts.
 */
package com.tordadex.xmybsq;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tordadex.xmybsq.vo.StarFolderVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Application app;
    private xmyMainActivity main;

    @Before
    public void setUp() {
        app = TestApp.app();
        main = TestApp.main();
    }

    /**
     * Switches the main screen to tab i and runs the queued main-looper tasks, so the tab's
     * fragment is in place before its views are looked up.
     */
    private void tab(int i) {
        main.selectTab(i);
        ShadowLooper.idleMainLooper();
    }

    /** The rows of the bottom menu now showing. */
    private static String menuRows() {
        // Fails unless the newest dialog is a showing BottomMenu.Dialog, so a menu that never
        // opened cannot pass as an empty string.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof BottomMenu.Dialog && d.isShowing());
        ViewGroup rows = (ViewGroup) d.findViewById(android.R.id.content);
        StringBuilder sb = new StringBuilder();
        collect(rows, sb);
        return sb.toString();
    }

    /**
     * Walks the tree depth first and appends each TextView's text followed by '|'; a menu with
     * rows 管理 and 重命名 gives "管理|重命名|". A TextView is read but not descended into, and views of
     * other kinds add nothing.
     */
    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void clickRow(String text) {
        // Finds the view whose text is exactly this string in the newest dialog's window and
        // clicks it.
        click(TestApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /** Types into the latest input dialog and presses OK; returns the dialog. */
    private static AlertDialog input(String text) {
        // Always works on the newest AlertDialog, so a second call types again into the same
        // dialog if the first OK left it open.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        AboutAndWebTest.find(d.getWindow().getDecorView(), EditText.class).setText(text);
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        return d;
    }

    @Test
    public void delayMenuStoresPickedLevel() {
        // Tab 3 holds the delay item. Its menu offers six levels, and picking 3秒 must close the
        // menu, store level 3 and refresh the current-delay label.
        tab(3);
        click(main.findViewById(R.id.item_delay_time));
        assertEquals("正常|1秒|2秒|3秒|4秒|5秒|", menuRows());
        clickRow("3秒");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, PayConfigUtils.getDelayLevel(app));
        assertEquals("当前：3秒", ((TextView) main.findViewById(R.id.tv_cur_delay)).getText().toString());
    }

    @Test
    public void folderMenuRenamesUserFolderAndOnlyManagesVoiceFolder() {
        tab(2);
        click(main.findViewById(R.id.btn_my_voice_folder));
        xmyStarDetailbsqActivity voice = TestApp.next();
        click(TestApp.withText(voice.findViewById(R.id.title_bar), "更多"));
        // The system voice folder's menu offers only the manage row.
        assertEquals("管理|", menuRows());
        voice.finish();

        // Lays out the main window again after the detail screen closes, so the folder list has
        // view holders to click.
        TestApp.layout(main.getWindow().getDecorView());
        RecyclerView rv = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof xmyStarManagerbsqFragment) {
                rv = f.getView().findViewById(R.id.rv);
            }
        }
        // Position 0 of the folder list is a user folder, and its menu also offers rename and
        // delete.
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        xmyStarDetailbsqActivity detail = TestApp.next();
        click(TestApp.withText(detail.findViewById(R.id.title_bar), "更多"));
        assertEquals("管理|重命名|删除收藏夹|", menuRows());
        clickRow("重命名");
        // An empty name keeps the dialog open and shows a toast; a non-empty name closes it and is
        // written to the StarFolderVO stored under the folder's id.
        AlertDialog d = input("");
        assertTrue(d.isShowing());
        assertEquals("请输入收藏夹新名称", ShadowToast.getTextOfLatestToast());
        input("新名字");
        assertFalse(d.isShowing());
        long id = detail.folder.getId();
        assertEquals("新名字", xmyMyApplication.getBoxStore(detail).boxFor(StarFolderVO.class).get(id).getName());
    }

    @Test
    public void accountCancelRefusesEmptyAndSendsFilled() throws Exception {
        tab(3);
        click(main.findViewById(R.id.item_logoff));
        // A single space is treated like an empty account, so the dialog stays open with a toast.
        // A filled account closes it and ends up as a tagged line in xmb_reports.txt in the app's
        // files directory.
        AlertDialog d = input(" ");
        assertTrue(d.isShowing());
        assertEquals("需要注销的账号不能为空", ShadowToast.getTextOfLatestToast());
        input("user42");
        assertFalse(d.isShowing());
        String sent = new String(Files.readAllBytes(new File(app.getFilesDir(), "xmb_reports.txt").toPath()),
                StandardCharsets.UTF_8);
        assertTrue(sent, sent.contains("【账号注销-处理中】user42"));
    }
}
