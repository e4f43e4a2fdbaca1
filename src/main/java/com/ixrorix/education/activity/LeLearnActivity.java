/*
 * Shows two word-learning pages in a swipeable pager with matching tabs. onCreate inflates the
 * layout, then setView fills the fragment list and links the tabs to the pager. startUp is the
 * entry point other screens use to open it.
 */
package com.ixrorix.education.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;
import com.ixrorix.education.fragment.AdvanceFragment;
import com.ixrorix.education.fragment.EnglishWordMindListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 乐学的界面
 */
public class LeLearnActivity extends BaseActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Tab titles, whose order must match the fragments added in setView: position n takes both
     * titles[n] and fragments.get(n), and the page count comes from this array.
     */
    private String[] titles = new String[]{"词根记单词", "导图记单词"};
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lelearn);
        setView();

    }

    private void setView() {
        tabLayout = (TabLayout) findViewById(R.id.tab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        fragments.add(new AdvanceFragment());
        fragments.add(new EnglishWordMindListFragment());
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Runs after the adapter is set so the tabs are built from getPageTitle and stay in step
        // with swipes.
        tabLayout.setupWithViewPager(viewPager);
    }

    public static void startUp(Context context){
        Intent intent = new Intent(context, LeLearnActivity.class);
        context.startActivity(intent);
    }
}
