/*
 * Shows the device's photos and videos as a two-page ViewPager: page 0 is a four-column media grid
 * (rvImage, backed by ProductionImageAdapter) and page 1 is a folder list (rvFolder). Media is
 * loaded asynchronously through ImageModel once storage permission is granted; each load callback
 * moves to the UI thread, fills mFolders, then calls setFolder and initFolderList. A tap goes
 * through confirm, which returns a URI to a caller, sends a broadcast, or opens CropImageActivity,
 * depending on shared-preference flags. A long press starts multi-select with share, delete and
 * favorite actions. State shared with other screens includes the static
 * ImageSingleSelectorUtils.sSelectFolderName and favorites, local broadcasts and
 * default-preference flags; favorites are written to SQLite in onStop.
 */
package com.image.singleselector;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.image.singleselector.adapter.ProductionFolderAdapter;
import com.image.singleselector.adapter.ProductionImageAdapter;
import com.image.singleselector.camera.CropImageActivity;
import com.image.singleselector.database.DataBaseHelper;
import com.image.singleselector.entry.Folder;
import com.image.singleselector.entry.Image;
import com.image.singleselector.model.ImageModel;
import com.image.singleselector.utils.DensityUtil;
import com.image.singleselector.utils.ImageSingleSelectorUtils;
import com.image.singleselector.view.CustomViewPager;
import com.lhh.apst.library.AdvancedPagerSlidingTabStrip;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Holds the UI state for one grid/folder session. Several boolean fields and static fields on
 * ImageSingleSelectorUtils together decide which folder the grid shows after each reload, so
 * changing one usually means checking reLoadImageForSDCard, the page-change listener and the back
 * handling together.
 */
public class ImageProductionActivity extends AppCompatActivity {

    /**
     * Key in the default SharedPreferences. While it is true, confirm hands the chosen image path
     * out as a broadcast and onResume reloads media on every resume. It is reset to false after
     * that broadcast and when the screen is left with back.
     */
    public static final String FROM_HOMEPAGE_EDIT = "from_homepage_edit";
    public static final String SEND_IMAGE_PATH_TO_CAMERA_X_GALLERY = "image_path_from_other_activity";
    /**
     * Preference key set by dealWithPhoto when the launching intent is ACTION_PICK or
     * ACTION_GET_CONTENT. confirm checks it first, returns the tapped file as a result URI and
     * clears it.
     */
    public static final String DEAL_WITH_THIRD_PARTY_GALLERY_PHOTO = "deal_with_third_party_gallery_photo";
    /**
     * Local broadcast action that finishes this activity, handled exactly like "finish_activity"
     * by the receiver below.
     */
    public static final String RECEIVER_FINISH = "receiver_finish";
    public static final String IS_NEED_TO_SHOW_AD = "is_need_to_show_ad";
    /**
     * Preference key holding a grid position that onWindowFocusChanged scrolls to when
     * "is_select_image_from_gallery" is set.
     */
    public static final String SELECT_PHOTO_POSITION = "select_photo_position";
    /**
     * Local broadcast action that only dismisses mProgressDialog if it is showing.
     */
    public static final String DISMISS_PROGRESSDIALOG = "dismiss_progressdialog";

    public static final int BACK_FROM_EDIT_CODE = 2;
    /**
     * Request code for the storage permission prompt; onRequestPermissionsResult reacts only to
     * this value.
     */
    private static final int PERMISSION_REQUEST_CODE = 17;

    private RecyclerView rvFolder, rvImage;
    private RelativeLayout btnBack, btnClose;
    private TextView tvFolderName, mSelectCounttext;
    private ImageView mShareImage, mDeleteImage, mFavoriteImage;
    private FrameLayout mSmoothToTop;
    private ProductionImageAdapter mAdapter;
    private ArrayList<Folder> mFolders;
    private Folder mFolder;
    private GridLayoutManager mLayoutManager;

    /**
     * onCreate sets these to 0 and false before initImageList passes them to the
     * ProductionImageAdapter constructor, so the adapter always starts with those values here.
     */
    private int mMaxCount;
    private boolean isSingle;

    private ProgressDialog mProgressDialog;
    /**
     * Set when the user is sent to the system app settings from the permission dialog, so that
     * onStart re-checks permission once on return and then clears it.
     */
    private boolean isToSettings;

    private CustomViewPager mViewPager;
    /**
     * The two page views in pager order: index 0 is rvImage and index 1 is rvFolder.
     * PhotoViewPagerAdapter serves these exact objects, so this order fixes which tab shows which
     * list.
     */
    private ArrayList<RecyclerView> viewpager_data = new ArrayList<>();
    private AdvancedPagerSlidingTabStrip mAdvancedPagerSlidingTabStrip;
    /**
     * True while a folder picked from the folder list is showing on page 0. Swiping is locked once
     * the pager goes idle in this state; the back button and back key reverse it.
     */
    private boolean mIsSetFolder;
    /**
     * When true, reLoadImageForSDCard always shows mFolders.get(1) instead of searching for the
     * folder named by sSelectFolderName. It is set after backing out of a folder and cleared when
     * a folder is picked or the activity is destroyed.
     */
    private boolean mIsNeedToReloadAllPicture;
    /**
     * Set when back leaves a picked folder for the folder list. The next time page 0 is selected,
     * the grid is reset to mFolders.get(1) and this flag is cleared.
     */
    private boolean mIsClickAndBackToFolder;
    /**
     * One debounce timestamp shared by the back, close, share, delete, favorite and scroll-to-top
     * handlers. A click is ignored unless more than 500 ms have passed since the last handled
     * click on any of them. For example, a click handled at t=1000 blocks a click at t=1400 (400 ≤
     * 500) but lets one at t=1600 through.
     */
    private long mClickButtonTime;
    private String mPkgName;
    /**
     * Set with mProductionFolderIndex when reLoadImageForSDCard finds a folder whose name matches
     * sSelectFolderName. Both are passed to ProductionFolderAdapter. Only onPause sets it back to
     * false.
     */
    private boolean mIsProductionExit = false;
    private int mProductionFolderIndex = 0;
    private String mImageFolderPath = null;
    /**
     * Result of the last delete. It is true when real media items remain in the grid after
     * removing the selected ones and their time headers are left out of the count.
     */
    private boolean mHasImageAfterDelete = false;

    private Random mRandom = new Random();
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    private Random mAdRandom = new Random();

    /**
     * Registered with LocalBroadcastManager in onCreate and unregistered in onDestroy, so it only
     * hears in-app broadcasts while the activity exists.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // Both finish actions close the screen with the same exit animation.
                if (action.equals("finish_activity") || action.equals(RECEIVER_FINISH)) {
                    finish();
                    overridePendingTransition(0, R.anim.activity_out);
                } else if (action.equals("reload_image_from_sdcard")) {
                    reLoadImageForSDCard();
                } else if (action.equals("show_folder_image")) {
                    if (mViewPager != null) {
                        mViewPager.setAlpha(1);
                    }
                    if (rvImage != null) {
                        rvImage.setAlpha(1);
                    }
                } else if (action.equals(DISMISS_PROGRESSDIALOG)) {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        }
    };

    /**
     * Packs the selection limit, single-selection flag and folder path as extras under
     * "max_select_count", "is_single" and "folder_path", then starts the activity with
     * startActivity.
     */
    public static void openActivity(final Activity activity, final int requestCode, boolean isSingle, int maxCount, String folderPath) {
        Intent intent = new Intent(activity, ImageProductionActivity.class);
        intent.putExtra("max_select_count", maxCount);
        intent.putExtra("is_single", isSingle);
        intent.putExtra("folder_path", folderPath);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.production_activity_image_select);

