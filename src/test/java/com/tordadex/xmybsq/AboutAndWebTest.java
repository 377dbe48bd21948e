/*
 * Robolectric tests that open the main activity on tab 3 and drive its rows: the floating window
 * toggle and repair, the QQ row, large-font mode, the activation code, the web pages and the JS
 * web screen, plus pure string rules. setUp fixes the shared state first: the float switch off,
 * overlay permission denied and the agreement already accepted. Helpers click a view and then
 * drain the main looper, read a text, read which resource the toggle drawable came from, and
 * search the window manager for the overlay view.
 */
package com.tordadex.xmybsq;

import android.app.AlertDialog;
import android.app.Activity;
import android.app.Application;
import android.app.ui.WebHtmlUI;
import android.content.ClipboardManager;
import android.content.Context;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nil.sdk.utils.Spu;
import com.yhao.floatwindow.FloatActivity;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutAndWebTest {
    private Application app;
    private ActivityController<xmyMainActivity> controller;
    private xmyMainActivity main;

    @Before
    public void setUp() {
        app = TestApp.app();
        FloatWindowSwitch.turnOff();
        // Each test starts without overlay permission; tests that need it grant it before
        // clicking.
        ShadowSettings.setCanDrawOverlays(false);
        Spu.putBoolean(Spu.VSpu.agreement.name(), true);
        controller = Robolectric.buildActivity(xmyMainActivity.class).setup().visible();
        main = controller.get();
        main.selectTab(3);
        // Drains the work posted by the tab switch so views have settled before the first click.
        ShadowLooper.idleMainLooper();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        // Idling runs any posted work, so each assertion sees the full result of the click.
        ShadowLooper.idleMainLooper();
    }

    private String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private int switchIcon() {
        // Drawables cannot be compared directly, so this returns the resource id the switch's
        // background was created from.
        return shadowOf(((ImageView) main.findViewById(R.id.iv_switch)).getBackground()).getCreatedFromResId();
    }

    private boolean overlayShown() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The overlay counts as shown only when some window view is a TextView whose text equals
        // the fixed label 变声器.
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (v instanceof TextView && "变声器".contentEquals(((TextView) v).getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void floatToggleWithPermissionShowsAndRemovesOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
        click(R.id.item_float_toggle);
        // The float switch, the overlay and the stored preference must all agree after each
        // toggle.
        assertTrue(FloatWindowSwitch.isEnabled() && overlayShown() && PayConfigUtils.isFloatEnabled(app));
        assertEquals(R.drawable.icon_toggle_open, switchIcon());
        click(R.id.item_float_toggle);
        assertFalse(FloatWindowSwitch.isEnabled() || overlayShown() || PayConfigUtils.isFloatEnabled(app));
        assertEquals(R.drawable.icon_toggle_close, switchIcon());
    }

    @Test
    public void floatToggleWithoutPermissionAsksAndDenialLeavesItOff() {
        // The stored preference starts on, so the test shows that a denial actively turns it off.
        PayConfigUtils.setFloatEnabled(app, true);
        click(R.id.item_float_toggle);
        Activity ask = TestApp.next();
        assertTrue(ask instanceof FloatActivity);
        // The permission screen is expected to ask Settings for ACTION_MANAGE_OVERLAY_PERMISSION
        // and to wait for a result.
        ShadowActivity.IntentForResult settings = shadowOf(ask).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // Delivering RESULT_CANCELED plays the user leaving the permission denied.
        shadowOf(ask).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(ask.isFinishing());
        assertFalse(FloatWindowSwitch.isEnabled() || overlayShown() || PayConfigUtils.isFloatEnabled(app));
    }

    @Test
    public void repairListsDiagnosisAndReaddsOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
        click(R.id.item_float_Repair);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The message lists the window type, the permission and the switch state. contains is used
        // so that any lines after these do not matter.
        assertTrue(shadowOf(d).getMessage().toString().contains(
                "悬浮窗类型: TYPE_APPLICATION_OVERLAY\n悬浮窗权限: 已授权\n悬浮窗开关: 已关闭\n"));
        // Confirming the repair must turn the switch on and add the overlay again.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(FloatWindowSwitch.isEnabled() && overlayShown());
        assertEquals(R.drawable.icon_toggle_open, switchIcon());
    }

    @Test
    public void qqRowCopiesNumberAndVersionRowShowsVersion() {
        assertEquals("1.0", text(main, R.id.tv_version));
        click(R.id.item_kf_qq);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets the bare number, while the row shows it inside full-width
        // parentheses.
        assertEquals("100000000", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("（100000000）", text(main, R.id.tv_kf_qq));
    }

    @Test
    public void largeFontModeShowsOnReturn() {
        assertEquals("未开启", text(main, R.id.tv_old_man_toggle));
        click(R.id.item_old_man_mode);
        OldManModeActivity om = TestApp.next();
        om.findViewById(R.id.btn_mode_large).performClick();
        assertEquals("已开启", text(om, R.id.tv_mode_state));
        om.finish();
        // The change happened on another screen, so the row is checked only after the main
        // activity pauses and resumes.
        controller.pause().resume();
        assertEquals("已开启", text(main, R.id.tv_old_man_toggle));
    }

    @Test
    public void activationCodeDialogRefusesWrongCode() {
        click(R.id.item_code);
        // The button with this label is found in the first dialog, and clicking it opens the
        // dialog for entering a code.
        View confirm = TestApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "输入激活码");
        confirm.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        find(d.getWindow().getDecorView(), EditText.class).setText("WRONG");
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("激活码无效", ShadowToast.getTextOfLatestToast());
        // A wrong code must leave the dialog open and show a toast instead of dismissing it.
        assertTrue(d.isShowing());
    }

    private ShadowWebView web(Activity a, int id) {
        return shadowOf(find(a.findViewById(id), WebView.class));
    }

    /** The first view of this type in the tree. */
    static <T extends View> T find(View v, Class<T> type) {
        // Searches depth-first: the view itself, then each child subtree in order. Returns null
        // when nothing matches.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // The loop condition checks for ViewGroup on every pass, so a plain view ends the loop at
        // once.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void webHtmlUiLoadsAssetWithKeysReplacedOrUrl() throws Exception {
        click(R.id.item_warning);
        String page = web(TestApp.next(), R.id.webView).getLastLoadDataWithBaseURL().data;
        // Passing page as the message prints the page on failure. No #company# placeholder may
        // remain in it.
        assertTrue(page, page.contains("<h3>变声器隐私政策</h3>") && !page.contains("#company#"));
        click(R.id.item_personalinformation);
        assertEquals("http://docs.example/personal_information.html", web(TestApp.next(), R.id.webView).getLastLoadedUrl());
        // the page's bytes are read in the charset asked for
        WebHtmlUI.startAssetWithCharset(main, "t", "privacy_policy.html", "GBK");
        page = web(TestApp.next(), R.id.webView).getLastLoadDataWithBaseURL().data;
        // The expected title is the UTF-8 bytes of the title decoded as GBK, which is what reading
        // a UTF-8 asset as GBK gives.
        assertTrue(page, page.contains(new String("<title>隐私政策</title>".getBytes(StandardCharsets.UTF_8), "GBK")));
        WebHtmlUI.startAsset(main, "t", "missing.html");
        // A missing asset loads a fixed error text instead of a page.
        assertEquals("error:10086", web(TestApp.next(), R.id.webView).getLastLoadDataWithBaseURL().data);
    }

    private static void back(Activity a) {
        // Sends a down and then an up event, like a real key press, so code that reacts to either
        // one sees it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void jsWebUiWalksHistoryThenCloses() {
        click(R.id.item_guider);
        xmyJsWebUI ui = TestApp.next();
        ShadowWebView web = web(ui, R.id.flwv);
        String start = web.getLastLoadedUrl();
        WebViewClient client = web.getWebViewClient();
        WebView view = find(ui.findViewById(R.id.flwv), WebView.class);
        view.loadUrl("http://docs.example/page2");
        // onPageFinished is called by hand because the shadow WebView never loads anything.
        client.onPageFinished(view, "http://docs.example/page2");
        // canGoBack is set so that back steps through history instead of closing the screen.
        web.setCanGoBack(true);
        back(ui);
        assertEquals(1, web.getGoBackInvocations());
        shadowOf(ui).clickMenuItem(android.R.id.home);
        // While there is history, the home arrow also goes back, and the activity stays open.
        assertEquals(2, web.getGoBackInvocations());
        assertFalse(ui.isFinishing());
        shadowOf(ui).clickMenuItem(R.id.local_menu_home);
        // The home menu item loads the first url again.
        assertEquals(start, web.getLastLoadedUrl());
        client.onPageFinished(view, start);
        back(ui);
        // Back on the start page closes the screen: the goBack count stays at 2 even though
        // canGoBack is still true.
        assertEquals(2, web.getGoBackInvocations());
        assertTrue(ui.isFinishing());

        // A fresh instance from the same intent checks the close menu item on its own.
        xmyJsWebUI other = TestApp.open(ui.getIntent());
        shadowOf(other).clickMenuItem(R.id.local_menu_close);
        assertTrue(other.isFinishing());
    }

    @Test
    public void rules() {
        // Checks the pure helpers. A single trailing slash is ignored on either side, null equals
        // only null, and an extra path segment makes urls differ. A null or empty QQ text falls
        // back, and whitespace-only input counts as blank.
        assertTrue(StringUtils.isSameUrl("http://a.example/", "http://a.example"));
        assertTrue(StringUtils.isSameUrl("http://a.example", "http://a.example/"));
        assertTrue(StringUtils.isSameUrl(null, null));
        assertFalse(StringUtils.isSameUrl(null, "http://a.example"));
        assertFalse(StringUtils.isSameUrl("http://a.example", null));
        assertFalse(StringUtils.isSameUrl("http://a.example/b", "http://a.example"));
        assertEquals("1", StringUtils.buildQqText(null, "1"));
        assertEquals("1", StringUtils.buildQqText("", "1"));
        assertEquals("2", StringUtils.buildQqText("2", "1"));
        assertTrue(InputValidator.isBlank(null) && InputValidator.isBlank(" \t"));
        assertFalse(InputValidator.isBlank(" a "));
    }
}
