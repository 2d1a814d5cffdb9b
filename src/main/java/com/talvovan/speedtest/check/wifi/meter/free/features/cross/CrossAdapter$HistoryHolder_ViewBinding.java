/*
 * Fills a CrossAdapter row holder's five widget fields from the inflated row view, throwing with
 * the field name in the message if an id is missing or has the wrong type. It sets no listeners;
 * the holder attaches its own row click listener after binding. unbind nulls the five fields and
 * may run only once.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.cross;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvovan.speedtest.check.wifi.meter.free.R;

public class CrossAdapter$HistoryHolder_ViewBinding implements Unbinder {
  private CrossAdapter.HistoryHolder target;

  @UiThread
  public CrossAdapter$HistoryHolder_ViewBinding(CrossAdapter.HistoryHolder target, View source) {
    this.target = target;

    target.btnInstall = Utils.findRequiredViewAsType(source, R.id.btn_install, "field 'btnInstall'", Button.class);
    target.imgIconApp = Utils.findRequiredViewAsType(source, R.id.img_icon_app, "field 'imgIconApp'", ImageView.class);
    target.layoutItemCross = Utils.findRequiredViewAsType(source, R.id.layout_item_cross, "field 'layoutItemCross'", RelativeLayout.class);
    target.txtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    target.txtNameApp = Utils.findRequiredViewAsType(source, R.id.txt_name_app, "field 'txtNameApp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CrossAdapter.HistoryHolder target = this.target;
    // A second call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnInstall = null;
    target.imgIconApp = null;
    target.layoutItemCross = null;
    target.txtDescription = null;
    target.txtNameApp = null;
  }
}
