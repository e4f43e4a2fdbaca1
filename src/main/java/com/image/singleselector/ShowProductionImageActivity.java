/*
 * Full-screen pager for a list of captured photo and video paths. A horizontal SpeedRecyclerView,
 * centred by CardScaleHelper, shows one card at a time, and a toolbar acts on the path at that
 * card's index in mImagePaths. initView loads the paths from DataHolder and a scroll listener
 * tracks the centred index. Nearly every handler copies the current path into the shared mFilePath
 * field before using it. Favorites live in the static ImageSingleSelectorUtils.favorites list and
 * are written to SQLite in onStop. Deletes go through MediaStore and the file system on an
 * AsyncTask, and local broadcasts both drive this screen and tell other screens to reload or
 * finish.
 */
package com.image.singleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.image.singleselector.adapter.CardAdapter;
import com.image.singleselector.database.DataBaseHelper;
import com.image.singleselector.entry.DataHolder;
import com.image.singleselector.entry.Image;
import com.image.singleselector.utils.DensityUtil;
import com.image.singleselector.utils.ImageSingleSelectorUtils;
import com.image.singleselector.view.CardScaleHelper;
import com.image.singleselector.view.PhotoLinearLayoutManager;
import com.image.singleselector.view.SpeedRecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fields are touched on the main thread, except mFilePath and mFile, which the delete AsyncTask
 * also reads and assigns inside doInBackground.
 */
public class ShowProductionImageActivity extends AppCompatActivity {
    /**
     * Bounds-only decode options. initView sets inJustDecodeBounds, so the detail handler's
     * decodeFile fills outWidth and outHeight without allocating a bitmap, and leaves them at -1
     * when the file cannot be decoded.
     */
    private BitmapFactory.Options mOptions;
    /**
     * Text shown by the detail dialog for the current item. The title, time, size and data fields
     * are reset to null before each MediaStore lookup, so a path with no matching row shows the
     * literal text "null" or "failure" rather than values from the previously viewed item.
     */
    private String mImageWidth;
    private String mImageHeight;
    private PhotoLinearLayoutManager mLinearLayoutManager;
    private String mLocationInfo;
    private String mImageTime;
    private String mImageSize;
    private String mImageData;
    private String mImageTitle;
    /**
     * Set true when a favorite is added and false when one is removed; onPause clears it. It
     * therefore only records a change made since the last resume, and the gallery, album and
     * back-key paths use it to decide whether to broadcast reload_image_from_sdcard.
     */
    private boolean mIsSelectFavorite;
    /**
     * Scratch File reassigned by the delete task and by both refresh methods before each use; no
     * method relies on a value left by another.
     */
    private File mFile;
    public static final int TAKE_PRODUCTION_PHOTO_CODE = 1;
    /**
     * Request code matched in onActivityResult; any result for it, whatever the resultCode,
     * triggers refreshEditImage followed by the finishing broadcasts.
     */
    public static final int BACK_FROM_EDIT_CODE = 2;
    /**
     * RESET_ENTER_PRODUCTION_ACTIVITY_COUNT is a broadcast action sent whenever the entry counter
     * should start over. The next five constants are keys into default SharedPreferences for the
     * rate-prompt bookkeeping that onCreate reads and writes.
     */
    public static final String RESET_ENTER_PRODUCTION_ACTIVITY_COUNT = "reset_enter_production_activity_count";
    public static final String ENTER_PRODUCTION_ACTIVITY_COUNT = "enter_production_activity_count";
    public static final String HAD_SHOW_RATE_DIALOG = "had_show_rate_dialog";
    public static final String HAD_GOTO_GOOGLE_PLAY_RATE = "had_goto_google_play_rate";
    public static final String SHOW_RATE_DIALOG_DAY = "show_rate_dialog_day";
    public static final String SHOW_RATE_DIALOG_YEAR = "show_rate_dialog_year";
    /**
     * Captured once in onCreate. Its day-of-year and year are compared with the stored
     * SHOW_RATE_DIALOG_DAY and SHOW_RATE_DIALOG_YEAR values and written back whenever the prompt
     * is shown or the year rolls over.
     */
    private Calendar mCalendar;
    /**
     * Entry count read from ENTER_PRODUCTION_ACTIVITY_COUNT (default 0). This activity only reads
     * it; the values 2 and 20 trigger the rate prompt.
     */
    private int mEnterProductionActivityCount;
    /**
     * Process-wide country code set by checkPhoneCountryCode at the end of onCreate: the
     * upper-cased network ISO code when one is reported, otherwise the default locale's country.
     */
    public static String sCountryCode;
    /**
     * Broadcast action names handled by the receiver below. A sender must use exactly these
     * strings, since onReceive compares them with equals.
     */
    public static final String IMAGE_DOUBLE_TAB_ENABLE = "image_double_tab_enable";
    public static final String IMAGE_DOUBLE_TAB_DISABLE = "image_double_tab_disable";
    public static final String PLAY_VIDEO = "play_video";
    public static final String REFRESH_VIDEO_SHOOT_IMAGE = "refresh_video_shoot_image";
    /**
     * Path of the item the last handler worked on. The scroll listener, onResume, the icon-state
     * methods and most toolbar handlers overwrite it with the centred path, and shareApp and the
     * delete task read it later without looking it up again.
     */
    private String mFilePath;
    /**
     * Replaced in initView by the list from DataHolder and handed to CardAdapter. Deletes remove
     * entries from it and refreshes insert at index 0, each time followed by setArrayList and
     * notifyDataSetChanged to keep the adapter in step.
     */
    private ArrayList<String> mImagePaths = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    /**
     * Source of the centred card index used by every handler. The scroll listener updates it on
     * idle, and the delete and refresh paths set it explicitly before re-attaching it to the list.
     */
    private CardScaleHelper mCardScaleHelper = null;
    private Intent intent;
    /**
     * Origin of the launch, taken from the select_image_from_where extra. Null falls back to
     * select_image_from_main; only the main and gallery values change behaviour in initView.
     */
    private String mImageFromWhere = null;
    /**
     * Index from the select_position extra, applied as the initial centred card. Any non-zero
     * value also hides the list until the first idle scroll.
     */
    private int mImageSelectPosition = 0;
    public static final String FINISH_PRODUCTION_ACTIVITY = "finish_production_activity";
    /**
     * True after a delete completes, false after a cancelled delete dialog or onPause. Together
     * with mIsSelectFavorite it decides whether leaving the screen broadcasts
     * reload_image_from_sdcard.
     */
    private boolean mIsDeleteImage = false;
    private CardAdapter mCardAdapter;
    public static final String RECEIVER_FINISH = "receiver_finish";
    public static final String DISMISS_SHARE_ANIMA = "dismiss_share_anima";
    /**
     * Timestamp pattern for new output file names; it uses the default locale and time zone. Names
     * change only once per second, so two taps within the same second produce the same path.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
    /**
     * Duration in milliseconds read from the MediaStore video row; reset to 0 before each lookup,
     * so an unmatched video shows 00:00.
     */
    private long mVideoDuration;
    /**
     * Date format for DATE_TAKEN in the detail dialog; the value is parsed as epoch milliseconds.
     */
    private SimpleDateFormat mSimpleDateFormat;
    /**
     * Minute:second format for video durations. initView sets it to UTC so the device's time-zone
     * offset is not added.
     */
    private SimpleDateFormat mVideoDurationFormat;
    /**
     * Extra key carrying the path in a REFRESH_VIDEO_SHOOT_IMAGE broadcast.
     */
    public static final String VIDEO_SHOOT_IMAGE_PATH = "video_shoot_image_path";
    /**
     * Preference written in initView from the launch origin and read by the back-to-gallery, album
     * and back-key handlers to pick between finishing and reopening the production list.
     */
    public static final String IS_SELECT_IMAGE_FROM_GALLERY = "is_select_image_from_gallery";
    /**
     * Screen height divided by width, computed in onCreate. A 1080x2340 screen gives about 2.17,
     * and a 1080x1920 screen gives about 1.78; showRateDialog uses the 1.8 threshold to choose its
     * vertical offset.
     */
    private float mScreenRatio;
    /**
     * Folder path from the launch extras, passed on to ImageSingleSelectorUtils.openProduction
     * when the screen reopens the production list.
     */
    private String mImageFolderPath;

