/*
 * Shows a list of parent-facing articles loaded from the server. onCreate starts the asynchronous
 * request, then builds the RecyclerView and stores the ArticleAdapter in a field. When the
 * response arrives, setData hands the whole bean to the adapter, which redraws. Each row shows a
 * title, a brief and, when the preview URL is non-empty, an image loaded with Glide. Tapping a row
 * opens ArticleActivity with the article URL.
 */
package com.ixrorix.education.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.ArticleBean;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.utils.VerticalItemDecoration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ArticleMainActivity extends BaseActivity {
    private ArticleAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articlemain);
        // The request is asynchronous and its callback is posted to the main thread after onCreate
        // returns, so adapter is already assigned when onResponse calls it.
        getData();
        RecyclerView rv=findViewById(R.id.article_view);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        rv.addItemDecoration(new VerticalItemDecoration(22,15,17,this));
        rv.setAdapter(adapter=new ArticleAdapter());
    }
    private void getData() {
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl("http://203.0.113.1:8003/")
                .client(Api.newJsonClient(getApplicationContext()))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        BookInterface bookInterface=retrofit.create(BookInterface.class);
        // Fetches the whole article list in one request; there is no paging.
        Call<ArticleBean> call= bookInterface.getParentArticlePush("v1/parent-push");
        call.enqueue(new Callback<ArticleBean>() {
            @Override
            public void onResponse(Call<ArticleBean> call, Response<ArticleBean> response) {
                ArticleBean beans =response.body();
                // An empty body (for example a non-success status) is ignored, so the list stays
                // empty.
                if (beans==null) return;
                adapter.setData(beans);

            }
            @Override
            public void onFailure(Call<ArticleBean> call, Throwable t) {
                // Failures are only printed to the log; the user sees an empty list with no
                // message.
                t.printStackTrace();
            }
        });
    }
    /**
     * Static, so it holds no reference to the activity; it reads contexts from its views instead.
     */
    private static class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.ViewHolder>{
        /**
         * Null until setData runs; getItemCount reports zero in the meantime, so onBindViewHolder
         * is never reached without it.
         */
        private ArticleBean articleBean;
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_article,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final ArticleBean.DataEntity dataEntity=articleBean.getData().get(position);
            holder.title.setText(dataEntity.getTitle());
            holder.summary.setText(dataEntity.getBrief());
            holder.itemView.setOnClickListener(v -> {
                Intent intent =new Intent(v.getContext(), ArticleActivity.class);
                // The URL goes under the "article" key, which ArticleActivity reads to know what
                // to show.
                intent.putExtra("article",dataEntity.getUrl());
                v.getContext().startActivity(intent);
            });

            // An empty preview string hides the whole image card rather than leaving a blank
            // frame.
            if (!dataEntity.getPreview().equals("")) {
                holder.cvImage.setVisibility(View.VISIBLE);
                // Glide ties the load to the view's context, so it is managed together with that
                // screen.
                Glide.with(holder.pic.getContext()).load(dataEntity.getPreview()).into(holder.pic);
            } else {
                holder.cvImage.setVisibility(View.GONE);
            }
        }
        @Override
        public int getItemCount() {
            // Zero rows before the response arrives keeps onBindViewHolder from touching a missing
            // bean.
            if (articleBean==null) return 0;
            return articleBean.getData().size();
        }
        private static class ViewHolder extends RecyclerView.ViewHolder{
            TextView title,summary,visitor;
            CardView cvImage;
            ImageView pic;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                title=itemView.findViewById(R.id.article_title);
                summary=itemView.findViewById(R.id.article_summary);
                visitor=itemView.findViewById(R.id.article_visitor);
                cvImage = itemView.findViewById(R.id.cvImage);
                pic=itemView.findViewById(R.id.article_pic);
            }
        }
        /**
         * Replaces the whole bean and redraws every row, since a new response is taken as a full
         * replacement.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setData(ArticleBean articleBean) {
            this.articleBean = articleBean;
            notifyDataSetChanged();
        }
    }
    /**
     * Takes no extras; the screen loads everything itself.
     */
    public static void startActivity(Context context){
        Intent intent=new Intent(context,ArticleMainActivity.class);
        context.startActivity(intent);
    }
}
