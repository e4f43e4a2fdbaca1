/*
 * Shows English words as cards in a ViewPager, plays each word's pronunciation from a remote
 * dictionary voice URL, and lets the user mark or unmark the current word as mastered through
 * server calls. The "function" extra picks the mode: 0, 1 and 2 fetch the server's ignore list,
 * then build the words from local DailyPlan rows; 3 shows one passed entry; any other value shows
 * a passed list. In paged modes, cards come in pages of 40, and the global index (currentPage - 1)
 * * 40 + currentPosition picks the word for audio, the mastered toggle and the counter. The page
 * listener, the click handler and the adapter all share wordList, wordLearnResultBean, isMastered
 * and mediaPlayer.
 */
package com.ixrorix.education.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.ixrorix.chinese.util.RetrofitObject;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.WordLearnResultBean;
import com.ixrorix.education.bean.WordListBean;
import com.ixrorix.education.database.DailyPlan;
import com.ixrorix.education.database.DailyPlanDao;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.fragment.WordFragment;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.utils.SharedPreferencesUtils;
import com.ixrorix.education.view.ForbidTouchViewpager;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Hosts every mode in one screen; the fields below are read by the network callbacks, background
 * threads and pager callbacks alike.
 */
public class WordSingleActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    /**
     * Holds the single entry shown in mode 3; replay uses it there because wordList stays empty in
     * that mode.
     */
    private WordListBean.DataEntity dataEntity;
    private TextView page;
    private ForbidTouchViewpager showCard;
    private TextView last, next;
    private ImageView except, replay;
    //存放所有数据
    private List<WordListBean.DataEntity> wordList = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private Dialog dialog;
    /**
     * currentPage is 1-based and currentPosition is 0-based within the page, so page 2, position 5
     * means global index 45.
     */
    private int currentPage, currentPosition = 0;
    WordFragmentAdapter adapter;
    private int function;
    /**
     * Tracks which icon the except view shows and decides whether a tap calls the ignore or the
     * not-ignore endpoint.
     */
    private boolean isMastered = false;
    /**
     * Server response whose ignore list is the local copy of mastered words; it is set only in
     * modes 0 to 2, and checkIgnore needs it.
     */
    WordLearnResultBean wordLearnResultBean;
    private String book_id;
    private DailyPlanDao dailyPlanDao;
    /**
     * Every DailyPlan row read from the database, converted to entries.
     */
    List<WordListBean.DataEntity> wordGameBean = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newexercises);
        // The mode is read before anything else, because every later branch and the pager listener
        // depend on it.
        function = getIntent().getIntExtra("function", 0);
        setView();
        // The loading dialog stays up in modes 0 to 2 until the network and database work
        // finishes; the other modes dismiss it at once.
        dialog = DialogUIUtils.showLoadingVertical(this, "加载中").show();
        mediaPlayer = new MediaPlayer();
        currentPosition = getIntent().getIntExtra("position", 0);
        // The book id comes from stored preferences, not from the intent, and every server call in
        // this class sends it.
        book_id = SharedPreferencesUtils.getString(this, "WORD_COUNT_BOOK_ID");
        // Defaults to page 1, so the global index formula gives a plain position when no page is
        // passed.
        currentPage = getIntent().getIntExtra("page", 1);
        if (function == 0 || function == 1 || function == 2) {
            getLearnData();
        } else if (function == 3) {
            // Mode 3 builds a pager with a single fragment and hides the navigation and mastered
            // controls, since there is nothing to step through or toggle.
            dataEntity = (WordListBean.DataEntity) getIntent().getSerializableExtra("data");
            List<WordFragment> fragmentList = new ArrayList<>();
            fragmentList.add(WordFragment.newInstance(dataEntity.getId(), 4));
            adapter = new WordFragmentAdapter(getSupportFragmentManager(), fragmentList);
            showCard.setAdapter(adapter);
            playMp(dataEntity.getWord());
            dialog.dismiss();
            last.setVisibility(View.INVISIBLE);
            next.setVisibility(View.INVISIBLE);
            except.setVisibility(View.GONE);
        } else {
            // The list arrives through the intent as one unpaged block, so each entry gets its own
            // fragment and currentPosition indexes wordList directly.
            wordList = (List<WordListBean.DataEntity>) getIntent().getSerializableExtra("data");

            List<WordFragment> fragmentList = new ArrayList<>();
            for (int i = 0; i < wordList.size(); i++) {
                fragmentList.add(WordFragment.newInstance(wordList.get(i).getId(), 3));
            }
            adapter = new WordFragmentAdapter(getSupportFragmentManager(), fragmentList);
            showCard.setAdapter(adapter);
            // Selects the passed position before audio starts, so the first word played matches
            // the card shown.
            showCard.setCurrentItem(currentPosition);
            playMp(wordList.get(currentPosition).getWord());
            dialog.dismiss();
            except.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the learned-word list for the stored book id with a cookie-carrying Retrofit client;
     * getData runs only after a successful, non-empty response, so wordLearnResultBean is always
     * set before it is used.
     */
    private void getLearnData() {
        Retrofit retrofit = RetrofitObject.INSTANCE.retrofitWithCookie(getApplicationContext());
        BookInterface bookInterface = retrofit.create(BookInterface.class);
        Call<WordLearnResultBean> call = bookInterface.getLearnWord("v1/engword/learned-word-list", book_id);
        call.enqueue(new Callback<WordLearnResultBean>() {
            @Override
            public void onResponse(Call<WordLearnResultBean> call, Response<WordLearnResultBean> response) {
                // An HTTP error or an empty body ends loading here: the dialog is dismissed and a
                // toast is shown, and no cards are built.
                if (!response.isSuccessful() || response.body() == null) {
                    dialog.dismiss();
                    Toast.makeText(WordSingleActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                wordLearnResultBean = response.body();
                getData();
            }

            @Override
            public void onFailure(Call<WordLearnResultBean> call, Throwable t) {
                Log.i("request_failure", String.valueOf(t.getMessage()));
                dialog.dismiss();
                Toast.makeText(WordSingleActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Linear scan of the local ignore list; TextUtils.equals also treats two nulls as equal, so a
     * null word matches a null entry.
     */
    private boolean checkIgnore(String word) {
        boolean isContain = false;
        for (int i = 0; i < wordLearnResultBean.getData().getIgnore().size(); i++) {
            if (TextUtils.equals(word, wordLearnResultBean.getData().getIgnore().get(i))) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Greys the "last" label at global index 0 and the "next" label at the final index, and
     * blackens both in between. For example, with 95 words, page 3 position 14 gives 80 + 14 = 94
     * = 95 - 1, so only "next" goes grey.
     */
    private void setTextColor() {
        if ((currentPage - 1) * 40 + currentPosition > 0 && (currentPage - 1) * 40 + currentPosition < wordList.size() - 1) {
            last.setTextColor(Color.parseColor("#000000"));
            next.setTextColor(Color.parseColor("#000000"));
        } else if ((currentPage - 1) * 40 + currentPosition == 0) {
            last.setTextColor(getResources().getColor(R.color.text_gray_light));
            next.setTextColor(Color.parseColor("#000000"));
        } else if ((currentPage - 1) * 40 + currentPosition == wordList.size() - 1) {
            last.setTextColor(Color.parseColor("#000000"));
            next.setTextColor(getResources().getColor(R.color.text_gray_light));
        }
        // With a single word there is nowhere to move, so both labels are hidden instead of
        // recoloured.
        if (wordList.size() == 1) {
            last.setVisibility(View.INVISIBLE);
            next.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Reads the daily plan off the main thread, turns each row into an entry from its ids, words
     * and trans, then builds this mode's word list and hands it to the UI thread to set up the
     * pager.
     */
    private void getData() {
        dailyPlanDao = DatabaseSingleton.Companion.getInstance(WordSingleActivity.this).daoDailyPlan();
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DailyPlan> dailyPlans = dailyPlanDao.getAllData();
                for (int i = 0; i < dailyPlans.size(); i++) {
                    wordGameBean.add(new WordListBean.DataEntity(dailyPlans.get(i).getIds(), dailyPlans.get(i).getWords(), dailyPlans.get(i).getTrans()));
                }


                // Modes 0 and 1 show the whole plan, and mode 1 then drops mastered words; mode 2
                // keeps only mastered words.
                if (function != 2) {
                    wordList = wordGameBean;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //排除已掌握的词
                            if (function != 0) {
                                // For each ignored word, only the first matching entry is removed;
                                // a word that appears twice in the plan keeps its later copy.
                                for (int j = 0; j < wordLearnResultBean.getData().getIgnore().size(); j++) {
                                    for (int i = 0; i < wordList.size(); i++) {
                                        if (wordList.get(i).getWord().equals(wordLearnResultBean.getData().getIgnore().get(j))) {
                                            wordList.remove(i);
                                            break;
                                        }
                                    }
                                }
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    List<WordFragment> fragmentList = new ArrayList<>();
                                    // Builds fragments only for the current page's slice, capped
                                    // at the list end. For example, page 3 of 95 words covers
                                    // indices 80 to 94, giving 15 fragments.
                                    for (int i = (currentPage - 1) * 40; i < (currentPage - 1) * 40 + 40; i++) {
                                        if (i < wordList.size())
                                            fragmentList.add(WordFragment.newInstance(wordList.get(i).getId(), 0));
                                    }
                                    // The counter starts at 1 no matter which position is
                                    // selected; setPrimaryItem rewrites it once the pager shows a
                                    // page.
                                    page.setText("1/" + wordList.size());
                                    dialog.dismiss();

                                    adapter = new WordFragmentAdapter(getSupportFragmentManager(), fragmentList);
                                    showCard.setAdapter(adapter);
                                    showCard.setCurrentItem(currentPosition);
                                    setTextColor();
                                    // An empty list still gets an empty adapter, so the pager is
                                    // valid, but it returns before indexing wordList for audio.
                                    if (wordList.isEmpty()) {
                                        return;
                                    }
                                    playMp(wordList.get((currentPage - 1) * 40 + currentPosition).getWord());
                                    // The icon is switched only when the word is mastered, since
                                    // the default icon already shows the unmastered state.
                                    if (checkIgnore(wordList.get((currentPage - 1) * 40 + currentPosition).getWord())) {
                                        isMastered = true;
                                        Glide.with(WordSingleActivity.this).load(R.drawable.bg_mastered_exercisesword).into(except);
                                    }


                                }
                            });


                        }
                    }).start();

                } else {
                    // Adds words in ignore-list order, taking the first plan entry that matches
                    // each ignored word; ignored words missing from the plan are skipped.
                    for (int j = 0; j < wordLearnResultBean.getData().getIgnore().size(); j++) {
                        for (int i = 0; i < wordGameBean.size(); i++) {
                            if (wordGameBean.get(i).getWord().equals(wordLearnResultBean.getData().getIgnore().get(j))) {

                                wordList.add(wordGameBean.get(i));
                                break;
                            }
                        }
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            List<WordFragment> fragmentList = new ArrayList<>();
                            for (int i = (currentPage - 1) * 40; i < (currentPage - 1) * 40 + 40; i++) {
                                if (i < wordList.size())
                                    fragmentList.add(WordFragment.newInstance(wordList.get(i).getId(), 0));
                            }
                            page.setText("1/" + wordList.size());
                            dialog.dismiss();

                            adapter = new WordFragmentAdapter(getSupportFragmentManager(), fragmentList);
                            showCard.setAdapter(adapter);
                            showCard.setCurrentItem(currentPosition);
                            // Unlike the branch above, setTextColor is not called here before the
                            // empty-list return.
                            if (wordList.isEmpty()) {
                                return;
                            }
                            playMp(wordList.get((currentPage - 1) * 40 + currentPosition).getWord());
                            if (checkIgnore(wordList.get((currentPage - 1) * 40 + currentPosition).getWord())) {
                                isMastered = true;
                                Glide.with(WordSingleActivity.this).load(R.drawable.bg_mastered_exercisesword).into(except);
                            }

                        }
                    });
                }

            }
        }).start();

    }

    /**
     * Binds the views and wires the listeners; the page listener reads function, wordList and
     * currentPage when it fires, not when it is set.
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
        except = (ImageView) findViewById(R.id.except);
        except.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        showCard = (ForbidTouchViewpager) findViewById(R.id.showCard);

        // Passing null clears any page transformer, so pages move without custom animation.
        showCard.setPageTransformer(false, null);
        showCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the in-page index first, because the audio, the mastered check and
                // setTextColor all compute the global index from it.
                currentPosition = position;
                // Paged modes use the global index and refresh the mastered icon and flag both
                // ways; modes 3 and 4 index wordList directly and leave the icon alone.
                if (function != 3 && function != 4) {
                    playMp(wordList.get((currentPage - 1) * 40 + currentPosition).getWord());
                    if (checkIgnore(wordList.get((currentPage - 1) * 40 + currentPosition).getWord())) {
                        Glide.with(WordSingleActivity.this).load(R.drawable.bg_mastered_exercisesword).into(except);
                        isMastered = true;
                    } else {
                        Glide.with(WordSingleActivity.this).load(R.drawable.bg_except_word).into(except);
                        isMastered = false;
                    }
                } else {
                    playMp(wordList.get(currentPosition).getWord());
                }
                setTextColor();


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        last = (TextView) findViewById(R.id.last);
        last.setOnClickListener(this);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        replay = (ImageView) findViewById(R.id.replay);
        replay.setOnClickListener(this);

    }

    /**
     * Starts mode 3 (or another single-entry mode) with one serialized entry and no position or
     * page.
     */
    public static void startUp(Context context, WordListBean.DataEntity dataEntity, int function) {
        Intent intent = new Intent(context, WordSingleActivity.class);
        intent.putExtra("data", dataEntity);
        intent.putExtra("function", function);
        context.startActivity(intent);
    }

    /**
     * Starts a server-backed mode at a given in-page position and 1-based page; the words
     * themselves are loaded in onCreate.
     */
    public static void startUp(Context context, int position, int currentPage, int function) {
        Intent intent = new Intent(context, WordSingleActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("page", currentPage);
        intent.putExtra("function", function);
        context.startActivity(intent);
    }

    /**
     * Passes a whole entry list plus a starting position; the list is cast to Serializable so it
     * fits in the intent.
     */
    public static void startUp(Context context, int position, List<WordListBean.DataEntity> dataEntities, int function) {
        Intent intent = new Intent(context, WordSingleActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("data", (Serializable) dataEntities);
        intent.putExtra("function", function);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Toggles the current word's mastered state on the server. On success the icon,
            // isMastered and the local ignore list change together, so later checkIgnore calls
            // agree; on failure or a non-success status nothing changes.
            case R.id.except:
                if (isMastered) {
                    Retrofit retrofit = RetrofitObject.INSTANCE.retrofitWithCookie(getApplicationContext());
                    BookInterface bookInterface = retrofit.create(BookInterface.class);
                    Call<ResponseBody> call = bookInterface.removeWord("v1/engword/not-ignore", book_id, wordList.get((currentPage - 1) * 40 + currentPosition).getWord());
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (!response.isSuccessful()) {
                                return;
                            }
                            Toast.makeText(WordSingleActivity.this, "已移除已掌握列表", Toast.LENGTH_SHORT).show();
                            Glide.with(WordSingleActivity.this).load(R.drawable.bg_except_word).into(except);
                            isMastered = false;
                            // Removes only the first matching entry from the local ignore list.
                            for (int i = 0; i < wordLearnResultBean.getData().getIgnore().size(); i++) {
                                if (TextUtils.equals(wordLearnResultBean.getData().getIgnore().get(i), wordList.get((currentPage - 1) * 40 + currentPosition).getWord())) {
                                    wordLearnResultBean.getData().getIgnore().remove(i);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.i("request_failure", String.valueOf(t.getMessage()));
                        }
                    });


                } else {
                    Retrofit retrofit = RetrofitObject.INSTANCE.retrofitWithCookie(getApplicationContext());
                    BookInterface bookInterface = retrofit.create(BookInterface.class);
                    Call<ResponseBody> call = bookInterface.addWordList("v1/engword/ignore", book_id, wordList.get((currentPage - 1) * 40 + currentPosition).getWord());
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (!response.isSuccessful()) {
                                return;
                            }
                            Toast.makeText(WordSingleActivity.this, "已添加到已掌握列表", Toast.LENGTH_SHORT).show();
                            Glide.with(WordSingleActivity.this).load(R.drawable.bg_mastered_exercisesword).into(except);
                            isMastered = true;
                            // Appends the word locally, so when the pager returns to this word,
                            // checkIgnore shows it as mastered without a new fetch.
                            wordLearnResultBean.getData().getIgnore().add(wordList.get((currentPage - 1) * 40 + currentPosition).getWord());
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.i("request_failure", String.valueOf(t.getMessage()));
                        }
                    });
                }

                break;
            case R.id.last:
                // Steps back one card without animation unless this is the first card of a paged
                // page; single-list modes have no page boundary to cross.
                if (function == 3 || function == 4 || currentPosition != 0) {
                    showCard.setCurrentItem(currentPosition - 1, false);
                } else if (currentPage > 1) {
                    currentPage--;
                    List<WordFragment> fragmentList = new ArrayList<>();
                    for (int i = (currentPage - 1) * 40; i < (currentPage - 1) * 40 + 40; i++) {
                        // The lower bound check keeps the slice within the list when the computed
                        // start would be negative.
                        if (i < wordList.size() && i >= 0)
                            fragmentList.add(WordFragment.newInstance(wordList.get(i).getId(), 0));
                    }
                    adapter.setFragmentList(fragmentList);
                    showCard.setCurrentItem(fragmentList.size() - 1);
                } else {
                    showCard.setCurrentItem(currentPosition - 1, false);
                }
                break;
            case R.id.next:
                // Moves forward inside the page unless this is card 39 and more words follow. For
                // example, with 95 words on page 2, 2 * 40 = 80 < 95, so page 3 loads.
                if (function == 3 || function == 4 || currentPosition != 39 || currentPage * 40 >= wordList.size()) {
                    showCard.setCurrentItem(currentPosition + 1, false);
                } else {
                    currentPage++;
                    List<WordFragment> fragmentList = new ArrayList<>();
                    for (int i = (currentPage - 1) * 40; i < (currentPage - 1) * 40 + 40; i++) {
                        if (i < wordList.size())
                            fragmentList.add(WordFragment.newInstance(wordList.get(i).getId(), 0));
                    }
                    adapter.setFragmentList(fragmentList);
                    // Selecting card 0 moves the pager off card 39, which fires onPageSelected and
                    // sets currentPosition back to 0 for the new page.
                    showCard.setCurrentItem(0);
                }

                break;
            case R.id.replay: {
                // Replays the word for the current mode: the global index in server-backed modes
                // (guarded against an empty list), the direct index in mode 4, and the stored
                // single entry in mode 3.
                if (function == 0 || function == 1 || function == 2) {
                    if (wordList.size() == 0) {
                        return;
                    }
                    playMp(wordList.get((currentPage - 1) * 40 + currentPosition).getWord());
                } else if (function == 4) {
                    playMp(wordList.get(currentPosition).getWord());
                } else if (function == 3)
                    playMp(dataEntity.getWord());

            }
            break;
            default:
                break;
        }
    }

    /**
     * Builds the voice URL with spaces turned into '+' for the query, so "ice cream" becomes
     * "ice+cream". It stops any current playback, then resets the shared player to idle so
     * setDataSource is allowed, and starts sound only once asynchronous preparation completes.
     */
    private void playMp(String word) {
        String src=word;
        if(src.contains(" ")){
            src = src.replace(" ","+");
        }
        String path = "http://dict.youdao.com/dictvoice?audio=" + src + "&le=eng";
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        try {
            // Reset is needed even when nothing is playing, since a player that was prepared or
            // had an error rejects a new data source.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native player, which the pager callbacks and the replay button used
        // throughout the screen's life.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
    }

    /**
     * Pager adapter whose fragment list can be swapped out whole when the user crosses a 40-card
     * page boundary.
     */
    class WordFragmentAdapter extends FragmentPagerAdapter {
        private List<WordFragment> fragmentList;
        private FragmentManager fm;
        private WordFragment wordFragment;

        @Override
        public long getItemId(int position) {
            // The id comes from the fragment instance, so the newly created fragments of a swapped
            // page get new ids, and the base adapter does not reuse fragments it added before
            // under the same position.
            return fragmentList.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every item as gone makes the pager drop and re-request all pages after
            // notifyDataSetChanged, which a list swap needs.
            return POSITION_NONE;
        }

        public WordFragmentAdapter(FragmentManager fm, List<WordFragment> wordFragments) {
            super(fm);
            this.fm = fm;
            fragmentList = wordFragments;
        }

        /**
         * Removes the old fragments from the manager and runs the transaction at once, so they are
         * gone before the new list is published and the pager re-queries it.
         */
        private void setFragmentList(List<WordFragment> list) {
            if (fragmentList != null) {
                FragmentTransaction tx = fm.beginTransaction();
                for (Fragment fragment : fragmentList) {
                    tx.remove(fragment);
                }
                tx.commit();
                fm.executePendingTransactions();
            }
            this.fragmentList = list;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * 当前的page
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            wordFragment = fragmentList.get(position);
            if (function != 3) {
                page.setText((currentPage - 1) * 40 + currentPosition + 1 + "/" + wordList.size());
            } else {
                page.setVisibility(View.GONE);
            }
        }

    }

}
