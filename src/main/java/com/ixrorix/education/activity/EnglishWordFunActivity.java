/*
 * Shows the home screen of an English word-learning plan for one book and works out the day's new
 * words and review target. On each resume, getLocalBookData picks the book from preferences, local
 * folders or the grade setting and loads its stored record. It then calls getLearnData, which
 * fetches learned and ignored words and moves the stored day history forward when the date
 * changes. getLearnData then calls getData, which loads the book's word list from the local table
 * or the network and hands it to dealData. dealData picks today's words, saves them on the book
 * record and posts message 0, so the handler refreshes the counters on the UI thread. Most steps
 * run on worker threads that read and write the activity's shared fields.
 */
package com.ixrorix.education.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.ixrorix.chinese.util.RetrofitObject;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.BookBean;
import com.ixrorix.education.bean.WordLearnResultBean;
import com.ixrorix.education.bean.WordListBean;
import com.ixrorix.education.database.DailyPlan;
import com.ixrorix.education.database.DailyPlanDao;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.database.EnglishWordBook;
import com.ixrorix.education.database.EnglishWordBookDao;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.utils.FileUtils;
import com.ixrorix.education.utils.PrefUtils;
import com.ixrorix.education.utils.SharedPreferencesUtils;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.utils.ScreenUtils;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class EnglishWordFunActivity extends BaseActivity implements View.OnClickListener {
    private ImageView bookImg;
    private TextView bookText;
    private TextView wordCount, setting, learnCount, allCount;
    private NestedScrollView scrollView;
    private TextView startPlan;
    /**
     * Words the user marked as ignored, copied from the learned-word response; set to an empty
     * array when that response is empty or fails.
     */
    private String[] ignore;
    /**
     * Size of the whole book list, taken in dealData before any words are removed from it; shown
     * as the book total and used as the progress bar maximum.
     */
    private int totalCount = 0;
    /**
     * The book's full word list; dealData removes restored, picked or learned entries from it, so
     * after dealData it holds only the remaining pool.
     */
    private List<WordListBean.DataEntity> wordGameBean = new ArrayList<>();
    private TextView allNum, unfamiliarNum, ignoreNum;

    private ImageView newWordCheck;
    private ImageView renewWordCheck;

    private LinearLayout allLayout, unfamiliarLayout, ignoreLayout;


    /**
     * Key for the book record, the WORD_COUNT_BOOK_ID preference and both word requests; set in
     * getLocalBookData before getLearnData runs.
     */
    private String book_id;

    private ProgressBar progressBar;

    private EnglishWordBookDao englishWordBookDao;
    private TextView newWordP, newWordC;//学习进度
    private TextView passWordP, passWordC;//复习进度
    private int wordProgress = 0;//学习进度
    private int practiceProgress = 0;//复习进度
    /**
     * Starts as the stored mission minus the except count; dealData may then lower it to the words
     * still left, or set it to the number of words restored for today.
     */
    private int wordDayCount;//每日学习数
    /**
     * Held as a float so the half counts from the review formula in the handler can be rounded up.
     */
    private float practiceCount;//每日复习数
    private int wordHoldCount = 0;//掌握了的单词数
    /**
     * Starts as an empty bean and is replaced by each learned-word response; getData and dealData
     * read its lists.
     */
    private WordLearnResultBean wordLearnResultBean=new WordLearnResultBean();
    /**
     * Stored record for the current book; its day fields carry today's words and progress between
     * visits.
     */
    private EnglishWordBook englishWordBook;
    Dialog dialogUIUtils;
    /**
     * Day-precision date string; a stored first-day value that differs from today's string is how
     * a new day is detected.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_englishwordfun);
        dialogUIUtils = DialogUIUtils.showLoadingVertical(this, "加载中", true, false, true).show();
        dailyPlanDao = DatabaseSingleton.Companion.getInstance(this).daoDailyPlan();
        setView();

        getToken();

    }

    /**
     * Fetches the learned and ignored words for book_id, then on a worker thread copies the
     * ignored words, syncs the mastered count and moves the day history forward before calling
     * getData. It needs book_id to be set already, and getData in turn relies on
     * wordLearnResultBean being filled here.
     */
    private void getLearnData() {
//        回显已掌握的单词
        Retrofit retrofit = RetrofitObject.INSTANCE.retrofitWithCookie(getApplicationContext());
        BookInterface bookInterface = retrofit.create(BookInterface.class);
        Call<WordLearnResultBean> call = bookInterface.getLearnWord("v1/engword/learned-word-list", book_id);
        call.enqueue(new Callback<WordLearnResultBean>() {
            @Override
            public void onResponse(Call<WordLearnResultBean> call, Response<WordLearnResultBean> response) {
                wordLearnResultBean = response.body();
                // An empty body or missing data ends the chain here, so getData is not called and
                // no word list is loaded on this path.
                if (wordLearnResultBean == null || wordLearnResultBean.getData() == null) {
                    ignore = new String[0];
                    return;
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ignore = new String[wordLearnResultBean.getData().getIgnore().size()];
                        for (int j = 0; j < wordLearnResultBean.getData().getIgnore().size(); j++) {
                            ignore[j] = wordLearnResultBean.getData().getIgnore().get(j);
                        }
                        // Writes the mastered count back only when it differs from the server's
                        // learned count; for example, a stored 40 with 42 learned words saves 42.
                        if (wordHoldCount != wordLearnResultBean.getData().getLearned().size() && englishWordBook != null) {
                            wordHoldCount = wordLearnResultBean.getData().getLearned().size();
                            englishWordBook.setWordHoldCount(wordHoldCount);
                            englishWordBookDao.upData(englishWordBook);
                        }
                        // Today's date in the same format as the stored day fields.
                        Date date = new Date(System.currentTimeMillis());
                        String time = simpleDateFormat.format(date);
                        if (englishWordBook != null) {
                            if (englishWordBook.getDayone() != null) {
                                // A first day that differs from today means a new day. The history
                                // shifts by one: old day two moves to day three, old day one moves
                                // to day two, and today becomes day one with an empty word list.
                                if (!englishWordBook.getDayone().equals(time)) {
                                    // startIndex becomes the learned count, so with 42 learned
                                    // words the new day starts at index 42.
                                    startIndex = wordLearnResultBean.getData().getLearned().size();
                                    if (englishWordBook.getDaytwo() != null) {
                                        englishWordBook.setDaythree(englishWordBook.getDaytwo());
                                        englishWordBook.setDayThreeWord(englishWordBook.getDayTwoWord());
                                    }
                                    englishWordBook.setDaytwo(englishWordBook.getDayone());
                                    englishWordBook.setDayTwoWord(englishWordBook.getDayOneWord());
                                    englishWordBook.setDayone(time);
                                    englishWordBook.setDayOneWord("");
                                    // Today's progress, chosen words and except count are cleared
                                    // so dealData picks a fresh set for the new day.
                                    englishWordBook.setTodaywordprogress(0);
                                    englishWordBook.setTodayWord("");
                                    englishWordBook.setExcept(0);
                                    englishWordBook.setTodaypracticeprogress(0);
                                    englishWordBook.setStartIndex(startIndex);
                                    wordProgress = 0;
                                    practiceProgress = 0;
                                    // The record is saved before the wordPicture image folder is
                                    // emptied, so the new day begins with no cached pictures.
                                    englishWordBookDao.upData(englishWordBook);
                                    //清理图片缓存
                                    FileUtils.deleteFileWithoutFolder(new File(getFilesDir().getAbsolutePath() + File.separator + "wordPicture"));
                                }
                            } else {
                                // No first day stored yet, so today becomes day one directly and
                                // no history is shifted; practiceProgress is left as loaded.
                                startIndex = wordLearnResultBean.getData().getLearned().size();
                                englishWordBook.setDayone(time);
                                englishWordBook.setDayOneWord("");
                                englishWordBook.setTodaywordprogress(0);
                                englishWordBook.setExcept(0);
                                englishWordBook.setTodayWord("");
                                englishWordBook.setTodaypracticeprogress(0);
                                englishWordBook.setStartIndex(startIndex);
                                wordProgress = 0;
                                englishWordBookDao.upData(englishWordBook);
                            }
                        }
                        // Reloads the record so getData and dealData see the values just written.
                        englishWordBook = englishWordBookDao.getDataByName(book_id);
                        getData();
                    }
                }).start();
            }

            @Override
            public void onFailure(Call<WordLearnResultBean> call, Throwable t) {
                ignore = new String[0];
                Log.i("request_failure", String.valueOf(t.getMessage()));

            }
        });

    }

    DailyPlanDao dailyPlanDao;

    /**
     * 获取单词本信息
     */
    private void getData() {
        // Cleared on the calling thread before the worker refills it, so entries from an earlier
        // run are not kept.
        wordGameBean.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rows in the local plan table are used whenever any exist; otherwise the book
                // list is fetched and cached. Both paths end in dealData.
                List<DailyPlan> dailyPlans = dailyPlanDao.getAllData();
                if (dailyPlans == null || dailyPlans.size() == 0) {
//                    从网络获取
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("http://203.0.113.10:8003/")
                            .client(Api.newJsonClient(EnglishWordFunActivity.this))
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                            .build();
                    BookInterface bookInterface = retrofit.create(BookInterface.class);
                    Call<WordListBean> call = bookInterface.getWordList("v1/engword/wordlist-by-book", book_id);
                    call.enqueue(new Callback<WordListBean>() {
                        @Override
                        public void onResponse(Call<WordListBean> call, Response<WordListBean> response) {
                            if (response.body() == null) {
                                return;
                            }
                            wordGameBean = response.body().getData();
                            // Stops when the list is empty or the ignore list is missing; the
                            // check reads wordLearnResultBean, which getLearnData filled before
                            // calling this method.
                            if (wordGameBean == null || wordGameBean.size() == 0 || wordLearnResultBean.getData().getIgnore() == null) {
                                return;
                            }
                            // Rows are inserted on another thread because Retrofit delivers this
                            // callback on the main thread; dealData then works on the freshly
                            // fetched list.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i = 0; i < wordGameBean.size(); i++) {
                                        DailyPlan dailyPlan = new DailyPlan();
                                        dailyPlan.setWords(wordGameBean.get(i).getWord());
                                        dailyPlan.setTrans(wordGameBean.get(i).getTran());
                                        dailyPlan.setIds(wordGameBean.get(i).getId());
                                        dailyPlanDao.insertData(dailyPlan);
                                    }
                                    dealData();
                                }
                            }).start();

                        }

                        @Override
                        public void onFailure(Call<WordListBean> call, Throwable t) {
                            Log.i("request_failure", "" + t.getMessage());
                        }
                    });

                } else {
//                    将本地单词本数据转换为接口中的数据
                    for (int i = 0; i < dailyPlans.size(); i++) {
                        // Rebuilds entries from the stored id, word and translation, so dealData
                        // works on the same type as on the network path.
                        wordGameBean.add(new WordListBean.DataEntity(dailyPlans.get(i).getIds(),
                                dailyPlans.get(i).getWords(),
                                dailyPlans.get(i).getTrans()));
                    }

                    dealData();
                }
            }
        }).start();
    }

    /**
     * Learned-word count at the start of the current day; saved to the book record on a day change
     * and logged when practice starts.
     */
    private int startIndex;

    /**
     * Chooses today's words from wordGameBean and stores them on the book record as one
     * slash-joined string; for example, apple and pear become apple/pear/. Runs on a worker
     * thread, relies on wordLearnResultBean and englishWordBook being loaded, and ends by posting
     * message 0.
     */
    private void dealData() {

        // Taken before the removals below, so the total stays the full book size.
        totalCount = wordGameBean.size();
//                    需先判断课本中单词总量是否小于每日背单词数量
        todayWord.clear();
        // Caps the daily count at the words left. With 100 words, 95 learned and 3 of those
        // learned today, 100 - (95 - 3) = 8 remain, so a count of 10 drops to 8. The cap is
        // skipped when every word is learned.
        if (wordDayCount > wordGameBean.size() - (wordLearnResultBean.getData().getLearned().size() - englishWordBook.getTodaywordprogress())
                && wordGameBean.size() != wordLearnResultBean.getData().getLearned().size()) {
            wordDayCount = wordGameBean.size() - (wordLearnResultBean.getData().getLearned().size() - englishWordBook.getTodaywordprogress());
        }
        // A word string already saved for today is restored. Each saved word is matched in the
        // pool, moved into todayWord and removed from the pool, so reopening the screen shows the
        // same set.
        if (englishWordBook.getTodayWord() != null && !englishWordBook.getTodayWord().equals("")) {
            String[] oldwords = englishWordBook.getTodayWord().split("/");
            for (int i = 0; i < oldwords.length; i++) {
                for (int j = 0; j < wordGameBean.size(); j++) {
                    if (wordGameBean.get(j).getWord().equals(oldwords[i])) {
                        todayWord.add(wordGameBean.get(j));
                        wordGameBean.remove(j);
                        break;
                    }
                }
            }
            // The saved list decides the count; split drops the trailing empty element, so
            // apple/pear/ counts as 2.
            wordDayCount = englishWordBook.getTodayWord().split("/").length;
            handler.sendEmptyMessage(0);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // When the book size equals the learned count, every word is learned. Today's
                    // set is then drawn at random without repeats, and each pick is removed from
                    // the pool.
                    if (wordGameBean.size() == wordLearnResultBean.getData().getLearned().size()) {
                        StringBuilder stringBuilder = new StringBuilder();
                        Random random = new Random();
                        int randomN;
                        for (int i = 0; i < wordDayCount; i++) {
                            randomN = random.nextInt(wordGameBean.size());
                            todayWord.add(wordGameBean.get(randomN));
                            stringBuilder.append(wordGameBean.get(randomN).getWord());
                            stringBuilder.append("/");
                            wordGameBean.remove(randomN);
                            // Stops early if the pool runs out before wordDayCount picks are made.
                            if (wordGameBean.size() == 0) {
                                break;
                            }
                        }
                        englishWordBook.setTodayWord(stringBuilder.toString());
                    } else {
                        // Otherwise learned words are dropped from the pool, so only unlearned
                        // ones are left to choose from.
                        for (int j = 0; j < wordLearnResultBean.getData().getLearned().size(); j++) {
                            for (int i = 0; i < wordGameBean.size(); i++) {
                                if (wordGameBean.get(i).getWord().equals(wordLearnResultBean.getData().getLearned().get(j))) {
                                    wordGameBean.remove(i);
                                }
                            }
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        // Takes the first wordDayCount unlearned words in book order; with a count
                        // of 10 and 4 words left, only those 4 are saved.
                        if (englishWordBook.getTodayWord() == null || englishWordBook.getTodayWord().equals("")) {
                            for (int i = 0; i < wordDayCount; i++) {
                                if (i < wordGameBean.size()) {
                                    todayWord.add(wordGameBean.get(i));
                                    stringBuilder.append(wordGameBean.get(i).getWord());
                                    stringBuilder.append("/");
                                }
                            }
                            englishWordBook.setTodayWord(stringBuilder.toString());
                        } else if (englishWordBook.getTodayWord().split("/").length < wordDayCount) {
//                            之前有存储,但比现在的数量少,将差的补上
                            String[] todayWords = englishWordBook.getTodayWord().split("/");
                            for (int i = 0; i < todayWords.length; i++) {
                                for (int j = 0; j < wordGameBean.size(); j++) {
                                    if (wordGameBean.get(j).getWord().equals(todayWords[i])) {
                                        todayWord.add(wordGameBean.get(j));
                                    }
                                }
                            }
                            for (int i = 0; i < wordDayCount - todayWords.length; i++) {
                                if (i < wordGameBean.size()) {
                                    todayWord.add(wordGameBean.get(i));
                                    stringBuilder.append(wordGameBean.get(i).getWord());
                                    stringBuilder.append("/");
                                }
                            }
                            englishWordBook.setTodayWord(englishWordBook.getTodayWord() + stringBuilder.toString());
                        } else if (englishWordBook.getTodayWord().split("/").length > wordDayCount) {
//                            如果这天之前设置了1天60个但自己想要1天30个.那么只拿前30个
//                            没有之前的量多,则需将较少的部分展示出来
                            String today = englishWordBook.getTodayWord();
                            String[] todayWords = today.split("/");
                            for (int i = 0; i < wordDayCount; i++) {
                                for (int j = 0; j < wordGameBean.size(); j++) {
                                    if (wordGameBean.get(j).getWord().equals(todayWords[i])) {
                                        todayWord.add(wordGameBean.get(j));
                                    }
                                }
                            }
                            for (int i = wordDayCount; i < todayWords.length; i++) {
                                today = today.replace(todayWords[i] + "/", "");
                            }
                            englishWordBook.setTodayWord(today);
                        }
                    }
                    // Saves the chosen words so the restore branch above picks them up on the next
                    // visit, then posts the UI refresh.
                    englishWordBookDao.upData(englishWordBook);
                    handler.sendEmptyMessage(0);
                }
            }).start();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        getLocalBookData();
    }


    /**
     * Created on the main thread, so messages posted from the worker threads are handled here on
     * the UI thread. Message 0 dismisses the loading dialog and fills every counter from the
     * shared fields.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 0) {
                DialogUIUtils.dismiss(dialogUIUtils);

                wordCount.setText("共" + totalCount + "词");
                allNum.setText(String.valueOf(totalCount));
                progressBar.setMax(totalCount);
                allCount.setText("" + totalCount);
                learnCount.setText("" + wordHoldCount);
                newWordP.setText("" + wordProgress);
                newWordC.setText("/" + wordDayCount);
                // The review target defaults to the daily new-word count.
                practiceCount = wordDayCount;
                ignoreNum.setText(String.valueOf(wordLearnResultBean.getData().getIgnore().size()));
                unfamiliarNum.setText(String.valueOf(totalCount - wordLearnResultBean.getData().getIgnore().size()));
                // With a day-two list, half its size is added and rounded up: 10 new words plus a
                // 7-word list gives 10 + 3.5 = 13.5, shown as 14.
                if (englishWordBook.getDaytwo() != null && englishWordBook.getDayTwoWord() != null && !englishWordBook.getDayTwoWord().equals("")) {
//                计算第二天应该复习的单词量
                    practiceCount = (float) wordDayCount + englishWordBook.getDayTwoWord().split("/").length / 2f;
                    practiceCount = new BigDecimal(practiceCount).setScale(0, BigDecimal.ROUND_UP).intValue();
                }

                // With a day-three list as well, its full size is added plus half of day two in
                // integer division: 10 + (8 + 7 / 2) = 10 + 11 = 21. This replaces the day-two
                // value.
                if (englishWordBook.getDaythree() != null && englishWordBook.getDayThreeWord() != null && !englishWordBook.getDayThreeWord().equals("")) {
//                计算第三天应该复习的单词量
                    practiceCount = (float) wordDayCount + (englishWordBook.getDayThreeWord().split("/").length + englishWordBook.getDayTwoWord().split("/").length / 2);
                    practiceCount = new BigDecimal(practiceCount).setScale(0, BigDecimal.ROUND_UP).intValue();
                }
                if (practiceCount == 0) {
                    practiceCount = (float) wordDayCount;
                }

                // Progress above the target is clamped for display, and the check icon marks the
                // review as done.
                if (practiceProgress >= practiceCount) {
                    practiceProgress = (int) practiceCount;
                    renewWordCheck.setVisibility(View.VISIBLE);
                } else {
                    renewWordCheck.setVisibility(View.GONE);
                }
                // The new-word check shows once today's progress reaches the daily count.
                if (wordProgress >= wordDayCount) {
                    newWordCheck.setVisibility(View.VISIBLE);
                } else {
                    newWordCheck.setVisibility(View.GONE);
                }
                passWordP.setText("" + practiceProgress);
                passWordC.setText("/" + (int) practiceCount);
                // The bar animates from 0 to the mastered count, against a maximum set to the book
                // total above.
                setProgressbar(0, wordHoldCount);
            }
            return false;
        }
    });

    /**
     * Binds the views and sends taps on the settings, start and three word-list rows to onClick.
     */
    private void setView() {
        bookImg = (ImageView) findViewById(R.id.book_img);
        bookText = (TextView) findViewById(R.id.book_text);
        wordCount = (TextView) findViewById(R.id.word_count);
        setting = (TextView) findViewById(R.id.plan_setting);
        setting.setOnClickListener(this);
        learnCount = (TextView) findViewById(R.id.learn_count);
        allCount = (TextView) findViewById(R.id.all_count);
        scrollView = (NestedScrollView) findViewById(R.id.scroll);
        startPlan = (TextView) findViewById(R.id.action_start);
        startPlan.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.word_progress);

        newWordP = (TextView) findViewById(R.id.new_word_progress);
        passWordP = (TextView) findViewById(R.id.pass_word_progress);
        newWordC = (TextView) findViewById(R.id.new_word_count);
        passWordC = (TextView) findViewById(R.id.pass_word_count);


        newWordCheck = (ImageView) findViewById(R.id.newword_check);
        renewWordCheck = (ImageView) findViewById(R.id.renewword_check);

        allNum = (TextView) findViewById(R.id.num_all);
        unfamiliarNum = (TextView) findViewById(R.id.num_unfamiliar);
        ignoreNum = (TextView) findViewById(R.id.num_ignore);

        allLayout = (LinearLayout) findViewById(R.id.all_layout);
        allLayout.setOnClickListener(this);
        unfamiliarLayout = (LinearLayout) findViewById(R.id.unfamiliar_layout);
        unfamiliarLayout.setOnClickListener(this);

        ignoreLayout = (LinearLayout) findViewById(R.id.ignore_layout);
        ignoreLayout.setOnClickListener(this);
    }

    /**
     * Animates the bar from start to end over 500 ms, setting the progress on each frame.
     */
    private void setProgressbar(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (int) animation.getAnimatedValue();
                progressBar.setProgress(progress);
            }
        });
        animator.start();
    }

    /**
     * Picks the current book and loads its counters on a worker thread, then sets the cover and
     * title on the UI thread. Along the way it starts getLearnData, which leads to the word list
     * and the screen refresh.
     */
    private void getLocalBookData() {
        englishWordBookDao = DatabaseSingleton.Companion.getInstance(this).daoEnglishWordBook();

        book_id = SharedPreferencesUtils.getString(EnglishWordFunActivity.this, "WORD_COUNT_BOOK_ID");
        new Thread(new Runnable() {
            @Override
            public void run() {
                englishWordBook = englishWordBookDao.getDataByName(book_id);
                // With no saved id, or no record for it, a book is chosen: first an English book
                // folder under files/res, otherwise a default from the grade and volume settings.
                // A fresh record is then written for it.
                if (book_id.equals("") || englishWordBook == null) {
//                    判断本地是否存有单词书
                    File file = new File(getFilesDir().getPath() + "/res");
                    // A missing res folder is created, and the folder scan is skipped in that
                    // case.
                    if (!file.exists()) {
                        file.mkdir();
                    } else {
                        bookBeanList.clear();
                        File[] files = file.listFiles();
                        if(files==null){
                            // If the folder cannot be listed, the thread ends here: no record is
                            // loaded and getLearnData is not called.
                            return;
                        }
                        for (int i = 0; i < files.length; i++) {
//                            只要英语的单词书
                            if (files[i].isDirectory() && files[i].getName().contains("英语")) {
                                BookBean bookBean = new BookBean();
                                File[] bookFiles = files[i].listFiles();
                                if (bookFiles == null || bookFiles.length == 0) {
                                    continue;
                                }
                                // Each book folder's first entry gives the id, and the cover is a
                                // jpg named after that entry inside it; an entry B1 gives id B1
                                // and cover B1/B1.jpg. The title is the folder name up to the
                                // first dash.
                                bookBean.setId(bookFiles[0].getName());
                                bookBean.setPath(bookFiles[0].getAbsolutePath() + File.separator + bookFiles[0].getName() + ".jpg");
                                String[] str = files[i].getName().split("-");
                                bookBean.setTitle(str[0]);
                                bookBeanList.add(bookBean);
                            }
                        }
                        if (bookBeanList.size() > 0) {
//                            本地存在单词数据,默认取第一个
                            book_id = bookBeanList.get(0).getId();
                            bookName = bookBeanList.get(0).getTitle();
                            bookPath = bookBeanList.get(0).getPath();
                        }
                    }
//                        若本地没有,打开默认的一本书
                    if (bookBeanList.size() == 0) {
                        int grade = PrefUtils.getGrade(EnglishWordFunActivity.this);
                        String grade_text = "";
                        String volume_text = SharedPreferencesUtils.getString(EnglishWordFunActivity.this, "volume", "上册");
                        String volume = "A";//默认A.A代表上册,B代表下册

                        // Grades 1 to 3 all map to the third-grade book; a grade outside 1 to 6
                        // keeps its number and leaves the grade text empty.
                        switch (grade) {
                            case 1:
                            case 2:
                            case 3:
                                grade_text = "三年级";
                                grade = 3;//默认
                                break;
                            case 4:
                                grade_text = "四年级";
                                break;
                            case 5:
                                grade_text = "五年级";
                                break;
                            case 6:
                                grade_text = "六年级";
                                break;
                        }
                        // Any volume setting other than the first volume selects B.
                        if (!volume_text.equals("上册")) {
                            volume = "B";
                        }

                        // For grade 4 and the first volume this gives JYKX_JK_ENG_4_A_0.
                        book_id = "JYKX_JK_ENG_" + grade + "_" + volume + "_0";
                        bookName = "(教科)英语" + grade_text + volume_text;
                        bookPath = Api.url("https://oss.example/diandu_data/preview/" +
                                book_id + ".jpg");

                    }
                    // getLearnData only enqueues a request here; the record is written and
                    // reloaded below on this thread.
                    getLearnData();
                    SharedPreferencesUtils.setString(getApplicationContext(), "WORD_COUNT_BOOK_ID", book_id);
                    EnglishWordBook wordBook = new EnglishWordBook();
                    wordBook.setBook_id(book_id);
                    wordBook.setName(bookName);
                    wordBook.setPicture(bookPath);
                    // A new record starts at 10 words a day with zero progress; an existing record
                    // with this id is overwritten with these values.
                    wordDayCount = 10;
                    wordBook.setWordDayMission(wordDayCount);
                    wordBook.setTodaywordprogress(0);
                    wordBook.setExcept(0);
                    wordBook.setTodaypracticeprogress(0);

                    if (englishWordBookDao.getDataByName(book_id) == null) {
                        englishWordBookDao.insertData(wordBook);
                    } else {
                        englishWordBookDao.upData(wordBook);
                    }
                    englishWordBook = englishWordBookDao.getDataByName(book_id);
                } else {
                    getLearnData();
                    bookName = englishWordBook.getName();
                    bookPath = englishWordBook.getPicture();
                    // The daily count is the stored mission minus the except count; for example,
                    // 20 minus 5 gives 15.
                    wordDayCount = englishWordBook.getWordDayMission() - englishWordBook.getExcept();
                    wordHoldCount = englishWordBook.getWordHoldCount();
                    wordProgress = englishWordBook.getTodaywordprogress();
                    practiceProgress = englishWordBook.getTodaypracticeprogress();
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Cover and title are set inside runOnUiThread because Glide's into and
                        // TextView updates must run on the main thread.
                        Glide.with(getApplicationContext()).load(bookPath)
                                .apply(new RequestOptions().transforms(new RoundedCorners(ScreenUtils.dp2px(5, getApplicationContext()))))
                                .into(bookImg);
                        bookText.setText(bookName);
                    }
                });
            }
        }).start();
    }

    private String bookName, bookPath;
    /**
     * Words picked for today by dealData; passed to the exercise screen after ignored words are
     * taken out.
     */
    private List<WordListBean.DataEntity> todayWord = new ArrayList<>();
    /**
     * Books found under files/res, cleared and rebuilt on each scan.
     */
    private List<BookBean> bookBeanList = new ArrayList<>();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.plan_setting:
                // Passes the book id, name, cover and total count to the plan settings screen.
                Intent intent = new Intent(this, WordPlanSettingActivity.class);
                intent.putExtra("id", book_id);
                intent.putExtra("bookName", bookName);
                intent.putExtra("img", bookPath);
                intent.putExtra("count", totalCount);
                startActivity(intent);
                break;
            case R.id.action_start:
            {
                if(wordGameBean==null){
                    return;
                }
                Log.i("startIndex", englishWordBook.getStartIndex() + ":" + wordGameBean.size());
                WordListBean bean = new WordListBean();
                // Removes the first entry matching each ignored word from todayWord itself, so the
                // list keeps these removals afterwards.
                for (int i = 0; i < ignore.length; i++) {
//                    从今天的单词中去掉忽略的单词
                    for (int j = 0; j < todayWord.size(); j++) {
                        if (TextUtils.equals(ignore[i], todayWord.get(j).getWord())) {
                            todayWord.remove(j);
                            break;
                        }
                    }
                }
                // The remaining words are wrapped in a WordListBean and sent along with the ignore
                // list.
                bean.setData(todayWord);
                NewExercisesActivity.startUp(EnglishWordFunActivity.this, bean, ignore, false);
            }

                break;
            case R.id.all_layout:
                // The third argument selects which list to open: 0, 1 or 2 for the all, unfamiliar
                // and ignored rows.
                WordListActivity.startUp(this, book_id, 0);
                break;
            case R.id.unfamiliar_layout:
                WordListActivity.startUp(this, book_id, 1);
                break;
            case R.id.ignore_layout:
                WordListActivity.startUp(this, book_id, 2);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialogUIUtils != null && dialogUIUtils.isShowing()) {
            DialogUIUtils.dismiss(dialogUIUtils);
        }
    }

    /**
     * Fetches new storage credentials when the cached access key is missing, the cached token is
     * empty or the stored expiry has passed, and saves the four returned fields to preferences. It
     * also makes sure the wordPicture cache folder exists.
     */
    private void getToken() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The stored expiry is turned into the local pattern by replacing the T separator with a
        // space and dropping the trailing Z, so it is compared as local time.
        String expire = SharedPreferencesUtils.getString(this, "expiration").replace("T", " ").replace("Z", "");
        // Starts as expired, so an expiry that cannot be parsed leads to a new fetch.
        boolean isExpire = true;
        try {
            Date dt1 = format.parse(expire);
            // Now is formatted and parsed back, which drops the milliseconds to match the expiry's
            // precision.
            Date dt2 = format.parse(format.format(System.currentTimeMillis()));
            if (dt1.before(dt2)) {
                isExpire = true;
            } else {
                isExpire = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (SharedPreferencesUtils.getString(this, "ak") == null ||
                SharedPreferencesUtils.getString(this, "token").equals("") || isExpire) {
            Retrofit retrofit = RetrofitObject.INSTANCE.retrofitWithCookie(this);
            BookInterface bookInterface = retrofit.create(BookInterface.class);
            Call<ResponseBody> call = bookInterface.getSTS("v1/a");
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The credentials sit under data, body and credentials in the response
                        // JSON. A missing key or read error is caught and only logged, and fields
                        // saved before that point stay written.
                        String jsonText = IOUtils.readStreamAsString(response.body().byteStream(), "utf-8");
                        JSONObject root = new JSONObject(jsonText);
                        JSONObject dataJson = root.getJSONObject("data");
                        JSONObject bodyJson = dataJson.getJSONObject("body");
                        JSONObject credentialsJson = bodyJson.getJSONObject("credentials");

                        String ak = credentialsJson.getString("accessKeyId");
                        SharedPreferencesUtils.setString(EnglishWordFunActivity.this, "ak", ak);
                        String sk = credentialsJson.getString("accessKeySecret");
                        SharedPreferencesUtils.setString(EnglishWordFunActivity.this, "sk", sk);
                        String token = credentialsJson.getString("securityToken");
                        SharedPreferencesUtils.setString(EnglishWordFunActivity.this, "token", token);
                        String expiration = credentialsJson.getString("expiration");
                        SharedPreferencesUtils.setString(EnglishWordFunActivity.this, "expiration", expiration);

                        Log.i("qojfpoad", ak + ":" + expiration);
                    } catch (Exception e) {
                        Log.i("getTokenfailure", e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.i("request_failure", String.valueOf(t.getMessage()));
                }
            });
        }
//        存图片,添加目录对象
        File file = new File(getFilesDir().getAbsolutePath() + File.separator + "wordPicture");

        // The folder holds word images and is emptied by getLearnData when a new day starts.
        if (!file.isDirectory()) {
            file.mkdir();
        }
    }

    /**
     * Starts this screen from the given context.
     */
    public static void startUp(Context context) {
        Intent intent = new Intent(context, EnglishWordFunActivity.class);
        context.startActivity(intent);
    }


}
