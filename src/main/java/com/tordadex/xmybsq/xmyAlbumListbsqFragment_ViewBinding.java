/*
 * Connects the fragment's loading and rv fields to views in the inflated layout, and routes
 * debounced banner clicks to onViewClicked. unbind clears the fields and the listener once;
 * calling it a second time throws IllegalStateException.
 */
package com.tordadex.xmybsq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class xmyAlbumListbsqFragment_ViewBinding implements Unbinder {
  private xmyAlbumListbsqFragment target;

  private View bannerView;

  @UiThread
  public xmyAlbumListbsqFragment_ViewBinding(final xmyAlbumListbsqFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, so a layout without these views
    // fails when the fragment's view is created.
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_banner, "method 'onViewClicked'");
    bannerView = view;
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
    xmyAlbumListbsqFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind hits the check above.
    this.target = null;

    target.loading = null;
    target.rv = null;

    // Removes the listener, whose anonymous class captures the fragment, so the banner view no
    // longer keeps the fragment reachable.
    bannerView.setOnClickListener(null);
    bannerView = null;
  }
}
