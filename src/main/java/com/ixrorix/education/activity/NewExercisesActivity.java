/*
 * Runs one word-study session for a book in two stages: first a pager of word cards, which the
 * saved day-two and day-three review lists extend in turn, then a pager of generated exercises
 * built from those words. Launch data arrives through startUp's intent. The book's counters come
 * from the local database on a worker thread, and every daily-plan entry is loaded in the
 * background into allDataBean, which supplies review lookups and wrong options for exercises. The
 * next button drives the stage changes, while onClick, the answer listener in WordsAdapter and
 * several worker threads update shared fields such as currentPosition, word_progress and
 * wordHoldCount and write them back through englishWordBookDao. Missed exercises are repeated as a
 * new round until a round ends with none missed, and then a summary with the day count, a calendar
 * and a list of words answered correctly three times is shown.
 */
package com.ixrorix.education.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.bumptech.glide.Glide;
import com.ixrorix.chinese.util.RetrofitObject;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.DateBean;
import com.ixrorix.education.bean.WordListBean;
import com.ixrorix.education.bean.WordPicBean;
import com.ixrorix.education.bean.WordSExercisesBean;
import com.ixrorix.education.bean.WordsBean;
import com.ixrorix.education.database.DailyPlan;
import com.ixrorix.education.database.DailyPlanDao;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.database.EnglishWordBook;
import com.ixrorix.education.database.EnglishWordBookDao;
import com.ixrorix.education.database.WordProgress;
import com.ixrorix.education.database.WordProgressDao;
import com.ixrorix.education.fragment.WordExercisesFragment;
import com.ixrorix.education.fragment.WordFragment;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.utils.FileUtils;
import com.ixrorix.education.utils.SharedPreferencesUtils;
import com.ixrorix.education.utils.TestSecConverter;
import com.ixrorix.education.view.ForbidTouchViewpager;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.utils.TimeUtils;
import com.ixrorix.math.view.calendarview.listener.OnPagerChangeListener;
import com.ixrorix.math.view.calendarview.weiget.CalendarView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements the click listener itself so that done, except, last, next and replay all go through
 * onClick; the back button has its own listener that only finishes the screen.
 */