        // Records whether the screen was opened from a notification. The back button and back key
        // read this preference to decide whether to send "start_main_activity" instead of
        // finishing, and onDestroy resets it to false.
        Intent intent = getIntent();
        if (intent != null) {
            String fromNF = intent.getStringExtra("notification");
            if (fromNF != null && fromNF.equals("notification")) {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", true).apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("notification", false).apply();
            }
        }

        mPkgName = getPackageName();
        mMaxCount = 0;
        isSingle = false;

        // Order matters here: initView creates rvImage and rvFolder, initListener and
        // initImageList attach to them, and initImageList must create mAdapter before loading
        // starts, because setFolder returns without doing anything while mAdapter is null.
        initView();
        initListener();
        initImageList();
        checkPermissionAndLoadImages();
        getWindow().setBackgroundDrawable(null);

        IntentFilter filter = new IntentFilter();
        filter.addAction("finish_activity");
        filter.addAction("reload_image_from_sdcard");
        filter.addAction("show_folder_image");
        filter.addAction(DISMISS_PROGRESSDIALOG);
        filter.addAction(RECEIVER_FINISH);
        // Must stay registered before anything can send these actions. Broadcasts sent before this
        // line are not delivered to this activity.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);


        // Runs last and only sets a preference flag. confirm reads that flag later, when the user
        // taps an item.
        dealWithPhoto();
    }

    /**
     * Builds the page views in code rather than from the layout: the two RecyclerViews are added
     * to viewpager_data before the pager adapter is set, and the tab strip is bound after the
     * adapter so that it can read the page count and icons.
     */
    private void initView() {

        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("加载中。。。");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);

        btnBack = (RelativeLayout) findViewById(R.id.btn_back);
        btnClose = (RelativeLayout) findViewById(R.id.btn_close);

        rvImage = new RecyclerView(this);
        rvFolder = new RecyclerView(this);

        rvImage.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rvFolder.setOverScrollMode(View.OVER_SCROLL_NEVER);

        viewpager_data.add(rvImage);
        viewpager_data.add(rvFolder);

        tvFolderName = (TextView) findViewById(R.id.tv_folder_name);
        mSmoothToTop = (FrameLayout) findViewById(R.id.smooth_to_top);
        mShareImage = (ImageView) findViewById(R.id.share_image);
        mDeleteImage = (ImageView) findViewById(R.id.delete_image);
        mFavoriteImage = (ImageView) findViewById(R.id.favorite_image);
        mSelectCounttext = (TextView) findViewById(R.id.select_count_text);

        mViewPager = (CustomViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(new PhotoViewPagerAdapter());


        mAdvancedPagerSlidingTabStrip = (AdvancedPagerSlidingTabStrip) findViewById(R.id.tabs);
        mAdvancedPagerSlidingTabStrip.setViewPager(mViewPager);

        // Coordinates the two pages. Page 0 may reset the grid after leaving a folder, page 1
        // fades the tab strip back in, and idle scroll locks swiping while a picked folder is
        // showing.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // Only reached after back left a picked folder. The grid is hidden, reset to
                    // mFolders.get(1), and later reloads are pinned to that folder through
                    // mIsNeedToReloadAllPicture. For example, back sets mIsClickAndBackToFolder,
                    // the pager moves to page 1, and swiping back to page 0 then lands here.
                    if (mIsClickAndBackToFolder && mFolders != null && mFolders.size() > 0) {
                        if (rvImage != null)
                            rvImage.setAlpha(0);
                        setFolder(mFolders.get(1));
                        mIsClickAndBackToFolder = false;
                        mIsNeedToReloadAllPicture = true;
                    }

                    // Saves the current title as the selected folder name. reLoadImageForSDCard
                    // later matches folders by this name to restore the same folder, and an empty
                    // title leaves the previous value in place.
                    if (tvFolderName != null) {
                        String selectFolderName = tvFolderName.getText().toString();
                        if (!TextUtils.isEmpty(selectFolderName)) {
                            ImageSingleSelectorUtils.sSelectFolderName = selectFolderName;
                        }
                    }
                } else {
                    if (mSmoothToTop != null) {
                        mSmoothToTop.setVisibility(View.GONE);
                    }

                    // The back handlers set the tab strip alpha to 0 before switching to page 1.
                    // It becomes visible again 150 ms after page 1 is selected.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdvancedPagerSlidingTabStrip.setAlpha(1);
                        }
                    }, 150);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // After the programmatic switch to page 0 in OnFolderSelect settles, paging is
                // disabled so the user cannot swipe from a picked folder to the folder list. Back
                // turns paging on again with setIsCanScroll(true).
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    if (mIsSetFolder) {
                        mViewPager.setIsCanScroll(false);
                    }
                }
            }
        });

        // The title depends on two preference flags. "enter_from_jiaoyu" takes precedence and uses
        // a fixed literal, "enter_from_artist" uses R.string.albums, and if neither is set the
        // layout's own text is kept. The same choice is repeated wherever the title is reset.
        if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("enter_from_jiaoyu", false)) {
            tvFolderName.setText("相册");
        } else if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("enter_from_artist", false)) {
            tvFolderName.setText(R.string.albums);
        }
    }


    /**
     * Wires the toolbar buttons, the grid scroll behaviour, and the share, delete, favorite and
     * scroll-to-top actions. Every click handler goes through the shared mClickButtonTime
     * debounce.
     */
    private void initListener() {

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currTime = System.currentTimeMillis();
                if (currTime - mClickButtonTime > 500) {
                    // From a picked folder, back returns to the folder list instead of leaving:
                    // the tab strip is shown while transparent, page 1 is selected and swiping is
                    // turned back on. This mirrors the non-selection branch of onKeyDown, so the
                    // two must change together.
                    if (mIsSetFolder) {
                        mAdvancedPagerSlidingTabStrip.setVisibility(View.VISIBLE);
                        mAdvancedPagerSlidingTabStrip.setAlpha(0);
                        mViewPager.setCurrentItem(1);
                        mIsSetFolder = false;
                        mViewPager.setIsCanScroll(true);

                        if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("enter_from_jiaoyu", false)) {
                            tvFolderName.setText("相册");
                        } else if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("enter_from_artist", false)) {
                            tvFolderName.setText(R.string.albums);
                        }

                        mIsClickAndBackToFolder = true;
                    } else {
                        // When opened from a notification, this only broadcasts
                        // "start_main_activity" and does not finish the activity itself. Otherwise
                        // it tells listeners with "finish_production_activity", finishes, and
                        // clears FROM_HOMEPAGE_EDIT so the next launch does not start in edit
                        // mode.
                        if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("notification", false)) {
                            LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("start_main_activity"));
                        } else {
                            LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("finish_production_activity"));
                            finish();
                            overridePendingTransition(0, R.anim.activity_out);
                            PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean(FROM_HOMEPAGE_EDIT, false).apply();
                        }
                    }

                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currTime = System.currentTimeMillis();
                if (currTime - mClickButtonTime > 500) {
                    // Leaves multi-select mode: restores the back button, hides the action icons,
                    // clears the adapter's long-click flag and selected positions, redraws the
                    // grid, then clears the selected images.
                    btnBack.setVisibility(View.VISIBLE);
                    btnClose.setVisibility(View.GONE);

                    mShareImage.setVisibility(View.GONE);
                    mDeleteImage.setVisibility(View.GONE);
                    mFavoriteImage.setVisibility(View.GONE);
                    mAdapter.mIsLongItemClickState = false;
                    mAdapter.setSelectPositionList(null);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.clearSelectImages();

                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });

        rvImage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                // Read on every scroll state change. These are adapter positions, so time header
                // rows count toward them.
                int first_position = mLayoutManager.findFirstVisibleItemPosition();
                int last_position = mLayoutManager.findLastVisibleItemPosition();

                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        try {
                            // When the scroll comes to rest, the scroll-to-top button is hidden at
                            // the very top. It is shown for 3.5 s only if the last visible
                            // position is beyond 10. For example, with first 8 and last 23 it
                            // appears and is hidden 3500 ms later; with first 0 it is hidden
                            // immediately.
                            if (first_position == 0) {
                                mSmoothToTop.setVisibility(View.GONE);
                            } else {
                                if (last_position > 10) {
                                    mSmoothToTop.setVisibility(View.VISIBLE);
                                    mSmoothToTop.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mSmoothToTop.setVisibility(View.GONE);
                                        }
                                    }, 3500);
                                }
                            }

                            // Rebuilds the selection highlight as adapter positions by matching
                            // each selected image's path against every grid entry. Positions are
                            // added in selection order, and a path that appears twice adds both
                            // indices. For example, grid paths [header, a, b, c] with selected [c,
                            // a] give [3, 1]. Any exception leaves the previous position list in
                            // place.
                            ArrayList<Integer> imagesPosition = new ArrayList<>();
                            ArrayList<String> paths = new ArrayList<>();
                            ArrayList<Image> adapterImagesList = mAdapter.getImages();
                            if (adapterImagesList != null && adapterImagesList.size() > 0) {

                                for (Image image : adapterImagesList) {
                                    paths.add(image.getPath());
                                }
                                int pathsSize = paths.size();

                                ArrayList<Image> selectImagesList = mAdapter.getSelectImages();
                                if (selectImagesList != null && selectImagesList.size() > 0) {
                                    int selectImagesListSize = selectImagesList.size();
                                    for (int i = 0; i < selectImagesListSize; i++) {
                                        String selectPath = selectImagesList.get(i).getPath();
                                        for (int j = 0; j < pathsSize; j++) {
                                            String path = paths.get(j);
                                            if (path.equals(selectPath)) {
                                                imagesPosition.add(j);
                                            }
                                        }
                                    }
                                }
                                mAdapter.setSelectPositionList(imagesPosition);
                            }
                        } catch (Exception e) {

                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // While dragging or settling, the button is visible unless the first
                        // visible item is position 0.
                        if (first_position == 0) {
                            mSmoothToTop.setVisibility(View.GONE);
                        } else {
                            mSmoothToTop.setVisibility(View.VISIBLE);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (first_position == 0) {
                            mSmoothToTop.setVisibility(View.GONE);
                        } else {
                            mSmoothToTop.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Any vertical movement shows the button. The idle handling above hides it again
                // at the top or after its delay.
                if (Math.abs(dy) > 0) {
                    mSmoothToTop.setVisibility(View.VISIBLE);
                }
            }
        });

        mShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    long currTime = System.currentTimeMillis();
                    if (currTime - mClickButtonTime > 500) {

                        ArrayList<Image> selectImages = mAdapter.getSelectImages();
                        ArrayList<Uri> imageUris = new ArrayList<>();
                        if (selectImages != null && selectImages.size() > 0) {
                            final int size = selectImages.size();
                            for (int i = 0; i < size; i++) {
                                if (!isImage(selectImages.get(i).getPath())) {
                                    File file = new File(selectImages.get(i).getPath());
                                    if (file.exists() && file.isFile()) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            Uri uri = getVideoContentUri(file);
                                            imageUris.add(uri);
                                        } else {
                                            imageUris.add(Uri.fromFile(file));
                                        }
                                    }
                                } else {
                                    File file = new File(selectImages.get(i).getPath());
                                    if (file.exists() && file.isFile()) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            Uri uri = getImageContentUri(file);
                                            imageUris.add(uri);
                                        } else {
                                            imageUris.add(Uri.fromFile(file));
                                        }
                                    }
                                }
                            }
                        }

                        if (imageUris.size() > 0) {

                            if (imageUris.size() == 1) {

                                if (imageUris.get(0).getPath().contains("video/")) {
                                    try {
                                        Intent share = new Intent(Intent.ACTION_SEND);
                                        share.setType("video/*");
                                        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
                                        share.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
                                        startActivity(Intent.createChooser(share, getResources().getString(R.string.image_share)));
                                    } catch (Exception e) {

                                    }
                                } else {
                                    try {
                                        Intent share = new Intent(Intent.ACTION_SEND);
                                        share.setType("image/*");
                                        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
                                        share.putExtra(Intent.EXTRA_STREAM, imageUris.get(0));
                                        startActivity(Intent.createChooser(share, getResources().getString(R.string.image_share)));
                                    } catch (Exception e) {

                                    }
                                }
                            } else {

                                try {
                                    Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
                                    share.setType("image/*");
                                    share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
                                    share.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                                    startActivity(Intent.createChooser(share, getResources().getString(R.string.image_share)));
                                } catch (Exception e) {
                                }
                            }
                        }
                        // The debounce timestamp is set only when the click passed the 500 ms
                        // check. Failures anywhere in building or starting the share are
                        // swallowed.
                        mClickButtonTime = System.currentTimeMillis();
                    }
                } catch (Exception e) {

                }
            }
        });

        mDeleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                long currTime = System.currentTimeMillis();
                if (currTime - mClickButtonTime > 500) {

                    // Builds a custom confirmation dialog from R.layout.dialog_delete_x. Nothing
                    // is deleted until its delete button is pressed.
                    final View view = View.inflate(ImageProductionActivity.this, R.layout.dialog_delete_x, null);
                    TextView deleteMsg = (TextView) view.findViewById(R.id.delete_msg);
                    TextView cancel = (TextView) view.findViewById(R.id.cancel);
                    TextView delete = (TextView) view.findViewById(R.id.delete);

                    try {
                        if (mAdapter.getSelectImages().size() > 1) {
                            deleteMsg.setText("是否删除所选项目？");
                        } else {
                            deleteMsg.setText("是否删除所选项目？");
                        }
                    } catch (Exception e) {
                        deleteMsg.setText("是否删除所选项目？");
                    }

                    final Dialog dialog = new Dialog(ImageProductionActivity.this);
                    dialog.setContentView(view);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    // Looks up the platform title divider by resource name and makes it
                    // transparent when this dialog window has one. The lookup gives 0 or no view
                    // on platforms without it, and the null check skips it then.
                    int dividerId = getResources().getIdentifier("android:id/titleDivider", null, null);
                    View divider = dialog.findViewById(dividerId);
                    if (divider != null) {
                        divider.setBackgroundColor(Color.TRANSPARENT);
                    }

                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Closes the confirmation, shows the progress dialog with a delete
                            // message, and moves the file work to a background thread so the UI
                            // thread does not block on MediaStore queries and file deletion.
                            dialog.dismiss();

                            try {
                                if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                                    mProgressDialog.setMessage("删除中。。。");
                                    mProgressDialog.show();
                                }
                            } catch (Exception e) {

                            }
                            mAdapter.setIsNeedShowProgressDialog(false);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // For each selected item, a path containing ".mp4" is
                                        // handled through the video table and any other path
                                        // through the image table. Each file's failure is caught
                                        // separately, so the remaining files are still processed.
                                        ArrayList<Image> selectPictures = mAdapter.getSelectImages();
                                        if (selectPictures != null && selectPictures.size() > 0) {

                                            int size = selectPictures.size();
                                            for (int i = 0; i < size; i++) {
                                                String filePath = selectPictures.get(i).getPath();

                                                if (filePath.contains(".mp4")) {
                                                    try {
                                                    File file = new File(filePath);
                                                    if (file.exists()) {

                                                        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
                                                        // Queries every row of the table and compares DATA
                                                        // in Java, stopping at the first row whose path
                                                        // equals the file path. The matching MediaStore row
                                                        // is then deleted by _ID before the file itself is
                                                        // removed.
                                                        Cursor cur = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

                                                        if (cur != null) {
                                                            while (cur.moveToNext()) {
                                                                String video_path = cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                                                                if (video_path.equals(file.getPath())) {
                                                                    String video_id = cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                                                                    getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns._ID + "=" + video_id, null);
                                                                    break;
                                                                }
                                                            }
                                                            cur.close();
                                                        }

                                                        file.delete();
                                                        // Constructed only for its side effect: it connects
                                                        // to the media scanner and scans the now-deleted
                                                        // path.
                                                        MediaScanner mediaScanner = new MediaScanner(getApplicationContext(), file.getPath());

                                                        try {
                                                            // Walks favorites from the end so that removing
                                                            // index h does not shift any index still to be
                                                            // visited. For example, favorites [a, b, a] with a
                                                            // deleted: h=2 removes a, h=1 keeps b, h=0 removes
                                                            // a, leaving [b].
                                                            if (ImageSingleSelectorUtils.favorites.size() > 0) {
                                                                int favoritesNum = ImageSingleSelectorUtils.favorites.size();
                                                                for (int h = favoritesNum - 1; h >= 0; h--) {
                                                                    if (ImageSingleSelectorUtils.favorites.get(h).getPath().equals(filePath)) {
                                                                        ImageSingleSelectorUtils.favorites.remove(h);
                                                                    }
                                                                }
                                                            }
                                                        } catch (Exception e) {

                                                        }

                                                    }
                                                    } catch (Exception e) {

                                                    }
                                                } else {

                                                    try {
                                                        File file = new File(filePath);
                                                        if (file.exists()) {

                                                            String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA};
                                                            Cursor cur = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);

                                                            if (cur != null) {
                                                                while (cur.moveToNext()) {
                                                                    String image_path = cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                                                                    if (image_path.equals(file.getPath())) {
                                                                        String image_id = cur.getString(cur.getColumnIndexOrThrow(MediaStore.MediaColumns._ID));
                                                                        getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                                                                MediaStore.MediaColumns._ID + "=" + image_id, null);
                                                                        break;
                                                                    }
                                                                }
                                                                cur.close();
                                                            }

                                                            file.delete();
                                                            if (file.exists()) {

                                                            }
                                                            MediaScanner mediaScanner = new MediaScanner(getApplicationContext(), file.getPath());

                                                            // Image paths can also be keys in the default
                                                            // SharedPreferences. The key for the deleted path is
                                                            // removed so no entry outlives its file.
                                                            if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getString(filePath, null) != null) {
                                                                PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().remove(filePath).apply();
                                                            }

                                                            if (ImageSingleSelectorUtils.favorites.size() > 0) {
                                                                int favoritesNum = ImageSingleSelectorUtils.favorites.size();
                                                                for (int h = favoritesNum - 1; h >= 0; h--) {
                                                                    if (ImageSingleSelectorUtils.favorites.get(h).getPath().equals(filePath)) {
                                                                        ImageSingleSelectorUtils.favorites.remove(h);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    } catch (Exception e) {

                                                    }
                                                }
                                            }
                                        }

                                        // UI updates must run on the main thread. The progress
                                        // message is reset to the loading text because the same
                                        // dialog is reused for loading.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                                                    mProgressDialog.dismiss();
                                                    mProgressDialog.setMessage("加载中。。。");
                                                }

                                                // Decides whether anything real is left by counting
                                                // TIME_ITEM header rows: remaining = adapter size −
                                                // selected count, compared against the headers. For
                                                // example, 10 entries with 2 headers and 3 selected
                                                // gives 7 > 2, so items remain; 5 entries with 2
                                                // headers and 3 selected gives 2 > 2, false, so only
                                                // headers would remain.
                                                ArrayList<Image> adapterImages = mAdapter.getImages();
                                                int adapterImagesSize = adapterImages.size();
                                                int timeHeaders = 0;
                                                if (adapterImagesSize > 0) {
                                                    for (int i = 0; i < adapterImagesSize; i++) {
                                                        if (adapterImages.get(i).getViewType() == ProductionImageAdapter.TIME_ITEM) {
                                                            timeHeaders = timeHeaders + 1;
                                                        }
                                                    }
                                                }
                                                if ((adapterImagesSize - selectPictures.size()) > timeHeaders) {
                                                    mHasImageAfterDelete = true;
                                                } else {
                                                    mHasImageAfterDelete = false;
                                                }

                                                if (!mHasImageAfterDelete) {
                                                    mHasImageAfterDelete = false;

                                                    // With nothing left, "finish_activity" reaches this
                                                    // activity's own receiver, which finishes it, and
                                                    // openProduction starts a fresh instance.
                                                    // sSelectFolderName is cleared so that instance does
                                                    // not look for the emptied folder.
                                                    LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("finish_activity"));
                                                    ImageSingleSelectorUtils.openProduction(ImageProductionActivity.this, 1, true, 0, mImageFolderPath);
                                                    ImageSingleSelectorUtils.sSelectFolderName = null;
                                                } else {

                                                    // With items left, the grid is hidden, selection
                                                    // mode is left, and the title is restored from
                                                    // sSelectFolderName or the preference flags. The
                                                    // reload then selects the same folder again by that
                                                    // name.
                                                    if (rvImage != null)
                                                        rvImage.setAlpha(0);
                                                    btnBack.setVisibility(View.VISIBLE);
                                                    btnClose.setVisibility(View.GONE);
                                                    mShareImage.setVisibility(View.GONE);
                                                    mDeleteImage.setVisibility(View.GONE);
                                                    mFavoriteImage.setVisibility(View.GONE);
                                                    mAdapter.mIsLongItemClickState = false;
                                                    mAdapter.setSelectPositionList(null);
                                                    mAdapter.notifyDataSetChanged();

                                                    if (ImageSingleSelectorUtils.sSelectFolderName != null) {
                                                        tvFolderName.setText(ImageSingleSelectorUtils.sSelectFolderName);
                                                    } else {
                                                        if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("enter_from_jiaoyu", false)) {
                                                            tvFolderName.setText("相册");
                                                        } else if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("enter_from_artist", false)) {
                                                            tvFolderName.setText(R.string.albums);
                                                        }
                                                    }
                                                    mHasImageAfterDelete = false;
                                                    reLoadImageForSDCard();
                                                }

                                                // Runs in both branches, after the selection state
                                                // has been reset above.
                                                mAdapter.refreshSelectImages();
                                            }
                                        });
                                    } catch (Exception e) {

                                    }
                                }
                            }).start();
                        }
                    });

                    // The dialog is shown first, then resized: 330 dp converted to pixels for the
                    // width, content height, centered vertically. Back can cancel it but a touch
                    // outside cannot. Any failure here is swallowed and the click still counts for
                    // the debounce.
                    try {
                        dialog.show();
                        WindowManager.LayoutParams param = dialog.getWindow().getAttributes();
                        param.width = Math.round(DensityUtil.dip2px(ImageProductionActivity.this, 330));
                        param.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        param.gravity = Gravity.CENTER_VERTICAL;
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.getWindow().setAttributes(param);
                    } catch (Exception e) {
                    }

                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });

        // Adds each selected item to the static favorites list as a new Image holding its path and
        // its MediaStore DATE_ADDED value, plus DURATION for ".mp4" paths. Each lookup scans the
        // whole table without breaking, so the last matching row wins; with no match both stay 0.
        mFavoriteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currTime = System.currentTimeMillis();
                if (currTime - mClickButtonTime > 500) {

                    ArrayList<Image> selectPictures = mAdapter.getSelectImages();
                    if (selectPictures != null && selectPictures.size() > 0) {

                        int size = selectPictures.size();
                        for (int i = 0; i < size; i++) {
                            Image image = new Image();
                            String filePath = selectPictures.get(i).getPath();
                            image.setPath(filePath);

                            if (filePath.contains(".mp4")) {

                                try {
                                    Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED}, null, null, null);
                                    File file = new File(filePath);
                                    long date_added = 0;
                                    long duration = 0;
                                    if (cursor != null) {
                                        while (cursor.moveToNext()) {
                                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                            if (path.equals(file.getPath())) {
                                                date_added = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                                                duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                            }
                                        }
                                        cursor.close();
                                    }

                                    image.setTime(date_added);
                                    image.setDuration(duration);
                                    ImageSingleSelectorUtils.favorites.add(image);
                                } catch (Exception e) {

                                }
                            } else {

                                try {
                                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED}, null, null, null);
                                    File file = new File(filePath);
                                    long date_added = 0;
                                    if (cursor != null) {
                                        while (cursor.moveToNext()) {
                                            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                            if (path.equals(file.getPath())) {
                                                date_added = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                                            }
                                        }
                                        cursor.close();
                                    }

                                    image.setTime(date_added);
                                    image.setDuration(0);
                                    ImageSingleSelectorUtils.favorites.add(image);
                                } catch (Exception e) {

                                }
                            }
                        }

                        // After adding, the handler leaves selection mode, reloads media, and then
                        // removes duplicate favorites, since the same item can be favorited more
                        // than once.
                        btnBack.setVisibility(View.VISIBLE);
                        btnClose.setVisibility(View.GONE);

                        mShareImage.setVisibility(View.GONE);
                        mDeleteImage.setVisibility(View.GONE);
                        mFavoriteImage.setVisibility(View.GONE);
                        mAdapter.mIsLongItemClickState = false;
                        mAdapter.setSelectPositionList(null);
                        mAdapter.notifyDataSetChanged();
                        mAdapter.refreshSelectImages();

                        reLoadImageForSDCard();

                        ImageSingleSelectorUtils.favorites = getNoRepeatList(ImageSingleSelectorUtils.favorites);
                    }

                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });

        // For more than 10 grid entries, the grid first jumps to position 10 and then
        // smooth-scrolls to 0, so the animation only covers 10 entries however far down the user
        // was. For example, from position 400 of 500 it jumps to 10 and animates to 0; 10 or fewer
        // entries simply animate.
        mSmoothToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currTime = System.currentTimeMillis();
                if (currTime - mClickButtonTime > 500) {

                    if (mAdapter != null) {
                        ArrayList<Image> adapterImages = mAdapter.getImages();
                        if (adapterImages != null) {
                            int size = adapterImages.size();

                            if (size > 10) {
                                if (rvImage != null) {
                                    rvImage.scrollToPosition(10);
                                    rvImage.smoothScrollToPosition(0);
                                }
                            } else {
                                if (rvImage != null) {
                                    rvImage.smoothScrollToPosition(0);
                                }
                            }
                        }
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * Returns a new list holding the first occurrence of each element in its original order.
     * Duplicates are judged by the elements' equals through contains, which makes this quadratic
     * in size. For example, [a, b, a, c, b] gives [a, b, c]; the input list is left unchanged.
     */
    private ArrayList getNoRepeatList(ArrayList arr) {
        ArrayList newArr = new ArrayList();
        Iterator it = arr.iterator();
        while (it.hasNext()) {
            Object temp = it.next();
            if (!newArr.contains(temp)) {
                newArr.add(temp);
            }
        }
        return newArr;
    }

    /**
     * Sets up the four-column grid. The span lookup reads mAdapter, which is assigned further
     * down; this works because the layout manager only asks for span sizes after rvImage has an
     * adapter.
     */
    private void initImageList() {

        mLayoutManager = new GridLayoutManager(this, 4);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // header rows span the whole grid
                if (mAdapter.getItemViewType(position) == ProductionImageAdapter.TIME_ITEM) {
                    return mLayoutManager.getSpanCount();
                }
                return 1;
            }
        });

        // setHasFixedSize tells RecyclerView that content changes do not change its own size, so
        // it can skip a full relayout on item updates.
        rvImage.setHasFixedSize(true);
        rvImage.setLayoutManager(mLayoutManager);

        mAdapter = new ProductionImageAdapter(this, mMaxCount, isSingle);
        rvImage.setAdapter(mAdapter);

        // The default item animator is a SimpleItemAnimator. Turning off change animations stops
        // selected cells from cross-fading each time notifyDataSetChanged or item updates redraw
        // them.
        RecyclerView.ItemAnimator itemAnimator = rvImage.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);

        mAdapter.setOnItemClickListener(new ProductionImageAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(Image image, int position) {
                // Passes the adapter position, header rows included. confirm maps it to an index
                // among image entries only.
                confirm(position);
            }
        });

        mAdapter.setOnItemLongClickListener(new ProductionImageAdapter.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(Image image, boolean isImage, int selectNum) {

                // The adapter reports the current selection count after each long-click change. A
                // positive count shows the action icons, the count text and the close button; zero
                // leaves selection mode completely, as the close button does.
                if (selectNum > 0) {
                    mShareImage.setVisibility(View.VISIBLE);
                    mDeleteImage.setVisibility(View.VISIBLE);
                    mFavoriteImage.setVisibility(View.VISIBLE);
                    mSelectCounttext.setText(selectNum + " 个选中");
                    btnClose.setVisibility(View.VISIBLE);
                    btnBack.setVisibility(View.GONE);
                } else {
                    btnBack.setVisibility(View.VISIBLE);
                    btnClose.setVisibility(View.GONE);
                    mShareImage.setVisibility(View.GONE);
                    mDeleteImage.setVisibility(View.GONE);
                    mFavoriteImage.setVisibility(View.GONE);
                    mAdapter.mIsLongItemClickState = false;
                    mAdapter.setSelectPositionList(null);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.clearSelectImages();
                }
            }
        });
    }

    /**
     * Creates a new ProductionFolderAdapter on every call, so the current mIsProductionExit and
     * mProductionFolderIndex values are captured at that moment. A null or empty folder list
     * leaves the previous adapter in place.
     */
    private void initFolderList() {

        if (mFolders == null) return;
        if (mFolders.isEmpty()) return;

        rvFolder.setLayoutManager(new LinearLayoutManager(this));
        ProductionFolderAdapter adapter = new ProductionFolderAdapter(this, mFolders, mIsProductionExit, mProductionFolderIndex);
        adapter.setOnFolderSelectListener(new ProductionFolderAdapter.OnFolderSelectListener() {
            @Override
            public void OnFolderSelect(Folder folder) {

                mAdvancedPagerSlidingTabStrip.setVisibility(View.GONE);
                mViewPager.setAlpha(0);
                rvImage.setAlpha(0);

                mIsSetFolder = true;
                mIsNeedToReloadAllPicture = false;
                mIsClickAndBackToFolder = false;

                mAdapter.mIsLongItemClickState = false;
                mAdapter.setSelectPositionList(null);
                mAdapter.clearSelectImages();
                mAdapter.notifyDataSetChanged();

                mShareImage.setVisibility(View.GONE);
                mDeleteImage.setVisibility(View.GONE);
                mFavoriteImage.setVisibility(View.GONE);
                btnClose.setVisibility(View.GONE);
                btnBack.setVisibility(View.VISIBLE);

                ImageSingleSelectorUtils.sSelectFolderName = folder.getName();
                tvFolderName.setText(ImageSingleSelectorUtils.sSelectFolderName);
                folder.getName().equals(getResources().getString(R.string.my_favorite));
                mViewPager.setCurrentItem(0);
                setFolder(folder);
            }
        });
        rvFolder.setAdapter(adapter);
    }

    /**
     * Jumps the grid to the top before replacing its contents, so a new folder never opens at the
     * old scroll offset. It does nothing when either the folder or the adapter is missing.
     */
    private void setFolder(Folder folder) {
        if (folder == null) return;
        if (mAdapter == null) return;
        mFolder = folder;
        rvImage.scrollToPosition(0);
        mAdapter.refresh(folder.getImages());
    }

    /**
     * Turns a tapped adapter position into an index among IMAGE_ITEM entries by path, then routes
     * the path. The third-party pick flag is checked first, then FROM_HOMEPAGE_EDIT, then the
     * default crop screen. For example, adapter [H, a, b, H, c] with position 4 gives images [a,
     * b, c] and index 2. Any exception, such as an out-of-range position, ends the method
     * silently.
     */
    private void confirm(int mPosition) {
        try {
            if (mAdapter == null) return;
            int adapterPosition = mPosition;
            // -1 is RecyclerView.NO_POSITION, which an adapter reports for a click on an item
            // being removed.
            if (adapterPosition == -1) return;
            ArrayList<Image> adapterImages = mAdapter.getImages();
            String selectPath = adapterImages.get(adapterPosition).getPath();
            ArrayList<Image> images = new ArrayList<Image>();
            for (Image image : adapterImages) {
                // Only IMAGE_ITEM entries are kept. The position sent onward is an index into this
                // filtered list, not the adapter position that was clicked.
                if (image.getViewType() == ProductionImageAdapter.IMAGE_ITEM) {
                    images.add(image);
                }
            }
            ArrayList<String> paths = new ArrayList<>();
            for (Image image : images) {
                paths.add(image.getPath());
            }
            mPosition = 0;
            int size = images.size();
            // The last entry whose path equals the tapped path wins. An entry with a null path
            // resets the index to 0 at that point, though a later match can still set it.
            for (int i = 0; i < size; i++) {
                String path = images.get(i).getPath();
                if (path != null) {
                    if (path.equals(selectPath)) {
                        mPosition = i;
                    }
                } else {
                    mPosition = 0;
                }
            }

            if (tvFolderName != null) {
                String selectFolderName = tvFolderName.getText().toString();
                if (!TextUtils.isEmpty(selectFolderName)) {
                    ImageSingleSelectorUtils.sSelectFolderName = selectFolderName;
                }
            }

            // Serving an ACTION_PICK or ACTION_GET_CONTENT caller: the tapped file goes back as
            // the result data URI, a MediaStore content URI on N and later, and the activity
            // finishes. The flag is cleared even when no URI could be built. finish only schedules
            // closing, so the preference write after it still runs.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(DEAL_WITH_THIRD_PARTY_GALLERY_PHOTO, false)) {
                Uri uri;
                File file = new File(paths.get(mPosition));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = getImageContentUri(file);
                } else {
                    uri = Uri.fromFile(file);
                }

                if (uri != null) {
                    Intent resultIntent = new Intent();
                    resultIntent.setData(uri);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(DEAL_WITH_THIRD_PARTY_GALLERY_PHOTO, false).apply();
                    return;
                } else {
                    finish();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(DEAL_WITH_THIRD_PARTY_GALLERY_PHOTO, false).apply();
                    return;
                }
            }

            // When opened for editing, the path is sent as a global broadcast (with the request code
            // GalleryX.start kept), not a local one. A
            // non-image is rejected with a toast, and the early return leaves the flag set so the
            // user can pick again.
            if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(FROM_HOMEPAGE_EDIT, false)) {
                try {
                    String filePath = paths.get(mPosition);
                    if (isImage(filePath)) {
                        Intent intent = new Intent();
                        intent.setAction("action_get_photo");
                        intent.putExtra("requestCode", SelectorSpec.getInstance().requestCode);
                        intent.putExtra("extra_output_path", filePath);
                        sendBroadcast(intent);

                        finish();
                    } else {
                        Toast.makeText(this, "Please select a picture", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {

                }

                try {
                    // Reached after a successful send or a caught failure. Clearing the flag ends
                    // edit mode so later taps follow the default route.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(FROM_HOMEPAGE_EDIT, false).apply();
                } catch (Exception e) {

                }
            } else {
                String filePath = paths.get(mPosition);
                // Images open CropImageActivity with the file path after "is_enter_from_camera" is
                // set to false, which the crop screen can read to tell a gallery pick from a
                // camera shot. Both preference branches currently do the same thing.
                if (isImage(filePath)) {
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enter_from_jiaoyu", false)) {
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_enter_from_camera", false).apply();
                        Intent intent = new Intent(this, CropImageActivity.class);
                        intent.putExtra("extra_file_path", filePath);
                        startActivity(intent);

                        overridePendingTransition(R.anim.activity_in, 0);
                    } else {
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_enter_from_camera", false).apply();
                        Intent intent = new Intent(this, CropImageActivity.class);
                        intent.putExtra("extra_file_path", filePath);
                        startActivity(intent);

                        overridePendingTransition(R.anim.activity_in, 0);
                    }

                } else {

                    // Non-image items such as videos cannot be opened for cropping. A toast is
                    // shown, in the language chosen by the "enter_from_jiaoyu" flag, and the
                    // screen stays open.
                    if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("enter_from_jiaoyu", false)) {
                        Toast.makeText(this, "请选择一张图片", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "Please select a picture", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Two things can trigger a load here: returning from the settings screen after a denial
     * re-runs the permission check once, and another screen can ask for a reload by setting
     * "is_reload_image_from_sdcard". That flag is cleared after the reload starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isToSettings) {
            isToSettings = false;
            checkPermissionAndLoadImages();
        }

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_reload_image_from_sdcard", false)) {
            reLoadImageForSDCard();
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Hides the grid until a load fills it. On Android M and later, write-external-storage is
     * checked at runtime and requested if missing, with the answer arriving in
     * onRequestPermissionsResult; on older versions it was granted at install, so loading starts
     * directly.
     */
    private void checkPermissionAndLoadImages() {

        if (rvImage != null) {
            rvImage.setAlpha(0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int hasWriteStoragePermission = ContextCompat.checkSelfPermission(getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED) {
                loadImageForSDCard();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
            }
        } else {
            loadImageForSDCard();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only one permission is requested, so only the first result is checked. An empty
                // result array, which happens when the request is interrupted, counts as a denial
                // and shows the dialog.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImageForSDCard();
                } else {
                    showExceptionDialog();
                }
                break;
        }
    }

    /**
     * The dialog cannot be dismissed without a choice. Cancel finishes the activity; confirm opens
     * this app's system settings and sets isToSettings so that onStart checks permission again on
     * return.
     */
    private void showExceptionDialog() {
        new AlertDialog
                .Builder(this)
                .setCancelable(false)
                .setTitle("需要权限")
                .setMessage("需要存储读/写权限才能保存照片")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                })
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        startAppSettings();
                        isToSettings = true;
                    }
                })
                .show();
    }

    /**
     * First load. The ImageModel callback's result is switched to the UI thread with runOnUiThread
     * before any view is touched. The grid starts on mFolders.get(1) and the folder list is then
     * built from the same list.
     */
    private void loadImageForSDCard() {

        ImageModel.loadImageForSDCard(this, new ImageModel.DataCallback() {
            @Override
            public void onSuccess(ArrayList<Folder> folders) {
                mFolders = folders;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mFolders == null) return;
                        if (mFolders.isEmpty()) return;

                        setFolder(mFolders.get(1));
                        initFolderList();
                    }
                });
            }
        });
    }

    /**
     * Reload after deletes, favorites, edits or broadcasts. It hides the grid and loads again,
     * then picks a folder: index 1 if mIsNeedToReloadAllPicture is set; otherwise the folder whose
     * name equals sSelectFolderName, with the last match winning and recorded for the folder list;
     * and index 1 if nothing matches. For example, names [X, Y, Camera] with "Camera" selected
     * give index 2, while a null selected name matches nothing and gives index 1.
     */
    private void reLoadImageForSDCard() {
        if (rvImage != null) {
            rvImage.setAlpha(0);
        }

        ImageModel.loadImageForSDCard(this, new ImageModel.DataCallback() {
            @Override
            public void onSuccess(ArrayList<Folder> folders) {
                mFolders = folders;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mFolders == null) return;
                        if (mFolders.isEmpty()) return;

                        int mFoldersSize = mFolders.size();

                        if (mIsNeedToReloadAllPicture) {
                            setFolder(mFolders.get(1));
                            initFolderList();
                        } else {
                            for (int i = 0; i < mFoldersSize; i++) {
                                Folder folder = mFolders.get(i);
                                String folderName = folder.getName();
                                if (folderName != null) {
                                    if (folderName.equals(ImageSingleSelectorUtils.sSelectFolderName)) {
                                        mIsProductionExit = true;
                                        mProductionFolderIndex = i;
                                        setFolder(mFolders.get(i));
                                    }
                                }
                            }

                            // mIsProductionExit is only reset in onPause, so a match from an
                            // earlier reload in the same resumed period also skips this fallback.
                            if (!mIsProductionExit) {
                                setFolder(mFolders.get(1));
                            }
                            initFolderList();
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the system app-details screen for this package, where the user can grant storage
     * permission by hand.
     */
    private void startAppSettings() {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled in priority order: leave multi-select, then leave a picked folder for
        // the folder list, then leave the screen as the back button does. Unlike the button, the
        // key has no debounce. It returns true so the default back handling never runs as well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mAdapter.mIsLongItemClickState) {
                    btnBack.setVisibility(View.VISIBLE);
                    btnClose.setVisibility(View.GONE);
                    mShareImage.setVisibility(View.GONE);
                    mDeleteImage.setVisibility(View.GONE);
                    mFavoriteImage.setVisibility(View.GONE);
                    mAdapter.mIsLongItemClickState = false;
                    mAdapter.setSelectPositionList(null);
                    mAdapter.notifyDataSetChanged();
                    mAdapter.clearSelectImages();
                } else {
                    if (mIsSetFolder) {
                        mAdvancedPagerSlidingTabStrip.setVisibility(View.VISIBLE);
                        mAdvancedPagerSlidingTabStrip.setAlpha(0);
                        mViewPager.setCurrentItem(1);
                        mIsSetFolder = false;
                        mViewPager.setIsCanScroll(true);

                        if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("enter_from_jiaoyu", false)) {
                            tvFolderName.setText("相册");
                        } else if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("enter_from_artist", false)) {
                            tvFolderName.setText(R.string.albums);
                        }

                        mIsClickAndBackToFolder = true;

                    } else {
                        if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("notification", false)) {
                            LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("start_main_activity"));
                        } else {
                            LocalBroadcastManager.getInstance(ImageProductionActivity.this).sendBroadcast(new Intent("finish_production_activity"));
                            finish();
                            overridePendingTransition(0, R.anim.activity_out);
                            PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean(FROM_HOMEPAGE_EDIT, false).apply();
                        }
                    }
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // In edit mode the media is reloaded on every resume, so files created or changed by the
        // edit flow show up when the user returns.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(FROM_HOMEPAGE_EDIT, false)) {
            reLoadImageForSDCard();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Waits 200 ms after focus is gained so the grid has laid out, then scrolls to the
            // position another screen stored, if that screen set "is_select_image_from_gallery".
            // The flag is cleared on success and on failure, so the scroll is tried only once.
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getBoolean("is_select_image_from_gallery", false)) {
                            int selectPosition = PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).getInt(SELECT_PHOTO_POSITION, 0);
                            rvImage.scrollToPosition(selectPosition);
                            PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("is_select_image_from_gallery", false).apply();
                        }
                    } catch (Exception e) {
                        PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("is_select_image_from_gallery", false).apply();
                    }
                }
            }, 200);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting this here makes the next reload work out the folder match again instead of
        // reusing the last one.
        mIsProductionExit = false;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Replaces the stored favorites by dropping and recreating favorite_table and inserting
        // every entry. An empty or null list writes nothing, so the table keeps its earlier rows.
        // favorite_path is the primary key, and SQLiteDatabase.insert returns -1 instead of
        // throwing on a conflict, so a duplicate path keeps its first row.
        try {
            if (ImageSingleSelectorUtils.favorites != null && ImageSingleSelectorUtils.favorites.size() > 0) {
                SQLiteDatabase dbWrite = null;
                DataBaseHelper dbHelper = DataBaseHelper.getInstance(ImageProductionActivity.this);
                dbWrite = dbHelper.getWritableDatabase();
                String sql = "DROP TABLE IF EXISTS favorite_table";
                dbWrite.execSQL(sql);
                String sql2 = "CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);";
                dbWrite.execSQL(sql2);

                int favoritesNum = ImageSingleSelectorUtils.favorites.size();
                for (int h = 0; h < favoritesNum; h++) {
                    ContentValues cv = new ContentValues();
                    cv.put("favorite_path", ImageSingleSelectorUtils.favorites.get(h).getPath());
                    cv.put("favorite_time", ImageSingleSelectorUtils.favorites.get(h).getTime());
                    cv.put("favorite_duration", ImageSingleSelectorUtils.favorites.get(h).getDuration());
                    dbWrite.insert("favorite_table", null, cv);
                }
            }
        } catch (SQLException e) {

        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters the local receiver and clears session state: the static folder name, so a
        // new instance does not restore this folder, and the notification flag.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        ImageSingleSelectorUtils.sSelectFolderName = null;
        mIsNeedToReloadAllPicture = false;
        PreferenceManager.getDefaultSharedPreferences(ImageProductionActivity.this).edit().putBoolean("notification", false).apply();
    }


    public Uri getImageContentUri(File imageFile) {

        try {
            String filePath = imageFile.getAbsolutePath();
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);

            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                if (cursor != null) {
                    cursor.close();
                }
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {

            return null;
        }
    }

    public Uri getVideoContentUri(File imageFile) {

        try {
            String filePath = imageFile.getAbsolutePath();
            Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID},
                    MediaStore.Video.Media.DATA + "=? ",
                    new String[]{filePath}, null);

            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                if (cursor != null) {
                    cursor.close();
                }
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DATA, filePath);
                    return getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only marks the session as a pick request. The flag lives in preferences, so it persists
     * until confirm clears it after a tap.
     */
    private void dealWithPhoto() {
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT)) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(DEAL_WITH_THIRD_PARTY_GALLERY_PHOTO, true).apply();
                }
            }
        }
    }

    /**
     * Matches the listed extensions anywhere in the path, not only at its end, and only in the
     * listed letter cases. For example, "/DCIM/x.jpeg" is true through "jpeg", "/a.jpg.mp4" is
     * true through ".jpg", and "/x.Jpg" is false.
     */
    private boolean isImage(String path) {
        String[] strs = {".jpg", ".png", ".bmp", ".gif", ".JPG", ".PNG", ".BMP", ".GIF", "JPEG", "jpeg"};
        boolean result = false;
        for (String str : strs) {
            if (path.contains(str)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Scans one path: the constructor connects, onMediaScannerConnected requests the scan, and
     * onScanCompleted disconnects. The connection holds this client until then, so callers need
     * not keep a reference.
     */
    private static class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        private MediaScannerConnection mMediaScannerConnection;
        private String mFilePath;

        public MediaScanner(Context context, String filePath) {
            mFilePath = filePath;

            mMediaScannerConnection = new MediaScannerConnection(context, this);
            mMediaScannerConnection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            try {
                mMediaScannerConnection.scanFile(mFilePath, null);
            } catch (Exception e) {

            }
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            mMediaScannerConnection.disconnect();
        }
    }

    /**
     * Builds a path under the public DCIM directory whose subfolder name depends on the device
     * manufacturer check below.
     */
    private String getOutputDir() {
        String output_dir = "";
        if (isXiaomiDevice()) {
            output_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
        } else {
            output_dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera X";
        }
        return output_dir;
    }

    /**
     * Exact, case-sensitive comparison of Build.MANUFACTURER against one fixed name.
     */
    public boolean isXiaomiDevice() {
        String productName = Build.MANUFACTURER;
        return "Xiaomi".equals(productName);
    }

    /**
     * Serves the two prebuilt lists as pages. instantiateItem adds the same view object from
     * viewpager_data each time, so isViewFromObject can compare by identity. Titles are blank and
     * the tab strip draws per-page icons, normal and selected, at 32 dp square.
     */
    private class PhotoViewPagerAdapter extends PagerAdapter implements AdvancedPagerSlidingTabStrip.IconTabProvider {

        @Override
        public int getCount() {
            return viewpager_data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = viewpager_data.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            View view = viewpager_data.get(position);
            container.removeView(view);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return " ";
            } else {
                return " ";
            }
        }

        @Override
        public Integer getPageIcon(int index) {
            // Index 0 is the photo grid and any other index is the album list, matching the order
            // of viewpager_data.
            Integer resId = 0;
            if (index == 0) {
                resId = R.drawable.ic_gallery_photo;
            } else {
                resId = R.drawable.ic_gallery_album;
            }
            return resId;
        }

        @Override
        public Integer getPageSelectIcon(int index) {
            Integer resId = 0;
            if (index == 0) {
                resId = R.drawable.ic_gallery_photo_select;
            } else {
                resId = R.drawable.ic_gallery_album_select;
            }
            return resId;
        }

        @Override
        public Rect getPageIconBounds(int index) {
            return new Rect(0, 0, (int) DensityUtil.dip2px(ImageProductionActivity.this, 32), (int) DensityUtil.dip2px(ImageProductionActivity.this, 32));
        }
    }
}
