/*
 * Lets a caller build a menu the usual way, by inflating into a Menu, and shows its visible items
 * as a column of full-width text rows in a dialog at the bottom of the screen. Each show() call
 * rebuilds the rows by calling createMenu again. Tapping a row dismisses the dialog and then
 * passes that MenuItem to onMenuItemClick.
 */
package com.tordadex.xmybsq;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/** A menu shown as rows at the bottom of the screen. */
public class BottomMenu {

    public interface OnMenuListener {
        void createMenu(MenuInflater inflater, Menu menu);

        void onMenuItemClick(MenuItem item);
    }

    public static class Dialog extends android.app.Dialog {
        private final Activity activity;
        private final OnMenuListener listener;

        public Dialog(Activity activity, OnMenuListener listener) {
            super(activity);
            this.activity = activity;
            this.listener = listener;
            // A window feature has to be requested before any content is set, and show() sets the
            // content later.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        @Override
        public void show() {
            // The listener fills a plain menu; its visible items become the rows.
            PopupMenu popup = new PopupMenu(activity, activity.getWindow().getDecorView());
            // The PopupMenu is never shown; it only supplies an empty Menu and a MenuInflater
            // bound to the activity.
            Menu menu = popup.getMenu();
            listener.createMenu(popup.getMenuInflater(), menu);
            LinearLayout rows = new LinearLayout(activity);
            rows.setOrientation(LinearLayout.VERTICAL);
            // 14 dp converted to pixels for this screen, for example 28 px at a density of 2.0,
            // used as padding on all four sides.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, activity.getResources().getDisplayMetrics());
            for (int i = 0; i < menu.size(); i++) {
                final MenuItem item = menu.getItem(i);
                if (!item.isVisible()) {
                    continue;
                }
                TextView row = new TextView(activity);
                row.setText(item.getTitle());
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                row.setTextColor(Color.DKGRAY);
                row.setGravity(Gravity.CENTER);
                row.setPadding(pad, pad, pad, pad);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The menu is dismissed before the listener runs, so it is already gone
                        // when the chosen action begins.
                        dismiss();
                        listener.onMenuItemClick(item);
                    }
                });
                rows.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            setContentView(rows);
            // The window is set up after setContentView and before super.show(), so the dialog
            // opens full width at the bottom on a white background.
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            super.show();
        }
    }
}
