package com.talvovan.speedtest.check.wifi.meter.free.features.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aaronjwood.portauthority.network.Host;
import com.talvovan.speedtest.check.wifi.meter.free.R;

import java.util.List;

/**
 * Lists hosts, followed by one blank row.
 */
public class HostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static int TYPE_ITEM = 0;
    private static int TYPE_BLANK = 1;

    private final List<Host> data;

    public HostAdapter(Context context, List<Host> data) {
        this.data = data;
    }

    /**
     * One row per host plus the trailing blank row. A null list counts as empty instead of throwing.
     */
    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (data == null) {
            return TYPE_BLANK;
        }
        // The position after the last host is blank. For example, a list of 3 shows 3 hosts and
        // one blank row.
        if (position == data.size()) {
            return TYPE_BLANK;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Blank rows have nothing to bind.
        if (holder instanceof HostViewHolder) {
            HostViewHolder hostViewHolder = (HostViewHolder) holder;
            // The position indexes data directly with no offset, because the blank row comes after
            // the last host.
            Host host = this.data.get(position);
            hostViewHolder.tvHostName.setText(host.getHostname());
            hostViewHolder.tvHostIp.setText(host.getIp());
            hostViewHolder.tvHostVendor.setText(host.getVendor());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM gets the blank layout.
        if (viewType == TYPE_ITEM) {
            return new HostViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_host, parent, false));
        }
        return new BlankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_blank, parent, false));
    }

    public class HostViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_host_ip)
        public TextView tvHostIp;
        @BindView(R.id.tv_host_name)
        public TextView tvHostName;
        @BindView(R.id.tv_host_vendor)
        public TextView tvHostVendor;

        public HostViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class BlankViewHolder extends RecyclerView.ViewHolder {
        public BlankViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
