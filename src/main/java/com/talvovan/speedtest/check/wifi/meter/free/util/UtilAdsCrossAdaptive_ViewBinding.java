/*
 * Connects an inflated cross-promotion layout to a UtilAdsCrossAdaptive target. The constructor
 * looks up five views by id, stores four of them in the target's public fields, and routes clicks
 * on all five to target.onViewClicked. The view references kept here exist only so unbind can
 * later detach those listeners. unbind clears the target's fields and this object's references,
 * and it may run once per binding.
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

public class UtilAdsCrossAdaptive_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that the bindings were already
     * cleared.
     */
    private UtilAdsCrossAdaptive target;

    /**
     * Each of these holds a clicked view only so unbind can remove its listener.
     */
    private View adchoiceView;
    private View iconView;
    private View descriptionView;
    private View nameView;
    private View installView;

    @UiThread
    public UtilAdsCrossAdaptive_ViewBinding(final UtilAdsCrossAdaptive target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if source has no view with this id; the description string names
        // the field and method in that error message.
        view = Utils.findRequiredView(source, R.id.img_adchoice, "field 'imgAdchoice' and method 'onViewClicked'");
        // castView checks that the found view really is an ImageView before it is assigned, and it
        // reports the field name on a mismatch.
        target.imgAdchoice = Utils.castView(view, R.id.img_adchoice, "field 'imgAdchoice'", ImageView.class);
        adchoiceView = view;
        // The debouncing listener suppresses rapid repeat taps, so a quick double tap calls
        // onViewClicked once.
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
        // This layout uses the txt_name_app id for the name text.
        view = Utils.findRequiredView(source, R.id.txt_name_app, "field 'txtName' and method 'onViewClicked'");
        target.txtName = Utils.castView(view, R.id.txt_name_app, "field 'txtName'", TextView.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The install button gets only a click handler; the target has no field for it, so nothing
        // is assigned here.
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
        // Copies the target to a local so its fields can still be cleared after this.target is
        // nulled.
        UtilAdsCrossAdaptive target = this.target;
        // A second unbind call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgAdchoice = null;
        target.imgIcon = null;
        target.txtDescription = null;
        target.txtName = null;

        // Detaching listeners drops the anonymous classes' reference to the target, so the views
        // no longer keep it reachable.
        adchoiceView.setOnClickListener(null);
        adchoiceView = null;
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
