/*
 * Supplies the rows of the app list: each row is inflated from one layout, bound through
 * ButterKnife and filled from the ItemCross at its position. onBindViewHolder sets the name and
 * description with line limits, picks an icon by exact package name and labels the button by
 * whether that package is installed on the device. The adapter keeps the list it is given without
 * copying it, so getItemCount follows that list. Row clicks go to a CrossItemClickListener that
 * receives the holder, whose item field is reset on each bind.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.cross;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytic.tracker.analystic.AnalyticsManager;
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.data.model.ItemCross;
import com.talvovan.speedtest.check.wifi.meter.free.util.CheckInfoApp;

import java.util.List;

import listeners.handlers.app.ads.cross.item.click.view.holder.CrossItemClickListener;

public class CrossAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Never assigned, so it keeps the default 0 and every row reports view type 0.
     */
    private static int NORMAL_ITEM;
    public AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
    private List<ItemCross> listHistory;
    /**
     * Must be an Activity, because onBindViewHolder casts it for the install check.
     */
    public Context context;

    public CrossAdapter(Context context, List<ItemCross> listHistory) {
        this.context = context;
        this.listHistory = listHistory;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the view; the RecyclerView adds it itself.
        View viewNormalHistory = LayoutInflater.from(context).inflate(R.layout.item_ads_cross, viewGroup, false);
        return new HistoryHolder(viewNormalHistory);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        HistoryHolder historyHolder = (HistoryHolder) viewHolder;

        ItemCross item = listHistory.get(position);
        // Stored on the holder so the row's click listener can reach the entry for the current
        // position, since holders are reused across positions.
        historyHolder.item = item;

        // Limits are applied on every bind: the name gets one line and the description two, each
        // ending in an ellipsis when cut.
        historyHolder.txtNameApp.setMaxLines(1);
        historyHolder.txtNameApp.setEllipsize(TextUtils.TruncateAt.END);

        historyHolder.txtDescription.setMaxLines(2);
        historyHolder.txtDescription.setEllipsize(TextUtils.TruncateAt.END);

        historyHolder.txtNameApp.setText(item.name_app);
        historyHolder.txtDescription.setText(item.description_app);

        // Matching is by exact package name; a package not listed here keeps whatever image the
        // reused row view last showed.
        if (item.package_name.equals("com.remote.control.fortv")) {
            historyHolder.imgIconApp.setImageResource(R.drawable.ic_kinh_nguyet);
        } else if (item.package_name.equals("media.hd.photo.selfie.camera.beauty")) {
            historyHolder.imgIconApp.setImageResource(R.drawable.ic_qrcode);
        } else if (item.package_name.equals("cam.pdfcreatorapp.document.scanner")) {
            historyHolder.imgIconApp.setImageResource(R.drawable.ic_cliper);
        } else if (item.package_name.equals("com.bodyshapeeditor.retouchme.facetune")) {
            historyHolder.imgIconApp.setImageResource(R.drawable.ic_slide_show);
        } else if (item.package_name.equals("com.vault.privacy")) {
            historyHolder.imgIconApp.setImageResource(R.drawable.ic_vault);
        }

        // Checked on every bind, so an install made while the list is open shows once the row is
        // bound again.
        if (CheckInfoApp.appInstalledOrNot((Activity) context, item.package_name)) {
            historyHolder.btnInstall.setText("INSTALLED");
        } else {
            historyHolder.btnInstall.setText("Install");
        }
    }

    @Override
    public int getItemViewType(int position) {
        return NORMAL_ITEM;
    }

    @Override
    public int getItemCount() {
        return listHistory.size();
    }

    public class HistoryHolder extends RecyclerView.ViewHolder {
        public ItemCross item;
        @BindView(R.id.txt_name_app)
        public TextView txtNameApp;
        @BindView(R.id.txt_description)
        public TextView txtDescription;
        @BindView(R.id.img_icon_app)
        public ImageView imgIconApp;
        @BindView(R.id.btn_install)
        public Button btnInstall;
        @BindView(R.id.layout_item_cross)
        public RelativeLayout layoutItemCross;

        public HistoryHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // One listener per holder, given the holder itself, so it can reach whichever item was
            // bound to it last.
            layoutItemCross.setOnClickListener(new CrossItemClickListener(this));
        }
    }
}
