/*
 * Shows a list of labels in a dialog, each row with a checkbox, and lets the user toggle any
 * number of rows on or off. The boolean array passed to the constructor is stored as-is and shared
 * by the dialog and its adapter. Tapping a row flips that entry in place and rebinds every row.
 * The confirm button hands the same array to the listener, so the caller's own array ends up
 * holding the choices. The dialog does not close itself on confirm.
 */
package com.ixrorix.education.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;

//选择日期的dialog
public class SelectDayDialog extends AlertDialog {
    private RecyclerView recyclerView;
    private SelectDayAdapter adapter;
    private Context mcontext;
    private clicklistener listener;
    private String[] mlist;
    /**
     * The same array reference is given to the constructor and to the adapter. Row taps write into
     * it, so it holds the current choices whenever confirm is pressed.
     */
    private boolean[] choseDefault;
    private Button btn;

    /**
     * list and position are index-aligned. position must be at least as long as list, because the
     * row count comes from list.length while binding reads posi[position]. Neither array is
     * copied.
     */
    public SelectDayDialog(Context context, String[] list , boolean[] position){
        super(context);
        this.mcontext = context;
        mlist = list;
        choseDefault = position;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selectday);
        // A transparent window background lets the dialog layout's own background show instead of
        // the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerlist);
        adapter = new SelectDayAdapter(mcontext, mlist, choseDefault);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mcontext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);


        btn = findViewById(R.id.confirm_dayselect);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the shared array itself, not a snapshot. The listener must be set before
                // the button is pressed, and dismissing is left to the caller.
                listener.onItemClick(choseDefault);
            }
        });
    }

    /**
     * This is an inner class rather than a static one, so the row click handler can reach the
     * dialog's adapter field.
     */
    class SelectDayAdapter extends RecyclerView.Adapter<SelectDayAdapter.ViewHolder>{
        private Context context;
        private String[] list;
        private boolean[] posi;

        class ViewHolder extends RecyclerView.ViewHolder{
            private TextView text;
            private RelativeLayout itembackground;
            private CheckBox btn;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                text = (TextView)itemView.findViewById(R.id.day_of_week);
                itembackground = (RelativeLayout)itemView.findViewById(R.id.layout_selectdayitem);
                btn = itemView.findViewById(R.id.check_day_select) ;
            }
        }

        public SelectDayAdapter(Context mcontext, String[] mlist,  boolean[] mposi){
            this.context = mcontext;
            this.list = mlist;
            this.posi = mposi;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_selectday_dialog, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Capturing the bind-time position is acceptable here because the label array never
         * changes order or length after construction.
         */
        @SuppressLint("RecyclerView")
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            holder.text.setText(list[position]);
            // Both branches set the checkbox and the background, because a recycled holder still
            // shows the state of the row it last displayed.
            if(posi[position]){
                holder.btn.setChecked(true);
                holder.itembackground.setBackgroundDrawable(getRadiusBackground());
            }else {
                holder.btn.setChecked(false);
                holder.itembackground.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    // Toggles the entry for this row. For example, with posi {false, true},
                    // tapping row 0 gives {true, true}.
                    if(posi[position]){
                        posi[position] = false;
                    }else {
                        posi[position] = true;
                    }
                    // Rebinds every row, not just the tapped one. This refreshes the checkbox and
                    // background from the new value.
                    adapter.notifyDataSetChanged();
                }
            });
        }

        /**
         * Builds a new drawable on each bind, with 50-pixel corner radii and a colour whose alpha
         * byte is 0x33.
         */
        private GradientDrawable getRadiusBackground() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor("#33808080"));
            drawable.setCornerRadius(50f);
            return drawable;
        }

        @Override
        public int getItemCount() {
            return list.length;
        }
    }

    public void setOnItemClickListener(clicklistener listener) {
        this.listener = listener;
    }

    public interface clicklistener {
        void onItemClick(boolean[] choicePosition);
    }
}
