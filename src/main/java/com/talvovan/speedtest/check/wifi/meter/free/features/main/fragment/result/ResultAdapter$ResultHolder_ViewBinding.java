/*
 * Binds the five TextViews of one result row to a ResultAdapter.ResultHolder by finding each one
 * by resource id in the row view, and clears them on unbind. The constructor has to run before the
 * holder's text fields are used, and unbind can succeed only once.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.result;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvovan.speedtest.check.wifi.meter.free.R;

public class ResultAdapter$ResultHolder_ViewBinding implements Unbinder {
  private ResultAdapter.ResultHolder target;

  @UiThread
  public ResultAdapter$ResultHolder_ViewBinding(ResultAdapter.ResultHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a TextView, so a row layout
    // without one of these views fails when the holder is bound, not later when its text is set.
    target.txtDownloadRate = Utils.findRequiredViewAsType(source, R.id.txt_download_rate, "field 'txtDownloadRate'", TextView.class);
    target.txtPing = Utils.findRequiredViewAsType(source, R.id.txt_ping, "field 'txtPing'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtUploadRate = Utils.findRequiredViewAsType(source, R.id.txt_upload_rate, "field 'txtUploadRate'", TextView.class);
    target.txtWifiName = Utils.findRequiredViewAsType(source, R.id.txt_wifi_name, "field 'txtWifiName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultAdapter.ResultHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDownloadRate = null;
    target.txtPing = null;
    target.txtTime = null;
    target.txtUploadRate = null;
    target.txtWifiName = null;
  }
}
