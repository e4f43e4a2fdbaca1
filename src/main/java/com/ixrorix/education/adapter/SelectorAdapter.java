package com.ixrorix.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.databinding.LayoutItemSelectBinding;

import java.util.List;

/**
 * One layout_item_select row per entry; the entry at selectedPos is orange and its radio button checked.
 * A tap reports its position.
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
        return new Holder(LayoutItemSelectBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.binding.selectText.setText(list.get(position));
        holder.binding.selectText.setTextColor(position == selectedPos ? Color.parseColor("#FF9800") : Color.DKGRAY);
        holder.binding.selectBtn.setChecked(position == selectedPos);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final LayoutItemSelectBinding binding;

        Holder(LayoutItemSelectBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
