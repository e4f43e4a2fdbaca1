/*
 * Builds the kid-mode home screen: four ViewPager2 carousels of function tiles (Chinese, math,
 * English and an app grid), each with a row of indicator dots, plus a motto banner, a grade label
 * and a PIN-guarded exit button. onCreateView inflates the binding, then initData fills the four
 * item lists from fixed entries and from launcher activities saved in preferences, and initView
 * attaches a FunctionPageAdapter to each pager and builds its dots. The banner text comes from a
 * fragment-scoped HomeVM observed in onViewCreated and is refreshed when the fragment is shown
 * again. onResume re-reads preferences so that kid mode and grade changes made on other screens
 * appear on return.
 */
package com.ixrorix.education.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ixrorix.chinese.activity.MottoActivity;
import com.ixrorix.chinese.viewModel.HomeVM;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.ChooseGradeActivity;
import com.ixrorix.education.adapter.FunctionPageAdapter;
import com.ixrorix.education.bean.ItemInfo;
import com.ixrorix.education.databinding.KidEduHomeFrameBinding;
import com.ixrorix.education.lock.PinLockDialog;
import com.ixrorix.education.service.KidWatchService;
import com.ixrorix.education.utils.MobclickAgentEvent;
import com.ixrorix.education.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class KidHomeFragment extends Fragment {
    KidEduHomeFrameBinding kidEduHomeFrameBinding;
    /**
     * Backs the app-grid pager; initData clears it and refills it in the order: four fixed
     * function tiles, then the saved launcher apps, then the add-app tile last.
     */
    public ArrayList<ItemInfo> mItemInfos = new ArrayList<>();
    /**
     * The three subject lists are final and are cleared and refilled in place by addKidFunction
     * rather than replaced; their adapters are notified afterwards in initData.
     */
    private final ArrayList<ItemInfo> mEnglisthInfos = new ArrayList<>();
    private final ArrayList<ItemInfo> mChineseInfos = new ArrayList<>();
    private final ArrayList<ItemInfo> mMathInfos = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kidEduHomeFrameBinding = KidEduHomeFrameBinding.inflate(inflater, container, false);
        // initData must run before initView so the lists are already filled when the adapters and
        // indicator dots are created; at this point no pager has an adapter yet, so initData's
        // refresh blocks are all skipped.
        initData();
        initView();
        return kidEduHomeFrameBinding.getRoot();
    }



    public void initView() {
        kidEduHomeFrameBinding.chooseGrade.getRoot().setOnClickListener(view -> {
            Intent intent = new Intent(requireContext(), ChooseGradeActivity.class);
            startActivity(intent);
        });

        initExitIcon();
        kidEduHomeFrameBinding.exit.getRoot().setOnClickListener(view -> {
            // The callback compares the typed PIN with the lock key stored in preferences; a wrong
            // PIN only shows a toast and leaves the dialog open for another try.
            PinLockDialog lockDialog = new PinLockDialog(requireContext(), (password, dialog) -> {
                String prefsLockKey = PrefUtils.getLockKey(requireContext());
                if (password.equals(prefsLockKey)) {
                    dialog.dismiss();
                    MobclickAgentEvent.onEvent(requireContext(), "home_title_p", "exit");
                    requireContext().stopService(new Intent(requireContext(), KidWatchService.class));
                    // Stopping KidWatchService first and finishing the activity 200 ms later,
                    // posted on the exit view, lets the dialog dismissal complete before the
                    // screen closes.
                    kidEduHomeFrameBinding.exit.getRoot().postDelayed(() -> requireActivity().finish(), 200);
                } else {
                    Toast.makeText(requireContext(),
                            getString(R.string.password_wrong), Toast.LENGTH_SHORT).show();
                }
            });
            lockDialog.show();
        });
        // Each pager gets its own adapter over one of the lists filled by initData, so the dots
        // built below reflect the items already loaded.
        kidEduHomeFrameBinding.chineseVp.setAdapter(new FunctionPageAdapter(mChineseInfos, getActivity()));
        kidEduHomeFrameBinding.mathVp.setAdapter(new FunctionPageAdapter(mMathInfos, getActivity()));
        kidEduHomeFrameBinding.englishVp.setAdapter(new FunctionPageAdapter(mEnglisthInfos, getActivity()));
        kidEduHomeFrameBinding.appVp.setAdapter(new FunctionPageAdapter(mItemInfos, getActivity()));

        RecyclerView.Adapter adapter = kidEduHomeFrameBinding.chineseVp.getAdapter();
        updatePageIndicator(adapter, kidEduHomeFrameBinding.chineseVp, kidEduHomeFrameBinding.chineseVpIndicator);
        adapter = kidEduHomeFrameBinding.mathVp.getAdapter();
        updatePageIndicator(adapter, kidEduHomeFrameBinding.mathVp, kidEduHomeFrameBinding.mathVpIndicator);
        adapter = kidEduHomeFrameBinding.englishVp.getAdapter();
        updatePageIndicator(adapter, kidEduHomeFrameBinding.englishVp, kidEduHomeFrameBinding.englishVpIndicator);
        adapter = kidEduHomeFrameBinding.appVp.getAdapter();
        updatePageIndicator(adapter, kidEduHomeFrameBinding.appVp, kidEduHomeFrameBinding.appVpIndicator);
    }

    public void initExitIcon() {
        // The exit button is shown only in kid mode; onResume calls this again so a mode change
        // made elsewhere takes effect on return.
        if (!PrefUtils.getIsKidMode(requireContext())) {
            kidEduHomeFrameBinding.exit.llExitParent.setVisibility(View.GONE);
        } else {
            kidEduHomeFrameBinding.exit.llExitParent.setVisibility(View.VISIBLE);
        }
    }

    public void initData() {
        // 获取保存的包名和类名
        String selected_apps = PrefUtils.getSelectedApps(requireContext());
        // 初始化 ComponentName 列表
        ArrayList<ComponentName> cns = new ArrayList<>();
        // The preference holds entries joined by ';', each "package/class". For example
        // "com.a/com.a.Main;com.b/com.b.Start;bad" yields two ComponentNames; "bad" splits into
        // one part and "x/y/z" into three, so both are skipped. An empty or null value leaves the
        // list empty.
        if (!TextUtils.isEmpty(selected_apps)) {
            // 分割包名和类名的组合
            String[] strs = selected_apps.split(";");
            for (String str : strs) {
                String[] pkgClass = str.split("/");
                if (pkgClass.length == 2) {
                    cns.add(new ComponentName(pkgClass[0], pkgClass[1]));
                    Log.i("KidMain", "initData: " + pkgClass[0]);
                }
            }
        }
        // Only the app-grid list is cleared here; addKidFunction clears the three subject lists
        // itself.
        mItemInfos.clear();
        addOtherFunction();
        Activity activity = getActivity();
        // With no attached activity the method stops here, so the app grid holds only the four
        // fixed tiles and the subject lists and adapters are not refreshed.
        if (activity == null) {
            return;
        }
        LauncherApps launcherApps = (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        for (int i = 0; i < cns.size(); i++) {
            ComponentName cn = cns.get(i);
            Intent intent = new Intent();
            intent.setComponent(cn);
            // The launcher list is queried per package for the current user, then scanned for the
            // exact saved component. A saved app that was uninstalled or whose activity is no
            // longer a launcher entry matches nothing and is silently dropped.
            List<LauncherActivityInfo> launcherActivityInfos = launcherApps.getActivityList(cn.getPackageName(), Process.myUserHandle());
            for (int j = 0; j < launcherActivityInfos.size(); j++) {
                LauncherActivityInfo activityInfo = launcherActivityInfos.get(j);
                if (cn.equals(activityInfo.getComponentName())) {
                    ItemInfo itemInfo = new ItemInfo();
                    itemInfo.mTitle = activityInfo.getLabel();
                    itemInfo.mComponentName = cn;
                    itemInfo.mPackageName = cn.getPackageName();
                    // The icon is requested at the screen's density so it is not scaled from a
                    // lower-resolution asset.
                    itemInfo.mIcon = activityInfo.getIcon(dm.densityDpi);
                    mItemInfos.add(itemInfo);
                    Log.i("KidMain", "activityInfo: " + itemInfo.mTitle);
                    break;
                }
            }
        }
        // Runs after the saved apps so that the add-app tile it appends ends up as the last item
        // of the app grid.
        addKidFunction();

        // Each block refreshes a pager only when an adapter is already attached, which is the case
        // when initData is called again after initView.
        RecyclerView.Adapter adapter = kidEduHomeFrameBinding.appVp.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updatePageIndicator(adapter,
                    kidEduHomeFrameBinding.appVp, kidEduHomeFrameBinding.appVpIndicator);
        }
        adapter = kidEduHomeFrameBinding.chineseVp.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updatePageIndicator(adapter,
                    kidEduHomeFrameBinding.chineseVp, kidEduHomeFrameBinding.chineseVpIndicator);
        }
        adapter = kidEduHomeFrameBinding.mathVp.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updatePageIndicator(adapter,
                    kidEduHomeFrameBinding.mathVp, kidEduHomeFrameBinding.mathVpIndicator);
        }
        adapter = kidEduHomeFrameBinding.englishVp.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updatePageIndicator(adapter,
                    kidEduHomeFrameBinding.englishVp, kidEduHomeFrameBinding.englishVpIndicator);
        }
    }
    private void updatePageIndicator(RecyclerView.Adapter adapter, ViewPager2 viewPager, LinearLayout linearLayout) {
        // Existing dots are removed first so that repeated calls rebuild the row instead of
        // appending to it; with a null adapter the row is just emptied and its visibility is left
        // unchanged.
        linearLayout.removeAllViews();
        if (adapter != null) {
            // One dot is added per adapter item, each item being one ViewPager2 page; with zero or
            // one page the row is hidden, since there is nothing to page between.
            if (adapter.getItemCount() > 1) {
                linearLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    View dot = LayoutInflater.from(getContext())
                            .inflate(R.layout.function_vp_indicator, linearLayout, false);
                    linearLayout.addView(dot);
                }
                // On each page change, the dot whose index equals the page position is marked
                // selected and all others are cleared; the dot layout's selector decides how that
                // looks.
                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        // 根据当前页面位置更新指示点
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            View dot = linearLayout.getChildAt(i);
                            dot.setSelected(position == i);
                        }
                    }
                });
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void addKidFunction() {
        // All three subject lists are cleared first, so calling this again rebuilds them instead
        // of duplicating their tiles.
        mEnglisthInfos.clear();
        mChineseInfos.clear();
        mMathInfos.clear();
        // The mPackageName values here are not real packages but "function_..." keys that tell one
        // built-in tile from another.
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.mTitle = getString(R.string.read_note);
        itemInfo.mPackageName = "function_chinese_note";
        itemInfo.mIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_knowledge, null);
        mChineseInfos.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.mTitle = getString(R.string.item_quotes);
        itemInfo.mPackageName = "function_chinese_quotes";
        itemInfo.mIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_quote, null);
        mChineseInfos.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.mTitle = "成语";
        itemInfo.mPackageName = "function_chinese_word";
        itemInfo.mIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_idiom, null);
        mChineseInfos.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.mTitle = "作文";
        itemInfo.mPackageName = "function_chinese_article2";
        itemInfo.mIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_composition, null);
        mChineseInfos.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.mTitle = getString(R.string.read_note);
        itemInfo.mPackageName = "function_math_note";
        itemInfo.mIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_knowledge, null);
        mMathInfos.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.mTitle = getString(R.string.math_story);
        itemInfo.mPackageName = "function_math_story";
        itemInfo.mIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_novel, null);
        mMathInfos.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.mTitle = getString(R.string.math_knowledge_video);
        itemInfo.mPackageName = "function_math_expand";
        itemInfo.mIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_know, null);
        mMathInfos.add(itemInfo);

        // Some tiles use the three-argument ItemInfo constructor taking key, icon and title, in
        // that order, instead of setting the fields one by one.
        mMathInfos.add(new ItemInfo("function_oral",
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_oral, null), getString(R.string.oral)));

        itemInfo = new ItemInfo();
        itemInfo.mTitle = getString(R.string.read_note);
        itemInfo.mPackageName = "function_english_note";
        itemInfo.mIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_knowledge, null);
        mEnglisthInfos.add(itemInfo);

        itemInfo = new ItemInfo();
        itemInfo.mTitle = getString(R.string.words);
        itemInfo.mPackageName = "function_english_word";
        itemInfo.mIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_wordbook, null);
        mEnglisthInfos.add(itemInfo);
        mEnglisthInfos.add(new ItemInfo("function_happy_word",
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_lexue, null), "乐学单词"));

        mEnglisthInfos.add(new ItemInfo("function_english_other",
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_phonogram, null), "拓展"));


        // 准备添加应用图标以及触发事件
        itemInfo = new ItemInfo();
        // The add-app tile goes into mItemInfos, not into a subject list, so it appears in the app
        // grid.
        itemInfo.mTitle = getString(R.string.add_app);
        itemInfo.mPackageName = "function_add_app";
        itemInfo.mIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_add_app , null);
        mItemInfos.add(itemInfo);
    }

    /**
     * Appends the four fixed tiles to mItemInfos without clearing it; initData clears the list
     * just before calling this, so these tiles always lead the app grid.
     */
    void addOtherFunction() {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.mTitle = getString(R.string.habit_formation);
        itemInfo.mPackageName = "function_habit_formation";
        itemInfo.mIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_habit, null);
        mItemInfos.add(itemInfo);

        //知识管理
        itemInfo = new ItemInfo();
        itemInfo.mTitle = "知识管理";
        itemInfo.mPackageName = "function_collection";
        itemInfo.mIcon = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_knowledge_management, null);
        mItemInfos.add(itemInfo);

        //思维导图
        mItemInfos.add(new ItemInfo("function_mind_map",
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_function_minder, null), "思维导图"));

        mItemInfos.add(new ItemInfo("function_review_wrong",
                ResourcesCompat.getDrawable(getResources(), R.drawable.ic_preview_wrong, null), "错题本"));
    }


    /**
     * Assigned in onViewCreated; callbacks that use it rely on the view already having been
     * created.
     */
    private HomeVM data;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so the same HomeVM instance survives configuration changes
        // while the fragment lives.
        data = new ViewModelProvider(this).get(HomeVM.class);

        // Observing with the view's lifecycle owner stops updates when the view is destroyed, so
        // the binding is never touched after that.
        data.getBanner().observe(getViewLifecycleOwner(), motto -> {
            kidEduHomeFrameBinding.bannerContent.setText(motto.getSentence());
            kidEduHomeFrameBinding.textView21.setText(motto.getSource());
            // The click listener is replaced on every banner update, so tapping the card always
            // opens MottoActivity with the id of the motto currently shown.
            kidEduHomeFrameBinding.CardMotto.setOnClickListener(v -> {
                Intent intent = new Intent(v.getContext(), MottoActivity.class);
                intent.putExtra("id", motto.getId());
                startActivity(intent);
            });
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again after being hidden, a new banner is requested; the
        // observer above then updates the text and the card's target.
        if (!hidden) {
            data.updateBanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initExitIcon();
        // The grade label is rebuilt from the stored grade on each resume, so a choice made in
        // ChooseGradeActivity shows up as soon as the user returns here.
        kidEduHomeFrameBinding.chooseGrade.tvGrade.setText(ChooseGradeActivity.Companion.getGradeStr(requireContext(), PrefUtils.getGrade(requireContext())));
    }
}
