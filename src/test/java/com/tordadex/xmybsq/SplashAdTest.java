/*
 * Tests the splash ad screen, the ad SDK start-up and the reward gate against online config
 * values, which are written into the online_config shared preferences. setUp clears the static
 * started flags of TTAdManagerHolder and TTAdSdk by reflection, so a start in one test cannot hide
 * the rules checked in the next. The splash appears when the main screen returns from the
 * background, not at a cold start. It finishes at once when the splash switch is off or the id is
 * refused. The CsjSplashAd helpers are checked as plain functions of an error code.
 */
package com.tordadex.xmybsq;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.vy.SplashUI;
import com.android.vy.csj.CsjSplashAd;
import com.android.vy.csj.TTAdManagerHolder;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.nil.sdk.utils.Spu;
import com.nil.vvv.utils.AdSwitchUtils;
import com.tordadex.xmybsq.vo.AppConfigVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = TestApp.app();
        // The ad SDK's start is static: begin each test with it not started.
        for (Object[] f : new Object[][]{{TTAdManagerHolder.class, "sInit"}, {TTAdSdk.class, "sInitSuccess"}}) {
            Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
            field.setAccessible(true);
            field.set(null, false);
        }
    }

    /** A value of the online config (null: none), as the config agent keeps it. */
    private void online(String key, String value) {
        // commit writes synchronously, and putString with null removes the key, so passing null
        // brings back the default.
        app.getSharedPreferences("online_config", 0).edit().putString(key, value).commit();
    }

    @Test
    public void returnFromBackgroundShowsSplashAndSkipClosesIt() {
        Spu.putBoolean(Spu.VSpu.agreement.name(), true);
        ActivityController<xmyBSQWelcomebsqActivity> welcome =
                Robolectric.buildActivity(xmyBSQWelcomebsqActivity.class).setup();
        // Lets the welcome screen start the main screen, then builds that main screen from the
        // recorded intent.
        ShadowLooper.idleMainLooper();
        ActivityController<xmyMainActivity> main =
                Robolectric.buildActivity(xmyMainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        welcome.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
        // Destroying the welcome screen after a cold start must not open the splash.
        assertNull("no splash at a cold start", shadowOf(app).getNextStartedActivity());

        // Stopping and then restarting main is the return from the background, and it starts
        // SplashUI.
        main.pause().stop();
        main.start().resume();
        SplashUI splash = TestApp.next();
        ShadowLooper.idleMainLooper();
        ViewGroup box = splash.findViewById(R.id.splash_container);
        assertNotNull(TestApp.withText(box, "广告"));
        // The skip button finishes the splash and starts nothing, leaving the user on the main
        // screen underneath.
        TestApp.withText(box, "跳过").performClick();
        assertTrue(splash.isFinishing());
        assertNull("back where the user was", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void splashGoesStraightOnWhenSwitchOffOrIdTooShort() {
        // Starts the SDK first so that it is up before the splash rules are checked.
        TTAdManagerHolder.init(app);
        Activity main = TestApp.main();
        online("splash_switch", "off");
        // With splash_switch off, the splash finishes right away.
        SplashUI.start(main, true);
        assertTrue(TestApp.<SplashUI>next().isFinishing());

        online("splash_switch", null);
        // With the switch cleared, a csj_id whose last id has only eight digits also makes the
        // splash finish at once.
        online("csj_id", "5000001##900000001##900000002##900000003##88700000");
        SplashUI.start(main, true);
        assertTrue(TestApp.<SplashUI>next().isFinishing());
    }

    @Test
    public void csjRetryAndErrorTextRules() {
        // These are codes that CsjSplashAd.isRetry accepts; the next loop lists codes it rejects,
        // including 0.
        for (int code : new int[]{20001, -5, -6, -7, -10, -11, -12}) {
            assertTrue(String.valueOf(code), CsjSplashAd.isRetry(code));
        }
        for (int code : new int[]{40001, -1, -2, -8, 0}) {
            assertFalse(String.valueOf(code), CsjSplashAd.isRetry(code));
        }
        // csjErr returns "code::text". An unknown code such as -999 gives an empty text, while
        // -1000 and -40000 give "err is null".
        assertEquals("-5::广告位不存在", CsjSplashAd.csjErr(-5));
        assertEquals("-999::", CsjSplashAd.csjErr(-999));
        assertEquals("err is null", CsjSplashAd.csjErr(-1000));
        assertEquals("err is null", CsjSplashAd.csjErr(-40000));
    }

    @Test
    public void adSdkStartsWithFirstIdOfCsjId() {
        // The first ##-separated id decides start-up. abcd has four characters and the SDK stays
        // down; abcde has five and it starts, even though the remaining ids are as short as 1.
        online("csj_id", "abcd##900000001##900000002##900000003##887000001");
        TTAdManagerHolder.init(app);
        assertFalse("first id under 5 characters", TTAdSdk.isInitSuccess());

        online("csj_id", null);
        // Turning the splash switch off also keeps the SDK from starting.
        online("splash_switch", "off");
        TTAdManagerHolder.init(app);
        assertFalse("splash switch off", TTAdSdk.isInitSuccess());

        online("splash_switch", null);
        online("csj_id", "abcde##1##2##3##4");
        TTAdManagerHolder.init(app);
        assertTrue(TTAdSdk.isInitSuccess());
    }

    @Test
    public void rewardVideoNotReadyLetsUserIntoFreeAlbum() throws Exception {
        PayConfigUtils.init(app, new AppConfigVO());
        PayConfigUtils.setVipEnabled(app, false);
        AdSwitchUtils.Sws.Ys.flag = true;
        xmyMainActivity main = TestApp.main();
        RecyclerView rv = main.findViewById(R.id.rv);
        TestApp.idleUntil(() -> rv.getAdapter().getItemCount() > 1);
        TestApp.layout(main.getWindow().getDecorView());
        int free = 0;
        // Steps to the first album whose vip value is 0, which is the one the gate applies to.
        while (((xmyAlbumListbsqFragment.AlbumAdapter) rv.getAdapter()).getData().get(free).getVip() != 0) {
            free++;
        }
        // Tapping the free album raises a gate dialog and starts nothing.
        rv.findViewHolderForAdapterPosition(free).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertNull("gated", shadowOf(app).getNextStartedActivity());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After the gate's negative button, the next tap on the same album opens its detail
        // screen.
        ShadowLooper.idleMainLooper();
        rv.findViewHolderForAdapterPosition(free).itemView.performClick();
        assertTrue(TestApp.next() instanceof xmyAlbumDetailbsqActivity);
    }
}
