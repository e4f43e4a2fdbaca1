/*
 * Fills a grid of ItemInfo entries, each shown as an icon over a title, with a darkened copy of
 * the icon while the row is pressed. addData appends and clearData empties, but neither notifies,
 * so the caller must call notifyDataSetChanged afterwards. A tap hands the row's ItemInfo to the
 * OnItemClickListener, which must be set before rows can be tapped because the click calls it
 * without a null check.
 */
package com.ixrorix.education.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.bean.ItemInfo;

import java.util.ArrayList;
import java.util.List;

public class FunctionItemAdapter extends RecyclerView.Adapter<FunctionItemAdapter.FunctionItemViewHolder> {


    private static final String TAG = "FunctionItemAdapter";
    List<ItemInfo> shortcutInfos;
    OnItemClickListener onItemClickListener;

    @Override
    public FunctionItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        return new FunctionItemViewHolder(inflater.inflate(R.layout.function_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(FunctionItemViewHolder holder, int position) {
        ItemInfo info = shortcutInfos.get(position);

        // With a null icon, the image view is cleared.
        if (info.mIcon != null) {
            // The copy is mutated so the colour filter applies to it alone, leaving the normal
            // icon, which may share state with other drawables, unfiltered.
            Drawable mIconPress = info.mIcon.getConstantState().newDrawable();
            // 0x50000000 is black with partial alpha; SRC_ATOP lays it only over the icon's own
            // pixels, shading the icon while its transparent areas stay clear.
            mIconPress.mutate().setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(0x50000000, BlendModeCompat.SRC_ATOP));

            StateListDrawable stateListDrawable = new StateListDrawable();
            // The pressed state goes in first because StateListDrawable uses the first state set
            // that matches.
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, mIconPress);
            stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, info.mIcon);
            holder.iv.setImageDrawable(stateListDrawable);
        } else {
            holder.iv.setImageDrawable(null);
        }

        holder.tv.setText(info.mTitle);
        holder.itemView.setTag(info);
        holder.itemView.setOnClickListener(v -> onItemClickListener.onClick(info));

    }

    public void addData(List<ItemInfo> shortcutInfos) {
        // The list is created on first use, so getItemCount reports 0 until data has been added.
        if (this.shortcutInfos == null) {
            this.shortcutInfos = new ArrayList<>();
        }
        this.shortcutInfos.addAll(shortcutInfos);
    }
    public void clearData(){
        if(shortcutInfos!=null){
            shortcutInfos.clear();
        }
    }

    @Override
    public int getItemCount() {
        return shortcutInfos == null ? 0 : shortcutInfos.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    interface OnItemClickListener {
        void onClick(ItemInfo itemInfo);
    }

    public static class FunctionItemViewHolder extends RecyclerView.ViewHolder {

        ImageView iv;
        TextView tv;

        public FunctionItemViewHolder(View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.function_item_iv);
            tv = itemView.findViewById(R.id.function_item_tv);
        }
    }
}
