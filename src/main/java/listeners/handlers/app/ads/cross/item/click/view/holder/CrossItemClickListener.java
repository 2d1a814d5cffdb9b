/*
 * Sends a row tap to analytics and then to the store. Each of five known package names maps to its
 * own EventsManager install event. After that an ACTION_VIEW intent opens the store page for the
 * item's package.
 */
package listeners.handlers.app.ads.cross.item.click.view.holder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.analytic.tracker.analystic.AnalyticsManager;
import com.talvovan.speedtest.check.wifi.meter.free.data.model.ItemCross;
import com.talvovan.speedtest.check.wifi.meter.free.features.cross.CrossAdapter;
import com.talvovan.speedtest.check.wifi.meter.free.util.EventsManager;

/**
 * Row click on the other-apps list: logs the install event of the row's app and opens its store
 * page. The item is read from the holder at click time, so a recycled row opens the app it shows.
 */
public class CrossItemClickListener implements View.OnClickListener {
    private final CrossAdapter.HistoryHolder holder;

    public CrossItemClickListener(CrossAdapter.HistoryHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The item is taken from the holder at tap time, not from the time the listener was built.
        ItemCross item = holder.item;
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        // A package with no case logs no event but still opens its store page.
        switch (item.package_name) {
            case "com.remote.control.fortv":
                analyticsManager.trackEvent(EventsManager.clickInstallPeriod());
                break;
            case "media.hd.photo.selfie.camera.beauty":
                analyticsManager.trackEvent(EventsManager.clickInstallQrCode());
                break;
            case "cam.pdfcreatorapp.document.scanner":
                analyticsManager.trackEvent(EventsManager.clickInstallCliper());
                break;
            case "com.bodyshapeeditor.retouchme.facetune":
                analyticsManager.trackEvent(EventsManager.clickInstallSlideShow());
                break;
            case "com.vault.privacy":
                analyticsManager.trackEvent(EventsManager.clickInstallRevert());
                break;
        }
        // Uses the row view's own context, so the listener needs no context of its own and keeps
        // only the holder.
        Context context = holder.itemView.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package name is appended as it is, so the store page shown is exactly the item's
        // package id.
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + item.package_name));
        context.startActivity(intent);
    }
}
