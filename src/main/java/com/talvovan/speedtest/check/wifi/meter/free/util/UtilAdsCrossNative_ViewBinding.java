/*
 * Connects an inflated cross-promotion layout to a UtilAdsCrossNative target. The constructor
 * looks up six views by id, stores five of them (adchoice, banner, icon, description and name) in
 * the target's public fields, and sends clicks on all six through debouncing listeners to
 * target.onViewClicked. The retained view references serve only unbind, which nulls the target's
 * fields and removes every listener. A second unbind call on the same binding throws.
 */
package com.talvovan.speedtest.check.wifi.meter.free.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvovan.speedtest.check.wifi.meter.free.R;

public class UtilAdsCrossNative_ViewBinding implements Unbinder {
    /**
     * Set once in the constructor. unbind nulls it, and that null is how a repeated unbind is
     * detected.
     */
    private UtilAdsCrossNative target;

    /**
     * Each of these views is kept solely so unbind can clear its click listener.
     */
    private View adchoiceView;
    private View bannerView;
    private View iconView;
    private View descriptionView;
    private View nameView;
    private View installView;

    @UiThread
    public UtilAdsCrossNative_ViewBinding(final UtilAdsCrossNative target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with a message built from this description if the id is missing
        // from source.
        view = Utils.findRequiredView(source, R.id.img_adchoice, "field 'imgAdchoice' and method 'onViewClicked'");
        // castView verifies the view type before storing it, so a layout that puts a different
        // widget type under this id fails here rather than later.
        target.imgAdchoice = Utils.castView(view, R.id.img_adchoice, "field 'imgAdchoice'", ImageView.class);
        adchoiceView = view;
        // Debouncing keeps a fast double tap from running onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_banner, "field 'imgBanner' and method 'onViewClicked'");
        target.imgBanner = Utils.castView(view, R.id.img_banner, "field 'imgBanner'", ImageView.class);
        bannerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_icon_app, "field 'imgIcon' and method 'onViewClicked'");
        target.imgIcon = Utils.castView(view, R.id.img_icon_app, "field 'imgIcon'", ImageView.class);
        iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.txt_description, "field 'txtDescription' and method 'onViewClicked'");
        target.txtDescription = Utils.castView(view, R.id.txt_description, "field 'txtDescription'", TextView.class);
        descriptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Unlike the adaptive layout, this layout uses the txt_name id for the name text.
        view = Utils.findRequiredView(source, R.id.txt_name, "field 'txtName' and method 'onViewClicked'");
        target.txtName = Utils.castView(view, R.id.txt_name, "field 'txtName'", TextView.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The install button only forwards clicks; the target has no field for it.
        view = Utils.findRequiredView(source, R.id.btn_install, "method 'onViewClicked'");
        installView = view;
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
        // The local copy lets the target's fields be cleared after this.target is set to null.
        UtilAdsCrossNative target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAdchoice = null;
        target.imgBanner = null;
        target.imgIcon = null;
        target.txtDescription = null;
        target.txtName = null;

        // Removing each listener breaks the views' link back to the target through the anonymous
        // click classes.
        adchoiceView.setOnClickListener(null);
        adchoiceView = null;
        bannerView.setOnClickListener(null);
        bannerView = null;
        iconView.setOnClickListener(null);
        iconView = null;
        descriptionView.setOnClickListener(null);
        descriptionView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        installView.setOnClickListener(null);
        installView = null;
    }
}
