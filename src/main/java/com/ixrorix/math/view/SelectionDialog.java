/*
 * A dialog showing a list of strings in a vertical RecyclerView with dividers, with the given
 * position handed to the adapter. Tapping an item passes its position to the listener, if one is
 * set, and then dismisses the dialog.
 */
package com.ixrorix.math.view;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.math.adapter.SelectorAdapter;

import java.util.List;

public class SelectionDialog extends AlertDialog {
    private Context mcontext;
    private List<String> mlist;
    private int mposition;
    private RecyclerView recyclerView;
    private SelectorAdapter adapter;

    public SelectionDialog(Context context, List<String> list, int position) {
        super(context, R.style.mathLoadingDialogStyle);
        mcontext = context;
        mlist = list;
        mposition = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.math_dialog_list);
        recyclerView = findViewById(R.id.recyclerlist);
        // The adapter is built in onCreate, so it uses the list and position given to the
        // constructor.
        adapter = new SelectorAdapter(mcontext, mlist, mposition);
        LinearLayoutManager manager = new LinearLayoutManager(mcontext);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(mcontext, DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(adapter);
        // The listener is read at tap time, so it may be set after the dialog is shown, and the
        // dialog dismisses even when none is set.
        adapter.setOnItemClickListener(position -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
            dismiss();
        });
    }

    private OnClickListener listener;

    public void setOnItemClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the position the adapter reports for the tapped item.
     */
    public interface OnClickListener {
        void onItemClick(int position);
    }
}
