/*
 * Shows a two-column grid of mind-map preview images with names, plus a drawer list of the same
 * entries numbered from 1, both filled from one list fetched over the network when the view is
 * created. onCreateView wires the views, then starts the list request and the credential check;
 * both requests run asynchronously, and only a non-null list response creates the two adapters.
 * Both adapters read the shared mindListBean field, and tapping a row in either list opens
 * MindPictureActivity at that position with the whole data list. The credential step refreshes the
 * stored ak, sk, token and expiration values when they look absent or stale, and makes sure a
 * mindpicture folder exists in app storage.
 */
package com.ixrorix.education.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.common.utils.IOUtils;
import com.bumptech.glide.Glide;
import com.ixrorix.chinese.util.RetrofitObject;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.MindPicSearchActivity;
import com.ixrorix.education.activity.MindPictureActivity;
import com.ixrorix.education.bean.MindListBean;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.utils.SharedPreferencesUtils;
import com.ixrorix.math.api.Api;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class EnglishWordMindListFragment extends Fragment {
    private ImageView search;
    private TextView title;
    private ImageView menu;
    private DrawerLayout drawerLayout;
    private LinearLayout leftLayout;
    private RecyclerView mindList;
    private RecyclerView menuList;

    /**
     * Set only in the list callback; the adapters are created after it is non-null, so their count
     * and bind methods rely on it being filled.
     */
    private MindListBean mindListBean;
    private MindAdapter adapter;
    private MenuAdapter menuAdapter;
    /**
     * Used both to parse the stored expiration and to reformat the current time, so both sides of
     * the comparison are read at one-second precision.
     */
    SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_englishwordmindlist,container,false);
        // Must run before getData, because the list callback sets adapters on mindList and
        // menuList found here.
        setView(view);
        getData();
        getToken();
        return view;
    }
    private void setView(View view){
        title=view.findViewById(R.id.title);
        title.setText("导图记单词");
        menu=view.findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads drawerLayout at click time, so assigning it a few lines below
                // is enough.
                drawerLayout.openDrawer(leftLayout);
            }
        });
        drawerLayout=view.findViewById(R.id.drawerlayout);
        leftLayout=view.findViewById(R.id.rl_left);
        mindList=view.findViewById(R.id.mind_list);
        GridLayoutManager manager=new GridLayoutManager(getContext(),2);
        mindList.setLayoutManager(manager);
        menuList=view.findViewById(R.id.menu_list);
        menuList.setLayoutManager(new LinearLayoutManager(getContext()));
        search=view.findViewById(R.id.ivRight);
        search.setVisibility(View.VISIBLE);
        search.setImageResource(R.drawable.ic_baseline_search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            Intent intent=new Intent(getContext(),MindPicSearchActivity.class);
            startActivity(intent);
            }
        });
    }
    private void getData(){
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl("http://203.0.113.10:8003/")
                .client(Api.newJsonClient(getContext()))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        Call<MindListBean> call=retrofit.create(BookInterface.class).getMindList("v1/mindimage-and-word-data");
        call.enqueue(new Callback<MindListBean>() {
            @Override
            public void onResponse(Call<MindListBean> call, Response<MindListBean> response) {
                // Retrofit gives a null body for non-success responses; in that case nothing is
                // shown and nothing is logged.
                mindListBean=response.body();
                if(mindListBean != null){
                    adapter=new MindAdapter(getContext());
                    mindList.setAdapter(adapter);
                    menuAdapter=new MenuAdapter(getContext());
                    menuList.setAdapter(menuAdapter);
                }
            }

            @Override
            public void onFailure(Call<MindListBean> call, Throwable t) {
                // A network failure is only logged; both lists stay without adapters.
                Log.i("request_failure",""+t.getMessage());
            }
        });

    }
    private void getToken(){
        String str=SharedPreferencesUtils.getString(getContext(),"expiration");
        // Reshapes a value like yyyy-MM-ddTHH:mm:ssZ into yyyy-MM-dd HH:mm:ss so the format above
        // can parse it.
        str=str.replace("T"," ");
        str=str.replace("Z","");
        Date dt1;
        // Starts true so a parse failure counts as expired and leads to a refresh.
        boolean isExpire=true;
        try {
            dt1=format.parse(str);
            // Formatting and re-parsing the current time drops its milliseconds so it matches the
            // parsed expiration; because before() is strict, an expiration equal to the current
            // second counts as not expired.
            Date dt2=format.parse(format.format(System.currentTimeMillis()));
            if(dt1.before(dt2)){
                isExpire=true;
            }else{
                isExpire=false;
            }

        } catch (ParseException e) {
            Log.i("qwkpdw",e.getMessage());
            e.printStackTrace();
        }
        // A refresh is requested when ak is missing, the stored token is empty, or the expiration
        // has passed or could not be parsed.
        if ((SharedPreferencesUtils.getString(getContext(),"ak")==null)
                ||SharedPreferencesUtils.getString(getContext(),"token").equals("")||isExpire){

            // Credentials come from a different Retrofit instance than the list, obtained from
            // RetrofitObject.
            Retrofit retrofit= RetrofitObject.INSTANCE.retrofitWithCookie(getContext());
            Call<ResponseBody> call=retrofit.create(BookInterface.class).getSTS("v1/a");

            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Walks data.body.credentials in the raw JSON; a missing key or a null
                        // body throws into the catch below, and values stored before the failing
                        // key stay written.
                        String json= IOUtils.readStreamAsString(response.body().byteStream(),"utf-8");
                        JSONObject jsonObject=new JSONObject(json);
                        JSONObject data=jsonObject.getJSONObject("data");
                        JSONObject body=data.getJSONObject("body");
                        JSONObject credentials=body.getJSONObject("credentials");
                        String ak=credentials.getString("accessKeyId");
                        SharedPreferencesUtils.setString(getContext(),"ak",ak);
                        String sk=credentials.getString("accessKeySecret");
                        SharedPreferencesUtils.setString(getContext(),"sk",sk);
                        String token=credentials.getString("securityToken");
                        SharedPreferencesUtils.setString(getContext(),"token",token);
                        String token_expire=credentials.getString("expiration");
                        // This stored expiration is what the next getToken call compares against
                        // the current time.
                        SharedPreferencesUtils.setString(getContext(),"expiration",token_expire);
                        Log.i("qojfpoad",token_expire);
                    }catch (Exception e){
                        Log.i("getTokenfailure",e.getMessage());
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.i("request_failure",String.valueOf(t.getMessage()));
                }
            });
        }
        // Runs whether or not a refresh was requested and does not wait for the request to finish.
        File file = new File(getContext().getFilesDir().getAbsolutePath() + File.separator + "mindpicture");
        //文件夹不存在的话，就创建文件夹
        if (!file.isDirectory()) {
            // mkdir creates only the last path level, which is enough since the files directory
            // itself is the parent; its result is ignored.
            file.mkdir();
        }
    }
    /**
     * Grid adapter: each cell loads the entry's preview image and shows its name.
     */
    class MindAdapter extends RecyclerView.Adapter<MindAdapter.ViewHolder>{
        class ViewHolder extends RecyclerView.ViewHolder{

            private ImageView img;
            private TextView title;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                img=itemView.findViewById(R.id.img_mind);
                title=itemView.findViewById(R.id.title_mind);
            }
        }
        private Context context;
        public MindAdapter(Context  mcontext){
            context=mcontext;
        }
        @NonNull
        @Override
        public MindAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wordmindlist,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull MindAdapter.ViewHolder holder, final int position) {
            // Glide loads the image asynchronously into the holder's ImageView, so a reused holder
            // gets the image for its new position.
            Glide.with(context)
                    .load(mindListBean.getData().get(position).getPreview())
                    .into(holder.img);
            holder.title.setText(mindListBean.getData().get(position).getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole list together with the tapped index; position is captured
                    // as final at bind time.
                    MindPictureActivity.startUp(context,position,mindListBean.getData());
                }
            });

        }

        @Override
        public int getItemCount() {
            // Both adapters count the same list, so grid and drawer show the same number of rows.
            return mindListBean.getData().size();
        }
    }
    /**
     * Drawer adapter listing each entry's name with a 1-based number; a tap opens the same screen
     * as the grid.
     */
    class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder>{
        class ViewHolder extends RecyclerView.ViewHolder{
            private TextView unit;
            private TextView page;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                unit=itemView.findViewById(R.id.unit);
                page=itemView.findViewById(R.id.unit_page);
            }
        }
        private Context context;
        public MenuAdapter(Context  mcontext){
            context=mcontext;
        }
        @NonNull
        @Override
        public MenuAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(context).inflate(R.layout.item_unit,parent,false);
            return new MenuAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MenuAdapter.ViewHolder holder, final int position) {
            holder.unit.setText(mindListBean.getData().get(position).getName());
            // Position 0 shows "1"; the empty-string prefix turns the int into text, since setText
            // with a bare int would be taken as a resource id.
            holder.page.setText(""+(position+1));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same launch as the grid, so choosing a drawer row and the matching grid cell
                    // lead to the same entry.
                    MindPictureActivity.startUp(context,position,mindListBean.getData());
                }
            });

        }

        @Override
        public int getItemCount() {
            return mindListBean.getData().size();
        }
    }
}
