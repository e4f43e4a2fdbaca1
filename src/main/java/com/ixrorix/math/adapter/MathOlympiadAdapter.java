/*
 * Shows category entries using the video-list row layout, hiding the duration, progress and
 * teacher views so that only the name appears. Tapping a row opens MathExpandDetailActivity with
 * that entry's name and id. setData swaps the backing bean without notifying, so the caller must
 * refresh the list afterwards.
 */
package com.ixrorix.math.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.math.activity.MathExpandDetailActivity;
import com.ixrorix.math.data.MathOlympiadBean;

/**
 * 奥数 视频列表
 */

public class MathOlympiadAdapter extends RecyclerView.Adapter<MathOlympiadAdapter.ViewHolder> {
   private Context mcontext;
   /**
    * Replaced by the constructor argument; the row count and binding read whichever bean was set
    * last.
    */
   private MathOlympiadBean mathOlympiadBeans = new MathOlympiadBean();

    public MathOlympiadAdapter(Context mctx, MathOlympiadBean mList){
        mcontext = mctx;
        mathOlympiadBeans =mList;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mcontext).inflate(R.layout.item_video_rcv, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // These views are hidden on every bind, because the shared layout is built for videos and
        // recycled rows must not show them.
        holder.duration.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.tv.setVisibility(View.GONE);
        // The entity is read at bind time and captured by the click listener, so a tap opens the
        // entry that was shown in the row.
        MathOlympiadBean.DataEntity entity = mathOlympiadBeans.getData().get(position);
        holder.title.setText(entity.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MathExpandDetailActivity.start(mcontext,entity.getName(),entity.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mathOlympiadBeans.getData().size();
    }

    /**
     * No notify call is made here; MathSearchActivity calls notifyDataSetChanged after filtering.
     */
    public void setData(MathOlympiadBean mathOlympiadBean) {
        this.mathOlympiadBeans=mathOlympiadBean;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
       ImageView img;
       TextView title,duration,tv;
       ProgressBar progressBar;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.ivVideoPreview);
            title = itemView.findViewById(R.id.tvTitle);
            progressBar = itemView.findViewById(R.id.progressBar);
            duration = itemView.findViewById(R.id.tvDuration);
            tv = itemView.findViewById(R.id.tvTeacher);
        }
    }
}
