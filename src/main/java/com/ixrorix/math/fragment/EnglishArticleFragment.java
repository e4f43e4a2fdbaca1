/*
 * Shows a vertical list of article entries built in code rather than fetched. setView fills the
 * shared beans field with one fixed entry and then attaches the inner adapter, which reads that
 * same field whenever it counts or binds rows. Tapping a row starts ArticleActivity with the
 * entry's URL in the "article" extra. A non-empty preview link is loaded into the row's image with
 * Glide and given rounded corners.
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

public class EnglishArticleFragment extends Fragment {
    private RecyclerView articleList;
    /**
     * Shared with ArticleAdapter, which dereferences it in getItemCount and onBindViewHolder, so
     * it must be filled before the adapter is attached.
     */
    private ArticleBean beans;

    public EnglishArticleFragment() {
    }

    /**
     * Takes no parameters and sets no arguments bundle, so all content comes from setView.
     */
    public static EnglishArticleFragment newInstance() {
        return new EnglishArticleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_english_article,container,false);
        // Runs before the view is returned, so the list already has its layout manager, decoration
        // and adapter when the fragment is shown.
        setView(view);
        return view;
    }

    private void setView(View view){
        articleList = view.findViewById(R.id.article_list);
        articleList.setLayoutManager(new LinearLayoutManager(getContext()));
        articleList.addItemDecoration(new VerticalItemDecoration(16, 12, 12, getContext()));

        // One hand-built entry with id 1, so getItemCount returns 1 and the list shows a single
        // row.
        beans = new ArticleBean();
        List<ArticleBean.DataEntity>dataEntities = new ArrayList<>();
        ArticleBean.DataEntity dataEntity = new ArticleBean.DataEntity();
        dataEntity.setId(1);
        dataEntity.setTitle("英语作文《端午节 Dragon Boat Festival》");
        dataEntity.setBrief("农历五月初五的端午节是我国传统节日之一。这个节日的起源可以追溯到战国时期。从前有一位爱国诗人，名叫屈原。");
        dataEntity.setPreview("https://img.media.example/preview/202104/f06d9997b880e2f9fa9b5b2f7d8254d9.jpg");
        dataEntities.add(dataEntity);
        beans.setData(dataEntities);
        // Created only after beans.setData, so the first layout pass finds a non-null data list.
        ArticleAdapter articleAdapter = new ArticleAdapter(getContext());
        articleList.setAdapter(articleAdapter);
    }

    /**
     * Inner (non-static) class, so it reads the fragment's beans field and calls the fragment's
     * startActivity.
     */
    class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder> {
        private Context context;

        public ArticleAdapter(Context mcontext) {
            context = mcontext;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_article, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            ArticleBean.DataEntity articleBean = beans.getData().get(position);
            // Holders are recycled, so the image is hidden first and only shown again below when
            // this entry has a preview; otherwise an image from an earlier row could stay visible.
            holder.pic.setVisibility(View.GONE);
            holder.title.setText(articleBean.getTitle());
            holder.summary.setText(articleBean.getBrief());
            // A new listener is set on every bind, and it captures this position's entry, so a
            // recycled row opens the entry it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ArticleActivity.class);
                    intent.putExtra("article", articleBean.getUrl());
                    startActivity(intent);
                }
            });
            // Only a non-empty preview string reveals the image, and getPreview must be non-null
            // here because equals is called on it.
            if (!articleBean.getPreview().equals("")) {
                holder.pic.setVisibility(View.VISIBLE);
                // The 5 dp corner radius goes through ScreenUtils.dp2px, so the pixel radius
                // follows the screen density.
                Glide.with(context).load(articleBean.getPreview()).apply(new RequestOptions().transforms(new RoundedCorners(ScreenUtils.dp2px(5.0F, context)))).into(holder.pic);
            }
        }

        @Override
        public int getItemCount() {
            return beans.getData().size();
        }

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
