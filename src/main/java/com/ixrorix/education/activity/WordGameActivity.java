/*
 * Runs an English word activity in two modes chosen by the function extra. In mode 0 it fetches
 * one unit's words over Retrofit and pages through word cards in showCard, playing each word's
 * sound. At either end of the cards, the last and next buttons restart the activity on the
 * neighbouring unit from a comma-separated unit list. In any other mode it hides the card UI,
 * fetches a picture list, builds ten random exercises from Words.txt under the book path and the
 * pictures, and pages through them in exercisesView, counting correct answers and showing a score
 * dialog at the end. Both modes share one MediaPlayer, the currentPosition index and the toolbar
 * drop animator.
 */
package com.ixrorix.education.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIListener;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.WordGameBean;
import com.ixrorix.education.bean.WordListBean;
import com.ixrorix.education.bean.WordPicBean;
import com.ixrorix.education.bean.WordSExercisesBean;
import com.ixrorix.education.bean.WordsBean;
import com.ixrorix.education.fragment.WordExercisesFragment;
import com.ixrorix.education.fragment.WordFragment;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.view.ForbidTouchViewpager;
import com.ixrorix.math.api.Api;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 单词游戏界面
 */
public class WordGameActivity extends BaseActivity implements View.OnClickListener {

    private TextView page;//位置
    private TextView title;//单元名称
    private ImageView back;//返回
    private ImageView close;//关闭
    private RelativeLayout toolbar;
    private ProgressBar progressBar;
    private ForbidTouchViewpager showCard;//查看单词卡片
    private ForbidTouchViewpager exercisesView;//习题
    private LinearLayout bottomLayout;
    private TextView last;
    private TextView next;
    private ImageView replay;

    private String book_id;//课本id
    private String unit;//当前单元名称
    private String path;//Books文件地址
    private WordGameBean wordGameBean;//单词api文件
    private WordPicBean wordPicBean;//显示图片api文件
    /**
     * Comma-separated unit names from the unitList extra; onCreate splits them into unitList, and
     * jumps to another unit pass them on unchanged.
     */
    private String units;//全部系列单元名
    private WordsAdapter wordsAdapter;
    private List<String> unitList = new ArrayList<>();
    /**
     * 0 selects card mode; any other value selects exercise mode (see onCreate).
     */
    private int function;//功能标识

    /**
     * Index of unit within unitList, written by the background split in onCreate; it stays 0 if
     * the title matches no entry.
     */
    private int unitLocation;//当前单元位置
    /**
     * Shared page index: the selected card in card mode, and the current exercise in exercise
     * mode, where onNextPageListener advances it.
     */
    private int currentPosition = 0;//当前所在页码
    /**
     * Filled by getWords from Words.txt; intiData removes the words used by the yes/no types,
     * which also shrinks the pool the other types draw from.
     */
    private List<WordsBean> wordsBeanList = new ArrayList<>();
    private List<WordSExercisesBean> exerciseslist = new ArrayList<>();