public class NewExercisesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Card pager adapter; its fragment list is replaced whenever a review list is loaded and
     * shrunk by one when a card's word is ignored.
     */
    WordFragmentAdapter adapter;
    private ForbidTouchViewpager showCard;
    /**
     * Words currently shown as cards. The launch list comes first, then its data is swapped for
     * the day-two or day-three review words, and entries are removed when ignored, so its size is
     * the card count at that moment.
     */
    private WordListBean wordGameBean;
    /**
     * One player reused for every pronunciation; playMp resets it before each new source and
     * onDestroy releases it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Credential strings read from shared preferences at the start of initData and wrapped into a
     * federation token for each picture download.
     */
    String ak, sk, token, expiration;
    private ImageView back, except;
    WordsAdapter wordsAdapter;
    private String book_id;
    /**
     * Every daily-plan entry except the ignored words, filled on a worker thread by getAllData. It
     * is the lookup pool for the day-two and day-three review words and the source of wrong
     * options and alternative audio in initData.
     */
    private List<WordListBean.DataEntity> allDataBean = new ArrayList<WordListBean.DataEntity>();
    /**
     * Index of the current page, shared first by the card pager and then by the exercise pager,
     * where the answer listener advances it by one per answer.
     */
    private int currentPosition = 0;
    private TextView page, last, next, learnCount, dayCount, done, nowDate;
    private LinearLayout bottomLayout, finishLayout, autoListLayout, dateLayout;
    /**
     * practice_progress counts correct exercise answers in this session and is written to the book
     * only when it exceeds the stored value; exceptCount mirrors the book's ignored-word counter.
     */
    private int practice_progress = 0, exceptCount;
    /**
     * Mirror of the book's hold count, recomputed as today's progress plus the part of the count
     * not made of today's progress, and lowered by one for each ignored word.
     */
    private int wordHoldCount = 0;
    /**
     * Launch words in order; addWordAuto adjusts the book counters only for words found here.
     */
    private List<String> wordList = new ArrayList<String>();
    /**
     * Generated exercises for the current round, index-aligned with wordsBeanList and rebuilt from
     * scratch by each initData call.
     */
    private List<WordSExercisesBean> exerciseslist = new ArrayList<WordSExercisesBean>();
    /**
     * Second pager, shown in place of the cards once the exercises start; it has no adapter until
     * then.
     */
    private ForbidTouchViewpager exercisesView;
    private RecyclerView autoWordList;
    /**
     * Adapter for the words that reached three correct answers; created when the summary appears
     * or, if the summary is already visible, when a word first qualifies.
     */
    private IgnoreWordListAdapter wordAdapter;
    private CalendarView calendarView;
    DailyPlanDao dailyPlanDao;
    private EnglishWordBook englishWordBook;
    /**
     * Pattern for the day posted by loadDate; the summary later counts only date-list entries that
     * contain a dot.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
    private WordProgressDao wordProgressDao;
    private EnglishWordBookDao englishWordBookDao;
    private ImageView replay;
    /**
     * Number of today's cards counted as learned; next raises it to the card number, and ignoring
     * a card or an auto-list word lowers it.
     */
    private int word_progress;
    /**
     * Words to drop from allDataBean, passed in through startUp.
     */
    private String[] ignore;
    /**
     * Main-thread handler. Message 1, sent once the book record is loaded, plays the first word
     * again; any other message refreshes the auto-list adapter. It also runs the delayed exercise
     * setup and the posts made from worker threads.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            if (message.what == 1) {
                if (wordGameBean.getData().size() > 0) {
                    playMp(wordGameBean.getData().get(0).getWord());
                }
            } else {
                // Reached only by messages other than 1, and wordAdapter must already exist when
                // it runs.
                wordAdapter.setData(wordAutoList);
            }

            return false;
        }
    });
    /**
     * Words that have pictures, filled by getPic; initData searches it per word to decide whether
     * picture exercises are possible.
     */
    private WordPicBean wordPicBean;
    /**
     * Exercise words, in shuffled order for the first round and in the order they were missed for
     * repeat rounds; entry i is the word of exercise i.
     */
    private List<WordsBean> wordsBeanList = new ArrayList<WordsBean>();
    /**
     * Set once the day-two or day-three list has been loaded into the card pager, so each review
     * list is shown at most once per session.
     */
    private boolean isDayTwo = false, isDayThree = false;
    /**
     * Words that feed the exercises: the launch list plus any review lists loaded. It is thinned
     * and shuffled when the exercises start, and during a round the first wrong answer clears it
     * so that it collects only the missed words.
     */
    List<WordListBean.DataEntity> exercisesWordList = new ArrayList<WordListBean.DataEntity>();
    /**
     * Number of exercises in the current round; the answer listener compares currentPosition with
     * it to detect the end of a round.
     */
    int exercisesLength = 0;
    /**
     * Words answered correctly for the third time during the exercises, offered for ignoring in
     * the summary.
     */
    private List<String> wordAutoList = new ArrayList<>();

    /**
     * setView must run before getData, because getData sets the adapter on showCard and writes the
     * page counter found by setView. The player and its completion listener are created before
     * getData, which plays the first word straight away.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newexercises);
        setView();
        mediaPlayer = new MediaPlayer();
        // When a clip ends, the current exercise's play icon is turned off; during the card stage
        // wordsAdapter is null, so nothing happens.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                if (wordsAdapter != null) {
                    wordsAdapter.setPlayIcon(false);
                }
            }
        });
        getData();
        loadDate();
    }

    /**
     * Tells the server that this book was studied today, sending the date as yyyy.MM.dd with the
     * book id. The response is ignored and failures are only logged.
     */
    private void loadDate() {
        Date date = new Date(System.currentTimeMillis());
        String time = simpleDateFormat.format(date);
        Log.i("dataeii", time);
        // Uses the cookie-carrying Retrofit instance, unlike getPic, which builds its own client.
        Retrofit retrofit = RetrofitObject.INSTANCE.retrofitWithCookie(getApplicationContext());
        BookInterface bookInterface = retrofit.create(BookInterface.class);
        Call<ResponseBody> call = bookInterface.addDate("v1/engword-book/add-date", time, book_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("request_failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Reads the launch data, builds one card fragment per word, then loads the book record on a
     * worker thread, as every database call in this class runs off the main thread.
     * englishWordBook and the counters stay unset until that thread has read them.
     */
    private void getData() {
        // The book id comes from this preferences key, not from the intent; every server call and
        // the book lookup use it.
        book_id = SharedPreferencesUtils.getString(NewExercisesActivity.this, "WORD_COUNT_BOOK_ID");
        wordGameBean = (WordListBean) getIntent().getSerializableExtra("data");
        ignore = getIntent().getStringArrayExtra("ignore");
        // For each launch word: seed the exercise pool, make a card fragment keyed by the word's
        // id, and remember the word for addWordAuto.
        List<WordFragment> fragmentList = new ArrayList<WordFragment>();
        for (int i = 0; i < wordGameBean.getData().size(); i++) {
            exercisesWordList.add(wordGameBean.getData().get(i));
            WordFragment wordFragment = WordFragment.newInstance(wordGameBean.getData().get(i).getId(), 0);
            fragmentList.add(wordFragment);
            wordList.add(wordGameBean.getData().get(i).getWord());
        }
        adapter = new WordFragmentAdapter(getSupportFragmentManager(), fragmentList);
        showCard.setAdapter(adapter);
        // Counter starts at the first card; afterwards onPageSelected keeps it current, since
        // setting the adapter fires no selection for page 0.
        page.setText("1/" + fragmentList.size());
        englishWordBookDao = DatabaseSingleton.Companion.getInstance(NewExercisesActivity.this).daoEnglishWordBook();
        dailyPlanDao = DatabaseSingleton.Companion.getInstance(NewExercisesActivity.this).daoDailyPlan();
        wordProgressDao = DatabaseSingleton.Companion.getInstance(NewExercisesActivity.this).daoWordProgress();
        // The book's counters are copied into fields here and written back later with
        // englishWordBookDao.upData after each change.
        new Thread(new Runnable() {
            @Override
            public void run() {
                englishWordBook = englishWordBookDao.getDataByName(book_id);
                exceptCount = englishWordBook.getExcept();
                wordHoldCount = englishWordBook.getWordHoldCount();
                word_progress = englishWordBook.getTodaywordprogress();
                // Plays the first word on the main thread once the record is loaded, in addition
                // to the immediate playMp call below.
                handler.sendEmptyMessage(1);
                // Starts the pool load only after the book record exists; getAllData starts its
                // own thread.
                getAllData();
            }
        }).start();

        // Immediate pronunciation of the first card; the handler message plays it again after the
        // database read.
        if (wordGameBean.getData().size() != 0) {
            playMp(wordGameBean.getData().get(0).getWord());
        }
        // The picture list is requested now so that it has usually arrived by the time the
        // exercises are generated.
        getPic();
    }

    /**
     * Loads every daily-plan row into allDataBean and then removes the ignored words. For each
     * ignored word only the first matching entry is removed, so a word stored twice keeps one
     * copy.
     */
    private void getAllData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DailyPlan> dailyPlans = dailyPlanDao.getAllData();
                for (int i = 0; i < dailyPlans.size(); i++) {
                    // Each row's ids, words and trans become one entity of the same type used for
                    // cards.
                    allDataBean.add(new WordListBean.DataEntity(dailyPlans.get(i).getIds(), dailyPlans.get(i).getWords(), dailyPlans.get(i).getTrans()));
                }
                // Example: ignore = {apple} and a pool of apple, pear, apple leaves pear, apple.
                for (String s : ignore) {
                    for (int i = 0; i < allDataBean.size(); i++) {
                        if (allDataBean.get(i).getWord().equals(s)) {
                            allDataBean.remove(i);
                            break;
                        }
                    }
                }
            }
        }).start();

    }

    /**
     * Finds the views, attaches listeners, and sets up both pagers and the calendar header; no
     * data is loaded here.
     */
    private void setView() {
        page = (TextView) findViewById(R.id.page);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        done = (TextView) findViewById(R.id.done);
        done.setOnClickListener(this);
        learnCount = (TextView) findViewById(R.id.finish_learn_count);
        dayCount = (TextView) findViewById(R.id.learn_day_count);
        except = (ImageView) findViewById(R.id.except);
        except.setOnClickListener(NewExercisesActivity.this);
        autoWordList = (RecyclerView) findViewById(R.id.ignoreList);
        autoWordList.setLayoutManager(new LinearLayoutManager(this));
        autoListLayout = findViewById(R.id.autoIgnoreLayout);
        dateLayout = findViewById(R.id.dateLayout);
        showCard = (ForbidTouchViewpager) findViewById(R.id.showCard);
        // Keeps up to ten pages on each side of the current one alive while paging through the
        // cards.
        showCard.setOffscreenPageLimit(10);
        // A null transformer leaves the default page movement.
        showCard.setPageTransformer(false, null);
        showCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Each card change updates currentPosition, plays the word and moves the counter, then
            // sets the next button's label. On the last card the label names the next stage: the
            // day-two review when it is pending and has words, otherwise the day-three review
            // under the same conditions, otherwise the exercises; every other card gets the plain
            // next label. This order matches the branches in the next handler, which loads the
            // stage the label names.
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (wordGameBean.getData().size() > 0) {
                    playMp(wordGameBean.getData().get(currentPosition).getWord());
                    page.setText((position + 1) + "/" + wordGameBean.getData().size());
                }
                Log.i("qwkpaw", position + ":" + wordGameBean.getData().size());
                if (position == wordGameBean.getData().size() - 1) {
                    if (!isDayTwo) {
                        // getDaytwo marks that a day-two record exists and getDayTwoWord holds its
                        // words; the review is offered only when the record is set and the word
                        // string is non-empty.
                        if (englishWordBook.getDaytwo() != null && !englishWordBook.getDayTwoWord().equals("")) {
                            next.setText("复习上一次");
                        } else if (!isDayThree) {
                            if (englishWordBook.getDaythree() != null && !englishWordBook.getDayThreeWord().equals("")) {
                                next.setText("复习前一次");
                            } else {
                                next.setText("进入复习题");
                            }
                        } else {
                            next.setText("进入复习题");
                        }
                    } else if (!isDayThree) {
                        if (englishWordBook.getDaythree() != null && !englishWordBook.getDayThreeWord().equals("")) {
                            next.setText("复习前一次");
                        } else {
                            next.setText("进入复习题");
                        }
                    } else {
                        next.setText("进入复习题");
                    }
                } else {
                    next.setText("下一个");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Exercise pager; it receives its adapter only when the exercises start.
        exercisesView = (ForbidTouchViewpager) findViewById(R.id.exercisesView);
        exercisesView.setPageTransformer(false, null);
        last = (TextView) findViewById(R.id.last);
        last.setOnClickListener(this);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        replay = (ImageView) findViewById(R.id.replay);
        replay.setOnClickListener(this);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        finishLayout = (LinearLayout) findViewById(R.id.finish_layout);
        calendarView = findViewById(R.id.calendarView);
        nowDate = findViewById(R.id.nowDate);

        // Only page arrays holding at least a year and a month update the header.
        calendarView.setOnPagerChangeListener(new OnPagerChangeListener() {
            @Override
            public void onPagerChanged(int[] date) {
                if (date.length > 1) {
                    nowDate.setText(date[0] + "年" + date[1] + "月");
                }
            }
        });
    }

    /**
     * Reports a word as learned for this book; called from the next handler and after a card is
     * ignored. The response is discarded.
     */
    private void addWord(String word) {
        Retrofit retrofit = RetrofitObject.INSTANCE.retrofitWithCookie(getApplicationContext());
        BookInterface bookInterface = retrofit.create(BookInterface.class);
        // Same service method as the ignore calls, with the learned path instead.
        Call<ResponseBody> call = bookInterface.addWordList("v1/engword/learned", book_id, word);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("request_failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * The picture list arrives asynchronously, and wordPicBean stays null if the request fails.
     * initData then treats every word as having no picture.
     */
    public void getPic() {
        // Built separately from the cookie client, with Gson conversion for WordPicBean and an
        // RxJava3 call adapter, although the call below is a plain Call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:8003/")
                .client(Api.newJsonClient(this))
                //添加Gson转换器
                .addConverterFactory(GsonConverterFactory.create())
                //添加RxJava转换器
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        BookInterface bookInterface = retrofit.create(BookInterface.class);
        Call<WordPicBean> call = bookInterface.getWordPicList("v1/engword/imagelist", book_id);
        call.enqueue(new Callback<WordPicBean>() {
            @Override
            public void onResponse(Call<WordPicBean> call, Response<WordPicBean> response) {
                // Retrofit's body() is null for an unsuccessful HTTP status, which leaves
                // wordPicBean null as well.
                wordPicBean = response.body();
            }

            @Override
            public void onFailure(Call<WordPicBean> call, Throwable t) {
                Log.i("request_failure", "" + t.getMessage());
            }
        });
    }

    /**
     * Builds one exercise per wordsBeanList entry up to exercisesLength, choosing a type at random
     * for each word and filling title, audio, answer index, options and result. Types map to the
     * fragment's function codes: 0 to 1, 1 to 3, 2 to 6, 3 to 5, 4 to 4 and 5 to 2. Picture types
     * need the word in wordPicBean, and the four-option types need at least four entries in the
     * list they draw wrong options from.
     */
    private void initData() {
        // Credentials are reloaded from preferences on every call, before any downloadPic call
        // below reads them.
        ak = SharedPreferencesUtils.getString(NewExercisesActivity.this, "ak");
        sk = SharedPreferencesUtils.getString(NewExercisesActivity.this, "sk");
        token = SharedPreferencesUtils.getString(NewExercisesActivity.this, "token");
        expiration = SharedPreferencesUtils.getString(NewExercisesActivity.this, "expiration");
        // Clearing first leaves only this round's exercises, keeping index i aligned with
        // wordsBeanList.
        exerciseslist.clear();
        for (int i = 0; i < exercisesLength; i++) {
            WordSExercisesBean wordSExercisesBean = new WordSExercisesBean();
            boolean isExist = false;
            int type = 0;
            // Linear search: isExist becomes true when the word has an entry in the picture list;
            // a null list counts as no pictures.
            for (int tt = 0; wordPicBean != null && tt < wordPicBean.getData().size(); tt++) {
                if (wordsBeanList.get(i).getWord().equals(wordPicBean.getData().get(tt).getWord())) {
                    isExist = true;
                    break;
                }
            }

            // Picks the exercise type; picture types (3, 4) only when the word has a picture
            type = new Random().nextInt(2);

            // With a picture, a first draw of 0 gives type 4 and a 1 gives a fresh draw of 0 to 3,
            // so type 4 comes half the time and each of 0 to 3 one time in eight. Without a
            // picture the type is 0, 1 or 2 with equal odds.
            if (isExist) {
                if (type == 1) {
                    type = new Random().nextInt(4);
                } else {
                    type = 4;
                }
            } else {
                type = new Random().nextInt(3);
            }

            // Type 2 is not used for words holding a character of speChat, a space, a single
            // letter or more than ten letters; such words move to type 4 when they have a picture,
            // otherwise to a fresh 0 or 1. Example: a phrase with a space and no picture becomes
            // type 0 or 1.
            if (type == 2) {
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(wordsBeanList.get(i).getWord());
                if (matcher.find()) {
                    if (isExist) {
                        type = 4;
                    } else {
                        type = new Random().nextInt(2);
                    }
                } else {
                    if (wordsBeanList.get(i).getWord().contains(" ")) {
                        if (isExist) {
                            type = 4;
                        } else {
                            type = new Random().nextInt(2);
                        }
                    } else {
                        if (wordsBeanList.get(i).getWord().length() == 1 || wordsBeanList.get(i).getWord().length() > 10) {
                            if (isExist) {
                                type = 4;
                            } else {
                                type = new Random().nextInt(2);
                            }
                        }
                    }
                }
            }

            // Type 0 offers two options, and answer 0 means the title pairs the word with its own
            // meaning. j = 0 shows the word's meaning; j = 1 shows a random pool meaning with
            // answer 1, switched to 0 when that meaning equals the word's own, so the answer stays
            // right if the draw hits the same meaning.
            if (type == 0) {
                List<String> option = new ArrayList<>();
                option.add("是");
                option.add("否");
                int j = new Random().nextInt(2);
                wordSExercisesBean.setAnswer(j);
                wordSExercisesBean.setFunction(1);
                Random random = new Random();
                if (j == 0) {
                    // Title packs the word and the shown meaning with a vertical bar between them.
                    wordSExercisesBean.setTitle(wordsBeanList.get(i).getWord() + "|" + wordsBeanList.get(i).getChinese());
                } else {
                    int t = random.nextInt(allDataBean.size());
                    wordSExercisesBean.setTitle(wordsBeanList.get(i).getWord() + "|" + allDataBean.get(t).getTran());
                    if (TextUtils.equals(wordsBeanList.get(i).getChinese(), allDataBean.get(t).getTran())) {
                        wordSExercisesBean.setAnswer(0);
                    }
                }
                wordSExercisesBean.setAudio(wordsBeanList.get(i).getWord());
                // Result text is word:meaning, the same form used by the four-option types.
                wordSExercisesBean.setResult(wordsBeanList.get(i).getWord() + ":" + wordsBeanList.get(i).getChinese());
                wordSExercisesBean.setOption(option);

            } else if (type == 1) {
                // Type 1 offers four meanings with the right one at slot j. Each other slot w
                // draws from its own quarter of allDataBean: with 20 entries slot 0 draws 0 to 4
                // and slot 2 draws 10 to 14. Integer division drops the tail, so with 22 entries
                // indexes 20 and 21 are never drawn.
                List<String> option = new ArrayList<>();
                int j = new Random().nextInt(4);
                wordSExercisesBean.setAnswer(j);
                wordSExercisesBean.setFunction(3);
                Random random = new Random();
                wordSExercisesBean.setTitle(wordsBeanList.get(i).getWord());
                wordSExercisesBean.setAudio(wordsBeanList.get(i).getWord());
                wordSExercisesBean.setResult(wordsBeanList.get(i).getWord() + ":" + wordsBeanList.get(i).getChinese());
                for (int w = 0; w < 4; w++) {
                    if (w == j) {
                        option.add(wordsBeanList.get(i).getChinese());
                    } else {
                        int p = random.nextInt(allDataBean.size() / 4 * (w + 1) - allDataBean.size() / 4 * w) + allDataBean.size() / 4 * w;
                        if (wordsBeanList.get(i).getWord().equals(allDataBean.get(p).getWord())) {
                            // When the drawn entry is the target word itself, the next entry is
                            // used instead (the previous one at the end of the list).
                            p = p + 1 < allDataBean.size() ? p + 1 : p - 1;
                        }
                        option.add(allDataBean.get(p).getTran());
                    }

                }
                wordSExercisesBean.setOption(option);

            } else if (type == 2) {
                // Type 2 carries title, result and audio only, with no options or answer set.
                wordSExercisesBean.setFunction(6);
                wordSExercisesBean.setTitle(wordsBeanList.get(i).getWord());
                wordSExercisesBean.setResult(wordsBeanList.get(i).getWord());
                wordSExercisesBean.setAudio(wordsBeanList.get(i).getWord());
            } else if (type == 3) {
                // Types 3 and 4 build the same options and differ only in function code: the
                // word's own picture at slot j and one picture from each other quarter of
                // wordPicBean elsewhere. Each option is image, word and meaning joined by vertical
                // bars, and every picture used is also saved locally through downloadPic.
                List<String> option = new ArrayList<>();
                int j = new Random().nextInt(4);
                wordSExercisesBean.setAnswer(j);
                wordSExercisesBean.setFunction(5);
                Random random = new Random();
                wordSExercisesBean.setTitle(wordsBeanList.get(i).getWord());
                wordSExercisesBean.setAudio(wordsBeanList.get(i).getWord());
                wordSExercisesBean.setResult(wordsBeanList.get(i).getWord() + ":" + wordsBeanList.get(i).getChinese());
                for (int w = 0; w < 4; w++) {
                    if (w == j) {
                        // Finds the word's own picture entry; these types are chosen only when
                        // isExist found one.
                        for (int t = 0; t < wordPicBean.getData().size(); t++) {
                            if (wordsBeanList.get(i).getWord().equals(wordPicBean.getData().get(t).getWord())) {
                                option.add(wordPicBean.getData().get(t).getImage() + "|" + wordPicBean.getData().get(t).getWord() + "|" + wordPicBean.getData().get(t).getTran());
                                downloadPic(wordPicBean.getData().get(t).getImage_oss(), wordPicBean.getData().get(t).getWord());
                                break;
                            }
                        }
                    } else {
                        // Same quarter scheme as type 1, over the picture list; with 12 pictures
                        // slot 1 draws 3 to 5.
                        int p = random.nextInt(wordPicBean.getData().size() / 4 * (w + 1) - wordPicBean.getData().size() / 4 * w) + wordPicBean.getData().size() / 4 * w;
                        if (wordPicBean.getData().get(p).getWord().equals(wordsBeanList.get(i).getWord())) {
                            // A draw landing on the word itself moves to the next entry, or the
                            // previous one at the end, as in type 1.
                            p = p + 1 < wordPicBean.getData().size() ? p + 1 : p - 1;
                        }
                        option.add(wordPicBean.getData().get(p).getImage() + "|" + wordPicBean.getData().get(p).getWord() + "|" + wordPicBean.getData().get(p).getTran());
                        downloadPic(wordPicBean.getData().get(p).getImage_oss(), wordPicBean.getData().get(p).getWord());
                    }
                }
                wordSExercisesBean.setOption(option);
            } else if (type == 4) {
                List<String> option = new ArrayList<>();
                int j = new Random().nextInt(4);
                wordSExercisesBean.setAnswer(j);
                wordSExercisesBean.setFunction(4);
                Random random = new Random();
                wordSExercisesBean.setTitle(wordsBeanList.get(i).getWord());
                wordSExercisesBean.setAudio(wordsBeanList.get(i).getWord());
                wordSExercisesBean.setResult(wordsBeanList.get(i).getWord() + ":" + wordsBeanList.get(i).getChinese());
                for (int w = 0; w < 4; w++) {
                    if (w == j) {
                        for (int t = 0; t < wordPicBean.getData().size(); t++) {
                            if (wordsBeanList.get(i).getWord().equals(wordPicBean.getData().get(t).getWord())) {
                                option.add(wordPicBean.getData().get(t).getImage() + "|" + wordPicBean.getData().get(t).getWord() + "|" + wordPicBean.getData().get(t).getTran());
                                downloadPic(wordPicBean.getData().get(t).getImage_oss(), wordPicBean.getData().get(t).getWord());
                                break;
                            }
                        }
                    } else {
                        int p = random.nextInt(wordPicBean.getData().size() / 4 * (w + 1) - wordPicBean.getData().size() / 4 * w) + wordPicBean.getData().size() / 4 * w;
                        if (wordsBeanList.get(i).getWord().equals(wordPicBean.getData().get(p).getWord())) {
                            p = p + 1 < wordPicBean.getData().size() ? p + 1 : p - 1;
                        }
                        option.add(wordPicBean.getData().get(p).getImage() + "|" + wordPicBean.getData().get(p).getWord() + "|" + wordPicBean.getData().get(p).getTran());
                        downloadPic(wordPicBean.getData().get(p).getImage_oss(), wordPicBean.getData().get(p).getWord());
                    }
                }
                wordSExercisesBean.setOption(option);
            } else if (type == 5) {
                // Type 5 shows the word with two options: j = 0 plays the word's own audio, j = 1
                // plays a random pool word's audio with answer 1, set back to 0 when the drawn
                // pool index equals the exercise index i.
                List<String> option = new ArrayList<>();
                option.add("是");
                option.add("否");
                int j = new Random().nextInt(2);
                wordSExercisesBean.setAnswer(j);
                wordSExercisesBean.setFunction(2);
                Random random = new Random();
                wordSExercisesBean.setTitle(wordsBeanList.get(i).getWord());
                if (j == 0) {
                    wordSExercisesBean.setAudio(wordsBeanList.get(i).getWord());
                } else {
                    int t = random.nextInt(allDataBean.size());
                    wordSExercisesBean.setAudio(allDataBean.get(t).getWord());
                    if (i == t) {
                        wordSExercisesBean.setAnswer(0);
                    }
                }
                wordSExercisesBean.setResult(wordsBeanList.get(i).getWord() + ":" + wordsBeanList.get(i).getChinese());
                wordSExercisesBean.setOption(option);
            }
            // Appended in loop order, so exercise i belongs to wordsBeanList entry i.
            exerciseslist.add(wordSExercisesBean);
            if (exerciseslist.get(0).getAudio() != null) {
                playMp(exerciseslist.get(0).getAudio());
            }
        }

    }

    /**
     * Launch helper. The extras must match what getData reads: "data" as a serializable
     * WordListBean and "ignore" as a string array.
     */
    public static void startUp(Context context, WordListBean wordGameBean, String[] ignore, boolean done) {
        Intent intent = new Intent(context, NewExercisesActivity.class);
        intent.putExtra("data", wordGameBean);
        intent.putExtra("ignore", ignore);
        intent.putExtra("done", done);
        context.startActivity(intent);
    }

    /**
     * Handles the five buttons wired in setView: except ignores the current card, last and next
     * page through the cards, next on the last card moves to the next stage, done closes the
     * screen and replay speaks the current word.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done:
                finish();
                break;
            case R.id.except:
                // With cards left, the current word goes to the ignore endpoint and is removed
                // locally once the server answers; with no cards left the button closes the
                // screen.
                if (wordGameBean.getData().size() > 0) {
                    Retrofit retrofit = RetrofitObject.INSTANCE.retrofitWithCookie(getApplicationContext());
                    BookInterface bookInterface = retrofit.create(BookInterface.class);
                    Call<ResponseBody> call = bookInterface.addWordList("v1/engword/ignore", book_id, wordGameBean.getData().get(currentPosition).getWord());
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Retrofit calls onResponse for any HTTP answer, error statuses
                            // included, so the local removal runs whenever the server replies. The
                            // same index is removed from the word data, the card adapter and
                            // exercisesWordList.
                            final int removedPosition = currentPosition;
                            final String removedWord = wordGameBean.getData().remove(removedPosition).getWord();

                            exceptCount += 1;
                            adapter.deleteFragment(removedPosition);
                            exercisesWordList.remove(removedPosition);
                            // Clamps the position to the new last card. Example: the fifth of five
                            // cards (index 4) is removed, four remain, and min(4, 3) = 3; when the
                            // only card is removed the result is 0.
                            currentPosition = Math.min(currentPosition, Math.max(0, wordGameBean.getData().size() - 1));
                            page.setText((currentPosition + 1) + "/" + wordGameBean.getData().size());
                            if (wordGameBean.getData().size() > 0) {
                                playMp(wordGameBean.getData().get(currentPosition).getWord());
                            }
                            // Same label choice as onPageSelected, except that a positive hold
                            // count, not a non-empty word list, decides whether a review is
                            // offered.
                            if (currentPosition == wordGameBean.getData().size() - 1) {
                                if (!isDayTwo) {
                                    if (englishWordBook.getDaytwo() != null && wordHoldCount > 0) {
                                        next.setText("复习上一次");
                                    } else if (!isDayThree) {
                                        if (englishWordBook.getDaythree() != null && wordHoldCount > 0) {
                                            next.setText("复习前一次");
                                        } else {
                                            next.setText("进入复习题");
                                        }
                                    } else {
                                        next.setText("进入复习题");
                                    }
                                } else if (!isDayThree) {
                                    if (englishWordBook.getDaythree() != null && wordHoldCount > 0) {
                                        next.setText("复习前一次");
                                    } else {
                                        next.setText("进入复习题");
                                    }
                                } else {
                                    next.setText("进入复习题");
                                }
                            } else {
                                next.setText("下一个");
                            }
                            Toast.makeText(NewExercisesActivity.this, "已添加到已掌握列表", Toast.LENGTH_SHORT).show();
                            // Counters are saved on a worker thread. If the removed card was not
                            // counted yet, progress is first raised to the position plus one as in
                            // the next handler; progress then drops by one when it exceeds the
                            // remaining cards or lies past the position, and the hold count drops
                            // by one before saving and reporting the word. Example: six cards,
                            // stored progress 3, index 4 ignored: position stays 4, progress
                            // becomes 5 and stays, and the hold count ends at 4 plus the old
                            // non-today part.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (currentPosition + 1 > word_progress) {
                                        // p is the part of the hold count not made of today's
                                        // progress; adding it back to the new progress leaves that
                                        // part unchanged.
                                        int p = englishWordBook.getWordHoldCount() - englishWordBook.getTodaywordprogress();
                                        word_progress = currentPosition + 1;
                                        englishWordBook.setExcept(exceptCount);
                                        englishWordBook.setTodaywordprogress(word_progress);
                                        wordHoldCount = word_progress + p;
                                        englishWordBook.setWordHoldCount(wordHoldCount);
                                        englishWordBookDao.upData(englishWordBook);
                                    }
                                    if (word_progress > wordGameBean.getData().size() || currentPosition + 1 < word_progress) {
                                        word_progress -= 1;
                                    }
                                    englishWordBook.setExcept(exceptCount);
                                    englishWordBook.setTodaywordprogress(word_progress);
                                    wordHoldCount = wordHoldCount - 1;
                                    englishWordBook.setWordHoldCount(wordHoldCount);
                                    englishWordBookDao.upData(englishWordBook);
                                    addWord(removedWord);
                                }
                            }).start();
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.i("request_failure", String.valueOf(t.getMessage()));
                        }
                    });
                } else {
                    finish();
                }

                break;
            case R.id.last:
                // ViewPager clamps a negative index to page 0, so last on the first card stays
                // there.
                if (wordGameBean == null) return;
                showCard.setCurrentItem(currentPosition - 1, false);
                break;
            case R.id.next:
                if (wordGameBean == null) return;
                // While still on the launch list, leaving a card not yet counted raises
                // word_progress to that card's number, appends the word to the book's day-one list
                // and reports it as learned. Cards already counted, and all cards of the review
                // lists, change no counters here.
                if (!isDayTwo) {
                    if (currentPosition < wordGameBean.getData().size()) {
                        String word = wordGameBean.getData().get(currentPosition).getWord();
                        if (currentPosition + 1 > word_progress) {
                            // Example: stored hold count 30 and today's progress 5 give p = 25;
                            // leaving the sixth card (index 5) sets progress to 6 and the hold
                            // count to 31.
                            int p = englishWordBook.getWordHoldCount() - englishWordBook.getTodaywordprogress();
                            word_progress = currentPosition + 1;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // Locks the shared book object so that this read-modify-write
                                    // of the day-one list cannot interleave with the same block
                                    // run for another next press.
                                    synchronized (englishWordBook) {
                                        englishWordBook.setTodaywordprogress(word_progress);
                                        wordHoldCount = word_progress + p;
                                        englishWordBook.setWordHoldCount(wordHoldCount);
                                        // Day-one words are kept as one slash-separated string,
                                        // the same form that is split when the day-two and
                                        // day-three lists are loaded.
                                        if (englishWordBook.getDayOneWord().equals("")) {
                                            englishWordBook.setDayOneWord(word);
                                        } else {
                                            englishWordBook.setDayOneWord(englishWordBook.getDayOneWord() + "/" + word);
                                        }
                                        englishWordBookDao.upData(englishWordBook);
                                    }
                                    addWord(word);
                                }
                            }).start();
                        }
                    }

                }
                // On the last card the next stage is chosen in order: day-two review, day-three
                // review, then the exercises. The ignore button is hidden at this point.
                if (currentPosition == wordGameBean.getData().size() - 1) {
                    except.setVisibility(View.GONE);
                    if (englishWordBook.getDaytwo() != null && !englishWordBook.getDayTwoWord().equals("") && !isDayTwo) {
                        // Day-two stage: each slash-separated word is looked up in allDataBean,
                        // and its first match becomes a card and joins exercisesWordList. Words
                        // missing from the pool are skipped, so the card count can be lower than
                        // the stored list.
                        List<WordFragment> fragmentList = new ArrayList<WordFragment>();
                        fragmentList.clear();
                        wordGameBean.getData().clear();
                        isDayTwo = true;
                        List<WordListBean.DataEntity> entityList = new ArrayList<>();
                        String[] oldWords = englishWordBook.getDayTwoWord().split("/");
                        for (int i = 0; i < oldWords.length; i++) {
                            for (int j = 0; j < allDataBean.size(); j++) {
                                if (oldWords[i].equals(allDataBean.get(j).getWord())) {
                                    exercisesWordList.add(allDataBean.get(j));
                                    entityList.add(allDataBean.get(j));
                                    WordFragment wordFragment = WordFragment.newInstance(allDataBean.get(j).getId(), 0);
                                    fragmentList.add(wordFragment);
                                    break;
                                }
                            }
                        }
                        wordGameBean.setData(entityList);
                        if (wordGameBean.getData().size() > 0) {
                            playMp(wordGameBean.getData().get(0).getWord());
                        }
                        // setCurrentItem(0) below fires onPageSelected only when the page actually
                        // changes; when the finished list had a single card the position is
                        // already 0, so the counter and label are set here by hand.
                        if (currentPosition == 0) {
                            page.setText("1/" + wordGameBean.getData().size());
                            if (currentPosition == wordGameBean.getData().size() - 1) {
                                if (!isDayThree) {
                                    if (englishWordBook.getDaythree() != null && !englishWordBook.getDayThreeWord().equals("")) {
                                        next.setText("复习前一次");
                                    } else {
                                        next.setText("进入复习题");
                                    }
                                } else {
                                    next.setText("进入复习题");
                                }
                            } else {
                                next.setText("下一个");
                            }
                        }
                        showCard.setCurrentItem(0, false);
                        // setFragmentList removes the old card fragments first, so the pager
                        // builds the new ones instead of showing the old ones again.
                        adapter.setFragmentList(fragmentList);
                    } else if (englishWordBook.getDaythree() != null && !englishWordBook.getDayThreeWord().equals("") && !isDayThree) {
                        // Day-three stage, built like the day-two stage, except that every pool
                        // entry matching a word becomes a card, so a word stored twice in the pool
                        // gives two cards.
                        List<WordFragment> fragmentList = new ArrayList<WordFragment>();
                        fragmentList.clear();
                        isDayThree = true;
                        wordGameBean.getData().clear();
                        List<WordListBean.DataEntity> entityList = new ArrayList<>();
                        String[] oldWords = englishWordBook.getDayThreeWord().split("/");
                        for (int i = 0; i < oldWords.length; i++) {
                            for (int j = 0; j < allDataBean.size(); j++) {
                                if (oldWords[i].equals(allDataBean.get(j).getWord())) {
                                    exercisesWordList.add(allDataBean.get(j));
                                    entityList.add(allDataBean.get(j));
                                    WordFragment wordFragment = WordFragment.newInstance(allDataBean.get(j).getId(), 0);
                                    fragmentList.add(wordFragment);
                                }

                            }
                        }
                        wordGameBean.setData(entityList);
                        if (wordGameBean.getData().size() > 0) {
                            playMp(wordGameBean.getData().get(0).getWord());
                        }
                        if (currentPosition == 0) {
                            page.setText("1/" + wordGameBean.getData().size());
                            // Only the exercise label is possible here, since day three is the
                            // last review stage.
                            if (currentPosition == wordGameBean.getData().size() - 1) {
                                next.setText("进入复习题");
                            } else {
                                next.setText("下一个");
                            }
                        }
                        showCard.setCurrentItem(0, false);
                        adapter.setFragmentList(fragmentList);
                    } else {
                        // Exercise stage. Half of the entries after the first word_progress ones,
                        // rounded down, are dropped at random. Example: 20 entries with progress
                        // 12 give rang 4; each removal draws from index 12 to the current end,
                        // which shrinks by one per removal.
                        Random random1 = new Random();
                        int rang = (exercisesWordList.size() - word_progress) / 2;
                        for (int i = 0; i < rang; i++) {
                            int rand = random1.nextInt(exercisesWordList.size() - word_progress) + word_progress;
                            exercisesWordList.remove(rand);
                        }
                        // Shuffle: random indexes are drawn until every index has been used once,
                        // the map recording the used ones, so wordsBeanList receives each
                        // remaining entry exactly once in random order.
                        Map<Integer, String> mmap = new HashMap<Integer, String>();
                        while (mmap.size() < exercisesWordList.size()) {
                            int random = (int) (Math.random() * (exercisesWordList.size()));
                            if (!mmap.containsKey(random)) {
                                mmap.put(random, "");
                                WordsBean wordsBean = new WordsBean();
                                wordsBean.setWord(exercisesWordList.get(random).getWord());
                                wordsBean.setChinese(exercisesWordList.get(random).getTran());
                                wordsBeanList.add(wordsBean);
                            }
                        }

                        // The card controls and pager are hidden and the exercise pager shown
                        // before the exercises are built.
                        bottomLayout.setVisibility(View.GONE);
                        showCard.setVisibility(View.GONE);
                        exercisesView.setVisibility(View.VISIBLE);
                        // exercisesLength has to be set before initData, which loops up to it.
                        exercisesLength = exercisesWordList.size();

                        initData();
                        // One exercise fragment per generated exercise, in the same order.
                        List<WordExercisesFragment> fragmentList = new ArrayList<WordExercisesFragment>();
                        for (int i = 0; i < exerciseslist.size(); i++) {
                            fragmentList.add(WordExercisesFragment.newInstance(exerciseslist.get(i), 1));
                        }
                        // The adapter is attached a second later on the main thread; until then
                        // the exercise pager is empty and currentPosition still holds the last
                        // card's index, which is reset to 0 together with the counter here.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                wordsAdapter = new WordsAdapter(getSupportFragmentManager(), fragmentList);
                                exercisesView.setAdapter(wordsAdapter);
                                currentPosition = 0;
                                page.setText((currentPosition + 1) + "/" + exercisesLength);
                            }
                        }, 1000);
                    }
                } else {
                    // Any card but the last just advances one page, and onPageSelected updates the
                    // rest.
                    showCard.setCurrentItem(currentPosition + 1, false);
                }
                break;
            case R.id.replay:
                // Guards the empty list, e.g. after every card was ignored.
                if (wordGameBean.getData().size() == 0) return;
                playMp(wordGameBean.getData().get(currentPosition).getWord());
                break;
        }
    }

    /**
     * Lists the words answered correctly three times and lets each be ignored by a tap. The list
     * object is the same as wordAutoList, so setData with it only redraws the rows.
     */
    class IgnoreWordListAdapter extends RecyclerView.Adapter<IgnoreWordListAdapter.ViewHolder> {
        private Context context;
        private List<String> words;

        public IgnoreWordListAdapter(Context context, List<String> words) {
            this.context = context;
            this.words = words;
        }

        @NonNull
        @Override
        public IgnoreWordListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new IgnoreWordListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ignorelist, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull IgnoreWordListAdapter.ViewHolder holder, int position) {
            holder.word.setText(words.get(position));
            // A tap gives the row its chosen look (checked icon, white text, theme background) and
            // sends the word to addWordAuto; the row stays in the list.
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Glide.with(IgnoreWordListAdapter.this.context).load(R.drawable.checkbox_on).into(holder.add);
                    holder.word.setTextColor(getResources().getColor(R.color.colorWhite));
                    holder.itemView.setBackgroundDrawable(setBackgroundAdd());
                    addWordAuto(words.get(position));
                }
            });

        }

        /**
         * Replaces the backing list and redraws every row.
         */
        public void setData(List<String> words) {
            this.words = words;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return words.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView word;
            ImageView add;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                word = (TextView) itemView.findViewById(R.id.word);
                add = (ImageView) itemView.findViewById(R.id.add);
            }
        }

        /**
         * Background for a chosen row: theme colour with a corner radius of 20 pixels.
         */
        private GradientDrawable setBackgroundAdd() {
            GradientDrawable background = new GradientDrawable();
            background.setColor(getResources().getColor(R.color.colorTheme));
            background.setCornerRadius(20);
            return background;
        }

        /**
         * Shrinks the view's height from its current size to zero in 200 ms and then hides it, so
         * no empty space remains after the animation ends.
         */
        private void animateClose(final View view) {
            int origHeight = view.getHeight();

            ValueAnimator animator = createDropAnimator(view, origHeight, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(View.GONE);
                }
            });
            animator.start();
        }

        /**
         * Animates an integer from start to end over 200 ms and writes each value into the view's
         * layout height, so the view is resized on every frame.
         */
        private ValueAnimator createDropAnimator(final View view, int start, int end) {
            ValueAnimator animator = ValueAnimator.ofInt(start, end);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = value;
                    view.setLayoutParams(layoutParams);
                }
            });
            return animator;
        }
    }

    /**
     * Sends an auto-listed word to the ignore endpoint and, once the server answers, deletes its
     * progress row on a worker thread. word_progress is lowered for every word that had a row, but
     * the book's ignored count, progress and hold count are saved only when the word is one of the
     * launch words.
     */
    private void addWordAuto(String word) {
        Retrofit retrofit = RetrofitObject.INSTANCE.retrofitWithCookie(getApplicationContext());
        BookInterface bookInterface = retrofit.create(BookInterface.class);
        Call<ResponseBody> call = bookInterface.addWordList("v1/engword/ignore", book_id, word);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A word tapped again has no progress row any more: nothing to count twice.
                        WordProgress progress = wordProgressDao.getDataByName(word);
                        if (progress == null) return;
                        wordProgressDao.deleteAlarm(progress);
                        word_progress -= 1;
                        // wordList holds the launch words, so a word from a review list saves no
                        // book counters here.
                        for (int i = 0; i < wordList.size(); i++) {
                            if (wordList.get(i).equals(word)) {
                                exceptCount += 1;
                                englishWordBook.setExcept(exceptCount);
                                englishWordBook.setTodaywordprogress(word_progress);
                                wordHoldCount = wordHoldCount - 1;
                                englishWordBook.setWordHoldCount(wordHoldCount);
                                englishWordBookDao.upData(englishWordBook);
                                break;
                            }
                        }
                    }
                }).start();

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.i("request_failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Saves a word's picture in the app's files directory as wordPicture/word.jpg, fetching it
     * only while no file of that name exists. The fetch runs on a new thread through the storage
     * SDK with the credentials loaded by initData.
     */
    private void downloadPic(String wordPic, String word) {
        File file = new File(getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + word + ".jpg");
        if (!file.isFile()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The provider builds a token from the current credential fields each time the
                    // SDK asks for one; a new client is made for every download.
                    OSSCredentialProvider credetialProvider = new OSSFederationCredentialProvider() {
                        @Override
                        public OSSFederationToken getFederationToken() {
                            return new OSSFederationToken(ak, sk, token, expiration);
                        }
                    };
                    OSS oss = new OSSClient(NewExercisesActivity.this, Api.url("https://oss-cn-hangzhou.aliyuncs.com"), credetialProvider);
                    GetObjectRequest get = new GetObjectRequest("za-crypt", wordPic);
                    OSSAsyncTask<GetObjectResult> task = oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                        @Override
                        public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                            // 请求成功
                            Log.d("asyncGetObject", "DownloadSuccess");
                            Log.d("Content-Length", "" + result.getContentLength());
                            FileOutputStream fout = null;
                            try {
                                fout = new FileOutputStream(file);
                                InputStream inputStream;
                                // When decode2 returns bytes, those are written. Otherwise the
                                // fetched bytes are copied as they are.
                                byte[] raw = FileUtils.inputStream2byte(result.getObjectContent());
                                byte[] rt = TestSecConverter.decode2(raw);
                                if (rt != null) {
                                    inputStream = new ByteArrayInputStream(rt);
                                } else {
                                    inputStream = new ByteArrayInputStream(raw);
                                }
                                // Copies the chosen bytes to the file in 2048-byte chunks.
                                byte[] buffer = new byte[2048];
                                int len;
                                while ((len = inputStream.read(buffer)) != -1) {
                                    // 写入到本地
                                    fout.write(buffer, 0, len);
                                }
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                fout.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (fout != null) {
                                    try {
                                        fout.close();
                                    } catch (IOException ignored) {
                                    }
                                }
                                file.delete();
                            }
                        }

                        @Override
                        public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // 请求异常
                            if (clientExcepion != null) {
                                // 本地异常如网络异常等
                                clientExcepion.printStackTrace();
                            }
                            if (serviceException != null) {
                                // 服务异常
                                Log.e("ErrorCode", serviceException.getErrorCode());
                                Log.e("RequestId", serviceException.getRequestId());
                                Log.e("HostId", serviceException.getHostId());
                                Log.e("RawMessage", serviceException.getRawMessage());
                            }
                        }
                    });
                    // getResult blocks this worker thread until the request finishes and throws
                    // its client or service failure, which is only printed here.
                    try {
                        task.getResult();
                        task.waitUntilFinished();
                    } catch (ClientException e) {
                        e.printStackTrace();
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Exercise pager adapter. Besides serving fragments, each time a page becomes primary it
     * installs the listener that scores the answer, records progress, moves to the next exercise
     * and ends or repeats the round.
     */
    class WordsAdapter extends FragmentPagerAdapter {

        private List<WordExercisesFragment> fragmentList;
        private FragmentManager fm;
        private WordExercisesFragment wordExercisesFragment;
        WordProgress wordProgress;
        /**
         * True once an answer in the current round was wrong; it makes the first miss clear
         * exercisesWordList and tells the round's end to build a repeat round.
         */
        private boolean review = false;

        public WordsAdapter(FragmentManager fm, List<WordExercisesFragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragmentList = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;//刷新所有
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * The pager base class finds existing fragments by a tag built from the position, so the
         * old fragments are removed and the removal is run at once before the new list is set;
         * otherwise the old fragment at each position would be shown again.
         */
        private void setFragmentList(List<WordExercisesFragment> fragments) {
            if (fragmentList != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fragmentList) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            fragmentList = fragments;
            notifyDataSetChanged();
        }

        /**
         * Runs for the page the pager treats as current, possibly more than once for the same
         * page, and each run sets a fresh listener on that fragment. The position captured here is
         * the one used for the missed-word entry.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            wordExercisesFragment = (WordExercisesFragment) object;

            wordExercisesFragment.setOnNextPageListener(new WordExercisesFragment.onNextPageListener() {
                @Override
                public void onClick(boolean isCorrect) {
                    // The answered exercise is the one before the new position, so its word is
                    // read at currentPosition - 1 after the increment.
                    currentPosition += 1;
                    String word = wordsBeanList.get(currentPosition - 1).getWord();
                    if (mediaPlayer.isPlaying())
                        mediaPlayer.stop();
                    if (currentPosition < fragmentList.size()) {
                        // Asks the next exercise fragment to refresh its picture before it is
                        // shown.
                        fragmentList.get(currentPosition).refreshPicture();
                    }
                    // A miss builds the repeat list: the first miss of a round clears
                    // exercisesWordList, and each miss adds the wordsBeanList entry at the
                    // captured position, with its order, word and meaning.
                    if (!isCorrect) {
                        if (!review) {
                            review = true;
                            exercisesWordList.clear();
                        }
                        WordListBean.DataEntity entity = new WordListBean.DataEntity(wordsBeanList.get(position).getOrder(), wordsBeanList.get(position).getWord(), wordsBeanList.get(position).getChinese());
                        exercisesWordList.add(entity);
                    } else {
                        // The stored practice progress only rises, because it is written only when
                        // the session count is larger.
                        practice_progress=practice_progress+1;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (practice_progress>englishWordBook.getTodaypracticeprogress()) {
                                    englishWordBook.setTodaypracticeprogress(practice_progress);
                                    englishWordBookDao.upData(englishWordBook);
                                }
                                // Per-word count of correct answers kept in the database: a word
                                // without a row gets one with count 1, a count below 2 is raised
                                // by one, and a word whose next correct answer would reach 3 goes
                                // to the auto list instead. Example: count 2 plus this answer
                                // makes 3, so the word joins wordAutoList and its stored count
                                // stays 2.
                                wordProgress = wordProgressDao.getDataByName(word);
                                if (wordProgress != null) {
                                    if ((wordProgress.getCount() + 1) >= 3) {
                                        final String mastered = wordProgress.getWord();
                                        // The list and its adapter are UI state, so the addition
                                        // is posted to the main thread. If the summary is visible
                                        // and has no adapter yet, the list section is created
                                        // here; otherwise it is created when the summary appears.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                wordAutoList.add(mastered);
                                                if (wordAdapter != null) {
                                                    wordAdapter.setData(wordAutoList);
                                                } else if (finishLayout.getVisibility() == View.VISIBLE) {
                                                    autoListLayout.setVisibility(View.VISIBLE);
                                                    wordAdapter = new IgnoreWordListAdapter(NewExercisesActivity.this, wordAutoList);
                                                    autoWordList.setAdapter(wordAdapter);
                                                }
                                            }
                                        });
                                    } else {
                                        wordProgress.setCount(wordProgress.getCount() + 1);
                                        wordProgressDao.upDataAlarm(wordProgress);
                                    }
                                } else {
                                    wordProgress = new WordProgress();
                                    wordProgress.setCount(1);
                                    wordProgress.setWord(word);
                                    wordProgressDao.insertData(wordProgress);
                                }
                            }
                        }).start();
                    }

                    // More exercises left in the round: move on with animation, update the counter
                    // and play the next exercise's audio.
                    if (currentPosition < exercisesLength) {

                        exercisesView.setCurrentItem(currentPosition, true);
                        page.setText((currentPosition + 1) + "/" + exercisesLength);
                        if (exerciseslist.get(currentPosition).getAudio() != null) {
                            playMp(exerciseslist.get(currentPosition).getAudio());
                        }
                    } else {
                        // End of a round with no misses: the summary replaces the exercises,
                        // showing the learned word count, the auto list when it has words, and the
                        // study day count from the server.
                        if (!review) {
                            exercisesView.setVisibility(View.GONE);
                            finishLayout.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            last.setVisibility(View.GONE);
                            next.setVisibility(View.GONE);
                            page.setVisibility(View.GONE);
                            replay.setVisibility(View.GONE);
                            done.setVisibility(View.VISIBLE);
                            learnCount.setText(word_progress + "");
                            if (wordAutoList.size() > 0) {
                                autoListLayout.setVisibility(View.VISIBLE);
                                wordAdapter = new IgnoreWordListAdapter(NewExercisesActivity.this, wordAutoList);
                                autoWordList.setAdapter(wordAdapter);
                            }
                            Retrofit retrofit = RetrofitObject.INSTANCE.retrofitWithCookie(getApplicationContext());
                            BookInterface bookInterface = retrofit.create(BookInterface.class);
                            Call<DateBean> call = bookInterface.getDate("v1/engword-book/date-list", book_id);
                            call.enqueue(new Callback<DateBean>() {
                                @Override
                                public void onResponse(Call<DateBean> call, Response<DateBean> response) {
                                    DateBean dateBean = response.body();
                                    List<String> strings = new ArrayList<>();
                                    // Only entries containing a dot count as study days, the
                                    // separator of the yyyy.MM.dd dates that loadDate sends.
                                    for (int i = 0; i < dateBean.getData().size(); i++) {
                                        String str = dateBean.getData().get(i);
                                        if (str.contains(".")) {
                                            strings.add(str);
                                        }
                                    }
                                    dayCount.setText(strings.size() + "");
                                    // The calendar is set up only when the auto list is empty; it
                                    // spans from one year before to one year after the current
                                    // month and marks the study days.
                                    if (wordAutoList.size() == 0) {
                                        com.ixrorix.math.data.Date nowDay = TimeUtils.stampToDate(System.currentTimeMillis());
                                        nowDate.setText(nowDay.getYear() + "年" + (nowDay.getMonth() + 1) + "月");
                                        calendarView.setStartEndDate((nowDay.getYear() - 1) + "." + (nowDay.getMonth() + 1), (nowDay.getYear() + 1) + "." + (nowDay.getMonth() + 1))
                                                .setInitDate(nowDay.getYear() + "." + (nowDay.getMonth() + 1) + "." + nowDay.getDayOfMonth())
                                                .setMultiDate(strings)
                                                .init();
                                    } else {
                                        dateLayout.setVisibility(View.GONE);
                                    }

                                }

                                @Override
                                public void onFailure(Call<DateBean> call, Throwable t) {
                                    Log.i("request_failure", String.valueOf(t.getMessage()));
                                }
                            });
                        } else {
                            // Round with misses: a new round is built from the missed words in the
                            // order they were missed, the fragments are replaced, the pager
                            // returns to the first exercise and review is cleared so the new round
                            // starts without misses.
                            exercisesLength = exercisesWordList.size();
                            wordsBeanList.clear();
                            for (int i = 0; i < exercisesWordList.size(); i++) {
                                WordsBean wordsBean = new WordsBean();
                                wordsBean.setWord(exercisesWordList.get(i).getWord());
                                wordsBean.setChinese(exercisesWordList.get(i).getTran());
                                wordsBeanList.add(wordsBean);
                            }
                            initData();
                            List<WordExercisesFragment> fragmentList = new ArrayList<WordExercisesFragment>();
                            for (int i = 0; i < exercisesWordList.size(); i++) {
                                fragmentList.add(WordExercisesFragment.newInstance(exerciseslist.get(i), 1));
                            }
                            wordsAdapter.setFragmentList(fragmentList);
                            currentPosition = 0;
                            page.setText("1/" + exercisesWordList.size());
                            exercisesView.setCurrentItem(0, false);
                            review = false;
                        }
                    }
                }

                // The fragment's play button toggles: if a clip is playing it stops and the icon
                // turns off, otherwise the current exercise's audio is played.
                @Override
                public void onPlay() {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                        wordsAdapter.setPlayIcon(false);
                    } else {
                        playMp(exerciseslist.get(currentPosition).getAudio());
                    }
                }
            });
            super.setPrimaryItem(container, position, object);
        }

        /**
         * Updates the icon of the fragment last made primary; called by the player's prepared and
         * completion listeners.
         */
        public void setPlayIcon(boolean isPlaying) {
            wordExercisesFragment.setIcon(isPlaying);
        }

    }

    /**
     * Streams a word's pronunciation from a public dictionary voice service. The shared player is
     * stopped and reset before the new source is set, and playback starts in the prepared
     * callback, which also turns the exercise play icon on.
     */
    private void playMp(String word) {
        // Spaces become plus signs so phrases fit the query string, e.g. "ice cream" becomes
        // "ice+cream".
        if (word.contains(" ")) {
            word = word.replace(" ", "+");
        }
        String path = "http://dict.youdao.com/dictvoice?audio=" + word + "&le=eng";
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        try {
            // reset returns the player to its idle state, which setDataSource requires after a
            // previous clip.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    if (wordsAdapter != null) {
                        wordsAdapter.setPlayIcon(true);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the shared player when the screen is destroyed, stopping any clip still playing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

    /**
     * Card pager adapter that supports both replacing the whole list and deleting single cards.
     */
    class WordFragmentAdapter extends FragmentPagerAdapter {

        private List<WordFragment> fragmentList;
        private FragmentManager fm;
        private WordFragment wordFragment;

        public WordFragmentAdapter(FragmentManager fm, List<WordFragment> fragments) {
            super(fm);
            this.fm = fm;
            this.fragmentList = fragments;
        }

        private void setFragmentList(List<WordFragment> fragments) {
            if (fragmentList != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fragmentList) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            fragmentList = fragments;
            notifyDataSetChanged();
        }

        /**
         * Removes one card from the fragment manager and from the list, then rebuilds the pages.
         * Example: deleting index 2 of five moves the old cards 3 and 4 to positions 2 and 3.
         */
        private void deleteFragment(int i) {
            fm.beginTransaction().remove(fragmentList.get(i)).commit();//删除碎片
            fragmentList.remove(i);
            notifyDataSetChanged();
        }

        /**
         * Ids come from the fragment object instead of the position, so after a deletion the tag
         * for a position points to the fragment now at that place, not to the removed one.
         */
        @Override
        public long getItemId(int position) {
            return fragmentList.get(position).hashCode();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only records the fragment at the primary position.
            wordFragment = fragmentList.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reports every page as changed, so notifyDataSetChanged rebuilds them all and
            // deletions and list swaps show up.
            return POSITION_NONE;
        }

    }
}
