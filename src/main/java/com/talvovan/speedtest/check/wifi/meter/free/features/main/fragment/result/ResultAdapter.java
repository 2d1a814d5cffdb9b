/*
 * Feeds a RecyclerView with saved speed-test results, and the last position is shown as an ad row
 * instead of a result. The constructor appends an empty Result so that slot exists.
 * getItemViewType marks the final index as ADS_TYPE, and onCreateViewHolder inflates
 * item_ads_layout or item_result by that type. onBindViewHolder fills only result rows. Tapping a
 * result row logs an analytics event, serializes the row's Result to JSON and opens
 * DetailHistoryActivity with it.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.result;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytic.tracker.analystic.AnalyticsManager;
import com.google.gson.Gson;
import com.talvovan.speedtest.check.wifi.meter.free.R;
import com.talvovan.speedtest.check.wifi.meter.free.database.Result;
import com.talvovan.speedtest.check.wifi.meter.free.features.detailhistory.DetailHistoryActivity;
import com.talvovan.speedtest.check.wifi.meter.free.util.EventsManager;

import java.text.DecimalFormat;
import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private int ADS_TYPE = 1;
    private int ITEM_TYPE = 0;
    public Context context;
    public AnalyticsManager analyticsManager;
    private List<Result> results;

    /**
     * The caller's list is changed in place. The placeholder is added to it, so the list must be
     * modifiable and the caller sees one extra element.
     */
    public ResultAdapter(Context context, List<Result> results) {
        this.context = context;
        this.results = results;

        // Placeholder entry occupying the trailing ad slot
        this.results.add(new Result());
    }

    @Override
    public int getItemCount() {
        // The count includes the last element, which is drawn as the ad row.
        return results.size();
    }

    public class AdsViewHolder extends RecyclerView.ViewHolder {
        public AdsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ResultHolder extends RecyclerView.ViewHolder {
        /**
         * Reassigned in onBindViewHolder each time the holder is reused, so a click serializes the
         * Result the row currently shows.
         */
        public Result result;
        @BindView(R.id.txt_ping)
        public TextView txtPing;
        @BindView(R.id.txt_download_rate)
        public TextView txtDownloadRate;
        @BindView(R.id.txt_upload_rate)
        public TextView txtUploadRate;
        @BindView(R.id.txt_time)
        public TextView txtTime;
        @BindView(R.id.txt_wifi_name)
        public TextView txtWifiName;

        public ResultHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the analytics singleton in the adapter's field. The Result is passed
                    // to the detail screen as a JSON string under the "RESULT" extra.
                    analyticsManager = AnalyticsManager.getInstance();
                    analyticsManager.trackEvent(EventsManager.resultScrIcondetailsClick());
                    String itemSerialized = new Gson().toJson(result);
                    Intent intent = new Intent(context, DetailHistoryActivity.class);
                    intent.putExtra("RESULT", itemSerialized);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: three saved results plus the placeholder give size 4, so positions 0 to 2 are
        // ITEM_TYPE and position 3 is ADS_TYPE.
        if (position == results.size() - 1) {
            return ADS_TYPE;
        }
        return ITEM_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Ad rows get no data; only ResultHolder rows are filled.
        if (viewHolder instanceof ResultHolder) {
            ResultHolder holder = (ResultHolder) viewHolder;
            Result result = results.get(position);
            holder.result = result;
            // Any exception in the formatting or setText calls is caught and ignored, so the
            // fields not yet set keep the text they had before.
            try {
                // Keeps at most two decimals and drops trailing zeros: 12.0 shows as "12", 12.5 as
                // "12.5" and 3.456 as "3.46".
                DecimalFormat df = new DecimalFormat("#.##");

                String ping = df.format(result.getPing());
                String download = df.format(result.getDownload());
                String upload = df.format(result.getUpload());

                holder.txtPing.setText(ping);
                holder.txtDownloadRate.setText(download);
                holder.txtUploadRate.setText(upload);
                holder.txtTime.setText(result.getTime());
                holder.txtWifiName.setText(result.getName());
            } catch (Exception e) {
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any viewType other than ADS_TYPE produces a result row.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ADS_TYPE) {
            holder = new AdsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ads_layout, viewGroup, false));
        } else
            holder = new ResultHolder(LayoutInflater.from(context).inflate(R.layout.item_result, viewGroup, false));
        return holder;
    }

    /**
     * Replaces the list and redraws every row. No placeholder is appended here, so the last
     * element of the new list is the one drawn as the ad row.
     */
    public void setListResults(List<Result> results) {
        this.results = results;
        notifyDataSetChanged();
    }
}
