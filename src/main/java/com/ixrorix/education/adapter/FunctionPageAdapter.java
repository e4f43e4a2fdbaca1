/*
 * Splits a list of ItemInfo into pages of eight. Each page is a RecyclerView laid out by
 * NoScrollGridLayoutManager with 4 and has its own FunctionItemAdapter. Binding a page copies its
 * slice of the list, pads a short page with blank items, and reloads that page's item adapter.
 * Tapping an item calls KidDisplayActivity.startApp with the item's package and component names,
 * using the activity held by weak reference.
 */
package com.ixrorix.education.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.KidDisplayActivity;
import com.ixrorix.education.bean.ItemInfo;
import com.ixrorix.education.utils.NoScrollGridLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FunctionPageAdapter extends RecyclerView.Adapter<FunctionPageAdapter.FunctionPageViewHolder> {

    ArrayList<ItemInfo> shortcutInfos;
    WeakReference<Activity> activity;

    public FunctionPageAdapter(ArrayList<ItemInfo> shortcutInfos, Activity activity) {
        this.shortcutInfos = shortcutInfos;
        this.activity = new WeakReference<>(activity);
    }

    @Override
    public FunctionPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FunctionPageAdapter.FunctionPageViewHolder holder = new FunctionPageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.function_recyclerview, parent, false));
        holder.adapter = new FunctionItemAdapter();
        holder.adapter.setOnItemClickListener(info -> {
            KidDisplayActivity.startApp(activity.get(), info.mPackageName, info.mComponentName);
        });

        return holder;

    }

    @Override
    public void onBindViewHolder(FunctionPageAdapter.FunctionPageViewHolder holder, int position) {
        // The slice is copied so the padding below leaves the shared list untouched; with 17
        // items, page 2 covers index 16 only.
        List<ItemInfo> shortcutInfoList = new ArrayList<>(shortcutInfos.subList(position * 8, Math.min(shortcutInfos.size(), (position + 1) * 8)));
        /**
         * 不足 4 个时用空项补满一页 8 个
         */
        if(shortcutInfos.size()>4&&shortcutInfoList.size()<=4){
            int appCount = shortcutInfoList.size();
            for (int i = 0; i < 8 - appCount; i++) {
                shortcutInfoList.add( new ItemInfo("",
                        null,""));
            }
        }

        // The item adapter never notifies on its own, so the page clears it, refills it and then
        // calls notifyDataSetChanged itself.
        holder.adapter.clearData();
        holder.adapter.addData(shortcutInfoList);
        holder.recyclerView.setAdapter(holder.adapter);
        holder.adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Rounds up: 17 items give 2 + 1 = 3 pages, 16 give 2, and an empty list gives 0.
        return shortcutInfos.size() / 8  + (shortcutInfos.size() % 8 > 0 ? 1 : 0);
    }

    class FunctionPageViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        FunctionItemAdapter adapter;

        public FunctionPageViewHolder(View itemView) {
            super(itemView);
            // The inflated layout's root must itself be a RecyclerView for this cast to hold.
            recyclerView = (RecyclerView) itemView;
            recyclerView.setLayoutManager(new NoScrollGridLayoutManager(activity.get(), 4));

        }
    }
}
