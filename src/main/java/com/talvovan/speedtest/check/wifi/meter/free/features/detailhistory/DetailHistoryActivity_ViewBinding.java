/*
 * Connects DetailHistoryActivity to its layout. The constructor looks up each of the 13 annotated
 * views by id, assigns them to the activity's public fields, and points the back, delete and share
 * views at the activity's onViewClicked. ButterKnife.bind finds this class by the activity's class
 * name plus the _ViewBinding suffix. unbind reverses the work once and fails if called again.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.detailhistory;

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

public class DetailHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind, and a null value marks the bindings as already released.
     */
    private DetailHistoryActivity target;

    private View viewBack;
    private View viewDelete;
    private View viewShare;

    @UiThread
    public DetailHistoryActivity_ViewBinding(DetailHistoryActivity activity) {
        // Uses the window's decor view as the search root, so every view in the activity's content
        // can be found.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public DetailHistoryActivity_ViewBinding(final DetailHistoryActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException, with the quoted field description in the message, if the
        // id is missing or the view is not of the expected class.
        target.imgIpAddress = Utils.findRequiredViewAsType(source, R.id.img_ip_address, "field 'imgIpAddress'", ImageView.class);
        target.imgNameWifi = Utils.findRequiredViewAsType(source, R.id.img_name_internet, "field 'imgNameWifi'", ImageView.class);
        target.layoutAds = Utils.findRequiredViewAsType(source, R.id.layout_ads, "field 'layoutAds'", LinearLayout.class);
        target.layoutIP = Utils.findRequiredViewAsType(source, R.id.layout_ip, "field 'layoutIP'", RelativeLayout.class);
        target.layoutShareScreenShot = Utils.findRequiredViewAsType(source, R.id.layout_share_screenshot, "field 'layoutShareScreenShot'", RelativeLayout.class);
        target.txtDate = Utils.findRequiredViewAsType(source, R.id.txt_date, "field 'txtDate'", TextView.class);
        target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txt_download, "field 'txtDownload'", TextView.class);
        target.txtIpPrivate = Utils.findRequiredViewAsType(source, R.id.txt_ip_private, "field 'txtIpPrivate'", TextView.class);
        target.txtIpPublic = Utils.findRequiredViewAsType(source, R.id.txt_ip_public, "field 'txtIpPublic'", TextView.class);
        target.txtNameInternet = Utils.findRequiredViewAsType(source, R.id.txt_name_internet, "field 'txtNameInternet'", TextView.class);
        target.txtPing = Utils.findRequiredViewAsType(source, R.id.txt_ping, "field 'txtPing'", TextView.class);
        target.txtResultSignal = Utils.findRequiredViewAsType(source, R.id.txt_result_signal, "field 'txtResultSignal'", TextView.class);
        target.txtUpload = Utils.findRequiredViewAsType(source, R.id.txt_upload, "field 'txtUpload'", TextView.class);

        // The "method 'onViewClicked'" text appears in the exception message if this view is
        // missing.
        viewBack = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
        // The debouncing listener ignores a click that arrives before the main thread has handled
        // the previous one, so a double tap does not open two delete dialogs or two share sheets.
        viewBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewDelete = Utils.findRequiredView(source, R.id.img_delete, "method 'onViewClicked'");
        viewDelete.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        viewShare = Utils.findRequiredView(source, R.id.img_share, "method 'onViewClicked'");
        viewShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        // Takes a local copy and nulls the field first, so a second call hits the exception
        // instead of clearing the fields twice.
        DetailHistoryActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to the views.
        target.imgIpAddress = null;
        target.imgNameWifi = null;
        target.layoutAds = null;
        target.layoutIP = null;
        target.layoutShareScreenShot = null;
        target.txtDate = null;
        target.txtDownload = null;
        target.txtIpPrivate = null;
        target.txtIpPublic = null;
        target.txtNameInternet = null;
        target.txtPing = null;
        target.txtResultSignal = null;
        target.txtUpload = null;

        // The listeners capture the activity, so removing them stops the views from keeping it
        // reachable.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
    }
}
