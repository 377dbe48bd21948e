// Stand-in for the TitleBar library's view (not available here): "返回", title and "更多" in a row.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight((int) (48 * getResources().getDisplayMetrics().density));
        // The left and right texts are fixed and the title starts empty; no custom XML attributes
        // are read, unlike the library's TitleBar, which takes its title and side texts from
        // layout attributes.
        leftView = item("返回");
        titleView = item("");
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        rightView = item("更多");
        addView(leftView);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightView);
    }

    private TextView item(String text) {
        TextView v = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        v.setText(text);
        return v;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setOnTitleBarListener(final OnTitleBarListener listener) {
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == leftView) {
                    listener.onLeftClick(v);
                } else if (v == titleView) {
                    listener.onTitleClick(v);
                } else {
                    listener.onRightClick(v);
                }
            }
        };
        leftView.setOnClickListener(click);
        titleView.setOnClickListener(click);
        rightView.setOnClickListener(click);
    }
}
