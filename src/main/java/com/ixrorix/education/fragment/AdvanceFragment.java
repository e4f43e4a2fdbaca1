/*
 * Shows a list of affix entries fetched from a server for a chosen affix type and level, plus a
 * search mode that either filters those entries locally or queries a dictionary endpoint for
 * words. onCreateView wires the views through setView and loads the default list; clicks on the
 * type tabs, the range dialog and the search controls change the shared type and level fields and
 * re-request through getAdvanceList or getSearchWordList. Their callbacks push results into the
 * inner AdvanceAdapter. The fragment and adapter share isSearchWord and the visibility of
 * searchLayout, which together decide whether wordList or beanList is shown. A letter bar scrolls
 * to the first entry with a touched letter, and list scrolling updates the highlighted letter in
 * return.
 */
package com.ixrorix.education.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.AdvanceInfoActivity;
import com.ixrorix.education.activity.WordSingleActivity;
import com.ixrorix.education.bean.AdvanceBean;
import com.ixrorix.education.bean.WordListBean;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.view.AdvanceDialog;
import com.ixrorix.education.view.LetterNavigationView;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.utils.VerticalItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdvanceFragment extends Fragment implements View.OnClickListener {
    private ImageView clean, back, search, searchBack;
    private EditText etSearch;
    private ConstraintLayout searchLayout;
    private RecyclerView advanceList;
    private LinearLayout range, typeLayout;
    private TextView root, prefix, suffix, word, rangeText;
    private LetterNavigationView letterNavigationView;
    private InputMethodManager imm;
    private AdvanceAdapter advanceAdapter;
    private AdvanceBean advanceBean;
    private WordListBean wordListBean;
    private boolean isSearchWord = false;
    /**
     * advancePosition is the affix type for the normal level-filtered list and is set from the
     * range dialog; advanceSearch is the type picked with the tabs while search is open.
     */
    private String advancePosition = "词根", advanceSearch = "词根";
    /**
     * volume is the level code sent to the server and volumeM is the label shown in rangeText;
     * onSelect updates both together so they stay paired.
     */
    private String volume = "PS", volumeM = "小学";
    AdvanceDialog advanceDialog;
    /**
     * Number of rows visible at once minus one, recomputed on each letter-bar scroll and used to
     * aim the scroll target.
     */
    int gap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_advance, container, false);
        setView(view);
        // Initial load uses the default type and level code; the adapter is created when the first
        // non-empty response arrives.
        getAdvanceList(advancePosition, volume);
        return view;
    }


    /**
     * An empty level marks a search-mode request that is not narrowed by level, and the callback
     * then re-applies the current search text to the new list.
     */
    private void getAdvanceList(String advance, String level) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:8003/")
                .client(Api.newJsonClient(getContext()))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        BookInterface bookInterface = retrofit.create(BookInterface.class);
        Call<AdvanceBean> call = bookInterface.getAdvance("v1/engword-new-wordbean", advance, level);
        call.enqueue(new Callback<AdvanceBean>() {
            @Override
            public void onResponse(Call<AdvanceBean> call, Response<AdvanceBean> response) {
                AdvanceBean body = response.body();
                // A null body or null data leaves the currently shown list unchanged.
                if (body != null && body.getData() != null) {
                    advanceBean = body;
                    if (advanceBean.getData() != null) {
                        // The adapter is created lazily on the first successful response, and
                        // later responses only swap its affix list.
                        if (advanceAdapter == null) {
                            advanceAdapter = new AdvanceAdapter(getContext(), advanceBean.getData());
                            advanceList.setAdapter(advanceAdapter);
                        } else {
                            advanceAdapter.setData(advanceBean.getData());
                            advanceAdapter.notifyDataSetChanged();
                        }
                        // Only the tab buttons and opening the search pass an empty level, so only
                        // those results are re-filtered by the text already typed.
                        if (level.equals("")) {
                            filter(etSearch.getText().toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<AdvanceBean> call, Throwable t) {
                Log.i("request_failure", t.getMessage() + "");
            }
        });

    }

    /**
     * Dictionary lookup for word mode; the term is lowercased for the request, but the original
     * text is kept for the staleness check below.
     */
    private void getSearchWordList(String word) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:8003/")
                .client(Api.newJsonClient(getContext()))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        BookInterface bookInterface = retrofit.create(BookInterface.class);
        Call<WordListBean> call = bookInterface.getSearchWordList("v1/dict/search", word.toLowerCase());
        call.enqueue(new Callback<WordListBean>() {
            @Override
            public void onResponse(Call<WordListBean> call, Response<WordListBean> response) {
                wordListBean = response.body();
                // Drops out-of-order replies: if the user types "ab" then "abc" and the "ab" reply
                // arrives last, it no longer matches the field and is ignored.
                if (wordListBean != null && word.equals(etSearch.getText().toString())) {
                    if (wordListBean.getData() != null) {
                        advanceAdapter.setWordList(wordListBean.getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<WordListBean> call, Throwable t) {
                Log.i("request_failure", t.getMessage() + "");
            }
        });
    }

    private void setView(View view) {
        imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        advanceList = view.findViewById(R.id.advancelist);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        advanceList.setLayoutManager(manager);
        VerticalItemDecoration verticalItemDecoration = new VerticalItemDecoration(10, 0, 10, getContext());
        advanceList.addItemDecoration(verticalItemDecoration);
        letterNavigationView = view.findViewById(R.id.navigationBar);
        letterNavigationView.setOnNavigationScrollerListener(new LetterNavigationView.OnNavigationScrollerListener() {
            @Override
            public void onDown() {

            }

            @Override
            public void onScroll(String word, int height) {
                // With rows 3 through 10 visible, gap is 10 - 3 - 1 = 6.
                gap = Math.abs(manager.findFirstVisibleItemPosition() - manager.findLastVisibleItemPosition()) - 1;
                Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                // Haptic tick only on API 26 and above; older devices scroll without vibrating.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(10, 2));
                }
                // Scans the full unfiltered response list, not the adapter's current list, for the
                // first affix whose first character equals the touched letter in lower case.
                for (int i = 0; i < advanceBean.getData().size(); i++) {
                    if (word.toLowerCase().equals(String.valueOf(advanceBean.getData().get(i).getAffix().charAt(0)))) {
                        // LinearLayoutManager.scrollToPosition only scrolls until the position is
                        // visible, so moving down would leave the target at the bottom; aiming gap
                        // rows past it brings it near the top. Example: target 20, gap 6, so the
                        // list scrolls to 26. Moving up, or when 20 + 6 would pass the end, the
                        // target itself is used.
                        if (manager.findFirstVisibleItemPosition() <= i && gap + i < advanceBean.getData().size()) {
                            advanceList.scrollToPosition(gap + i);
                        } else {
                            advanceList.scrollToPosition(i);
                        }
                        // Only the first matching entry is used.
                        break;
                    }
                }
            }

            @Override
            public void onUp() {

            }
        });
        advanceList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The first visible row sets the highlighted letter, picking wordList or beanList
                // by the same rule the adapter uses to choose what it shows.
                int position = manager.findFirstVisibleItemPosition();
                if (isSearchWord && searchLayout.getVisibility() == View.VISIBLE) {
                    if (position >= 0 && position < advanceAdapter.wordList.size()) {
                        letterNavigationView.setCurrentLetter(String.valueOf(advanceAdapter.wordList.get(position).getWord().charAt(0)).toUpperCase());
                    }
                } else if (position >= 0 && position < advanceAdapter.beanList.size()) {
                    letterNavigationView.setCurrentLetter(String.valueOf(advanceAdapter.beanList.get(position).getAffix().charAt(0)).toUpperCase());
                }
            }
        });

        clean = view.findViewById(R.id.clean);
        clean.setOnClickListener(this);
        range = view.findViewById(R.id.range_select);
        range.setOnClickListener(this);
        rangeText = view.findViewById(R.id.rangeText);
        rangeText.setText(volumeM);
        typeLayout = view.findViewById(R.id.type);
        root = view.findViewById(R.id.root);
        root.setOnClickListener(this);
        prefix = view.findViewById(R.id.prefix);
        prefix.setOnClickListener(this);
        suffix = view.findViewById(R.id.suffix);
        suffix.setOnClickListener(this);
        word = view.findViewById(R.id.word);
        word.setOnClickListener(this);
        search = view.findViewById(R.id.search);
        search.setOnClickListener(this);
        searchLayout = view.findViewById(R.id.searchLayout);
        etSearch = view.findViewById(R.id.etSearch);
        searchBack = view.findViewById(R.id.backImage);
        searchBack.setOnClickListener(this);
        // Every edit drives either local filtering or a server search, depending on the mode.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Affix mode filters on each change, including to empty text, which restores the
                // full list; word mode only queries when there is text.
                if (!isSearchWord) {
                    filter(editable.toString());
                } else if (editable.length() > 0) {
                    getSearchWordList(editable.toString());
                }

                // On empty text only the word results are cleared; the affix list was already
                // restored by filter above.
                if (editable.toString().length() > 0) {
                    clean.setVisibility(View.VISIBLE);
                } else {
                    clean.setVisibility(View.GONE);
                    advanceAdapter.clean();
                }

            }
        });
        back = view.findViewById(R.id.back);
        back.setOnClickListener(this);
    }

    /**
     * 查找符合内容的 字母
     * 过滤数据
     */
    private void filter(String text) {
        //搜索的是单词时，无法过滤数据
        if (isSearchWord) {
            return;
        }
        //文本为空，显示全部
        if (text.isEmpty()) {
            advanceAdapter.setData(advanceBean.getData());
        } else {
            // Matching is a lowercase substring test, so "ab" keeps both "abs" and "cab".
            List<AdvanceBean.DataEntity> bookBeans = new ArrayList<>();//搜索过滤后的数据

            for (int i = 0; i < advanceBean.getData().size(); i++) {
                if (advanceBean.getData().get(i).getAffix().contains(text.toLowerCase())) {
                    bookBeans.add(advanceBean.getData().get(i));
                }
            }
            // When nothing matches, the previous list stays on screen, for example the results for
            // "xy" remain after typing "xyq".
            if (bookBeans.size() > 0) {
                advanceAdapter.setData(bookBeans);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean:
                // Clearing the text fires the text watcher, which restores the list and hides the
                // clear button.
                etSearch.setText("");
                etSearch.requestFocus();
                break;
            case R.id.prefix:
                // Each type tab highlights itself, greys the others, records the type for search,
                // leaves word mode and reloads without a level so the typed text is applied to the
                // new data.
                prefix.setTextColor(getResources().getColor(R.color.colorLGreen));
                root.setTextColor(getResources().getColor(R.color.colorBlack));
                suffix.setTextColor(getResources().getColor(R.color.colorBlack));
                word.setTextColor(getResources().getColor(R.color.colorBlack));
                advanceSearch = "前缀";
                isSearchWord = false;
                getAdvanceList("前缀", "");
                break;
            case R.id.suffix:
                suffix.setTextColor(getResources().getColor(R.color.colorLGreen));
                root.setTextColor(getResources().getColor(R.color.colorBlack));
                prefix.setTextColor(getResources().getColor(R.color.colorBlack));
                word.setTextColor(getResources().getColor(R.color.colorBlack));
                advanceSearch = "后缀";
                isSearchWord = false;
                getAdvanceList("后缀", "");
                break;
            case R.id.root:
                root.setTextColor(getResources().getColor(R.color.colorLGreen));
                prefix.setTextColor(getResources().getColor(R.color.colorBlack));
                suffix.setTextColor(getResources().getColor(R.color.colorBlack));
                word.setTextColor(getResources().getColor(R.color.colorBlack));
                advanceSearch = "词根";
                isSearchWord = false;
                getAdvanceList("词根", "");
                break;
            case R.id.word:
                word.setTextColor(getResources().getColor(R.color.colorLGreen));
                root.setTextColor(getResources().getColor(R.color.colorBlack));
                prefix.setTextColor(getResources().getColor(R.color.colorBlack));
                suffix.setTextColor(getResources().getColor(R.color.colorBlack));
                // Switching to word mode changes which list the adapter reads, so it is refreshed
                // before the search result arrives.
                isSearchWord = true;
                if (advanceAdapter != null) {
                    advanceAdapter.notifyDataSetChanged();
                }
                // Searches with whatever text is currently in the field, since the watcher only
                // fires on later edits.
                getSearchWordList(etSearch.getText().toString());
                break;
            case R.id.back:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.search:
                // Opening search shows the search bar, expands the type tabs, brings up the
                // keyboard and loads the last chosen tab type without a level filter.
                searchLayout.setVisibility(View.VISIBLE);
                animateOpen(typeLayout);
                if (imm != null) {
                    etSearch.requestFocus();
                    imm.showSoftInput(etSearch, 0);
                }
                getAdvanceList(advanceSearch, "");
                break;
            case R.id.backImage:
                // Closing search reloads the level-filtered list for the dialog's type; once
                // searchLayout is hidden the adapter shows affix entries even if isSearchWord is
                // still true.
                getAdvanceList(advancePosition, volume);
                etSearch.setText("");
                searchLayout.setVisibility(View.GONE);
                animateClose(typeLayout);
                if (imm != null) {
                    etSearch.clearFocus();
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }

                break;
            case R.id.range_select:
                // The dialog opens with the current level label and type so it can show them as
                // preselected.
                advanceDialog = new AdvanceDialog(getContext(), volumeM, advancePosition);
                advanceDialog.setOnSelectListener(new AdvanceDialog.onSelectListener() {
                    @Override
                    public void onSelect(String vol, String position) {
                        advancePosition = position;
                        rangeText.setText(vol);
                        volumeM = vol;
                        // Maps the chosen label to the level code sent to the server; any label
                        // not listed is sent unchanged as the code.
                        switch (vol) {
                            case "小学":
                                volume = "PS";
                                break;
                            case "初中":
                                volume = "ZK";
                                break;
                            case "高考":
                                volume = "GK";
                                break;
                            case "四级":
                                volume = "CET4";
                                break;
                            case "六级":
                                volume = "CET6";
                                break;
                            case "考研":
                                volume = "KY";
                                break;
                            case "托福":
                                volume = "TOEFL";
                                break;
                            case "雅思":
                                volume = "IELTS";
                                break;
                            case "专四":
                                volume = "TEM4";
                                break;
                            case "专八":
                                volume = "TEM8";
                                break;
                            case "托业":
                                volume = "TOEIC";
                                break;
                            default:
                                volume = vol;

                        }
                        // Reloads with the new type and level; the level is non-empty, so no text
                        // filter is re-applied.
                        getAdvanceList(advancePosition, volume);
                    }
                });
                advanceDialog.show();
                break;
            default:
                break;
        }

    }
    /**
     * Measures with UNSPECIFIED specs to get the natural height of a view that may be GONE or
     * collapsed, used as the height to expand to.
     */
    public int unDisplayViewSize(View view) {
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(width, height);
        return view.getMeasuredHeight();
    }
    /**
     * The view is made visible before animating from height 0, so it grows from collapsed to its
     * measured height.
     */
    private void animateOpen(LinearLayout view) {
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0, unDisplayViewSize(view));
        animator.start();
    }

    /**
     * Shrinks from the current height to 0 and hides the view only when the animation ends; the
     * height stays 0, which animateOpen expects as its start.
     */
    private void animateClose(LinearLayout view) {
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
     * Animates layout height over 500 ms, writing each frame's value into the layout params so the
     * parent re-lays out the view.
     */
    private ValueAnimator createDropAnimator(View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(500);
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

    /**
     * Renders either affix entries or word search results in one item layout, choosing the source
     * from fragment state on each bind and count.
     */
    class AdvanceAdapter extends RecyclerView.Adapter<AdvanceAdapter.ViewHolder> {
        private Context context;
        /**
         * Holds the list reference it is given; setData from filter with an empty query passes the
         * response's own list, so the two share one list.
         */
        private List<AdvanceBean.DataEntity> beanList = new ArrayList<>();
        private List<WordListBean.DataEntity> wordList = new ArrayList<>();

        public AdvanceAdapter(Context mcontext, List<AdvanceBean.DataEntity> beans) {
            context = mcontext;
            beanList = beans;
        }

        /**
         * Empties only the word results; the affix list is kept.
         */
        public void clean() {
            wordList.clear();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AdvanceAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_words, parent, false);
            return new ViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull AdvanceAdapter.ViewHolder holder, int position) {
            // The read icon in the shared item layout is hidden for both kinds of row.
            holder.read.setVisibility(View.GONE);
            // This condition must match getItemCount, otherwise positions could index past the end
            // of the list being read.
            if (isSearchWord&&searchLayout.getVisibility()==View.VISIBLE){
                WordListBean.DataEntity dataEntity = wordList.get(position);
                holder.word.setText(dataEntity.getWord());
                holder.chinese.setText(dataEntity.getTran());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WordSingleActivity.startUp(getContext(),dataEntity,3);
                    }
                });
            }else {
                AdvanceBean.DataEntity dataEntity = beanList.get(position);
                holder.word.setText(dataEntity.getAffix());
                holder.chinese.setText(dataEntity.getType1());

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Detail pages get the tab type while search is open and the dialog type
                        // otherwise, always with the current level code.
                        if (searchLayout.getVisibility()==View.VISIBLE){
                            AdvanceInfoActivity.startUp(getContext(), dataEntity.getAffix(), dataEntity.getType1(), advanceSearch, volume);
                        }else {
                            AdvanceInfoActivity.startUp(getContext(), dataEntity.getAffix(), dataEntity.getType1(), advancePosition, volume);
                        }
                    }
                });
            }

        }

        @Override
        public int getItemCount() {
            // Word results count only while search is open in word mode; otherwise the affix list
            // decides the row count.
            if (isSearchWord&&searchLayout.getVisibility()==View.VISIBLE){
                return wordList.size();
            }else {
                return beanList.size();
            }
        }

        /**
         * Replaces the list reference and redraws every row.
         */
        public void setData(List<AdvanceBean.DataEntity> data) {
            beanList = data;
            notifyDataSetChanged();
        }

        public void setWordList(List<WordListBean.DataEntity> data) {
            this.wordList = data;
            notifyDataSetChanged();
        }

        /**
         * Caches the three views of an item row so binding avoids repeated lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView word;
            private TextView chinese;
            private ImageView read;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                word = itemView.findViewById(R.id.word);
                chinese = itemView.findViewById(R.id.chinese);
                read = itemView.findViewById(R.id.read);
            }
        }
    }

}
