package com.ixrorix.math.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.math.utils.ScreenUtils;

import java.util.List;

/**
 * One line of text per entry; the entry at selectedPos is highlighted. A tap reports its position.
 */
public class SelectorAdapter extends RecyclerView.Adapter<SelectorAdapter.Holder> {

    public interface clicklistener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<String> list;
    private final int selectedPos;
    private clicklistener listener;

    public SelectorAdapter(Context context, List<String> list, int selectedPos) {
        this.context = context;
        this.list = list;
        this.selectedPos = selectedPos;
    }

    public void setOnItemClickListener(clicklistener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dp2px(48, context)));
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(16);
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(list.get(position));
        holder.text.setTextColor(position == selectedPos ? Color.parseColor("#FF9800") : Color.DKGRAY);
        holder.text.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}
