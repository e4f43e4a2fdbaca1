/*
 * Reads a table of contents from DirList.txt in the folder given by the path extra, turns it into
 * chapter and section entries with renumbered pages, and lists them. Tapping an entry opens
 * ReadActivity at that page. readDirList runs once in onCreate, and its result goes straight to
 * DirAdapter, which hides entries without a title. The path and id extras are passed on unchanged
 * to the reader.
 */
package com.ixrorix.education.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.bean.UnitBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MathDirListActivity extends BaseActivity {

    private RecyclerView dirList;
    DirAdapter adapter;
    String path;
    TextView title;
    List<UnitBean> unitBeans;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_dir_list);
        path = getIntent().getStringExtra("path");
        id = getIntent().getStringExtra("id");
        title = findViewById(R.id.title);
        title.setText("目录列表");
        dirList = findViewById(R.id.dirList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        dirList.setLayoutManager(manager);
        unitBeans = readDirList();
        adapter = new DirAdapter(unitBeans);
        dirList.setAdapter(adapter);
    }

    /**
     * Parses lines as page/title (rank 1) or page//title (rank 2). Lines containing '#' or '///'
     * and lines with no slash are dropped, and a title is kept only when the split gives exactly
     * two parts, otherwise it is empty. A page number that fails to parse throws, which ends
     * reading but keeps the entries read so far. A missing file yields an empty list.
     */
    private List<UnitBean> readDirList() {
        String regEx = "[#]";
        Pattern pattern = Pattern.compile(regEx);
        List<UnitBean> units = new ArrayList<>();
        File file = new File(path + File.separator + "DirList.txt");
        if (file.isFile()) {
            try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                String temp = null;
                while ((temp = bufferedReader.readLine()) != null) {
                    if (pattern.matcher(temp).find()) {
                        continue;
                    }
                    UnitBean unitBean = new UnitBean();
                    if (temp.contains("///")) {
                        // 含三条斜线的行不读取
                    } else if (temp.contains("//")) {
                        String[] strings = temp.split("//");
                        unitBean.setTitle("");
                        if (strings.length == 2) {
                            unitBean.setTitle(strings[1]);
                        }
                        unitBean.setRank(2);
                        unitBean.setPage(Integer.parseInt(strings[0]));
                        units.add(unitBean);
                    } else if(temp.contains("/")){
                        String[] strings = temp.split("/");
                        unitBean.setTitle("");
                        if (strings.length == 2) {
                            unitBean.setTitle(strings[1]);
                        }
                        unitBean.setRank(1);
                        unitBean.setPage(Integer.parseInt(strings[0]));
                        units.add(unitBean);
                    }
                }
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Renumbers pages in order. Each entry whose page is not below the counter gets the
        // counter, and the following rank 2 entries up to the next rank 1 entry that share its
        // original page get the same number. Entry i is updated only after the inner loop, because
        // that loop compares against its original page. Example: raw pages 5, 5 (rank 2), 9 (rank
        // 2), 12 become 1, 1, 2, 3.
        int page = 1;
        for (int i = 0; i < units.size(); i++) {
            if (units.get(i).getPage() >= page) {
                int k = i + 1;
                while (k < units.size()) {
                    if (units.get(k).getRank() == 1) {
                        break;
                    }
                    if (units.get(k).getPage() == units.get(i).getPage()) {
                        units.get(k).setPage(page);
                    }
                    k++;
                }
                units.get(i).setPage(page);
                page++;
            }
        }
        return units;
    }

    class DirAdapter extends RecyclerView.Adapter<DirAdapter.ViewHolder> {
        List<UnitBean> unitBeans;

        public DirAdapter(List<UnitBean> beans) {
            unitBeans = beans;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(MathDirListActivity.this).inflate(R.layout.item_unit, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final UnitBean unitBean = unitBeans.get(position);

            // Entries with an empty title are collapsed to zero size and GONE instead of being
            // removed, so adapter positions still match the list.
            if (unitBean.getTitle().equals("")) {
                setVisibility(false, holder.itemView, 0);
                return;
            }
            if (unitBean.getRank() == 1) {
                setVisibility(true, holder.itemView, 1);
                holder.unit.setText(unitBean.getTitle());
                holder.unit.setTextSize(17);
            } else if (unitBean.getRank() == 2) {
                setVisibility(true, holder.itemView, 2);
                // Rank 2 titles are indented with spaces and drawn smaller than rank 1 chapter
                // titles.
                holder.unit.setText("    " + unitBean.getTitle());
                holder.unit.setTextSize(14);
            }


            holder.page.setText("第" + unitBean.getPage() + "页");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MathDirListActivity.this, ReadActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("function", 1);
                    intent.putExtra("id", id);
                    // Pages are renumbered from 1, so subtracting one gives a page index counted
                    // from zero for the reader.
                    intent.putExtra("page", unitBean.getPage() - 1);
                    startActivity(intent);
                }
            });
        }

        /**
         * Recycled rows may arrive collapsed, so the visible branch rebuilds full-width,
         * wrap-content params and sets VISIBLE again. Hidden rows get 0 by 0 params and GONE.
         */
        public void setVisibility(boolean isVisible, View itemView, int rank) {
            RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (isVisible) {
                // 如果要显示
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                param.width = ViewGroup.LayoutParams.MATCH_PARENT;
                itemView.setVisibility(View.VISIBLE);
            } else {
                param.height = 0;
                param.width = 0;
                itemView.setVisibility(View.GONE);
            }
            itemView.setLayoutParams(param);

        }

        @Override
        public int getItemCount() {
            return unitBeans.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView unit;
            private TextView page;


            public ViewHolder(View itemView) {
                super(itemView);
                unit = itemView.findViewById(R.id.unit);
                page = itemView.findViewById(R.id.unit_page);
            }
        }
    }
}
