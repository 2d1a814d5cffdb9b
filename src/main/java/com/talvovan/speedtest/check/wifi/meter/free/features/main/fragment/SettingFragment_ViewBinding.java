/*
 * Connects SettingFragment to its layout in the same way ButterKnife's generated bindings do: the
 * constructor finds each required view under a root view, stores the views that have fields into
 * the target's fields, and attaches debounced click listeners that forward every tap to
 * target.onClick. The views that have listeners are kept so that unbind can detach them later.
 * unbind clears the target's fields and those listeners, and a second call throws.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvovan.speedtest.check.wifi.meter.free.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here means the bindings are already cleared.
   */
  private SettingFragment target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View layoutAdsCrossView;
  private View layoutRemoveAdsView;
  private View layoutRateAppView;
  private View layoutShareAppView;
  private View layoutPrivacyView;
  private View imgBackView;

  @UiThread
  public SettingFragment_ViewBinding(SettingFragment target) {
    // The window's decor view is the search root, so setContentView must already have run for the
    // lookups to succeed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing or the view has the wrong type,
    // naming the field in the message.
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layoutAds'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_more_app, "field 'layoutAdsCross' and method 'onClick'");
    target.layoutAdsCross = Utils.castView(view, R.id.layout_more_app, "field 'layoutAdsCross'", RelativeLayout.class);
    layoutAdsCrossView = view;
    // The debouncing listener filters out rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_remove_ads, "field 'layoutRemoveAds' and method 'onClick'");
    target.layoutRemoveAds = Utils.castView(view, R.id.layout_remove_ads, "field 'layoutRemoveAds'", RelativeLayout.class);
    layoutRemoveAdsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Assigned with no cast because the field is a plain View.
    target.viewDisableAds = Utils.findRequiredView(source, R.id.view_disable_ads, "field 'viewDisableAds'");
    // The rate, share, privacy and back views have no fields; they only get click listeners.
    view = Utils.findRequiredView(source, R.id.layout_rate_app, "method 'onClick'");
    layoutRateAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_share_app, "method 'onClick'");
    layoutShareAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_privacy, "method 'onClick'");
    layoutPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // Stops a second unbind from running on already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLine = null;
    target.layoutAds = null;
    target.layoutAdsCross = null;
    target.layoutRemoveAds = null;
    target.viewDisableAds = null;

    // Removing the listeners drops the anonymous classes that keep a reference to target.
    layoutAdsCrossView.setOnClickListener(null);
    layoutAdsCrossView = null;
    layoutRemoveAdsView.setOnClickListener(null);
    layoutRemoveAdsView = null;
    layoutRateAppView.setOnClickListener(null);
    layoutRateAppView = null;
    layoutShareAppView.setOnClickListener(null);
    layoutShareAppView = null;
    layoutPrivacyView.setOnClickListener(null);
    layoutPrivacyView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
