/*
 * Lets the user pick one unit of a book and returns its page range to the caller. startActivity
 * launches it for a result, passing the book folder and the name of the unit already chosen.
 * onCreate loads the page numbers and unit list from that folder, then builds a list in which the
 * matching unit is checked. Tapping a row or toggling its checkbox puts the unit name, start page
 * and end page in the result intent, sets result code 1 and finishes.
 */
package com.ixrorix.education.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.bean.UnitBean;
import com.ixrorix.education.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UnitSelectActivity extends BaseActivity {

    private void getData(){
        path=getIntent().getStringExtra("path");
        // The position extra carries a unit name that is compared with getUnit during binding; it
        // must not be null, because equals is called on it.
        prechoose=getIntent().getStringExtra("position");
        // The last listed page serves as the end page of the final unit.
        pageList=FileUtils.getPage(path);
        // Units with their start pages from DirList.txt; each unit's end page is read from the
        // next entry, so entries follow page order.
        unitBeans=FileUtils.getDirList(path+File.separator+"DirList.txt");

    }

    private void getView(){
        title=findViewById(R.id.title);
        title.setText("选择单元");
        listUnit=findViewById(R.id.listUnit);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        listUnit.setLayoutManager(linearLayoutManager);
        listUnit.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        adapter=new UnitAdapter(this);
        listUnit.setAdapter(adapter);
    }

    private UnitAdapter adapter;
    private RecyclerView listUnit;
    private TextView title;
    private String path;
    private List<UnitBean> unitBeans =new ArrayList<>();
    private List<Integer> pageList=new ArrayList<>();

    private String prechoose="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit_select);
        // getData runs first so the lists are loaded before the adapter that reads them is
        // attached.
        getData();
        getView();
    }

    class  UnitAdapter extends RecyclerView.Adapter<UnitAdapter.ViewHolder>{

        private Context context;

        public UnitAdapter(Context mcontext){
            context=mcontext;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            CheckBox checkBox;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                title=itemView.findViewById(R.id.title_unit_select);
                checkBox=itemView.findViewById(R.id.check_unit_select);

            }
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UnitSelectActivity.UnitAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_unit_select,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            UnitBean unitBean= unitBeans.get(position);
            // Matches by unit name, so if two units share a name, both rows are checked.
            if (prechoose.equals(unitBeans.get(position).getUnit())){
                holder.checkBox.setChecked(true);
            }else {
                holder.checkBox.setChecked(false);
            }
            holder.title.setText(unitBean.getUnit());
            // The listener is attached after setChecked, so the initial state set while binding
            // does not return a result; any later change, whether checking or unchecking, selects
            // this unit.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                    Intent intent=new Intent();
                    intent.putExtra("unit_name",unitBean.getUnit());
                    // end_page is the next unit's start page, or the last listed page for the
                    // final unit; with units at pages 1, 5 and 12, the second unit returns 5 and
                    // 12.
                    intent.putExtra("start_page",unitBean.getPage());
                    if (position!= unitBeans.size()-1){
                        intent.putExtra("end_page", unitBeans.get(position+1).getPage());
                    }else {
                        intent.putExtra("end_page", pageList.get(pageList.size() -1 ));
                    }
                    setResult(1,intent);
                    finish();
                }
            });
            // A tap on the row returns the same result as toggling its checkbox.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent();
                    intent.putExtra("unit_name",unitBean.getUnit());
                    intent.putExtra("start_page",unitBean.getPage());
                    if (position!= unitBeans.size()-1){
                        intent.putExtra("end_page", unitBeans.get(position+1).getPage());
                    }else {
                        intent.putExtra("end_page", pageList.get(pageList.size() -1 ));
                    }
                    setResult(1,intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return unitBeans.size();
        }
        /**
         * Each position gets its own view type, so a holder and its listeners are reused only for
         * the same row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Uses request code 1, and the result comes back with code 1 carrying the extras unit_name,
     * start_page and end_page; the position argument holds the name of the unit already chosen.
     */
    public static void startActivity(Activity context,String path,String position) {
        Intent intent = new Intent(context, UnitSelectActivity.class);
        intent.putExtra("path",path);
        intent.putExtra("position",position);
        context.startActivityForResult(intent, 1);
    }

}
