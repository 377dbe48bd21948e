/*
 * Wires the views of an inflated layout into an xmyAboutbsqFragment and detaches them again. The
 * constructor looks up each required view by resource id inside source and casts it where the
 * target's field needs a specific type. It then stores the view on the target. For sixteen
 * clickable items it also keeps its own reference and installs a debounced listener that forwards
 * every click to target.onViewClicked. unbind reverses this by nulling the fields it set on the
 * target, then removing each listener and dropping its own references. The constructor must finish
 * before unbind is called, and unbind may succeed only once.
 */
package com.tordadex.xmybsq;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class xmyAboutbsqFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value here marks the bindings as already cleared.
   */
  private xmyAboutbsqFragment target;

  /**
   * Each click field keeps a view that got a listener, so unbind can remove it, including views
   * the target itself never stores.
   */
  private View itemVipClick;
  private View itemLogoffClick;
  private View itemDelayTimeClick;
  private View itemFloatToggleClick;
  private View itemGuiderClick;
  private View itemFeedBackClick;
  private View itemUpdateClick;
  private View itemWarningClick;
  private View itemShareClick;
  private View itemCodeClick;
  private View itemFloatRepairClick;
  private View itemOldManModeClick;
  private View itemKfQqClick;
  private View itemPersonalInformationClick;
  private View itemShareInformationClick;
  private View itemAgreementClick;

  /**
   * Must run on the main thread. Every id used below must exist in source, or construction stops
   * with an exception and no binding object is returned.
   */
  @UiThread
  public xmyAboutbsqFragment_ViewBinding(final xmyAboutbsqFragment target, View source) {
    this.target = target;

    // One local is reused for each clickable lookup, so each view is copied into its own field
    // before the next lookup overwrites it.
    View view;
    // The quoted description is used only to build the error message when the id is missing from
    // source.
    view = Utils.findRequiredView(source, R.id.item_vip, "field 'itemVip' and method 'onViewClicked'");
    // castView fails with an IllegalStateException if the found view is not a RelativeLayout, so
    // changing the layout's view type needs a matching field type.
    target.itemVip = Utils.castView(view, R.id.item_vip, "field 'itemVip'", RelativeLayout.class);
    itemVipClick = view;
    // DebouncingOnClickListener drops a click that arrives before the library re-enables clicks on
    // its next main-thread post. The guard is static in the library, so one fast click blocks
    // clicks on every item, not just this one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All items share this one handler, which gets only the clicked view and has to tell items
        // apart by that view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_logoff, "field 'itemLogoff' and method 'onViewClicked'");
    target.itemLogoff = Utils.castView(view, R.id.item_logoff, "field 'itemLogoff'", RelativeLayout.class);
    itemLogoffClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_delay_time, "field 'itemDelayTime' and method 'onViewClicked'");
    target.itemDelayTime = Utils.castView(view, R.id.item_delay_time, "field 'itemDelayTime'", RelativeLayout.class);
    itemDelayTimeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_float_toggle, "field 'itemFloatToggle' and method 'onViewClicked'");
    target.itemFloatToggle = Utils.castView(view, R.id.item_float_toggle, "field 'itemFloatToggle'", RelativeLayout.class);
    itemFloatToggleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_guider, "field 'itemGuider' and method 'onViewClicked'");
    target.itemGuider = Utils.castView(view, R.id.item_guider, "field 'itemGuider'", RelativeLayout.class);
    itemGuiderClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_feed_back, "field 'itemFeedBack' and method 'onViewClicked'");
    target.itemFeedBack = Utils.castView(view, R.id.item_feed_back, "field 'itemFeedBack'", RelativeLayout.class);
    itemFeedBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_update, "field 'itemUpdate' and method 'onViewClicked'");
    target.itemUpdate = Utils.castView(view, R.id.item_update, "field 'itemUpdate'", RelativeLayout.class);
    itemUpdateClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_warning, "field 'itemWarning' and method 'onViewClicked'");
    target.itemWarning = Utils.castView(view, R.id.item_warning, "field 'itemWarning'", RelativeLayout.class);
    itemWarningClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views are only looked up and typed, with no listener, so unbind clears them from the
    // target and has nothing else to detach.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivIc = Utils.findRequiredViewAsType(source, R.id.iv_ic, "field 'ivIc'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    target.ivDelay = Utils.findRequiredViewAsType(source, R.id.iv_delay, "field 'ivDelay'", ImageView.class);
    target.tvDelay = Utils.findRequiredViewAsType(source, R.id.tv_delay, "field 'tvDelay'", TextView.class);
    target.tvCurDelay = Utils.findRequiredViewAsType(source, R.id.tv_cur_delay, "field 'tvCurDelay'", TextView.class);
    target.ivFloatArrow = Utils.findRequiredViewAsType(source, R.id.iv_float_arrow, "field 'ivFloatArrow'", ImageView.class);
    target.ivFloatToggle = Utils.findRequiredViewAsType(source, R.id.iv_float_toggle, "field 'ivFloatToggle'", ImageView.class);
    target.tvFloat = Utils.findRequiredViewAsType(source, R.id.tv_float, "field 'tvFloat'", TextView.class);
    target.tvFloatPermissionTips = Utils.findRequiredViewAsType(source, R.id.tv_float_permission_tips, "field 'tvFloatPermissionTips'", TextView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    target.ivFeedback = Utils.findRequiredViewAsType(source, R.id.iv_feedback, "field 'ivFeedback'", ImageView.class);
    target.tvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tvFeedback'", TextView.class);
    target.ivUpdate = Utils.findRequiredViewAsType(source, R.id.iv_update, "field 'ivUpdate'", ImageView.class);
    // item_share is assigned without a cast because the target field is a plain View, so any view
    // type under this id binds.
    view = Utils.findRequiredView(source, R.id.item_share, "field 'item_share' and method 'onViewClicked'");
    target.item_share = view;
    itemShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The lookups below are in no particular order, and none depends on another; each one only
    // needs its id to be present in source.
    target.tv_old_man_toggle = Utils.findRequiredViewAsType(source, R.id.tv_old_man_toggle, "field 'tv_old_man_toggle'", TextView.class);
    target.ivWarning = Utils.findRequiredViewAsType(source, R.id.iv_warning, "field 'ivWarning'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.item_code, "field 'itemCode' and method 'onViewClicked'");
    target.itemCode = Utils.castView(view, R.id.item_code, "field 'itemCode'", RelativeLayout.class);
    itemCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvKfQQ = Utils.findRequiredViewAsType(source, R.id.tv_kf_qq, "field 'tvKfQQ'", TextView.class);
    // For this item and the five after it only a listener is set; the target has no field for
    // them, so this binding's own fields are the only place the views are kept.
    view = Utils.findRequiredView(source, R.id.item_float_Repair, "method 'onViewClicked'");
    itemFloatRepairClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_old_man_mode, "method 'onViewClicked'");
    itemOldManModeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_kf_qq, "method 'onViewClicked'");
    itemKfQqClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_personalinformation, "method 'onViewClicked'");
    itemPersonalInformationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_shareinformation, "method 'onViewClicked'");
    itemShareInformationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_agreement, "method 'onViewClicked'");
    itemAgreementClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super so that every field and listener below is still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    xmyAboutbsqFragment target = this.target;
    // The guard makes a second unbind throw instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other step, so even an unbind that fails partway through
    // counts as done and the guard above rejects a retry.
    this.target = null;

    // After this point the fragment must not use any of these view fields, since each one is null
    // until another binding is created.
    target.itemVip = null;
    target.itemLogoff = null;
    target.itemDelayTime = null;
    target.itemFloatToggle = null;
    target.itemGuider = null;
    target.itemFeedBack = null;
    target.itemUpdate = null;
    target.itemWarning = null;
    target.ivBg = null;
    target.ivIc = null;
    target.tvVersion = null;
    target.ivVip = null;
    target.ivDelay = null;
    target.tvDelay = null;
    target.tvCurDelay = null;
    target.ivFloatArrow = null;
    target.ivFloatToggle = null;
    target.tvFloat = null;
    target.tvFloatPermissionTips = null;
    target.ivSwitch = null;
    target.ivAbout = null;
    target.ivFeedback = null;
    target.tvFeedback = null;
    target.ivUpdate = null;
    target.item_share = null;
    target.tv_old_man_toggle = null;
    target.ivWarning = null;
    target.itemCode = null;
    target.tvKfQQ = null;

    // The listeners are anonymous classes that capture the fragment, so removing them keeps a view
    // that outlives the fragment from keeping the fragment alive. No null checks are needed
    // because the constructor either set every click field or threw.
    itemVipClick.setOnClickListener(null);
    itemVipClick = null;
    itemLogoffClick.setOnClickListener(null);
    itemLogoffClick = null;
    itemDelayTimeClick.setOnClickListener(null);
    itemDelayTimeClick = null;
    itemFloatToggleClick.setOnClickListener(null);
    itemFloatToggleClick = null;
    itemGuiderClick.setOnClickListener(null);
    itemGuiderClick = null;
    itemFeedBackClick.setOnClickListener(null);
    itemFeedBackClick = null;
    itemUpdateClick.setOnClickListener(null);
    itemUpdateClick = null;
    itemWarningClick.setOnClickListener(null);
    itemWarningClick = null;
    itemShareClick.setOnClickListener(null);
    itemShareClick = null;
    itemCodeClick.setOnClickListener(null);
    itemCodeClick = null;
    itemFloatRepairClick.setOnClickListener(null);
    itemFloatRepairClick = null;
    itemOldManModeClick.setOnClickListener(null);
    itemOldManModeClick = null;
    itemKfQqClick.setOnClickListener(null);
    itemKfQqClick = null;
    itemPersonalInformationClick.setOnClickListener(null);
    itemPersonalInformationClick = null;
    itemShareInformationClick.setOnClickListener(null);
    itemShareInformationClick = null;
    // The last pair handles the agreement item; any new clickable item must get its own field, a
    // constructor lookup and a matching pair here.
    itemAgreementClick.setOnClickListener(null);
    itemAgreementClick = null;
  }
}
