/*
 * Loads the detail of one olympiad-math topic by its numeric id and lays it out in three sections:
 * recommended links, a single practice entry and summaries. onCreate reads the name and id extras,
 * starts a Retrofit request behind a loading dialog, then binds the views. The response callback
 * sorts the returned items into three lists by type and posts message 1 to the handler. The
 * handler fills or hides each section and dismisses the dialog. Taps open MathPracticeActivity
 * with the whole response bean, or WebViewActivity with an item's content as the URL.
 */
package com.ixrorix.math.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.BaseActivity;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.data.MathOlympiadDetailBean;
import com.ixrorix.math.utils.VerticalItemDecoration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MathExpandDetailActivity extends BaseActivity {

    /**
     * Topic name from the launching intent, used as the screen title and passed on to practice
     * screens.
     */
    private String name;
    /**
     * Topic id from the cid extra; it is 0 when the extra is absent.
     */
    private int id;
    private TextView title;
    private LinearLayout linklayout;
    private RecyclerView linkList;
    OlympiadAdapter adapter;

    private LinearLayout practicelayout;
    private TextView  practiceText;
    private ImageView practiceImg;
    private TextView practiceBrief;
    private CardView practiceEntrance;

    private LinearLayout summarylayout;
    private RecyclerView summaryList;
    OlympiadAdapter sAdapter;
    Dialog dialogUIUtils;

    /**
     * Whole response, kept so practice screens can be launched with it; it stays null until a body
     * arrives, and the practice entry ignores taps until then.
     */
    MathOlympiadDetailBean detailBean;
    /**
     * Kept so onDestroy can cancel the request if it is still running.
     */
    Call<MathOlympiadDetailBean> call;
    /**
     * Filled once from the response and never cleared; the handler checks their sizes to decide
     * which sections to show.
     */
    List<MathOlympiadDetailBean.DataEntity> recommand = new ArrayList<>();
    List<MathOlympiadDetailBean.DataEntity> practice = new ArrayList<>();
    List<MathOlympiadDetailBean.DataEntity> summary = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_olympiad_detail);
        // The request starts before initView runs. Its result reaches the views only through the
        // handler on the main looper, which cannot run until onCreate returns, so the views are
        // bound by then.
        initData();
        initView();
    }

    private void initData() {
        name = getIntent().getStringExtra("name");
        id = getIntent().getIntExtra("cid" , 0);
        getMathByGrade();
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = findViewById(androidx.media.R.id.title);
        title.setText(name);

        linklayout = findViewById(R.id.olymath_link);
        linkList = findViewById(R.id.link_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        linkList.setLayoutManager(layoutManager);
        linkList.addItemDecoration(new VerticalItemDecoration(0,10,10,this));

        practicelayout = findViewById(R.id.olymath_practice);
        practiceText = findViewById(R.id.name_text);
        practiceImg = findViewById(R.id.preview_img);
        practiceBrief = findViewById(R.id.link_text);
        practiceEntrance = findViewById(R.id.practice_entrance);
        practiceEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean == null) return;
                Intent intent = new Intent(MathExpandDetailActivity.this, MathPracticeActivity.class);
                intent.putExtra("name",name);
                // Passes the whole bean, not just the practice items, and no rank extra, unlike a
                // launch from a list item.
                intent.putExtra("practice",detailBean);
            startActivity(intent);
            }
        });

        summarylayout = findViewById(R.id.olymath_summary);
        summaryList = findViewById(R.id.summary_list);
        LinearLayoutManager layoutManage = new LinearLayoutManager(this);
        summaryList.setLayoutManager(layoutManage);
        summaryList.addItemDecoration(new VerticalItemDecoration(0,10,10,this));
    }

    private void getMathByGrade() {
        // The dialog is dismissed only in the handler's message 1 branch.
        dialogUIUtils = DialogUIUtils.showLoadingVertical(this, "加载中", true, false, true).show();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:8003/")
                .client(Api.newJsonClient(getApplicationContext()))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        BookInterface bookInterface = retrofit.create(BookInterface.class);
        // Passes the path and topic id as arguments of the interface method.
        call = bookInterface.getOlympiadMathDetail("v1/aoshu" , id);
        call.enqueue(new Callback<MathOlympiadDetailBean>() {
            @Override
            public void onResponse(Call<MathOlympiadDetailBean> call, Response<MathOlympiadDetailBean> response) {
                // Retrofit gives a null body for a non-2xx status, so that case goes to onFailure
                // with the status code in the message, e.g. HTTP 404, and is logged like a network
                // error.
                detailBean = response.body();
                if (detailBean == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // type 1: practice, type 2: summary, anything else: recommended link
                for (int i = 0; i< detailBean.getData().size(); i++){
                    if (detailBean.getData().get(i).getType()==1){
                        practice.add(detailBean.getData().get(i));
                    }else if (detailBean.getData().get(i).getType()==2){
                        summary.add(detailBean.getData().get(i));
                    }else {
                        recommand.add(detailBean.getData().get(i));
                    }
                }
                // Hands the update to the handler instead of touching views here; what 1 is the
                // only code the handler acts on.
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
            @Override
            public void onFailure(Call<MathOlympiadDetailBean> call, Throwable t) {
                Log.i("request_failure" , String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling keeps a late callback from filling the lists or posting after destruction.
        // Clearing the handler drops a queued message 1 that would otherwise touch destroyed
        // views.
        call.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Created during construction on the main thread, so it runs on the main looper. Returning
     * false lets Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (msg.what == 1){
                // An empty category hides its whole section rather than leaving an empty list.
                if (recommand.size()==0){
                    linklayout.setVisibility(View.GONE);
                }else {
                    adapter = new OlympiadAdapter(MathExpandDetailActivity.this, recommand);
                    linkList.setAdapter(adapter);
                }
                if (practice.size() == 0){
                    practicelayout.setVisibility(View.GONE);
                }else {
                    // Only the first practice item is shown, even if several arrive.
                    practiceText.setText(practice.get(0).getTitle());
                    practiceBrief.setText(practice.get(0).getContent());
                    Glide.with(MathExpandDetailActivity.this).load(practice.get(0).getPreview_url()).into(practiceImg);
                }
                if (summary.size() == 0){
                    summarylayout.setVisibility(View.GONE);
                }else {
                    sAdapter = new OlympiadAdapter(MathExpandDetailActivity.this, summary);
                    summaryList.setAdapter(sAdapter);
                }
                DialogUIUtils.dismiss(dialogUIUtils);
            }
            return false;
        }
    });

    /**
     * An inner, non-static class, because click handling reads the activity's name and detailBean
     * fields and starts activities from it. One class serves both the recommended list and the
     * summary list.
     */
    class OlympiadAdapter extends RecyclerView.Adapter<OlympiadAdapter.ViewHolder>{
        private Context context;
        private List<MathOlympiadDetailBean.DataEntity> dataEntities;

        public OlympiadAdapter(Context mcontext , List<MathOlympiadDetailBean.DataEntity> entities){
            context= mcontext;
            dataEntities  =  entities;
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cardview_matholympiad , parent , false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            MathOlympiadDetailBean.DataEntity dataEntity = dataEntities.get(position);
            holder.title.setText(dataEntity.getTitle());
            holder.link.setText(dataEntity.getContent());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // Type 1 opens the practice screen at the item's rank within its type. Any
                    // other type treats the content text as a URL for the web view, the same text
                    // the card shows as its link line.
                    if (dataEntity.getType()==1){
                        intent = new Intent(MathExpandDetailActivity.this,MathPracticeActivity.class);
                        intent.putExtra("name" , name);
                        intent.putExtra("practice" , detailBean);
                        intent.putExtra("rank" , dataEntity.getRank_in_type());
                    } else {
                    intent = new Intent(MathExpandDetailActivity.this, WebViewActivity.class);
                    intent.putExtra("url",dataEntity.getContent());
                    }
                    startActivity(intent);
                }
            });
            // Image loading is tied to the adapter's context, here the activity.
            Glide.with(context).load(dataEntity.getPreview_url()).into(holder.pic);
        }

        @Override
        public int getItemCount() {
            return dataEntities.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            TextView title;
            TextView link;
            ImageView pic;
            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.name_text);
                link = (TextView) itemView.findViewById(R.id.link_text);
                pic = (ImageView) itemView.findViewById(R.id.preview_img);
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called with a non-Activity context; the extras use the
     * same keys initData reads.
     */
    public static void start(Context context, String name , int id){
        Intent intent = new Intent(context, MathExpandDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("name",name);
        intent.putExtra("cid",id);
        context.startActivity(intent);
    }
}
