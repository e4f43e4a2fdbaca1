/*
 * Shows a list of article items under the sentences layout, filled from one entry built in code.
 * setView puts the entry into the beans field before attaching ArticleAdapter, because the adapter
 * reads beans directly for both the row count and each row's content. Selecting a row opens
 * ArticleActivity with the entry's URL under the "article" key. When a preview link is present,
 * Glide loads it into the row's image with rounded corners.
 */
package com.ixrorix.math.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.ArticleActivity;
import com.ixrorix.education.bean.ArticleBean;
import com.ixrorix.math.utils.ScreenUtils;
import com.ixrorix.math.utils.VerticalItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SentencesFragment extends Fragment {
    private RecyclerView sentenceList;
    /**
     * Read by the adapter on every count and bind; setView must assign it before setAdapter, or
     * getItemCount would dereference null.
     */
    private ArticleBean beans;

    public SentencesFragment() {
    }

    /**
     * No arguments are passed, since the rows are created locally in setView.
     */
    public static SentencesFragment newInstance() {
        return new SentencesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sentences,container,false);
        // Wiring happens inside onCreateView, so the returned view carries a ready list.
        setView(view);
        return view;
    }

    private void setView(View view) {
        sentenceList = view.findViewById(R.id.sentence_list);
        sentenceList.setLayoutManager(new LinearLayoutManager(getContext()));
        sentenceList.addItemDecoration(new VerticalItemDecoration(16, 12, 12, getContext()));
        // Holds exactly one entry, so the list shows one row.
        beans = new ArticleBean();
        List<ArticleBean.DataEntity> dataEntities = new ArrayList<>();
        ArticleBean.DataEntity dataEntity = new ArticleBean.DataEntity();
        dataEntity.setId(1);
        dataEntity.setTitle("英语作文《端午节 Dragon Boat Festival》");
        dataEntity.setBrief("农历五月初五的端午节是我国传统节日之一。这个节日的起源可以追溯到战国时期。从前有一位爱国诗人，名叫屈原。");
        dataEntity.setPreview("https://img.media.example/preview/202104/f06d9997b880e2f9fa9b5b2f7d8254d9.jpg");
        dataEntities.add(dataEntity);
        beans.setData(dataEntities);
        // Attached last, after the data list exists, so the first count and bind see it.
        ArticleAdapter articleAdapter = new ArticleAdapter(getContext());
        sentenceList.setAdapter(articleAdapter);
    }
    /**
     * Non-static so it can reach the fragment's beans and the fragment's startActivity.
     */
    class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {
        private Context context;

        public ArticleAdapter(Context mcontext) {
            context = mcontext;
        }

        @Override
        public ArticleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ArticleAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_article, parent, false));
        }

        @Override
        public void onBindViewHolder(ArticleAdapter.ViewHolder holder, int position) {
            ArticleBean.DataEntity articleBean = beans.getData().get(position);
            // Reset to GONE on every bind because recycled holders keep whatever visibility the
            // previous row set.
            holder.pic.setVisibility(View.GONE);
            holder.title.setText(articleBean.getTitle());
            holder.summary.setText(articleBean.getBrief());
            // The listener is replaced on each bind and holds this row's entry, so clicks match
            // the row's current content.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ArticleActivity.class);
                    intent.putExtra("article", articleBean.getUrl());
                    startActivity(intent);
                }
            });
            // The image becomes visible only for a non-empty preview; a null preview is not
            // allowed, because equals is called on it directly.
            if (!articleBean.getPreview().equals("")) {
                holder.pic.setVisibility(View.VISIBLE);
                // dp2px converts 5 dp to pixels for the current display before Glide applies
                // RoundedCorners.
                Glide.with(context).load(articleBean.getPreview()).apply(new RequestOptions().transforms(new RoundedCorners(ScreenUtils.dp2px(5.0F, context)))).into(holder.pic);
            }
        }

        @Override
        public int getItemCount() {
            // Always equals the size of the list stored in beans, here 1.
            return beans.getData().size();
        }

        /**
         * Looks up the row's child views once per inflated item view so that binding does not
         * search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView title, summary, visitor;
            ImageView pic;

            public ViewHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.article_title);
                summary = itemView.findViewById(R.id.article_summary);
                visitor = itemView.findViewById(R.id.article_visitor);
                pic = itemView.findViewById(R.id.article_pic);
            }
        }
    }
}
