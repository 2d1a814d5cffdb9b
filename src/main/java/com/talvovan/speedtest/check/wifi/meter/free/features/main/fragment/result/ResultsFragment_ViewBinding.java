/*
 * Wires a ResultsFragment to its layout. It finds the back icon, download and upload icons, banner
 * and ad containers, empty-state layout, result list and native-ad layout by id and stores them in
 * the fragment's fields. Clicks on the back icon, start button and delete-all icon are routed to
 * the fragment's single onViewClicked, which receives the clicked view. These clicks go through
 * ButterKnife's debouncing listener. unbind nulls the fields, detaches the three listeners and may
 * run only once.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.talvovan.speedtest.check.wifi.meter.free.R;

public class ResultsFragment_ViewBinding implements Unbinder {
  private ResultsFragment target;

  private View imBackView;

  private View btnStartView;

  private View imDeleteAllView;

  /**
   * Every lookup is required, so construction throws if the layout lacks any of these ids or a
   * view has the wrong type.
   */
  @UiThread
  public ResultsFragment_ViewBinding(final ResultsFragment fragment, View source) {
    this.target = fragment;

    View view;
    // The back view is stored both on the fragment and in imBackView, so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imBack' and method 'onViewClicked'");
    fragment.imBack = Utils.castView(view, R.id.img_back, "field 'imBack'", ImageView.class);
    imBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    fragment.ivDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'ivDownload'", ImageView.class);
    fragment.ivUpload = Utils.findRequiredViewAsType(source, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
    fragment.layoutBannerAds = Utils.findRequiredViewAsType(source, R.id.layoutBannerAds, "field 'layoutBannerAds'", RelativeLayout.class);
    fragment.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layoutContainer'", FrameLayout.class);
    fragment.layoutNothing = Utils.findRequiredViewAsType(source, R.id.layout_nothing, "field 'layoutNothing'", RelativeLayout.class);
    fragment.listResults = Utils.findRequiredViewAsType(source, R.id.list_results, "field 'listResults'", RecyclerView.class);
    fragment.nativeAdLayout = Utils.findRequiredViewAsType(source, R.id.native_banner_ad_container_setting, "field 'nativeAdLayout'", NativeAdLayout.class);
    // The start button and delete-all icon are not stored on the fragment; this binding keeps them
    // only so their listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_delete_all, "method 'onViewClicked'");
    imDeleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultsFragment target = this.target;
    // Throws on a second call, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imBack = null;
    target.ivDownload = null;
    target.ivUpload = null;
    target.layoutBannerAds = null;
    target.layoutContainer = null;
    target.layoutNothing = null;
    target.listResults = null;
    target.nativeAdLayout = null;

    // Each listener holds the fragment, so it is detached to stop the views from keeping the
    // fragment reachable.
    imBackView.setOnClickListener(null);
    imBackView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    imDeleteAllView.setOnClickListener(null);
    imDeleteAllView = null;
  }

  /**
   * Binds against the decor view of source.getWindow(), the root of the whole window, instead of a
   * given source view.
   */
  @UiThread
  public ResultsFragment_ViewBinding(ResultsFragment source) {
    this(source, source.getWindow().getDecorView());
  }
}