    /**
     * The handler is bound to the main thread's Looper, so the background unit scan posts here
     * instead of touching views. It reads nothing from the message and only greys out and disables
     * the last button when the located unit is the first one.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (unitLocation == 0) {
                last.setText("上一个");
                last.setTextColor(getResources().getColor(R.color.text_gray_light));
                last.setClickable(false);
            }
            return false;
        }
    });
    /**
     * Card-mode entries copied from wordGameBean; WordFragmentAdapter reads only their ids, by
     * position.
     */
    private List<WordListBean.DataEntity> entityList = new ArrayList<>();
    WordFragmentAdapter adapter;
    /**
     * Once true, later presses at an end card fall through to plain paging instead of launching
     * another activity.
     */
    boolean isJumpToNew = false;//是否跳转另一个单元

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_game);
        // A missing extra defaults to 0, so the five-argument startUp, which never sets function,
        // opens card mode.
        function = getIntent().getIntExtra("function", 0);
        Configuration mConfiguration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        // The orientation is read once here, and only landscape screens get a full-screen window.
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        book_id = getIntent().getStringExtra("book_id");
        path = getIntent().getStringExtra("path");//Books文件地址
        unit = getIntent().getStringExtra("title");
        // Must run before either branch, because the network callbacks and the visibility changes
        // below use the views it looks up.
        getView();
        if (function == 0) {
            units = getIntent().getStringExtra("unitList");
            getData();
            // Splits the unit list off the main thread; unitList and unitLocation are written here
            // and read later by the click and page handlers. Example: units "U1,U2,U3" with title
            // "U2" gives unitList [U1, U2, U3] and unitLocation 1, then one handler message.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String[] unitNames = units.split(",");
                    for (int i = 0; i < unitNames.length; i++) {
                        unitList.add(unitNames[i]);
                        if (unit.equals(unitNames[i])) {
                            unitLocation = i;
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }).start();
        } else {
            // Exercise mode: only exercisesView stays visible, while the toolbar, cards and bottom
            // controls are hidden.
            getPic();
            showCard.setVisibility(View.GONE);
            toolbar.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        }
        // One player is reused for every sound. Its completion listener resets the exercise play
        // icon, which only has an effect once wordsAdapter exists in exercise mode.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (wordsAdapter != null)
                    wordsAdapter.setPlayIcon(false);
            }
        });
    }

    /**
     * Fetches the current unit's words for book_id. On Android, Retrofit runs enqueue callbacks on
     * the main thread, so the response can copy the words into entityList, set the page label,
     * attach the card adapter and play the first word. A missing or empty body closes the
     * activity, and a failure is only logged, so no cards appear.
     */
    private void getData() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:8003/")
                .client(Api.newJsonClient(this))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        BookInterface bookInterface = retrofit.create(BookInterface.class);
        Call<WordGameBean> call = bookInterface.getWordList("v1/engword", book_id, unit);
        call.enqueue(new Callback<WordGameBean>() {
            @Override
            public void onResponse(Call<WordGameBean> call, Response<WordGameBean> response) {
                wordGameBean = response.body();
                if (wordGameBean == null || wordGameBean.getData().size() == 0) {
                    WordGameActivity.this.finish();
                    return;
                }
                for (int i = 0; i < wordGameBean.getData().size(); i++) {
                    entityList.add(new WordListBean.DataEntity(wordGameBean.getData().get(i).getId(), wordGameBean.getData().get(i).getWord(), wordGameBean.getData().get(i).getTran()));

                }
                // Page labels are 1-based; with 12 words the first card reads 1/12.
                page.setText("1/" + wordGameBean.getData().size());
                adapter = new WordFragmentAdapter(getSupportFragmentManager());
                showCard.setAdapter(adapter);
                // The sound comes from an online dictionary voice URL built from the word; playMp
                // turns any spaces into plus signs.
                playMp("http://dict.youdao.com/dictvoice?audio=" + wordGameBean.getData().get(0).getWord() + "&le=eng");
            }

            @Override
            public void onFailure(Call<WordGameBean> call, Throwable t) {
                Log.i("request_failure", t.getMessage() + "");
            }
        });
    }

    /**
     * Toolbar height captured by the first animateClose and used as the target of animateOpen; it
     * is 0 until a close has run.
     */
    int origHeight;
    /**
     * The most recent toolbar animation; the touch and scroll handlers skip toggling while it is
     * running.
     */
    ValueAnimator animator;

    /**
     * Looks up every view and wires the listeners; it reads no fetched data, so it can run before
     * any network result.
     */
    private void getView() {
        toolbar = findViewById(R.id.toolbar);
        bottomLayout = findViewById(R.id.bottom_controller);
        page = findViewById(R.id.page);
        title = findViewById(R.id.title);
        title.setText(unit);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        progressBar = findViewById(R.id.progressstyle);
        progressBar.setMax(100);

        showCard = findViewById(R.id.showCard);
        // A null transformer leaves pages without a custom transform.
        showCard.setPageTransformer(false, null);
        showCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                playMp("http://dict.youdao.com/dictvoice?audio=" + wordGameBean.getData().get(position).getWord() + "&le=eng");
                page.setText((position + 1) + "/" + wordGameBean.getData().size());
                if (currentPosition == wordGameBean.getData().size() - 1) {
                    next.setText("下一单元");
                    if (unitLocation == unitList.size() - 1) {
                        next.setText("下一个");
                        next.setClickable(false);
                        next.setTextColor(getResources().getColor(R.color.text_gray_light));
                    }
                } else if (currentPosition == 0) {
                    last.setText("上一单元");
                    if (unitLocation == 0) {
                        last.setText("上一个");
                        last.setClickable(false);
                        last.setTextColor(getResources().getColor(R.color.text_gray_light));
                    }
                } else {
                    next.setText("下一个");
                    next.setClickable(true);
                    next.setTextColor(Color.parseColor("#000000"));
                    last.setText("上一个");
                    last.setClickable(true);
                    last.setTextColor(Color.parseColor("#000000"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        exercisesView = findViewById(R.id.exercisesView);
        exercisesView.setPageTransformer(false, null);
        last = findViewById(R.id.last);
        last.setOnClickListener(this);
        // Starts with the previous-unit label because the first card shows first; the handler
        // replaces it when this is the first unit.
        last.setText("上一单元");
        next = findViewById(R.id.next);
        next.setOnClickListener(this);
        replay = findViewById(R.id.replay);
        replay.setOnClickListener(this);
    }

    /**
     * Exercise-mode loader: it fetches the book's picture list, builds the exercises through
     * intiData, moves the progress bar one step and attaches the exercise adapter. A failure is
     * only logged, so no exercises are built.
     */
    public void getPic() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:8003/")
                .client(Api.newJsonClient(this))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        BookInterface bookInterface = retrofit.create(BookInterface.class);
        Call<WordPicBean> call = bookInterface.getWordPicList("v1/engword/imagelist", book_id);
        call.enqueue(new Callback<WordPicBean>() {
            @Override
            public void onResponse(Call<WordPicBean> call, Response<WordPicBean> response) {
                // The body may be null; intiData then limits itself to the three types that use no
                // pictures.
                wordPicBean = response.body();
                intiData();
                // Animates from 0 to the first step: 100 / 10 = 10 for the ten exercises.
                setProgressbar(0, exerciseslist.size());
                wordsAdapter = new WordsAdapter(getSupportFragmentManager());
                exercisesView.setAdapter(wordsAdapter);
            }

            @Override
            public void onFailure(Call<WordPicBean> call, Throwable t) {
                Log.i("request_failure", t.getMessage() + "");
            }
        });
    }

    /**
     * Builds exactly ten random exercises into exerciseslist from the Words.txt words and, for the
     * picture types, from wordPicBean. The answer is an index into the option list; for the yes/no
     * types, 0 is the yes option and 1 is the no option.
     */
    private void intiData() {
        path = getIntent().getStringExtra("path");//Books文件地址
        getWords(path + File.separator + "Words.txt");
        // Types 3 and 4 read wordPicBean, so when fewer than four pictures came back only the
        // first three types can be drawn.
        int rang = 5;
        if (wordPicBean == null || wordPicBean.getData().size() < 4) {
            rang = 3;
        }
        // Each iteration draws a type in [0, rang) with a fresh Random.
        for (int i = 0; i < 10; i++) {
            WordSExercisesBean wordSExercisesBean = new WordSExercisesBean();
            // type is the question type, and the stored function is type + 1. Types 0 and 1 are
            // yes/no, type 2 is a four-way word choice, and types 3 and 4 use pictures.
            int type = new Random().nextInt(rang);
            // Word-meaning yes/no. With j=0, word p is paired with its own meaning; with j=1, it
            // is paired with the meaning of a random word t. When t equals p the pair is true
            // after all, so the answer is reset to 0. The title joins word and meaning with a bar,
            // and the result always shows p's real meaning.
            if (type == 0) {
                List<String> option = new ArrayList<>();
                option.add("是");
                option.add("否");
                int j = new Random().nextInt(2);
                wordSExercisesBean.setAnswer(j);
                wordSExercisesBean.setFunction(1);
                Random random = new Random();
                int p = random.nextInt(wordsBeanList.size());
                if (j == 0) {
                    wordSExercisesBean.setTitle(wordsBeanList.get(p).getWord() + "|" + wordsBeanList.get(p).getChinese());
                } else {
                    int t = random.nextInt(wordsBeanList.size());
                    wordSExercisesBean.setTitle(wordsBeanList.get(p).getWord() + "|" + wordsBeanList.get(t).getChinese());
                    if (p == t) {
                        wordSExercisesBean.setAnswer(0);
                    }
                }
                wordSExercisesBean.setResult(wordsBeanList.get(p).getWord() + ":" + wordsBeanList.get(p).getChinese());
                wordSExercisesBean.setOption(option);
                // Removing p keeps this word out of any later question in this round.
                wordsBeanList.remove(p);
            } else if (type == 1) {
                List<String> option = new ArrayList<>();
                option.add("是");
                option.add("否");
                int j = new Random().nextInt(2);
                wordSExercisesBean.setAnswer(j);
                wordSExercisesBean.setFunction(2);
                Random random = new Random();
                int p = random.nextInt(wordsBeanList.size());
                if (j == 0) {
                    wordSExercisesBean.setTitle(wordsBeanList.get(p).getWord());
                    // A local mp3 named after the word in the book's Words folder is preferred;
                    // otherwise the online voice URL is used, with spaces turned into plus signs.
                    File file = new File(path + File.separator + "Words" + File.separator + wordsBeanList.get(p).getWord() + ".mp3");
                    if (file.isFile()) {
                        wordSExercisesBean.setAudio(file.getAbsolutePath());
                    } else {
                        String word = wordsBeanList.get(p).getWord();
                        if (word.contains(" ")) {
                            word = word.replace(" ", "+");
                        }
                        wordSExercisesBean.setAudio("http://dict.youdao.com/dictvoice?audio=" + word + "&le=eng");
                    }
                    wordSExercisesBean.setResult(wordsBeanList.get(p).getWord() + ":" + wordsBeanList.get(p).getChinese());
                } else {
                    int t = random.nextInt(wordsBeanList.size());
                    wordSExercisesBean.setTitle(wordsBeanList.get(p).getWord());
                    File file = new File(path + File.separator + "Words" + File.separator + wordsBeanList.get(t).getWord() + ".mp3");
                    if (file.isFile()) {
                        wordSExercisesBean.setAudio(file.getAbsolutePath());
                    } else {
                        String word = wordsBeanList.get(t).getWord();
                        if (word.contains(" ")) {
                            word = word.replace(" ", "+");
                        }
                        wordSExercisesBean.setAudio("http://dict.youdao.com/dictvoice?audio=" + word + "&le=eng");
                    }
                    wordSExercisesBean.setResult(wordsBeanList.get(t).getWord() + ":" + wordsBeanList.get(t).getChinese());
                    if (p == t) {
                        wordSExercisesBean.setAnswer(0);
                    }
                }
                wordSExercisesBean.setOption(option);
                wordsBeanList.remove(p);
            } else if (type == 2) {
                List<String> option = new ArrayList<>();
                int j = new Random().nextInt(4);
                wordSExercisesBean.setAnswer(j);
                wordSExercisesBean.setFunction(3);
                Random random = new Random();
                for (int w = 0; w < 4; w++) {
                    // With q = size / 4 the bound reduces to q and the offset to q * w. Example:
                    // 20 words give q = 5, so option 2 comes from indexes 10 to 14.
                    int p = random.nextInt((w + 1) * (wordsBeanList.size() / 4) - (wordsBeanList.size() / 4) * w) + (wordsBeanList.size() / 4) * w;
                    option.add(wordsBeanList.get(p).getChinese());
                    if (w == j) {
                        wordSExercisesBean.setTitle(wordsBeanList.get(p).getWord());
                        wordSExercisesBean.setResult(wordsBeanList.get(p).getWord() + ":" + wordsBeanList.get(p).getChinese());
                    }
                }
                wordSExercisesBean.setOption(option);
            } else if (type == 3) {
                List<String> option = new ArrayList<>();
                int j = new Random().nextInt(4);
                wordSExercisesBean.setAnswer(j);
                wordSExercisesBean.setFunction(4);
                Random random = new Random();
                for (int w = 0; w < 4; w++) {
                    int p = random.nextInt((w + 1) * (wordPicBean.getData().size() / 4) - (wordPicBean.getData().size() / 4) * w) + (wordPicBean.getData().size() / 4) * w;
                    option.add(wordPicBean.getData().get(p).getImage() + "|" + wordPicBean.getData().get(p).getWord() + "|" + wordPicBean.getData().get(p).getTran());
                    if (w == j) {
                        wordSExercisesBean.setTitle(wordPicBean.getData().get(p).getWord());
                        File file = new File(path + File.separator + "Words" + File.separator + wordPicBean.getData().get(p).getWord() + ".mp3");
                        if (file.isFile()) {
                            wordSExercisesBean.setAudio(file.getAbsolutePath());
                        } else {
                            String word = wordPicBean.getData().get(p).getWord();
                            if (word.contains(" ")) {
                                word = word.replace(" ", "+");
                            }
                            wordSExercisesBean.setAudio("http://dict.youdao.com/dictvoice?audio=" + word + "&le=eng");
                        }
                        for (int t = 0; t < wordsBeanList.size(); t++) {
                            if (wordsBeanList.get(t).getWord().equals(wordPicBean.getData().get(p).getWord())) {
                                wordSExercisesBean.setResult(wordsBeanList.get(t).getWord() + ":" + wordsBeanList.get(t).getChinese());
                            }
                        }
                    }
                }
                wordSExercisesBean.setOption(option);
            } else if (type == 4) {
                List<String> option = new ArrayList<>();
                int j = new Random().nextInt(4);
                wordSExercisesBean.setAnswer(j);
                wordSExercisesBean.setFunction(5);
                Random random = new Random();
                for (int w = 0; w < 4; w++) {
                    int p = random.nextInt((w + 1) * (wordPicBean.getData().size() / 4) - (wordPicBean.getData().size() / 4) * w) + (wordPicBean.getData().size() / 4) * w;
                    option.add(wordPicBean.getData().get(p).getImage() + "|" + wordPicBean.getData().get(p).getWord() + "|" + wordPicBean.getData().get(p).getTran());
                    if (w == j) {
                        wordSExercisesBean.setTitle(wordPicBean.getData().get(p).getWord());
                        for (int t = 0; t < wordsBeanList.size(); t++) {
                            if (wordsBeanList.get(t).getWord().equals(wordPicBean.getData().get(p).getWord())) {
                                wordSExercisesBean.setResult(wordsBeanList.get(t).getWord() + ":" + wordsBeanList.get(t).getChinese());
                            }
                        }
                    }
                }
                wordSExercisesBean.setOption(option);
            }
            // After each add, the exercise at currentPosition, still 0 while building, is played
            // if it has audio. Each call resets the player, so the first exercise's sound is the
            // one left playing.
            exerciseslist.add(wordSExercisesBean);
            if (exerciseslist.get(currentPosition).getAudio() != null) {
                playMp(exerciseslist.get(currentPosition).getAudio());
            }
        }

    }

    /**
     * Parses word/symbol/meaning lines into wordsBeanList in file order, numbered from 1. Example:
     * cat/kat/X gives word cat, symbol [kat] and meaning X, while cat//X keeps an empty symbol
     * without brackets. Because split drops trailing empty fields, cat/kat/ has two fields and is
     * skipped. A missing file leaves the list unchanged, and a read error is printed and ends
     * reading.
     */
    public void getWords(String path) {
        String regEx = "[#]";
        Pattern pattern = Pattern.compile(regEx);
        File file = new File(path);
        if (file.isFile()) {
            try {
                String line;
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                int num = 0;
                while ((line = bufferedReader.readLine()) != null) {
                    WordsBean wordsBean = new WordsBean();
                    // Any line containing # is skipped before it is split.
                    if (pattern.matcher(line).find()) {
                        // 含有#的行跳过
                        continue;
                    }
                    if (line.contains("/")) {
                        String[] str = line.split("/");
                        if (str.length != 3) {
                            continue;
                        }
                        wordsBean.setWord(str[0]);
                        if (!str[1].equals("")) {
                            wordsBean.setSymbol("[" + str[1] + "]");
                        } else {
                            wordsBean.setSymbol(str[1]);
                        }
                        wordsBean.setChinese(str[2]);
                        wordsBean.setUnit(false);
                        num++;
                        wordsBean.setOrder(num);
                        wordsBeanList.add(wordsBean);
                    } else {
                        wordsBean.setWord(line);
                        wordsBean.setUnit(true);
                    }
                }
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
            case R.id.close:
                this.finish();
                break;
            case R.id.last:
                if (wordGameBean == null) {
                    return;
                }
                if (currentPosition == 0 && !isJumpToNew) {
                    isJumpToNew = true;
                    // There is no unit before the first one, so the press only sets the flag.
                    if (unitLocation < 1) {
                        return;
                    }
                    unit = unitList.get(unitLocation - 1);
                    // The five-argument startUp leaves function unset, so the new activity opens
                    // in card mode with the same unit list and path.
                    WordGameActivity.startUp(WordGameActivity.this, book_id, unit, units, path);
                    finish();
                } else {
                    if (toolbar.getVisibility() != View.VISIBLE) {
                        animateOpen(toolbar);
                    }
                    showCard.setCurrentItem(currentPosition - 1, false);
                }
                break;
            case R.id.next:
                if (wordGameBean == null) {
                    return;
                }
                if (currentPosition == wordGameBean.getData().size() - 1 && !isJumpToNew) {
                    isJumpToNew = true;
                    if (unitLocation + 1 >= unitList.size()) {
                        return;
                    }
                    unit = unitList.get(unitLocation + 1);
                    WordGameActivity.startUp(WordGameActivity.this, book_id, unit, units, path);
                    finish();
                } else {
                    if (toolbar.getVisibility() != View.VISIBLE) {
                        animateOpen(toolbar);
                    }
                    showCard.setCurrentItem(currentPosition + 1, false);
                }
                break;
            case R.id.replay:
                playMp("http://dict.youdao.com/dictvoice?audio=" + wordGameBean.getData().get(currentPosition).getWord() + "&le=eng");
                break;
        }
    }

    /**
     * Animates the bar over 800 ms from start by one step of 100 / size, using integer division.
     * With ten exercises each call adds 10, so the first call plus the nine advances reach 100 on
     * the last exercise.
     */
    private void setProgressbar(int start, int size) {
        int end = 100 / size + start;
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(800);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress_value = (int) animation.getAnimatedValue();
                progressBar.setProgress(progress_value);
            }
        });
        animator.start();
    }

    /**
     * Makes the view visible and grows its height from 0 to origHeight over 200 ms.
     */
    private void animateOpen(final RelativeLayout view) {
        view.setVisibility(View.VISIBLE);
        animator = createDropAnimator(view, 0, origHeight);
        animator.start();
    }

    private void animateClose(final RelativeLayout view) {
        // The height is captured only on the first close, because later closes start from a view
        // that earlier animations have already resized.
        if (origHeight == 0) {
            origHeight = view.getHeight();
        }
        animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden only after it has shrunk, so it stays visible while
                // collapsing.
                view.setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Builds, without starting, a 200 ms animator that writes each int value into the view's
     * layout height; callers store it in the animator field.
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

    private MediaPlayer mediaPlayer;

    /**
     * Plays a local file path or URL: spaces become plus signs, any current sound stops, the
     * player is reset and prepared asynchronously, and playback and the play icon start once
     * preparation ends. A data-source error is printed and nothing plays.
     */
    private void playMp(String mp3) {
        if (mp3.contains(" ")) {
            mp3 = mp3.replace(" ", "+");
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        try {
            // reset puts the player back in the idle state, where setDataSource is accepted,
            // whatever state the previous sound left it in.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mp3);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                    if (wordsAdapter != null)
                        wordsAdapter.setPlayIcon(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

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
     * Pager over exerciseslist with one WordExercisesFragment per exercise. It keeps the primary
     * fragment so setPlayIcon reaches the page on screen.
     */
    class WordsAdapter extends FragmentPagerAdapter {

        private WordExercisesFragment wordExercisesFragment;

        public WordsAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return WordExercisesFragment.newInstance(exerciseslist.get(position), 0);
        }

        @Override
        public int getCount() {
            return exerciseslist.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            wordExercisesFragment = (WordExercisesFragment) object;
            wordExercisesFragment.setOnNextPageListener(new WordExercisesFragment.onNextPageListener() {
                @Override
                public void onClick(boolean isCorrect) {
                    // Each answer advances the index, stops the sound and counts a correct answer.
                    // Then either the next exercise is shown with progress and audio, or, after
                    // the last one, a score dialog appears.
                    currentPosition++;
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    if (isCorrect) {
                        correct++;
                    }
                    if (currentPosition < exerciseslist.size()) {
                        setProgressbar(progressBar.getProgress(), exerciseslist.size());
                        exercisesView.setCurrentItem(currentPosition, true);
                        if (exerciseslist.get(currentPosition).getAudio() != null) {
                            playMp(exerciseslist.get(currentPosition).getAudio());
                        }
                    } else {
                        //练习结束
                        if (correct >= 5) {
                            DialogUIUtils.showAlert(WordGameActivity.this, "恭喜你", "本次答题正确率" + (int) (correct / (float) exerciseslist.size() * 100) + "%，继续保持", false, false, new DialogUIListener() {
                                @Override
                                public void onPositive() {
                                    finish();
                                }

                                @Override
                                public void onNegative() {

                                }
                            }).show();
                        } else {
                            DialogUIUtils.showAlert(WordGameActivity.this, "很遗憾", "本次答题正确率" + (int) (correct / (float) exerciseslist.size() * 100) + "%，再接再厉", false, false, new DialogUIListener() {
                                @Override
                                public void onPositive() {
                                    finish();
                                }

                                @Override
                                public void onNegative() {

                                }
                            }).show();
                        }
                    }
                }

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
         * Forwards the playing state to the fragment that was last made primary.
         */
        public void setPlayIcon(boolean isPlaying) {
            wordExercisesFragment.setIcon(isPlaying);
        }
    }

    /**
     * Card pager with one WordFragment per word, built from entityList ids. Its count comes from
     * wordGameBean, which getData fills before attaching this adapter.
     */
    class WordFragmentAdapter extends FragmentPagerAdapter {

        private WordFragment wordFragment;

        public WordFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return WordFragment.newInstance(entityList.get(position).getId(), 0);
        }

        @Override
        public int getCount() {
            return wordGameBean.getData().size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            wordFragment = (WordFragment) object;
            wordFragment.setOnScrollViewListener(new WordFragment.onScrollViewListener() {
                @Override
                public void onScroll(int v) {
                    scrollY = v;
                    if (animator != null && animator.isRunning())
                        return;
                    if (scrollY == 0 && isHide) {
                        isHide = false;
                        animateOpen(toolbar);
                    }
                }
            });
            super.setPrimaryItem(container, position, object);
        }

    }

    /**
     * Last scroll offset reported by the primary card; 0 means its content is at the top.
     */
    private int scrollY;
    /**
     * True after animateClose collapsed the toolbar; the touch and scroll handlers flip it at each
     * animation.
     */
    private boolean isHide = false;
    int correct = 0;//答对的习题

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (animator != null && animator.isRunning())
                return false;
            if (scrollY == 0 && isHide) {
                isHide = false;
                animateOpen(toolbar);
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (animator != null && animator.isRunning())
                return false;
            if (!isHide && scrollY != 0) {
                isHide = true;
                animateClose(toolbar);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Launches card mode for one unit; title must match one of the comma-separated names in
     * unitList for unitLocation to point at it.
     */
    public static void startUp(Context context, String book_id, String title, String unitList, String path) {
        Intent intent = new Intent(context, WordGameActivity.class);
        intent.putExtra("book_id", book_id);
        intent.putExtra("unitList", unitList);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    /**
     * Launches exercise mode; function must be non-zero, since 0 selects card mode, and no title
     * or unit list is passed.
     */
    public static void startUp(Context context, String book_id, String path, int function) {
        Intent intent = new Intent(context, WordGameActivity.class);
        intent.putExtra("book_id", book_id);
        intent.putExtra("path", path);
        intent.putExtra("function", function);
        context.startActivity(intent);
    }
}
