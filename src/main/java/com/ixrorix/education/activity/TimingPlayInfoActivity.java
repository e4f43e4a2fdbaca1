/*
 * Plays a book's per-page mp3 files one after another and highlights the unit being played in a
 * list. onCreate reads the book folder's page numbers and unit list, then loads this book's saved
 * range and mode on a worker thread. Playback then starts on the main thread, and each finished
 * file calls getPath and playMp again, so page and mp act as a cursor shared by these methods and
 * the list's click handler. Mode 0 repeats the range from startPage, while other modes run on
 * through the book. onDestroy sets destroyed so that queued main-thread work stops touching the
 * released player.
 */
package com.ixrorix.education.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.UnitBean;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.database.PlayAlarm;
import com.ixrorix.education.database.PlayAlarmDao;
import com.ixrorix.education.service.PlayService;
import com.ixrorix.education.utils.FileUtils;
import com.ixrorix.math.utils.ScreenUtils;
import com.ixrorix.math.utils.SysBarSetter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TimingPlayInfoActivity extends BaseActivity {

    public static Activity activity;

    private RecyclerView unitList;
    private UnitAdapter adapter;
    private String name;
    private String path;

    private TextView bookName;
    private ImageView img;

    /**
     * A single player is reused for every file; playMp resets it before each new source and
     * onDestroy releases it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Current page folder number under path.
     */
    private int page = 1;
    /**
     * Index of the next mp3 inside the page folder; page 3 with mp 2 points at 3/2.mp3.
     */
    private int mp = 1;
    private PlayAlarmDao playAlarmDao;
    private PlayAlarm playAlarm;
    /**
     * startPage and endPage bound the loop used in mode 0; the saved alarm or a unit tap sets
     * them.
     */
    private int startPage;
    private int endPage;
    private int mode;
    private List<UnitBean> unitBeans = new ArrayList<>();
    private List<Integer> pageList = new ArrayList<>();
    /**
     * Index into unitBeans of the highlighted row; getPath and the tap handler move it, and the
     * adapter reads it when binding.
     */
    private int currentPosition = 0;
    /**
     * Set in onDestroy so that posted runnables return instead of using the released player.
     */
    private boolean destroyed;
    /**
     * Marks that getPath has just jumped from endPage back to startPage without finding a file
     * yet; reaching endPage again while it is set yields null rather than circling the range
     * again. A successful lookup clears it, so a normal pass (pages 5 to 8, jump to 5, file found)
     * keeps looping.
     */
    private boolean loopWrapped;
    LinearLayout layoutInfo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SysBarSetter.setStatusBarColor(this,getResources().getColor(R.color.colorPrimary),Color.WHITE);
        setContentView(R.layout.activity_function);

        name=getIntent().getStringExtra("name");
        path=getIntent().getStringExtra("path");
        // Page numbers present under the book folder; getPath uses the last entry as the wrap
        // point and the first as the restart page.
        pageList=FileUtils.getPage(path);
        this.activity=this;
        // Units with their start pages from DirList.txt; the next unit's page marks where the
        // current one ends, so entries follow page order.
        unitBeans=FileUtils.getDirList(path+ File.separator+"DirList.txt");

        unitList= findViewById(R.id.unitPlayList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        unitList.setLayoutManager(linearLayoutManager);
        unitList.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        adapter=new UnitAdapter(this);
        unitList.setAdapter(adapter);

        layoutInfo=findViewById(R.id.book_info);
        bookName=findViewById(R.id.book_name);
        bookName.setText(name);
        img=findViewById(R.id.book_img);
        // The cover is named after the last path segment, so a path ending in book1 loads
        // book1/book1.jpg inside that folder.
        String picName[]=path.split("/");
        String pic=picName[picName.length-1];
        Glide.with(this).load(path+File.separator+pic+".jpg")
                .apply(new RequestOptions().transforms(new RoundedCorners(ScreenUtils.dp2px(10, this))))
                .into(img);

        playAlarmDao=DatabaseSingleton.Companion.getInstance(this).daoPlayAlarm();


        // The database query runs off the main thread; handler.post applies its result so that
        // field updates and player calls happen on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                playAlarm=playAlarmDao.getDataByName(name);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed){
                            return;
                        }
                        // Playback begins at the saved start page before the highlight is chosen.
                        page=playAlarm.getStartPage();
                        startPage=playAlarm.getStartPage();
                        endPage=playAlarm.getEndPage();
                        mode=playAlarm.getMode();
                        playMp(getPath());

                        // Picks the unit whose start page equals the first page exactly; if none
                        // matches, currentPosition keeps the value getPath left.
                        for (int i=0;i<unitBeans.size();i++){
                            if (unitBeans.get(i).getPage()==page){
                                currentPosition=i;
                                break;
                            }
                        }

                        // An empty message makes the handler callback redraw the list so the new
                        // highlight shows.
                        Message message=new Message();
                        handler.sendMessage(message);
                    }
                });


            }
        }).start();


        // Each finished file triggers the lookup and playback of the next one, which keeps the
        // sequence going.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playMp(getPath());
            }
        });

        Intent intent=new Intent(this,PlayService.class);
        startService(intent);


    }

    /**
     * Resolves the next playable file from page and mp, moving to the next page with mp reset to 1
     * whenever a page folder or mp3 is missing. pageList must not be empty. Past the last listed
     * page it wraps to the first one. In mode 0, reaching endPage jumps back to startPage, so
     * endPage itself is not played. For example, startPage 5 and endPage 9 loops pages 5 to 8. In
     * other modes, the highlight moves to the next unit once page reaches its start page.
     * Returns null in mode 0 when the loop holds no playable file.
     */
    private String getPath(){
        File file=new File(path+File.separator+page);
        // The wrap check runs first, so a page past the end becomes the first listed page before
        // the mode rules see it, and the highlight returns to the first unit.
        if (page>pageList.get(pageList.size()-1)){
            page=pageList.get(0);
            mp=1;
            currentPosition=0;
            adapter.notifyDataSetChanged();
        }
        if (mode==0){
            if (page==endPage){
                if (loopWrapped){
                    loopWrapped=false;
                    return null;
                }
                loopWrapped=true;
                page=startPage;
                mp=1;
            }
        }else {
            // The highlight moves forward one unit only when page lands exactly on the next unit's
            // start page; with units at pages 1 and 5, it moves to the second row when page
            // reaches 5.
            if (currentPosition<unitBeans.size()-1){
                if (page==unitBeans.get(currentPosition+1).getPage()){
                    currentPosition++;
                    adapter.notifyDataSetChanged();
                }
            }
        }
        // A missing page folder moves on to the next page and recurses, so the wrap and mode
        // checks run again on each step.
        if (!new File(path+File.separator+page).isDirectory()){
            page++;
            mp=1;
            return getPath();
        }
        File mpfile=new File(path+File.separator+page+File.separator+mp+".mp3");
        // A missing mp3 means the page is done; after 3/1.mp3 and 3/2.mp3 play, 3/3.mp3 is absent
        // and the lookup moves to 4/1.mp3.
        if (!mpfile.isFile()){
            page++;
            mp=1;
            return getPath();
        }
        loopWrapped=false;
        return mpfile.getAbsolutePath();
    }

    /**
     * Created while the activity is constructed, so it runs on the main thread; any message simply
     * redraws the whole list.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            adapter.notifyDataSetChanged();
            return false;
        }
    });

    /**
     * Plays one file and advances mp so that the next getPath call looks for the following mp3 in
     * the same page. A null path, which getPath returns when a mode 0 range holds nothing, leaves
     * the player untouched.
     */
    private void playMp(String path){
        if (path==null){
            return;
        }
        mp++;

        // A playing player is stopped and then reset, returning it to the idle state that
        // setDataSource needs.
        if (mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        try {
            mediaPlayer.reset();

            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();

                }
            });
        }catch (IOException e){
            // mp has already moved past the file that failed, so the posted retry asks getPath for
            // the next one; posting defers the retry to a later main-thread turn, and the
            // destroyed check skips it after teardown.
            e.printStackTrace();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed){
                        playMp(getPath());
                    }
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before release so that runnables already queued on the handler skip playback.
        destroyed=true;
        if (mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
        mediaPlayer.release();
    }

    /**
     * 展示章节列表
     */
    class UnitAdapter extends RecyclerView.Adapter<UnitAdapter.ViewHolder>{

        private Context context;

        public UnitAdapter(Context mcontext){
            context=mcontext;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            TextView title;
            CheckBox checkBox;
            RelativeLayout layout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                title=itemView.findViewById(R.id.title_unit_select);
                checkBox=itemView.findViewById(R.id.check_unit_select);
                layout=itemView.findViewById(R.id.layout_unit_item);

            }
        }


        @NonNull
        @Override
        public UnitAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new UnitAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_unit_select,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull UnitAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            UnitBean unitBean=unitBeans.get(position);
            // Only the row at currentPosition is checked and tinted; every other row resets both,
            // because holders get bound repeatedly.
            if (currentPosition==position){
                holder.checkBox.setChecked(true);
                holder.layout.setBackgroundColor(Color.parseColor("#33F2A332"));
            }else {

                holder.checkBox.setChecked(false);
                holder.layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            holder.title.setText(unitBean.getUnit());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap makes this unit the range: page and startPage become its start page,
                    // and endPage becomes the next unit's start page, or the last listed page for
                    // the last unit. With units at pages 1, 5 and 12, tapping the second gives 5
                    // to 12, which mode 0 plays as pages 5 to 11. mode itself is left as it was.
                    currentPosition=position;
                    mp=1;
                    page=unitBeans.get(position).getPage();
                    startPage=page;
                    if (position!=unitBeans.size()-1){
                        endPage=unitBeans.get(position+1).getPage();
                    }else {
                        endPage=pageList.get(pageList.size()-1);
                    }
                    playMp(getPath());
                    // Redraws all rows so the highlight moves to the tapped unit.
                    notifyDataSetChanged();
                }
            });

        }



        @Override
        public int getItemCount() {
            return unitBeans.size();
        }

        /**
         * Returning the position gives each row its own view type, so a holder is reused only for
         * the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
}
