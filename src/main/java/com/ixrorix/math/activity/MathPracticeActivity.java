/*
 * Practice screen: reads a serialized detail bean from the "practice" extra, keeps only the
 * entries whose type is 1, and shows each one as a page in a ViewPager. A handler-driven count-up
 * timer shows elapsed time as mm:ss. On submit, the current page's typed answers are compared with
 * that page's stored results. The pager adapter tracks the visible fragment and wires its text
 * listener so the fragment can replace the answer list. Changing page resets the answers to blanks
 * and clears the fragment. initData must run before initView, because initView reads the first
 * filtered entry.
 */
package com.ixrorix.math.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.BaseActivity;
import com.ixrorix.math.data.MathOlympiadDetailBean;
import com.ixrorix.math.fragment.PracticeFragment;

import java.util.ArrayList;
import java.util.List;

public class MathPracticeActivity extends BaseActivity{
    MathOlympiadDetailBean dataEntity;
    TextView title;
    ViewPager viewPager;
    TextView num,time;
    Button commit;
    PracticeFragmentAdapter adapter;
    List<MathOlympiadDetailBean.DataEntity>entities=new ArrayList<>();
    List<String>results;
    /**
     * Redraws the timer text from the counters, padding each part to two digits; for example
     * minute 3 and second 7 become "03:07".
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            timeMinutes=String.valueOf(timeMinute);
            timeSeconds=String.valueOf(timeSecond);
            if(timeSecond<10){
                timeSeconds="0"+timeSecond;
            }
            if(timeMinute<10){
                timeMinutes="0"+timeMinute;
            }
            time.setText(timeMinutes+":"+timeSeconds);
            return false;
        }
    });
    String timeMinutes="00";
    String timeSeconds="00";
    int timeMinute=0;
    int timeSecond=0;
    Runnable timeRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_math_practice);
        initData();
        initView();
    }

    private void initData() {
        dataEntity = (MathOlympiadDetailBean) getIntent().getSerializableExtra("practice");
        for (int i=0;i<dataEntity.getData().size();i++){
            if(dataEntity.getData().get(i).getType()==1){
                entities.add(dataEntity.getData().get(i));
            }
        }
        // Each tick adds a second, rolls 60 seconds into the next minute (0:59 becomes 1:00),
        // sends a message so the callback redraws, then reposts itself one second later; the post
        // below starts this chain and onDestroy stops it.
        timeRun=new Runnable() {
            @Override
            public void run() {
                timeSecond++;
                if(timeSecond==60){
                    timeSecond=0;
                    timeMinute++;
                }
                handler.sendMessage(new Message());
                handler.postDelayed(timeRun,1000);
            }
        };
        handler.postDelayed(timeRun,1000);
    }

    /**
     * Entries the user has typed for the current page, index-aligned with results; the fragment
     * listener replaces it, and a page change resets it to blanks.
     */
    List<String>answer=new ArrayList<>();
    private void initView() {
        title=findViewById(R.id.title);
        title.setText(getIntent().getStringExtra("name"));
        num=findViewById(R.id.practice_num);
        // The counter starts at "1/N", where N is the number of type-1 entries kept by initData.
        num.setText("1"+"/"+entities.size());
        time=findViewById(R.id.practice_time);
        time.setText(timeMinutes+":"+timeSeconds);
        viewPager=findViewById(R.id.practice_window);
        commit=findViewById(R.id.practice_submit);
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any index where the expected result differs from the typed answer marks the
                // submission wrong, and the verdict goes to the fragment that is currently
                // primary.
                boolean isRight=true;
                for(int i=0;i<results.size();i++){
                   if(!results.get(i).equals(answer.get(i))){
                       isRight=false;
                   }
                }
                if(isRight){
                    adapter.practiceFragment.showCheck(true);
                }else{
                    adapter.practiceFragment.showCheck(false);
                }
            }
        });
        adapter=new PracticeFragmentAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setPageTransformer(false,null);
        // Seeds results and blank answers for the first page, because onPageSelected does not fire
        // for the page shown initially.
        results = entities.get(0).getResult();
        for (int i=0;i<results.size();i++){
            answer.add(i,"");
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The counter shows the entry's rank within its type rather than position + 1.
                num.setText(entities.get(position).getRank_in_type()+"/"+entities.size());
                results=entities.get(position).getResult();
                // A fresh list discards the previous page's answers before the fragment is
                // cleared.
                answer=new ArrayList<>();
                for(int i=0 ;i<results.size();i++){
                    answer.add(i,"");
                }
                adapter.practiceFragment.setClean();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the runnable stops reposting itself once the activity is
        // gone.
        handler.removeCallbacks(timeRun);
    }

    /**
     * Creates one PracticeFragment per kept entry and remembers the fragment the pager marks as
     * primary, so submit and page changes act on the visible page.
     */
    class PracticeFragmentAdapter extends FragmentPagerAdapter {
        private PracticeFragment practiceFragment;
        public PracticeFragmentAdapter( FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return PracticeFragment.newInstance(entities.get(position));
        }

        @Override
        public int getCount() {
            return entities.size();
        }
        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
             // The pager passes its current page here, so practiceFragment follows the visible
             // page; its listener replaces the activity's answer list with the fragment's text
             // list.
             practiceFragment=(PracticeFragment) object;
             practiceFragment.setOnTextChange(new PracticeFragment.OnTextChangeListener() {
                 @Override
                 public void onChange(List<String> text) {
                        answer=text;
                 }
             });
            super.setPrimaryItem(container, position, object);
        }
    }
}
