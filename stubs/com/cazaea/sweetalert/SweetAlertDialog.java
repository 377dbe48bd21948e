// Stand-in for the SweetAlertDialog library (not available here): a plain dialog built in code,
// the title coloured by type; a button shows only when it has text, one without a listener closes.
package com.cazaea.sweetalert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {

    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    private static final int[] TYPE_COLORS = {0xFF333333, 0xFFE53935, 0xFF43A047, 0xFFFB8C00};

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    private final TextView titleView;
    private final TextView contentView;
    private final Button cancelButton;
    private final Button confirmButton;
    private OnSweetClickListener cancelListener;
    private OnSweetClickListener confirmListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // Only the title colour marks the type here; the SweetAlertDialog library draws an icon
        // for each type.
        titleView.setTextColor(TYPE_COLORS[alertType]);
        titleView.setGravity(Gravity.CENTER);
        titleView.setVisibility(View.GONE);
        contentView = new TextView(context);
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(0, pad / 2, 0, pad / 2);
        contentView.setVisibility(View.GONE);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        cancelButton.setVisibility(View.GONE);
        confirmButton = new Button(context);
        confirmButton.setText("确定");
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnSweetClickListener l = v == confirmButton ? confirmListener : cancelListener;
                if (l != null) {
                    l.onClick(SweetAlertDialog.this);
                } else {
                    dismiss();
                }
            }
        };
        cancelButton.setOnClickListener(click);
        confirmButton.setOnClickListener(click);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        setContentView(root);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentView.setText(text);
        contentView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        cancelButton.setVisibility(text == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /** No animation in the stand-in: closes at once. */
    public void dismissWithAnimation() {
        dismiss();
    }
}
