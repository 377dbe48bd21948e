package com.tordadex.xmybsq;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

/** A dialog with one edit field. OK hands the text to the listener, which closes it when done. */
public class InputDialog {
    private final AlertDialog dialog;
    private final EditText editText;
    private final OnInputListener listener;

    public interface OnInputListener {
        void onInput(InputDialog dialog, String text);
    }

    public InputDialog(Context context, String title, String hint, String okText, String cancelText, OnInputListener listener) {
        this.listener = listener;
        editText = new EditText(context);
        editText.setHint(hint);
        editText.setSingleLine(true);
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(editText)
                .setPositiveButton(okText, null)
                .setNegativeButton(cancelText, null)
                .create();
    }

    public void show() {
        dialog.show();
        // set after show so that OK does not close the dialog by itself
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onInput(InputDialog.this, editText.getText().toString());
            }
        });
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
