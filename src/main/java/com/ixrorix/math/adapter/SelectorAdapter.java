/*
 * Adapter for a single-choice list of strings. Each row shows a string and a radio button, and the
 * row at the position given to the constructor is highlighted. createRow builds the rows, and a
 * subclass can override it with another layout that provides a TextView and a RadioButton. A click
 * passes the holder's current position to the listener. The adapter itself never moves the
 * highlight.
 */
package com.ixrorix.math.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.databinding.MathDialogListItemBinding;

import java.util.List;

/**
 * One math_dialog_list_item row per entry; the entry at selectedPos is orange and its radio button checked.
 * A tap reports its position.
 */
public class SelectorAdapter extends RecyclerView.Adapter<SelectorAdapter.Holder> {

    public interface clicklistener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<String> list;
    /**
     * This is final, so highlighting another row needs a new adapter.
     */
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
        return createRow(LayoutInflater.from(context), parent);
    }

    /** A row of this adapter's own layout. */
    protected Holder createRow(LayoutInflater inflater, ViewGroup parent) {
        MathDialogListItemBinding row = MathDialogListItemBinding.inflate(inflater, parent, false);
        return new Holder(row.getRoot(), row.selectText, row.selectBtn);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(list.get(position));
        // Both outcomes set colour and checked state, because a recycled holder keeps whatever its
        // previous row left.
        holder.text.setTextColor(position == selectedPos ? Color.parseColor("#FF9800") : Color.DKGRAY);
        holder.button.setChecked(position == selectedPos);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so it stays correct after insertions or
            // removals. It can be NO_POSITION (-1) while the row is being removed.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound.
        return list == null ? 0 : list.size();
    }

    protected static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final RadioButton button;

        public Holder(View itemView, TextView text, RadioButton button) {
            super(itemView);
            this.text = text;
            this.button = button;
        }
    }
}
