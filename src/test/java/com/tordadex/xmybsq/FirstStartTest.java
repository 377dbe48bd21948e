/*
 * Covers the first-run path from the welcome screen, through the agreement screen and permission
 * dialog, into the main screen, and checks the main screen's tab fragments. The agreement flag
 * kept in Spu decides the path. When it is unset, the welcome screen opens DoubleAgreementActivity
 * and waits for its result; when it is set, the welcome screen goes straight to xmyMainActivity.
 * Robolectric only records started activities, so results are handed back by hand with
 * receiveResult. The tab tests check that the four tab fragments are reused on every switch and
 * after recreation, with one shown at a time.
 */
package com.tordadex.xmybsq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ui.DoubleAgreementActivity;
import android.app.ui.WelcomeActivity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.nil.sdk.utils.Spu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestApp.app();
    }

    /** Opens the agreement screen the welcome screen started, taps a button, hands its result back. */
    private DoubleAgreementActivity agreement(Activity welcome, boolean agree) {
        // Takes the agreement screen that the welcome screen opened.
        DoubleAgreementActivity a = TestApp.next();
        if (agree) {
            a.findViewById(R.id.btn_agree).performClick();
        } else {
            // A first refusal raises a confirm dialog while the screen stays open; only that
            // dialog's negative button finishes the screen.
            a.findViewById(R.id.btn_refuse).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse("one refusal asks again", a.isFinishing());
            ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog())
                    .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertTrue(a.isFinishing());
        // Feeds the agreement screen's result code back to the welcome screen as if the system had
        // returned it, using the agreement intent as the request.
        shadowOf(welcome).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), null);
        return a;
    }

    /**
     * Returns the one fragment that is not hidden and fails if more than one is visible, since a
     * tab switch must show a single page.
     */
    private static Fragment shown(xmyMainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                assertNull("one fragment at a time", shown);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void firstStartAgreesThenReachesAlbumTab() {
        Activity welcome = Robolectric.buildActivity(xmyBSQWelcomebsqActivity.class).setup().get();
        agreement(welcome, true);
        // Agreeing stores the flag and then raises a permission dialog. Granting every permission
        // in xmta_permission_array before pressing the positive button lets the main screen open
        // on the album tab.
        assertTrue(Spu.getBoolean(Spu.VSpu.agreement.name()));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("permission dialog", dialog.isShowing());
        shadowOf(app).grantPermissions(app.getResources().getStringArray(R.array.xmta_permission_array));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        xmyMainActivity main = TestApp.next();
        assertTrue(welcome.isFinishing());
        assertTrue(shown(main) instanceof xmyAlbumListbsqFragment);
        assertTrue(shown(main).isVisible());
    }

    @Test
    public void secondStartGoesStraightOn() {
        Spu.putBoolean(Spu.VSpu.agreement.name(), true);
        Activity welcome = Robolectric.buildActivity(xmyBSQWelcomebsqActivity.class).setup().get();
        // With the flag already stored, neither the agreement screen nor any dialog comes up.
        assertTrue(TestApp.next() instanceof xmyMainActivity);
        assertTrue(welcome.isFinishing());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void refusingTwiceClosesWelcome() {
        Activity welcome = Robolectric.buildActivity(xmyBSQWelcomebsqActivity.class).setup().get();
        agreement(welcome, false);
        // Refusing twice finishes the welcome screen as well and leaves the flag false. Even after
        // queued tasks run, nothing else is started.
        assertTrue(welcome.isFinishing());
        assertFalse(Spu.getBoolean(Spu.VSpu.agreement.name()));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sdkWelcomeReachesMainWhenPermissionsRefused() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        agreement(welcome, true);
        // Here the permissions are refused with the negative button. The main screen still opens
        // once main-looper time is moved on by one second, so delayed work can run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TestApp.next() instanceof xmyMainActivity);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void tabsKeepTheirFragmentsAndShowOne() {
        TestApp.app();
        Spu.putBoolean(Spu.VSpu.agreement.name(), true);
        ActivityController<xmyMainActivity> controller = Robolectric.buildActivity(xmyMainActivity.class).setup();
        xmyMainActivity main = controller.get();
        ViewGroup tabs = main.findViewById(R.id.bottom_navigation_bar_item_container);
        Fragment albums = shown(main);
        // Expected fragment for click i. Child (i + 1) % 4 is clicked, so i = 0 clicks tab 1 and
        // expects xmyChangebsqFragment, and i = 3 wraps to tab 0 and expects the album list again.
        Class<?>[] types = {xmyChangebsqFragment.class, xmyStarManagerbsqFragment.class,
                xmyAboutbsqFragment.class, xmyAlbumListbsqFragment.class};
        // Two full rounds show that switching reuses fragments: afterwards there are still exactly
        // four, and tab 0 shows the same instance as at the start.
        for (int round = 0; round < 2; round++) {
            for (int i = 0; i < 4; i++) {
                tabs.getChildAt((i + 1) % 4).performClick();
                ShadowLooper.idleMainLooper();
                assertTrue(types[i].isInstance(shown(main)));
            }
        }
        List<Fragment> all = main.getSupportFragmentManager().getFragments();
        assertEquals(4, all.size());
        assertSame(albums, shown(main));

        // recreated on the about tab: the restored fragments are reused and only the first tab shows
        tabs.getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        main = controller.recreate().get();
        assertEquals(4, main.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(main) instanceof xmyAlbumListbsqFragment);
    }

    @Test
    public void largeFontModeScalesMain() {
        // The font scale is 1.0 in the default mode; after OldManModeHelper mode 1 is set, a newly
        // obtained main screen reports 1.3.
        assertEquals(1.0f, TestApp.main().getResources().getConfiguration().fontScale, 0.001f);
        OldManModeHelper.setMode(1);
        assertEquals(1.3f, TestApp.main().getResources().getConfiguration().fontScale, 0.001f);
    }
}
