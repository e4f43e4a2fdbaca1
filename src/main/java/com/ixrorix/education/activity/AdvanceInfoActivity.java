/*
 * Shows the words that share one affix. startUp packs the affix, its description, a range and a
 * word level into the intent, and onCreate reads them back, binds the views and calls getData.
 * getData sends an asynchronous Retrofit request for the affix word list. On success it keeps the
 * raw response in advanceWordBean and copies it into entityList, then attaches the adapter and
 * hides the spinner; on failure it hides the spinner and shows a toast. Each row shows the word
 * with the affix highlighted through HTML, and tapping a row opens WordSingleActivity on that
 * position.
 */
package com.ixrorix.education.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.bean.AdvanceWordBean;
import com.ixrorix.education.bean.WordListBean;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.utils.FileUtils;
import com.ixrorix.math.api.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AdvanceInfoActivity extends BaseActivity {

    private TextView advance,info;
    /**
     * The affix text; it is the request parameter, the pattern getPreText splits on, and the text
     * it highlights.
     */
    private String title;
    private String range;
    private RecyclerView wordList;
    /**
     * Word list in response order; it sets the row count and is handed to WordSingleActivity, so
     * its positions must line up with advanceWordBean's data.
     */
    private List<WordListBean.DataEntity> entityList = new ArrayList<>();
    private ProgressBar loading;
    private AdvanceWordAdapter advanceWordAdapter;
    /**
     * Raw response body; rows read their word, structure and translation from it by position.
     */
    private AdvanceWordBean advanceWordBean;
    private String wordlevel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanceinfo);
        title = getIntent().getStringExtra("advance");
        range = getIntent().getStringExtra("range");
        // Each of these extras is null if the launching intent did not supply it.
        wordlevel = getIntent().getStringExtra("wordlevel");
        setView();
        getData();
    }

    private void setView() {
        advance = findViewById(R.id.advance);
        info = findViewById(R.id.advanceInfo);
        advance.setText(title);
        info.setText(getIntent().getStringExtra("info"));
        wordList = findViewById(R.id.advancewordList);
        wordList.setLayoutManager(new LinearLayoutManager(this));
        loading = findViewById(R.id.loading);
    }

    private void getData() {
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl("http://203.0.113.1:8003/")
                .client(Api.newJsonClient(this))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        BookInterface bookInterface=retrofit.create(BookInterface.class);
        // The affix, range and word level are sent with the request as its parameters.
        Call<AdvanceWordBean> call = bookInterface.getAdvanceWord("v1/engword-new-wordbean/affix-list",
                title, range, wordlevel);
        // Retrofit runs the callbacks on the Android main thread, which is why they can change
        // views directly.
        call.enqueue(new Callback<AdvanceWordBean>(){
            @Override
            public void onResponse(Call<AdvanceWordBean> call, Response<AdvanceWordBean> response) {
                advanceWordBean = response.body();
                // A missing body or missing data list returns early, so the spinner stays visible
                // and no adapter is attached.
                if (advanceWordBean==null||advanceWordBean.getData()==null){
                    return;
                }
                // Copies id, word and translation one by one, so index i in entityList is the same
                // word as index i in the response.
                for (int i=0;i<advanceWordBean.getData().size();i++){
                    entityList.add(new WordListBean.DataEntity(advanceWordBean.getData().get(i).getId(),
                            advanceWordBean.getData().get(i).getWord(),advanceWordBean.getData().get(i).getTran()));
                }
                // The adapter is created only once data has arrived, so the list never shows
                // before the response is in.
                advanceWordAdapter = new AdvanceWordAdapter(AdvanceInfoActivity.this);
                wordList.setAdapter(advanceWordAdapter);
                loading.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(Call<AdvanceWordBean> call, Throwable t) {
                Log.i("request_failure_all",""+t.getMessage());
                loading.setVisibility(View.GONE);
                Toast.makeText(AdvanceInfoActivity.this, R.string.load_data_faile, Toast.LENGTH_SHORT).show();
            }
        });
    }

    class AdvanceWordAdapter extends RecyclerView.Adapter<AdvanceWordAdapter.ViewHolder>{
        private Context context;
        public AdvanceWordAdapter(Context context) {
            this.context = context;
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_words,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            final AdvanceWordBean.DataEntity entity = advanceWordBean.getData().get(position);
            // The item layout is shared with other screens; its read icon is hidden here.
            holder.read.setVisibility(View.GONE);
            holder.word.setText(Html.fromHtml(getPreText(entity.getWord(),entity.getStructure())));
            holder.chinese.setText(entity.getTran());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the tapped position together with the full entityList, so the detail
                    // screen opens on this word.
                    WordSingleActivity.startUp(context,position,entityList,4);
                }
            });
        }
        /**
         * Returns the word as HTML with the affix wrapped in a blue font tag. When the word
         * contains the affix, it splits on it (String.split treats title as a regex); only the
         * first occurrence is coloured, and later ones are put back as plain text. Example:
         * "kindness" split on "ness" gives ["kind"], because trailing empty strings are dropped,
         * which yields "kind<font…>ness</font>". Otherwise it picks the closest segment of the
         * structure.
         */
        private String getPreText(String word,String structure) {
            StringBuilder stringBuilder = new StringBuilder();
            if(word.contains(title)) {
                String[] texts = word.split(title);
                // The array is empty when the word consists only of repeats of the affix (e.g.
                // "un".split("un")), which falls through to a plain replace.
                if(texts.length > 0) {
                    for(int i = 0; i < texts.length; i++) {
                        if(i == 0) {
                            stringBuilder.append(texts[i]).
                                    append("<font color=\"#009CFF\">")
                                    .append(title)
                                    .append("</font>");
                        } else if(i == texts.length - 1) {
                            stringBuilder.append(texts[i]);
                        } else {
                            // Middle pieces get the affix put back after them, restoring the text
                            // the split removed.
                            stringBuilder.append(texts[i]).append(title);
                        }
                    }
                    return stringBuilder.toString();
                } else {
                    return word.replace(title,"<font color=\"#009CFF\">" + title + "</font>");
                }
            } else {
                //有些词汇的结果不包含有前缀, 此时用相似度算法选取词缀
                String regex = "[\\u4e00-\\u9fa5]";
                String text = structure;
                // Strips spaces and characters in the range U+4E00 to U+9FA5, so "re 再 + act 行动"
                // becomes "re+act" and splits into ["re", "act"].
                text = text.replace(" ","").replaceAll(regex, "");
                String[] segments = text.split("\\+");
                int index = 0;
                // index starts at 0 and moves to i whenever segment i scores higher than the best
                // segment so far. A single segment therefore keeps index 0.
                for(int i = 0; i < segments.length; i++) {
                    if(i > 0 && FileUtils.getSimilarityRatio(title,segments[i]) >
                            FileUtils.getSimilarityRatio(title,segments[index])) {
                        index = i;
                    }
                }
                // String.replace colours every occurrence of the chosen segment, not only the
                // first.
                return word.replace(segments[index],"<font color=\"#009CFF\">" + segments[index] + "</font>");
            }
        }
        @Override
        public int getItemCount() {
            // The row count comes from entityList, while rows bind from advanceWordBean, so the
            // two lists must keep the same length.
            return entityList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            private TextView word,chinese;
            private ImageView read;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                word = itemView.findViewById(R.id.word);
                chinese = itemView.findViewById(R.id.chinese);
                read = itemView.findViewById(R.id.read);
            }
        }
    }
    /**
     * The extra keys here must match the ones read in onCreate and setView.
     */
    public static void startUp(Context context,String advance,String info,String range,String wordlevel){
        Intent intent = new Intent(context,AdvanceInfoActivity.class);
        intent.putExtra("advance",advance);
        intent.putExtra("range",range);
        intent.putExtra("info",info);
        intent.putExtra("wordlevel", wordlevel);
        context.startActivity(intent);
    }
}
