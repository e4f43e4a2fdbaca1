/*
 * Shows one book's words in three swipeable tabs: all words, words still to learn, and learned
 * words. Each tab can read its words aloud. The activity builds three NewFragment pages with the
 * same book id and a sign of 0, 1 or 2, and stops the audio on a page when the pager leaves it.
 * Each fragment loads the local DailyPlan rows on a worker thread. Tab 0 shows those rows
 * directly; tabs 1 and 2 first fetch the server's ignore list and filter the rows by it. Handler
 * message 2 then pages the filtered list in blocks of 40. Playback chains MediaPlayer completions
 * through the word, its spelled letters, the word again and its translation before moving on.
 */
package com.ixrorix.education.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.google.android.material.tabs.TabLayout;
import com.ixrorix.chinese.util.RetrofitObject;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.WordLearnResultBean;
import com.ixrorix.education.bean.WordListBean;
import com.ixrorix.education.database.DailyPlan;
import com.ixrorix.education.database.DailyPlanDao;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.internet.BookInterface;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 单词清单
 */

public class WordListActivity extends BaseActivity {

    private TabLayout tabLayout;
    /**
     * These strings are also returned by getPageTitle, so the index of each title matches the page
     * position and the fragment's sign.
     */
    private String[] tabs = {"全部", "待掌握", "已掌握"};//由 tabs 定义tab 栏内容
    private List<NewFragment> newFragments = new ArrayList<>();
    private ViewPager listViewPager;
    /**
     * Index of the page that was last made primary. It tells setPrimaryItem whose player to stop
     * when the user moves to another page.
     */
    private int nowFragment = 0;
    private ImageView back;
    private String book_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wordlist);
        // getStringExtra returns null when the extra is absent, and that null is then passed to
        // every fragment as the book id.
        book_id = getIntent().getStringExtra("id");
        tabLayout = findViewById(R.id.tab_layout);
        listViewPager = findViewById(R.id.list_viewpager);
        // A limit of 3 covers both neighbours of any page in a three-page pager, so every
        // fragment's view stays alive while swiping.
        listViewPager.setOffscreenPageLimit(3);
        for (String tab : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab));
        }
        // The fragments are added in sign order, so pager position 0, 1 and 2 maps to sign 0, 1
        // and 2.
        newFragments.add(NewFragment.newInstance(book_id, 0));
        newFragments.add(NewFragment.newInstance(book_id, 1));
        newFragments.add(NewFragment.newInstance(book_id, 2));
        listViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return newFragments.get(position);
            }

            @Override
            public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                super.setPrimaryItem(container, position, object);
                // setPrimaryItem runs again for the same page during layout, so the check limits
                // stopPlayer to real page changes. For example, moving from page 0 to page 2 stops
                // page 0's audio and stores 2.
                if (nowFragment != position) {
                    newFragments.get(nowFragment).stopPlayer();
                    nowFragment = position;
                }
            }

            @Override
            public int getCount() {
                return newFragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        // Links tab selection and swiping to each other. Passing false means the tabs are not
        // rebuilt when the adapter reports a data change.
        tabLayout.setupWithViewPager(listViewPager, false);
        // The caller's sign picks the tab that opens first; a missing extra opens "全部".
        listViewPager.setCurrentItem(getIntent().getIntExtra("sign", 0));
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens the list for book_id. The value of sign (0, 1 or 2) selects which tab is shown first.
     */
    public static void startUp(Context context, String book_id, int sign) {
        Intent intent = new Intent(context, WordListActivity.class);
        intent.putExtra("id", book_id);
        intent.putExtra("sign", sign);
        context.startActivity(intent);
    }

    /**
     * 全部
     * sign:0
     * <p>
     * 待掌握
     * sign:1
     * <p>
     * 已掌握
     * sign:2
     */
    public static class NewFragment extends Fragment implements View.OnClickListener {
        private int sign;//用此标志识别是什么页面
        private String id;//书本id，用作接口参数
        private RecyclerView listView;
        private Adapter adapter;
        /**
         * For sign 0 this becomes the same list object as wordGameBean. For the other tabs it
         * holds the filtered copy that getLearn rebuilds on each response.
         */
        private List<WordListBean.DataEntity> entityList = new ArrayList<>();//全部词
        private SwipeRefreshLayout swipeRefreshLayout;
        /**
         * Computed in handler message 2 as ceil(entityList.size() / 40); it is 0 for an empty
         * list.
         */
        private int pageSize;//页数
        /**
         * One-based page number. It is reset to 1 whenever the list is rebuilt.
         */
        private int recyclerPosition;//当前显示页
        private TextView lastPage, nextPage;//上一页、下一页
        /**
         * The adapter reads only from this slice, so adapter positions are indexes into it and not
         * into entityList.
         */
        private List<WordListBean.DataEntity> recyclerWordList = new ArrayList<>();//每页显示的单词
        private MediaPlayer mediaPlayer;
        private char[] words;//用来存储单词字母分割
        /**
         * The completion listener reads this value. 1 means the letters come next, 2 means the
         * word is repeated, and 0 means the word starts again after a translation.
         */
        private int audioLocation = 0;//当前播放音频位置，有单词、字母拼读和单词三个部分
        /**
         * Starts at -1 so that the first "play list" tap begins at row 0.
         */
        private int nowPosition = -1;//点击时 当前页list的位置
        /**
         * playMp only starts audio while this is true, so clearing it silences any sequence that
         * is still in progress.
         */
        private boolean isPlaying = false;//当前是否播放
        /**
         * When true, MyThread advances to the next row, and then to the next page, after each
         * translation.
         */
        private boolean playCircle = false;//单词表是否循环播放
        private MyThread myThread;
        private LinearLayout bottomLayout;//底部布局
        private TextView playAlert;//播放警示语
        private ImageView playIcon;//播放按钮图标
        private TextView inform;//暂无内容
        private TextView total;//单词个数
        private LinearLayout playList;
        private ProgressBar progress;
        DailyPlanDao dailyPlanDao;
        /**
         * Runs on the looper of the thread that creates the fragment. Message 1 refreshes the
         * pager arrows and the highlight after an automatic page turn. Message 0 ends looping
         * playback at the last word. Any other value, sent here as 2, rebuilds the first page from
         * entityList.
         */
        private Handler handler = new Handler(new Handler.Callback() {

            @SuppressLint("SetTextI18n")
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == 1) {
                    setPageTextColor();
                    adapter.setCurrentPosition(nowPosition);
                } else if (msg.what == 0) {
                    playCircle = false;
                    isPlaying = false;
                    mediaPlayer.stop();
                    playAlert.setText("播放单词表");
                    Glide.with(getContext()).load(R.drawable.icon_play_wordlist).into(playIcon);
                } else {
                    //先对数据处理
                    String[] s = String.valueOf((float) entityList.size() / 40).split("\\.");
                    pageSize = Integer.parseInt(s[0]);
                    if (Integer.parseInt(s[1]) > 0) {
                        pageSize++;
                    }
                    // Every rebuild, whether the first load, a refresh or a removal, returns the
                    // list to page 1.
                    recyclerPosition = 1;
                    //重设现在需展示的单词清单
                    recyclerWordList.clear();
                    // Copies at most the first 40 entries. A shorter list is copied whole.
                    for (int i = 0; i < 40; i++) {
                        if (i < entityList.size()) {
                            recyclerWordList.add(entityList.get(i));
                        }
                    }
                    // The first delivery creates the adapter. Later deliveries reuse it, stop the
                    // refresh spinner and recolour the pager arrows.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        setPageTextColor();
                    } else {
                        adapter = new Adapter(getContext());
                        listView.setAdapter(adapter);
                    }
                    // The previous/next bar appears only when the words need more than one page.
                    if (entityList.size() > 40) {
                        bottomLayout.setVisibility(View.VISIBLE);
                    }
                    // An empty result hides the play button and shows the "暂无内容" notice instead.
                    if (entityList.size() > 0) {
                        playList.setVisibility(View.VISIBLE);
                        inform.setVisibility(View.GONE);
                    } else {
                        playList.setVisibility(View.GONE);
                        inform.setVisibility(View.VISIBLE);
                    }
                    total.setText("共" + entityList.size() + "个单词");
                    progress.setVisibility(View.GONE);
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        });
        /**
         * The full local word list. getData fills it once, and the sign 1 and 2 tabs use it as the
         * source for filtering.
         */
        private List<WordListBean.DataEntity> wordGameBean = new ArrayList<>();//单词列表

        /**
         * The sign and book id travel in the arguments Bundle, so onCreate reads them from there
         * and not from constructor fields.
         */
        public static NewFragment newInstance(String book_id, int sign) {
            NewFragment fragment = new NewFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("sign", sign);
            bundle.putString("id", book_id);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Assumes the fragment was created through newInstance, which is what makes
            // getArguments non-null.
            sign = getArguments().getInt("sign");
            id = getArguments().getString("id");
            dailyPlanDao = DatabaseSingleton.Companion.getInstance(getContext()).daoDailyPlan();

            // 获取单词列表
            getData();
            //mp3
            mediaPlayer = new MediaPlayer();
            // Drives the spoken sequence. While characterMode is set and the index is inside the
            // page, audioLocation steps 1→letters, 2→word again, and 0→word. After the third part
            // characterMode is false, so the next completion starts MyThread to speak the
            // translation. Starting from a tap, the order is word, letters, word, translation,
            // then the next row's word when looping.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (characterMode && nowPosition < recyclerWordList.size()) {
                        if (audioLocation == 0) {
                            playMp(recyclerWordList.get(nowPosition).getWord(), "eng");
                            audioLocation++;
                        } else if (audioLocation == 1) {
                            playMp(getCharacter(recyclerWordList.get(nowPosition).getWord()), "eng");
                            audioLocation++;
                        } else if (audioLocation == 2) {
                            playMp(recyclerWordList.get(nowPosition).getWord(), "eng");
                            audioLocation = 0;
                            characterMode = false;
                        }
                    } else {
                        // This branch also runs when nowPosition has passed the end of the page.
                        // In that case MyThread either loads the next page or stops.
                        characterMode = true;
                        myThread = new MyThread();
                        myThread.start();
                    }
                    // Redraws the rows so that the highlight follows nowPosition.
                    if (adapter != null) {
                        adapter.setCurrentPosition(nowPosition);
                    }
                }
            });
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_fragmentwordlist, container, false);
            listView = view.findViewById(R.id.listUnit);
            listView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The list gets its own view pool. Because getItemViewType returns the position, each
            // row gets its own view type.
            listView.setRecycledViewPool(new RecyclerView.RecycledViewPool());
            bottomLayout = view.findViewById(R.id.bottom_layout);
            swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorWhiteGray));
            // The "全部" tab has no server data to reload, so pulling down only stops the spinner.
            // The other tabs fetch the ignore list again and filter again.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (sign == 0) {
                        swipeRefreshLayout.setRefreshing(false);
                    } else {
                        getLearn();
                    }
                }
            });
            lastPage = view.findViewById(R.id.last);
            lastPage.setOnClickListener(this);
            nextPage = view.findViewById(R.id.next);
            nextPage.setOnClickListener(this);
            playAlert = view.findViewById(R.id.play_alert);
            // The list opens on page 1, so "previous" starts greyed out.
            lastPage.setTextColor(getResources().getColor(R.color.text_gray_light));
            playIcon = view.findViewById(R.id.play_icon);
            inform = view.findViewById(R.id.inform_text);
            total = view.findViewById(R.id.total);
            playList = view.findViewById(R.id.playList);
            playList.setOnClickListener(this);
            progress = view.findViewById(R.id.loading_progress);
            return view;
        }


        /**
         * 重组单词，比如apple，将会被重组成A P P L E
         *
         * @param word 待重组单词
         * @return 重组大写单词
         */
        private String getCharacter(String word) {
            words = word.toUpperCase().toCharArray();
            StringBuilder stringBuilder = new StringBuilder();
            for (char w : words) {
                if (Character.isLetter(w)) {
                    stringBuilder = stringBuilder.append(w).append(" ");
                }
            }
            return stringBuilder.toString();
        }

        /**
         * Reads on a worker thread and turns each DailyPlan row into an entry of (ids, words,
         * trans). It is called once from onCreate, so wordGameBean is filled a single time.
         */
        private void getData() {
            // 本地查询所有单词
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<DailyPlan> dailyPlans = dailyPlanDao.getAllData();
                    for (int i = 0; i < dailyPlans.size(); i++) {
                        wordGameBean.add(new WordListBean.DataEntity(dailyPlans.get(i).getIds(),
                                dailyPlans.get(i).getWords(), dailyPlans.get(i).getTrans()));
                    }
                    // The "全部" tab shows the local rows as they are. The other two tabs need the
                    // server's ignore list before anything is shown.
                    if (sign == 0) {
                        entityList = wordGameBean;
                        handler.sendEmptyMessage(2);
                    } else {
                        getLearn();
                    }
                }
            }).start();
        }


        /**
         * Requests the learned-word list for the book id, then splits the local words by exact,
         * case-sensitive matches against the response's ignore list. Sign 1 keeps the words that
         * are not in the list, and sign 2 keeps the words that are. For example, local [cat, dog,
         * egg] with ignore [dog] gives tab 1 cat and egg, and gives tab 2 dog.
         */
        private void getLearn() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Retrofit retrofit = RetrofitObject.INSTANCE.retrofitWithCookie(getContext());
                    BookInterface bookInterface = retrofit.create(BookInterface.class);
                    Call<WordLearnResultBean> call = bookInterface.getLearnWord("v1/engword/learned-word-list", id);
                    call.enqueue(new Callback<WordLearnResultBean>() {
                        @Override
                        public void onResponse(Call<WordLearnResultBean> call, Response<WordLearnResultBean> response) {
                            // Retrofit gives a null body for unsuccessful responses. Here that
                            // only hides the loading indicators and keeps whatever list was shown
                            // before.
                            if (response.body() == null) {
                                progress.setVisibility(View.GONE);
                                swipeRefreshLayout.setRefreshing(false);
                                return;
                            }
                            // Clearing before filtering keeps a refresh from appending duplicates.
                            entityList.clear();
                            recyclerWordList.clear();
                            //针对待掌握已掌握做处理
                            if (sign == 1) {
                                //排除
                                for (int i = 0; i < wordGameBean.size(); i++) {
                                    boolean isExist = false;
                                    for (int j = 0; j < response.body().getData().getIgnore().size(); j++) {
                                        if (wordGameBean.get(i).getWord().equals(response.body().getData().getIgnore().get(j))) {
                                            isExist = true;
                                            break;
                                        }
                                    }
                                    if (!isExist) {
                                        entityList.add(wordGameBean.get(i));
                                    }
                                }
                            } else {
                                //筛选
                                for (int i = 0; i < wordGameBean.size(); i++) {
                                    for (int j = 0; j < response.body().getData().getIgnore().size(); j++) {
                                        if (wordGameBean.get(i).getWord().equals(response.body().getData().getIgnore().get(j))) {
                                            entityList.add(wordGameBean.get(i));
                                            break;
                                        }
                                    }
                                }
                            }
                            // Hands the filtered list to the handler, which rebuilds paging and
                            // the visible page.
                            handler.sendEmptyMessage(2);

                        }

                        @Override
                        public void onFailure(Call<WordLearnResultBean> call, Throwable t) {
                            // On network failure the current list stays as it is; only the loading
                            // indicators are hidden.
                            Log.i("request_failure", String.valueOf(t.getMessage()));
                            progress.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                        }


                    });
                }
            }).start();

        }


        //在fragment跳转时停止音乐
        public void stopPlayer() {
            if (isPlaying) {
                playCircle = false;
                isPlaying = false;
                mediaPlayer.stop();
                playAlert.setText("播放单词表");
                Glide.with(getContext()).load(R.drawable.icon_play_wordlist).into(playIcon);
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.playList:
                    // The play button toggles. The first tap starts looping through the page, and
                    // the second tap stops the player and resets the button.
                    if (!playCircle) {
                        playCircle = true;
                        isPlaying = true;
                        //第一条
                        if (nowPosition == -1 || nowPosition >= recyclerWordList.size()) {
                            nowPosition = 0;
                        }
                        adapter.setCurrentPosition(nowPosition);
                        // The word itself is being played now, so setting 1 makes the next
                        // completion play the spelled letters.
                        audioLocation = 1;
                        playMp(recyclerWordList.get(nowPosition).getWord(), "eng");
                        characterMode = true;
                        playAlert.setText("暂停播放");
                        Glide.with(getContext()).load(R.drawable.icon_playing_wordlist).into(playIcon);
                    } else {
                        playCircle = false;
                        isPlaying = false;
                        mediaPlayer.stop();
                        playAlert.setText("播放单词表");
                        Glide.with(getContext()).load(R.drawable.icon_play_wordlist).into(playIcon);
                    }

                    break;
                case R.id.last:
                    // Page 1 has no previous page.
                    if (recyclerPosition == 1) {
                        return;
                    }
                    // Changing the page replaces every row, so any running playback is stopped and
                    // the selection goes back to the first row.
                    nowPosition = 0;
                    if (isPlaying) {
                        mediaPlayer.stop();
                        playCircle = false;
                        isPlaying = false;
                        playAlert.setText("播放单词表");
                        Glide.with(getContext()).load(R.drawable.icon_play_wordlist).into(playIcon);
                    }
                    recyclerWordList.clear();
                    recyclerPosition--;
                    //显示前一页40个单词
                    start = (recyclerPosition - 1) * 40;
                    for (int i = start; i < start + 40; i++) {
                        recyclerWordList.add(entityList.get(i));
                    }
                    setPageTextColor();
                    // -1 clears the highlight, and the resulting notifyDataSetChanged draws the
                    // new slice.
                    adapter.setCurrentPosition(-1);
                    break;
                case R.id.next:
                    // Already on the last page.
                    if (recyclerPosition == pageSize) {
                        return;
                    }
                    nowPosition = 0;
                    if (isPlaying) {
                        mediaPlayer.stop();
                        playCircle = false;
                        isPlaying = false;
                        playAlert.setText("播放单词表");
                        Glide.with(getContext()).load(R.drawable.icon_play_wordlist).into(playIcon);
                    }
                    recyclerWordList.clear();
                    recyclerPosition++;
                    //显示后一页的单词
                    start = (recyclerPosition - 1) * 40;
                    // The last page takes whatever remains. With 85 words, page 3 starts at 80 and
                    // shows rows 80–84.
                    if (recyclerPosition == pageSize) {//最后一页(不足40个单词)
                        for (int i = start; i < entityList.size(); i++) {
                            recyclerWordList.add(entityList.get(i));
                        }
                    } else {
                        for (int i = start; i < start + 40; i++) {
                            recyclerWordList.add(entityList.get(i));
                        }
                    }
                    setPageTextColor();
                    adapter.setCurrentPosition(-1);
                    break;
            }

        }

        /**
         * Stops any clip in progress. While isPlaying is set, it then streams the word from a
         * remote dictionary voice service, with language "eng" for English and "cn" for the
         * Chinese translation. The word is URL-encoded as UTF-8, so "ice cream" becomes
         * "ice+cream". When isPlaying is false, the call only stops the player.
         */
        private void playMp(String word, String language) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (isPlaying) {
                try {
                    word = URLEncoder.encode(word, "utf-8");
                    if (word.contains(" ")) {
                        word = word.replace(" ", "+");
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                String urlPath = "http://dict.youdao.com/dictvoice?audio=" + word + "&le=" + language;
                try {
                    // reset returns the player to its idle state from any earlier state, which
                    // setDataSource requires before it can load a new URL.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(urlPath);
                    // Prepares without blocking the caller. Playback begins in onPrepared, and the
                    // end of each clip fires the completion listener that moves the sequence on.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mediaPlayer.start();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        /**
         * The entityList index of the first word on the current page. The pager buttons and
         * MyThread set it as (recyclerPosition − 1) × 40.
         */
        int start;//显示首个单词index

        /**
         * Draws recyclerWordList and highlights the row at currentPosition. The tap, detail and
         * long-press handlers on each row act on the fragment's shared playback and list state.
         */
        class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
            private Context context;
            private int currentPosition = -1;
            List<String> bottomStrings;

            public Adapter(Context mcontext) {
                context = mcontext;
                bottomStrings = new ArrayList<>();
                bottomStrings.clear();
                // The single option of the long-press bottom sheet, used only on the learned tab.
                bottomStrings.add("移除");
            }

            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_words, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                WordListBean.DataEntity bean = recyclerWordList.get(position);
                // The row being spoken gets green text, a tinted background and the playing icon.
                // Every other row is reset, which matters because views are rebound.
                if (currentPosition == position) {
                    holder.word.setTextColor(Color.parseColor("#34C89C"));
                    holder.itemView.setBackgroundColor(Color.parseColor("#3334C79B"));
                    Glide.with(context).load(R.drawable.playingword).into(holder.read);
                } else {
                    holder.word.setTextColor(context.getResources().getColor(R.color.colorBlack));
                    holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    Glide.with(context).load(R.drawable.playword).into(holder.read);
                }
                holder.word.setText(bean.getWord());
                holder.chinese.setText(bean.getTran());
                // Tapping a row plays it through word, letters, word and translation. It leaves
                // playCircle unchanged, so the sequence stops after the translation unless looping
                // was already on.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击播放
                        isPlaying = true;
                        nowPosition = position;
                        adapter.setCurrentPosition(nowPosition);
                        characterMode = true;
                        audioLocation = 1;
                        playMp(recyclerWordList.get(nowPosition).getWord(), "eng");

                    }
                });

                holder.detail.setVisibility(View.VISIBLE);
                holder.detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row's index within the page, the page number and the tab. For
                        // the signs 0–2 used here, the three branches pass the same value as sign.
                        if (sign == 0) {
                            WordSingleActivity.startUp(getContext(), position, recyclerPosition, 0);
                        } else if (sign == 1) {
                            WordSingleActivity.startUp(getContext(), position, recyclerPosition, 1);
                        } else {
                            WordSingleActivity.startUp(getContext(), position, recyclerPosition, 2);
                        }
                        stopPlayer();
                    }
                });

                //长按出现单词移除
                if (sign == 2) {
                    holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            DialogUIUtils.showBottomSheetAndCancel(getContext(), bottomStrings, "取消", new DialogUIItemListener() {
                                @Override
                                public void onItemClick(CharSequence text, int p) {
                                    Retrofit retrofit = RetrofitObject.INSTANCE.retrofitWithCookie(getContext());
                                    BookInterface bookInterface = retrofit.create(BookInterface.class);
                                    // Sends the book id and the word to the not-ignore endpoint.
                                    // On success the word leaves the visible slice and entityList,
                                    // and message 2 rebuilds paging from page 1.
                                    Call<ResponseBody> call = bookInterface.removeWord("v1/engword/not-ignore", id, bean.getWord());
                                    call.enqueue(new Callback<ResponseBody>() {
                                        @Override
                                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                            if (!response.isSuccessful()) {
                                                Log.i("request_failure", String.valueOf(response.code()));
                                                return;
                                            }
                                            recyclerWordList.remove(position);
                                            notifyDataSetChanged();
                                            entityList.remove(bean);
                                            handler.sendEmptyMessage(2);
                                        }

                                        @Override
                                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                                            Log.i("request_failure", String.valueOf(t.getMessage()));
                                        }


                                    });


                                }
                            }).show();
                            return true;
                        }
                    });
                }


            }

            @Override
            public int getItemCount() {
                return recyclerWordList.size();
            }

            /**
             * Giving every position its own type means row views are never reused for a different
             * position.
             */
            @Override
            public int getItemViewType(int position) {
                /* 每个位置使用独立的视图类型 */
                return position;
            }

            /**
             * Redraws every row so that the old highlight is cleared and the new one is drawn.
             */
            public void setCurrentPosition(int position) {
                currentPosition = position;
                notifyDataSetChanged();
            }

            class ViewHolder extends RecyclerView.ViewHolder {

                private TextView word, chinese;
                private ImageView read;
                private LinearLayout detail;

                public ViewHolder(View itemView) {
                    super(itemView);
                    word = itemView.findViewById(R.id.word);
                    chinese = itemView.findViewById(R.id.chinese);
                    read = itemView.findViewById(R.id.read);
                    detail = itemView.findViewById(R.id.detail);
                }
            }
        }


        /**
         * Releases the native player once the view is gone and drops the reference to it.
         */
        @Override
        public void onDestroyView() {
            super.onDestroyView();
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        /**
         * True while the word, letters, word sequence is running. The completion listener clears
         * it after the third part so that the next completion goes to MyThread.
         */
        private boolean characterMode = false;//重组模式


        /**
         * Started by the completion listener once a word's three parts are done. Inside the page,
         * it speaks the current row's translation and either advances the index when looping or
         * ends playback. Past the end of the page, it turns to the next page on the main thread,
         * or it sends message 0 when no pages remain.
         */
        class MyThread extends Thread {
            @Override
            public void run() {
                if (isPlaying) {
                    if (nowPosition < recyclerWordList.size()) {
                        playMp(recyclerWordList.get(nowPosition).getTran(), "cn");
                        if (!playCircle) {
                            isPlaying = false;
                            characterMode = false;
                        } else {
                            // The index is advanced right after the translation starts. When the
                            // translation finishes with audioLocation at 0, the completion
                            // listener then plays the next row's word.
                            nowPosition++;
                        }
                    } else {
                        if (recyclerPosition < pageSize) {
                            // The page change is posted to the handler's thread because it
                            // rewrites the list that the adapter reads.
                            handler.post(new Runnable() {
                            @Override
                            public void run() {
                            nowPosition = 0;
                            recyclerWordList.clear();
                            recyclerPosition++;
                            start = (recyclerPosition - 1) * 40;
                            if (recyclerPosition == pageSize) {//最后一页(不足40个单词)
                                for (int i = start; i < entityList.size(); i++) {
                                    recyclerWordList.add(entityList.get(i));
                                }
                            } else {
                                for (int i = start; i < start + 40; i++) {
                                    recyclerWordList.add(entityList.get(i));
                                }
                            }
                            // The page colours and the highlight are updated through the handler.
                            handler.sendEmptyMessage(1);
                            // The new page's first word is being played now, so the next
                            // completion spells it.
                            audioLocation = 1;
                            characterMode = true;
                            playMp(recyclerWordList.get(nowPosition).getWord(), "eng");
                            }
                            });
                        } else {
                            // No further page exists, so the handler resets the playing state and
                            // the play button.
                            handler.sendEmptyMessage(0);
                        }
                    }
                }
            }
        }

        /**
         * Greys out whichever arrow cannot be used on the current page, and blacks out both arrows
         * on any middle page.
         */
        private void setPageTextColor() {
            if (recyclerPosition == 1) {
                lastPage.setTextColor(getResources().getColor(R.color.text_gray_light));
                nextPage.setTextColor(Color.parseColor("#000000"));
            }
            if (recyclerPosition == pageSize) {
                lastPage.setTextColor(Color.parseColor("#000000"));
                nextPage.setTextColor(getResources().getColor(R.color.text_gray_light));
            }
            if (recyclerPosition > 1 && recyclerPosition < pageSize) {
                nextPage.setTextColor(Color.parseColor("#000000"));
                lastPage.setTextColor(Color.parseColor("#000000"));
            }
        }


    }


}
