/*
 * Binds the views of a SpeedFragmentUpdate layout to the fragment's fields with Butter Knife and
 * sends clicks back to it. The constructor finds each view by resource id under the source view,
 * checks its type and assigns it to the target. For six of the views it also attaches a debouncing
 * listener that forwards to target.onClick. It keeps the target and those six views so that unbind
 * can later null every field and detach every listener. Build it once per inflated view and call
 * unbind exactly once, when that view is torn down.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.ads.NativeAdLayout;
import com.talvovan.speedtest.check.wifi.meter.free.R;

public class SpeedFragmentUpdate_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as released, so a
   * second unbind throws.
   */
  private SpeedFragmentUpdate target;

  /**
   * This field and the five below hold the clickable views so unbind can detach their listeners
   * after the target's own fields are nulled.
   */
  private View btnStartClickable;

  private View icBackClickable;

  private View imAdsCrossClickable;

  private View imHistoryClickable;

  private View imgRemoveAdsClickable;

  private View layoutNetworkNameClickable;

  /**
   * Source is the root view searched for every id. A missing id or a wrong view type throws at
   * once, so a layout edit that drops or changes one of these views fails here rather than later.
   */
  @UiThread
  public SpeedFragmentUpdate_ViewBinding(final SpeedFragmentUpdate target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error message when the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onClick'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", Button.class);
    btnStartClickable = view;
    // The debouncing listener drops repeat clicks until the main thread has run the re-enable it
    // posts, so a fast double tap on Start reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All six listeners call the same onClick with the clicked view, so onClick must tell them
        // apart by the view's id.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_back, "field 'icBack' and method 'onClick'");
    target.icBack = Utils.castView(view, R.id.ic_back, "field 'icBack'", ImageView.class);
    icBackClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ads_cross, "field 'imAdsCross' and method 'onClick'");
    target.imAdsCross = Utils.castView(view, R.id.img_ads_cross, "field 'imAdsCross'", ImageView.class);
    imAdsCrossClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_history, "field 'imHistory' and method 'onClick'");
    // imHistory is bound as a ConstraintLayout, so the img_history entry in the layout must be a
    // ConstraintLayout or the cast throws.
    target.imHistory = Utils.castView(view, R.id.img_history, "field 'imHistory'", ConstraintLayout.class);
    imHistoryClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which does the lookup and the type
    // check in one call and keeps no extra reference.
    target.imgNameWifi = Utils.findRequiredViewAsType(source, R.id.img_name_wifi, "field 'imgNameWifi'", ImageView.class);
    target.imgNeedle = Utils.findRequiredViewAsType(source, R.id.img_needle, "field 'imgNeedle'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_remove_ads, "field 'imgRemoveAds' and method 'onClick'");
    target.imgRemoveAds = Utils.castView(view, R.id.img_remove_ads, "field 'imgRemoveAds'", ImageView.class);
    imgRemoveAdsClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.imgSpeedMeter = Utils.findRequiredViewAsType(source, R.id.img_speed_meter, "field 'imgSpeedMeter'", ImageView.class);
    target.layoutBannerAds = Utils.findRequiredViewAsType(source, R.id.layoutBannerAds, "field 'layoutBannerAds'", RelativeLayout.class);
    // The field name and the id differ: layoutContainer is bound to the layout_ads view.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layoutContainer'", FrameLayout.class);
    target.layoutInfoResult = Utils.findRequiredViewAsType(source, R.id.layout_info_result, "field 'layoutInfoResult'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_network_name, "field 'layoutNetworkName' and method 'onClick'");
    target.layoutNetworkName = Utils.castView(view, R.id.layout_network_name, "field 'layoutNetworkName'", RelativeLayout.class);
    layoutNetworkNameClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.layoutNoSpeedTest = Utils.findRequiredViewAsType(source, R.id.layout_no_speed_test, "field 'layoutNoSpeedTest'", RelativeLayout.class);
    target.layoutTesting = Utils.findRequiredViewAsType(source, R.id.layout_testing, "field 'layoutTesting'", RelativeLayout.class);
    target.layoutTitleDownload = Utils.findRequiredViewAsType(source, R.id.layout_title_download, "field 'layoutTitleDownload'", RelativeLayout.class);
    target.layoutTitlePing = Utils.findRequiredViewAsType(source, R.id.layout_title_ping, "field 'layoutTitlePing'", RelativeLayout.class);
    target.layoutTitleUpload = Utils.findRequiredViewAsType(source, R.id.layout_title_upload, "field 'layoutTitleUpload'", RelativeLayout.class);
    target.layoutWifi = Utils.findRequiredViewAsType(source, R.id.layout_wifi, "field 'layoutWifi'", RelativeLayout.class);
    // The view with this id must be the ad library's NativeAdLayout, or the type check fails.
    target.nativeAdLayout = Utils.findRequiredViewAsType(source, R.id.native_banner_ad_container_setting, "field 'nativeAdLayout'", NativeAdLayout.class);
    target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txt_download, "field 'txtDownload'", TextView.class);
    target.txtMbps = Utils.findRequiredViewAsType(source, R.id.txt_mbps, "field 'txtMbps'", TextView.class);
    target.txtNameWifi = Utils.findRequiredViewAsType(source, R.id.txt_name_wifi, "field 'txtNameWifi'", TextView.class);
    target.txtPing = Utils.findRequiredViewAsType(source, R.id.txt_ping, "field 'txtPing'", TextView.class);
    target.txtResultSpeed = Utils.findRequiredViewAsType(source, R.id.txt_result_speed, "field 'txtResultSpeed'", TextView.class);
    target.txtStatusSpeedTest = Utils.findRequiredViewAsType(source, R.id.txt_status_speedtest, "field 'txtStatusSpeedTest'", TextView.class);
    target.txtUpload = Utils.findRequiredViewAsType(source, R.id.txt_upload, "field 'txtUpload'", TextView.class);
    // SpeedoMeterNeedle is taken from this package, so the layout must use that class or a
    // subclass of it.
    target.pointerSpeedometer = Utils.findRequiredViewAsType(source, R.id.pointerSpeedometer, "field 'pointerSpeedometer'", SpeedoMeterNeedle.class);
  }

  /**
   * Drops the fragment's references to the view tree and removes the listeners, whose anonymous
   * classes capture the target, so neither side keeps the other alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before the field is cleared, so the nulling below still
    // reaches the fragment.
    SpeedFragmentUpdate target = this.target;
    // Any call after the first throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled here; a field added to the constructor needs a matching line.
    target.btnStart = null;
    target.icBack = null;
    target.imAdsCross = null;
    target.imHistory = null;
    target.imgNameWifi = null;
    target.imgNeedle = null;
    target.imgRemoveAds = null;
    target.imgSpeedMeter = null;
    target.layoutBannerAds = null;
    target.layoutContainer = null;
    target.layoutInfoResult = null;
    target.layoutNetworkName = null;
    target.layoutNoSpeedTest = null;
    target.layoutTesting = null;
    target.layoutTitleDownload = null;
    target.layoutTitlePing = null;
    target.layoutTitleUpload = null;
    target.layoutWifi = null;
    target.nativeAdLayout = null;
    target.txtDownload = null;
    target.txtMbps = null;
    target.txtNameWifi = null;
    target.txtPing = null;
    target.txtResultSpeed = null;
    target.txtStatusSpeedTest = null;
    target.txtUpload = null;
    target.pointerSpeedometer = null;

    // Listeners are removed through the kept views, because the target's fields are already null
    // at this point.
    btnStartClickable.setOnClickListener(null);
    btnStartClickable = null;
    icBackClickable.setOnClickListener(null);
    icBackClickable = null;
    imAdsCrossClickable.setOnClickListener(null);
    imAdsCrossClickable = null;
    imHistoryClickable.setOnClickListener(null);
    imHistoryClickable = null;
    imgRemoveAdsClickable.setOnClickListener(null);
    imgRemoveAdsClickable = null;
    layoutNetworkNameClickable.setOnClickListener(null);
    layoutNetworkNameClickable = null;
  }
}
