/*
 * Search screen: fetches the full category list from "v1/aoshu-category" with Retrofit, shows it
 * in a RecyclerView, and filters it by name as the user types. An empty query, or an empty loaded
 * list, triggers a new fetch. Each successful fetch builds a new adapter over the response. Text
 * typed before the response arrives is reapplied by setting it again, which runs the watcher's
 * filter.
 */
package com.ixrorix.math.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.BaseActivity;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.math.adapter.MathOlympiadAdapter;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.data.MathOlympiadBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 搜索主页
 */

public class MathSearchActivity extends BaseActivity {
    private RecyclerView mathList;
    private EditText searchEdit;
    private ImageView back;
    MathOlympiadAdapter adapter;
    /**
     * Full, unfiltered list from the last response; filtering builds new beans from it and leaves
     * it intact, so each edit filters from the whole list.
     */
    MathOlympiadBean mathOlympiadBeans=new MathOlympiadBean();
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_search);
        initView();
        initData();
    }

    private void initView() {
        back = findViewById(R.id.backImage);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mathList = findViewById(R.id.rcvSearch);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mathList.setLayoutManager(manager);
        searchEdit=findViewById(R.id.etSearch);
        searchEdit.requestFocus();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
              //如果为空则显示全部章节,否则显示符合条件的章节
                if(s.toString().isEmpty()){
                    initData();
                }else{
                    MathOlympiadBean mathOlympiadBean=new MathOlympiadBean();
                    List<MathOlympiadBean.DataEntity> dataEntity=new ArrayList<>();
                    // Matching uses String.contains, so it is a case-sensitive substring test on
                    // each name.
                    for(int i=0;i<mathOlympiadBeans.getData().size();i++){
                       if(mathOlympiadBeans.getData()
                               .get(i)
                               .getName()
                               .contains(s.toString()))
                       {
                           dataEntity.add(mathOlympiadBeans.getData().get(i));
                       }
                    }
                    // When nothing was loaded, another fetch is tried instead of showing an empty
                    // filter result.
                    if(mathOlympiadBeans.getData().size()==0){
                        initData();
                    }else{
                        mathOlympiadBean.setData(dataEntity);
                        adapter.setData(mathOlympiadBean);
                    }                }
                // The adapter is null until the first response arrives, so edits made before then
                // only update the text.
                if(adapter!=null) adapter.notifyDataSetChanged();
            }
        });
    }

    private void initData(){
        // A new Retrofit instance is built on each call, with Gson parsing the JSON; the request
        // below uses a plain Call with enqueue, so the results arrive through the Callback.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:8003/")
                .client(Api.newJsonClient(this))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        BookInterface yearInterface = retrofit.create(BookInterface.class);
        Call<MathOlympiadBean> call= yearInterface.getAllOlympiadMathList("v1/aoshu-category");
        call.enqueue(new Callback<MathOlympiadBean>() {
            @Override
            public void onResponse(Call<MathOlympiadBean> call, Response<MathOlympiadBean> response) {
                // A null body leaves the current list and adapter unchanged.
                if (response.body() == null) return;
                mathOlympiadBeans = response.body();
                adapter=new MathOlympiadAdapter(MathSearchActivity.this,mathOlympiadBeans);
                mathList.setAdapter(adapter);
                //加载前输入的文字现在筛选
                if (searchEdit.length() > 0 && !mathOlympiadBeans.getData().isEmpty()) {
                    // Setting the text to itself fires afterTextChanged, which filters the freshly
                    // loaded list; setSelection moves the cursor back to the end, because setText
                    // resets it.
                    searchEdit.setText(searchEdit.getText().toString());
                    searchEdit.setSelection(searchEdit.length());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<MathOlympiadBean> call, Throwable t) {
                // Failures are only logged, and the list keeps whatever it showed before.
                Log.i("request_failure", String.valueOf(t.getMessage()));
            }
        });

    }
    /**
     * Opens the search screen with no extras.
     */
    public static void startUp(Context context) {
        Intent intent = new Intent(context, MathSearchActivity.class);
        context.startActivity(intent);
    }
}
