/*
 * Builds the kid-interest screen from three parts: a top ViewPager carousel with a dot indicator,
 * a ViewPager2 of four arts function entries with its own indicator, and a vertical list filled
 * from a network discovery feed. onCreateView fills mArtsInfos before initView hands that list to
 * FunctionPageAdapter, so the two calls must stay in that order. getData runs from initView and
 * again on every onResume. Each successful response rebuilds the OlympiadAdapter rows as a header
 * image, the fetched entries, a second header image, then one locally built entry. The adapter is
 * created lazily on the first response and kept in a field, so a recreated view reuses it.
 */
package com.ixrorix.education.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.ArticleActivity;
import com.ixrorix.education.activity.ArticleMainActivity;
import com.ixrorix.education.adapter.FunctionPageAdapter;
import com.ixrorix.education.adapter.TopRecomAdapter;
import com.ixrorix.education.bean.DiscoverBean;
import com.ixrorix.education.bean.ItemInfo;
import com.ixrorix.education.databinding.KidEduInterestFrameBinding;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

//入口：孩子兴趣
public class KidInterestFragment extends Fragment {
    /**
     * Marker URL given to the locally built entry; the click handler compares against it to open
     * ArticleMainActivity instead of passing the URL to ArticleActivity.
     */
    private static final String FUNC_KID_EDU = "func_kid_edu";
    private KidEduInterestFrameBinding binding;
    /**
     * Filled by addKidFunction, which clears it first, so recreating the view does not stack a
     * second set of four entries.
     */
    private final ArrayList<ItemInfo> mArtsInfos = new ArrayList<>();
    /**
     * Null until the first successful response; as a fragment field it outlives the view binding.
     */
    private OlympiadAdapter olympiadAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // addKidFunction must run before initView because initView builds the ViewPager2 adapter
        // from mArtsInfos.
        binding = KidEduInterestFrameBinding.inflate(inflater, container, false);
        addKidFunction();
        initView();
        return binding.getRoot();
    }
    private void initView() {
        TopRecomAdapter adapter=new TopRecomAdapter();
        binding.homeTopRecom.setAdapter(adapter);
        // The 28dp gap between carousel pages is converted to pixels for the current screen
        // density.
        binding.homeTopRecom.setPageMargin(ScreenUtils.dp2px(28f,requireContext()));
        binding.homeTopRecom.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Marks only the dot whose index equals the selected page; the loop below adds one
                // dot per adapter page, so the indices line up.
                for (int i = 0; i < binding.topRecomIndicator.getChildCount(); i++) {
                    binding.topRecomIndicator.getChildAt(i).setSelected(position == i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // One indicator dot per carousel page, taken from the adapter's page count.
        for (int i = 0; i < adapter.getCount(); i++) {
            binding.topRecomIndicator.addView(LayoutInflater.from(getContext()).inflate(R.layout.top_image_indicator, binding.topRecomIndicator,false));
        }
        // Starts on the second page; the listener and dots already exist, so a selection callback
        // can find a dot at index 1.
        binding.homeTopRecom.setCurrentItem(1);
        binding.artsVp.setAdapter(new FunctionPageAdapter(mArtsInfos,getActivity()));
        // The indicator is sized from this adapter's item count; with the four arts entries it is
        // shown with four dots.
        RecyclerView.Adapter<?> recyclerAdapter=binding.artsVp.getAdapter();
        updatePageIndicator(recyclerAdapter,binding.artsVp,binding.artsVpIndicator);
        // The request is asynchronous, so the layout manager below is set before any response can
        // bind rows.
        getData();
        binding.articlelist.setLayoutManager(new LinearLayoutManager(getContext()));
        // On a recreated view, the adapter from an earlier response is attached at once so the
        // list shows old rows until the new fetch finishes.
        if(olympiadAdapter!=null){
            binding.articlelist.setAdapter(olympiadAdapter);
        }
    }
    private void getData(){
        // A new Retrofit instance is built on every call, using the app's JSON client; the service
        // call below returns a plain Call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.1:8003/")
                .client(Api.newJsonClient(requireContext()))
                .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(
                        RxJava3CallAdapterFactory.create())
                .build();
        BookInterface service = retrofit.create(BookInterface.class);
        Call<DiscoverBean> call = service.getDiscoverPush("v1/xingqu-discovery");
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so views can be touched here.
        call.enqueue(new Callback<DiscoverBean>() {
            @Override
            public void onResponse(Call<DiscoverBean> call, Response<DiscoverBean> response) {
                // The body is null for unsuccessful HTTP responses, which falls through to the
                // else branch below.
                DiscoverBean discoverBean = response.body();
                // First response after a fresh fragment: the adapter is created here and attached
                // because initView found none.
                if(olympiadAdapter==null){
                    // 设置孩子兴趣的adapter
                    olympiadAdapter = new OlympiadAdapter();
                    binding.articlelist.setAdapter(olympiadAdapter);
                }
                    // 设置孩子兴趣title数据
                    if(discoverBean!=null && discoverBean.getData()!=null){
                        // Clearing first keeps repeated fetches from stacking rows. With three
                        // fetched entries the list becomes six rows: header icon, three entries,
                        // the second header, and the kid-education entry.
                        olympiadAdapter.clearData();
                        olympiadAdapter.addData(R.drawable.discover_icon);
                        olympiadAdapter.addData(discoverBean.getData());
                        olympiadAdapter.addData(R.drawable.kid_edu_recom);

                        // Local entry with an empty brief and a drawable preview; binding falls
                        // back to this local drawable when getPreview is null or empty.
                        DiscoverBean.DataEntity kidEdu = new DiscoverBean.DataEntity();
                        kidEdu.setTitle("育儿教育");
                        kidEdu.setBrief("");
                        kidEdu.setLocalPreview(R.drawable.kid_edu_preview);
                        kidEdu.setUrl(FUNC_KID_EDU);
                        olympiadAdapter. addData(kidEdu);

                        olympiadAdapter.notifyDataSetChanged();
                } else {
                    olympiadAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<DiscoverBean> call, Throwable t) {
                // A failure is only logged, so the list keeps whatever it showed before.
                t.printStackTrace();
            }
        });
    }
    @Override
    public void onResume() {
        // Refetches on each resume. On the first show onCreateView has already fetched once, so
        // two requests go out and the later response rebuilds the list again.
        super.onResume();
        // 更新孩子兴趣信息
        getData();

    }
    /**
     * Keeps drawable resource ids (header rows) and DataEntity objects (content rows) in one
     * Object list; getItemViewType derives the row type from each element's class.
     */
    private static class OlympiadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final ArrayList<Object> mData = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 is every non-DataEntity element, which here is always an Integer drawable id.
            if (viewType ==0) {
                return new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kid_interest_rcv_title, parent, false));
            }
            return new ContentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cardview_matholympiad, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Object data = mData.get(position);
            // Dispatches on the holder class. The Integer cast holds because only drawable ids are
            // added besides entities.
            if (holder instanceof TitleHolder) {
                ((TitleHolder) holder).ivTitle.setImageResource((Integer) data);
            } else if (holder instanceof ContentHolder) {
                DiscoverBean.DataEntity dataEntity = (DiscoverBean.DataEntity) data;

                ContentHolder contentHolder = (ContentHolder) holder;
                contentHolder.title.setText(dataEntity.getTitle());
                contentHolder.link.setText(dataEntity.getBrief());
                // The listener is replaced on each bind and captures the entity for this position,
                // so recycled views open the right article.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent;
                    if(dataEntity.getUrl().equals(FUNC_KID_EDU)){
                         intent = new Intent(v.getContext(), ArticleMainActivity.class);
                    }else {
                         intent = new Intent(v.getContext(), ArticleActivity.class);
                        intent.putExtra("article", dataEntity.getUrl());
                    }
                    v.getContext().startActivity(intent);
                });

                RequestManager rm = Glide.with(contentHolder.pic.getContext());
                RequestBuilder<Drawable> rb;
                // A non-empty remote preview URL wins; otherwise Glide loads the local drawable
                // resource id.
                if(dataEntity.getPreview()!=null && dataEntity.getPreview().length()>0){
                    rb = rm.load(dataEntity.getPreview());
                }else{
                    rb = rm.load(dataEntity.getLocalPreview());
                }
                rb.into(contentHolder.pic);
            }
        }
        /**
         * For a List argument Java picks this overload as the more specific one, so entries are
         * added one by one instead of as a single list element.
         */
        public <T> void addData(List<T> data) {
            mData.addAll(data);
        }

        public <T> void addData(T data) {
            mData.add(data);
        }

        private void clearData() {
            mData.clear();
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returns 1 for entity rows and 0 for everything else, matching the branch in
            // onCreateViewHolder.
            Object data = mData.get(position);
            if (data instanceof DiscoverBean.DataEntity) {
                return 1;
            } else {
                return 0;
            }
        }

        private static class TitleHolder extends RecyclerView.ViewHolder {
            ImageView ivTitle;
            public TitleHolder(@NonNull View itemView) {
                super(itemView);
                ivTitle = itemView.findViewById(R.id.ivTitle);
            }
        }

        private static class ContentHolder extends RecyclerView.ViewHolder {
            TextView title,link;
            ImageView pic,icon;

            public ContentHolder(@NonNull View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.name_text);
                pic = itemView.findViewById(R.id.preview_img);
                link = itemView.findViewById(R.id.link_text);
                icon = itemView.findViewById(R.id.app_icon);
            }
        }
    }
    /**
     * Each entry holds a function key, an icon drawable and a localized label; the order here is
     * the order the pages show.
     */
    private void addKidFunction() {
        mArtsInfos.clear();
        mArtsInfos.add(new ItemInfo("function_calligraphy", ContextCompat.getDrawable(requireContext(),R.drawable.ic_function_calligraphy), getString(R.string.calligraphy)));
        mArtsInfos.add(new ItemInfo("function_stick_figure",ContextCompat.getDrawable(requireContext(),R.drawable.ic_function_paint), getString(R.string.stick_figure)));
        mArtsInfos.add(new ItemInfo("function_sketch", ContextCompat.getDrawable(requireContext(),R.drawable.ic_function_sketch), getString(R.string.sketch)));
        mArtsInfos.add(new ItemInfo("function_origami", ContextCompat.getDrawable(requireContext(),R.drawable.ic_function_origami), getString(R.string.origami)));
    }

    /**
     * Rebuilds the dots from scratch. More than one item shows one dot per item and a callback
     * that marks the selected dot; one item or none hides the indicator.
     */
    private void updatePageIndicator(RecyclerView.Adapter<?> adapter, ViewPager2 viewPager, LinearLayout linearLayout) {
        linearLayout.removeAllViews();
        if (adapter != null) {
            if (adapter.getItemCount() > 1) {
                linearLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    linearLayout.addView(LayoutInflater.from(getContext()).inflate(R.layout.function_vp_indicator, linearLayout,false));
                }
                viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);
                        for (int i = 0; i < linearLayout.getChildCount(); i++) {
                            linearLayout.getChildAt(i).setSelected(position == i);
                        }
                    }
                });
            } else {
                linearLayout.setVisibility(View.GONE);
            }
            // Refreshes the pager only when an adapter exists; a null adapter leaves the indicator
            // empty and unchanged.
            adapter.notifyDataSetChanged();
        }
    }

}
