/*
 * Wires the views of the xmyChangebsqFragment layout into that fragment's fields and routes their
 * clicks, following ButterKnife's Unbinder contract. The constructor looks up each view by id
 * under the source view and assigns it to the matching field on the target. For the ten clickable
 * views it also keeps its own reference and installs a debounced click listener. unbind() reverses
 * this by nulling the target's fields and then detaching the listeners through those kept
 * references. The constructor must run once on the UI thread before unbind, and unbind may run
 * only once.
 */
package com.tordadex.xmybsq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class xmyChangebsqFragment_ViewBinding implements Unbinder {
    /**
     * Fragment that receives the bindings; unbind sets it to null so that a second unbind is
     * detected and this object stops referencing the fragment.
     */
    private xmyChangebsqFragment target;

    /**
     * Each of these fields holds a view that was given a click listener, so unbind can still clear
     * that listener after the target's own field has been nulled; together the ten cover every
     * listener installed in the constructor.
     */
    private View btnPlayView;
    private View btnChange2ChildView;
    private View btnChange2BoyView;
    private View btnChange2FastView;
    private View btnChange2OriView;
    private View btnChange2GirlView;
    private View btnChange2BotView;
    private View btnChange2SlowView;
    private View btnChange2TomView;
    private View btnSaveFileView;

    /**
     * A view missing from source makes findRequiredView and findRequiredViewAsType throw, and
     * castView throws if the view is not of the given class, so the layout and the field types
     * must stay in step; the quoted strings only feed those error messages.
     */
    @UiThread
    public xmyChangebsqFragment_ViewBinding(xmyChangebsqFragment target, View source) {
        this.target = target;

        View view;
        // The play button is the only one bound to the no-argument onClickPlay(); the btnChange2*
        // buttons below call onClickPlay(v), so the fragment tells them apart by the clicked view.
        view = Utils.findRequiredView(source, R.id.btn_play, "field 'btnPlay' and method 'onClickPlay'");
        target.btnPlay = Utils.castView(view, R.id.btn_play, "field 'btnPlay'", ImageView.class);
        btnPlayView = view;
        // DebouncingOnClickListener drops clicks that arrive before the current one has been
        // processed on the main thread, so a quick double tap yields a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The listener calls through the captured target parameter, which is why unbind
                // must remove every listener to release the fragment.
                target.onClickPlay();
            }
        });
        // These display-only views get no listener, so no separate reference to them is kept.
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tvDuration'", TextView.class);
        target.seekBarPitch = Utils.findRequiredViewAsType(source, R.id.seekBar_pitch, "field 'seekBarPitch'", SeekBar.class);
        target.seekBarRate = Utils.findRequiredViewAsType(source, R.id.seekBar_rate, "field 'seekBarRate'", SeekBar.class);
        target.seekBarTempo = Utils.findRequiredViewAsType(source, R.id.seekBar_tempo, "field 'seekBarTempo'", SeekBar.class);
        target.tvPitch = Utils.findRequiredViewAsType(source, R.id.tv_pitch, "field 'tvPitch'", TextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
        target.tvTempo = Utils.findRequiredViewAsType(source, R.id.tv_tempo, "field 'tvTempo'", TextView.class);
        // Each btnChange2* button follows the same pattern: find it, cast it to RelativeLayout,
        // keep the view for unbind, and forward the click together with the view.
        view = Utils.findRequiredView(source, R.id.btnChange2Child, "field 'btnChange2Child' and method 'onClickPlay'");
        target.btnChange2Child = Utils.castView(view, R.id.btnChange2Child, "field 'btnChange2Child'", RelativeLayout.class);
        btnChange2ChildView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlay(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnChange2Boy, "field 'btnChange2Boy' and method 'onClickPlay'");
        target.btnChange2Boy = Utils.castView(view, R.id.btnChange2Boy, "field 'btnChange2Boy'", RelativeLayout.class);
        btnChange2BoyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlay(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnChange2Fast, "field 'btnChange2Fast' and method 'onClickPlay'");
        target.btnChange2Fast = Utils.castView(view, R.id.btnChange2Fast, "field 'btnChange2Fast'", RelativeLayout.class);
        btnChange2FastView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlay(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnChange2Ori, "field 'btnChange2Ori' and method 'onClickPlay'");
        target.btnChange2Ori = Utils.castView(view, R.id.btnChange2Ori, "field 'btnChange2Ori'", RelativeLayout.class);
        btnChange2OriView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlay(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnChange2Girl, "field 'btnChange2Girl' and method 'onClickPlay'");
        target.btnChange2Girl = Utils.castView(view, R.id.btnChange2Girl, "field 'btnChange2Girl'", RelativeLayout.class);
        btnChange2GirlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlay(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnChange2Bot, "field 'btnChange2Bot' and method 'onClickPlay'");
        target.btnChange2Bot = Utils.castView(view, R.id.btnChange2Bot, "field 'btnChange2Bot'", RelativeLayout.class);
        btnChange2BotView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlay(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnChange2Slow, "field 'btnChange2Slow' and method 'onClickPlay'");
        target.btnChange2Slow = Utils.castView(view, R.id.btnChange2Slow, "field 'btnChange2Slow'", RelativeLayout.class);
        btnChange2SlowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlay(v);
            }
        });
        // ivRecord and btnRecord are bound without a listener from this class, even though
        // btnRecord is typed as a RelativeLayout like the clickable buttons.
        target.ivRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'ivRecord'", ImageView.class);
        target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.btnChange2Tom, "field 'btnChange2Tom' and method 'onClickPlay'");
        target.btnChange2Tom = Utils.castView(view, R.id.btnChange2Tom, "field 'btnChange2Tom'", RelativeLayout.class);
        btnChange2TomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPlay(v);
            }
        });
        // showWhenRecord and btn_save_file are stored as plain View, so no cast is done and any
        // view type at these ids is accepted.
        target.showWhenRecord = Utils.findRequiredView(source, R.id.showWhenRecord, "field 'showWhenRecord'");
        // The save button goes to the no-argument onSaveClicked(), separate from the onClickPlay
        // handlers.
        view = Utils.findRequiredView(source, R.id.btn_save_file, "field 'btn_save_file' and method 'onSaveClicked'");
        target.btn_save_file = view;
        btnSaveFileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSaveClicked();
            }
        });
        // The three lock icons are looked up as ImageView and given no listeners.
        target.ivVipLock1 = Utils.findRequiredViewAsType(source, R.id.iv_vip_lock_1, "field 'ivVipLock1'", ImageView.class);
        target.ivVipLock2 = Utils.findRequiredViewAsType(source, R.id.iv_vip_lock_2, "field 'ivVipLock2'", ImageView.class);
        target.ivVipLock3 = Utils.findRequiredViewAsType(source, R.id.iv_vip_lock_3, "field 'ivVipLock3'", ImageView.class);
    }

    /**
     * Clears in two phases: first every field on the target, then every listener through the kept
     * views, dropping each kept reference right after use.
     */
    @Override
    @CallSuper
    public void unbind() {
        xmyChangebsqFragment target = this.target;
        // Reading the field into a local and nulling it before any other work makes a second call
        // fail here, rather than with a NullPointerException on the already-cleared kept views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.btnPlay = null;
        target.tvDuration = null;
        target.seekBarPitch = null;
        target.seekBarRate = null;
        target.seekBarTempo = null;
        target.tvPitch = null;
        target.tvRate = null;
        target.tvTempo = null;
        target.btnChange2Child = null;
        target.btnChange2Boy = null;
        target.btnChange2Fast = null;
        target.btnChange2Ori = null;
        target.btnChange2Girl = null;
        target.btnChange2Bot = null;
        target.btnChange2Slow = null;
        target.ivRecord = null;
        target.btnRecord = null;
        target.btnChange2Tom = null;
        target.showWhenRecord = null;
        target.btn_save_file = null;
        target.ivVipLock1 = null;
        target.ivVipLock2 = null;
        target.ivVipLock3 = null;

        // Removing the listener stops the view from holding the anonymous class, which captures
        // the fragment.
        btnPlayView.setOnClickListener(null);
        btnPlayView = null;
        btnChange2ChildView.setOnClickListener(null);
        btnChange2ChildView = null;
        btnChange2BoyView.setOnClickListener(null);
        btnChange2BoyView = null;
        btnChange2FastView.setOnClickListener(null);
        btnChange2FastView = null;
        btnChange2OriView.setOnClickListener(null);
        btnChange2OriView = null;
        btnChange2GirlView.setOnClickListener(null);
        btnChange2GirlView = null;
        btnChange2BotView.setOnClickListener(null);
        btnChange2BotView = null;
        btnChange2SlowView.setOnClickListener(null);
        btnChange2SlowView = null;
        btnChange2TomView.setOnClickListener(null);
        btnChange2TomView = null;
        btnSaveFileView.setOnClickListener(null);
        btnSaveFileView = null;
    }
}
