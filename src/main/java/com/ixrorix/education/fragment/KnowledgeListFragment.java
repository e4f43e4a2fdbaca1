/*
 * Shows a two-level list of growth units for one subject. An outer RecyclerView lists SpecialList
 * groups, and each row holds a non-scrolling inner RecyclerView of SpecialItem entries that open
 * SpecialHomeActivity. The subject travels through the fragment arguments written by newInstance
 * and read in onCreate. onCreateView creates the outer adapter in initView before initData
 * fetches, because the success callback writes straight into that adapter. setRefresh reruns the
 * same fetch, and each result replaces the whole outer list.
 */
package com.ixrorix.education.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.special.SpecialHomeActivity;
import com.ixrorix.education.bean.SpecialItem;
import com.ixrorix.education.bean.SpecialList;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.api.RxHelper;
import com.ixrorix.math.utils.VerticalItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 成长单元界面
 */
public class KnowledgeListFragment extends BaseFragment {
    private static final String TAG = "KnowledgeListFragment";
    /**
     * Replaced in onCreate by the "subject" argument, and sent with every topic request.
     */
    private String subject = "";
    KnowLedgeUnitAdapter knowLedgeUnitAdapter ;


    /**
     * Returns a new fragment with the subject stored in its arguments rather than changing this
     * one; onCreate reads the same "subject" key back.
     */
    public KnowledgeListFragment newInstance(String subject) {
        KnowledgeListFragment studyFragment = new KnowledgeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subject", subject);
        studyFragment.setArguments(bundle);
        return studyFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subject = getArguments().getString("subject");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_knowledge, viewGroup, false);
        // initView must come first: initData's success callback calls setData on the adapter that
        // initView creates.
        initView(view);
        initData();
        return view;
    }

    /**
     * Public refresh hook; the response replaces the outer list wholesale through setData.
     */
    public void setRefresh() {
        initData();
    }

    private void initData() {
        Api.getMindMapApiService(getContext()).getSilverKnowLedgeList("v1/topic", subject)
                .compose(RxHelper.handleMainResult(this))
                .subscribe(specialLists -> {
                    Log.d(TAG, "initData: "+specialLists.toString());
                    knowLedgeUnitAdapter.setData(specialLists);
                }, throwable -> {
                    // Errors are logged, and a toast is shown only while the fragment still has a
                    // context, so a late error after detach does not need one.
                    Log.e(TAG, "initData: ", throwable);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });

    }


    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.knowledgeList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        // The outer list gets its own pool, separate from the pool that the outer adapter shares
        // among all inner lists.
        recyclerView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
        recyclerView.addItemDecoration(new VerticalItemDecoration(10, 10, 10, getContext()));
        recyclerView.setAdapter(knowLedgeUnitAdapter =new KnowLedgeUnitAdapter(requireContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    static class KnowLedgeUnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final ArrayList<SpecialList> mData = new ArrayList<>();
        public Context context;
        /**
         * One pool shared by every inner list, so item views can move between group rows as they
         * scroll.
         */
        RecyclerView.RecycledViewPool viewPool;
        public KnowLedgeUnitAdapter(Context context) {
            this.context = context;
            viewPool = new RecyclerView.RecycledViewPool();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_unit_knowledge, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            SpecialList data = mData.get(position);

            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.title.setText(data.getName());
            viewHolder.knowLedgeList.setRecycledViewPool(viewPool);
            // Inner lists never scroll vertically themselves; they lay out all their items and the
            // outer list does the scrolling.
            viewHolder.knowLedgeList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            // A new inner adapter is built on each bind around this group's titles list, so a
            // recycled row shows the new group's items.
            viewHolder.knowLedgeAdapter = new KnowLedgeAdapter(context,data.getTitles());
            viewHolder.knowLedgeList.setAdapter(viewHolder.knowLedgeAdapter);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
        /**
         * Clears before adding, so each fetch shows exactly the latest groups with no leftovers
         * from an earlier subject load.
         */
        public void setData(ArrayList<SpecialList> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
        static class ViewHolder extends RecyclerView.ViewHolder {


            TextView title;
            RecyclerView knowLedgeList;
            KnowLedgeAdapter knowLedgeAdapter;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.unit_knowledge);
                knowLedgeList = itemView.findViewById(R.id.knowledgeList);

            }
        }


    }
    static
    class KnowLedgeAdapter extends RecyclerView.Adapter<KnowLedgeAdapter.ViewHolder>{
        public Context context;
        public List<SpecialItem> beans;

        public KnowLedgeAdapter(Context context,List<SpecialItem> beans) {
            this.context = context;
            this.beans = beans;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_knowledge, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull KnowLedgeAdapter.ViewHolder holder, int position) {
            holder.title.setText(beans.get(position).getTitle());
            // Tapping the whole row and tapping the view-plan text both start SpecialHomeActivity
            // with the item at the bound position.
            holder.itemView.setOnClickListener(view -> {
                SpecialItem data = beans.get(position);
                SpecialHomeActivity.Companion.startUp(context, data,"");
            });
            holder.viewContent.setOnClickListener(view -> {
                SpecialItem data = beans.get(position);
                SpecialHomeActivity.Companion.startUp(context, data,"");
            });
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            private final TextView title;
            private final TextView viewContent;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.unit);
                viewContent = itemView.findViewById(R.id.tvViewPlan);
            }
        }
    }

}
