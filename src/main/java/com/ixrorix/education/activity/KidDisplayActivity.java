package com.ixrorix.education.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.education.R;
import com.ixrorix.education.databinding.ActivityKidDisplayBinding;
import com.ixrorix.education.databinding.TabHomeBinding;
import com.ixrorix.education.fragment.KidHomeFragment;
import com.ixrorix.education.fragment.KidInterestFragment;
import com.ixrorix.education.fragment.KnowledgeListFragment;
import com.ixrorix.education.fragment.MineFragment;

/**
 * The home screen: four tabs (home tiles, interests, growth units, me) whose fragments are switched
 * with hide/show, and the starter of every home tile.
 */
public class KidDisplayActivity extends BaseActivity {
    /** The running home screen, null when there is none. */
    public static Activity activity;
    /** While true the kid-mode watchdog lets any foreground app pass. */
    public static boolean EXCLUDE_WATCH = false;

    private static final int[] TAB_TEXTS = {R.string.tab_home, R.string.tab_interest, R.string.tab_knowledge, R.string.tab_mine};
    private static final int[] TAB_ICONS = {R.drawable.tab_home, R.drawable.tab_interest, R.drawable.tab_knowledge, R.drawable.tab_mine};
    private final Fragment[] fragments = new Fragment[4];
    private Fragment current;

    /**
     * Opens a home tile: a real app by its component, or the screen a built-in "function_" key stands for.
     */
    public static void startApp(Activity context, String key, ComponentName componentName) {
        if (componentName != null) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        switch (key) {
            default:
                Toast.makeText(context, R.string.function_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ActivityKidDisplayBinding binding = ActivityKidDisplayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        fragments[0] = new KidHomeFragment();
        fragments[1] = new KidInterestFragment();
        fragments[2] = new KnowledgeListFragment().newInstance("");
        fragments[3] = new MineFragment();
        for (int i = 0; i < fragments.length; i++) {
            TabHomeBinding tab = TabHomeBinding.inflate(getLayoutInflater());
            tab.tabIcon.setImageResource(TAB_ICONS[i]);
            tab.tabText.setText(TAB_TEXTS[i]);
            binding.kidDisplaceTab.addTab(binding.kidDisplaceTab.newTab().setCustomView(tab.getRoot()));
        }
        binding.kidDisplaceTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(fragments[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        show(fragments[0]);
    }

    private void show(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_container, fragment);
        }
        transaction.commitNow();
        current = fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activity == this) {
            activity = null;
        }
    }
}
