/*
 * Connects an xmyStarManagerbsqFragment to its views. The constructor fills four fields with
 * required views by id. It also wires the add-folder button to onBtnAddFolderClick and the
 * my-voice-folder view to onViewClicked, each through a debouncing listener. unbind nulls those
 * fields and detaches both listeners, and may be called only once.
 */
package com.tordadex.xmybsq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class xmyStarManagerbsqFragment_ViewBinding implements Unbinder {
  private xmyStarManagerbsqFragment target;

  /**
   * Kept apart from btnAddFolder so unbind can still detach the listener after the fragment field
   * is nulled.
   */
  private View viewAddFolder;

  private View viewMyVoiceFolder;

  @UiThread
  public xmyStarManagerbsqFragment_ViewBinding(final xmyStarManagerbsqFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvCountDiy = Utils.findRequiredViewAsType(source, R.id.tv_count_diy, "field 'tvCountDiy'", TextView.class);
    // Throws with this description if the id is absent from the layout instead of leaving the
    // field null.
    view = Utils.findRequiredView(source, R.id.btn_add_folder, "field 'btnAddFolder' and method 'onBtnAddFolderClick'");
    target.btnAddFolder = Utils.castView(view, R.id.btn_add_folder, "field 'btnAddFolder'", ImageView.class);
    viewAddFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnAddFolderClick();
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.vgAdd = Utils.findRequiredViewAsType(source, R.id.vg_add, "field 'vgAdd'", RelativeLayout.class);
    // This view has no field in the fragment. It is looked up only to attach the click handler,
    // and viewMyVoiceFolder is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.btn_my_voice_folder, "method 'onViewClicked'");
    viewMyVoiceFolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    xmyStarManagerbsqFragment target = this.target;
    // Calling unbind a second time fails here instead of touching the listener views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountDiy = null;
    target.btnAddFolder = null;
    target.rv = null;
    target.vgAdd = null;

    viewAddFolder.setOnClickListener(null);
    viewAddFolder = null;
    viewMyVoiceFolder.setOnClickListener(null);
    viewMyVoiceFolder = null;
  }
}
