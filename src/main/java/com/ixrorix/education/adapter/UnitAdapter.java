/*
 * Renders a table of contents from UnitBean rows. Entries of rank 1 to 3 get more indentation and
 * smaller text as the rank rises, plus a title and a page label. Entries with an empty unit string
 * are collapsed to nothing. Row clicks report the adapter position to the registered
 * clicklistener.
 */
package com.ixrorix.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.bean.UnitBean;

import java.util.List;

public class UnitAdapter extends RecyclerView.Adapter<UnitAdapter.ViewHolder> {
    private Context context;
    private List<UnitBean> lists;

    public UnitAdapter(Context mcontext, List<UnitBean> list) {
        this.context = mcontext;
        this.lists = list;
    }

    @NonNull
    @Override
    public UnitAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_unit, parent, false);
        return new UnitAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UnitAdapter.ViewHolder holder, int position) {
        UnitBean unitBean = lists.get(position);
        // An empty unit name hides the row completely by giving it zero size and GONE, and no
        // click listener is set for it.
        if (unitBean.getUnit().equals(""))
            setVisibility(false, holder.itemView, 0);
        else {
            // Rank sets indentation and size: rank 1 is flush at 16sp, rank 2 is indented four
            // spaces at 14sp, and rank 3 eight spaces at 12sp. Any other rank sets no text, size
            // or visibility here.
            if (unitBean.getRank() == 1) {
                holder.unit.setText(unitBean.getUnit());
                holder.unit.setTextSize(16);
                setVisibility(true, holder.itemView, 1);
            } else if (unitBean.getRank() == 2) {
                holder.unit.setText("    " + unitBean.getUnit());
                holder.unit.setTextSize(14);
                setVisibility(true, holder.itemView, 2);
            } else if (unitBean.getRank() == 3) {
                holder.unit.setText("        " + unitBean.getUnit());
                holder.unit.setTextSize(12);
                setVisibility(true, holder.itemView, 2);
            }
            holder.title.setText(unitBean.getTitle());
            // For page 12 this shows "第12页".
            holder.page.setText("第" + unitBean.getPage() + "页");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position);
                }
            });
        }

    }

    /**
     * A fresh RecyclerView.LayoutParams replaces the row's params on every call, so a row hidden
     * earlier gets full width and wrapped height back when it is bound as visible. The rank
     * argument does not affect the result.
     */
    public void setVisibility(boolean isVisible, View itemView, int rank) {
        RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT);
        if (isVisible) {
            param.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            param.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
        } else {
            // Zero width and height together with GONE keep the hidden row from taking any space
            // in the list.
            param.height = 0;
            param.width = 0;
            itemView.setVisibility(View.GONE);
        }
        itemView.setLayoutParams(param);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView unit;
        private TextView page;
        private TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            unit = itemView.findViewById(R.id.unit);
            page = itemView.findViewById(R.id.unit_page);
            title = itemView.findViewById(R.id.unit_title);
        }
    }

    private clicklistener listener;

    public void setOnItemClickListener(clicklistener listener) {
        this.listener = listener;
    }

    public interface clicklistener {
        void onItemClick(int postion);
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }
}
