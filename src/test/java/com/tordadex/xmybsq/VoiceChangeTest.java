/*
 * Drives the voice-change tab of the main screen through Robolectric and checks views,
 * EffectSettings values, saved files and dialogs after taps, slider moves and touches. setUp feeds
 * the shadow microphone a 500 Hz sine and collects every byte given to AudioTrack into heard, so
 * play() can return the played samples and freq() can estimate their pitch from zero crossings.
 * Each input is followed by idling the main looper, and TestApp.idleUntil waits for work on other
 * threads. Every view helper reads root, so openTab must run before them.
 */
package com.tordadex.xmybsq;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tordadex.xmybsq.vo.AppConfigVO;
import com.tordadex.xmybsq.vo.AudioVO;
import com.tordadex.xmybsq.vo.StarFolderVO;
import com.tordadex.xmybsq.vo.StarFolderVO_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The voice-change tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class VoiceChangeTest {
    /**
     * Sample rate in Hz used both to generate the microphone tone and to turn zero crossings into
     * a frequency; the length checks also treat it as one second of samples.
     */
    private static final int RATE = 16000;
    private Application app;
    private View root;
    /**
     * Running sample index kept across reads, so each readInShortArray call continues the sine
     * where the last one stopped, with no phase jump.
     */
    private long sample;
    /**
     * Written by the AudioTrack listener, possibly on another thread, so every write, reset and
     * read locks on it.
     */
    private final ByteArrayOutputStream heard = new ByteArrayOutputStream();

    @Before
    public void setUp() {
        app = TestApp.app();
        // The default config is the pay-switch-on case that the VIP test checks;
        // withPaySwitchOffPresetsAndSlidersApply calls init again with the switch off.
        PayConfigUtils.init(app, new AppConfigVO());
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The microphone hears a 500 Hz tone; what AudioTrack plays is kept.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int off, int size, boolean blocking) {
                for (int i = 0; i < size; i++) {
                    // Amplitude 8000 out of 32767; at 16000 Hz, 500 Hz gives 32 samples per cycle.
                    buf[off + i] = (short) (8000 * Math.sin(2 * Math.PI * 500 * sample++ / RATE));
                }
                return size;
            }
        });
        // The bytes are decoded in play() as 16-bit little-endian samples.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (heard) {
                heard.write(data, 0, data.length);
            }
        });
    }

    private void openTab() {
        xmyMainActivity main = TestApp.main();
        // Tab 1 is the voice-change tab; idling lets the fragment's posted work run before the
        // views are looked up.
        main.selectTab(1);
        ShadowLooper.idleMainLooper();
        root = main.getWindow().getDecorView();
        // Gives views a real size, which touch() needs for y (half the height) and the slider
        // tests need for x (a fraction of the width).
        TestApp.layout(root);
    }

    private <T extends View> T v(int id) {
        return root.findViewById(id);
    }

    private void click(int id) {
        v(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper();
    }

    private int iconOf(ImageView iv) {
        // 0 when the view has no drawable, otherwise the resource id the drawable was created
        // from, which can be compared with R.drawable ids.
        return iv.getDrawable() == null ? 0 : shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    private int checkOf(int presetId) {
        // A preset's check mark is the ImageView at child 0 of its layout.
        return iconOf((ImageView) ((ViewGroup) v(presetId)).getChildAt(0));
    }

    private void record(long ms) throws Exception {
        View btn = v(R.id.btn_record);
        touch(btn, MotionEvent.ACTION_DOWN, 10);
        assertEquals(View.VISIBLE, v(R.id.showWhenRecord).getVisibility());
        if (ms > 0) {
            Thread.sleep(ms);
        }
        // With ms > 0 the condition holds at once, so the loop neither idles nor waits; with ms ==
        // 0 the looper runs until the timer shows one second, so about 16000 samples are recorded.
        TestApp.idleUntil(() -> ms > 0 || "00:01".equals(((TextView) v(R.id.tv_duration)).getText().toString()));
        touch(btn, MotionEvent.ACTION_UP, 10);
        assertEquals(View.GONE, v(R.id.showWhenRecord).getVisibility());
    }

    /** Plays through btn_play and returns what AudioTrack was given. */
    private short[] play() throws Exception {
        // Only what this playback produces should be returned.
        synchronized (heard) {
            heard.reset();
        }
        click(R.id.btn_play);
        ImageView btn = v(R.id.btn_play);
        assertEquals(R.drawable.icon_playing, iconOf(btn));
        // The icon switches back to icon_play once playback ends, which may be decided off the
        // main thread.
        TestApp.idleUntil(() -> iconOf(btn) == R.drawable.icon_play);
        byte[] b;
        synchronized (heard) {
            b = heard.toByteArray();
        }
        // Two bytes per sample; an odd trailing byte would be dropped.
        short[] s = new short[b.length / 2];
        ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(s);
        return s;
    }

    /**
     * Counts sign changes, counting 0 as positive; a cycle has two crossings, so one second of 500
     * Hz at 16000 Hz gives about 1000 crossings and 1000 / 2 / 16000 * 16000 = 500. An empty array
     * gives NaN.
     */
    private static double freq(short[] s) {
        int crossings = 0;
        for (int i = 1; i < s.length; i++) {
            if ((s[i - 1] < 0) != (s[i] < 0)) {
                crossings++;
            }
        }
        return crossings / 2.0 / s.length * RATE;
    }

    /**
     * Sets progress in code, with no touch and no looper idle.
     */
    private void bars(int pitch, int rate, int tempo) {
        ((SeekBar) v(R.id.seekBar_pitch)).setProgress(pitch);
        ((SeekBar) v(R.id.seekBar_rate)).setProgress(rate);
        ((SeekBar) v(R.id.seekBar_tempo)).setProgress(tempo);
    }

    private void assertBars(int pitch, int rate, int tempo) {
        assertEquals(pitch, ((SeekBar) v(R.id.seekBar_pitch)).getProgress());
        assertEquals(rate, ((SeekBar) v(R.id.seekBar_rate)).getProgress());
        assertEquals(tempo, ((SeekBar) v(R.id.seekBar_tempo)).getProgress());
    }

    @Test
    public void holdToRecordThenPlayWithEffects() throws Exception {
        openTab();
        record(0);
        short[] plain = play();
        int n = plain.length;
        // record(0) stops just after the timer reads 00:01, so between one and two seconds of
        // samples are expected.
        assertTrue("recorded " + n, n >= RATE && n < RATE * 2);
        assertEquals(500, freq(plain), 10);

        bars(50, 75, 50); // rate +25 -> 50 %
        assertEquals("25", ((TextView) v(R.id.tv_rate)).getText().toString());
        assertEquals(50, EffectSettings.rate);
        short[] out = play();
        // Rate +50 % plays faster and higher: the length becomes 2/3 of n and 500 Hz becomes 750.
        assertEquals(n * 2 / 3.0, out.length, n * 0.01);
        assertEquals(750, freq(out), 20);

        bars(50, 50, 81); // tempo +31 -> 50 %
        assertEquals(50, EffectSettings.tempo);
        out = play();
        assertEquals(n * 2 / 3.0, out.length, n * 0.01);
        // Tempo +50 % also shortens to 2/3 of n, but the pitch stays at 500 Hz.
        assertEquals(500, freq(out), 20);

        bars(90, 50, 50); // pitch +40 -> 12 semitones
        assertEquals(12, EffectSettings.pitch);
        out = play();
        assertEquals(n, out.length, n * 0.01);
        // Twelve semitones doubles 500 Hz to 1000 and leaves the length unchanged.
        assertEquals(1000, freq(out), 30);
    }

    @Test
    public void grantingFromTheRecordDialogStartsNoRecording() {
        String[] perms = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app).denyPermissions(perms);
        openTab();
        touch(v(R.id.btn_record), MotionEvent.ACTION_DOWN, 10);
        touch(v(R.id.btn_record), MotionEvent.ACTION_UP, 10);
        // With permissions denied, pressing record shows a dialog; its button with this text
        // starts the permission request.
        TestApp.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "前往授权").performClick();
        // TestApp.next starts the permission-asking activity that PermissionUtils launched; the
        // result is then delivered by hand with request code 1.
        Activity ask = TestApp.next();
        shadowOf(app).grantPermissions(perms);
        ask.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowLooper.idleMainLooper();
        // The grant only finishes the permission flow; the recording panel must stay hidden
        // because the button is no longer held.
        assertEquals(View.GONE, v(R.id.showWhenRecord).getVisibility());
    }

    @Test
    public void saveUnderANameIntoTheVoiceFolder() throws Exception {
        openTab();
        // Records 300 ms of real time.
        record(300);
        play();
        // The save button is checked only after a playback.
        assertEquals(View.VISIBLE, v(R.id.btn_save_file).getVisibility());
        click(R.id.btn_save_file);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming with an empty name must show a toast and leave the dialog open.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) shadowOf(dialog).getView()).setText("hello");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // The saved audio goes into the folder marked as the system folder.
        StarFolderVO folder = ((xmyMyApplication) app).getBoxStore().boxFor(StarFolderVO.class).query()
                .equal(StarFolderVO_.isSystemFolder, true).build().findFirst();
        assertEquals(1, folder.getAudios().size());
        AudioVO audio = folder.getAudios().get(0);
        assertEquals("hello", audio.getName());
        assertTrue(audio.getUrl().startsWith(xmyChangebsqFragment.audioDir + "/hello"));
        File saved = new File(audio.getUrl());
        assertTrue(saved.isFile());
        // The saved file must be the same size as the processed cache file.
        assertEquals(new File(EffectSettings.cacheDir).length(), saved.length());
        // 44 + 8000 = 8044 bytes; 300 ms of 16-bit samples at 16 kHz alone would be 9600 bytes.
        assertTrue(saved.length() > 44 + RATE / 2);
    }

    @Test
    public void presetsAndSlidersAreVipOnlyWhilePaySwitchIsOn() throws Exception {
        openTab();
        // The lock icon shows while the pay switch is on.
        assertEquals(View.VISIBLE, v(R.id.iv_vip_lock_1).getVisibility());
        click(R.id.btnChange2Bot);
        // The Bot preset stays free and sets these bars; the test pairs pitch progress 14 with -11
        // semitones (and 90 with +12).
        assertBars(14, 30, 47);
        assertEquals(R.drawable.icon_check, checkOf(R.id.btnChange2Bot));
        assertEquals(-11, EffectSettings.pitch);
        click(R.id.btnChange2Fast);
        assertBars(50, 50, 81);
        assertEquals(50, EffectSettings.tempo);
        assertEquals(R.drawable.icon_check, checkOf(R.id.btnChange2Fast));
        assertNotEquals(R.drawable.icon_check, checkOf(R.id.btnChange2Bot));

        // Each locked preset opens the membership dialog and changes neither the bars nor the
        // check mark.
        for (int id : new int[]{R.id.btnChange2Boy, R.id.btnChange2Girl, R.id.btnChange2Child}) {
            click(id);
            AlertDialog vip = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(vip.isShowing());
            assertEquals("开通会员", shadowOf(vip).getTitle().toString());
            vip.dismiss();
            assertBars(50, 50, 81);
            assertNotEquals(R.drawable.icon_check, checkOf(id));
        }
        // A tap on the pitch slider moves it; letting go springs all three back.
        SeekBar pitch = v(R.id.seekBar_pitch);
        touch(pitch, MotionEvent.ACTION_DOWN, pitch.getWidth() * 0.8f);
        touch(pitch, MotionEvent.ACTION_UP, pitch.getWidth() * 0.8f);
        // Tempo drops from the Fast preset's 81 back to 50 as well, and the membership dialog is
        // showing again.
        assertBars(50, 50, 50);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void withPaySwitchOffPresetsAndSlidersApply() throws Exception {
        AppConfigVO off = new AppConfigVO();
        off.setPaySwitch(false);
        PayConfigUtils.init(app, off);
        openTab();
        // With the switch off the lock icon is hidden and every preset applies.
        assertEquals(View.GONE, v(R.id.iv_vip_lock_1).getVisibility());
        click(R.id.btnChange2Boy);
        assertBars(28, 42, 57);
        click(R.id.btnChange2Girl);
        assertBars(77, 57, 44);
        click(R.id.btnChange2Child);
        assertBars(61, 57, 51);
        assertEquals(R.drawable.icon_check, checkOf(R.id.btnChange2Child));
        assertNotEquals(R.drawable.icon_check, checkOf(R.id.btnChange2Girl));
        SeekBar pitch = v(R.id.seekBar_pitch);
        touch(pitch, MotionEvent.ACTION_DOWN, pitch.getWidth() * 0.8f);
        touch(pitch, MotionEvent.ACTION_UP, pitch.getWidth() * 0.8f);
        // The tap at 80 % of the width moves pitch past the Child preset's 61 and it stays there.
        assertTrue(pitch.getProgress() > 61);
        // Robolectric clears its dialog record between tests, so null means no alert dialog was
        // shown in this test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
