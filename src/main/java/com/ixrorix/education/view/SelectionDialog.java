/*
 * Shows a titled single-choice list in a dialog. The list and the starting position are passed
 * unchanged to SelectorAdapter, which renders the rows. When the adapter reports a pick, the
 * dialog forwards the position to its listener and then closes. The two constructors differ only
 * in the sign value, and sign only affects the title style applied in onCreate.
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.adapter.SelectorAdapter;

import java.util.ArrayList;
import java.util.List;

//选择dialog
public class SelectionDialog extends AlertDialog {
    private RecyclerView recyclerView;
    private SelectorAdapter adapter;
    private Context mcontext;
    private clicklistener listener;
    /**
     * The empty list is replaced by the caller's list reference in both constructors.
     */
    private List<String> mlist = new ArrayList<>();
    private int  mposition;
    String selectionTitle;
    private TextView title;
    /**
     * Stays 0 under the four-argument constructor, which keeps the title style defined in the
     * layout.
     */
    int signLaunch = 0;

    public SelectionDialog(Context context, List<String> list , int position, String selectionTitle){
        super(context);
        this.mcontext = context;
        mlist = list;
        mposition = position;
        this.selectionTitle = selectionTitle;
    }
    //sign为1时标题改用深色大字
    public SelectionDialog(Context context, List<String> list , int position, String selectionTitle, int sign){
        super(context);
        this.mcontext = context;
        mlist = list;
        mposition = position;
        this.selectionTitle = selectionTitle;
        this.signLaunch = sign;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selection);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerlist);
        title = (TextView)findViewById(R.id.title_dialog_select);
        // Any value other than 1 leaves the layout's title style. setTextSize with a single float
        // argument is in sp.
        if(signLaunch == 1){
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(18);
        }
        adapter = new SelectorAdapter(mcontext, mlist, mposition);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mcontext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        title.setText(selectionTitle);

        // The adapter's callback is wired only after the adapter exists, and onCreate runs the
        // first time the dialog is shown.
        adapter.setOnItemClickListener(new SelectorAdapter.clicklistener() {
            @Override
            public void onItemClick(int position) {
                // The listener runs before dismiss, so the caller receives the choice while the
                // dialog is still showing. It must be set before any pick can happen.
                listener.onItemClick(position);
                dismiss();
            }
        });

    }

    public void setOnItemClickListener(clicklistener listener) {
        this.listener = listener;
    }

    public interface clicklistener {
        void onItemClick(int position);
    }
}
