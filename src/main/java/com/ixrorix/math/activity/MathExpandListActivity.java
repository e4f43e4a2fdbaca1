/*
 * Shows olympiad-math content as swipeable pages with one tab per grade, plus a search bar that
 * opens MathSearchActivity. onCreate subscribes to the grade list first, then builds the
 * ViewPager2, its FragmentStateAdapter and the TabLayoutMediator. When the grades arrive, a
 * knowledge-point entry with id -1 goes in front and the list is handed to the adapter. The
 * adapter creates one MathExpandFragment per entry and reports zero pages, and so no tabs, until
 * then.
 */
package com.ixrorix.math.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.BaseActivity;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.api.RxHelper;
import com.ixrorix.math.data.GradeBean;
import com.ixrorix.math.fragment.MathExpandFragment;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

public class MathExpandListActivity extends BaseActivity {

    private ImageView back;
    ConstraintLayout searchLayout;
    private TabLayout tabLayout;
    private ViewPager2 viewpager;
    ExpandFragmentAdapter adapter;

    /**
     * List the tab labeller reads. onNext replaces it with the received list, the same one given
     * to the adapter, so tab labels and pages line up by position.
     */
    private ArrayList<GradeBean> gradeBeans  = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_example_list);
        initData();
        initView();

    }

    private void initData() {
        Api.getApiService().getGradeList()
                .compose(RxHelper.handleMainResult(this))
                .subscribe(new Observer<ArrayList<GradeBean>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(ArrayList<GradeBean> gradeBeans) {
                        // Example: if the server returns grades A and B, the list becomes three
                        // entries, with the knowledge-point entry at index 0, then A and B, so tab
                        // 0 and page 0 belong to that entry.
                        MathExpandListActivity.this.gradeBeans = gradeBeans;
                        MathExpandListActivity.this.gradeBeans.add(0, new GradeBean("知识点" , -1));
                        adapter.addData(MathExpandListActivity.this.gradeBeans);
                        // A full data-set change makes ViewPager2 read the new count, and the
                        // attached mediator then rebuilds the tabs, calling onConfigureTab for
                        // each position.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void initView() {
        back = findViewById(R.id.backImage);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchLayout = findViewById(R.id.searchViewTop);
        tabLayout = findViewById(R.id.tabLayout);
        viewpager = findViewById(R.id.vpMathList);
        // The adapter starts with an empty list, so the pager shows no pages until onNext supplies
        // data.
        adapter = new ExpandFragmentAdapter(this);
        viewpager.setAdapter(adapter);
        // attach ties each tab to the page at the same position and takes its label from the
        // activity's gradeBeans at that index.
        new TabLayoutMediator(tabLayout, viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(gradeBeans.get(position).getName());
            }
        }).attach();

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    MathSearchActivity.startUp(MathExpandListActivity.this);
            }
        });
    }

    /**
     * Holds its own reference to the grade list. addData only swaps the reference without
     * notifying, so a caller must follow it with notifyDataSetChanged, as onNext does.
     */
    class ExpandFragmentAdapter extends FragmentStateAdapter {
        ArrayList<GradeBean> gradeBeans = new ArrayList<>();

        public void addData(ArrayList<GradeBean> beans) {
            this.gradeBeans = beans;
        }

        public ExpandFragmentAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Each page is built from the GradeBean at its position, and the state adapter can
            // recreate fragments by position when they are needed again.
            return MathExpandFragment.newInstance(gradeBeans.get(position));
        }

        @Override
        public int getItemCount() {
            return gradeBeans.size();
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
     */
    public static void start(Context context){
        Intent intent = new Intent(context,MathExpandListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
