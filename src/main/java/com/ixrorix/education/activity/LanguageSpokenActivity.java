/*
 * Runs spoken-language practice for one book. It scans a local folder for numeric page subfolders,
 * fetches the current page's sentences from a server and shows each sentence as a PronuncFragment
 * card in a ViewPager, next to a horizontal strip of sentence ids that mirrors the card selection.
 * A bottom panel lists page pictures; tapping one reads the page number from the picture's folder
 * and fetches that page. currentPosition is shared by the pager listener, the strip adapter and
 * the fetch callback, so the highlighted strip item follows the visible card.
 */
package com.ixrorix.education.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixrorix.education.R;
import com.ixrorix.education.adapter.PageAdapter;
import com.ixrorix.education.bean.PronunTestBean;
import com.ixrorix.education.fragment.PronuncFragment;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.utils.HorizontalItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LanguageSpokenActivity extends BaseActivity {
    /**
     * Last non-empty response; SentenceAdapter reads its data list on every bind, so it must be
     * set before that adapter is created.
     */
    PronunTestBean pronunTestBean;
    private ViewPager showCard;
    private RecyclerView sentenceList;
    private TextView menu;
    private TextView title;
    private ImageView back;
    private LinearLayout pageBottom;
    private RecyclerView pageView;
    private PageAdapter pageAdapter;
    /**
     * Absolute paths of page pictures; this same list object is given to PageAdapter, so it is
     * filled in place and never replaced.
     */
    private ArrayList<String> imgUrl = new ArrayList<>();
    /**
     * Numeric page folder names found under path, sorted ascending by setDate.
     */
    private List<Integer> pageList = new ArrayList<>();
    private String book_id;
    private String path;
    /**
     * Page number sent with each request; it starts at the lowest page and changes when a picture
     * is tapped.
     */
    private int currentPage = 0;
    PronunFragmentAdapter adapter;
    SentenceAdapter sentenceAdapter;
    /**
     * Index of the visible card, used by SentenceAdapter to choose the highlighted item.
     */
    private int currentPosition = 0;
    /**
     * Full height of the bottom panel, measured on its first close and reused as the target height
     * when it opens.
     */
    int origHeight;
    public static boolean ISOPEN = true;


    /**
     * Folder for recorded audio, created here and again after a permission reply; onDestroy
     * deletes testAudio.mp3 inside it.
     */
    private File files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        setContentView(R.layout.activity_language_spoken);
        // Both extras are required; a null path makes new File throw in setDate.
        book_id = getIntent().getStringExtra("book");
        path = getIntent().getStringExtra("path");
        // setDate runs before getView, but its network reply and picture scan reach the main
        // thread only after onCreate returns, by which time the views and pageAdapter exist.
        setDate();
        getView();
        // Asks for the microphone with request code 1 only when it is not yet granted; the answer
        // is only logged.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);//自定义的code
        }

        files = new File(getFilesDir().getPath() + "/res/");
        if (!files.exists()) {
            files.mkdirs();
        }
    }

    @Override
    protected int setStatusBarColor() {
        return Color.parseColor("#3C9BFC");
    }

    private void getView() {
        title = findViewById(R.id.title);
        title.setText("口语测评");
        showCard = findViewById(R.id.showCard);
        sentenceList = findViewById(R.id.sentenceList);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sentenceList.setLayoutManager(manager);

        showCard.setPageTransformer(false, null);
        showCard.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The shared index is updated, the strip scrolls to the same index, and the strip
                // is redrawn so its highlight moves.
                currentPosition = position;
                sentenceList.smoothScrollToPosition(position);
                sentenceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        menu = findViewById(R.id.menu);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the panel: a visible panel closes; otherwise, including the INVISIBLE
                // state left after a close, it opens.
                if (pageBottom.getVisibility() == View.VISIBLE){
                    animateClose(pageBottom);
                }else {
                    animateOpen(pageBottom);
                }
            }
        });
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pageBottom = findViewById(R.id.layout_page_bottom);
        // White background rounded at the top corners only.
        pageBottom.setBackgroundDrawable(getBottomBackground());
        pageView = findViewById(R.id.page_jump);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pageView.setLayoutManager(layoutManager);
        pageAdapter = new PageAdapter(this, imgUrl);
        pageView.setAdapter(pageAdapter);
        pageAdapter.setOnItemClickListener(new PageAdapter.clicklistener() {
            @Override
            public void onItemClick(int position) {
                // The picker is redrawn, then the page changes; for example, tapping
                // path/12/pic.jpg sets currentPage to 12 and fetches page 12.
                pageAdapter.notifyDataSetChanged();
                // The picker lists only pages with a picture, so the page is the folder of the
                // tapped picture, and the chosen page is then fetched.
                currentPage = Integer.parseInt(new File(imgUrl.get(position)).getParentFile().getName());
                getData();
            }
        });
    }

    /**
     * Loads sentences for book_id and currentPage. An empty list, an error status or an unreadable
     * body leaves the current cards, title and strip unchanged.
     */
    private void getData() {
        // Builds a new Retrofit client on each fetch with Gson conversion; the request is a plain
        // enqueued Call, whose callbacks run on the main thread.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.1:8003/")
                .client(Api.newJsonClient(getApplicationContext()))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        BookInterface bookInterface = retrofit.create(BookInterface.class);
        // Requests the sentences for this book and page.
        Call<PronunTestBean> call = bookInterface.getEnglishSentence("v1/kouyuceshi",book_id, currentPage);
        call.enqueue(new Callback<PronunTestBean>() {
            @Override
            public void onResponse(Call<PronunTestBean> call, Response<PronunTestBean> response) {
                PronunTestBean body = response.body();
                if (body != null && body.getData() != null && body.getData().size() > 0) {
                    pronunTestBean = body;
                    // One card fragment per sentence, each also given the total sentence count.
                    List<PronuncFragment> fragmentList = new ArrayList<>();
                    for (int i = 0;i < pronunTestBean.getData().size();i++){
                        fragmentList.add(PronuncFragment.newInstance(pronunTestBean.getData().get(i),pronunTestBean.getData().size()));
                    }

                    // The first load creates the pager adapter; later loads swap in the new list
                    // and jump to the first card without animation.
                    if (adapter == null){
                        adapter = new PronunFragmentAdapter(getSupportFragmentManager(),fragmentList);
                        showCard.setAdapter(adapter);
                    }else {
                        adapter.setFragmentList(fragmentList);
                        showCard.setCurrentItem(0,false);
                    }
                    // The screen title becomes the unit title of the first sentence.
                    title.setText(pronunTestBean.getData().get(0).getUnit_title());

                    // The strip adapter and its spacing decoration are created once, so the
                    // spacing does not stack; later loads only redraw, because the adapter rereads
                    // pronunTestBean.
                    if (sentenceAdapter == null){
                        sentenceAdapter = new SentenceAdapter(LanguageSpokenActivity.this);
                        sentenceList.setAdapter(sentenceAdapter);
                        sentenceList.addItemDecoration(new HorizontalItemDecoration(20, 16, 20,LanguageSpokenActivity.this));
                    }else {
                        sentenceAdapter.notifyDataSetChanged();
                    }

                    // Resets the highlight to the first item to match the pager's jump to card 0.
                    currentPosition = 0;

                }
            }

            @Override
            public void onFailure(Call<PronunTestBean> call, Throwable t) {
                // Failures are only logged; String.valueOf turns a null message into "null".
                Log.i("request_failure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Reads the page folders under path, picks the lowest page, starts the picture scan and
     * fetches that page. A missing or unreadable folder returns early, and then no request is
     * made.
     */
    private void setDate() {
        // Matches names made only of digits; for example, "3" and "12" are kept, while "pic.jpg"
        // is skipped.
        Pattern pattern = Pattern.compile("[0-9]*");
        File file = new File(path);
        File[] files = file.listFiles();
        if (files == null) return;
        for (int i = 0; i < files.length; i++) {
            if (pattern.matcher(files[i].getName()).matches()) {
                pageList.add(Integer.parseInt(files[i].getName()));
            }
        }
        // Numeric ascending order, so 12 comes after 3, unlike string order.
        Collections.sort(pageList, new Comparator<Integer>() {
            @Override
            public int compare(Integer lhs, Integer rhs) {
                if (lhs > rhs) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
        // path must hold at least one numeric entry, or get(0) throws: the lowest page comes first.
        currentPage = pageList.get(0);
        // Collects path/<page>/pic.jpg off the main thread in sorted page order, only for pages
        // that have that file, then fills imgUrl on the main thread and redraws the picker.
        // PageAdapter holds this same list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<String> urls = new ArrayList<>();
                for (int i = 0; i < pageList.size(); i++) {
                    // For example, page 3 gives path/3/pic.jpg; pages without that file are left
                    // out of the picker.
                    String url = path + File.separator + pageList.get(i) + File.separator + "pic.jpg";
                    if (new File(url).isFile()) {
                        urls.add(url);
                    }
                }
                // The results are copied on the main thread because PageAdapter reads imgUrl
                // there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        imgUrl.addAll(urls);
                        pageAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
        getData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are logged only for request code 1; the audio folder is re-created after any
        // permission reply.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                Log.i("申请的权限为：" + permissions[i], "申请结果：" + grantResults[i]);
            }
        }
        files = new File(getFilesDir().getPath() + "/res/");
        if (!files.exists()) {
            files.mkdirs();
        }
    }

    private GradientDrawable getBottomBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#FFFFFF"));
        // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners round by 30px.
        background.setCornerRadii(new float[]{30f, 30f, 30f, 30f, 0, 0, 0, 0});
        return background;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the recording left in the audio folder, if it exists.
        File file = new File(files, "testAudio.mp3");
        if (file.isFile()) {
            file.delete();
        }
    }

    private void animateOpen(LinearLayout view) {
        // The panel is made visible and its height grows from 0 to origHeight.
        view.setVisibility(View.VISIBLE);
        ValueAnimator animator = createDropAnimator(view, 0, origHeight);
        animator.start();
    }

    private void animateClose(LinearLayout view) {
        // The real height is measured on the first close only, so later opens can restore it.
        if (origHeight == 0) {
            origHeight = view.getHeight();
        }
        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        // The panel becomes INVISIBLE only after the shrink finishes, which the menu toggle then
        // treats as closed.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }

    /**
     * Animates the view's layout height from start to end over 200 ms, reapplying the layout
     * params on each frame so the parent lays it out again.
     */
    private ValueAnimator createDropAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }

    /**
     * Hosts the card fragments; getItemPosition returning POSITION_NONE makes notifyDataSetChanged
     * drop and rebuild every page, which setFragmentList needs when it swaps lists.
     */
    class PronunFragmentAdapter extends FragmentPagerAdapter{

        private List<PronuncFragment> fragmentList;
        private FragmentManager fm;
        private PronuncFragment pronuncFragment;

        public PronunFragmentAdapter(FragmentManager fm,List<PronuncFragment> fragments){
            super(fm);
            this.fm = fm;
            this.fragmentList = fragments;
        }

        /**
         * The old fragments are removed and the removal runs at once, so FragmentPagerAdapter does
         * not find them by position and reuse them instead of calling getItem for the new list.
         */
        private void setFragmentList(List<PronuncFragment> list){
            if (fragmentList != null) {
                FragmentTransaction ft = fm.beginTransaction();
                for (Fragment f : fragmentList) {
                    ft.remove(f);
                }
                ft.commit();
                fm.executePendingTransactions();
            }
            fragmentList = list;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * Each time a page becomes primary, its fragment is marked visible and given a stop
         * listener that closes the bottom panel.
         */
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            pronuncFragment = fragmentList.get(position);
            pronuncFragment.setUserVisibleHint(true);
            pronuncFragment.setOnStopListener(new PronuncFragment.onStopListener() {
                @Override
                public void onStop() {
                    animateClose(pageBottom);
                }
            });
        }
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * One round label per sentence showing its id, gold with white text when its index equals
     * currentPosition; tapping a label moves the pager to that card.
     */
    class SentenceAdapter extends RecyclerView.Adapter<SentenceAdapter.ViewHolder>{

        private Context context;

        public SentenceAdapter(Context mcontext) {
            context = mcontext;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_sentence_position_list,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Reads the current response on every bind, so a redraw after a new load shows the new
            // sentences.
            PronunTestBean.DataEntity bean = pronunTestBean.getData().get(position);
            holder.page.setText(bean.getId()+"");
            if (currentPosition == position){
                holder.page.setBackgroundDrawable(getRadiusBackground());
                holder.page.setTextColor(Color.parseColor("#FFFFFF"));
            }else {
                holder.page.setBackgroundDrawable(getNormalBackground());
                holder.page.setTextColor(Color.parseColor("#333333"));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the card changes, setCurrentItem also fires onPageSelected, which sets
                    // the same index and scrolls the strip.
                    showCard.setCurrentItem(position);
                    currentPosition = position;
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return pronunTestBean.getData().size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            TextView page;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                page = itemView.findViewById(R.id.page);
            }
        }

        private GradientDrawable getNormalBackground(){
            GradientDrawable background = new GradientDrawable();
            background.setColor(context.getResources().getColor(R.color.colorWhite));
            background.setCornerRadius(50f);
            return background;
        }

        private GradientDrawable getRadiusBackground(){
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FFD700"));
            background.setCornerRadius(50f);
            return background;
        }

        /**
         * Returning the position as the view type gives each position its own type, so holders are
         * never shared between positions.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Opens the screen with the book id and the local folder that setDate scans for page
     * subfolders.
     */
    public static void startUp(Context context,String book,String path){
        Intent intent = new Intent(context, LanguageSpokenActivity.class);
        intent.putExtra("book", book);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }
}
