/*
 * Shows the stored font mode and lets two buttons set it to normal (0) or large (1), refreshing
 * the state label after each change.
 */
package com.tordadex.xmybsq;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * 老年模式: switches between the normal and the large font.
 */
public class OldManModeActivity extends xmyBaseBSQbsqActivity {

    private TextView tvModeState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_man_mode);
        setDisplayHomeAsUpEnabled(true);
        tvModeState = findViewById(R.id.tv_mode_state);
        findViewById(R.id.btn_mode_normal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMode(0);
            }
        });
        findViewById(R.id.btn_mode_large).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMode(1);
            }
        });
        // Shows the stored mode before any button has been pressed.
        showState();
    }

    private void switchMode(int mode) {
        OldManModeHelper.setMode(mode);
        // apply() updates the in-memory preferences at once, so the label read right after already
        // shows the new mode.
        showState();
    }

    private void showState() {
        // Any stored value other than 1 shows as off.
        tvModeState.setText(OldManModeHelper.getMode() == 1 ? "已开启" : "未开启");
    }
}
