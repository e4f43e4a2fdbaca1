/*
 * Shows page thumbnails as a selectable strip. Each row loads its image URL with Glide, shows a
 * 1-based page number, and is styled as selected when its position equals currentPosition.
 * Clicking a row or calling setItemBackground moves currentPosition, and clicks are also passed to
 * the registered clicklistener. Neither path asks for a rebind, so the new styling appears only
 * when rows are bound again.
 */
package com.ixrorix.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrorix.education.R;

import java.util.ArrayList;

public class PageAdapter extends RecyclerView.Adapter<PageAdapter.ViewHolder> {
    private Context context;
    ArrayList<String> imgUr;
    /**
     * Index of the page drawn as selected; it starts at the first page.
     */
    private int currentPosition = 0;

    public PageAdapter(Context mcontext, ArrayList<String> url) {
        this.context = mcontext;
        this.imgUr = url;
    }

    @NonNull
    @Override
    public PageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_page_jump, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PageAdapter.ViewHolder holder, int position) {
        Glide.with(context).load(imgUr.get(position)).into(holder.pagepic);
        // Both branches set all three colours, so a recycled row never keeps the selection look of
        // the row it showed before.
        if (currentPosition == position) {
            holder.itemView.setBackgroundResource(R.color.colorTheme);
            holder.pagenum.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.pagenum.setBackgroundResource(R.color.colorTheme);
        } else {
            holder.itemView.setBackgroundResource(R.color.colorWhiteLight);
            holder.pagenum.setTextColor(context.getResources().getColor(R.color.colorBlack));
            holder.pagenum.setBackgroundResource(R.color.colorWhiteGray);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = position;
                listener.onItemClick(position);
            }
        });

        // Positions are 0-based, so position 0 is labelled "1".
        holder.pagenum.setText("" + (position + 1));
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is reused only for
        // the same position.
        return position;
    }

    /**
     * Only stores the index; the caller must refresh the adapter for the highlight to move.
     */
    public void setItemBackground(int position) {
        currentPosition = position;
    }

    @Override
    public int getItemCount() {
        return imgUr.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView pagepic;
        private TextView pagenum;

        public ViewHolder(View itemView) {
            super(itemView);
            pagepic = itemView.findViewById(R.id.page_pic);
            pagenum = itemView.findViewById(R.id.page_num);
        }

    }

    private clicklistener listener;

    public void setOnItemClickListener(clicklistener listener) {
        this.listener = listener;
    }

    public interface clicklistener {
        void onItemClick(int postion);
    }
}
