/*
 * Each step takes the activity started next from TestApp and passes results back by hand, because
 * Robolectric does not deliver them between activities. The test ends by walking the visible view
 * tree for its texts and rendering the decor view into a 720 by 1280 bitmap.
 */
package com.tordadex.xmybsq;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the app as its host (Robolectric) runs it, from the launcher screen to the main screen.
 * Run with `mvn -q test -Dtest=AppStart`; prints what the main screen shows and writes
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = TestApp.app();
        Activity welcome = Robolectric.buildActivity(xmyBSQWelcomebsqActivity.class).setup().get();

        // The agreement screen: agree.
        Activity agreement = TestApp.next();
        agreement.findViewById(R.id.btn_agree).performClick();
        // The agreement's result code is passed back to the welcome activity, the way
        // onActivityResult would receive it.
        shadowOf(welcome).receiveResult(agreement.getIntent(), shadowOf(agreement).getResultCode(), null);

        // The permission dialog: the user grants both permissions.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Permissions are granted before the positive click, so the check that runs after the
        // click finds them granted.
        shadowOf(app).grantPermissions(app.getResources().getStringArray(R.array.xmta_permission_array));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        xmyMainActivity main = TestApp.next();
        final RecyclerView albums = main.findViewById(R.id.rv);
        // Albums arrive later, so the test idles until the adapter holds more than one.
        TestApp.idleUntil(() -> albums.getAdapter().getItemCount() > 1);
        View root = main.getWindow().getDecorView();
        // Drawing needs laid-out views, so the tree is laid out first.
        TestApp.layout(root);

        System.out.println("Screen: " + main.getClass().getSimpleName());
        printTexts(root);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw produce real pixels in the bitmap.
        root.draw(new Canvas(bitmap));
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View v) {
        // A hidden view hides its whole subtree, so the walk stops there. Empty texts are skipped.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
