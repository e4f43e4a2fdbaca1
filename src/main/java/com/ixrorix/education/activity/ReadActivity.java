/*
 * Runs a textbook page reader. It lists the numbered page folders under a book directory, shows
 * their pic.jpg images in a NewImageView, and maps taps onto sentence boxes from each page's
 * XY.txt. A tap plays that sentence's mp3 and draws highlight, translation, rectangle and number
 * overlays. Normal, sequence and replay modes share one MediaPlayer: its completion listener
 * starts SequenceThread or ReplayThread, and these post handler messages that play the next
 * sentence (1) or turn the page (4). Box coordinates are page fractions scaled by rewidth and
 * reheight, which arrive from the image view through an EventBus SettingBean before any overlay
 * can be placed. The UI thread, the handler and the worker threads all read and write shared
 * fields such as nowpage, currentPlay, locations, scale and scrollY.
 */
package com.ixrorix.education.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.xujiaji.happybubble.BubbleDialog;
import com.ixrorix.education.R;
import com.ixrorix.education.adapter.PageAdapter;
import com.ixrorix.education.adapter.UnitAdapter;
import com.ixrorix.education.bean.ExtendBean;
import com.ixrorix.education.bean.SettingBean;
import com.ixrorix.education.bean.UnitBean;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.utils.FileUtils;
import com.ixrorix.education.utils.SharedPreferencesUtils;
import com.ixrorix.education.view.DrawNumberView;
import com.ixrorix.education.view.DrawRectSingle;
import com.ixrorix.education.view.DrawTextView;
import com.ixrorix.education.view.DrawView;
import com.ixrorix.education.view.MyBubbleDialog;
import com.ixrorix.education.view.MySeekBar;
import com.ixrorix.education.view.NewImageView;
import com.ixrorix.education.view.ReadGuideView;
import com.ixrorix.education.view.RecordBubble;
import com.ixrorix.math.api.Api;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ReadActivity extends BaseActivity implements View.OnTouchListener, View.OnClickListener {

    /**
     * Static, so onCreate resets both to 1 for each new instance. Every coordinate routine
     * branches on scale: 1 means the page fits the view, 1 to 2 means a portrait pinch zoom, and
     * below 1 is the landscape zoom-out that can go as low as heightPixels / drawbleHeight.
     */
    public static float preScale = 1;
    public static float scale = 1;
    public static boolean isLandscape;
    /**
     * Values for MODE. Normal plays only the tapped sentence, replay loops a range chosen by two
     * taps, and sequence plays every sentence in page order.
     */
    private final int MODE_NORMAL = 0;
    private final int MODE_REPLAY = 1;
    private final int MODE_SEQUENCE = 2;
    DisplayMetrics outMetrics;
    /**
     * Rendered page size in pixels, set by setSetting. While rewidth is still 0 the replay and
     * sequence buttons return early, because every box position would collapse to zero.
     */
    public static int reheight;
    public static int rewidth;
    /**
     * Speed slider value, mapped in playMp: 0 gives 0.5x, 25 gives 0.75x, 50 gives 1x, 75 gives
     * 1.25x, and any other value gives 1.5x.
     */
    private float speedV;
    private RelativeLayout root;
    private NewImageView img;
    private LinearLayout normallayout, sequence, follow;
    private LinearLayout bottom_menu;
    private ImageView closeInform;
    private TextView pageall, pagenow;
    private RelativeLayout replayInform;
    private TextView inform, readPauseInform;
    private LinearLayout menu, play, menuNoList;
    private MySeekBar mySeekBar;
    private RelativeLayout controller;
    private int MODE = MODE_NORMAL;
    private ImageView back;
    private RecyclerView pageView, unitView;
    private PageAdapter pageAdapter;
    private DrawerLayout drawerLayout;
    private LinearLayout rl_left;
    /**
     * Paths of pages whose pic.jpg exists, used by PageAdapter and as the page total shown in
     * pageall. It can be shorter than pageList when some images are missing.
     */
    private ArrayList<String> imgUrl = new ArrayList<>();
    private ImageView close_controller, pause;
    /**
     * Page folder numbers sorted ascending. nowpage indexes this list and the stored number builds
     * file paths. Example: folders 3, 5 and 7 with nowpage 1 read path/5/XY.txt.
     */
    private List<Integer> pageList = new ArrayList<>();
    private String book_id;
    /**
     * Translation lines from Char.txt, indexed like locations and currentPlay. A line of "-" is
     * skipped by drawTextView.
     */
    private ArrayList<String> chinese = new ArrayList<>();
    private MediaPlayer mediaPlayer = new MediaPlayer();
    private String path;
    private ImageView setting;
    private boolean show_cn;
    private boolean show_rect;
    private List<UnitBean> unitBeans = new ArrayList<>();
    private ImageView menu_close;
    /**
     * True while a chosen replay range is playing. It blocks taps in onTouch and the touch-point
     * listener, and it keeps the page from being scrolled.
     */
    private boolean isRePlay = false;
    /**
     * Follow-reading options set by the record bubble. isPauseForRead makes the stepping threads
     * wait one sentence length, and record makes the completion listener capture the learner after
     * each sentence.
     */
    private boolean isPauseForRead;
    private boolean record;
    ObjectAnimator figureAnimator;
    /**
     * One row per sentence box with four fraction strings (left, top, right, bottom) for the
     * current page. getLocations replaces it on every page change, and it is an empty array when
     * the page has no boxes.
     */
    private String[][] locations;
    private ImageView firstFunImg, secondFunImg, thirdFunImg;
    private TextView firstFunText, secondFunText, thirdFunText;
    /**
     * Set once a learner recording has been played back. The next completion then deletes the file
     * and advances instead of recording again.
     */
    boolean alreadRecord = false;
    boolean isFirstEntry = false;
    /**
     * True while the first-use guide covers the page. Only a tap inside the first box is then
     * accepted, and the mode buttons and settings are ignored.
     */
    boolean touchForbid = false;
    ExtendBean extendBean;
    String extendPicPath;
    String extendVidPath = "";

    Dialog alertDialog;
    DrawView drawView;
    DrawTextView drawTextView;
    DrawRectSingle drawRectSingle;
    DrawNumberView drawNumberView;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(Message msg) {
            // Sent by setSetting after rewidth and reheight change. Every overlay that depends on
            // the rendered size is rebuilt here.
            if (msg.what == 2) {
                if (show_rect && !isRePlay) {
                    img.setShowRect(true);
                    if (bottom_menu.getVisibility() == View.VISIBLE)
                        bottom_menu.bringToFront();
                } else img.setShowRect(false);

                // Restores the highlight and translation when sequence or replay was playing
                // during the resize.
                if (isPlaySequenceNow && locations.length != 0) {
                    drawView();
                    if (show_cn && chinese.size() != 0) {
                        drawTextView(chinese.get(currentPlay));
                    }
                }
                if (isRePlay) drawSingle();
                // While the user is choosing the end point of a replay on the start page, the
                // single numbered start box is redrawn.
                if (MODE == MODE_REPLAY && isSecond && nowpage == first_point_page)
                    drawNumber();
                // In guide mode the spotlight is drawn over the first box. Otherwise any guide is
                // hidden and pinch scaling and image touches are enabled.
                if (touchForbid) {
                    firstEntry();
                } else {
                    guideLayout.setVisibility(View.GONE);
                    guidefigure.setVisibility(View.GONE);
                    guideText.setVisibility(View.GONE);
                    scaleAble = true;
                    img.setTouchAble(true);
                }
            } else if (msg.what == 3) {
                readPauseInform.setText("正在播放录音......");
            } else if (msg.what == 4) {
                // Marks the jump as automatic, so that onSelect keeps sequence playback going on
                // the new page.
                autoTransPage = true;
                img.jump(nowpage);
            } else if (msg.what == 1) {
                // Fills left, top, right and bottom for the sentence about to play, which the
                // landscape visibility check below reads.
                setPosition(currentPlay, rewidth, reheight);

                if (isPlaySequenceNow) {
                    if (isPauseForRead && readPauseInform.getVisibility() == View.VISIBLE)
                        readPauseInform.setVisibility(View.GONE);
                    if (MODE == MODE_SEQUENCE)
                        Glide.with(ReadActivity.this).load(R.drawable.pause).into(pause);
                    // In landscape the page can be taller than the screen. If the box leaves the
                    // visible window, the image is centered on it; with translation shown the box
                    // counts as one box height taller. Example: heightPixels 1080, top 1500 and
                    // bottom 1600 give centerY 1550, so the image moves to y -1010 and scrollY
                    // becomes 1010.
                    if (isLandscape) {
                        float realbottom = bottom;
                        if (show_cn) realbottom = bottom + (bottom - top);
                        if (top < scrollY || realbottom > (scrollY + outMetrics.heightPixels)
                                || left < img.getTransX() || right > img.getTransX() + outMetrics.widthPixels) {
                            int centerY = (int) (bottom - (bottom - top) / 2);
                            int centerX = (int) (right - (right - left) / 2);
                            img.setTranslation(-(centerX - outMetrics.widthPixels / 2), -(centerY - outMetrics.heightPixels / 2));
                            // scrollY mirrors the image's vertical offset, and the number and rect
                            // overlays take it so they draw at the same offset.
                            scrollY = -((int) img.getTransY());
                            if (drawNumberView != null)
                                drawNumberView.setScroll(scrollY, false);
                            if (drawRectSingle != null)
                                drawRectSingle.setScroll(scrollY, false);
                        }
                    }
                    // Audio files are numbered from 1, so currentPlay 0 on folder 5 plays
                    // path/5/1.mp3.
                    playMp(path + File.separator + pageList.get(nowpage) + File.separator + (currentPlay + 1) + ".mp3", 0);
                    drawView();
                    if (show_cn && chinese.size() != 0) {
                        drawTextView(chinese.get(currentPlay));
                    }
                }
            } else if (msg.what == 5) {
                // Sent after the second replay tap. Kind 1 moves to the first point and rebuilds
                // the overlays.
                startReplay(first_point_lo, first_point_page, 1);
            }
            return false;
        }
    });

    List<String> extendVideoList = new ArrayList<>();
    List<String> positionList = new ArrayList<>();
    List<String> chapterList = new ArrayList<>();
    int function = 0;


    List<String> extendPicList = new ArrayList<>();

    List<Bitmap> bitmaps = new ArrayList<>();
    List<Bitmap> extendBitmap = new ArrayList<>();

    ImageView guidefigure;
    FrameLayout guideLayout;
    LinearLayout guideText;

    private static final String TAG = "ReadActivity";
    String[][] newlo;

    /**
     * Reads the current orientation and screen size, goes fullscreen, then loads the book data and
     * builds the views. getData has to come first because getView hands pageList, bitmaps and
     * nowpage to the image view.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_read);
        // The static zoom would otherwise keep the value from an earlier reader instance.
        preScale = 1;
        scale = 1;
        Configuration mConfiguration = this.getResources().getConfiguration();
        int ori = mConfiguration.orientation;

        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        }

        outMetrics = new DisplayMetrics();
        // Real metrics include the whole panel, which matches the fullscreen flag and, from API
        // 28, drawing into the short-edge cutout.
        getWindowManager().getDefaultDisplay().getRealMetrics(outMetrics);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(layoutParams);
        }
        getData();
        getView();
        EventBus.getDefault().register(this);

        // A path containing 数学 relabels the three function buttons, which onClick then routes to
        // mind-map, explanation and video extensions.
        if (path.contains("数学")) {

            firstFunText.setText("思维导图");
            Glide.with(this).load(R.drawable.ic_function_note).into(firstFunImg);
            secondFunText.setText("本页讲解");
            thirdFunText.setText("同步视频");
            Glide.with(this).load(R.drawable.ic_function_novel).into(thirdFunImg);
        }
    }

    /**
     * Spotlights the first sentence box. The fractions are scaled to rendered pixels, shifted by
     * the image's horizontal translation, and moved down by the top bar height plus half the
     * letterbox gap. Example: rewidth 1000 and fraction 0.1 give l 100 plus transX. A dimmed
     * background with a hole over the box is then drawn, and a pointer figure is animated along
     * the box.
     */
    private void firstEntry() {
        img.setTouchAble(false);
        if (locations.length != 0) {
            float l = Float.parseFloat(locations[0][0]) * rewidth;
            float t = Float.parseFloat(locations[0][1]) * reheight;
            float r = Float.parseFloat(locations[0][2]) * rewidth;
            float b = Float.parseFloat(locations[0][3]) * reheight;
            l = l + img.getTransX();
            r = r + img.getTransX();
            t = normallayout.getHeight() + t + (img.getHeight() - reheight) / 2f;
            b = normallayout.getHeight() + b + (img.getHeight() - reheight) / 2f;
            guideLayout.setVisibility(View.VISIBLE);
            guideLayout.setBackground(new ReadGuideView(new ColorDrawable(0xb2000000), l, t, r, b, 8, 8));
            guideText.setVisibility(View.VISIBLE);
            guidefigure.setVisibility(View.VISIBLE);
            guidefigure.setX(l);
            guidefigure.setY(b - 20);
            // Slides the figure from just left of the box to its right edge and back every 4
            // seconds, endlessly, until readSingleTap ends the animator when the guide is
            // dismissed.
            figureAnimator = ObjectAnimator.ofFloat(guidefigure,
                    "translationX",
                    l - 20, r - guidefigure.getWidth(), l - 20);
            figureAnimator.setDuration(4000);
            //无限循环
            figureAnimator.setRepeatCount(ValueAnimator.INFINITE);
            figureAnimator.start();
        }
    }

    /**
     * Called by the completion listener after a sentence when recording is on. It shows the
     * prompt, starts the microphone, and lets RecordThread stop and play back the take.
     */
    private void recordAFread() {
        readPauseInform.setText("录音中，请朗读......");
        readPauseInform.setVisibility(View.VISIBLE);
        readPauseInform.bringToFront();
        startRecord();
        RecordThread recordThread = new RecordThread();
        recordThread.start();
    }


    /**
     * Fetches extension entries for book_id on the io scheduler, delivers them on the main thread,
     * and drops the result once the activity is destroyed. An empty list hides the play button for
     * 数学 books. Otherwise a worker thread copies each entry onto the pageList index whose folder
     * number equals the entry's page.
     */
    private void getExtend() {

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.1:8003/")
                .client(Api.newJsonClient(this))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        BookInterface bookInterface = retrofit.create(BookInterface.class);
        bookInterface.getExtend("v1/new-diandu-zhishizongjie", book_id)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(extendBean1 -> {
                    extendBean = extendBean1;
                    if (extendBean1.getData().size() == 0) {
                        if (path.contains("数学")) play.setVisibility(View.GONE);
                    } else {
                        new Thread(() -> {

                            // The set(j) calls rely on setDate having filled the four extension
                            // lists with one "" per page, so each index already exists.
                            for (int i = 0; i < extendBean.getData().size(); i++) {
                                // Entries with an empty mind-map path leave that page's mind-map,
                                // position and chapter slots empty. The video check below is
                                // separate, so a page can have a video without a mind map.
                                if (!extendBean.getData().get(i).getMind_path().equals("")) {
                                    for (int j = 0; j < pageList.size(); j++) {
                                        if (pageList.get(j) == Integer.parseInt(extendBean.getData().get(i).getPage())) {
                                            extendPicList.set(j, extendBean.getData().get(i).getMind_path());
                                            positionList.set(j, extendBean.getData().get(i).getMind_position());
                                            chapterList.set(j, extendBean.getData().get(i).getChapter_path());
                                        }
                                    }
                                }
                                if (!extendBean.getData().get(i).getVideo().equals(""))
                                    for (int j = 0; j < pageList.size(); j++) {
                                        if (pageList.get(j) == Integer.parseInt(extendBean.getData().get(
                                                i).getPage()))
                                            extendVideoList.set(j, extendBean.getData().get(i).getVideo());

                                    }
                                // Grays the video button when the page shown now has no video.
                                if (extendVideoList.get(nowpage).equals(""))
                                    if (path.contains("数学"))
                                        runOnUiThread(() -> Glide.with(ReadActivity.this).load(R.drawable.ic_function_novel_gray).into(thirdFunImg));

                            }
                            // The background looper is created only after the lists are filled.
                            // onDestroy quits it.
                            handlerThread = new HandlerThread("getpicthread");
                            handlerThread.start();
                            mhandler = new Handler(handlerThread.getLooper());
                        }).start();
                    }

                }, Throwable::printStackTrace);
    }


    private void getExtendBitmap(int page) {
    }

    /**
     * Playback speed last applied. The stepping threads divide the sentence duration by it to size
     * the follow-reading pause.
     */
    float playSpeed;

    /**
     * PlaybackParams exists only from API 23, so older devices keep normal audio speed while
     * playSpeed still records the requested value.
     */
    private void setPlayerSpeed(float speed) {
        playSpeed = speed;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
            playbackParams.setSpeed(speed);
            mediaPlayer.setPlaybackParams(playbackParams);
        }
    }

    /**
     * Reads the book folder, mode and id from the intent. Function 0 lists every numeric folder
     * and then reads the unit list through FileUtils with the first page number. Otherwise the
     * unit list is parsed first, because setDate's function 1 branch keeps only folders named in
     * it, and the reader opens at the given page.
     */
    private void getData() {
        path = getIntent().getStringExtra("path");
        function = getIntent().getIntExtra("function", 0);
        book_id = getIntent().getStringExtra("id");
        if (function == 0) {
            setDate();
            unitBeans = FileUtils.getDirList(path + File.separator + "DirList.txt", pageList.get(0));
        } else {
            nowpage = getIntent().getIntExtra("page", 0);
            unitBeans = readDirList();
            setDate();
        }
        getExtend();


        // Loads the starting page's boxes and translations so that the first setSetting can draw
        // overlays at once.
        getLocations(path + File.separator + pageList.get(nowpage) + "/XY.txt");
        chinese = FileUtils.getChineseVer(path + File.separator + pageList.get(nowpage) + "/Char.txt");
        show_cn = SharedPreferencesUtils.getBoolean(this, "show_cn", true);
        show_rect = SharedPreferencesUtils.getBoolean(this, "show_rect", true);
        speedV = SharedPreferencesUtils.getFloat(this, "speed");
        // 0 is landscape, 1 portrait and anything else auto, matching oris and setOrientations.
        // The default 2 leaves rotation free.
        orientations = SharedPreferencesUtils.getInt(this, "orientation", 2);
        setOrientations(orientations);
        isFirstEntry = SharedPreferencesUtils.getBoolean(this, "isFirstEntry", true);
        // On first use, when the starting page has sentences, the screen is forced to portrait and
        // touches are locked until the guide tap.
        if (isFirstEntry && locations.length != 0) {
            touchForbid = true;
            setOrientations(1);
        }
    }

    /**
     * Parses DirList.txt into unit entries. Lines containing '#' or '///' are skipped,
     * "page//title" becomes rank 2 and "page/title" becomes rank 1. The title is kept only when
     * the split yields exactly two parts. Example: "12/Unit 1" gives rank 1, page 12; "15//Lesson"
     * gives rank 2, page 15. A page that does not parse as a number ends the read with the entries
     * collected so far.
     */
    private List<UnitBean> readDirList() {
        String regEx = "[#]";
        Pattern pattern = Pattern.compile(regEx);
        List<UnitBean> units = new ArrayList<>();
        File file = new File(path + File.separator + "DirList.txt");
        if (file.isFile()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    Matcher matcher = pattern.matcher(line);
                    if (matcher.find())
                        continue;
                    UnitBean unitBean = new UnitBean();
                    // '//' must be tested before '/', since every "//" line also contains "/".
                    if (line.contains("///")) continue;
                    else if (line.contains("//")) {
                        String[] strings = line.split("//");
                        unitBean.setUnit("");
                        if (strings.length == 2)
                            unitBean.setUnit(strings[1]);
                        unitBean.setRank(2);
                        unitBean.setPage(Integer.parseInt(strings[0]));
                        units.add(unitBean);
                    } else if (line.contains("/")) {
                        String[] strings = line.split("/");
                        unitBean.setUnit("");
                        if (strings.length == 2)
                            unitBean.setUnit(strings[1]);
                        unitBean.setRank(1);
                        unitBean.setPage(Integer.parseInt(strings[0]));
                        units.add(unitBean);
                    }
                }
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return units;
    }

    /**
     * Builds pageList from folders whose names are all digits, then loads page bitmaps. Each kept
     * page appends "" to the four extension lists so that their indices stay aligned with
     * pageList. Function 1 keeps only folders that match a unit entry's page.
     */
    private void setDate() {
        Pattern pattern = Pattern.compile("[0-9]*");
        File file = new File(path);

        File[] files = file.listFiles();
        if (files == null)
            return;
        if (function == 1) {
            for (int i = 0; i < files.length; i++) {
                Matcher matcher = pattern.matcher(files[i].getName());
                boolean isNum = matcher.matches();
                if (isNum) {
                    for (int j = 0; j < unitBeans.size(); j++) {
                        if (files[i].getName().equals(String.valueOf(unitBeans.get(j).getPage()))) {
                            pageList.add(Integer.parseInt(files[i].getName()));
                            extendPicList.add("");
                            extendVideoList.add("");
                            positionList.add("");
                            chapterList.add("");
                            // Stops at the first matching unit, so a folder listed by several
                            // units is added once.
                            break; //防止有多个
                        }
                    }
                }
            }
        } else {
            for (int i = 0; i < files.length; i++) {
                Matcher matcher = pattern.matcher(files[i].getName());
                boolean isNum = matcher.matches();
                if (isNum) {
                    pageList.add(Integer.parseInt(files[i].getName()));
                    extendPicList.add("");
                    extendVideoList.add("");
                    positionList.add("");
                    chapterList.add("");
                }
            }
        }
        // Orders folders numerically, so folder 10 comes after 9 and not after 1.
        Collections.sort(pageList, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                return lhs > rhs ? 1 : -1;
            }
        });

        // Function 1 decodes pages up to nowpage on this thread, so the image view already holds
        // the opening page when getView runs. The rest load in the background.
        if (function == 1) {
            for (int i = 0; i <= nowpage; i++) {
                String url = path + File.separator + pageList.get(i) + File.separator + "pic.jpg";
                Bitmap bitmap = BitmapFactory.decodeFile(url);
                // A failed decode still adds null, which keeps bitmaps index-aligned with
                // pageList, while imgUrl gets only files that exist.
                bitmaps.add(bitmap);
                if (new File(url).isFile()) {
                    imgUrl.add(url);
                }
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = nowpage + 1; i < pageList.size(); i++) {
                        String url = path + File.separator + pageList.get(i) + File.separator + "pic.jpg";
                        Bitmap bitmap = BitmapFactory.decodeFile(url);
                        boolean isFile = new File(url).isFile();
                        // Each page is appended on the UI thread in order, and the total is
                        // refreshed as pages arrive.
                        runOnUiThread(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                bitmaps.add(bitmap);
                                if (isFile) {
                                    imgUrl.add(url);
                                }
                                pageall.setText("/" + imgUrl.size());
                            }
                        });
                    }
                }
            }).start();

            // Renumbers unit pages to display positions starting at 1, so that the unit list can
            // jump to getPage() - 1. An entry whose page is at least the counter takes the
            // counter, and later rank-2 entries sharing its old page, up to the next rank-1 entry,
            // take it too. Example: (rank 1, p5), (rank 2, p5), (rank 1, p9) becomes 1, 1, 2.
            int page = 1;
            for (int i = 0; i < unitBeans.size(); i++) {
                if (unitBeans.get(i).getPage() >= page) {
                    //   图片对齐
                    for (int j = i + 1; j < unitBeans.size(); j++) {
                        if (unitBeans.get(j).getRank() == 1) {
                            break;
                        }
                        if (unitBeans.get(j).getPage() == unitBeans.get(i).getPage()) {
                            unitBeans.get(j).setPage(page);
                        }
                    }
                    unitBeans.get(i).setPage(page);
                    page++;
                }
            }

        } else {
            // For function 0, every page loads in the background, so bitmaps starts empty and the
            // image view receives pages as they arrive.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < pageList.size(); i++) {
                        String url = path + File.separator + pageList.get(i) + File.separator + "pic.jpg";
                        Bitmap bitmap = BitmapFactory.decodeFile(url);
                        boolean isFile = new File(url).isFile();
                        runOnUiThread(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                bitmaps.add(bitmap);
                                if (isFile) {
                                    imgUrl.add(url);
                                }
                                pageall.setText("/" + imgUrl.size());
                            }
                        });
                    }
                }
            }).start();
        }

    }

    /**
     * Index of the shown page in pageList. The handler, onSelect and both stepping threads change
     * it.
     */
    int nowpage;

    /**
     * Finds and wires the views. The image view's callbacks drive paging, scrolling and zoom of
     * the overlays; the list adapters jump pages; and the completion listener chains sentence
     * playback.
     */
    @SuppressLint({"SetTextI18n", "ClickableViewAccessibility", "UseCompatLoadingForDrawables"})
    private void getView() {
        img = findViewById(R.id.image);
        img.setPath(path);
        img.setBitmaps(pageList, bitmaps, nowpage);
        // Called when the image view settles on a new page. It clears overlays, resets zoom and
        // scroll state, loads the page's boxes and text, and decides whether playback continues.
        img.setOnPageSelectLister(new NewImageView.onPageSelectLister() {
            @Override
            public void onSelect(int position) {
                clearView();

                if (path.contains("数学")) {
                    if (extendVideoList.get(position).equals(""))

                        Glide.with(ReadActivity.this).load(R.drawable.ic_function_novel_gray).into(thirdFunImg);


                    else

                        Glide.with(ReadActivity.this).load(R.drawable.ic_function_novel).into(thirdFunImg);

                }

                show_Text = false;
                show_v = false;
                img.setTranslation(0, 0);
                if (isLandscape) {
                    mySeekBar.setProgress(100);
                } else {
                    // Portrait zoom falls back to 1 unless an earlier zoom above 1 is recorded in
                    // preScale.
                    if (preScale <= 1) {
                        scale = 1;
                    }
                }
                scaleAble = false;
                nowpage = position;
                scrollY = 0;
                pagenow.setText(position + 1 + "");
                pageall.setText("/" + imgUrl.size());
                pageAdapter.setItemBackground(position);
                pageAdapter.notifyDataSetChanged();
                pageView.smoothScrollToPosition(position);
                String xyurl = path + File.separator + pageList.get(nowpage) + "/XY.txt";
                chinese = FileUtils.getChineseVer(path + File.separator + pageList.get(nowpage) + "/Char.txt");
                getLocations(xyurl);
                // The guide lock applies on any page with boxes while the first-entry flag is
                // still set.
                if (isFirstEntry && locations.length != 0) {
                    touchForbid = true;
                } else touchForbid = false;

                // When replay crosses onto a later page, numbering continues. Example: 4 boxes
                // numbered from 0 on the previous page make this page start at 4.
                if (MODE == MODE_REPLAY && isRePlay && nowpage != first_point_page)
                    number = newloLength + number;
                // Sequence mode restarts the new page at sentence 0. Playback resumes only when
                // the page change came from message 4; a manual turn leaves it paused with the
                // play icon.
                if (MODE == MODE_SEQUENCE) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                    currentPlay = 0;
                    isPlaySequenceNow = false;
                    Glide.with(ReadActivity.this).load(R.drawable.play).into(pause);
                    if (autoTransPage) {
                        isPlaySequenceNow = true;
                    }
                } else if (MODE != MODE_SEQUENCE && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // Continuing playback on a page with boxes plays it through message 1. A page
                // without boxes is skipped after one second if no audio is playing. On the last
                // page an end toast shows instead.
                if (isPlaySequenceNow && !isFirstEntry) {
                    if (locations.length != 0)
                        handler.sendEmptyMessage(1);
                    else if (nowpage != pageList.size() - 1) {
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if (!mediaPlayer.isPlaying()) {
                                    nowpage++;
                                    Message message = new Message();
                                    message.what = 4;
                                    message.obj = true;
                                    handler.sendMessage(message);
                                }
                            }
                        };
                        handler.postDelayed(runnable, 1000);

                    } else if (nowpage == pageList.size() - 1) {
                        Toast.makeText(ReadActivity.this, "已到达课本结尾", Toast.LENGTH_SHORT).show();
                    }
                }

                if (bottom_menu.getVisibility() == View.VISIBLE)
                    bottom_menu.setVisibility(View.GONE);
            }

        });

        // Overlays are hidden while the page is moving and shown again when it stops.
        img.setOnScrollingListener(new NewImageView.onScrollingListener() {

            @Override
            public void isScroll(boolean isscroling) {
                if (isscroling)
                    setViewisvisibility(View.INVISIBLE);
                else
                    setViewisvisibility(View.VISIBLE);
            }
        });
        // Keeps the static scale in step with the image. Overlays are rebuilt only at settled zoom
        // levels: 1, 1.5 or 2 in portrait, and 1 or the fit-height ratio in landscape. Example:
        // heightPixels 1080 and bitmap height 2160 give a ratio of 0.5.
        img.setScaleListener(new NewImageView.scaleListener() {
            @Override
            public void scale(float Scale, float transX, float transY) {

                scale = Scale;
                // onScaleEnd multiplies from oldScale, so reaching the fit-height zoom makes that
                // the new base.
                if (isLandscape && Scale == ((float) outMetrics.heightPixels / (float) drawbleHeight))
                    oldScale = Scale;
                if (drawView != null) {
                    if (!isLandscape) {

                        if (Scale == 1 || Scale == 1.5f || Scale == 2)
                            setScale(drawView);
                    } else {
                        if ((Scale == 1 || Scale == (float) outMetrics.heightPixels / (float) drawbleHeight) && show_v) {
                            drawView();
                        }
                    }
                }
                // Replay rectangles are redrawn in landscape at scale 1 and at fit-height. At
                // fit-height scrollY is zeroed, because the whole page then fits.
                if (drawRectSingle != null) {
                    if (!isLandscape)
                        setScale(drawRectSingle);

                    if (Scale == 1)
                        if (isLandscape) if (isRePlay) drawSingle();
                    if (Scale == ((float) outMetrics.heightPixels / (float) drawbleHeight))
                        if (isLandscape && isRePlay) {
                            scrollY = 0;
                            drawSingle();
                        }
                }
                if (drawNumberView != null) {
                    if (!isLandscape)
                        setScale(drawNumberView);
                    if (Scale == 1) {
                        // While the end point is being chosen, the start marker is rebuilt from
                        // number 0 at full size.
                        if (isLandscape && isSecond && nowpage == first_point_page) {
                            root.removeView(drawNumberView);
                            drawNumberView = new DrawNumberView(ReadActivity.this, 0, newlo, rewidth, reheight, scrollY, true);
                            root.addView(drawNumberView);
                        }
                    }

                    if (isLandscape && scale == ((float) outMetrics.heightPixels / (float) drawbleHeight)) {
                        if (isSecond && MODE == MODE_REPLAY && nowpage == first_point_page)//有序号的复述状态
                        {
                            scrollY = 0;
                            root.removeView(drawNumberView);
                            drawNumber();
                        }
                    }

                }
                if (drawTextView != null && show_Text) {
                    if (isLandscape && scale == ((float) outMetrics.heightPixels / (float) drawbleHeight))
                        drawTextView(chinese.get(currentPlay));
                    if (!isLandscape)
                        if (scale == 1.5f)
                            drawTextView(chinese.get(currentPlay));
                }
            }
        });
        // In portrait the overlays copy the image's translation during a pinch, so boxes stay over
        // their sentences.
        img.setOnFigueScaleListener(new NewImageView.onFigueScaleListener() {
            @Override
            public void getTrans(float TransX, float TransY) {

                if (!isLandscape && drawRectSingle != null)
                    setScaleLocation(drawRectSingle, TransX, TransY);
                if (!isLandscape && drawNumberView != null)
                    setScaleLocation(drawNumberView, TransX, TransY);
                if (!isLandscape && drawView != null)
                    setScaleLocation(drawView, TransX, TransY);
            }
        });

        // In landscape scrollY follows the image's vertical offset. Zoomed overlays move by the
        // same delta, and unzoomed ones scroll their content by scrollY.
        img.setScrollListener(new NewImageView.scrollListener() {
            @Override
            public void scroll(float Transx, float Transy) {
                Log.d("测试", "scale: " + Transx + " " + Transy);
                if (isLandscape) {
                    scrollY = -((int) img.getTransY());
                }
                if (drawView != null) {
                    if (ReadActivity.scale > 1) {
                        drawView.setTranslationX(drawView.getTranslationX() + Transx);
                        drawView.setTranslationY(drawView.getTranslationY() + Transy);
                    } else {
                        drawView.setScroll(scrollY, false);
                        drawView.scrollTo(0, scrollY);
                    }
                }
                if (drawNumberView != null) {
                    if (ReadActivity.scale > 1) {
                        drawNumberView.setTranslationX(drawNumberView.getTranslationX() + Transx);
                        drawNumberView.setTranslationY(drawNumberView.getTranslationY() + Transy);
                    } else {
                        drawNumberView.setScroll(scrollY, false);
                        drawNumberView.scrollTo(0, scrollY);
                    }
                }
                if (drawRectSingle != null) {
                    if (ReadActivity.scale > 1) {
                        drawRectSingle.setTranslationX(drawRectSingle.getTranslationX() + Transx);
                        drawRectSingle.setTranslationY(drawRectSingle.getTranslationY() + Transy);
                    } else {
                        drawRectSingle.setScroll(scrollY, false);
                        drawRectSingle.scrollTo(0, scrollY);
                    }
                }

                // The translation only scrolls when the view does not report isTextViewTop.
                if (drawTextView != null && scale == 1 && isLandscape) {//文字
                    if (!drawTextView.isTextViewTop()) {
                        drawTextView.setScroll(scrollY, false);
                        drawTextView.scrollTo(0, scrollY);
                    }
                }
            }
        });
        // Tap positions reported by the image view as page fractions. They are used only when
        // scale is not 1, since readSingleTap handles unzoomed taps.
        img.setOnTouchPointListener(new NewImageView.onTouchListener() {
            @Override
            public void touch(float x, float y) {
                if (MODE == MODE_REPLAY && isRePlay || readPauseInform.getVisibility() == View.VISIBLE)
                    return;
                // The tap is converted into the same space setPosition uses for that zoom.
                // Landscape uses drawable pixels, and portrait uses fraction × 1000 × scale.
                // Example: x 0.3 at scale 1.5 gives 450.
                if (scale != 1) {
                    float x1;
                    float y1;
                    isInner = false;
                    if (isLandscape) {
                        x1 = x * img.getDrawableWidth();
                        y1 = y * img.getDrawableHeight();
                    } else {
                        x1 = scale * x * 1000;
                        y1 = scale * y * 1000;
                    }
                    // The first box containing the tap wins, and isInner records that some box was
                    // hit.
                    for (int i = 0; i < locations.length; i++) {
                        setPosition(i, rewidth, reheight);
                        if ((x1 > left && x1 < right) && (y1 > top && y1 < bottom)) {
                            if (MODE == MODE_SEQUENCE) {
                                root.removeView(drawTextView);
                                root.removeView(drawView);
                                currentPlay = i;
                                Glide.with(ReadActivity.this).load(R.drawable.pause).into(pause);
                                startSequence();
                            } else if (MODE == MODE_NORMAL) {
                                currentPlay = i;  //若为普通状态，相应相应的图和语音
                                drawView();
                                String musicurl = path + File.separator + pageList.get(nowpage) + File.separator + (i + 1) + ".mp3";
                                File file = new File(musicurl);
                                if (file.isFile()) {
                                    playMp(musicurl, 0);
                                }
                                if (chinese.size() != 0) {
                                    drawTextView(chinese.get(i));
                                }
                            } else if (MODE == MODE_REPLAY) {
                                Glide.with(ReadActivity.this).load(R.drawable.pause).into(pause);
                                // The first replay tap stores the start point and marks it with a
                                // single number. The second stores the end, and the two are
                                // swapped when needed so that the start comes first by page, then
                                // by index.
                                if (!isSecond) {
                                    newlo = new String[1][4];
                                    // newlo has length 1 here, so it holds only the tapped row.
                                    System.arraycopy(locations, i, newlo, 0, newlo.length);
                                    drawNumber();
                                    first_point_page = nowpage;
                                    first_point_lo = i;
                                    inform.setText("步骤2：再点击一句，作为复读的终点");
                                    isSecond = true;
                                } else {
                                    second_point_page = nowpage;
                                    second_point_lo = i;
                                    if (first_point_page > second_point_page) {
                                        int tempPage = first_point_page;
                                        first_point_page = second_point_page;
                                        second_point_page = tempPage;
                                        int tempLo = first_point_lo;
                                        first_point_lo = second_point_lo;
                                        second_point_lo = tempLo;
                                    } else if (first_point_page == second_point_page) {
                                        img.setShowRect(false);
                                        if (first_point_lo > second_point_lo) {
                                            int tempLo = first_point_lo;
                                            first_point_lo = second_point_lo;
                                            second_point_lo = tempLo;
                                        }
                                    }

                                    replayInform.setVisibility(View.GONE);
                                    controller.setVisibility(View.VISIBLE);
                                    normallayout.setVisibility(View.GONE);
                                    isSecond = false;
                                    // When the end lies on another page, the reader jumps back to
                                    // the start page, numbers restart from 0, and scrolling is
                                    // locked.
                                    if (nowpage != first_point_page) {
                                        number = 0;
                                        isRePlay = true;
                                        img.setForbidScroll(true);  //表示不允许滑动
                                        img.jump(first_point_page);
                                    }
                                    // Replay is started through message 5 so that it runs after
                                    // the jump queued above.
                                    handler.sendEmptyMessage(5);
                                }
                            }
                            isInner = true;
                            break;
                        }
                    }
                    // A tap outside every box toggles the menu: the side-menu button in function
                    // 1, otherwise the bottom menu.
                    if (!isInner) {
                        if (function == 1)
                            if (menuNoList.getVisibility() == View.VISIBLE)
                                menuNoList.setVisibility(View.INVISIBLE);
                            else
                                menuNoList.setVisibility(View.VISIBLE);
                        else {
                            if (bottom_menu.getVisibility() == View.VISIBLE) {
                                bottom_menu.setVisibility(View.INVISIBLE);
                            } else {
                                bottom_menu.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        });
        guideLayout = findViewById(R.id.guidelayout);
        guidefigure = findViewById(R.id.guidefigure);
        guideText = findViewById(R.id.guideText);
        firstFunText = findViewById(R.id.first_func_text);
        firstFunImg = findViewById(R.id.first_func_img);
        //数学：拓展模块二
        secondFunText = findViewById(R.id.second_func_text);
        secondFunImg = findViewById(R.id.second_func_img);
        thirdFunText = findViewById(R.id.third_func_text);
        thirdFunImg = findViewById(R.id.third_func_img);

        drawerLayout = findViewById(R.id.drawerlayout);
        menu = findViewById(R.id.menu);
        menu.setOnClickListener(this);
        rl_left = findViewById(R.id.rl_left);
        menu_close = findViewById(R.id.menu_close);
        menu_close.setOnClickListener(this);
        unitView = findViewById(R.id.unitlist);
        // unitBeans is shared with the adapter, so the renumbering done in setDate decides where
        // each unit jumps.
        UnitAdapter unitAdapter = new UnitAdapter(this, unitBeans);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        unitView.setLayoutManager(linearLayoutManager);
        unitView.setAdapter(unitAdapter);
        unitAdapter.setOnItemClickListener(new UnitAdapter.clicklistener() {
            @Override
            public void onItemClick(int position) {
                drawerLayout.closeDrawer(rl_left);
                // Unit pages are 1-based display positions, while jump takes a 0-based index.
                img.jump(unitBeans.get(position).getPage() - 1);
                autoTransPage = false;
                isPlaySequenceNow = false;
            }
        });
        normallayout = findViewById(R.id.layout_normal);
        bottom_menu = findViewById(R.id.bottom_menu);
        menuNoList = findViewById(R.id.menu_without_page);
        menuNoList.setOnClickListener(this);
        root = findViewById(R.id.root);
        pageall = findViewById(R.id.pageall);
        pagenow = findViewById(R.id.pagenow);
        play = findViewById(R.id.replay);
        play.setOnClickListener(this);
        sequence = findViewById(R.id.sequence);
        sequence.setOnClickListener(this);
        follow = findViewById(R.id.follow);
        follow.setOnClickListener(this);
        setting = findViewById(R.id.setting);
        setting.setOnClickListener(this);
        readPauseInform = findViewById(R.id.pause_inform);

        img.setmTouchListener(this);

        pagenow.setText(nowpage + 1 + "");
        pageall.setText("/" + imgUrl.size());
        pageView = findViewById(R.id.page_jump);
        if (function == 1) {
            bottom_menu.setVisibility(View.GONE);
            menuNoList.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pageView.setLayoutManager(layoutManager);
        pageAdapter = new PageAdapter(this, imgUrl);
        pageView.setAdapter(pageAdapter);
        // A manual page pick cancels automatic continuation of sequence playback.
        pageAdapter.setOnItemClickListener(new PageAdapter.clicklistener() {
            @Override
            public void onItemClick(int position) {
                root.removeView(drawView);
                root.removeView(drawTextView);
                img.jump(position);
                pageAdapter.notifyDataSetChanged();
                pageView.smoothScrollToPosition(position);
                autoTransPage = false;
                isPlaySequenceNow = false;
            }
        });


        inform = findViewById(R.id.text_replay);
        // The drawer opens only through the menu buttons, not by swiping.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        replayInform = findViewById(R.id.replay_inform);
        closeInform = findViewById(R.id.close_replay_inform);
        closeInform.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        controller = findViewById(R.id.controller);
        close_controller = findViewById(R.id.close_controller);
        close_controller.setOnClickListener(this);
        pause = findViewById(R.id.pause);
        pause.setOnClickListener(this);
        settingBubble();
        recordBubble = new RecordBubble(this);
        recordBubble.setClickReadListener(new RecordBubble.OnClickSetReadListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onClick(int l) {
                // Option 0 turns follow-reading off, 1 pauses after each sentence, and 2 records
                // the learner after each sentence.
                switch (l) {
                    case 0:
                        Glide.with(ReadActivity.this).load(R.drawable.followprime).into(thirdFunImg);
                        thirdFunText.setText("跟读关闭");
                        isPauseForRead = false;
                        record = false;
                        break;
                    case 1:
                        Glide.with(ReadActivity.this).load(R.drawable.followsecond).into(thirdFunImg);
                        thirdFunText.setText("跟读停顿");
                        isPauseForRead = true;
                        record = false;
                        readPauseInform.setText("停顿中，请朗读......");
                        break;
                    case 2:
                        Glide.with(ReadActivity.this).load(R.drawable.followrecord).into(thirdFunImg);
                        thirdFunText.setText("跟读录音");
                        isPauseForRead = false;
                        readPauseInform.setText("录音中，请朗读......");
                        // Recording turns on only with microphone permission. Otherwise permission
                        // is requested with code 1, and onRequestPermissionsResult sets record
                        // once it is granted.
                        if (ContextCompat.checkSelfPermission(ReadActivity.this,
                                Manifest.permission.RECORD_AUDIO)
                                == PackageManager.PERMISSION_GRANTED) {
                            record = true;
                        } else {
                            ActivityCompat.requestPermissions(ReadActivity.this,
                                    new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                        }
                        break;
                }
                recordBubble.dismiss();
            }
        });
        detector = new ScaleGestureDetector(this, new ScaleGestureListener());

        // Only confirmed single taps reach readSingleTap, so double taps are left to the image
        // view.
        gestureDetectorCompat = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                readSingleTap(e);
                return super.onSingleTapConfirmed(e);
            }
        });
        // Follow-reading starts off for each reader instance, whatever the bubble last showed.
        isPauseForRead = false;
        record = false;

        // Chains playback after each sound. If recording is on and no take exists yet, it records
        // first; the take's playback completes here again with alreadRecord set. Sequence mode
        // deletes the take, shows the pause prompt if chosen, and either ends at the book's last
        // sentence or starts SequenceThread. Replay mode does the same with ReplayThread.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (!alreadRecord && record) {
                    recordAFread();
                } else if (MODE == MODE_SEQUENCE) {
                    root.removeView(drawView);
                    root.removeView(drawTextView);
                    if (record) {
                        if (new File(filePath).delete()) {
                            readPauseInform.setVisibility(View.GONE);
                        }
                        alreadRecord = false;
                    }
                    if (isPauseForRead) {
                        readPauseInform.setVisibility(View.VISIBLE);
                        readPauseInform.bringToFront();
                    }
                    // The book ends only on the last sentence of the last page.
                    if (currentPlay == locations.length - 1 && nowpage == pageList.size() - 1) {
                        Glide.with(ReadActivity.this).load(R.drawable.play).into(pause);
                        Toast.makeText(ReadActivity.this, "已到达课本结尾", Toast.LENGTH_SHORT).show();
                    } else {
                        SequenceThread sequenceThread = new SequenceThread();
                        sequenceThread.start();
                    }


                } else if (MODE == MODE_REPLAY) {
                    // Replay never ends by itself; ReplayThread wraps back to the first point.
                    root.removeView(drawView);
                    root.removeView(drawTextView);
                    if (isPauseForRead) {
                        readPauseInform.setVisibility(View.VISIBLE);
                        readPauseInform.bringToFront();
                    }
                    if (record) {
                        if (new File(filePath).delete()) {
                            readPauseInform.setVisibility(View.GONE);
                        }
                        alreadRecord = false;
                    }
                    ReplayThread replayThread = new ReplayThread();
                    replayThread.start();
                } else if (record) {
                    // In normal mode the take is discarded once its playback completes.
                    if (new File(filePath).delete()) {
                        readPauseInform.setVisibility(View.GONE);
                    }
                    alreadRecord = false;
                }


            }
        });

        // The landscape seek bar scrolls the page vertically: 100 shows the top and 0 the bottom.
        // Example: reheight 3000, view height 1000 and progress 50 give translation y -1000.
        if (isLandscape) {
            mySeekBar = findViewById(R.id.myseekbar);
            mySeekBar.setVisibility(View.VISIBLE);
            mySeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            img.setTranslation(0, -((float) (reheight - img.getHeight()) * ((float) ((100 - progress) * 0.01))));
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {


                        }

                    });

        }

    }

    /**
     * Code 1 is the microphone request from the record bubble. A grant enables recording.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    record = true;

                }
                break;

            default:
                break;
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void getLocations(String url) {  //XYText路径
        ArrayList<String> location = FileUtils.getLocation(url);
        locations = new String[location.size()][4];
        String[] parts;
        // Each row splits on commas into the four box fractions. Prefixing "0" leaves a value like
        // 0.25 unchanged as 00.25 and turns a bare .25 into 0.25. Cells missing from a short row
        // stay null.
        for (int i = 0; i < location.size(); i++) {
            parts = location.get(i).split(",");
            for (int j = 0; j < parts.length; j++) {//XYText一行一行的读取  每行都分成了4份
                locations[i][j] = "0" + parts[j];
            }
        }

    }

    /**
     * Tap y in page coordinates, which in landscape includes the scroll offset.
     */
    float status_y;

    /**
     * Handles single taps while the page is at scale 1. In landscape scrollY is added because
     * boxes are measured from the page top; in portrait scrollY is reset. In guide mode only the
     * first box responds: it plays sentence 1, persists that the guide was seen, restores
     * automatic orientation, stops the animation and unlocks touch.
     */
    private void readSingleTap(MotionEvent motionEvent) {
        status_y = motionEvent.getY();
        if (isLandscape) {
            status_y = status_y + scrollY;
        } else {

            scrollY = 0;
        }
        // Zoomed taps are handled by the image view's touch-point listener instead.
        if (scale != 1) return;
        if (!touchForbid) {
            isInner = false;
            for (int i = 0; i < locations.length; i++) {
                setPosition(i, rewidth, reheight);
                if ((motionEvent.getX() > left && motionEvent.getX() < right) && (status_y > top && status_y < bottom)) {
                    currentPlay = i; //i表示你点击的是哪一句
                    if (MODE == MODE_SEQUENCE) {
                        root.removeView(drawTextView);
                        root.removeView(drawView);
                        Glide.with(ReadActivity.this).load(R.drawable.pause).into(pause);
                        startSequence();
                    } else if (MODE == MODE_NORMAL) {
                        root.removeView(drawTextView);
                        root.removeView(drawView);
                        drawView();
                        String musicurl = path + File.separator + pageList.get(nowpage) + File.separator + (i + 1) + ".mp3";
                        File file = new File(musicurl);
                        if (file.isFile()) {
                            playMp(musicurl, 0);
                        }
                        if (chinese.size() != 0) {
                            drawTextView(chinese.get(i));
                        }
                    } else if (MODE == MODE_REPLAY) {


                        Glide.with(ReadActivity.this).load(R.drawable.pause).into(pause);
                        // The start/end handling here matches the touch-point listener.
                        if (!isSecond) {
                            newlo = new String[1][4];
                            System.arraycopy(locations, i, newlo, 0, newlo.length);//复读的起始点的坐标
                            drawNumber();
                            first_point_page = nowpage;
                            first_point_lo = i;
                            inform.setText("步骤2：再点击一句，作为复读的终点");
                            isSecond = true;//第二次点击
                        } else {
                            second_point_page = nowpage;
                            second_point_lo = i;
                            if (first_point_page > second_point_page) {
                                int tempPage = first_point_page;
                                first_point_page = second_point_page;
                                second_point_page = tempPage;
                                int tempLo = first_point_lo;
                                first_point_lo = second_point_lo;
                                second_point_lo = tempLo;
                            } else if (first_point_page == second_point_page) {
                                img.setShowRect(false);
                                if (first_point_lo > second_point_lo) {
                                    int tempLo = first_point_lo;
                                    first_point_lo = second_point_lo;
                                    second_point_lo = tempLo;
                                }
                            }

                            replayInform.setVisibility(View.GONE);
                            controller.setVisibility(View.VISIBLE);
                            normallayout.setVisibility(View.GONE);
                            isSecond = false;
                            if (nowpage != first_point_page) {
                                number = 0;  //重新编号
                                isRePlay = true;
                                img.setForbidScroll(true);
                                img.jump(first_point_page);
                            }
                            handler.sendEmptyMessage(5);
                        }
                    }
                    isInner = true;
                    break;
                }
            }
            // In function 1 a miss toggles only the side-menu button and returns, leaving the
            // bottom menu hidden.
            if (!isInner) {
                if (function == 1)
                    if (menuNoList.getVisibility() == View.VISIBLE) {
                        menuNoList.setVisibility(View.INVISIBLE);
                        return;
                    } else {
                        menuNoList.setVisibility(View.VISIBLE);
                        return;
                    }
                if (bottom_menu.getVisibility() == View.VISIBLE) {
                    bottom_menu.setVisibility(View.INVISIBLE);
                } else {
                    bottom_menu.setVisibility(View.VISIBLE);
                }
            }
        } else {//第一次进入教材，固定布局且不能翻页
            // During the guide only box 0 can be hit.
            setPosition(0, rewidth, reheight);//只有一个位置
            if ((motionEvent.getX() > left && motionEvent.getX() < right) && (status_y > top && status_y < bottom)) {
                drawView();
                String musicurl = path + File.separator + pageList.get(nowpage) + File.separator + (1) + ".mp3";
                File file = new File(musicurl);
                if (file.isFile()) {
                    playMp(musicurl, 0);
                }
                if (chinese.size() != 0) {
                    drawTextView(chinese.get(0));
                }
                // Clearing the flag persistently means the guide never shows again, and
                // setOrientations(2) removes the forced portrait.
                isFirstEntry = false;
                scaleAble = true;
                touchForbid = false;
                SharedPreferencesUtils.setBoolean(this, "isFirstEntry", false);
                setOrientations(2);
                if (figureAnimator.isRunning()) {
                    figureAnimator.end();
                }
                guidefigure.setVisibility(View.GONE);
                guideLayout.setVisibility(View.GONE);
                guideText.setVisibility(View.GONE);
                img.setTouchAble(true);
            }
        }
    }

    ScaleGestureDetector detector;
    /**
     * Zoom at the end of the last pinch. onScaleEnd multiplies the next pinch factor into it.
     */
    float oldScale = 1;
    GestureDetector gestureDetectorCompat;
    /**
     * Finger-down position, compared on finger-up to tell a horizontal page swipe from a tap.
     */
    float down_x = 0;
    float down_y = 0;
    private boolean isInner = false;
    /**
     * True after the first replay tap, until the second tap or cancel.
     */
    boolean isSecond = false;
    /**
     * Replay range endpoints as pageList indexes and box indexes, ordered so that the first point
     * never follows the second.
     */
    int first_point_page = 0;
    int second_point_page = 0;
    int first_point_lo = 0;
    int second_point_lo = 0;
    private int figure = 0;
    /**
     * Set when two fingers touch and cleared on lift, so that the end of a pinch is not taken as a
     * swipe.
     */
    boolean isTwoFigure = false;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * True while sequence or replay audio should keep advancing. Pause, close and page jumps clear
     * it.
     */
    boolean isPlaySequenceNow = false;
    /**
     * True only when the page change was made by the player, which lets onSelect resume sequence
     * playback.
     */
    boolean autoTransPage = false;
    long downTime;

    /**
     * Routes image touches. Two pointers go to the scale detector, more are ignored, and the down
     * point is recorded. Input is blocked during active replay or the follow prompt. A one-finger
     * horizontal move over 150 px with under 200 px vertical drift counts as a manual page turn
     * and stops auto-continuation outside the guide. Single taps then go to the gesture detector.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (scale == 1) oldScale = 1;
        // drawbleHeight is refreshed on every touch, so the landscape fit ratio heightPixels /
        // drawbleHeight follows the loaded bitmap.
        if (img != null)
            drawbleHeight = img.getBitmapHeight();
        figure = motionEvent.getPointerCount();
        if (figure == 2) {
            if (detector != null) {
                isTwoFigure = true;
                return detector.onTouchEvent(motionEvent);
            }
        }
        if (figure > 2) return false;
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            down_x = motionEvent.getX();
            down_y = motionEvent.getY();
            downTime = System.currentTimeMillis();
        }

        if ((MODE == MODE_REPLAY && isRePlay) || readPauseInform.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (Math.abs(motionEvent.getX() - down_x) > 150) {
                if ((scale <= 1 || scale > 1)) {
                    if (Math.abs(motionEvent.getY() - down_y) < 200 && figure == 1 && !isTwoFigure) {
                        if (!touchForbid)
                            autoTransPage = false;
                    }
                }
            }
            isTwoFigure = false;
        }
        return gestureDetectorCompat.onTouchEvent(motionEvent);
    }

    int drawbleHeight;

    /**
     * Writes box i into left, top, right and bottom in the coordinate space taps use at the
     * current zoom. From 1 to 2 it uses fraction × 1000 × scale. At 1 it uses fraction × rendered
     * size, shifted in portrait to center inside the image view. Landscape below 1 uses drawable
     * size. Example: portrait, rewidth 800, view width 1000, fraction 0.5 gives 400 + 100 = 500.
     * Other cases leave the previous values.
     */
    private void setPosition(int i, int width, int height) {
        if (locations.length == 0) return;
        if (1 < scale && scale <= 2) {
            left = Float.parseFloat(locations[i][0]) * 1000;
            top = Float.parseFloat(locations[i][1]) * 1000;
            right = Float.parseFloat(locations[i][2]) * 1000;
            bottom = Float.parseFloat(locations[i][3]) * 1000;
            left = left * scale;
            top = top * scale;
            right = right * scale;
            bottom = bottom * scale;
        }
        if (ReadActivity.scale == 1) {
            left = Float.parseFloat(locations[i][0]) * width;
            top = Float.parseFloat(locations[i][1]) * height;
            right = Float.parseFloat(locations[i][2]) * width;
            bottom = Float.parseFloat(locations[i][3]) * height;
            if (!isLandscape) {
                top += (img.getHeight() - reheight) / 2f;
                bottom += (img.getHeight() - reheight) / 2f;
                left += (img.getWidth() - rewidth) / 2f;
                right += (img.getWidth() - rewidth) / 2f;
            }
        }
        if (ReadActivity.scale < 1 && isLandscape) {
            left = Float.parseFloat(locations[i][0]) * img.getDrawableWidth();
            top = Float.parseFloat(locations[i][1]) * img.getDrawableHeight();
            right = Float.parseFloat(locations[i][2]) * img.getDrawableWidth();
            bottom = Float.parseFloat(locations[i][3]) * img.getDrawableHeight();
        }

    }

    /**
     * Output of setPosition, read by the caller right after each call.
     */
    float left;
    float right;
    float top;
    float bottom;

    /**
     * First number drawn by the number overlay. During replay it accumulates across pages.
     */
    int number = 0;
    /**
     * Vertical offset of the visible window in landscape, in page pixels. Overlays are built with
     * it so that they draw at the same shift as the image.
     */
    private int scrollY = 0;

    /**
     * Detaches every overlay. The fields keep their views, so later null checks still pass and the
     * draw methods replace them.
     */
    private void clearView() {

        root.removeView(drawView);

        root.removeView(drawNumberView);

        root.removeView(drawTextView);

        root.removeView(drawRectSingle);

    }

    /**
     * Plays the given sentence index on the given page in repeat mode. startKind == 1 is a fresh
     * start: it moves currentPlay and nowpage and redraws the numbered boxes. startKind == 2
     * resumes after pause, keeping the current sentence and overlays and only replaying its audio.
     */
    private void startReplay(int sentence, int page, int startKind) {

        // Replay locks page scrolling and keeps the screen on until close_controller releases
        // both.
        isRePlay = true;
        img.setForbidScroll(true);
        keepScreenLongLight(true);
        if (bottom_menu.getVisibility() == View.VISIBLE)
            bottom_menu.setVisibility(View.GONE);
        if (startKind == 1) {
            currentPlay = sentence;
            nowpage = page;
            clearView();
        }
        isPlaySequenceNow = true;
        setPosition(currentPlay, rewidth, reheight);
        String seq = path + File.separator + pageList.get(page) + File.separator + (currentPlay + 1) + ".mp3";
        File file = new File(seq);
        if (file.isFile()) {
            playMp(seq, 0);
        }
        // In landscape the image is recentered only vertically when the sentence is outside the
        // visible window.
        if (isLandscape && scale >= 1)
            if (top <= scrollY || bottom > scrollY + outMetrics.heightPixels) {
                int centerY = (int) (bottom - (bottom - top) / 2);
                img.setTranslation(0, -(centerY - outMetrics.heightPixels / 2));
                scrollY = -((int) img.getTransY());
            }
        // Kind 2 leaves the existing overlays, so resuming does not redraw them.
        if (startKind == 1) {
            drawSingle();
            drawView();
        }
        if (show_cn && chinese.size() != 0)

            drawTextView(chinese.get(currentPlay));
    }

    /**
     * Plays currentPlay on nowpage in sequence mode. A page without boxes is skipped by moving to
     * the next page through message 4, or the book-end toast shows on the last page. At sentence 0
     * in landscape the page returns to the top when zoomed out no further than fit-height, and
     * rects follow the preference.
     */
    private void startSequence() {
        keepScreenLongLight(true);
        isPlaySequenceNow = true;
        if (locations.length == 0) {
            if (nowpage != pageList.size() - 1) {
                nowpage++;
                Message message = new Message();
                message.what = 4;
                message.obj = true;
                handler.sendMessage(message);
            } else {
                Glide.with(ReadActivity.this).load(R.drawable.play).into(pause);
                Toast.makeText(ReadActivity.this, "已到达课本结尾", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (currentPlay == 0 && isLandscape) {
            if (scale <= 1 && scale > ((float) outMetrics.heightPixels / (float) drawbleHeight)) {
                img.setTranslation(0, 0);
            }
            if (show_rect) {
                scrollY = 0;
                img.setShowRect(true);
            } else {
                img.setShowRect(false);
            }
        }
        setPosition(currentPlay, rewidth, reheight);

        // A missing mp3 means no completion event, so the chain pauses on that sentence.
        String seq = path + File.separator + pageList.get(nowpage) + File.separator + (currentPlay + 1) + ".mp3";
        File file = new File(seq);
        if (file.isFile()) {
            playMp(seq, 0);
        }
        drawView();
        if (show_cn && chinese.size() != 0)
            drawTextView(chinese.get(currentPlay));

    }


    /**
     * Dispatches the reader's buttons. The mode buttons do nothing while the guide is shown, and
     * the replay and sequence buttons also need the rendered size.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back) {
            finish();
        } else if (id == R.id.menu || id == R.id.menu_without_page) {
            drawerLayout.openDrawer(rl_left);
        } else if (id == R.id.menu_close) {
            drawerLayout.closeDrawer(rl_left);
        } else if (id == R.id.setting) {
            if (!touchForbid){
                myBubbleDialog.setClickedView(setting).setOffsetY(0).setPosition(BubbleDialog.Position.BOTTOM).calBar(true);
                if (isLandscape) myBubbleDialog.setPosition(BubbleDialog.Position.RIGHT);
                myBubbleDialog.show();
            }

        } else if (id == R.id.replay) {
            if (rewidth == 0 || touchForbid)
                return;

            // For 数学 books this opens the mind map of the chapter covering the current page. It
            // keeps rank-1 entries with nonblank titles and picks the last whose page is at most
            // the current folder number, then passes its 1-based index. Example: chapters at 1, 20
            // and 41 with folder 25 gives index 2.
            if (path.contains("数学")) {
                extendPicPath = extendPicList.get(nowpage);
                UnitBean find = null;
                ArrayList<UnitBean> chapterUnitBeans = new ArrayList<>();
                for (UnitBean ub : unitBeans) {
                    String unit = ub.getUnit();
                    if (unit != null && unit.trim().length() > 0 && ub.getRank() == 1) {
                        chapterUnitBeans.add(ub);
                    }
                }
                int bookNowPage = pageList.get(nowpage);
                Log.d(TAG, "onClick: bookNowPage:" + bookNowPage);
                for (int i = chapterUnitBeans.size() - 1; i >= 0; i--) {
                    UnitBean b = chapterUnitBeans.get(i);
                    Log.d(TAG, "onClick: " + b.toString());
                    if (b.getPage() <= bookNowPage) {
                        find = b;
                        break;
                    }
                }
                if (find != null) {
                    Log.d(TAG, "onClick: " + find.toString());
                    ExtendActivity.startMindMapExtend(this,
                            book_id,
                            chapterUnitBeans.indexOf(find) + 1,
                            "");
                } else {
                    Log.d(TAG, "onClick: null");
                }
            } else {
                // Other books enter replay selection: the prompt asks for the start sentence and
                // boxes are shown.
                MODE = MODE_REPLAY;
                inform.setText("步骤1：点击一句，作为复读起点");
                replayInform.setVisibility(View.VISIBLE);
                normallayout.setVisibility(View.GONE);
                img.setShowRect(true);
            }
        } else if (id == R.id.sequence) {
            // A path containing 无声 blocks playback with a toast.
            if (path.contains("无声")) {
                Toast.makeText(ReadActivity.this, "该课本为无声预习版，请选择正式版课本使用播放功能", Toast.LENGTH_SHORT).show();
                return;
            }
            if (rewidth == 0 || touchForbid)
                return;
            // Sequence always starts from the first sentence of the current page.
            controller.setVisibility(View.VISIBLE);
            currentPlay = 0;
            startSequence();
            MODE = MODE_SEQUENCE;
            normallayout.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.pause).into(pause);
        } else if (id == R.id.follow) {
            if (touchForbid)
                return;
            if (path.contains("数学")) {
                extendVidPath = extendVideoList.get(nowpage);
                if (!(extendVidPath.equals(""))) {
                    ExtendActivity.startVideoExtend(this,extendVidPath);
                }
            } else {
                recordBubble.setClickedView(follow).setOffsetY(0).setPosition(BubbleDialog.Position.BOTTOM).calBar(true);
                if (isLandscape) recordBubble.setPosition(BubbleDialog.Position.RIGHT);
                recordBubble.show();
            }

        } else if (id == R.id.close_replay_inform) {
            // Cancels replay selection and drops any start marker.
            MODE = MODE_NORMAL;
            root.removeView(drawNumberView);
            number = 0;
            replayInform.setVisibility(View.GONE);
            normallayout.setVisibility(View.VISIBLE);
            isSecond = false;
        } else if (id == R.id.close_controller) {
            // Leaves sequence or replay completely: flags cleared, overlays removed, audio reset,
            // pending handler steps dropped, normal layout restored and keep-screen-on released.
            show_v = false;
            isRePlay = false;
            img.setForbidScroll(false);
            show_Text = false;
            clearView();
            number = 0;
            isPlaySequenceNow = false;
            mediaPlayer.stop();
            mediaPlayer.reset();
            handler.removeCallbacksAndMessages(null);
            MODE = MODE_NORMAL;
            if (readPauseInform.getVisibility() == View.VISIBLE)
                readPauseInform.setVisibility(View.GONE);
            controller.setVisibility(View.GONE);
            normallayout.setVisibility(View.VISIBLE);
            isSecond = false;
            show_rect = SharedPreferencesUtils.getBoolean(this, "show_rect", true);
            if (show_rect) {
                img.setShowRect(true);
            } else
                img.setShowRect(false);
            keepScreenLongLight(false);
        } else if (id == R.id.pause) {
            // Pausing keeps currentPlay. Resuming through startSequence or startReplay kind 2
            // starts that sentence's audio from the beginning.
            if (isPlaySequenceNow) {
                Glide.with(this).load(R.drawable.play).into(pause);
                if (mediaPlayer.isPlaying())
                    mediaPlayer.pause();
                else {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                isPlaySequenceNow = false;
            } else {
                Glide.with(this).load(R.drawable.pause).into(pause);
                if (MODE == MODE_SEQUENCE)
                    startSequence();
                else if (MODE == MODE_REPLAY)
                    startReplay(currentPlay, nowpage, 2);
                isPlaySequenceNow = true;
            }
        }
    }


    /**
     * Stops sentence audio when the activity leaves the foreground and shows the play icon.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isPlaySequenceNow) {
            mediaPlayer.pause();
            Glide.with(this).load(R.drawable.play).into(pause);
        }
    }


    /**
     * Resets and prepares the shared player for a file; playback starts in the prepared callback.
     * Kind 0 is a book sentence played at the chosen speed, while kind 1, the learner take, always
     * plays at 1x. duration is stored for RecordThread and the stepping threads. An IOException is
     * only logged.
     */
    private void playMp(String path, int kind) {
        if (mediaPlayer.isPlaying())
            mediaPlayer.stop();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {//准备完成事件

                    if (kind == 0)//0 正文朗读
                        if (speedV == 0)
                            setPlayerSpeed(0.5f);
                        else if (speedV == 25)
                            setPlayerSpeed(0.75f);
                        else if (speedV == 50)
                            setPlayerSpeed(1);
                        else if (speedV == 75)
                            setPlayerSpeed(1.25f);
                        else
                            setPlayerSpeed(1.5f);
                    else setPlayerSpeed(1);
                    duration = mediaPlayer.getDuration();
                    Log.i("Duration>>>", mediaPlayer.getDuration() + "");
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Index into locations of the sentence being played or highlighted.
     */
    int currentPlay = 0;
    int duration = 0; //播放的时间
    /**
     * Set while a highlight is meant to be shown. The scale listeners redraw it only when this is
     * set.
     */
    boolean show_v = false;

    /**
     * Replaces the highlight overlay for currentPlay. Below scale 1 in landscape the view is sized
     * to the scaled page, pivoted at its top-left corner and centered horizontally. Example: view
     * width 1080, rewidth 1600 and scale 0.5 give x offset 540 - 400 = 140. Otherwise it spans the
     * rendered page, is offset in portrait by the letterbox gap and image translation, and follows
     * a non-1 zoom.
     */
    private void drawView() {
        show_v = true;
        if (drawView != null)
            root.removeView(drawView);
        if (isLandscape && scale < 1) {
            RelativeLayout.LayoutParams new_params = new RelativeLayout.LayoutParams((int) (rewidth * scale), (int) (reheight * scale));
            drawView = new DrawView(ReadActivity.this, locations[currentPlay], (int) (rewidth * scale), (int) (reheight * scale), scrollY, true);
            drawView.setLayoutParams(new_params);
            root.addView(drawView);
            drawView.setPivotX(0);
            drawView.setPivotY(0);
            drawView.setTranslationX(img.getWidth() / 2 - (rewidth * scale / 2));
        } else {
            RelativeLayout.LayoutParams new_params = new RelativeLayout.LayoutParams(rewidth, reheight);
            drawView = new DrawView(ReadActivity.this, locations[currentPlay], rewidth, reheight, scrollY, true);
            drawView.setLayoutParams(new_params);
            root.addView(drawView);
            if (!isLandscape) {
                drawView.setTranslationY((img.getHeight() - reheight) / 2f);
                drawView.setTranslationX(img.getTransX());
            }
            if (ReadActivity.scale != 1)
                setScale(drawView);
        }
    }

    boolean show_Text = false;

    /**
     * show_Text is set even when translation is hidden, so the zoom handlers know a text overlay
     * belongs on screen.
     */
    private void drawTextView(String text) {
        show_Text = true;
        if (show_cn)
            if (!text.equals("-")) {
                if (drawTextView != null)
                    root.removeView(drawTextView);
                drawTextView = new DrawTextView(ReadActivity.this, text, locations[currentPlay], img.getWidth(), rewidth, reheight, scrollY, scale, true);
                root.addView(drawTextView);
                if (!isLandscape && scale == 1) {
                    drawTextView.setTranslationY((img.getHeight() - reheight) / 2f);
                    drawTextView.setTranslationX(img.getTransX());
                }
            }
    }

    /**
     * Number of boxes drawn on the current replay page. onSelect adds it to number on the next
     * page.
     */
    int newloLength = 0;

    /**
     * Draws rectangles and numbers for the current page's part of the replay range. On a single
     * page it draws rows first_lo to second_lo; on the end page 0 to second_lo; on the start page
     * first_lo to the last row; on a middle page all rows. Example: 10 rows, same page, 3 to 6
     * gives length 10 - 3 - 3 = 4. Pages outside the range draw nothing.
     */
    private void drawSingle() {
        if (drawRectSingle != null)
            root.removeView(drawRectSingle);
        if (drawNumberView != null)
            root.removeView(drawNumberView);
        if (nowpage >= first_point_page && nowpage <= second_point_page) {
            if (first_point_page == second_point_page) {
                newlo = new String[locations.length - first_point_lo - (locations.length - (second_point_lo + 1))][4];
                System.arraycopy(locations, first_point_lo, newlo, 0, newlo.length);
            } else if (nowpage == second_point_page) {
                newlo = new String[locations.length - (locations.length - (second_point_lo + 1))][4];
                System.arraycopy(locations, 0, newlo, 0, newlo.length);
            } else if (nowpage == first_point_page) {
                newlo = new String[locations.length - first_point_lo][4];
                System.arraycopy(locations, first_point_lo, newlo, 0, newlo.length);
            } else {

                newlo = new String[locations.length][4];
                System.arraycopy(locations, 0, newlo, 0, newlo.length);
            }

            // Landscape below scale 1 sizes both views to the scaled page and centers them, as
            // drawView does.
            if (isLandscape && scale < 1) {
                RelativeLayout.LayoutParams new_params = new RelativeLayout.LayoutParams((int) (rewidth * scale), (int) (drawbleHeight * scale));
                drawRectSingle = new DrawRectSingle(ReadActivity.this, newlo, (int) (rewidth * scale), (int) (drawbleHeight * scale), scrollY, true);
                drawRectSingle.setLayoutParams(new_params);
                root.addView(drawRectSingle);
                drawRectSingle.setPivotX(0);
                drawRectSingle.setPivotY(0);
                drawRectSingle.setTranslationY(0);
                drawRectSingle.setTranslationX(img.getWidth() / 2 - (rewidth * scale / 2));
                drawNumberView = new DrawNumberView(ReadActivity.this, number, newlo, (int) (rewidth * scale), (int) (drawbleHeight * scale), scrollY, true);
                drawNumberView.setLayoutParams(new_params);
                root.addView(drawNumberView);
                drawNumberView.setPivotX(0);
                drawNumberView.setPivotY(0);
                drawNumberView.setTranslationY(0);
                drawNumberView.setTranslationX(img.getWidth() / 2 - (rewidth * scale / 2));

            } else {
                drawNumberView = new DrawNumberView(ReadActivity.this, number, newlo, rewidth, reheight, scrollY, true);
                drawRectSingle = new DrawRectSingle(ReadActivity.this, newlo, rewidth, reheight, scrollY, true);
                root.addView(drawRectSingle);
                root.addView(drawNumberView);
                if (!isLandscape) {
                    drawNumberView.setTranslationY((img.getHeight() - reheight) / 2f);
                    drawRectSingle.setTranslationY((img.getHeight() - reheight) / 2f);
                    drawNumberView.setTranslationX(img.getTransX());
                    drawRectSingle.setTranslationX(img.getTransX());
                }
                if (ReadActivity.scale != 1) {
                    setScale(drawNumberView);
                    setScale(drawRectSingle);
                }

            }
            newloLength = newlo.length;

        }
    }

    /**
     * Redraws only the number overlay for newlo. During selection that is just the tapped start
     * row.
     */
    private void drawNumber() {
        if (drawNumberView != null)
            root.removeView(drawNumberView);
        if (isLandscape && scale < 1) {

            RelativeLayout.LayoutParams new_params = new RelativeLayout.LayoutParams((int) (rewidth * scale), (int) (drawbleHeight * scale));
            drawNumberView = new DrawNumberView(ReadActivity.this, number, newlo, (int) (rewidth * scale), (int) (drawbleHeight * scale), scrollY, true);
            drawNumberView.setLayoutParams(new_params);
            root.addView(drawNumberView);
            drawNumberView.setPivotX(0);
            drawNumberView.setPivotY(0);
            drawNumberView.setTranslationY(0);
            drawNumberView.setTranslationX(img.getWidth() / 2 - (rewidth * scale / 2));

        } else {
            drawNumberView = new DrawNumberView(ReadActivity.this, number, newlo, rewidth, reheight, scrollY, true);
            root.addView(drawNumberView);
            if (!isLandscape) {
                drawNumberView.setTranslationY((img.getHeight() - reheight) / 2f);
                drawNumberView.setTranslationX(img.getTransX());
            }
            if (ReadActivity.scale != 1) {
                setScale(drawNumberView);
            }
        }
    }

    /**
     * Portrait pinch variant. Below a static scale of 2 it multiplies the view's own scale by the
     * pinch factor from the top-left pivot, and it snaps back to 1 when the static scale is
     * exactly 1.
     */
    @SuppressLint("Recycle")
    private void setScale(View view, ScaleGestureDetector detector) {
        if (scale < 2) {
            view.setPivotY(0);
            view.setPivotX(0);
            view.setScaleX(view.getScaleX() * detector.getScaleFactor());
            view.setScaleY(view.getScaleY() * detector.getScaleFactor());
        }
        if (scale == 1) {
            view.setScaleX(1);
            view.setScaleY(1);
        }
    }

    /**
     * Sets the overlay to the static scale and the image's current translation, pivoted at its
     * top-left corner, so its content scales from the same origin as the page image.
     */
    private void setScale(View view) {
        view.setPivotY(0);
        view.setPivotX(0);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setTranslationX(img.getTransX());
        view.setTranslationY(img.getTransY());
    }

    private void setViewisvisibility(int visibility) {
        if (drawRectSingle != null)
            drawRectSingle.setVisibility(visibility);
        if (drawNumberView != null)
            drawNumberView.setVisibility(visibility);
        if (drawView != null)
            drawView.setVisibility(visibility);
        if (drawTextView != null)
            drawTextView.setVisibility(visibility);
    }

    /**
     * Gates pinch handling. It is enabled by message 2 outside the guide and by finishing the
     * guide, and onSelect disables it on every page change.
     */
    boolean scaleAble = false;

    /**
     * Rereads the rect and translation preferences and drops the highlight and text overlays.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (root != null) {
            root.removeView(drawView);
            root.removeView(drawTextView);
            show_cn = SharedPreferencesUtils.getBoolean(this, "show_cn", true);
            show_rect = SharedPreferencesUtils.getBoolean(this, "show_rect", true);
            if (show_rect) {
                img.setShowRect(true);
            } else
                img.setShowRect(false);
        }
    }

    public void setScaleLocation(View v, float transX, float transY) {
        v.setPivotY(0);
        v.setPivotX(0);
        v.setTranslationX(transX);
        v.setTranslationY(transY);
    }

    /**
     * EventBus delivers on the main thread. It receives the image view's rendered page size and
     * queues message 2 to rebuild the overlays with it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSetting(SettingBean bean) {
        Log.i("imageviewheightwidth", "图片宽度:" + bean.getWidth() + "图片高度:" + bean.getHeight());
        rewidth = bean.getWidth();
        reheight = bean.getHeight();
        if (handler != null)
            handler.sendEmptyMessage(2);
    }

    /**
     * Background looper created by getExtend after the extension lists are filled, and quit in
     * onDestroy.
     */
    HandlerThread handlerThread;
    Handler mhandler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        if (mediaPlayer != null)
            mediaPlayer.release();
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (handlerThread != null)
            handlerThread.quit();
        // Background threads check handler for null before posting, so clearing it stops late
        // sentence steps. Queued messages are dropped first since the player is released.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        img.onDestroy();


    }

    MyBubbleDialog myBubbleDialog;
    /**
     * Current orientation choice as an index into oris, using the same 0/1/2 meaning as
     * setOrientations.
     */
    int orientations = 2;
    String oris[] = {"横屏", "竖屏", "自动"};

    MediaRecorder mMediaRecorder;

    /**
     * File used for saving
     */
    String filePath;

    /**
     * Creates the recorder lazily and configures microphone input, MPEG-4 container and AAC audio.
     * Source, format and encoder must be set in that order, and the output file before prepare.
     * The take goes to a timestamp-named .m4a under files/record. A failure is only logged, but
     * filePath may already point to the new name.
     */
    public void startRecord() {

        if (null == mMediaRecorder) {
            mMediaRecorder = new MediaRecorder();
        }
        try {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            String name_soundfile = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))
                    + ".m4a";
            File destDir = new File(getFilesDir().getPath() + "/record/");
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            filePath = getFilesDir().getPath() + "/record/" + name_soundfile;
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IllegalStateException e) {
            Log.i("failed!", e.getMessage());
        } catch (IOException e) {
            Log.i("failed!", e.getMessage());
        }
    }


    /**
     * MediaRecorder.stop throws a RuntimeException when nothing valid was captured. In that case
     * the recorder is reset and released and the partial file deleted. Either way the recorder is
     * cleared so that startRecord makes a new one.
     */
    public void stopRecord() {
        try {
            mMediaRecorder.stop();
            mMediaRecorder.release();
            mMediaRecorder = null;

        } catch (RuntimeException e) {
            mMediaRecorder.reset();
            mMediaRecorder.release();
            mMediaRecorder = null;
            File recordFile = new File(filePath);
            if (recordFile.exists()) {
                recordFile.delete();
            }
        }
    }

    /**
     * The take lasts one second longer than the sentence; example: a 2500 ms sentence gives 3500
     * ms. The thread then returns to the handler's thread to stop recording, show the playback
     * prompt and play the take at 1x.
     */
    class RecordThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(duration + 1000);

                // handler is read once here and checked again inside the posted block, since
                // onDestroy clears it.
                Handler h = handler;
                if (h == null)
                    return;
                h.post(() -> {
                    if (handler == null)
                        return;
                    stopRecord();
                    File file = new File(filePath);
                    if (file.isFile()) {
                        handler.sendEmptyMessage(3);
                        playMp(filePath, 1);
                        alreadRecord = true;
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    RecordBubble recordBubble;

    /**
     * Wires the settings bubble. The rect toggle persists and updates the image at once, clearing
     * overlays when turned off. The translation toggle persists. The speed slider only changes
     * speedV, which the next playMp applies. The orientation entry opens a single-choice dialog
     * that persists and applies the choice.
     */
    private void settingBubble() {
        myBubbleDialog = new MyBubbleDialog(this);
        myBubbleDialog.setCheckChangeListener(new MyBubbleDialog.OnCheckListener() {
            @Override
            public void onChange(boolean isChecked) {
                SharedPreferencesUtils.setBoolean(ReadActivity.this, "show_rect", isChecked);
                show_rect = isChecked;
                if (isChecked)
                    img.setShowRect(true);
                else {
                    clearView();
                    img.setShowRect(false);
                }
            }
        });
        myBubbleDialog.setCheckCnChangeListener(new MyBubbleDialog.OnCheckCnListener() {
            @Override
            public void onChange(boolean isChecked) {
                SharedPreferencesUtils.setBoolean(ReadActivity.this, "show_cn", isChecked);
                show_cn = isChecked;
            }
        });
        myBubbleDialog.setSeekBarChangeListener(new MyBubbleDialog.OnSeekListener() {
            @Override
            public void onChange(float seekBar) {
                speedV = seekBar;
            }
        });

        myBubbleDialog.setClickOriListener(new MyBubbleDialog.OnClickOriListener() {
            @Override
            public void onClick() {
                alertDialog = DialogUIUtils.showSingleChoose(ReadActivity.this, "横竖屏设置", orientations, oris, new DialogUIItemListener() {
                    @Override
                    public void onItemClick(CharSequence text, int position) {
                        orientations = position;
                        SharedPreferencesUtils.setInt(ReadActivity.this, "orientation", position);
                        DialogUIUtils.dismiss(alertDialog);
                        setOrientations(position);
                    }
                }).show();
                myBubbleDialog.dismiss();
            }
        });

    }

    /**
     * 1 is portrait, 0 landscape, and any other value leaves orientation to the system.
     */
    private void setOrientations(int position) {
        if (position == 1)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else if (position == 0)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public void keepScreenLongLight(boolean isOpenLight) {
        Window mWindow = getWindow();
        if (isOpenLight) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Runs after each sentence completes in sequence mode. With pause-to-read it first waits the
     * sentence length at the current speed; example: 3000 ms at 1.5x gives 2000 ms. It then moves
     * to the next sentence, or at the page's last sentence to the next page by reloading locations
     * and sending message 4. Finally it asks the handler to play the sentence.
     */
    class SequenceThread extends Thread {
        @Override
        public void run() {
            if (isPauseForRead)
                try {
                    Thread.sleep((long) (duration / playSpeed));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            if (currentPlay < locations.length - 1) {
                currentPlay++;
            } else {
                if (nowpage != pageList.size() - 1) {
                    // 数学 books do not continue onto the next page: sequence mode ends and the
                    // normal layout comes back instead.
                    if (path.contains("数学")) {
                        if (handler == null)
                            return;
                        show_v = false;
                        img.setForbidScroll(false);
                        show_Text = false;
                        number = 0;
                        isPlaySequenceNow = false;
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                        handler.removeCallbacksAndMessages(null);
                        MODE = MODE_NORMAL;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                clearView();
                                controller.setVisibility(View.GONE);
                                normallayout.setVisibility(View.VISIBLE);
                                keepScreenLongLight(false);
                            }
                        });
                        return;
                    }
                    nowpage++;
                    getLocations(path + File.separator + pageList.get(nowpage) + "/XY.txt");
                    Message message = new Message();
                    message.what = 4;
                    message.obj = true;
                    if (handler != null)
                        handler.sendMessage(message);
                    currentPlay = 0;
                }
            }
            // No step is posted after pause, close, a page without boxes or while the guide is
            // pending.
            if (handler != null && isPlaySequenceNow && locations.length != 0 && !isFirstEntry)
                handler.sendEmptyMessage(1);//播放下一句
        }
    }


    /**
     * Runs after each sentence completes in replay mode and loops the chosen range. On one page it
     * steps from first_lo to second_lo and wraps back to first_lo. Across pages it steps to each
     * page's last box, turns pages up to the end page, stops at second_lo there, then resets
     * number and jumps back to the first point. Example: same page, range 2 to 4 plays 2, 3, 4, 2,
     * and so on.
     */
    class ReplayThread extends Thread {
        @Override
        public void run() {
            try {
                // The same pause-to-read wait as SequenceThread, scaled by playSpeed.
                if (isPauseForRead) {
                    Thread.sleep((long) (duration / playSpeed));
                }
                if (first_point_page == second_point_page) {
                    if (currentPlay < locations.length - 1 && currentPlay < second_point_lo) {
                        currentPlay++;
                    } else {
                        currentPlay = first_point_lo;
                        nowpage = first_point_page;
                    }
                    if (locations.length != 0 && handler != null)
                        handler.sendEmptyMessage(1);
                } else if (first_point_page < second_point_page) {
                    if (currentPlay < locations.length - 1 && nowpage != second_point_page) {
                        currentPlay++;
                        if (locations.length != 0 && handler != null)
                            handler.sendEmptyMessage(1);
                    } else {
                        // When the page turns, onSelect carries the numbering on, and the first
                        // sentence of the new page plays when the handler processes the jump.
                        if (nowpage < second_point_page) {
                            nowpage++;
                            Message message = new Message();
                            message.what = 4;
                            message.obj = false;
                            handler.sendMessage(message);
                            currentPlay = 0;
                            getLocations(path + File.separator + pageList.get(nowpage) + "/XY.txt");
                        } else if (nowpage == second_point_page) {
                            if (currentPlay < second_point_lo) {
                                currentPlay++;
                                if (locations.length != 0 && handler != null)
                                    handler.sendEmptyMessage(1);
                            } else {
                                // Restarting the loop resets the numbering and the per-page count
                                // so that the first page numbers again from 0.
                                number = 0;
                                currentPlay = first_point_lo;
                                nowpage = first_point_page;
                                newloLength = 0;
                                Message message = new Message();
                                message.what = 4;
                                message.obj = true;
                                handler.sendMessage(message);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pinch handling for overlays on the page image. During the pinch the overlays are hidden.
     * When it ends, the new zoom is oldScale × factor. Portrait scales each overlay and caps the
     * zoom at 2. Landscape rebuilds the affected overlays and lifts the zoom to at least the
     * fit-height ratio. Example: ratio 0.5, oldScale 0.5 and factor 0.8 give 0.4, which is lifted
     * to 0.5.
     */
    @SuppressLint("HandlerLeak")
    class ScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (scaleAble) {
                setViewisvisibility(View.INVISIBLE);
            }
            return false;
        }

        /**
         * Returning true is required for the detector to report onScale and onScaleEnd for this
         * gesture. The translation is removed at scale 1 because it is redrawn for the new zoom.
         */
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (drawTextView != null && scale == 1)
                root.removeView(drawTextView);
            return true;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

            if (scaleAble) {
                scale = oldScale * detector.getScaleFactor();
                // In portrait each overlay's own current scale is the base, and the last one
                // handled sets the static scale.
                if (!isLandscape) {
                    if (drawRectSingle != null) {
                        ReadActivity.scale = drawRectSingle.getScaleX() * detector.getScaleFactor();
                        setScale(drawRectSingle, detector);
                    }
                    if (drawNumberView != null) {
                        ReadActivity.scale = drawNumberView.getScaleX() * detector.getScaleFactor();
                        setScale(drawNumberView, detector);
                    }
                    if (drawView != null) {
                        ReadActivity.scale = drawView.getScaleX() * detector.getScaleFactor();
                        setScale(drawView, detector);
                    }
                    if (drawTextView != null && scale > 1 && show_Text) {
                        drawTextView(chinese.get(currentPlay));
                    }
                    //缩放倍数限制
                    if (scale > 2)
                        scale = 2;
                } else {
                    // In landscape the overlays are rebuilt at the new size rather than
                    // transformed, because their layout size depends on scale.
                    if (drawNumberView != null && scale != 1 && isSecond && MODE == MODE_REPLAY && nowpage == first_point_page) {
                        root.removeView(drawNumberView);
                        drawNumber();
                    }
                    if (drawRectSingle != null && scale != 1 && isRePlay) {
                        drawSingle();
                    }
                    if (drawView != null && scale < 1 && scale >= ((float) outMetrics.heightPixels / (float) drawbleHeight) && show_v) {
                        drawView();
                    }
                    if (drawTextView != null && scale < 1 && show_Text)//文字
                        drawTextView(chinese.get(currentPlay));
                    if (scale < ((float) outMetrics.heightPixels / (float) drawbleHeight))
                        scale = ((float) outMetrics.heightPixels / (float) drawbleHeight);
                }
                // The clamped value becomes the base for the next pinch, and the overlays
                // reappear.
                oldScale = scale;
                setViewisvisibility(View.VISIBLE);
            }
        }
    }
}
