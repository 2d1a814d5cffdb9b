/*
 * Connects PurchaseActivity's annotated fields and click handler to views found under a root view.
 * The constructor looks up each required view by id, stores it in the activity's field and wires
 * the buy button and back arrow to onViewClicked. unbind reverses this by clearing the fields and
 * listeners, and a second call throws.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.purchase;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvovan.speedtest.check.wifi.meter.free.R;

public class PurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private PurchaseActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's own field has been cleared.
   */
  private View btnBuyNowView;

  private View imgBackView;

  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    // Searches from the window's decor view, so every id must be in the activity's inflated
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    // The description text is used in the exception raised when the view is absent.
    view = Utils.findRequiredView(source, R.id.btn_buy_now, "field 'btnBuyNow' and method 'onViewClicked'");
    target.btnBuyNow = Utils.castView(view, R.id.btn_buy_now, "field 'btnBuyNow'", Button.class);
    btnBuyNowView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgBgIap = Utils.findRequiredViewAsType(source, R.id.img_bg_iap, "field 'imgBgIap'", ImageView.class);
    target.txtPriceOrigin = Utils.findRequiredViewAsType(source, R.id.txt_price_origin, "field 'txtPriceOrigin'", TextView.class);
    target.txtPriceSale = Utils.findRequiredViewAsType(source, R.id.txt_price_sale, "field 'txtPriceSale'", TextView.class);
    // img_back has no field in the activity; only its click is bound, so the view is kept here for
    // unbind.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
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
    PurchaseActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBuyNow = null;
    target.imgBgIap = null;
    target.txtPriceOrigin = null;
    target.txtPriceSale = null;

    btnBuyNowView.setOnClickListener(null);
    btnBuyNowView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
