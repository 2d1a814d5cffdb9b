/*
 * Binds the completion screen's views into CompleteActivity's fields and routes taps on four views
 * to its onViewClicked method, and unbind undoes both. The constructor looks up each view by
 * resource id inside a source view and casts it to the field's widget type; a missing id or a
 * wrong type makes the lookup throw, with the quoted field or method name in the message. The four
 * clickable views are also kept in private fields so that unbind can detach their listeners. The
 * binding holds the target until unbind, which may run only once.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.complete;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvovan.speedtest.check.wifi.meter.free.R;

public class CompleteActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private CompleteActivity target;

  /**
   * Kept only so unbind can remove the click listener set on it; the same holds for the other
   * three view fields.
   */
  private View viewRemoveAds;

  private View viewStart;

  private View viewBack;

  private View viewShare;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompleteActivity_ViewBinding(final CompleteActivity target, View source) {
    this.target = target;

    View view;
    target.imgIpAddress = Utils.findRequiredViewAsType(source, R.id.img_ip_address, "field 'imgIpAddress'", ImageView.class);
    target.imgNameWifi = Utils.findRequiredViewAsType(source, R.id.img_name_internet, "field 'imgNameWifi'", ImageView.class);
    target.imgRemoveAds = Utils.findRequiredViewAsType(source, R.id.img_remove_ads, "field 'imgRemoveAds'", ImageView.class);
    target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layoutAds'", LinearLayout.class);
    target.layoutIP = Utils.findRequiredViewAsType(source, R.id.layout_ip, "field 'layoutIP'", RelativeLayout.class);
    // This view is both a field and a click target, so it is found once as a plain View and then
    // cast, keeping the uncast reference for unbind.
    view = Utils.findRequiredView(source, R.id.layout_remove_ads, "field 'layoutRemoveAds' and method 'onViewClicked'");
    target.layoutRemoveAds = Utils.castView(view, R.id.layout_remove_ads, "field 'layoutRemoveAds'", RelativeLayout.class);
    viewRemoveAds = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked, which
    // must tell the four click targets apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutShareScreenShot = Utils.findRequiredViewAsType(source, R.id.layout_share_screenshot, "field 'layoutShareScreenShot'", RelativeLayout.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
    target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txt_download, "field 'txtDownload'", TextView.class);
    target.txtIpPrivate = Utils.findRequiredViewAsType(source, R.id.txt_ip_private, "field 'txtIpPrivate'", TextView.class);
    target.txtIpPublic = Utils.findRequiredViewAsType(source, R.id.txt_ip_public, "field 'txtIpPublic'", TextView.class);
    target.txtNameInternet = Utils.findRequiredViewAsType(source, R.id.txt_name_internet, "field 'txtNameInternet'", TextView.class);
    target.txtPing = Utils.findRequiredViewAsType(source, R.id.txt_ping, "field 'txtPing'", TextView.class);
    target.txtResultSignal = Utils.findRequiredViewAsType(source, R.id.txt_result_signal, "field 'txtResultSignal'", TextView.class);
    target.txtUpload = Utils.findRequiredViewAsType(source, R.id.txt_upload, "field 'txtUpload'", TextView.class);
    // The start, back and share views have no field on the target; they are bound only for clicks.
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteActivity target = this.target;
    // A second unbind call fails here instead of reaching the already nulled listener fields
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIpAddress = null;
    target.imgNameWifi = null;
    target.imgRemoveAds = null;
    target.layoutAds = null;
    target.layoutIP = null;
    target.layoutRemoveAds = null;
    target.layoutShareScreenShot = null;
    target.txtDate = null;
    target.txtDownload = null;
    target.txtIpPrivate = null;
    target.txtIpPublic = null;
    target.txtNameInternet = null;
    target.txtPing = null;
    target.txtResultSignal = null;
    target.txtUpload = null;

    // Removing the listeners releases the anonymous classes that hold the activity, so these views
    // no longer keep it reachable.
    viewRemoveAds.setOnClickListener(null);
    viewRemoveAds = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
