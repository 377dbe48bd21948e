/*
 * Connects an xmyStarDetailbsqActivity to the views under a given root view. The constructor looks
 * up seven required views by id and stores them in the activity's fields. It also routes clicks on
 * the add-to-folder button and the select-all row to the activity's onViewClicked. unbind reverses
 * all of this and must run exactly once, after which those fields are null.
 */
package com.tordadex.xmybsq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.bar.TitleBar;

import mehdi.sakout.fancybuttons.FancyButton;

public class xmyStarDetailbsqActivity_ViewBinding implements Unbinder {
  private xmyStarDetailbsqActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach this view's click listener
   * after the field has been nulled.
   */
  private View viewAdd2Folder;

  private View viewSelectAll;

  @UiThread
  public xmyStarDetailbsqActivity_ViewBinding(final xmyStarDetailbsqActivity target,
      View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The description string is used only in the error thrown when the id is missing;
    // findRequiredView fails rather than returning null.
    view = Utils.findRequiredView(source, R.id.btn_add_2_folder, "field 'btnAdd2Folder' and method 'onViewClicked'");
    target.btnAdd2Folder = Utils.castView(view, R.id.btn_add_2_folder, "field 'btnAdd2Folder'", FancyButton.class);
    viewAdd2Folder = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls onViewClicked once. Both views share that method, which tells them apart by the view
    // it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cbSelectAll'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.vg_select_all, "field 'vgSelectAll' and method 'onViewClicked'");
    target.vgSelectAll = Utils.castView(view, R.id.vg_select_all, "field 'vgSelectAll'", LinearLayout.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.vgBottom = Utils.findRequiredViewAsType(source, R.id.vg_bottom, "field 'vgBottom'", RelativeLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    xmyStarDetailbsqActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on listener views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.btnAdd2Folder = null;
    target.tvSelectAll = null;
    target.cbSelectAll = null;
    target.vgSelectAll = null;
    target.vgBottom = null;
    target.titleBar = null;

    viewAdd2Folder.setOnClickListener(null);
    viewAdd2Folder = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
  }
}
