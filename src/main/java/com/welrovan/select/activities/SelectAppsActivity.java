/*
 * Lets the user tick launcher apps in a grid and returns the ticked ComponentNames to the caller
 * through the activity result. start() can hand over a static list of ShortcutInfo that every
 * instance shares. onCreate uses that list or a clone from ShortcutInfo, and when the list is
 * empty AllAppsAsyncTask queries the apps in the background. The list then has filtered packages
 * removed, the preselected components marked and selected apps sorted first. setData builds the
 * scrubber's letter sections and fills the paged grid or the vertical RecyclerView. Each click
 * flips mSelected on the shared ShortcutInfo objects, and the confirm button reads those flags
 * back.
 */
package com.welrovan.select.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.welrovan.select.R;
import com.welrovan.select.activities.adapter.AppSelectGridAdapter;
import com.welrovan.select.view.BaseRecyclerViewScrubber;
import com.welrovan.select.view.PageLayout;
import com.welrovan.select.view.PagedView;
import com.midelor.ShortcutInfo;
import com.midelor.WordLocaleUtils;
import com.midelor.util.Utilities;

import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class SelectAppsActivity extends AppCompatActivity {
    public static final String TAG = SelectAppsActivity.class.getName();
    public static final String EXTRA_SELECTED = "extra_selected";
    public static final String EXTRA_TITLE = "extra_title";
    // specify the packages you need filter
    public static final String EXTRA_FILTER_PKGS = "extra_filter_pkgs";
    /**
     * Boolean extra; when true, onCreate applies the dark style before inflating the layout and
     * updateColorMode swaps the button backgrounds.
     */
    public static final String EXTRA_DRAK_MODE = "extra_dark_mode";

    RecyclerView recyclerView;

    PagedView pagedView;

    BaseRecyclerViewScrubber recyclerViewScrubber;

    TextView confirmTV, cancelTV;
    private TextView mTitleTv;

    private View mProgressBar;
    View comfirmContainer;

    public boolean isDarkTheme = false;
    /**
     * Starts as true, so onCreate takes the PagedView branch and the RecyclerView stays hidden;
     * the vertical grid only shows if this is false when onCreate reads it.
     */
    public boolean isHorizontal = true;

    String[] sectionsKey;

    /**
     * Components the caller preselected; they are used only to set mSelected while the list is
     * prepared, and the result is rebuilt from the flags.
     */
    ArrayList<ComponentName> selectedcns;
    /**
     * Static so it outlives the activity and start() can hand it over without parceling; every
     * instance and the loader task share it, and its ShortcutInfo objects carry the selection
     * state.
     */
    private static ArrayList<ShortcutInfo> allAppsInfos;

    /**
     * Scratch list that the loader fills and sorts off the main thread before copying into the
     * shared lists.
     */
    private ArrayList<ShortcutInfo> tempAllAppsInfo;

    AppSelectGridAdapter adapter;

    private String mSelectTitle = "";

    public interface SelectAppsItemClickListener {
        void onItemClick();
    }

    private SelectAppsItemClickListener appsItemClickListener = null;
    /**
     * Set once the list is sorted and shown; until then the confirm button ignores clicks.
     */
    private boolean mAllAppsLoaded;

    /**
     * 5 rows by 4 columns gives 20 apps per page; COL also sets the vertical grid's span count and
     * the item width.
     */
    private final int ROW = 5;
    private final int COL = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        Intent intent = getIntent();
        // The theme has to be set before setContentView so the inflated views pick up the dark
        // style.
        if (intent.getBooleanExtra(EXTRA_DRAK_MODE, false)) {
            isDarkTheme = true;
            setTheme(R.style.App_Select_Style_Dark);
        }
        setContentView(R.layout.activity_select_apps_layout);

        mSelectTitle = intent.getStringExtra(EXTRA_TITLE);
        mTitleTv = findViewById(R.id.app_select_title);

        if (!TextUtils.isEmpty(mSelectTitle)) {
            mTitleTv.setText(mSelectTitle);
            mTitleTv.setVisibility(View.VISIBLE);
            // The counter listener exists only when a title was given; each call recounts selected
            // apps over the whole list, e.g. title "Apps" with 3 of 45 ticked shows "Apps (3/45)".
            appsItemClickListener = new SelectAppsItemClickListener() {
                @Override
                public void onItemClick() {
                    if (allAppsInfos == null)
                        return;
                    if (!TextUtils.isEmpty(mSelectTitle)) {
                        int selectNum = 0;
                        for (int i = 0; i < allAppsInfos.size(); i++) {
                            if (allAppsInfos.get(i).mSelected)
                                selectNum++;
                        }
                        mTitleTv.setText(mSelectTitle + " (" + selectNum + "/" + allAppsInfos.size() + ")");
                    }
                }
            };
        }
        mProgressBar = findViewById(R.id.progress);
        recyclerView = findViewById(R.id.select_app_rv);
        pagedView = findViewById(R.id.select_app_pv);
        confirmTV = findViewById(R.id.app_select_ok);
        cancelTV = findViewById(R.id.app_select_cancel);
        comfirmContainer = findViewById(R.id.app_select_confirm_container);

        recyclerViewScrubber = findViewById(R.id.base_scrubber);
        TextView mScrubberIndicator = findViewById(R.id.scrubberIndicator);
        Drawable indicatorDrawable = VectorDrawableCompat
                .create(getResources(), R.drawable.app_select_letter_indicator, getTheme());
        mScrubberIndicator.setBackgroundDrawable(indicatorDrawable);
        recyclerViewScrubber.setScrubberIndicator(mScrubberIndicator);

        // start() always puts this extra, possibly as null, so an absent list falls back to an
        // empty one below.
        selectedcns = intent.getExtras().getParcelableArrayList(EXTRA_SELECTED);

        if (selectedcns == null) {
            selectedcns = new ArrayList<>();
        }
        tempAllAppsInfo = new ArrayList<>();
        // Reuses a list handed over by start() or left from an earlier launch; otherwise takes a
        // clone from ShortcutInfo, which may be empty and then triggers the background load below.
        if (allAppsInfos == null) {
            allAppsInfos = ShortcutInfo.cloneInfos();
        }
        // Filtering here acts on the list already present; when loading happens later, the task
        // calls this again after filling the list.
        removeFilteredApps();
        adapter = new AppSelectGridAdapter(this, recyclerView, allAppsInfos);
        if (isHorizontal) {
            recyclerView.setVisibility(View.GONE);
            pagedView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            pagedView.setVisibility(View.GONE);
            recyclerView.setAdapter(adapter);
            GridLayoutManager layoutManager = new GridLayoutManager(this, COL, GridLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
        }
        adapter.setAppClickListener(appsItemClickListener);
        // An empty list means nothing was cached, so apps are queried in the background and
        // setData runs from onPostExecute; the serial executor runs such tasks one at a time.
        if (allAppsInfos.size() == 0) {
            new AllAppsAsyncTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            // Flags are reset from the caller's list on every launch because the shared objects
            // may still carry selections from an earlier visit.
            for (int i = 0; i < allAppsInfos.size(); i++) {
                ShortcutInfo info = allAppsInfos.get(i);
                if (selectedcns.contains(info.mComponentName)) {
                    info.mSelected = true;
                } else {
                    info.mSelected = false;
                }
            }

            // Sorting after marking puts selected apps first, which setData relies on to give "#"
            // the first index.
            Collections.sort(allAppsInfos, new AppComparator());
            mProgressBar.setVisibility(View.GONE);
            mAllAppsLoaded = true;
            setData();
        }

        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mAllAppsLoaded)
                    return;
                // Components are collected in the list's current display order; a tick made after
                // launch does not re-sort.
                Intent intent = new Intent();
                ArrayList<ComponentName> cns = new ArrayList<ComponentName>();
                for (int i = 0; i < allAppsInfos.size(); i++) {
                    if (allAppsInfos.get(i).mSelected) {
                        cns.add(allAppsInfos.get(i).mComponentName);
                    }
                }
                intent.putExtra(EXTRA_SELECTED, cns);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        updateColorMode();
    }

    public void updateColorMode() {
        // Only the dark theme changes backgrounds; the light theme keeps the layout defaults.
        if (isDarkTheme) {
            cancelTV.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_select_btn_dark));
            confirmTV.setBackgroundDrawable(getResources().getDrawable(R.drawable.app_select_btn_dark));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Overload with an empty title, which leaves the title counter off, and no package filter.
     */
    public static void start(Activity context, ArrayList<ComponentName> selected, ArrayList<ShortcutInfo> all, int reqCode, boolean is_dark_mode) {
        start(context, "", selected, all, null, reqCode, is_dark_mode);
    }

    /**
     * reqCode comes back in the caller's onActivityResult to tell this result apart. A null or
     * empty all leaves the static list as it is; the write is made under the class lock.
     */
    public static void start(Activity context, String title, ArrayList<ComponentName> selected
            , ArrayList<ShortcutInfo> all, String filterPkgs, int reqCode, boolean is_dark_mode) {
        Intent intent = new Intent(context, SelectAppsActivity.class);
        if (all != null && all.size() > 0) {
            synchronized (SelectAppsActivity.class) {
                allAppsInfos = all;
            }
        }
        if (is_dark_mode) {
            intent.putExtra(EXTRA_DRAK_MODE, true);
        }
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_FILTER_PKGS, filterPkgs);
        intent.putExtra(EXTRA_SELECTED, selected);
        context.startActivityForResult(intent, reqCode);
    }

    private void removeFilteredApps() {
        // Each package is looked for as its name followed by ";" inside this extra, so
        // "com.a;com.b;" removes both; every name in the extra needs its trailing ";".
        String filterPkgs = getIntent().getStringExtra(EXTRA_FILTER_PKGS);
        if (!TextUtils.isEmpty(filterPkgs)) {
            ArrayList<ShortcutInfo> removes = new ArrayList<>();
            for (ShortcutInfo shortcutInfo : allAppsInfos) {
                // Entries without an intent are kept because the package is read from the intent's
                // component.
                if (shortcutInfo.mIntent != null) {
                    ComponentName cn = shortcutInfo.mIntent.getComponent();
                    if (filterPkgs.contains(cn.getPackageName() + ";")) {
                        Log.d(TAG, "onCreate: filterPkg : " + cn.getPackageName());
                        removes.add(shortcutInfo);
                    }
                }
            }
            // Matches are gathered first and removed afterwards, since removing inside the
            // for-each would throw ConcurrentModificationException.
            allAppsInfos.removeAll(removes);
        }
    }

    /**
     * Builds the scrubber's section names and, for each, the index of its first app in the sorted
     * list, then fills the pages and shows the confirm buttons.
     */
    public void setData() {
        ArrayList<String> sections = new ArrayList<>();
        HashMap<String, Integer> maps = new HashMap<String, Integer>();
        if (allAppsInfos == null) {
            return;
        }
        for (int i = 0; i < allAppsInfos.size(); i++) {
            // Selected apps go under "#" whatever their title, since the sort puts them before
            // every other app.
            if (allAppsInfos.get(i).mSelected) {
                if (!sections.contains("#")) {
                    sections.add("#");
                    maps.put("#", i);
                }
                continue;
            }
            // Example: for [selected "Zoo", "1Tap", "Bob"] the loop yields "#"→0 from the selected
            // app; "1Tap" adds nothing because "#" exists, and "Bob" gives "B"→2.
            String key = WordLocaleUtils.getIntance().getFirstLetter(allAppsInfos.get(i).mTitle).toUpperCase();
            // Digits and other keys that are not ASCII letters fold into "#"; an empty key is not
            // a symbol and becomes its own section.
            if (isSymbol(key)) {
                if (!sections.contains("#")) {
                    sections.add("#");
                    maps.put("#", i);
                }
            } else if (!sections.contains(key)) {
                sections.add(key);
                maps.put(key, i);
            }
        }
        sectionsKey = sections.toArray(new String[0]);
        if (isHorizontal) {
            recyclerViewScrubber.setPagedView(pagedView, COL * ROW);
        } else {
            recyclerViewScrubber.setRecycler(recyclerView);
        }
        recyclerViewScrubber.setSecionNames(sectionsKey, maps);
        adapter.notifyDataSetChanged();
        // Also set here because the background path reaches setData without passing the branch in
        // onCreate.
        mAllAppsLoaded = true;

        if (isHorizontal) {
            intPagedView();
        }
        if (!TextUtils.isEmpty(mSelectTitle)) {
            // Runs the counter once so the title shows the starting count before any click.
            appsItemClickListener.onItemClick();
        }
        mProgressBar.setVisibility(View.GONE);
        comfirmContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Rebuilds the pages from scratch: one empty PageLayout per 20 apps, page 0 filled at once and
     * the rest after a delay.
     */
    private void intPagedView() {
        pagedView.removeAllViews();
        int pageSize = COL * ROW;
        // Ceiling division: 45 apps give 45/20 = 2 plus 1 for the remainder, so 3 pages; 40 apps
        // give exactly 2.
        final int pageCount = allAppsInfos.size() / pageSize + (allAppsInfos.size() % pageSize > 0 ? 1 : 0);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int minSize = Math.min(screenWidth, screenHeight);
        // Worked example: on a 1080 px short side, if pxFromDp gives 60 px for 20 dp, pageWidth =
        // 1080 − 120 = 960, padding = 960/27 = 35, and pageWidth becomes 960 − 70 = 890.
        int pageWidth = minSize - Utilities.pxFromDp(20, dm) * 2;
        int padding = pageWidth / 27;
        pagedView.setPadding(padding, 0, padding, 0);
        pageWidth = pageWidth - padding * 2;

        // Continuing the example, cellWidth = 890/4 = 222 and pageHeight = 222 × 5 = 1110, because
        // the division runs before the multiply, so cells stay square at 222 px.
        int pageHeight = pageWidth / COL * ROW;
        final int cellWidth = pageWidth / COL;
        final int cellHeight = pageHeight / ROW;

        for (int i = 0; i < pageCount; i++) {
            PageLayout pageLayout = new PageLayout(this);
            pageLayout.setGirdSize(COL, ROW, cellWidth, cellHeight);
            pagedView.addView(pageLayout);
        }
        //先添加第一页，其他页通过异步初始化防止卡顿
        syncFirstPage();
        // A deferred fill is only needed with more than one page; the 500 ms delay gives the first
        // page time to appear before the rest are inflated.
        if (pagedView.getChildCount() > 1) {
            pagedView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    syncOtherPage();
                }
            }, 500);
        }
        // Re-applies the grid size on a later pass of the message loop, after the pages have been
        // added, and then asks for a fresh layout.
        pagedView.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pageCount; i++) {
                    PageLayout pageLayout = (PageLayout) pagedView.getPageAt(i);
                    if (pageLayout != null) {
                        pageLayout.setGirdSize(COL, ROW, cellWidth, cellHeight);
                    }
                }
                pagedView.requestLayout();

            }
        });
        pagedView.initParentViews((View) pagedView.getParent());
    }


    /**
     * Fills page 0 with up to 20 items; item j sits at column j % 4 and row j / 4, so j = 6 lands
     * at column 2, row 1.
     */
    private void syncFirstPage() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int minSize = Math.min(screenWidth, screenHeight);
        int pageSize = COL * ROW;
        int i = 0;
        PageLayout pageLayout = (PageLayout) pagedView.getPageAt(0);
        if (pageLayout == null) return;
        for (int j = 0; j < pageSize && i < allAppsInfos.size(); j++, i++) {
            final ShortcutInfo info = allAppsInfos.get(i);
            View item = LayoutInflater.from(this).inflate(R.layout.app_select_apps_item, pageLayout, false);
            ImageView ivCheck = item.findViewById(R.id.app_select_item_check);
            ImageView iv = item.findViewById(R.id.app_select_item_iv);
            TextView tv = item.findViewById(R.id.app_select_item_tv);
            // The item size is the short screen side divided by 4, not the cell size from
            // intPagedView, and the item is measured exactly at that square.
            int width = minSize / COL;
            PageLayout.LayoutParams lp = new PageLayout.LayoutParams(j % COL, j / COL);
            lp.height = width;
            lp.width = width;
            item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
            item.setTag(info);
            Drawable check_image = ContextCompat.getDrawable(this, R.drawable.app_check);
            Drawable uncheck_image = ContextCompat.getDrawable(this, R.drawable.app_uncheck);

            if (info.mSelected) {
                ivCheck.setImageResource(R.drawable.app_check);
            } else {
                ivCheck.setImageResource(R.drawable.app_uncheck);
            }
            iv.setImageBitmap(info.mIcon);
            tv.setText(info.mTitle);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggle writes straight to the shared ShortcutInfo, so the confirm button
                    // and the counter see the change without any adapter callback.
                    info.mSelected = !info.mSelected;
                    if (info.mSelected) {
                        ivCheck.setImageResource(R.drawable.app_check);
                    } else {
                        ivCheck.setImageResource(R.drawable.app_uncheck);
                    }
                    if (appsItemClickListener != null) {
                        appsItemClickListener.onItemClick();
                    }
                }
            });
            pageLayout.addView(item, lp);
        }
    }

    /**
     * Fills pages 1 onward; i starts at 20, so the index continues where page 0 stopped and each
     * page takes the next 20 apps.
     */
    private void syncOtherPage() {
        // This runs after a delay, so it does nothing once the activity is finishing.
        if (this.isFinishing()) {
            return;
        }
        int i = COL * ROW;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        int minSize = Math.min(screenWidth, screenHeight);
        for (int pageIndex = 1; pageIndex < pagedView.getPageCount(); pageIndex++) {
            PageLayout pageLayout = (PageLayout) pagedView.getPageAt(pageIndex);
            // A missing page is skipped without advancing i, so its apps move onto the next page.
            if (pageLayout == null) continue;
            for (int j = 0; j < COL * ROW && i < allAppsInfos.size(); j++, i++) {
                final ShortcutInfo info = allAppsInfos.get(i);
                View item = LayoutInflater.from(this).inflate(R.layout.app_select_apps_item, pageLayout, false);
                ImageView ivCheck = item.findViewById(R.id.app_select_item_check);
                ImageView iv = item.findViewById(R.id.app_select_item_iv);
                TextView tv = item.findViewById(R.id.app_select_item_tv);
                int width = minSize / COL;
                PageLayout.LayoutParams lp = new PageLayout.LayoutParams(j % COL, j / COL);
                lp.height = width;
                lp.width = width;
                item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
                item.setTag(info);
                if (info.mSelected) {
                    ivCheck.setImageResource(R.drawable.app_check);
                } else {
                    ivCheck.setImageResource(R.drawable.app_uncheck);
                }
                iv.setImageBitmap(info.mIcon);
                tv.setText(info.mTitle);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        info.mSelected = !info.mSelected;
                        if (info.mSelected) {
                            ivCheck.setImageResource(R.drawable.app_check);
                        } else {
                            ivCheck.setImageResource(R.drawable.app_uncheck);
                        }
                        if (appsItemClickListener != null) {
                            appsItemClickListener.onItemClick();
                        }
                    }
                });
                pageLayout.addView(item, lp);
            }
        }
    }

    /**
     * Loads the launcher apps off the main thread and puts them into the shared lists; the
     * activity is held weakly, so a pending task does not keep a closed activity alive.
     */
    public static class AllAppsAsyncTask extends AsyncTask<Void, Void, Void> {
        WeakReference<SelectAppsActivity> mWeak;

        public AllAppsAsyncTask(SelectAppsActivity appSelectActivity) {
            mWeak = new WeakReference<SelectAppsActivity>(appSelectActivity);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            SelectAppsActivity activity = mWeak.get();
            // When some other path has already filled the shared list, nothing is queried and
            // onPostExecute just redraws.
            if (allAppsInfos != null && allAppsInfos.size() > 0) {
                return null;
            }
            if (activity != null) {
                activity.tempAllAppsInfo.clear();
                // From Lollipop on, the LauncherApps service lists launcher activities of every
                // package for the current user; older versions query MAIN/LAUNCHER intents through
                // PackageManager and pass a null user.
                if (Utilities.ATLEAST_LOLLIPOP) {
                    LauncherApps launcherApps = (LauncherApps) activity.getSystemService(Context.LAUNCHER_APPS_SERVICE);
                    List<LauncherActivityInfo> activityInfoList = launcherApps
                            .getActivityList(null, Process.myUserHandle());
                    DisplayMetrics dm = activity.getResources().getDisplayMetrics();
                    for (int i = 0; i < activityInfoList.size(); i++) {
                        final LauncherActivityInfo activityInfo = activityInfoList.get(i);
                        ShortcutInfo itemInfo;
                        itemInfo = new ShortcutInfo(activityInfo.getLabel().toString(),
                                Utilities.createIconBitmap(activityInfo.getIcon(dm.densityDpi), 1f, activity),
                                activityInfo.getComponentName().getPackageName(), activityInfo.getUser(),
                                new Intent().setComponent(activityInfo.getComponentName()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), activityInfo.getComponentName());
                        // Preselection is applied while building, so the sort below can put the
                        // chosen apps first.
                        if (activity.selectedcns.contains(itemInfo.mComponentName)) {
                            itemInfo.mSelected = true;
                        }
                        if (activity.tempAllAppsInfo == null) {
                            return null;
                        }
                        activity.tempAllAppsInfo.add(itemInfo);
                        Log.i(TAG, "AllAppsAsyncTask: " + itemInfo.mTitle);
                    }
                } else {
                    PackageManager pm = activity.getPackageManager();
                    Intent i = new Intent(Intent.ACTION_MAIN);
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                    final List<ResolveInfo> apps = pm.queryIntentActivities(i, 0);
                    //extract icon and label
                    for (int k = 0; k < apps.size(); k++) {
                        final ResolveInfo resolveInfo = apps.get(k);
                        if (resolveInfo.activityInfo != null) {
                            ComponentName cn = new ComponentName(resolveInfo.activityInfo.packageName,
                                    resolveInfo.activityInfo.name);
                            final ShortcutInfo itemInfo = new ShortcutInfo(resolveInfo.loadLabel(pm).toString(),
                                    Utilities.createIconBitmap(resolveInfo.loadIcon(pm), 1f, activity),
                                    resolveInfo.activityInfo.packageName, null,
                                    new Intent().setComponent(cn).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), cn);
                            if (activity.selectedcns.contains(itemInfo.mComponentName)) {
                                itemInfo.mSelected = true;
                            }
                            activity.tempAllAppsInfo.add(itemInfo);
                            Log.i(TAG, "AllAppsAsyncTask: " + itemInfo.mTitle);
                        }
                    }
                }

                // Sorted before it is handed on, so both shared lists receive display order.
                Collections.sort(activity.tempAllAppsInfo, new AppComparator());
                // The ShortcutInfo list and the static list are each filled only while empty, so
                // neither is appended to twice; the static list is filtered again because onCreate
                // filtered it while it was still empty.
                synchronized (ShortcutInfo.sAllAppInfos) {
                    if (ShortcutInfo.sAllAppInfos.size() == 0) {
                        ShortcutInfo.sAllAppInfos.addAll(new ArrayList<>(activity.tempAllAppsInfo));
                    }
                    if (allAppsInfos != null && allAppsInfos.size() == 0) {
                        allAppsInfos.addAll(activity.tempAllAppsInfo);
                        activity.removeFilteredApps();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the main thread; it skips drawing if the activity was collected or has no
            // adapter yet.
            SelectAppsActivity activity = mWeak.get();
            if (activity != null && activity.adapter != null) {
                activity.setData();
            }
        }
    }

    /**
     * Orders selected apps first, then titles by collator, and breaks ties by component name.
     */
    public static class AppComparator implements Comparator<ShortcutInfo> {
        public int compare(ShortcutInfo a, ShortcutInfo b) {
            if (a.mSelected != b.mSelected) {
                if (a.mSelected) {
                    return -1;
                } else {
                    return 1;
                }
            }
            if (a.mComponentName == null) return -1;
            if (b.mComponentName == null) return 1;

            String aStr, bStr;
            aStr = (a.mTitle == null) ? "" : a.mTitle.trim();
            if (aStr.length() == 0) {
                aStr = "";
            } else {
                // A title starting with an ASCII letter is compared whole; any other title is
                // replaced by what getFirstLetter returns for it.
                aStr = aStr.substring(0, 1).matches("[a-zA-Z]+") ? aStr : WordLocaleUtils.getIntance().getFirstLetter(aStr);
            }
            bStr = (b.mTitle == null) ? "" : b.mTitle.trim();
            if (bStr.length() == 0) {
                bStr = "";
            } else {
                bStr = bStr.substring(0, 1).matches("[a-zA-Z]+") ? bStr : WordLocaleUtils.getIntance().getFirstLetter(bStr);
            }
            // The collator follows the default locale; equal keys fall back to ComponentName
            // order, so different apps with the same name keep a fixed order.
            int result = Collator.getInstance().compare(aStr, bStr);
            if (result == 0) {
                return a.mComponentName.compareTo(b.mComponentName);
            }
            return result;
        }
    }

    /**
     * Returns true when the first char is outside ASCII A–Z and a–z, e.g. for "7" or "é"; a null
     * or empty string returns false.
     */
    public static boolean isSymbol(String letter) {
        if (TextUtils.isEmpty(letter)) {
            return false;
        }
        char c = letter.charAt(0);
        // 字母: a - z & A - Z
        return !(((int) c >= 65 && (int) c <= 90) || ((int) c >= 97 && (int) c <= 122));
    }
}
