/*
 * Shows a grid of ShortcutInfo entries, each cell with an icon, a title and a check mark that
 * mirrors the entry's mSelected flag. A tap flips that flag on the entry in the caller's list,
 * redraws the mark and then calls the optional listener, so the caller reads selections straight
 * from its own list. Each cell is sized as a square from the RecyclerView's measured width when
 * its holder is built, so the list should be laid out before holders are created.
 */
package com.welrovan.select.activities.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.select.R;
import com.welrovan.select.activities.SelectAppsActivity;
import com.midelor.ShortcutInfo;

import java.util.ArrayList;

public class AppSelectGridAdapter extends RecyclerView.Adapter<AppSelectGridAdapter.VHoder> {

    /**
     * Used only to read the measured width that sizes each cell.
     */
    private RecyclerView recyclerView;
    private LayoutInflater layoutInflater;
    ArrayList<ShortcutInfo> mInfos;
    private SelectAppsActivity.SelectAppsItemClickListener appsItemClick;

    public AppSelectGridAdapter(Context context,RecyclerView recyclerView, ArrayList<ShortcutInfo> infos) {
        layoutInflater = LayoutInflater.from(context);
        this.mInfos = infos;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public VHoder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new VHoder(layoutInflater.inflate(R.layout.app_select_apps_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VHoder vHoder, int position) {
        ShortcutInfo shortcutInfo = mInfos.get(position);
        // Set on every bind because recycled holders still show the previous entry's mark.
        vHoder.ivCheck.setImageResource(shortcutInfo.mSelected ? R.drawable.app_check : R.drawable.app_uncheck);
        vHoder.iv.setImageBitmap(shortcutInfo.mIcon);
        vHoder.tv.setText(shortcutInfo.mTitle);
        // Replaced on each bind so the click toggles the entry now at this position, not an
        // earlier one.
        vHoder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shortcutInfo.mSelected = !shortcutInfo.mSelected;
                vHoder.ivCheck.setImageResource(shortcutInfo.mSelected ? R.drawable.app_check : R.drawable.app_uncheck);
                if (appsItemClick != null){
                    appsItemClick.onItemClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        return mInfos != null ? mInfos.size() : 0;
    }

    public class VHoder extends RecyclerView.ViewHolder {

        ImageView ivCheck;
        ImageView iv;
        TextView tv;

        public VHoder(@NonNull View itemView) {
            super(itemView);
            ivCheck = itemView.findViewById(R.id.app_select_item_check);
            iv = itemView.findViewById(R.id.app_select_item_iv);
            tv = itemView.findViewById(R.id.app_select_item_tv);

            // Each cell is a square a quarter of the list's width.
            int spcWidth = (recyclerView.getMeasuredWidth()/4);

            Log.i("测试", "VHoder: "+spcWidth);

            // Inflating with the parent gives non-null params; a 1080-pixel list yields 270 by 270
            // cells, but an unmeasured list yields 0.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height=spcWidth;
            layoutParams.width=spcWidth;
            itemView.measure(View.MeasureSpec.makeMeasureSpec(spcWidth,View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(spcWidth,View.MeasureSpec.EXACTLY));

        }
    }

    /**
     * Optional; with no listener, taps still toggle selection.
     */
    public void setAppClickListener(SelectAppsActivity.SelectAppsItemClickListener listener) {
        appsItemClick = listener;
    }

}
