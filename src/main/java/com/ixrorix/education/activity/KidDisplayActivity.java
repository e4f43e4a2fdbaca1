/*
 * Hosts the four home tabs and launches home tiles. onCreate first drops fragments restored into
 * fragment_container after recreation. It then builds four fresh fragments and one custom tab view
 * per fragment, and show() swaps the visible fragment with hide/show in a synchronous commit. The
 * static startApp opens a tile either by component or by key. The add-app tile opens the app
 * selector with REQ_SELECT_APPS, and onActivityResult stores the picked apps and reloads the home
 * fragment. The static activity field points at the live instance from onCreate until that same
 * instance is destroyed.
 */
package com.ixrorix.education.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.ixrorix.chinese.activity.ArticleChineseActivity;
import com.ixrorix.chinese.activity.FourListActivity;
import com.ixrorix.chinese.activity.SMottoActivity;
import com.ixrorix.chinese.activity.WrongReviewHomeActivity;
import com.ixrorix.chinese.collectionCard.activity.MainActivity;
import com.ixrorix.education.R;
import com.ixrorix.education.databinding.ActivityKidDisplayBinding;
import com.ixrorix.education.databinding.TabHomeBinding;
import com.ixrorix.education.fragment.KidHomeFragment;
import com.ixrorix.education.fragment.KidInterestFragment;
import com.ixrorix.education.fragment.KnowledgeListFragment;
import com.ixrorix.education.fragment.MineFragment;
import com.ixrorix.education.utils.PrefUtils;
import com.ixrorix.math.activity.EnglishOtherActivity;
import com.ixrorix.math.activity.HabitActivity;
import com.ixrorix.math.activity.MathListActivity;
import com.ixrorix.math.activity.MathStoryListActivity;
import com.ixrorix.math.activity.OralActivity;
import com.welrovan.select.activities.SelectAppsActivity;

import java.util.ArrayList;

/**
 * The home screen: four tabs (home tiles, interests, growth units, me) whose fragments are switched
 * with hide/show, and the starter of every home tile.
 */
public class KidDisplayActivity extends BaseActivity {
    /** The running home screen, null when there is none. */
    public static Activity activity;
    /** While true the kid-mode watchdog lets any foreground app pass. */
    public static boolean EXCLUDE_WATCH = false;
    /**
     * The same code is passed when starting the selector in startApp and checked in
     * onActivityResult.
     */
    private static final int REQ_SELECT_APPS = 3001;

    /**
     * TAB_TEXTS and TAB_ICONS are indexed by tab position in the same order as fragments, and the
     * loop in onCreate reads them up to fragments.length.
     */
    private static final int[] TAB_TEXTS = {R.string.tab_home, R.string.tab_interest, R.string.tab_knowledge, R.string.tab_mine};
    private static final int[] TAB_ICONS = {R.drawable.tab_home, R.drawable.tab_interest, R.drawable.tab_knowledge, R.drawable.tab_mine};
    /**
     * Each index equals the position of its tab.
     */
    private final Fragment[] fragments = new Fragment[4];
    /**
     * The fragment shown now; null until the first show call.
     */
    private Fragment current;

