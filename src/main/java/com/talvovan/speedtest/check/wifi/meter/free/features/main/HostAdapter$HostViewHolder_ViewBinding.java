/*
 * Binds the IP, name and vendor TextViews of a HostAdapter row holder from its item view, and
 * clears them on unbind. findRequiredViewAsType fails when an id is missing or the view is not a
 * TextView. unbind clears the target reference first, so calling it twice throws
 * IllegalStateException rather than repeating the work.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talvovan.speedtest.check.wifi.meter.free.R;

public class HostAdapter$HostViewHolder_ViewBinding implements Unbinder {
    private HostAdapter.HostViewHolder target;

    @UiThread
    public HostAdapter$HostViewHolder_ViewBinding(HostAdapter.HostViewHolder target, View source) {
        this.target = target;

        // All three lookups search only this row's item view, so each holder gets its own views.
        target.tvHostIp = Utils.findRequiredViewAsType(source, R.id.tv_host_ip, "field 'tvHostIp'", TextView.class);
        target.tvHostName = Utils.findRequiredViewAsType(source, R.id.tv_host_name, "field 'tvHostName'", TextView.class);
        target.tvHostVendor = Utils.findRequiredViewAsType(source, R.id.tv_host_vendor, "field 'tvHostVendor'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HostAdapter.HostViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHostIp = null;
        target.tvHostName = null;
        target.tvHostVendor = null;
    }
}
