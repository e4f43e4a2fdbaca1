/*
 * Loads a word or character book from a text file under the given path into unit and entry lists,
 * shows them in a list, and plays each entry's mp3 from the same folder. With function 0 it
 * dictates: a unit's entries play in file or random order, with a pause from preferences between
 * them. With any other function a tap plays one word, and a unit plays through in file order with
 * a two second gap. Playback is chained: the MediaPlayer completion callback, or skipWord when an
 * audio file is missing, starts a myThread that sleeps and then plays the next entry. The
 * startListen flag and the identity of the current myThread are shared by the UI thread and these
 * workers, and clearing either ends the chain.
 */
package com.ixrorix.education.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.xujiaji.happybubble.BubbleDialog;
import com.ixrorix.education.R;
import com.ixrorix.education.adapter.WordsUnitListAdapter;
import com.ixrorix.education.bean.WordsBean;
import com.ixrorix.education.utils.SharedPreferencesUtils;
import com.ixrorix.education.view.ListenAndWriteDialog;
import com.ixrorix.education.view.WordsSettingBubble;
import com.ixrorix.math.utils.VerticalItemDecoration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WordsActivity extends BaseActivity implements View.OnClickListener{
    private String path;
    private String subject;
    private ImageView back;
    private ImageView setting;
    private String id;
    private TextView title, exercises;
    private RecyclerView wordsList;
    /**
     * Every parsed line, unit headers included, in file order; each bean's order is its index here
     * plus one.
     */
    private List<WordsBean> wordsBeanList = new ArrayList<>();
    /**
     * Only the unit header beans, in file order; they mark where each unit's range starts in
     * wordsBeanList.
     */
    private List<WordsBean> unitsBeanList = new ArrayList<>();
    private WordsUnitListAdapter unitListAdapter;
    FrameLayout playWordsLayout;
    private TextView playWords_unit;
    private TextView play_Words_stop;
    /**
     * True while a unit is playing through; workers and posted skip tasks check it before playing
     * the next entry, so setting it false ends the chain.
     */
    boolean startListen = false;
    WordsSettingBubble settingBubble;
    /**
     * Pause before the next entry, passed to Thread.sleep and so taken as milliseconds; onlisten
     * and onCrease multiply the stored seconds by 1000.
     */
    int duration = 6;
    Random random = new Random();
    boolean isRandom = false;
    boolean noShowInform = true;
    MediaPlayer mediaPlayer;
    /**
     * Also works as a token: only the thread stored here may continue the chain, so nulling or
     * replacing it silences an older worker.
     */
    myThread myThread;//开启一个子线程去听写
    private int function = 0;
    String words = "";
    /**
     * Entries of the unit being played; in random order each played entry is removed, so an empty
     * list means the unit is done.
     */
    List<WordsBean> listenList = new ArrayList<>();
    /**
     * Index of the next entry in file order; in random order it only holds the first pick plus
     * one.
     */
    int nowplay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words);

        // The extras are read before getData, which needs path and subject to pick and locate the
        // text file.
        path = getIntent().getStringExtra("path");
        subject = getIntent().getStringExtra("subject");
        function = getIntent().getIntExtra("function",0);
        id = getIntent().getStringExtra("id");

        getData();

        title = findViewById(R.id.title);
        setting = findViewById(R.id.ivRight);
        exercises = findViewById(R.id.exercisesEntry);
        exercises.setOnClickListener(this);
        if(function==0){
            title.setText("听写");
            setting.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.ic_menu_setting).into(setting);
        }else {
            title.setText("记单词");
            exercises.setVisibility(View.VISIBLE);
        }

        wordsList = findViewById(R.id.wordslist);

        setting.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);

        playWordsLayout = findViewById(R.id.layout_playwordslist);
        playWords_unit = findViewById(R.id.listenwrite_unit_text);
        play_Words_stop = findViewById(R.id.stop_playwordlist);
        play_Words_stop.setOnClickListener(this);

        // The bubble gets the value getData loaded, before any scaling to milliseconds.
        settingBubble = new WordsSettingBubble(this,duration);
        settingBubble.setOnWordsSettingListen(new WordsSettingBubble.onWordsSettingListen() {
            @Override
            public void onRandom(boolean randomOrder) {
                isRandom = randomOrder;
                SharedPreferencesUtils.setBoolean(WordsActivity.this,"play_random",randomOrder);
            }

            @Override
            public void onCrease(int time) {
                duration = time*1000;
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        wordsList.setLayoutManager(manager);

        unitListAdapter = new WordsUnitListAdapter(this, wordsBeanList, unitsBeanList,function,path,id);
        wordsList.setAdapter(unitListAdapter);
        wordsList.addItemDecoration(new VerticalItemDecoration(
                28,
                18,
                58,
                this));

        //取消更新item的动画，避免闪烁
        ((SimpleItemAnimator) wordsList.getItemAnimator()).setSupportsChangeAnimations(false);

        unitListAdapter.setOnItemClickListener(new WordsUnitListAdapter.clicklistener() {
            @Override
            public void onItemClick(String item) {
                File file;
                // Items of the 语文 subject are split at ':' into a folder and a file name, giving
                // path/folder/name.mp3; other subjects use path/Words/<item>.mp3.
                if (!subject.equals("语文")) {
                    file = new File(path + File.separator + "Words" + File.separator + item + ".mp3");
                } else {
                    String[] strings = item.split(":");
                    file = new File(path + File.separator + strings[0] + File.separator + strings[1] + ".mp3");
                }
                words = item;
                if (file.isFile()) {
                    // In the other mode a tap cuts off unit playback: clearing startListen and
                    // myThread makes any pending worker or skip task stop. In dictation, taps are
                    // ignored while a unit is running.
                    if(function==1){
                        startListen = false;
                        myThread = null;
                        playMp(file.getPath());
                        unitListAdapter.setAutoPlayInform(-1);
                    }else {
                        if(!startListen)
                            playMp(file.getPath());
                    }
                }
            }

            @Override
            public void onlisten(int position) {
                if (function==0) {
                    // A unit already being dictated is not restarted.
                    if(startListen)return;
                    // The stored gap is in seconds and is scaled here to milliseconds for the
                    // worker's sleep.
                    duration = SharedPreferencesUtils.getInt(WordsActivity.this,"duration",1)*1000;
                    noShowInform = SharedPreferencesUtils.getBoolean(WordsActivity.this,"no_listen_inform",false);
                    // Unless the user chose to hide it, a notice dialog comes first and dictation
                    // begins only when its start button is pressed.
                    if(!noShowInform){
                        //弹出听写提示对话框，可设置不再显示
                        ListenAndWriteDialog dialog = new ListenAndWriteDialog(WordsActivity.this);
                        dialog.setClickListener(new ListenAndWriteDialog.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                switch (view.getId()){
                                    case R.id.start:
                                        // startListen must be true before startListen(position)
                                        // runs, because playMp passes it to the adapter and
                                        // skipWord checks it.
                                        nowplay = 0;
                                        startListen = true;
                                        startListen(position);
                                        playWordsLayout.setVisibility(View.VISIBLE);
                                        playWords_unit.setText(unitsBeanList.get(position).getWord());
                                        break;
                                }
                            }
                        });
                        dialog.show();
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }else {
                        nowplay = 0;
                        startListen = true;
                        startListen(position);
                        playWordsLayout.setVisibility(View.VISIBLE);
                        playWords_unit.setText(unitsBeanList.get(position).getWord());
                    }
                }else {
                    // A running unit is stopped first so the new unit starts from its first entry.
                    if(startListen){
                        startListen = false;
                        myThread = null;
                        mediaPlayer.stop();
                        mediaPlayer.reset();
                    }
                    // This mode always plays in file order with a fixed two second gap; isRandom
                    // is changed only in memory, not in preferences.
                    duration = 2000;
                    isRandom = false;
                    nowplay = 0;
                    startListen = true;
                    startListen(position);
                    unitListAdapter.setAutoPlayInform(position);
                }

            }
        });

        mediaPlayer = new MediaPlayer();
        //播放结束的回调
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // The unit is done when random order has removed every entry, or file order has
                // played them all. E.g. with three entries nowplay reaches 1, 2, 3, and the
                // completion after the third ends it. Otherwise a new worker waits duration and
                // plays the next entry. A clip started by a single tap can also get here, but its
                // worker does nothing because startListen is false.
                if((isRandom&&listenList.size()==0)||(!isRandom&&nowplay==listenList.size())){
                    mediaPlayer.stop();
                    playWordsLayout.setVisibility(View.GONE);
                    startListen = false;
                    unitListAdapter.setAutoPlayInform(-1);
                }else {
                    myThread = new myThread();
                    myThread.start();
                }
            }
        });
    }

    /**
     * 获取数据
     */
    private void getData() {
        // 1 is treated as no stored value, so the default gap of 6 is saved in its place.
        duration = SharedPreferencesUtils.getInt(this,"duration",1);
        if(duration==1){
            duration = 6;
            SharedPreferencesUtils.setInt(this,"duration",6);
        }
        isRandom = SharedPreferencesUtils.getBoolean(this,"play_random",false);
        if(subject.equals("英语")){
            getWords(path+ File.separator +"Words.txt");
        }else {
            getHanzi(path+ File.separator +"Hanzi.txt");
        }
    }

    private void startListen(int position){
        listenList.clear();
        // Orders are indexes plus one, so a header's order is the index of its first entry; the
        // range stops before the next header, or at the list end for the last unit. E.g. Unit1, a,
        // b, Unit2, c: unit 0 covers indexes 1 and 2, unit 1 covers index 4.
        for (int i = unitsBeanList.get(position).getOrder(); i < (position+1==unitsBeanList.size()?wordsBeanList.size():unitsBeanList.get(position+1).getOrder()-1); i++) {
           listenList.add(wordsBeanList.get(i));
        }
        // An empty unit still goes through skipWord, which finds nothing left and hides the
        // playback bar.
        if(listenList.isEmpty()){
            skipWord(myThread);
            return;
        }
        // The first pick in random order is a random index; that entry is removed after it starts
        // so it cannot come up again.
        if(isRandom){
            nowplay = random.nextInt(listenList.size());
        }
        File file;
        if(subject.equals("语文")){
            String[] strings = listenList.get(nowplay).getLocation().split(":");
            file = new File(path+ File.separator+strings[0]+ File.separator +strings[1]+".mp3");
        }else {
            file = new File(path+ File.separator +"Words"+File.separator+listenList.get(nowplay).getWord()+".mp3");
        }
        words = listenList.get(nowplay).getWord();
        if(file.isFile()){
            playMp(file.getPath());
        }else {
            skipWord(myThread);
        }
        if(isRandom)
            listenList.remove(nowplay);
        // nowplay now points at the next entry in file order; the completion callback compares it
        // with the list size.
        nowplay++;
        unitListAdapter.notifyDataSetChanged();
    }

    private void skipWord(final Thread from) {
        // A word without an audio file gives no completion event, so the next step is scheduled here.
        playWordsLayout.post(new Runnable() {
            @Override
            public void run() {
                // The task runs later on the UI thread, so it gives up if playback was stopped or
                // another worker has replaced the one that scheduled it.
                if(!startListen||myThread!=from)return;
                // Same end test as the completion callback, but the player is not stopped here.
                if((isRandom&&listenList.size()==0)||(!isRandom&&nowplay==listenList.size())){
                    playWordsLayout.setVisibility(View.GONE);
                    startListen = false;
                    unitListAdapter.setAutoPlayInform(-1);
                }else {
                    myThread = new myThread();
                    myThread.start();
                }
            }
        });
    }

    private void playMp(String path) {
        // Workers call this from a background thread, so the player and adapter are touched only
        // on the UI thread; the adapter gets the word and whether a unit is playing.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                unitListAdapter.setWordsColors(words,startListen);
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // 重置多媒体
                try {
                    // reset clears the previous source so setDataSource can be called again on the
                    // same player.
                    mediaPlayer.reset();
                    // 设置多媒体的数据来源
                    mediaPlayer.setDataSource( path);
                    // 准备播放音乐
                    mediaPlayer.prepare();
                    // 监听多媒体是否准备好了
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            mp.start();
                        }
                    });
                } catch (IOException e) {
                    // A failed source is only logged; no clip starts, so no completion event
                    // follows.
                    e.printStackTrace();
                }
            }
        });
    }

    public void getHanzi(String path) {
        // Any line containing '#' is skipped.
        String regEx = "[#]";
        Pattern pattern = Pattern.compile(regEx);
        File file = new File(path);
        if (file.isFile()) {
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                String line;
                int num = 0;
                // Each kept line gets the next order number starting at 1; skipped lines take
                // none, so order equals list index plus one.
                while (((line = bufferedReader.readLine()) != null)) {
                    WordsBean words = new WordsBean();
                    Matcher matcher = pattern.matcher(line);
                    if(matcher.find()){
                        continue;
                    }else if (line.contains("/")) {
                        String[] strings = line.split("/");
                        // Entries need exactly word/symbol/meaning/location; String.split drops
                        // trailing empty fields, so lines with any other count are skipped.
                        if (strings.length != 4) continue;
                        words.setWord(strings[0]);
                        // A non-empty pronunciation is wrapped in square brackets; an empty one
                        // stays empty.
                        if(!strings[1].equals(""))
                            words.setSymbol("["+strings[1]+"]");
                        else
                            words.setSymbol(strings[1]);
                        words.setChinese(strings[2]);
                        words.setLocation(strings[3]);
                        words.setUnit(false);
                    } else {
                        // A line without '/' is a unit header shown in 《》 marks; a blank line also
                        // becomes a header.
                        words.setWord("《" + line + "》");
                        words.setUnit(true);
                    }
                    num += 1;
                    words.setOrder(num);
                    wordsBeanList.add(words);
                    if (words.isUnit()) {
                        unitsBeanList.add(words);
                    }
                }
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses like getHanzi, but entries have three fields and no location, and headers are kept as
     * written.
     */
    public void getWords(String path) {
        String regEx = "[#]";
        Pattern pattern = Pattern.compile(regEx);
        File file = new File(path);
        if (file.isFile()) {
            try {
                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                String line;
                int num = 0;
                while (((line = bufferedReader.readLine()) != null)) {
                    WordsBean words = new WordsBean();
                    Matcher matcher = pattern.matcher(line);
                    if(matcher.find()){
                        continue;
                    }else if (line.contains("/")) {
                        String[] strings = line.split("/");
                        if (strings.length != 3) continue;
                        words.setWord(strings[0]);
                        if(!strings[1].equals(""))
                            words.setSymbol("["+strings[1]+"]");
                        else
                            words.setSymbol(strings[1]);
                        words.setChinese(strings[2]);
                        words.setUnit(false);
                    } else {
                        words.setWord(line);
                        words.setUnit(true);
                    }
                    num += 1;
                    words.setOrder(num);
                    wordsBeanList.add(words);
                    if (words.isUnit()) {
                        unitsBeanList.add(words);
                    }
                }
                bufferedReader.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                // Back and settings are ignored while the playback bar is showing; the stop button
                // or system back must end playback first.
                if(playWordsLayout.getVisibility()==View.GONE)finish();
                break;
            case R.id.ivRight:
                if(playWordsLayout.getVisibility()==View.GONE)
                settingBubble.setClickedView(setting)
                        .setPosition(BubbleDialog.Position.BOTTOM)
                        .calBar(true)
                        .setOffsetY(-20)
                        .show();
                break;
            case R.id.exercisesEntry:
                // The trailing 1 is passed through to WordGameActivity as given.
                WordGameActivity.startUp(this,id,path,1);
                break;
            case R.id.stop_playwordlist:
                // Clearing startListen and myThread makes any sleeping worker or posted skip task
                // exit without playing.
                mediaPlayer.stop();
                startListen = false;
                myThread = null;
                unitListAdapter.notifyDataSetChanged();
                playWordsLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 听写的线程
     */
    class myThread extends Thread{
        @Override
        public void run() {
            try {
                // An interrupt only cuts the sleep short; the checks below still decide whether to
                // play.
                Thread.sleep(duration);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //后台开启一个线程来进行听写
            if(startListen&&myThread==this){
                //开始听写
                if(!isRandom){
                    //非随机听写
                    if(nowplay<listenList.size()){
                        File file;
                        if(subject.equals("语文")){
                            String[] strings = listenList.get(nowplay).getLocation().split(":");
                            file = new File(path+ File.separator+strings[0]+ File.separator +strings[1]+".mp3");
                        }else {
                            file = new File(path+ File.separator +"Words"+File.separator+listenList.get(nowplay).getWord()+".mp3");
                        }
                        words = listenList.get(nowplay).getWord();
                        if(file.isFile()){
                            playMp(file.getPath());
                        }else {
                            skipWord(this);
                        }
                        nowplay++;
                    }
                }else {
                    // The list is not empty here: with random order the completion callback and
                    // skipWord start a worker only while entries remain.
                    int randomplay = random.nextInt(listenList.size());
                    File file;
                    if(subject.equals("语文")){
                        String[] strings = listenList.get(randomplay).getLocation().split(":");
                        file = new File(path+ File.separator+strings[0]+ File.separator +strings[1]+".mp3");
                    }else {
                        file = new File(path+ File.separator +"Words"+File.separator+listenList.get(randomplay).getWord()+".mp3");
                    }
                    words = listenList.get(randomplay).getWord();
                    if(file.isFile()){
                        playMp(file.getPath());
                    }else {
                        skipWord(this);
                    }
                    // The pick is removed whether or not its file existed, so the list shrinks by
                    // one each step.
                    listenList.remove(randomplay);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared before the interrupt so the woken worker skips playback.
        startListen = false;
        if(myThread!=null){
            myThread.interrupt();
            myThread = null;
        }
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    public void onBackPressed() {
        // During dictation, back stops the running unit like the stop button instead of leaving.
        if(playWordsLayout.getVisibility()==View.VISIBLE&&function==0){
            mediaPlayer.stop();
            startListen = false;
            myThread = null;
            unitListAdapter.notifyDataSetChanged();
            playWordsLayout.setVisibility(View.GONE);
        }else {
            finish();
            super.onBackPressed();
        }
    }
}
