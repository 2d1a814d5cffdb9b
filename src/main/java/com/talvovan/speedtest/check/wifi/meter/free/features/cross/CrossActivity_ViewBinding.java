/*
 * Binds CrossActivity's ad-choice icon, ad-choice label and list view into its fields and sends
 * taps on the icon, the label and the back image to onViewClicked; unbind clears the fields and
 * detaches the three listeners, and may run only once. The single-argument constructor searches
 * the window's decor view, so the content view must be set first.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.cross;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvovan.speedtest.check.wifi.meter.free.R;

public class CrossActivity_ViewBinding implements Unbinder {
  private CrossActivity target;

  private View viewAdchoiceImg;

  private View viewAdchoiceTxt;

  private View viewBack;

  @UiThread
  public CrossActivity_ViewBinding(CrossActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CrossActivity_ViewBinding(final CrossActivity target, View source) {
    this.target = target;

    View view;
    // The icon and label are both fields and click targets, so each is found as a View, cast for
    // the field, and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.img_adchoice, "field 'imgAdchoice' and method 'onViewClicked'");
    target.imgAdchoice = Utils.castView(view, R.id.img_adchoice, "field 'imgAdchoice'", ImageView.class);
    viewAdchoiceImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing id, or a view there that is not a RecyclerView, makes this lookup throw.
    target.recyclerViewCross = Utils.findRequiredViewAsType(source, R.id.recycler_cross, "field 'recyclerViewCross'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.txt_adchoice, "field 'txtAdchoice' and method 'onViewClicked'");
    target.txtAdchoice = Utils.castView(view, R.id.txt_adchoice, "field 'txtAdchoice'", TextView.class);
    viewAdchoiceTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Back has no field on the activity; it is bound for clicks only.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    viewBack = view;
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
    CrossActivity target = this.target;
    // Unbinding twice throws here rather than failing later on the nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAdchoice = null;
    target.recyclerViewCross = null;
    target.txtAdchoice = null;

    viewAdchoiceImg.setOnClickListener(null);
    viewAdchoiceImg = null;
    viewAdchoiceTxt.setOnClickListener(null);
    viewAdchoiceTxt = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
