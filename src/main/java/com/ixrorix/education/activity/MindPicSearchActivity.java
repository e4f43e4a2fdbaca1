/*
 * Searches mind-map images and English words for a typed term and shows both in one list. A search
 * from the keyboard action or the search button calls getResult, whose reply fills the image lists
 * and then chains getSearchWordList with the same term. That second reply creates or refreshes
 * ResultAdapter, so the list updates only after both requests return, or after a failed word
 * request if an adapter already exists. The adapter shows image hits, then a divider row, then
 * words from wordListBean. Tapping an image opens MindPictureActivity, and tapping a word opens
 * WordSingleActivity.
 */
package com.ixrorix.education.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.MindListBean;
import com.ixrorix.education.bean.MindSearchBean;
import com.ixrorix.education.bean.WordListBean;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.math.api.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MindPicSearchActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView resultView;
    private ImageView back;
    private EditText etSearch;
    private ImageView clean;
    private TextView search;
    private InputMethodManager imm;
    /**
     * Kept index-aligned with mindList: each deduplicated hit is added to both lists at once, so
     * an adapter position also indexes this list when opening MindPictureActivity.
     */
    private List<MindListBean.DataEntity> mindResultList = new ArrayList<>();
    private List<MindSearchBean.DataEntity> mindList = new ArrayList<>();
    /**
     * Latest raw image search reply, replaced on every response.
     */
    private MindSearchBean mindListBean = new MindSearchBean();
    /**
     * Latest word search reply, read by the adapter for the word rows and their count. It keeps
     * the previous result when a word request fails.
     */
    private WordListBean wordListBean = new WordListBean();
    private ResultAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mindpicsearch);
        back = findViewById(R.id.backImage);
        back.setOnClickListener(this);
        clean = findViewById(R.id.clean);
        clean.setOnClickListener(this);
        search = findViewById(R.id.search);
        search.setOnClickListener(this);
        resultView = findViewById(R.id.resultList);
        resultView.setLayoutManager(new LinearLayoutManager(this));

        etSearch = findViewById(R.id.etSearch);
        // Focuses the field and asks for the soft keyboard so typing can start at once.
        etSearch.requestFocus();
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etSearch, 0);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Next, Done and Search keyboard actions all run the search. Returning false
                // leaves the event to the default handling.
                if (actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getResult(etSearch.getText().toString());
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has text.
                if (s.toString().length() > 0) {
                    clean.setVisibility(View.VISIBLE);
                } else {
                    clean.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取搜索结果
     */
    private void getResult(String value) {
        // A new Retrofit instance, with Gson conversion and the client from Api.newJsonClient, is
        // built for every search.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl( "http://203.0.113.10:8003/")
                .client(Api.newJsonClient(this))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        Call<MindSearchBean> call = retrofit.create(BookInterface.class).getMindListResult("v1/mindimage-and-word-data/search", value);
        call.enqueue(new Callback<MindSearchBean>() {
            @Override
            public void onResponse(Call<MindSearchBean> call, Response<MindSearchBean> response) {
                // Both lists are cleared before the body is checked, so a null reply or null data
                // leaves an empty list. In that case the adapter is refreshed only if it already
                // exists, and no word search follows.
                mindListBean = response.body();
                mindResultList.clear();
                mindList.clear();
                if (mindListBean == null || mindListBean.getData() == null) {
                    if (resultAdapter != null) {
                        resultAdapter.setData(mindList);
                    }
                    return;
                }
                // Hits with a null name are skipped, and a later hit whose name already appears is
                // dropped, so the first one is kept. Example: names A, B, A, null give A, B.
                for (int i = 0; i < mindListBean.getData().size(); i++) {
                    boolean isExist = false;
                    if (mindListBean.getData().get(i).getName() == null) {
                        continue;
                    }
                    for (int j = 0; j < mindList.size(); j++) {
                        if (mindListBean.getData().get(i).getName().equals(mindList.get(j).getName())) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        mindResultList.add(new MindListBean.DataEntity(mindListBean.getData().get(i).getPreview(), mindListBean.getData().get(i).getName(), mindListBean.getData().get(i).getId()));
                        mindList.add(mindListBean.getData().get(i));
                    }
                }
                // The word search starts only after an image reply with data, so both result sets
                // are shown together.
                getSearchWordList(value);
            }

            @Override
            public void onFailure(Call<MindSearchBean> call, Throwable t) {
                // A failed image request only logs, and the list keeps what it showed before.
                Log.i("request_failure_all", t.getMessage() + "");
            }
        });
    }

    private void getSearchWordList(String word) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl( "http://203.0.113.10:8003/")
                .client(Api.newJsonClient(this))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        BookInterface apiServiceInterface = retrofit.create(BookInterface.class);
        // The term is lowercased for the word search only; the image search sends it as typed.
        Call<WordListBean> call = apiServiceInterface.getSearchWordList("v1/engword/search", word.toLowerCase());
        call.enqueue(new Callback<WordListBean>() {
            @Override
            public void onResponse(Call<WordListBean> call, Response<WordListBean> response) {

                wordListBean = response.body();
                // The adapter is created on the first completed search and reused by later ones.
                // It holds the same mindList object, so setData mainly triggers a redraw.
                if (resultAdapter == null) {
                    resultAdapter = new ResultAdapter(MindPicSearchActivity.this, mindList);
                    resultView.setAdapter(resultAdapter);
                } else {
                    resultAdapter.setData(mindList);
                }
            }

            @Override
            public void onFailure(Call<WordListBean> call, Throwable t) {
                Log.i("request_failure", t.getMessage() + "");
                // When the word request fails, the image results are still shown, with the
                // previous wordListBean used for the word rows.
                if (resultAdapter != null) {
                    resultAdapter.setData(mindList);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backImage) {
            finish();
        } else if (v.getId() == R.id.search) {
            getResult(etSearch.getText().toString());
        } else if (v.getId() == R.id.clean) {
            // Clearing the text also hides the clear button through the text watcher.
            etSearch.setText("");
            etSearch.requestFocus();
        }

    }

    /**
     * Rows are laid out as image hits at 0..n-1 (type 0), one divider at n (type 1), then words
     * (type 2). With 3 images and 2 words the count is 6: the divider sits at 3, and position 5
     * shows word index 1.
     */
    class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private List<MindSearchBean.DataEntity> entities;

        public void setData(List<MindSearchBean.DataEntity> dataEntities) {
            entities = dataEntities;
            notifyDataSetChanged();
        }

        public ResultAdapter(Context mcontext, List<MindSearchBean.DataEntity> dataEntities) {
            context = mcontext;
            entities = dataEntities;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_rcv, parent, false));
            } else if (viewType == 1) {
                return new DepartViewHolder(LayoutInflater.from(context).inflate(R.layout.item_depart, parent, false));
            } else {
                return new WordViewHolder(LayoutInflater.from(context).inflate(R.layout.item_words, parent, false));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // Image rows reuse a video item layout, so its duration and progress views are hidden.
            if (holder instanceof MindPicSearchActivity.ResultAdapter.ViewHolder) {
                MindPicSearchActivity.ResultAdapter.ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.duration.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.GONE);
                final MindSearchBean.DataEntity entity = entities.get(position);
                Glide.with(context).load(entity.getPreview()).into(viewHolder.img);
                viewHolder.title.setText(entity.getName());
                viewHolder.tv.setText("相关单词:" + entity.getWord());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is passed together with mindResultList, which holds the same
                        // hits in the same order as entities.
                        MindPictureActivity.startUp(MindPicSearchActivity.this, position, mindResultList);
                    }
                });
            } else if (holder instanceof WordViewHolder) {
                WordViewHolder wordViewHolder = (WordViewHolder) holder;
                wordViewHolder.read.setVisibility(View.GONE);
                // The word index is the position minus the image count minus the divider row.
                final WordListBean.DataEntity dataEntity = wordListBean.getData().get(position - entities.size() - 1);
                wordViewHolder.word.setText(dataEntity.getWord());
                wordViewHolder.chinese.setText(dataEntity.getTran());
                wordViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WordSingleActivity.startUp(MindPicSearchActivity.this, dataEntity, 3);
                    }
                });
            } else {
                MindPicSearchActivity.ResultAdapter.DepartViewHolder departViewHolder = (MindPicSearchActivity.ResultAdapter.DepartViewHolder) holder;
                // The divider row is always counted but is hidden when there are no words.
                if (wordCount() == 0) {
                    departViewHolder.itemView.setVisibility(View.GONE);
                } else {
                    departViewHolder.itemView.setVisibility(View.VISIBLE);
                }
            }
        }


        @Override
        public int getItemCount() {
            // The extra 1 is the divider row, present even when both result sets are empty.
            return entities.size() + wordCount() + 1;
        }

        private int wordCount() {
            // A missing reply or data list counts as zero words, which covers the initial empty
            // WordListBean and replies without a body.
            if (wordListBean == null || wordListBean.getData() == null) {
                return 0;
            }
            return wordListBean.getData().size();
        }

        @Override
        public int getItemViewType(int position) {
            if (position < entities.size()) {
                return 0;
            } else if (position == entities.size()) {
                return 1;
            }
            return 2;
        }

        /**
         * Holder for word rows; its read icon is hidden when bound.
         */
        class WordViewHolder extends RecyclerView.ViewHolder {
            private TextView word;
            private TextView chinese;
            private ImageView read;

            public WordViewHolder(View itemView) {
                super(itemView);
                word = itemView.findViewById(R.id.word);
                chinese = itemView.findViewById(R.id.chinese);
                read = itemView.findViewById(R.id.read);
            }
        }

        class DepartViewHolder extends RecyclerView.ViewHolder {
            public DepartViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Holder for the image row layout. The view ids follow that layout; tvTeacher here shows
         * the related words.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            ImageView img;
            TextView title;
            ProgressBar progressBar;
            TextView duration;
            TextView tv;

            public ViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.ivVideoPreview);
                title = itemView.findViewById(R.id.tvTitle);
                progressBar = itemView.findViewById(R.id.progressBar);
                duration = itemView.findViewById(R.id.tvDuration);
                tv = itemView.findViewById(R.id.tvTeacher);
            }
        }
    }
}
