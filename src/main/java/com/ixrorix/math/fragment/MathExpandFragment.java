/*
 * Fetches olympiad math category data from an HTTP service and shows it in a RecyclerView.
 * newInstance stores a GradeBean in the arguments under "name". onCreateView reads it back and,
 * when present, queues an asynchronous Retrofit request whose method depends on whether the grade
 * is -1. Each success callback builds a MathOlympiadAdapter from the response body and installs
 * it, replacing mathOlympiadBeans. The request is queued before initView, but the callback arrives
 * only after onCreateView has returned, so the layout manager is in place by then.
 */
package com.ixrorix.math.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.math.adapter.MathOlympiadAdapter;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.data.GradeBean;
import com.ixrorix.math.data.MathOlympiadBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class MathExpandFragment extends BaseFragment {
    private RecyclerView recyclerView;
    MathOlympiadAdapter adapter;
    /**
     * Starts as an empty bean and is replaced wholesale by each successful response body.
     */
    MathOlympiadBean mathOlympiadBeans=new MathOlympiadBean();
    public static MathExpandFragment newInstance(GradeBean gradeBean){
        MathExpandFragment mathExpandFragment=new MathExpandFragment();
        Bundle bundle= new Bundle();
        // The key "name" has to match the getParcelable call in onCreateView.
        bundle.putParcelable("name",gradeBean);
        mathExpandFragment.setArguments(bundle);
        return mathExpandFragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        recyclerView=view.findViewById(R.id.rcvVideoList);
        // getArguments() is non-null only when the fragment was built through newInstance; with a
        // null bean no request is made and the list stays empty.
        GradeBean bean=getArguments().getParcelable("name");
        if (bean!=null){
            initData(bean.getGrade());
        }
        initView();
        return view;
    }
    private void initView(){
        LinearLayoutManager manager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
    }
    /**
     * 数据请求部分
     */
    private void initData(int grade){
        // A new Retrofit instance is built on each call, with Api.newJsonClient as the HTTP client
        // and Gson turning the JSON body into MathOlympiadBean.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:8003/")
                .client(Api.newJsonClient(getContext()))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        BookInterface bookInterface=retrofit.create(BookInterface.class);
        // Grade -1 asks for every category without a grade parameter; any other value is passed
        // along, e.g. grade 3 leads to getOlympiadMathList("v1/aoshu-category", 3).
        if (grade==-1){
            Call<MathOlympiadBean> call=bookInterface.getAllOlympiadMathList("v1/aoshu-category");
            call.enqueue(new Callback<MathOlympiadBean>() {
                @Override
                public void onResponse(Call<MathOlympiadBean> call, Response<MathOlympiadBean> response) {
                    // Retrofit gives a null body for non-2xx responses, and an empty body can also
                    // be null; both return early and leave the current list unchanged.
                    if (response.body() == null) return;
                    mathOlympiadBeans= response.body();

                    // A fresh adapter is made for each response instead of updating the old one.
                    adapter =new MathOlympiadAdapter(getContext(),mathOlympiadBeans);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<MathOlympiadBean> call, Throwable t) {
                    // Failures are only logged. String.valueOf turns a null message into the text
                    // "null", so the log call always gets a string.
                    Log.i("request_failure",String.valueOf(t.getMessage()));
                }
            });
        }else {
            // Same handling as the all-grades branch; only the request differs, because it carries
            // the grade.
            Call<MathOlympiadBean> call=bookInterface.getOlympiadMathList("v1/aoshu-category",grade);
            call.enqueue(new Callback<MathOlympiadBean>() {
                @Override
                public void onResponse(Call<MathOlympiadBean> call, Response<MathOlympiadBean> response) {
                    if (response.body() == null) return;
                    mathOlympiadBeans= response.body();
                    adapter =new MathOlympiadAdapter(getContext(),mathOlympiadBeans);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(Call<MathOlympiadBean> call, Throwable t) {
                    Log.i("request_failure",String.valueOf(t.getMessage()));
                }
            });
        }
    }
}
