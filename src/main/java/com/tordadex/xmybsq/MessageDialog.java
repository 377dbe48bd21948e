/*
 * Builds the alert, shows it, and then resizes its message text. The caller gets the dialog back
 * already shown, and any button press also dismisses it.
 */
package com.tordadex.xmybsq;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.TextView;

/** A message with three buttons: sure, later (only closes) and a third one reported as cancel. */
public class MessageDialog {

    public interface OnDialogButtonListener {
        void sure();

        void cancel();
    }

    /**
     * listener is called without a null check, so it must be non-null whenever the sure or third
     * button can be pressed. textSizeSp is in sp, which follow the user's font scale.
     */
    public static AlertDialog show(Context context, String title, String message, String sureText, String laterText,
                                   String thirdText, final OnDialogButtonListener listener, int textSizeSp) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.sure();
                    }
                })
                .setNegativeButton(laterText, null)
                .setNeutralButton(thirdText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.cancel();
                    }
                })
                .create();
        dialog.show();
        // The message view exists only after show() has built the dialog's content, so the size is
        // set afterwards and skipped when the view is absent.
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        }
        return dialog;
    }
}
