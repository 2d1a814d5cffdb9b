/*
 * Connects HomeActivity's eight view fields to their views by id and can clear them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches a
 * given root. findRequiredViewAsType fails when an id is missing or the view has another type, and
 * its message names the field. unbind drops the target reference before it clears each field.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvovan.speedtest.check.wifi.meter.free.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // The decor view is the root of the whole window, so it finds ids anywhere in the content
        // view; setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        target.imgTestTab = Utils.findRequiredViewAsType(source, R.id.img_test_tab, "field 'imgTestTab'", ImageView.class);
        target.icMenu = Utils.findRequiredViewAsType(source, R.id.ic_menu, "field 'icMenu'", ImageView.class);
        target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layoutAds'", LinearLayout.class);
        target.layoutCheckResult = Utils.findRequiredViewAsType(source, R.id.layout_check_result, "field 'layoutCheckResult'", ConstraintLayout.class);
        target.layoutNoAds = Utils.findRequiredViewAsType(source, R.id.layout_no_ads, "field 'layoutNoAds'", ImageView.class);
        target.layoutTestSpeed = Utils.findRequiredViewAsType(source, R.id.layout_test_speed, "field 'layoutTestSpeed'", ConstraintLayout.class);
        target.layoutWifiDevices = Utils.findRequiredViewAsType(source, R.id.layout_wifi_devices, "field 'layoutWifiDevices'", ConstraintLayout.class);
        target.layoutTestTab = Utils.findRequiredViewAsType(source, R.id.layout_test_tab, "field 'layoutTestTab'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // The target is cleared first, so a second unbind finds it null and throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgTestTab = null;
        target.icMenu = null;
        target.layoutAds = null;
        target.layoutCheckResult = null;
        target.layoutNoAds = null;
        target.layoutTestSpeed = null;
        target.layoutWifiDevices = null;
        target.layoutTestTab = null;
    }
}