    /**
     * 广播接收者
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Registered through LocalBroadcastManager in onCreate for the seven actions added there
        // and unregistered in onDestroy, so it runs on the main thread only while the activity
        // exists. An intent whose action matches none of the branches is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // FINISH_PRODUCTION_ACTIVITY just closes this screen. RECEIVER_FINISH below also
                // plays the exit animation and forwards finish_activity to other listeners.
                if (action.equals(FINISH_PRODUCTION_ACTIVITY)) {
                    ShowProductionImageActivity.this.finish();
                } else if (action.equals(IMAGE_DOUBLE_TAB_ENABLE)) {
                    // The two double-tap actions let another component lock or unlock horizontal
                    // paging, so the card list cannot be swiped while it is locked.
                    mRecyclerView.enableHorizontallyScroll(true);
                } else if (action.equals(IMAGE_DOUBLE_TAB_DISABLE)) {
                    mRecyclerView.enableHorizontallyScroll(false);
                } else if (action.equals(PLAY_VIDEO)) {
                    try {
                        // Plays the centred item only when its path contains ".mp4". Any failure,
                        // such as a missing helper, is swallowed, so the broadcast then does
                        // nothing.
                        int position = mCardScaleHelper.getCurrentItemPos();
                        if (position >= 0 && position < mImagePaths.size()) {
                            mFilePath = mImagePaths.get(position);
                            if (mFilePath.contains(".mp4")) {
                                Intent videoIntent = new Intent(ShowProductionImageActivity.this, VideoActivity.class);
                                videoIntent.putExtra("saved_media_file", mFilePath);
                                // CLEAR_TOP reuses an existing VideoActivity in the task and
                                // removes the activities above it instead of stacking a second
                                // player.
                                videoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(videoIntent);
                                overridePendingTransition(R.anim.activity_in, 0);
                            }
                        }
                    } catch (Exception e) {
                    }
                } else if (action.equals(RECEIVER_FINISH)) {
                    // The exit animation must be set right after finish to take effect;
                    // finish_activity is then forwarded so other screens can close as well.
                    ShowProductionImageActivity.this.finish();
                    overridePendingTransition(0, R.anim.activity_out);
                    LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("finish_activity"));
                } else if (action.equals(DISMISS_SHARE_ANIMA)) {
                    // Slides the share bar down by its own height over 300 ms and then sets it
                    // GONE. When the bar is not visible the broadcast is ignored.
                    if (mSnackbar != null && mSnackbar.getVisibility() == View.VISIBLE) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(mSnackbar, "translationY", 0, mSnackbar.getHeight());
                        animator.setDuration(300);
                        animator.start();
                        // The listener is added after start() but still receives the end event,
                        // because the animation completes on later frames.
                        animator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mSnackbar.setVisibility(View.GONE);
                            }
                        });
                    }
                } else if (action.equals(REFRESH_VIDEO_SHOOT_IMAGE)) {
                    // A missing extra gives null, and refreshVideoShootImage returns right away
                    // for null.
                    String path = intent.getStringExtra(VIDEO_SHOOT_IMAGE_PATH);
                    refreshVideoShootImage(path);
                }
            }
        }
    };

    /**
     * The whole setup is inside one try block: any exception during layout, view lookup or the
     * rate logic finishes the activity and shows an error toast.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Pixel dimensions are converted to float so the ratio keeps its fraction; integer
            // division would turn 2340/1080 into 2.
            float screen_width = (getResources().getDisplayMetrics().widthPixels * 1.0f);
            float screen_height = (getResources().getDisplayMetrics().heightPixels * 1.0f);
            mScreenRatio = screen_height / screen_width;
            setContentView(R.layout.activity_show_production_image_camera_x);
            //检查App
            new Thread(new Runnable() {
                @Override
                public void run() {
                    checkApp();
                }
            }).start();

            // initView must run before initEvent, because the listeners are attached to the views
            // it looks up. Both run before the receiver is registered, so broadcast handlers never
            // see those fields unset.
            initView();
            initEvent();

            //移除窗口背景
            getWindow().setBackgroundDrawable(null);
            //注册广播接收者
            IntentFilter filter = new IntentFilter();
            filter.addAction(FINISH_PRODUCTION_ACTIVITY);
            filter.addAction(IMAGE_DOUBLE_TAB_ENABLE);
            filter.addAction(IMAGE_DOUBLE_TAB_DISABLE);
            filter.addAction(PLAY_VIDEO);
            filter.addAction(RECEIVER_FINISH);
            filter.addAction(DISMISS_SHARE_ANIMA);
            filter.addAction(REFRESH_VIDEO_SHOOT_IMAGE);
            // The local registration pairs with the unregister in onDestroy; broadcasts sent while
            // the activity is being created can already reach it from here on.
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

            // Rate-prompt scheduling. The stored day and year mark the last prompt,
            // HAD_SHOW_RATE_DIALOG blocks a repeat at count 2, and HAD_GOTO_GOOGLE_PLAY_RATE, set
            // by the rate button, turns the automatic prompt off.
            mCalendar = Calendar.getInstance();
            int current_day = mCalendar.get(Calendar.DAY_OF_YEAR);
            int current_year = mCalendar.get(Calendar.YEAR);
            // When nothing is stored yet, the defaults are today's day and year, so a first launch
            // sees a zero-day gap and no year change.
            int show_rate_dialog_day = PreferenceManager.getDefaultSharedPreferences(this).getInt(SHOW_RATE_DIALOG_DAY, current_day);
            int show_rate_dialog_year = PreferenceManager.getDefaultSharedPreferences(this).getInt(SHOW_RATE_DIALOG_YEAR, current_year);
            // Both flags are read before the year-rollover block below, so in the pass where that
            // block resets them this method still acts on the earlier values.
            boolean mHadShowRateDialog = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(HAD_SHOW_RATE_DIALOG, false);
            boolean mHadGotoGooglePlayRate = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(HAD_GOTO_GOOGLE_PLAY_RATE, false);
            // A new calendar year resets the counter, both flags and the stored day and year.
            // Otherwise a stored day-of-year of 360 against today's 3 would give a negative gap.
            if (current_year > show_rate_dialog_year) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(RESET_ENTER_PRODUCTION_ACTIVITY_COUNT));
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(HAD_SHOW_RATE_DIALOG, false).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(HAD_GOTO_GOOGLE_PLAY_RATE, false).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(SHOW_RATE_DIALOG_DAY, mCalendar.get(Calendar.DAY_OF_YEAR)).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(SHOW_RATE_DIALOG_YEAR, mCalendar.get(Calendar.YEAR)).apply();
            }
            if (!mHadGotoGooglePlayRate) {
                mEnterProductionActivityCount = PreferenceManager.getDefaultSharedPreferences(this).getInt(ENTER_PRODUCTION_ACTIVITY_COUNT, 0);
                // Gap in days within the same year. With stored day 100 and today 102 the gap is
                // 2, so the counter is reset, the shown flag is cleared, and the prompt appears
                // only if the count is exactly 20.
                if (current_day - show_rate_dialog_day >= 2) {
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(RESET_ENTER_PRODUCTION_ACTIVITY_COUNT));
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(HAD_SHOW_RATE_DIALOG, false).apply();
                    // Showing the prompt also restarts the counter and stores today, so the next
                    // automatic prompt needs the count to reach a trigger value again.
                    if (mEnterProductionActivityCount == 20) {
                        showRateDialog(true);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(RESET_ENTER_PRODUCTION_ACTIVITY_COUNT));
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(HAD_SHOW_RATE_DIALOG, true).apply();
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(SHOW_RATE_DIALOG_DAY, mCalendar.get(Calendar.DAY_OF_YEAR)).apply();
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(SHOW_RATE_DIALOG_YEAR, mCalendar.get(Calendar.YEAR)).apply();
                    }
                } else {
                    // Gap under two days. A count of exactly 2 shows the prompt only if it has not
                    // been shown since the last reset; a count of exactly 20 shows it regardless.
                    // Any other count shows nothing.
                    if (mEnterProductionActivityCount == 2) {
                        if (!mHadShowRateDialog) {
                            showRateDialog(true);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(RESET_ENTER_PRODUCTION_ACTIVITY_COUNT));
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(HAD_SHOW_RATE_DIALOG, true).apply();
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(SHOW_RATE_DIALOG_DAY, mCalendar.get(Calendar.DAY_OF_YEAR)).apply();
                            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(SHOW_RATE_DIALOG_YEAR, mCalendar.get(Calendar.YEAR)).apply();
                        }
                    } else if (mEnterProductionActivityCount == 20) {
                        showRateDialog(true);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(RESET_ENTER_PRODUCTION_ACTIVITY_COUNT));
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(HAD_SHOW_RATE_DIALOG, true).apply();
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(SHOW_RATE_DIALOG_DAY, mCalendar.get(Calendar.DAY_OF_YEAR)).apply();
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(SHOW_RATE_DIALOG_YEAR, mCalendar.get(Calendar.YEAR)).apply();
                    }
                }
            }

            //获取国家码
            checkPhoneCountryCode();

        } catch (Exception e) {
            // The error toast is shown after finish; it is still displayed because the toast is
            // tied to the application window manager, not to this activity's window.
            finish();
            Toast.makeText(this, "错误！", Toast.LENGTH_SHORT).show();
        }
    }

    public void checkApp() {
    }

    /**
     * 显示评价对话框
     */
    private void showRateDialog(boolean isPushRate) {
        // Builds and shows the rate dialog. isPushRate is true for the automatic prompt from
        // onCreate and false for the toolbar button. Only a tap on the rate button in an automatic
        // prompt records HAD_GOTO_GOOGLE_PLAY_RATE, which stops future automatic prompts.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_rate, null);
        ImageView mRateClose = (ImageView) view.findViewById(R.id.close);
        TextView mRateContent = (TextView) view.findViewById(R.id.content);
        Button mRate = (Button) view.findViewById(R.id.rate);
        TextView mCancel = (TextView) view.findViewById(R.id.later);
        // The font is loaded from the app's assets on every call; a missing asset throws before
        // the dialog is shown.
        Typeface fontRegular = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");
        mRateContent.setTypeface(fontRegular);
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //将标题分割线去掉
        int divierId = getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(divierId);
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        mRateClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parameter is captured by the anonymous listener, which Java allows because
                // it is never reassigned.
                if (isPushRate) {
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                            .putBoolean(HAD_GOTO_GOOGLE_PLAY_RATE, true).apply();
                }
                dialog.dismiss();
            }
        });
        // Window attributes are changed after show(), once the dialog window exists. Any failure
        // here is swallowed, leaving the dialog either unshown or at its default size.
        try {
            dialog.show();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // Fixed width of 330 dp converted to pixels; the height wraps the inflated content.
            p.width = Math.round(DensityUtil.dip2px(ShowProductionImageActivity.this, 330));
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.CENTER_VERTICAL;
            // Taller screens get a smaller upward shift. A ratio of 2.17 moves the dialog up by 20
            // dp from centre, and 1.78 moves it up by 45 dp.
            if(mScreenRatio > 1.8){
                p.y = -Math.round(ConvertUtils.dp2px(20));
            }else {
                p.y = -Math.round(ConvertUtils.dp2px(45));
            }
            dialog.setCancelable(true);
            // The back key dismisses the dialog but a touch outside does not; the same pairing is
            // used by the delete and detail dialogs.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setAttributes(p);
        } catch (Exception e) {
        }
    }

    private void initView() {
        mProgressDialog = new ProgressDialog(ShowProductionImageActivity.this);
        mProgressDialog.setMessage("加载中。。。");
        mProgressDialog.setCancelable(true);
        mProgressDialog.setCanceledOnTouchOutside(false);
        // Display and duration formats are created here rather than at field declaration so the
        // UTC setting below applies before any detail dialog is built.
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mVideoDurationFormat = new SimpleDateFormat("mm:ss");
        // Formatting a duration as a Date only works when the zone offset is zero. 125000 ms
        // becomes 02:05. A duration of an hour or more shows only the minutes within the hour, so
        // 3725000 ms also shows 02:05.
        mVideoDurationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        intent = getIntent();
        mImageFromWhere = intent.getStringExtra("select_image_from_where");
        mImageSelectPosition = intent.getIntExtra("select_position", 0);
        mImageFolderPath = intent.getStringExtra("select_image_folder_path");
        // From here on mImagePaths is the list supplied by DataHolder, not the empty list created
        // at declaration.
        mImagePaths = DataHolder.getArrayListData();
        mRecyclerView = (SpeedRecyclerView) findViewById(R.id.recyclerview);
        mBackToGallery = (RelativeLayout) findViewById(R.id.back_up_gallery);
        mBackToMain = (LinearLayout) findViewById(R.id.back_to_main);
        mBackToMainIcon = (ImageView) findViewById(R.id.back_to_main_icon);
        mFavorite = (LinearLayout) findViewById(R.id.favorite);
        mAlbum = (LinearLayout) findViewById(R.id.album);
        mShare = (LinearLayout) findViewById(R.id.share);
        mDelete = (LinearLayout) findViewById(R.id.delete);
        mEdit = (LinearLayout) findViewById(R.id.edit);
        mDetail = (LinearLayout) findViewById(R.id.detail);
        mRate = (LinearLayout) findViewById(R.id.rate);
        mRateIcon = (ImageView) findViewById(R.id.rate_image);
        mFavoriteIcon = (ImageView) findViewById(R.id.favorite_icon);
        mBeauty = (LinearLayout) findViewById(R.id.beauty);
        mBeautyIcon = (ImageView) findViewById(R.id.beauty_icon);
        mEditIcon = (ImageView) findViewById(R.id.edit_icon);
        mEditIconBg = (FrameLayout) findViewById(R.id.edit_icon_bg);
        mOptions = new BitmapFactory.Options();
        mOptions.inJustDecodeBounds = true;

        if (mImageFromWhere == null) {
            mImageFromWhere = "select_image_from_main";
        }
        // Launches from main reverse the list in place before the adapter sees it, so
        // select_position indexes the reversed order. The stored flag records the origin for the
        // exit handlers later in the session.
        if (mImageFromWhere.equals("select_image_from_main")) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean(IS_SELECT_IMAGE_FROM_GALLERY, false).apply();
            Collections.reverse(mImagePaths);
        } else if (mImageFromWhere.equals("select_image_from_gallery")) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean(IS_SELECT_IMAGE_FROM_GALLERY, true).apply();
        }
        mLinearLayoutManager = new PhotoLinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        if (mRecyclerView == null) {
            mRecyclerView = (SpeedRecyclerView) findViewById(R.id.recyclerview);
        }
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mCardAdapter = new CardAdapter(this, mImagePaths);
        mRecyclerView.setAdapter(mCardAdapter);
        // The starting index is set before attachToRecyclerView so the first layout centres the
        // requested card instead of index 0.
        mCardScaleHelper = new CardScaleHelper();
        // 设置卡片居中
        mCardScaleHelper.setCurrentItemPos(mImageSelectPosition);
        mCardScaleHelper.attachToRecyclerView(mRecyclerView);
        // Hides the list while it jumps to a non-zero starting card; the idle branch of the scroll
        // listener restores the alpha to 1.
        if (mImageSelectPosition != 0) {
            mRecyclerView.setAlpha(0.0f);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The centred card is recomputed only once scrolling has fully stopped.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mRecyclerView != null) {
                        mRecyclerView.setAlpha(1.0f);
                    }
                    // The centred card is derived from the visible range. Range 0..0 gives 0, 0..1
                    // gives 1, a single visible card gives that card, and any wider range gives
                    // first + 1, so range 3..5 gives 4.
                    int first_position = mLinearLayoutManager.findFirstVisibleItemPosition();
                    int last_position = mLinearLayoutManager.findLastVisibleItemPosition();
                    if (first_position == 0 && last_position == 0) {
                        mCardScaleHelper.setCurrentItemPos(0);
                    } else if (first_position == 0 && last_position == 1) {
                        mCardScaleHelper.setCurrentItemPos(1);
                    } else {
                        if (first_position == last_position) {
                            mCardScaleHelper.setCurrentItemPos(last_position);
                        } else {
                            mCardScaleHelper.setCurrentItemPos(first_position + 1);
                        }
                    }
                    // After the index changes, the three icon refreshes also move mFilePath to the
                    // newly centred path.
                    setFavoriteIconState();
                    setBeautyIconState();
                    setEditIconState();
                }
            }
        });
        // The share bar and its buttons are looked up here so initEvent can attach listeners to
        // them.
        mSnackbar = (LinearLayout) findViewById(R.id.my_snackbar);
        mInstagram = (LinearLayout) findViewById(R.id.share_instagram);
        mTwitter = (LinearLayout) findViewById(R.id.share_twitter);
        mWhatsapp = (LinearLayout) findViewById(R.id.share_whatsapp);
        mFackbook = (LinearLayout) findViewById(R.id.share_facebook);
        mLinkedin = (LinearLayout) findViewById(R.id.share_linkedin);
        mShareMore = (LinearLayout) findViewById(R.id.share_more);
        mDownBtn = (LinearLayout) findViewById(R.id.down_btn);
        // Starts the share bar hidden. The short 20 ms slide ends with GONE, so the bar takes no
        // layout space until the share button shows it.
        mSnackbar.setVisibility(View.INVISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mSnackbar, "translationY", 0,
                mSnackbar.getHeight());
        animator.setDuration(20);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mSnackbar.setVisibility(View.GONE);
            }
        });
        mBackToMainIcon.setImageResource(R.drawable.ic_home);
    }

    /**
     * Time of the last accepted toolbar tap, shared by every button. A tap is accepted only when
     * more than 500 ms have passed, so after an accepted tap at 1000 ms a tap on any button at
     * 1300 ms is ignored and one at 1600 ms is accepted.
     */
    private long mClickButtonTime;
    private LinearLayout mTwitter;
    private LinearLayout mWhatsapp;
    private LinearLayout mFackbook;
    private LinearLayout mLinkedin;
    private LinearLayout mInstagram;
    private LinearLayout mShareMore;
    private LinearLayout mDownBtn;
    private LinearLayout mAlbum;
    private LinearLayout mFavorite;
    private LinearLayout mShare;
    private LinearLayout mDelete;
    private LinearLayout mEdit;
    private LinearLayout mDetail;
    /**
     * Gate the per-app share buttons: while a flag is false its button only shows a not-installed
     * toast and does not share.
     */
    private boolean mIsInStalledFb;
    private boolean mIsInStalledInstagram;
    private boolean mIsInStalledTwitter;
    private boolean mIsInStalledWhatsapp;
    private boolean mIsInStalledLinkedin;
    private LinearLayout mRate;
    private ImageView mRateIcon;
    private ImageView mFavoriteIcon;
    private LinearLayout mBeauty;
    private ImageView mBeautyIcon;
    private LinearLayout mBackToMain;
    private SpeedRecyclerView mRecyclerView;
    private RelativeLayout mBackToGallery;
    private LinearLayout mSnackbar;
    private ImageView mBackToMainIcon;
    private ImageView mEditIcon;
    private FrameLayout mEditIconBg;

    /**
     * Attaches every toolbar listener. Each handler starts with the 500 ms guard and, where it
     * needs the current item, reads CardScaleHelper's index and range-checks it against
     * mImagePaths.
     */
    private void initEvent() {
        mBackToGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched from the gallery, this closes the screen and tells the gallery to
                // reload, broadcasting only if something was deleted or favorited since the last
                // resume. Otherwise the production list is opened first and this screen closes
                // behind it.
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    if (PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean(IS_SELECT_IMAGE_FROM_GALLERY, false)) {
                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                                .putBoolean("is_reload_image_from_sdcard", true).apply();
                        if (mIsDeleteImage || mIsSelectFavorite) {
                            LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("reload_image_from_sdcard"));
                        }
                        ShowProductionImageActivity.this.finish();
                        ShowProductionImageActivity.this.overridePendingTransition(0, R.anim.activity_out);
                    } else {
                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                                .putBoolean("is_reload_image_from_sdcard", false).apply();
                        ImageSingleSelectorUtils.openProduction(ShowProductionImageActivity.this, 1, true, 0, mImageFolderPath);
                        ShowProductionImageActivity.this.finish();
                        ShowProductionImageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        mBackToMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    // With the notification preference set, finishing is followed by a request to
                    // start the main screen; in both branches finish_activity is sent before this
                    // screen closes.
                    if (PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean("notification", false)) {
                        LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("finish_activity"));
                        ShowProductionImageActivity.this.finish();
                        ShowProductionImageActivity.this.overridePendingTransition(0, R.anim.activity_out);
                        LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("start_main_activity"));
                    } else {
                        LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("finish_activity"));
                        ShowProductionImageActivity.this.finish();
                        ShowProductionImageActivity.this.overridePendingTransition(0, R.anim.activity_out);
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        // Same exit logic as the back-to-gallery button, including the reload preference and the
        // conditional broadcast.
        mAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    if (PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean(IS_SELECT_IMAGE_FROM_GALLERY, false)) {
                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
                        if (mIsDeleteImage || mIsSelectFavorite) {
                            LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("reload_image_from_sdcard"));
                        }
                        ShowProductionImageActivity.this.finish();
                        ShowProductionImageActivity.this.overridePendingTransition(0, R.anim.activity_out);
                    } else {
                        PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit()
                                .putBoolean("is_reload_image_from_sdcard", false).apply();
                        ImageSingleSelectorUtils.openProduction(ShowProductionImageActivity.this, 1, true, 0, mImageFolderPath);
                        ShowProductionImageActivity.this.finish();
                        ShowProductionImageActivity.this.overridePendingTransition(R.anim.activity_in, 0);
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        mFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    // Toggles the centred item in ImageSingleSelectorUtils.favorites. A path
                    // already in the list is removed; otherwise a new Image with the path, the
                    // MediaStore date added and, for videos, the duration is appended, the icon
                    // turns selected, plays its pulse and a toast confirms.
                    try {
                        Image image = new Image();
                        int position = mCardScaleHelper.getCurrentItemPos();
                        if (position >= 0 && position < mImagePaths.size()) {
                            mFilePath = mImagePaths.get(position);
                            image.setPath(mFilePath);
                            long date_taken = 0;
                            long duration = 0;
                            // Videos are recognised by a ".mp4" substring anywhere in the path;
                            // every other path takes the image branch and gets duration 0.
                            if (mFilePath.contains(".mp4")) {
                                String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED};
                                // Every video row is scanned, and the last row whose DATA equals
                                // the path supplies the date and duration. Without a match both
                                // stay 0 and the favorite is stored with those values.
                                Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                                File f = new File(mFilePath);
                                if (cursor != null) {
                                    while (cursor.moveToNext()) {
                                        String dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                        if (dataPath.equals(f.getPath())) {
                                            date_taken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED));
                                            duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                        }
                                    }
                                    cursor.close();
                                }
                                // The removal loop returns as soon as it finds the path, so the
                                // code after the loop runs only for a path not yet favorited. The
                                // two add branches are identical; an empty list goes straight to
                                // the add.
                                if (ImageSingleSelectorUtils.favorites.size() > 0) {
                                    final int size = ImageSingleSelectorUtils.favorites.size();
                                    for (int i = 0; i < size; i++) {
                                        final String path = ImageSingleSelectorUtils.favorites.get(i).getPath();
                                        if (path.equals(mFilePath)) {
                                            ImageSingleSelectorUtils.favorites.remove(i);
                                            mFavoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                                            mIsSelectFavorite = false;
                                            // This early return also skips the timestamp update at
                                            // the end, so removing a favorite does not start the
                                            // 500 ms lockout.
                                            return;
                                        }
                                    }
                                    image.setTime(date_taken);
                                    image.setDuration(duration);
                                    ImageSingleSelectorUtils.favorites.add(image);
                                    mFavoriteIcon.setImageResource(R.drawable.ic_favorite_select);
                                    mIsSelectFavorite = true;
                                    setFavoriteIconAnim();
                                    Toast.makeText(ShowProductionImageActivity.this, "已添加到我的最爱", Toast.LENGTH_SHORT).show();
                                } else {
                                    image.setTime(date_taken);
                                    image.setDuration(duration);
                                    ImageSingleSelectorUtils.favorites.add(image);
                                    mFavoriteIcon.setImageResource(R.drawable.ic_favorite_select);
                                    mIsSelectFavorite = true;
                                    setFavoriteIconAnim();
                                    Toast.makeText(ShowProductionImageActivity.this, "已添加到我的最爱", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Same lookup against the images table, which only provides
                                // DATE_ADDED.
                                String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
                                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                                File f = new File(mFilePath);
                                if (cursor != null) {
                                    while (cursor.moveToNext()) {
                                        String dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                        if (dataPath.equals(f.getPath())) {
                                            date_taken = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
                                        }
                                    }
                                    cursor.close();
                                }
                                if (ImageSingleSelectorUtils.favorites.size() > 0) {
                                    final int size = ImageSingleSelectorUtils.favorites.size();
                                    for (int i = 0; i < size; i++) {
                                        final String path = ImageSingleSelectorUtils.favorites.get(i).getPath();
                                        if (path.equals(mFilePath)) {
                                            ImageSingleSelectorUtils.favorites.remove(i);
                                            mFavoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                                            mIsSelectFavorite = false;
                                            return;
                                        }
                                    }
                                    image.setTime(date_taken);
                                    image.setDuration(0);
                                    ImageSingleSelectorUtils.favorites.add(image);
                                    mFavoriteIcon.setImageResource(R.drawable.ic_favorite_select);
                                    mIsSelectFavorite = true;
                                    setFavoriteIconAnim();
                                    Toast.makeText(ShowProductionImageActivity.this, "已添加到我的最爱", Toast.LENGTH_SHORT).show();
                                } else {
                                    image.setTime(date_taken);
                                    image.setDuration(0);
                                    ImageSingleSelectorUtils.favorites.add(image);
                                    mFavoriteIcon.setImageResource(R.drawable.ic_favorite_select);
                                    mIsSelectFavorite = true;
                                    setFavoriteIconAnim();
                                    Toast.makeText(ShowProductionImageActivity.this, "已添加到我的最爱", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        mFackbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    // Shares the item in mFilePath with the given package when its installed flag
                    // is set. The four handlers that follow differ only in their flag and package
                    // name.
                    if (mIsInStalledFb) {
                        shareApp("com.facebook.katana");
                    } else {
                        try {
                            Toast.makeText(ShowProductionImageActivity.this, "You have not installed this app", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        mInstagram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    if (mIsInStalledInstagram) {
                        shareApp("com.instagram.android");
                    } else {
                        try {
                            Toast.makeText(ShowProductionImageActivity.this, "You have not installed this app", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        mTwitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    if (mIsInStalledTwitter) {
                        shareApp("com.twitter.android");
                    } else {
                        try {
                            Toast.makeText(ShowProductionImageActivity.this, "You have not installed this app", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        mWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    if (mIsInStalledWhatsapp) {
                        shareApp("com.whatsapp");
                    } else {
                        try {
                            Toast.makeText(ShowProductionImageActivity.this, "You have not installed this app", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        mLinkedin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    if (mIsInStalledLinkedin) {
                        shareApp("com.linkedin.android");
                    } else {
                        try {
                            Toast.makeText(ShowProductionImageActivity.this, "You have not installed this app", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        mShareMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    int position = mCardScaleHelper.getCurrentItemPos();
                    if (position >= 0 && position < mImagePaths.size()) {
                        try {
                            mFilePath = mImagePaths.get(position);
                            if (isImage(mFilePath)) {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                File f = new File(mFilePath);
                                Uri u;
                                // For a missing file no stream is attached, and the chooser still
                                // opens with only the subject and an empty text.
                                if (f.exists() && f.isFile()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        intent.setType("image/*");
                                        u = getImageContentUri(f);
                                        intent.putExtra(Intent.EXTRA_STREAM, u);
                                    } else {
                                        intent.setType("image/*");
                                        u = Uri.fromFile(f);
                                        intent.putExtra(Intent.EXTRA_STREAM, u);
                                    }
                                }
                                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
                                intent.putExtra(Intent.EXTRA_TEXT, "");
                                // NEW_TASK is set on the inner intent; the chooser itself is
                                // started from this activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(Intent.createChooser(intent, getResources().getString(R.string.image_share)));
                            } else {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                File f = new File(mFilePath);
                                Uri u;
                                if (f.exists() && f.isFile()) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        intent.setType("video/*");
                                        u = getVideoContentUri(f);
                                        intent.putExtra(Intent.EXTRA_STREAM, u);
                                    } else {
                                        intent.setType("video/*");
                                        u = Uri.fromFile(f);
                                        intent.putExtra(Intent.EXTRA_STREAM, u);
                                    }
                                }
                                intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
                                intent.putExtra(Intent.EXTRA_TEXT, "");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(Intent.createChooser(intent, getResources().getString(R.string.image_share)));
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            Toast.makeText(ShowProductionImageActivity.this, "错误！", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        // Slides the share bar down over 350 ms and sets it GONE at the end, the same hiding step
        // used by the back key and the dismiss broadcast.
        mDownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mSnackbar, "translationY", 0,
                            mSnackbar.getHeight());
                    animator.setDuration(350);
                    animator.start();
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            mSnackbar.setVisibility(View.GONE);
                        }
                    });
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        // Makes the share bar visible and slides it up from one bar height below to its resting
        // position.
        mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    mSnackbar.setVisibility(View.VISIBLE);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(mSnackbar, "translationY",
                            mSnackbar.getHeight(), 0);
                    animator.setDuration(350);
                    animator.start();
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        // Asks for confirmation, then deletes the centred item from MediaStore and disk and
        // removes it from the list, the favorites and the per-path preference. Deleting the last
        // remaining item closes this screen and reopens the production list.
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    // Captured as final so onPostExecute removes the index the user confirmed,
                    // even if scrolling changes the centred card in the meantime.
                    final int position = mCardScaleHelper.getCurrentItemPos();
                    if (position >= 0 && position < mImagePaths.size()) {
                        mFilePath = mImagePaths.get(position);
                        View view = View.inflate(ShowProductionImageActivity.this, R.layout.dialog_delete_x, null);
                        TextView msg = (TextView) view.findViewById(R.id.delete_msg);
                        TextView cancel = (TextView) view.findViewById(R.id.cancel);
                        TextView delete = (TextView) view.findViewById(R.id.delete);
                        // The prompt text differs for paths containing ".mp4".
                        if (mFilePath.contains(".mp4")) {
                            msg.setText("是否删除视频？");
                        } else {
                            msg.setText("是否删除图片？");
                        }
                        final Dialog dialog = new Dialog(ShowProductionImageActivity.this);
                        dialog.setContentView(view);
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        //将标题分割线去掉
                        int divierId = getResources().getIdentifier("android:id/titleDivider", null, null);
                        View divider = dialog.findViewById(divierId);
                        if (divider != null) {
                            divider.setBackgroundColor(Color.TRANSPARENT);
                        }
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cancelling clears mIsDeleteImage, so a delete done earlier in
                                // this session no longer forces a reload broadcast when the screen
                                // is left.
                                mIsDeleteImage = false;
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                        });
                        delete.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A zero-delay post runs the dismissal and the task start on a
                                // later pass of the main loop, after this click has been handled.
                                dialog.getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                        }
                                        try {
                                            // doInBackground returns true only when the file
                                            // existed and the delete steps ran without throwing;
                                            // onPostExecute updates the list only for true.
                                            AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
                                                @Override
                                                protected void onPreExecute() {
                                                    super.onPreExecute();
                                                }

                                                @Override
                                                protected Boolean doInBackground(Void... voids) {
                                                    try {
                                                        boolean isDelete = false;
                                                        // The file is rebuilt from mFilePath when the task
                                                        // runs, using the field's current value rather than
                                                        // a copy taken when the dialog opened.
                                                        if (mFilePath.contains(".mp4")) {
                                                            mFile = new File(mFilePath);
                                                            if (mFile.exists()) {
                                                                String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA};
                                                                // Rows are scanned until the first one whose DATA
                                                                // equals the path; that row is deleted by _ID. A
                                                                // file with no MediaStore row still goes on to the
                                                                // file deletion below.
                                                                Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                                                                if (cursor != null) {
                                                                    while (cursor.moveToNext()) {
                                                                        String dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                                                        if (dataPath.equals(mFile.getPath())) {
                                                                            String video_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                                                                            getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media._ID + "=" + video_id, null);
                                                                            break;
                                                                        }
                                                                    }
                                                                    cursor.close();
                                                                }
                                                                // The scan is requested before the file is removed.
                                                                // It runs asynchronously once the connection is up,
                                                                // typically after the deletion, so the media index
                                                                // drops the path.
                                                                new ShowProductionImageActivity.MediaScanner(getApplicationContext(), mFile.getPath());
                                                                mFile.delete();
                                                                // Entries stored under this path as the key in
                                                                // default preferences are removed together with the
                                                                // file.
                                                                if (PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getString(mFilePath, null) != null) {
                                                                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().remove(mFilePath).apply();
                                                                }
                                                                isDelete = true;
                                                            } else {
                                                                isDelete = false;
                                                                try {
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                }
                                                            }
                                                        } else {
                                                            // Same steps for images, using the images table.
                                                            mFile = new File(mFilePath);
                                                            if (mFile.exists()) {
                                                                String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
                                                                Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                                                                if (cursor != null) {
                                                                    while (cursor.moveToNext()) {
                                                                        String dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                                                        if (dataPath.equals(mFile.getPath())) {
                                                                            String image_id = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                                                                            getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Images.Media._ID + "=" + image_id, null);
                                                                            break;
                                                                        }
                                                                    }
                                                                    cursor.close();
                                                                }
                                                                new ShowProductionImageActivity.MediaScanner(getApplicationContext(), mFile.getPath());
                                                                mFile.delete();
                                                                if (PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getString(mFilePath, null) != null) {
                                                                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().remove(mFilePath).apply();
                                                                }
                                                                isDelete = true;
                                                            } else {
                                                                isDelete = false;
                                                                try {
                                                                    dialog.dismiss();
                                                                } catch (Exception e) {
                                                                }
                                                            }
                                                        }
                                                        return isDelete;
                                                    } catch (Exception e) {
                                                        return false;
                                                    }
                                                }

                                                @Override
                                                protected void onPostExecute(Boolean isDelete) {
                                                    super.onPostExecute(isDelete);
                                                    try {
                                                        if (isDelete) {
                                                            // With more than one item the list shrinks. Removing
                                                            // the last index needs a rebuild and re-centre; any
                                                            // other index only needs notifyDataSetChanged,
                                                            // because the next item slides into the same index
                                                            // and stays centred.
                                                            if (mImagePaths != null && mImagePaths.size() > 1) {
                                                                // Example: with 5 paths and index 4 deleted, 4 paths
                                                                // remain and the centre moves to index 3 after a 100
                                                                // ms delay. The list is hidden in between only when
                                                                // more than one path is left.
                                                                if (position == mImagePaths.size() - 1) {
                                                                    mImagePaths.remove(position);
                                                                    mCardAdapter.setArrayList(mImagePaths);
                                                                    mCardAdapter.notifyDataSetChanged();
                                                                    mRecyclerView.setAdapter(mCardAdapter);
                                                                    if (mImagePaths.size() > 1) {
                                                                        mRecyclerView.setAlpha(0.0f);
                                                                    }
                                                                    mRecyclerView.postDelayed(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            mCardScaleHelper.setCurrentItemPos(position - 1);
                                                                            mCardScaleHelper.attachToRecyclerView(mRecyclerView);
                                                                            mRecyclerView.setAlpha(1.0f);
                                                                        }
                                                                    }, 100);
                                                                } else {
                                                                    mImagePaths.remove(position);
                                                                    mCardAdapter.setArrayList(mImagePaths);
                                                                    mCardAdapter.notifyDataSetChanged();
                                                                }
                                                            } else {
                                                                // Deleting the only item leaves nothing to show:
                                                                // other screens are told to finish, this one
                                                                // finishes, and the production list is reopened.
                                                                LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("finish_activity"));
                                                                ShowProductionImageActivity.this.finish();
                                                                ImageSingleSelectorUtils.openProduction(ShowProductionImageActivity.this, 1,true,0,mImageFolderPath);
                                                            }
                                                            // Removes the deleted path from favorites at its
                                                            // first match, so onStop no longer persists it, then
                                                            // refreshes the icons for the new centred card.
                                                            mIsDeleteImage = true;
                                                            if (ImageSingleSelectorUtils.favorites.size() > 0) {
                                                                final int size = ImageSingleSelectorUtils.favorites.size();
                                                                for (int i = 0; i < size; i++) {
                                                                    final String path = ImageSingleSelectorUtils.favorites.get(i).getPath();
                                                                    if (path.equals(mFilePath)) {
                                                                        ImageSingleSelectorUtils.favorites.remove(i);
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                            setFavoriteIconState();
                                                            setBeautyIconState();
                                                            setEditIconState();
                                                        }
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            };
                                            task.execute();
                                        } catch (Exception e) {
                                        }
                                    }
                                }, 0);
                            }
                        });
                        // Shown with the same 330 dp width and cancel rules as the rate dialog,
                        // but without a vertical offset.
                        try {
                            dialog.show();
                            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                            p.width = Math.round(DensityUtil.dip2px(ShowProductionImageActivity.this, 330));
                            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            p.gravity = Gravity.CENTER_VERTICAL;
                            dialog.setCancelable(true);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setAttributes(p);
                        } catch (Exception e) {
                        }
                    } else {
                        try {
                            Toast.makeText(ShowProductionImageActivity.this, "错误！", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        // For an image at the centred card, makes sure the output directory exists and stores a
        // new timestamped .jpg path in mEditSaveFilePath, which refreshEditImage later reads. A
        // video returns early and skips the timestamp update.
        mBeauty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    int position = mCardScaleHelper.getCurrentItemPos();
                    if (position >= 0 && position < mImagePaths.size()) {
                        mFilePath = mImagePaths.get(position);
                        if (!isImage(mFilePath)) {
                            return;
                        }
                        String outputdir = getOutputDir();
                        File file = new File(outputdir);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // The file name is IMG_ followed by the yyyyMMdd_HHmmss stamp and .jpg;
                        // refreshEditImage also looks for the same name with .png.
                        File outputFile = new File(file, "IMG_" + simpleDateFormat.format(new Date()) + ".jpg");
                        mEditSaveFilePath = outputFile.getAbsolutePath();
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        // Same output-path preparation as the beauty button, inside a try block that swallows
        // failures such as a directory that cannot be created.
        mEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    try {
                        int position = mCardScaleHelper.getCurrentItemPos();
                        if (position >= 0 && position < mImagePaths.size()) {
                            mFilePath = mImagePaths.get(position);
                            if (!isImage(mFilePath)) {
                                return;
                            }
                            String outputdir = getOutputDir();
                            File file = new File(outputdir);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            File outputFile = new File(file, "IMG_" + simpleDateFormat.format(new Date()) + ".jpg");
                            mEditSaveFilePath = outputFile.getAbsolutePath();
                        }
                    } catch (Exception e) {
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        // Shows a details dialog for the centred item. Videos take their size from a decoded frame
        // and their metadata from the video table; images take their size from a bounds-only
        // decode and their metadata from the images table.
        mDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    int position = mCardScaleHelper.getCurrentItemPos();
                    if (position >= 0 && position < mImagePaths.size()) {
                        mFilePath = mImagePaths.get(position);
                        if (mFilePath.contains(".mp4")) {
                            try {
                                // Width and height come from a frame decoded at the default time.
                                // When no frame is available getFrameAtTime returns null, the next
                                // line throws, and the catch below means no dialog appears.
                                MediaMetadataRetriever media = new MediaMetadataRetriever();
                                media.setDataSource(mFilePath);
                                Bitmap bitmap = media.getFrameAtTime();
                                media.release();
                                mImageWidth = String.valueOf(bitmap.getWidth());
                                mImageHeight = String.valueOf(bitmap.getHeight());
                                bitmap.recycle();

                                String[] projection = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
                                        MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_TAKEN};
                                Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                                File f = new File(mFilePath);
                                mImageTitle = null;
                                mImageTime = null;
                                mImageSize = null;
                                mImageData = null;
                                mVideoDuration = 0;
                                if (cursor != null) {
                                    // All video rows are scanned and the last row whose DATA
                                    // equals the path supplies the values. Without a match the
                                    // fields stay empty.
                                    while (cursor.moveToNext()) {
                                        String dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                        if (dataPath != null && dataPath.equals(f.getPath())) {
                                            mImageTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
                                            mImageTime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                                            mImageSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                                            mVideoDuration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                                            mImageData = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                                        }
                                    }
                                    cursor.close();
                                }
                                View view = View.inflate(ShowProductionImageActivity.this, R.layout.dialog_detail_x, null);
                                //设置控件
                                TextView title = (TextView) view.findViewById(R.id.title);
                                TextView address = (TextView) view.findViewById(R.id.address);
                                address.setVisibility(View.GONE);
                                TextView time = (TextView) view.findViewById(R.id.time);
                                TextView width = (TextView) view.findViewById(R.id.width);
                                TextView height = (TextView) view.findViewById(R.id.height);
                                TextView duration = (TextView) view.findViewById(R.id.duration);
                                duration.setVisibility(View.VISIBLE);
                                TextView size = (TextView) view.findViewById(R.id.size);
                                TextView path = (TextView) view.findViewById(R.id.path);
                                LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
                                // Only the last extension is removed, so clip.final.mp4 becomes
                                // clip.final; a name without a dot is kept whole.
                                if (mImageTitle != null && mImageTitle.contains(".")) {
                                    mImageTitle = mImageTitle.substring(0, mImageTitle.lastIndexOf("."));
                                }
                                title.setText("标题: " + mImageTitle);
                                try {
                                    // DATE_TAKEN is parsed as epoch milliseconds. A null or
                                    // non-numeric value throws and is shown as failure.
                                    time.setText("日期: " + mSimpleDateFormat.format(Long.valueOf(mImageTime)));
                                } catch (Exception e) {
                                    time.setText("日期: failure");
                                }
                                width.setText("宽度: " + mImageWidth);
                                height.setText("高度: " + mImageHeight);
                                // The duration is formatted in UTC: 125000 ms shows as 02:05.
                                duration.setText("时长: " + mVideoDurationFormat.format(new Date(mVideoDuration)));
                                if (mImageSize != null) {
                                    // Sizes over 1024 KB are shown in whole MB, otherwise in whole
                                    // KB, both rounded down. 3,500,000 bytes is 3417 KB, shown as
                                    // 3 MB; 500,000 bytes shows as 488 KB; exactly 1,048,576 bytes
                                    // is 1024 KB and stays in KB.
                                    if ((Long.valueOf(mImageSize) / 1024) > 1024) {
                                        size.setText("大小: " + (Long.valueOf(mImageSize) / 1024 / 1024) + " MB");
                                    } else {
                                        size.setText("大小: " + (Long.valueOf(mImageSize) / 1024) + " KB");
                                    }
                                } else {
                                    size.setText("大小: " + "failure");
                                }
                                path.setText("路径: " + mImageData);
                                final Dialog dialog = new Dialog(ShowProductionImageActivity.this);
                                dialog.setContentView(view);
                                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                //将标题分割线去掉
                                int divierId = getResources().getIdentifier("android:id/titleDivider", null, null);
                                View divider = dialog.findViewById(divierId);
                                if (divider != null) {
                                    divider.setBackgroundColor(Color.TRANSPARENT);
                                }
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                                p.width = Math.round(DensityUtil.dip2px(ShowProductionImageActivity.this, 330));
                                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                p.gravity = Gravity.CENTER_VERTICAL;
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.getWindow().setAttributes(p);
                            } catch (Exception e) {
                            }
                        } else {
                            // The image branch has no surrounding try, so a failure here
                            // propagates out of the click handler instead of being swallowed as in
                            // the video branch.
                            BitmapFactory.decodeFile(mFilePath, mOptions);
                            mImageWidth = String.valueOf(mOptions.outWidth);
                            mImageHeight = String.valueOf(mOptions.outHeight);
                            // Same last-match scan as the video branch, without the width, height
                            // and duration columns.
                            String[] projection = new String[]{MediaStore.Images.Media._ID,MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,MediaStore.Images.Media.DATE_TAKEN};
                            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                            File f = new File(mFilePath);
                            mImageTitle = null;
                            mImageTime = null;
                            mImageSize = null;
                            mImageData = null;
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    String dataPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                    if (dataPath != null && dataPath.equals(f.getPath())) {
                                        mImageTitle = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
                                        mImageTime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN));
                                        mImageSize = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE));
                                        mImageData = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                                    }
                                }
                                cursor.close();
                            }
                            if (mImageTitle != null && mImageTitle.contains(".")) {
                                mImageTitle = mImageTitle.substring(0, mImageTitle.lastIndexOf("."));
                            }

                            View view = View.inflate(ShowProductionImageActivity.this, R.layout.dialog_detail_x, null);
                            //设置控件
                            TextView title = (TextView) view.findViewById(R.id.title);
                            TextView time = (TextView) view.findViewById(R.id.time);
                            TextView address = (TextView) view.findViewById(R.id.address);
                            TextView width = (TextView) view.findViewById(R.id.width);
                            TextView height = (TextView) view.findViewById(R.id.height);
                            TextView duration = (TextView) view.findViewById(R.id.duration);
                            duration.setVisibility(View.GONE);
                            TextView size = (TextView) view.findViewById(R.id.size);
                            TextView path = (TextView) view.findViewById(R.id.path);
                            LinearLayout ok = (LinearLayout) view.findViewById(R.id.ok);
                            title.setText("标题: " + mImageTitle);
                            try {
                                time.setText("日期: " + mSimpleDateFormat.format(Long.valueOf(mImageTime)));
                            } catch (Exception e) {
                                time.setText("日期: failure");
                            }
                            address.setVisibility(View.GONE);
                            width.setText("宽度: " + mImageWidth);
                            height.setText("高度: " + mImageHeight);
                            if (mImageSize != null) {
                                if ((Long.valueOf(mImageSize) / 1024) > 1024) {
                                    size.setText("大小: " + (Long.valueOf(mImageSize) / 1024 / 1024) + " MB");
                                } else {
                                    size.setText("大小: " + (Long.valueOf(mImageSize) / 1024) + " KB");
                                }
                            } else {
                                size.setText("大小: " + "failure");
                            }
                            path.setText("路径: " + mImageData);
                            final Dialog dialog = new Dialog(ShowProductionImageActivity.this);
                            dialog.setContentView(view);
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                            //将标题分割线去掉
                            int divierId = getResources().getIdentifier("android:id/titleDivider", null, null);
                            View divider = dialog.findViewById(divierId);
                            if (divider != null) {
                                divider.setBackgroundColor(Color.TRANSPARENT);
                            }
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            try {
                                dialog.show();
                                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
                                p.width = Math.round(DensityUtil.dip2px(ShowProductionImageActivity.this, 330));
                                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                p.gravity = Gravity.CENTER_VERTICAL;
                                dialog.setCancelable(true);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.getWindow().setAttributes(p);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        try {
                            Toast.makeText(ShowProductionImageActivity.this, "错误！", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
        // The toolbar rate button passes false, so the dialog it opens never sets
        // HAD_GOTO_GOOGLE_PLAY_RATE.
        mRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - mClickButtonTime > 500) {
                    showRateDialog(false);
                    mClickButtonTime = System.currentTimeMillis();
                }
            }
        });
    }

    /**
     * 旋转动画
     */
    private ObjectAnimator mRateIconAnimator;

    /**
     * 分享
     */
    private void shareApp(String packageName) {
        try {
            if (mFilePath != null) {
                if (!isImage(mFilePath)) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    File f = new File(mFilePath);
                    Uri u;
                    if (f.exists() && f.isFile()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.setType("video/*");
                            u = getVideoContentUri(f);
                            intent.putExtra(Intent.EXTRA_STREAM, u);
                        } else {
                            intent.setType("video/*");
                            u = Uri.fromFile(f);
                            intent.putExtra(Intent.EXTRA_STREAM, u);
                        }
                    }
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    // setPackage limits intent resolution to the named package, so the chooser
                    // lists only that app's share targets.
                    intent.setPackage(packageName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.image_share)));
                } else {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    File f = new File(mFilePath);
                    Uri u;
                    if (f.exists() && f.isFile()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.setType("image/*");
                            u = getImageContentUri(f);
                            intent.putExtra(Intent.EXTRA_STREAM, u);
                        } else {
                            intent.setType("image/*");
                            u = Uri.fromFile(f);
                            intent.putExtra(Intent.EXTRA_STREAM, u);
                        }
                    }
                    intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.image_share));
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    intent.setPackage(packageName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(Intent.createChooser(intent, getResources().getString(R.string.image_share)));
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取输出目录
     */
    private String getOutputDir() {
        // Builds the DCIM folder that edited output is written to: the Camera folder on devices
        // from the manufacturer matched by isXiaomiDevice, and Camera X on all others.
        String finalPath;
        if (isXiaomiDevice()) {
            finalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera";
        } else {
            finalPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Camera X";
        }
        return finalPath;
    }

    /**
     * Exact, case-sensitive comparison of Build.MANUFACTURER with a fixed manufacturer string.
     */
    public boolean isXiaomiDevice() {
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * Substring test against the listed extensions, not a suffix test. photo.JPG and scan.jpeg
     * match, but photo.Jpg does not, and a .mp4 whose path happens to contain ".png" would also
     * match.
     */
    private boolean isImage(String path) {
        String[] imagType = new String[]{".jpg", ".png", ".bmp", ".gif", ".JPG", ".PNG", ".BMP", ".GIF", "JPEG", "jpeg"};
        for (String s : imagType) {
            if (path.contains(s)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Output path chosen by the beauty or edit button, or supplied by a video-shoot broadcast.
     * refreshEditImage and refreshVideoShootImage insert it at the front of the list when the file
     * exists.
     */
    private String mEditSaveFilePath;
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On API 24 and later, for one manufacturer (compared case-insensitively), the icon
        // animation is skipped; the branch body is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
        } else {
            // One full turn about the Y axis in seven keyframes 60 degrees apart over 2000 ms,
            // about 333 ms per step, played once on each resume.
            mRateIconAnimator = ObjectAnimator.ofFloat(mRateIcon, "rotationY", 0, 60, 120, 180, 240,
                    300, 360);
            mRateIconAnimator.setDuration(2000);
            mRateIconAnimator.setRepeatCount(0);
            mRateIconAnimator.setRepeatMode(ObjectAnimator.RESTART);
            mRateIconAnimator.start();
        }
        // Runs on every resume so the icons match the centred item after returning from another
        // screen, for example when favorites changed elsewhere.
        setFavoriteIconState();
        setBeautyIconState();
        setEditIconState();
    }

    /**
     * 设置照片最爱图标状态
     */

    public void setFavoriteIconState() {
        // Shows the selected heart when any entry in favorites has exactly the centred path,
        // otherwise the default heart. A null helper or an out-of-range index leaves the icon
        // unchanged.
        if (mCardScaleHelper != null) {
            int position = mCardScaleHelper.getCurrentItemPos();
            if (position >= 0 && position < mImagePaths.size()) {
                mFilePath = mImagePaths.get(position);
                if (ImageSingleSelectorUtils.favorites.size() > 0) {
                    final int size = ImageSingleSelectorUtils.favorites.size();
                    for (int i = 0; i < size; i++) {
                        final String favoritePath = ImageSingleSelectorUtils.favorites.get(i).getPath();
                        if (favoritePath.equals(mFilePath)) {
                            mFavoriteIcon.setImageResource(R.drawable.ic_favorite_select);
                            return;
                        }
                    }
                    mFavoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                } else {
                    mFavoriteIcon.setImageResource(R.drawable.ic_favorite_default);
                }
            }
        }
    }

    /**
     * 设置美容icon状态
     */
    public void setBeautyIconState() {
        // Uses the disabled beauty icon for paths containing ".mp4" and the normal icon otherwise;
        // mFilePath is updated as a side effect.
        if (mCardScaleHelper != null) {
            int position = mCardScaleHelper.getCurrentItemPos();
            if (position >= 0 && position < mImagePaths.size()) {
                mFilePath = mImagePaths.get(position);
                if (mFilePath.contains(".mp4")) {
                    mBeautyIcon.setImageResource(R.drawable.beauty_icon_disabled);
                } else {
                    mBeautyIcon.setImageResource(R.drawable.beauty_icon);
                }
            }
        }
    }

    /**
     * 设置编辑icon状态
     */
    public void setEditIconState() {
        // Same test for the edit icon. Both branches clear the background resource, so only the
        // icon image depends on the path.
        if (mCardScaleHelper != null) {
            int position = mCardScaleHelper.getCurrentItemPos();
            if (position >= 0 && position < mImagePaths.size()) {
                mFilePath = mImagePaths.get(position);
                if (mFilePath.contains(".mp4")) {
                    mEditIcon.setImageResource(R.drawable.unedit_icon);
                    mEditIconBg.setBackgroundResource(0);
                } else {
                    mEditIcon.setImageResource(R.drawable.camera_x_edit_icon);
                    mEditIconBg.setBackgroundResource(0);
                }
            }
        }
    }

    /**
     * 设置照片最爱图标动画
     */
    public void setFavoriteIconAnim() {
        // The icon grows to 1.5 times its size and back on both axes at once over 500 ms.
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator animatorA = ObjectAnimator.ofFloat(mFavoriteIcon, "scaleX", 1, 1.5F, 1);
        ObjectAnimator animatorB = ObjectAnimator.ofFloat(mFavoriteIcon, "scaleY", 1, 1.5F, 1);
        mAnimatorSet.play(animatorA).with(animatorB);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.start();
    }


    /**
     * Clearing both change flags on every pause means each visit to this screen starts with no
     * pending reload reason.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsDeleteImage = false;
        mIsSelectFavorite = false;
    }

    /**
     * Favorites are written out whenever the screen stops, so the table matches memory even if the
     * process is killed later.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Rewrites the whole favorites table from memory on every stop: drop, recreate, insert
            // each entry. When the list is empty the table is left empty.
            if (ImageSingleSelectorUtils.favorites != null) {
                DataBaseHelper helper = DataBaseHelper.getInstance(this);
                SQLiteDatabase database = helper.getWritableDatabase();
                database.execSQL("DROP TABLE IF EXISTS favorite_table");
                // Because favorite_path is the primary key, inserting the same path twice makes
                // the second insert fail; insert reports that by returning -1 rather than
                // throwing.
                database.execSQL("CREATE TABLE favorite_table (favorite_path varchar(20) primary key, favorite_time integer, favorite_duration integer);");
                final int size = ImageSingleSelectorUtils.favorites.size();
                for (int i = 0; i < size; i++) {
                    ContentValues values = new ContentValues();
                    values.put("favorite_path", ImageSingleSelectorUtils.favorites.get(i).getPath());
                    values.put("favorite_time", ImageSingleSelectorUtils.favorites.get(i).getTime());
                    values.put("favorite_duration", ImageSingleSelectorUtils.favorites.get(i).getDuration());
                    database.insert("favorite_table", null, values);
                }
            }
        } catch (SQLException e) {
        } catch (Exception e) {
        }
    }

    /**
     * The receiver is unregistered here and not in onPause, so broadcasts still reach this screen
     * while it is in the background. The rotation animator is cancelled so it stops touching the
     * icon view.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
        if (mRateIconAnimator != null){
            mRateIconAnimator.cancel();
            mRateIconAnimator = null;
        }
    }

    /**
     * The back key first hides a visible share bar. Otherwise it leaves the screen: a gallery
     * launch sets the reload preference and broadcasts only if something changed, while any other
     * launch clears the preference. The key is consumed in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mSnackbar != null && mSnackbar.getVisibility() == View.VISIBLE) {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mSnackbar, "translationY", 0, mSnackbar.getHeight());
                animator.setDuration(400);
                animator.start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mSnackbar.setVisibility(View.GONE);
                    }
                });
            } else {
                if (PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).getBoolean(IS_SELECT_IMAGE_FROM_GALLERY, false)) {
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", true).apply();
                    if (mIsDeleteImage || mIsSelectFavorite) {
                        LocalBroadcastManager.getInstance(ShowProductionImageActivity.this).sendBroadcast(new Intent("reload_image_from_sdcard"));
                    }
                    ShowProductionImageActivity.this.finish();
                    overridePendingTransition(0, R.anim.activity_out);
                } else {
                    PreferenceManager.getDefaultSharedPreferences(ShowProductionImageActivity.this).edit().putBoolean("is_reload_image_from_sdcard", false).apply();
                    ShowProductionImageActivity.this.finish();
                    overridePendingTransition(0, R.anim.activity_out);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the MediaStore content Uri for an image path. A matching row gives
     * images/media/<id>. With no row, an existing file gets a new row holding only its path, and
     * the Uri from that insert is returned. A missing file or any exception gives null.
     */
    public Uri getImageContentUri(File imageFile) {
        try {
            String filePath = imageFile.getAbsolutePath();
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                    new String[]{filePath}, null);

            if (cursor != null && cursor.moveToFirst()) {
                // The id is read as an int and appended to the fixed external images base Uri.
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                Uri baseUri = Uri.parse("content://media/external/images/media");
                cursor.close();
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.Media.DATA, filePath);
                    return getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same lookup as getImageContentUri against the video table, with the video base Uri; null for
     * a missing file or any failure.
     */
    public Uri getVideoContentUri(File imageFile) {
        try {
            String filePath = imageFile.getAbsolutePath();
            Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=? ",
                    new String[]{filePath}, null);

            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                Uri baseUri = Uri.parse("content://media/external/video/media");
                cursor.close();
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                if (imageFile.exists()) {
                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Video.Media.DATA, filePath);
                    return getContentResolver().insert(
                            MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Coming back from the editor inserts the edited file first, then sends
     * FINISH_PRODUCTION_ACTIVITY, which this screen's own receiver handles by finishing, and
     * finish_activity for other screens.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (BACK_FROM_EDIT_CODE == requestCode) {
            refreshEditImage();
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(FINISH_PRODUCTION_ACTIVITY));
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("finish_activity"));
        }
    }

    /**
     * Inserts the edited output at index 0 and re-centres on it. The path is tried as stored and,
     * if absent, with .jpg replaced by .png, so IMG_stamp.jpg falls back to IMG_stamp.png. If
     * neither file exists the list is unchanged, but the reload broadcast is still sent.
     */
    public void refreshEditImage() {
        if (mEditSaveFilePath == null) {
            return;
        }
        mFile = new File(mEditSaveFilePath);
        if (mFile.exists()) {
            mImagePaths.add(0, mEditSaveFilePath);
            mCardAdapter.setArrayList(mImagePaths);
            mCardAdapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(mCardAdapter);
            // The list is hidden, and 100 ms later the helper is re-attached with index 0 and the
            // list shown again, which hides the jump to the new first card.
            mRecyclerView.setAlpha(0.0f);
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCardScaleHelper.setCurrentItemPos(0);
                    mCardScaleHelper.attachToRecyclerView(mRecyclerView);
                    mRecyclerView.setAlpha(1.0f);
                }
            }, 100);
        } else {
            // replace changes every occurrence of .jpg in the path, including any in directory
            // names.
            mEditSaveFilePath = mEditSaveFilePath.replace(".jpg", ".png");
            mFile = new File(mEditSaveFilePath);
            if (mFile.exists()) {
                mImagePaths.add(0, mEditSaveFilePath);
                mCardAdapter.setArrayList(mImagePaths);
                mCardAdapter.notifyDataSetChanged();
                mRecyclerView.setAdapter(mCardAdapter);
                mRecyclerView.setAlpha(0.0f);
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCardScaleHelper.setCurrentItemPos(0);
                        mCardScaleHelper.attachToRecyclerView(mRecyclerView);
                        mRecyclerView.setAlpha(1.0f);
                    }
                }, 100);
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("reload_image_from_sdcard"));
    }
    /**
     * Same insertion as refreshEditImage, but for a path delivered by broadcast. The path is
     * stored in mEditSaveFilePath first, so a later editor result would use this path too; null
     * returns before anything else.
     */
    public void refreshVideoShootImage(String path){
        mEditSaveFilePath = path;
        if (mEditSaveFilePath == null) {
            return;
        }
        mFile = new File(mEditSaveFilePath);
        if (mFile.exists()) {
            mImagePaths.add(0, mEditSaveFilePath);
            mCardAdapter.setArrayList(mImagePaths);
            mCardAdapter.notifyDataSetChanged();
            mRecyclerView.setAdapter(mCardAdapter);
            mRecyclerView.setAlpha(0.0f);
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCardScaleHelper.setCurrentItemPos(0);
                    mCardScaleHelper.attachToRecyclerView(mRecyclerView);
                    mRecyclerView.setAlpha(1.0f);
                }
            }, 100);
        } else {
            mEditSaveFilePath = mEditSaveFilePath.replace(".jpg", ".png");
            mFile = new File(mEditSaveFilePath);
            if (mFile.exists()) {
                mImagePaths.add(0, mEditSaveFilePath);
                mCardAdapter.setArrayList(mImagePaths);
                mCardAdapter.notifyDataSetChanged();
                mRecyclerView.setAdapter(mCardAdapter);
                mRecyclerView.setAlpha(0.0f);
                mRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCardScaleHelper.setCurrentItemPos(0);
                        mCardScaleHelper.attachToRecyclerView(mRecyclerView);
                        mRecyclerView.setAlpha(1.0f);
                    }
                }, 100);
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("reload_image_from_sdcard"));
    }
    /**
     * 检查用户手机国家码
     */
    private void checkPhoneCountryCode() {
        // Prefers the network country, upper-cased, so fr becomes FR. When the network reports an
        // empty code, for example with no service, the default locale's country is used instead.
        String code = Locale.getDefault().getCountry();
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryCodeIso = telephonyManager.getNetworkCountryIso();
        String sim_code = simCountryCodeIso.toUpperCase();
        if (sim_code != null && sim_code.length() > 0) {
            sCountryCode = sim_code;
        } else
            sCountryCode = code;
    }

    // 媒体扫描器
    private static class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {

        /**
         * Single-use MediaScannerConnection client: the constructor connects,
         * onMediaScannerConnected scans the one stored path, and onScanCompleted disconnects.
         */
        private String mFilePath;
        private MediaScannerConnection mMediaScannerConnection;

        /**
         * The connection is given the application context by its only caller, so a scan can
         * outlive the activity. The scan itself starts only after the asynchronous connect
         * completes.
         */
        public MediaScanner(Context context, String path) {
            mFilePath = path;
            mMediaScannerConnection = new MediaScannerConnection(context, this);
            // 连接
            mMediaScannerConnection.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            try {
                // A null MIME type lets the scanner infer the type from the file extension.
                // Failures are swallowed, and the connection then stays open because
                // onScanCompleted does not run.
                mMediaScannerConnection.scanFile(mFilePath, null);
            } catch (Exception e) {
            }
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            // Disconnecting once the scan finishes releases the service binding.
            mMediaScannerConnection.disconnect();
        }
    }

}
