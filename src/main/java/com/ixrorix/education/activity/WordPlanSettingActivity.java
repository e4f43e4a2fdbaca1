/*
 * Lets the user pick a word book and a daily word count, shows how many days the book will take,
 * and on confirm stores the plan locally. Intent extras fill the book fields at start, a BookBean
 * event can replace them later, and the picker keeps wordDayCount and the days label in step.
 * confirm() finishes at once when neither the book nor the count changed; otherwise it shows a
 * loading dialog and getData() picks a path. For the book already recorded under
 * WORD_COUNT_BOOK_ID it fetches the word list over HTTP and rebuilds the DailyPlan table. For any
 * other book, download() fetches an archive from an object store, and upZip() unpacks it, loads
 * its word table into the Word DAO and rebuilds DailyPlan.
 */
package com.ixrorix.education.activity;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dou361.dialogui.DialogUIUtils;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.BookBean;
import com.ixrorix.education.bean.WordListBean;
import com.ixrorix.education.bean.WordLocalBean;
import com.ixrorix.education.database.DailyPlan;
import com.ixrorix.education.database.DailyPlanDao;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.database.EnglishWordBook;
import com.ixrorix.education.database.EnglishWordBookDao;
import com.ixrorix.education.database.Word;
import com.ixrorix.education.database.WordDao;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.utils.FileUtils;
import com.ixrorix.education.utils.SharedPreferencesUtils;
import com.ixrorix.education.utils.TestSecConverter;
import com.ixrorix.education.view.PickerScrollView;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.utils.ScreenUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WordPlanSettingActivity extends BaseActivity implements View.OnClickListener {
    private ImageView bookImg;
    private TextView bookName;
    private TextView daysCount;
    private PickerScrollView pickerScrollView;
    private TextView changBook;
    private TextView wordCount;
    private TextView start;
    private Dialog loadingDialog;
    private TextView title;
    /**
     * Total words in the chosen book, from the "count" extra or a BookBean's grade; it is the
     * numerator in setFinishDay().
     */
    private int allCount;
    /**
     * Words per day; it starts at 5, the first picker value, until the stored mission or the
     * user's pick replaces it.
     */
    private int wordDayCount = 5;
    /**
     * Mission read from the database at start; it stays 0 when the book has no stored row, so
     * confirm() can never treat a picked value (5 to 50) as unchanged.
     */
    private int originDayCount;
    private String img;
    private String name;
    /**
     * Book id; compared with the WORD_COUNT_BOOK_ID preference to choose between refreshing the
     * current book and downloading another.
     */
    private String id;
    /**
     * Picker values 5 to 50 inclusive, 46 entries, filled in onCreate.
     */
    private List<Integer> list = new ArrayList<>();
    WordDao wordDao;
    EnglishWordBookDao englishWordBookDao;
    /**
     * Last HTTP word list; it is replaced by response.body(), which can be null.
     */
    private WordListBean wordGameBean = new WordListBean();
    /**
     * Scratch row reused for each insert in the DailyPlan rebuild loops.
     */
    private DailyPlan dailyPlan;
    private DailyPlanDao dailyPlanDao;
    /**
     * Object key used by download(); only setSetting assigns it.
     */
    private String downloadUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wordplansetting);
        id = getIntent().getStringExtra("id");
        img = getIntent().getStringExtra("img");
        name = getIntent().getStringExtra("bookName");
        // A missing "count" extra gives 0, so the days label shows 0 until a book event arrives.
        allCount = getIntent().getIntExtra("count", 0);
        for (int i = 5; i < 51; i++) {
            list.add(i);
        }
        // Paired with unregister in onDestroy so setSetting receives BookBean events only while
        // this activity exists.
        EventBus.getDefault().register(this);
        wordDao = DatabaseSingleton.Companion.getInstance(this).daoWord();
        englishWordBookDao = DatabaseSingleton.Companion.getInstance(this).daoEnglishWordBook();
        dailyPlanDao = DatabaseSingleton.Companion.getInstance(this).daoDailyPlan();
        // The stored daily mission is read off the main thread and then shown (until then the
        // picker's first value, 5). originDayCount keeps the starting value so confirm() can tell
        // whether the user changed it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looks the book row up by its id, despite the method name.
                EnglishWordBook englishWordBook = englishWordBookDao.getDataByName(id);
                if (englishWordBook != null) {
                    wordDayCount = englishWordBook.getWordDayMission();
                    originDayCount = wordDayCount;
                    // Posted to the UI thread because it touches views; the post runs after
                    // onCreate returns, so setView() has already bound pickerScrollView and
                    // daysCount.
                    runOnUiThread(() -> { pickerScrollView.setSelected(wordDayCount); setFinishDay(); });
                }
            }
        }).start();
        setView();
    }

    private void setView() {
        bookImg = findViewById(R.id.book_img);
        // Loads the cover with corners rounded by 5 dp converted to pixels.
        Glide.with(this).load(img).apply(new RequestOptions().transforms(new RoundedCorners(ScreenUtils.dp2px(5, WordPlanSettingActivity.this)))).into(bookImg);
        bookName = findViewById(R.id.book_text);
        bookName.setText(name);
        pickerScrollView = findViewById(R.id.selector);
        pickerScrollView.setData(list);
        pickerScrollView.setSelected(wordDayCount);
        pickerScrollView.setOnSelectListener(new PickerScrollView.onSelectListener() {
            @Override
            public void onSelect(int pickers) {
                wordDayCount = pickers;
                // Every pick recomputes the days label at once, e.g. 1000 words at 40 a day shows
                // 25.
                setFinishDay();
            }
        });
        wordCount = findViewById(R.id.word_count);
        // Label reads "共N词", the book's total word count.
        wordCount.setText("共" + allCount + "词");
        start = findViewById(R.id.action_start);
        start.setOnClickListener(WordPlanSettingActivity.this);
        daysCount = findViewById(R.id.days_count);
        changBook = findViewById(R.id.changebook);
        changBook.setOnClickListener(this);
        // Shows the initial days estimate with the default of 5 a day before any stored mission
        // arrives.
        setFinishDay();
    }


    private void getData() {
        // 同一词库：重新拉取单词列表并重置每日计划；否则下载新词库
        if (id.equals(SharedPreferencesUtils.getString(this, "WORD_COUNT_BOOK_ID"))) {
            Retrofit retrofitDic = new Retrofit.Builder()
                    .baseUrl("http://203.0.113.1:8003/")
                    .client(Api.newJsonClient(this))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
            BookInterface bookInterface = retrofitDic.create(BookInterface.class);
            // The endpoint path is passed in as an argument along with the book id.
            Call<WordListBean> call = bookInterface.getWordList("v1/engword/wordlist-by-book", id);
            call.enqueue(new Callback<WordListBean>() {
                @Override
                public void onResponse(Call<WordListBean> call, Response<WordListBean> response) {
                    wordGameBean = response.body();
                    // An empty or missing list only dismisses the dialog, leaving the activity
                    // open and the database untouched.
                    if (wordGameBean == null || wordGameBean.getData() == null || wordGameBean.getData().size() == 0) {
                        loadingDialog.dismiss();
                    } else {
                        // Retrofit on Android delivers this callback on the main thread, so the
                        // DAO work is moved to a background thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Recording the book id first makes a later confirm for this book
                                // take the same refresh path.
                                SharedPreferencesUtils.setString(WordPlanSettingActivity.this, "WORD_COUNT_BOOK_ID", id);
                                if (englishWordBookDao.getDataByName(id) == null) {
                                    EnglishWordBook englishWordBook = new EnglishWordBook();
                                    englishWordBook.setBook_id(id);
                                    englishWordBook.setName(name);
                                    englishWordBook.setPicture(img);
                                    englishWordBook.setWordDayMission(wordDayCount);
                                    englishWordBookDao.insertData(englishWordBook);
                                } else {
                                    EnglishWordBook englishWordBook = englishWordBookDao.getDataByName(id);
                                    // Rotates the recent-day word records when day one is
                                    // non-empty: day one "a" and day two "b" become day three "b",
                                    // day two "a", day one "".
                                    if (!englishWordBook.getDayOneWord().equals("")) {
                                        if (englishWordBook.getDayTwoWord() != null) {
                                            englishWordBook.setDayThreeWord(englishWordBook.getDayTwoWord());
                                        }
                                        englishWordBook.setDayTwoWord(englishWordBook.getDayOneWord());
                                    }
                                    englishWordBook.setDayOneWord("");
                                    englishWordBook.setTodayWord("");
                                    // 重置今日已背单词数
                                    englishWordBook.setTodaywordprogress(0);
                                    // The new daily count is saved alongside the reset day
                                    // records.
                                    englishWordBook.setWordDayMission(wordDayCount);
                                    englishWordBookDao.upData(englishWordBook);
                                }
                                // The plan is replaced wholesale: every old row is deleted, then
                                // one row is inserted per fetched word, in response order.
                                dailyPlanDao.deleteAllData();
                                for (int i = 0; i < wordGameBean.getData().size(); i++) {
                                    dailyPlan = new DailyPlan();
                                    dailyPlan.setWords(wordGameBean.getData().get(i).getWord());
                                    dailyPlan.setTrans(wordGameBean.getData().get(i).getTran());
                                    dailyPlan.setIds(wordGameBean.getData().get(i).getId());
                                    dailyPlanDao.insertData(dailyPlan);
                                }
                                // Dialog and finish() must run on the UI thread.
                                WordPlanSettingActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        loadingDialog.dismiss();
                                        finish();
                                    }
                                });
                            }
                        }).start();
                    }
                }

                @Override
                public void onFailure(Call<WordListBean> call, Throwable t) {
                    // A failed request only logs and dismisses, so the user stays here and can
                    // confirm again.
                    Log.i("request_failure", "" + t.getMessage());
                    loadingDialog.dismiss();
                }
            });
        } else {
            download();
        }
    }

    private void setFinishDay() {
        // Days = allCount / wordDayCount rounded up, e.g. 1000 / 30 = 33.33 gives 34, while 100 /
        // 5 = 20 stays 20.
        float days = (float) allCount / (float) wordDayCount;
        BigDecimal bd = new BigDecimal(days).setScale(0, BigDecimal.ROUND_UP);
        daysCount.setText(String.valueOf(bd.intValue()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_start) {
            confirm();
        } else if (v.getId() == R.id.changebook) {
            // A book chosen in the list reaches this activity through the EventBus subscriber
            // setSetting.
            Intent intent = new Intent(this, EnglishBookListActivity.class);
            startActivity(intent);
        }
    }

    private void confirm() {
        // Nothing to save when the mission matches the stored one and the book is the one already
        // recorded; a book with no stored row has originDayCount 0, so it always goes on to
        // getData().
        if (originDayCount == wordDayCount && id.equals(SharedPreferencesUtils.getString(this, "WORD_COUNT_BOOK_ID"))) {
            finish();
        } else {
            // Shown before getData() because its callbacks and threads dismiss this dialog.
            loadingDialog = DialogUIUtils.showLoadingVertical(this, "正在加载中...").show();
            getData();
        }
    }

    /**
     * Fetches a new word book from the object store on a background thread. The local Word table
     * is emptied once the new book has been read, so the new book's rows replace the old ones.
     */
    private void download() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Credentials come from preferences, read once on this thread and captured by the
                // provider below.
                String ak = SharedPreferencesUtils.getString(WordPlanSettingActivity.this, "ak");
                String sk = SharedPreferencesUtils.getString(WordPlanSettingActivity.this, "sk");
                String token = SharedPreferencesUtils.getString(WordPlanSettingActivity.this, "token");
                String expiration = SharedPreferencesUtils.getString(WordPlanSettingActivity.this, "expiration");
                OSSCredentialProvider credetialProvider = new OSSFederationCredentialProvider() {
                    @Override
                    public OSSFederationToken getFederationToken() {
                        return new OSSFederationToken(ak, sk, token, expiration);
                    }
                };
                // The endpoint goes through Api.url before the client is built.
                String endpoint = Api.url("https://oss-cn-hangzhou.aliyuncs.com");
                OSS oss = new OSSClient(WordPlanSettingActivity.this, endpoint, credetialProvider);

                // Downloads the object named by downloadUrl from the given bucket.
                GetObjectRequest get = new GetObjectRequest("za-crypt", downloadUrl);

                OSSAsyncTask<GetObjectResult> task = oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                    @Override
                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                        Log.d("asyncGetObject", "DownloadSuccess");
                        Log.d("Content-Length", "" + result.getContentLength());

                        // Written to newword.zip in the app files directory; each download
                        // overwrites it.
                        File file = new File(getFilesDir().getAbsolutePath() + "/newword.zip");
                        try {
                            FileOutputStream fout = new FileOutputStream(file);
                            InputStream in;
                            // When decode2 returns bytes, those are written to the zip file; when
                            // it returns null, the fetched bytes are written as they are.
                            byte[] raw = FileUtils.inputStream2byte(result.getObjectContent());
                            byte[] rt = TestSecConverter.decode2(raw);
                            if (rt != null) {
                                in = new ByteArrayInputStream(rt);
                            } else {
                                in = new ByteArrayInputStream(raw);
                            }

                            // Copies the chosen bytes into the file in 2 KB chunks.
                            byte[] buffer = new byte[2048];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                fout.write(buffer, 0, len);
                            }
                            in.close();
                            fout.close();
                            // Unpacking starts on this callback's thread once the file is fully
                            // written and closed.
                            upZip(file.getAbsolutePath());
                        } catch (Exception e) {
                            // Any read, decode or write error dismisses the dialog without
                            // touching the database.
                            Log.i("qwrkpdw", "下载失败" + e.getMessage());
                            WordPlanSettingActivity.this.runOnUiThread(() -> loadingDialog.dismiss());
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
                        // Both client and service failures end the same way: the dialog closes and
                        // the activity stays open.
                        WordPlanSettingActivity.this.runOnUiThread(() -> loadingDialog.dismiss());
                    }
                });

                try {
                    // Blocks this background thread until the async task ends; failures are
                    // already reported through the callback, so they are only printed here.
                    task.getResult(); // 等待任务完成
                    task.waitUntilFinished();
                } catch (ClientException e) {
                    e.printStackTrace();
                } catch (ServiceException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void upZip(String zipString) {
        // Unzipping runs on the calling thread, into the files directory, and its result chooses
        // the branch below.
        boolean done = FileUtils.unZipFolder(zipString, getFilesDir().getAbsolutePath());

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (done) {
                    // The archive is expected to hold word.db at the top level of the files
                    // directory.
                    String dbfile = getFilesDir().getAbsolutePath() + "/" + "word" + ".db";

                    List<Word> words = new ArrayList<>();
                    SQLiteDatabase database = null;
                    Cursor cursor = null;
                    try {
                        database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
                        // Reads every row of the word table, taking columns 0, 1 and 2 by position
                        // for the Word constructor.
                        cursor = database.query("word", null, null, null, null, null, null);
                        if (cursor.moveToFirst()) {
                            do {
                                Word word = new Word(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
                                words.add(word);
                            } while (cursor.moveToNext());
                        }
                        // 删除本地原有单词库
                        wordDao.deleteAllData();
                        wordDao.insertDataAll(words);
                        cursor.close();
                        // 删除解压出的数据库文件
                        File file = new File(dbfile);
                        if (file.isFile()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        WordPlanSettingActivity.this.runOnUiThread(() -> loadingDialog.dismiss());
                        return;
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (database != null) {
                            database.close();
                        }
                    }

                    // Each Word with data is Base64-decoded to JSON text, parsed into a
                    // WordLocalBean, and its id copied into the word's ids; rows with null data
                    // stay as read and are left out of the plan.
                    List<WordLocalBean> allDataBean = new ArrayList<>();
                    for (int i = 0; i < words.size(); i++) {
                        if (words.get(i).getData() != null) {
                            String str = new String(Base64.decode(words.get(i).getData(), Base64.DEFAULT));
                            words.get(i).setData(str);
                            JSONObject jsonObject = JSONObject.parseObject(words.get(i).getData());
                            WordLocalBean wordLocalBean = JSON.toJavaObject(jsonObject, WordLocalBean.class);
                            words.get(i).setIds(wordLocalBean.getId());
                            allDataBean.add(wordLocalBean);
                        }
                    }
                    // Writes the decoded text and the ids back over the rows inserted above.
                    wordDao.upDateAll(words);

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Recorded only after the words are stored, so a later confirm for this book
                    // takes the HTTP refresh path.
                    SharedPreferencesUtils.setString(WordPlanSettingActivity.this, "WORD_COUNT_BOOK_ID", id);
                    // Unlike the refresh path, an existing book only gets its daily mission
                    // updated; its day word records are left alone.
                    if (englishWordBookDao.getDataByName(id) == null) {
                        EnglishWordBook englishWordBook = new EnglishWordBook();
                        englishWordBook.setBook_id(id);
                        englishWordBook.setName(name);
                        englishWordBook.setPicture(img);
                        englishWordBook.setWordDayMission(wordDayCount);
                        englishWordBookDao.insertData(englishWordBook);
                    } else {
                        EnglishWordBook englishWordBook = englishWordBookDao.getDataByName(id);
                        englishWordBook.setWordDayMission(wordDayCount);
                        englishWordBookDao.upData(englishWordBook);
                    }
                    // The plan is rebuilt from the decoded beans, one row per word, in table
                    // order.
                    dailyPlanDao.deleteAllData();
                    for (int i = 0; i < allDataBean.size(); i++) {
                        dailyPlan = new DailyPlan();
                        dailyPlan.setWords(allDataBean.get(i).getWord());
                        dailyPlan.setTrans(allDataBean.get(i).getTran());
                        dailyPlan.setIds(allDataBean.get(i).getId());
                        dailyPlanDao.insertData(dailyPlan);
                    }
                    // Closing the dialog and the activity must happen on the UI thread.
                    WordPlanSettingActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog.dismiss();
                            finish();
                        }
                    });

                } else {
                    Log.i("qwrkpdw", "解压失败");
                    WordPlanSettingActivity.this.runOnUiThread(() -> loadingDialog.dismiss());
                }
            }
        }).start();

    }

    /**
     * MAIN thread mode lets the handler update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setSetting(BookBean bean) {
        id = bean.getId();
        name = bean.getTitle();
        img = bean.getPath();
        // The bean's grade is used as the word count and its publish value as the object key for
        // download().
        allCount = bean.getGrade();
        downloadUrl = bean.getPublish();
        Glide.with(this).load(img).apply(new RequestOptions().transforms(new RoundedCorners(ScreenUtils.dp2px(5, WordPlanSettingActivity.this)))).into(bookImg);
        bookName.setText(name);
        wordCount.setText("共" + allCount + "词");
        // originDayCount is left as it was, so confirm() now compares only the new id with the
        // recorded one.
        setFinishDay();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the activity is gone.
        EventBus.getDefault().unregister(this);
    }
}