    /**
     * Opens a home tile: a real app by its component, or the screen a built-in "function_" key stands for.
     */
    public static void startApp(Activity context, String key, ComponentName componentName) {
        // A non-null component wins and the key is not read.
        if (componentName != null) {
            // ACTION_MAIN with the LAUNCHER category and an explicit component opens that app's
            // entry screen; NEW_TASK starts it in its own task.
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setComponent(componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        switch (key) {
            // All three note keys open the same book picker, and the key is passed on unchanged.
            case "function_chinese_note":
            case "function_math_note":
            case "function_english_note":
                SelectBookActivity.start(context, key);
                break;
            case "function_chinese_quotes":
                SMottoActivity.Companion.start(context);
                break;
            case "function_chinese_word":
                FourListActivity.Companion.start(context);
                break;
            case "function_chinese_article2":
                ArticleChineseActivity.Companion.start(context);
                break;
            case "function_collection":
                context.startActivity(new Intent(context, MainActivity.class));
                break;
            case "function_review_wrong":
                WrongReviewHomeActivity.Companion.start(context);
                break;
            // MathStoryListActivity serves several tiles; only the TYPE_ constant differs.
            case "function_math_story":
                MathStoryListActivity.Companion.start(context, MathStoryListActivity.TYPE_MATH_STORY);
                break;
            case "function_math_expand":
                MathListActivity.Companion.start(context);
                break;
            case "function_oral":
                OralActivity.Companion.start(context);
                break;
            case "function_english_word":
                EnglishWordFunActivity.startUp(context);
                break;
            case "function_happy_word":
                LeLearnActivity.startUp(context);
                break;
            case "function_english_other":
                EnglishOtherActivity.startUp(context);
                break;
            case "function_habit_formation":
                HabitActivity.Companion.start(context);
                break;
            case "function_mind_map":
                context.startActivity(new Intent(context, MindMapLocalListActivity.class));
                break;
            case "function_stick_figure":
                MathStoryListActivity.Companion.start(context, MathStoryListActivity.TYPE_STICK_FIGURE);
                break;
            case "function_origami":
                MathStoryListActivity.Companion.start(context, MathStoryListActivity.TYPE_ORIGAMI);
                break;
            case "function_calligraphy":
                MathStoryListActivity.Companion.start(context, MathStoryListActivity.TYPE_CALLIGRAPHY);
                break;
            case "function_sketch":
                MathStoryListActivity.Companion.start(context, MathStoryListActivity.TYPE_SKETCH);
                break;
            case "function_add_app":
                // The saved value is a ';'-separated list of flattened component names; pieces
                // that don't parse back, such as an empty one, are skipped.
                ArrayList<ComponentName> selected = new ArrayList<>();
                for (String app : PrefUtils.getSelectedApps(context).split(";")) {
                    ComponentName name = ComponentName.unflattenFromString(app);
                    if (name != null) {
                        selected.add(name);
                    }
                }
                // The apps already chosen are handed in as the preselection.
                SelectAppsActivity.start(context, selected, null, REQ_SELECT_APPS, false);
                break;
            // Any key without a case shows the function_unavailable toast.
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
        // After recreation the FragmentManager restores the old tab fragments into the container.
        // The fragments array holds only new instances, so show() could not hide the restored ones
        // and they would stay stacked under the new ones; they are removed first.
        if (savedInstanceState != null) {
            FragmentTransaction cleanup = getSupportFragmentManager().beginTransaction();
            for (Fragment old : getSupportFragmentManager().getFragments()) {
                if (old.getId() == R.id.fragment_container) {
                    cleanup.remove(old);
                }
            }
            // commitNow finishes the removal before show() adds the new fragments.
            cleanup.commitNow();
        }
        fragments[0] = new KidHomeFragment();
        fragments[1] = new KidInterestFragment();
        // newInstance is called on a separate instance, with "" as its argument.
        fragments[2] = new KnowledgeListFragment().newInstance("");
        fragments[3] = new MineFragment();
        for (int i = 0; i < fragments.length; i++) {
            TabHomeBinding tab = TabHomeBinding.inflate(getLayoutInflater());
            tab.tabIcon.setImageResource(TAB_ICONS[i]);
            tab.tabText.setText(TAB_TEXTS[i]);
            // The first added tab is selected here, but the listener is attached afterwards, so no
            // callback fires for it; that is why show(fragments[0]) is called explicitly at the
            // end.
            binding.kidDisplaceTab.addTab(binding.kidDisplaceTab.newTab().setCustomView(tab.getRoot()));
        }
        binding.kidDisplaceTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes straight into fragments.
                show(fragments[tab.getPosition()]);
            }

            // Hiding the old fragment is done inside show(), so nothing is needed on unselect.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab changes nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        show(fragments[0]);
    }

    /**
     * Each fragment is added once and afterwards only hidden or shown, so it keeps its views and
     * state across tab switches.
     */
    private void show(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        // isAdded separates the first visit (add) from later ones (show).
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragment_container, fragment);
        }
        // A synchronous commit makes isAdded and current correct before the next tab switch.
        transaction.commitNow();
        current = fragment;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were cancelled, belong to other requests or carry no data are ignored.
        if (requestCode == REQ_SELECT_APPS && resultCode == RESULT_OK && data != null) {
            ArrayList<ComponentName> picked = data.getParcelableArrayListExtra(SelectAppsActivity.EXTRA_SELECTED);
            if (picked != null) {
                // The new choice is saved first, so initData reads it; the cast holds because
                // onCreate puts a KidHomeFragment at index 0.
                PrefUtils.setSelectedCNApps(this, picked);
                ((KidHomeFragment) fragments[0]).initData();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If another instance has already stored itself here, that reference is kept rather than
        // cleared.
        if (activity == this) {
            activity = null;
        }
    }
}
