/*
 * Lists discovered Cling devices by their friendly names. addData and removeData change the list
 * and send the matching RecyclerView notifications. A registered click listener receives the
 * tapped Device.
 */
package com.ixrorix.math.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.meta.Device;

public class ScreencastRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Device> mData = new ArrayList<>();

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screencast_devices_rcv, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.tvDevicesName.setText(mData.get(position).getDetails().getFriendlyName());
        if (onItemClickListener != null) {
            // The listener is attached only during binding, so one set later affects only rows
            // bound after that; the position is captured at bind time.
            holder.itemView.setOnClickListener(view -> onItemClickListener.onClick(mData.get(position)));
        }
    }

    public void addData(Device device) {
        mData.add(device);
        // New devices are appended, so the inserted index is the last one.
        notifyItemInserted(mData.size() - 1);
    }

    public void removeData(Device device) {
        // The index is taken before removal, because afterwards the device is no longer in the
        // list; the range change rebinds the remaining rows so their click handlers capture the
        // shifted positions.
        int index = mData.indexOf(device);
        mData.remove(device);
        notifyItemRemoved(index);
        notifyItemRangeChanged(0, mData.size());
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(Device device);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return (mData != null ? mData.size() : 0);
    }

    private static class MyHolder extends RecyclerView.ViewHolder {
        TextView tvDevicesName;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tvDevicesName = (TextView) itemView.findViewById(R.id.tvDeviceName);
        }
    }
}
