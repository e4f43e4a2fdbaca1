/*
 * Runs one pronunciation exercise page: it shows a sentence, records the learner reading it
 * through an oral-evaluation SDK, and displays the scores that come back. The record button
 * toggles a session through start(), which creates the SDK on the first tap and calls stop() on
 * the second. The SDK then calls back into onAudioData/onOpusData with audio chunks and finally
 * into onStop, onError or onCancel, each of which clears oralEvalSdk on the UI thread so the next
 * tap starts a fresh session. onStop parses the JSON result into coloured sentence text,
 * percentage scores and a per-word list, then starts a dictionary lookup for each word. One
 * MediaPlayer is shared by the model audio, the user's recording and word playback, and the sign
 * field records which of them is playing.
 */
package com.ixrorix.education.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.altemex.edu.oraleval.sdk.sep15.IOralEvalSDK;
import com.altemex.edu.oraleval.sdk.sep15.OralEvalSDKFactory;
import com.altemex.edu.oraleval.sdk.sep15.SDKError;
import com.altemex.edu.oraleval.sdk.sep15.utils.OralEvalEnum;
import com.ixrorix.education.R;
import com.ixrorix.education.activity.LanguageSpokenActivity;
import com.ixrorix.education.bean.PronunTestBean;
import com.ixrorix.education.bean.SpokenBean;
import com.ixrorix.education.bean.WordsBean;
import com.ixrorix.education.internet.BookInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Acts as the SDK callback itself, so every evaluation event for a session started here comes back
 * to this fragment.
 */
public class PronuncFragment extends Fragment implements IOralEvalSDK.ICallback {
    private ImageView record;
    private ImageView model;
    private RecyclerView wordsList;

    /**
     * 控制录制
     */
    IOralEvalSDK oralEvalSdk;
    /**
     * 录制句子内容
     */
    private TextView content;
    /**
     * 播放录音内容
     */
    private ImageView play;
    /***
     *页码
     */
    private TextView guide;
    /**
     * Sentence data read from the "url" argument; it supplies the text, the model audio URL and
     * the id shown in the page counter.
     */
    PronunTestBean.DataEntity dataEntity;

    /**
     * true表示正在录音
     */
    private boolean isRecording = false;
    /**
     * 总分
     */
    private TextView score;
    /**
     * Rebuilt after each scored attempt and bound to wordsList; it reads wordsBeans directly.
     */
    Adapter adapter;
    /**
     * 完整度
     */
    private TextView integrity;
    /**
     * 流利度
     */
    private TextView fluency;
    /**
     * 发音准确度
     */
    private TextView pronunciation;
    /**
     * 音频保存目录
     */
    private File files;
    /**
     * 音频文件
     */
    private final String audioName = "testAudio.mp3";
    /**
     * Opus文件
     */
    private final String opusName = "testOpus";
    /***
     * 音频播放器
     */
    MediaPlayer mp = new MediaPlayer();
    /**
     * Opened lazily by onAudioData and closed and nulled by onStop, onError and onCancel, so each
     * session reopens and truncates the file.
     */
    private FileOutputStream audioFileOut;
    private FileOutputStream opusFileOut;

    private LinearLayout scoreLayout;
    private LinearLayout wordsLayout;
    private LinearLayout audioLayout;
    private LinearLayout recordLayout;
    /**
     * Which source the shared player last started: 1 is the model audio, 2 is the user's recording
     * and 0 is neither; the click handlers use it to restore the matching play icon after
     * stopping.
     */
    private int sign = 0;

    private TextView inform;
    private ImageView show_hide;
    private TextView comment;
    /**
     * Backing list for the word adapter; onStop replaces its contents and Dict writes lookup
     * results into its elements.
     */
    private List<WordsBean> wordsBeans=new ArrayList<>();

    /**
     * Total number of sentences, used only as the denominator of the page counter.
     */
    private int pageCount;
    /**
     * Packs the sentence under the key "url" and the page total under "size"; onCreate reads both
     * keys back.
     */
    public static PronuncFragment newInstance(PronunTestBean.DataEntity pronunTestBean,int size){
        PronuncFragment pronuncFragment=new PronuncFragment();
        Bundle bundle=new Bundle();
        bundle.putSerializable("url",pronunTestBean);
        bundle.putInt("size",size);
        pronuncFragment.setArguments(bundle);
        return pronuncFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.dataEntity = (PronunTestBean.DataEntity) getArguments().getSerializable("url");
        this.pageCount=getArguments().getInt("size");
        // Recordings are kept under the app's private files directory in a "res" subfolder; mkdirs
        // is harmless when it already exists.
        files = new File(getContext().getFilesDir().getPath() + "/res/");
        files.mkdirs();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.fragment_pronunc,container,false);
            record=(ImageView)view.findViewById(R.id.recordControl);
            record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any playback is stopped before recording so the player and the recorder are
                    // not running at once, and the matching icon is reset from sign.
                    if (mp.isPlaying()) {
                        mp.stop();
                        if (sign == 1) {
                            Glide.with(getContext()).load(R.drawable.play_model_audio).into(model);
                        } else if (sign == 2) {
                            Glide.with(getContext()).load(R.drawable.play_my_record).into(play);
                        }
                        sign = 0;
                    }
                    // Toggles the session: begins one when none is active and stops the current
                    // one otherwise.
                    start();
                }
            });
            content=(TextView)view.findViewById(R.id.content_exercises);
            play=(ImageView)view.findViewById(R.id.playRecord);
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Playback is blocked during recording because the recording file is still
                    // being written.
                    if (isRecording) return;
                    // If the user's own recording is playing (sign 2), this tap only stops it and
                    // returns; if the model audio was playing, it is stopped and the code falls
                    // through to play the recording.
                    if (mp.isPlaying()) {
                        mp.stop();
                        if (sign == 1) {
                            Glide.with(getContext()).load(R.drawable.play_model_audio).into(model);
                        } else if (sign == 2) {
                            Glide.with(getContext()).load(R.drawable.play_my_record).into(play);
                            return;
                        }
                    }
                    // The player is reset before the new source is set because the same instance
                    // is reused across all three playback buttons.
                    try {
                        mp.reset();
                        mp.setDataSource(new File(files, audioName).getAbsolutePath());
                        mp.prepare();
                        // The prepared listener starts playback, swaps the icon to the stop image
                        // and sets sign to 2 so later taps know the recording is playing.
                        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mp.start();
                                Glide.with(getContext()).load(R.drawable.stop_my_record).into(play);
                                sign = 2;
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });
            score=(TextView)view.findViewById(R.id.total_score);
            wordsList=(RecyclerView)view.findViewById(R.id.wordList);
            LinearLayoutManager manager=new LinearLayoutManager(getContext());
            wordsList.setLayoutManager(manager);
            fluency=(TextView)view.findViewById(R.id.fluency_score);
            integrity=(TextView)view.findViewById(R.id.integrity_score);
            pronunciation=(TextView)view.findViewById(R.id.pronunciation_score);
            scoreLayout=(LinearLayout)view.findViewById(R.id.score_layout);
            audioLayout=(LinearLayout)view.findViewById(R.id.layout_audio);
            recordLayout=(LinearLayout)view.findViewById(R.id.layout_record);
            wordsLayout=(LinearLayout)view.findViewById(R.id.words_score_layout);
            // Restores the play icon of whichever source just finished, based on sign; sign itself
            // is left unchanged.
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Log.d("playing", "final pos:" + mp.getCurrentPosition());
                    if (sign == 2) {

                        Glide.with(getContext()).load(R.drawable.play_my_record).into(play);

                    } else if (sign == 1) {
                        Glide.with(getContext()).load(R.drawable.play_model_audio).into(model);
                    }


                }
            });
            model=(ImageView)view.findViewById(R.id.playAudio);
            model.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No model audio is played when the sentence has an empty audio URL or while
                    // recording.
                    if (dataEntity.getAudio().equals("") || isRecording) return;
                    // Mirror of the recording button: a tap while the model audio plays (sign 1)
                    // just stops it, while a playing recording is stopped and replaced by the
                    // model audio.
                    if (mp.isPlaying()){
                        mp.stop();
                        if (sign==1){
                            Glide.with(getContext()).load(R.drawable.play_model_audio).into(model);
                            return;
                        }else if (sign==2){
                            Glide.with(getContext()).load(R.drawable.play_my_record).into(play);
                        }
                    }
                    try {
                        mp.reset();
                        mp.setDataSource(dataEntity.getAudio());
                        mp.prepare();
                        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                mp.start();
                                sign=1;
                                Glide.with(getContext()).load(R.drawable.stop_model_audio).into(model);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            show_hide=view.findViewById(R.id.show_hide_sentence);
        // Marks the views as found so setUserVisibleHint may touch content and show_hide from now
        // on.
        isPrepare=true;
            // LanguageSpokenActivity.ISOPEN is a static flag shared by all pages, so the sentence
            // starts hidden or shown according to the last choice made on any page.
            if (!LanguageSpokenActivity.ISOPEN){
                content.setText(".......");
                Glide.with(getContext()).load(R.drawable.hide_sentence).into(show_hide);
            }else{
                content.setText(dataEntity.getContent());
                Glide.with(getContext()).load(R.drawable.show_sentence).into(show_hide);
            }
            show_hide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the shared flag along with this page's text and icon; other pages pick
                    // up the new value when setUserVisibleHint runs on them.
                    if (LanguageSpokenActivity.ISOPEN){
                        content.setText(".......");
                        LanguageSpokenActivity.ISOPEN=false;
                        Glide.with(getContext()).load(R.drawable.hide_sentence).into(show_hide);
                    }else {
                        content.setText(dataEntity.getContent());
                        LanguageSpokenActivity.ISOPEN=true;
                        Glide.with(getContext()).load(R.drawable.show_sentence).into(show_hide);
                    }
                }
            });
        comment=view.findViewById(R.id.score_comment);
            guide=view.findViewById(R.id.sentenceguide);
            // For example, sentence id 3 with a page total of 10 shows "第3/10句".
            guide.setText("第"+dataEntity.getId()+"/"+pageCount+"句");
            inform=view.findViewById(R.id.recordingInform);


        return view;
    }

    /**
     * Fills in the SDK start settings: the reference text is the sentence, evaluation runs online,
     * MP3 export is on so onAudioData receives the recording, and with voice-activity detection
     * off the session here ends through stop() in start().
     */
    private void getCfg(OralEvalSDKFactory.StartConfig cfg) {
        cfg.setOralText(dataEntity.getContent());
        cfg.setOralEvalMode(OralEvalEnum.OnlineUS);
        cfg.setVadEnable(false);
        cfg.setScoreAdjuest(1.0f);
        cfg.setServiceType("E");
        cfg.setMp3Audio(true);  // 是否导出Mp3音频.
        cfg.setVolumeReport(false);
        cfg.setSecret("YOUR_SECRET");
        cfg.setSocket_timeout(0);
        cfg.setBufferLog(false);
        cfg.set_useOfflineWhenFailedToConnectToServer(false);
        cfg.setAppKey("YOUR_APP_KEY");
    }

    /***
     * 开始识别
     */
    private void start() {
        // The runtime permission check runs only above API 21; on those versions a missing
        // microphone permission triggers a request and this tap does nothing more.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            //权限判断 如果app没权限则申请权限 如果有权限则什么都不做
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)!= PackageManager.PERMISSION_GRANTED){
                // Request code 1 is the value onRequestPermissionsResult matches to show its
                // warning.
                ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.RECORD_AUDIO},1);
                return;
            }
        }
        // A null SDK means no session is active; the callbacks reset it to null when a session
        // ends.
        if (oralEvalSdk == null) {
            OralEvalSDKFactory.StartConfig cfg = new OralEvalSDKFactory.StartConfig(dataEntity.getContent());
            getCfg(cfg);
            oralEvalSdk = OralEvalSDKFactory.start(getContext(), cfg, this);
            Glide.with(this).load(R.drawable.stop_record).into(record);
            File audioFile = new File(files, "testAudio.mp3");
            // Both output files are created empty if absent; the actual bytes arrive later through
            // onAudioData and onOpusData.
            if (!audioFile.exists()) {
                try {
                    audioFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            File opusFile = new File(files, "testOpus");
            if (!opusFile.exists()) {
                try {
                    opusFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Hides the playback rows during recording so neither audio source can be started
            // mid-session.
            isRecording = true;
            inform.setText("点击结束录音");
            recordLayout.setVisibility(View.INVISIBLE);
            audioLayout.setVisibility(View.INVISIBLE);
        } else {
            // Asks the SDK to finish; the score arrives later in onStop, which also sets
            // oralEvalSdk back to null.
            oralEvalSdk.stop();
            isRecording = false;
            Glide.with(this).load(R.drawable.start_record).into(record);
            inform.setText("点击录音");
            recordLayout.setVisibility(View.VISIBLE);
            audioLayout.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a refusal of request code 1 shows the warning; the user must tap record again after
        // granting.
        if (requestCode==1 && grantResults[0] != PackageManager.PERMISSION_GRANTED){
            Toast.makeText(getContext(), "未获取录音权限", Toast.LENGTH_SHORT).show();
        }
        // Makes sure the recordings folder exists after the permission flow.
        files = new File(getContext().getFilesDir().getPath() + "/res/");
        if (!files.exists()) {
            files.mkdirs();
        }
    }
    @Override
    public void onError(IOralEvalSDK sdk, SDKError error, IOralEvalSDK.OfflineSDKError ofError) {
        sdk.getLog();
        isRecording = false;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared so the next record tap in start() begins a new session instead of
                // calling stop().
                oralEvalSdk = null;
                Glide.with(getContext()).load(R.drawable.start_record).into(record);
                inform.setText("点击录音");
                recordLayout.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.VISIBLE);


                // Closes any partly written recording so the next session reopens and overwrites
                // it.
                if (audioFileOut != null) {
                    try {
                        audioFileOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    audioFileOut = null;
                }

                if (opusFileOut != null) {
                    try {
                        opusFileOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    opusFileOut = null;
                }
            }
        });
    }

    @Override
    public void onStop(IOralEvalSDK sdk, String result, boolean completed, final String url, IOralEvalSDK.EndReason endReason) {
        Log.i("testResult", "result:" + result);
        Log.i("testResult", "url:" + url);

        sdk.getLog();

        final String resultText = result;
        // A fresh list so it holds only this attempt's words.
        final List<WordsBean> newBeans=new ArrayList<>();
        // The streams are closed before parsing so the recording file is complete when the play
        // button becomes visible again.
        if (audioFileOut != null) {
            try {
                audioFileOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            audioFileOut = null;
        }
        if (opusFileOut != null) {
            try {
                opusFileOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            opusFileOut = null;
        }
        isRecording = false;

        // Parses the SDK result into lines of scored words; the totals shown below come from the
        // first line only, while the word list gathers words from every line.
        final SpokenBean bean=new Gson().fromJson(resultText,SpokenBean.class);
        StringBuffer stringBuffer=new StringBuffer();
        for (int i=0;i<bean.getLines().size();i++){
            for (int j=0;j<bean.getLines().get(i).getWords().size();j++){
                // Word scores of 6 or more are coloured green and lower ones red, for example 7.5
                // is green and 4 is red.
                if (bean.getLines().get(i).getWords().get(j).getScore()>=6){
                    stringBuffer.append("<font color=\"#00D1A4\">"+bean.getLines().get(i).getWords().get(j).getText()+"</font>");
                }else{
                    stringBuffer.append("<font color=\"#FF545A\">"+bean.getLines().get(i).getWords().get(j).getText()+"</font>");
                }
                // Only words with a phonetic value get a row in the word list; the others appear
                // only in the coloured sentence.
                if (bean.getLines().get(i).getWords().get(j).getPhonetic()!=null) {
                    WordsBean wordsBean=new WordsBean();
                    wordsBean.setWord(bean.getLines().get(i).getWords().get(j).getText());
                    wordsBean.setSymbol(" ["+bean.getLines().get(i).getWords().get(j).getPhonetic()+"] ");
                    // The cast truncates the word score, so 7.8 is stored as 7 and the row later
                    // shows "7分".
                    wordsBean.setOrder((int)bean.getLines().get(i).getWords().get(j).getScore());
                    newBeans.add(wordsBean);
                }
            }
        }


        // The parsing above runs on the callback thread; all view updates are posted to the UI
        // thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                oralEvalSdk = null;
                Glide.with(getContext()).load(R.drawable.start_record).into(record);
                recordLayout.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.VISIBLE);
                inform.setText("点击录音");

                scoreLayout.setVisibility(View.VISIBLE);
                // Each sub-score is rounded to a whole percent, for example 87.6 becomes "88%".
                integrity.setText(Math.round(bean.getLines().get(0).getIntegrity())+"%");
                pronunciation.setText(Math.round(bean.getLines().get(0).getPronunciation())+"%");
                fluency.setText(Math.round(bean.getLines().get(0).getFluency())+"%");
                score.setVisibility(View.VISIBLE);
                // Total below 60 is red with an encouraging message; 60 to 89 is green with
                // "继续保持！"; 90 or more is green with "太棒了！", so 75 gives green and "继续保持！".
                if (bean.getLines().get(0).getScore()< 60){
                    score.setTextColor(Color.parseColor("#FE555C"));
                    comment.setTextColor(Color.parseColor("#FE555C"));
                    comment.setText("再接再厉！");
                }else{
                    score.setTextColor(Color.parseColor("#00D1A4"));
                    comment.setText("继续保持！");
                    if (bean.getLines().get(0).getScore()>=90){
                        comment.setText("太棒了！");
                    }
                }
                comment.setVisibility(View.VISIBLE);
                score.setText(""+Math.round(bean.getLines().get(0).getScore()));
                content.setText(Html.fromHtml(stringBuffer.toString()));
                wordsLayout.setVisibility(View.VISIBLE);

                // The shared list is refilled here on the UI thread before the adapter and the
                // lookups read it.
                wordsBeans.clear();
                wordsBeans.addAll(newBeans);
                adapter=new Adapter();
                wordsList.setAdapter(adapter);
                // Each lookup is given the slot of its bean, so the lookup for the third word
                // writes into index 2.
                for (int k=0;k<newBeans.size();k++){
                    Dict(newBeans.get(k).getWord().toLowerCase(),k);
                }
                // Tells the host that scoring finished after the page shows the result.
                stopListener.onStop();
            }
        });

    }
    /**
     * Looks up the word and stores the first pronunciation value into wordsBeans at the given index.
     * The HTTP call is enqueued, so the result lands after this method returns.
     */
    private void Dict(String word,int index){
        // The bean is taken before the request, so the lookup result goes to the row this word had
        // when the lookup began.
        final WordsBean target=wordsBeans.get(index);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The client is built per lookup and the call is enqueued, so the work finishes on
                // Retrofit's callback thread.
                Retrofit retrofit=new Retrofit.Builder()
                        .baseUrl("http://dict-co.iciba.com/api/")
                        .client(new OkHttpClient())
                        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                        .build();
                BookInterface bookInterface=retrofit.create(BookInterface.class);

                // The word has been lowercased by the caller before being sent to the dictionary
                // service.
                Call<ResponseBody> call=bookInterface.getDictWord(word,"YOUR_DICT_KEY");
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // The XML reply is scanned with a pull parser, one event at a time,
                            // until the end of the document.
                            String result=response.body().string();
                            XmlPullParserFactory factory=XmlPullParserFactory.newInstance();
                            XmlPullParser xmlPullParser=factory.newPullParser();
                            try {
                                xmlPullParser.setInput(new StringReader(result));
                            } catch (XmlPullParserException e) {
                                e.printStackTrace();
                            }
                            int eventType=xmlPullParser.getEventType();
                            while (eventType != XmlPullParser.END_DOCUMENT){
                                String nodeName=xmlPullParser.getName();
                                switch (eventType){
                                    case XmlPullParser.START_TAG:
                                        switch (nodeName){
                                            // Only a start tag named "pron" is used; its text is
                                            // stored as the word's location.
                                            case "pron":
                                                String voiceUrlText = xmlPullParser.nextText();
                                                target.setLocation(voiceUrlText);
                                                // Returning here keeps only the first "pron" value
                                                // and stops parsing the rest of the reply.
                                                return;
                                            default:
                                                break;
                                        }
                                    default:
                                        break;
                                }
                                eventType=xmlPullParser.next();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A failed lookup is only logged, leaving the word's location unset.
                        Log.i("request_failure",String.valueOf(t.getMessage()));
                    }
                });
            }
        }).start();
    }
    /**
     * Host callback run at the end of a scored attempt in onStop.
     */
    public onStopListener stopListener;
    public interface onStopListener{
        void onStop();
    }
    public void setOnStopListener(onStopListener listener){
        this.stopListener=listener;
    }
    @Override
    public void onStart(IOralEvalSDK sdk, int i) {

    }

    @Override
    public void onVolume(IOralEvalSDK sdk, int i) {

    }

    @Override
    public void onAudioData(IOralEvalSDK sdk, byte[] bytes, int offset, int len) {
        try {
            // The first chunk of a session opens the file without append mode, so it replaces the
            // previous attempt's recording.
            if (audioFileOut == null) {
                audioFileOut = new FileOutputStream(new File(files, audioName));
            }
            audioFileOut.write(bytes, offset, len);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOpusData(IOralEvalSDK sdk, byte[] bytes, int offset, int len) {
        try {
            // Same lazy open as the MP3 stream, writing the Opus chunks to their own file.
            if (opusFileOut == null) {
                opusFileOut = new FileOutputStream(new File(files, opusName));
            }
            opusFileOut.write(bytes, offset, len);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAsyncResult(IOralEvalSDK sdk, String s) {

    }

    @Override
    public void onCancel() {
        // A cancelled session gets the same reset as onError, closing both streams and putting the
        // record button back.
        isRecording = false;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                oralEvalSdk = null;
                if (audioFileOut != null) {
                    try {
                        audioFileOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    audioFileOut = null;
                }

                if (opusFileOut != null) {
                    try {
                        opusFileOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    opusFileOut = null;
                }
                Glide.with(getContext()).load(R.drawable.start_record).into(record);
                inform.setText("点击录音");
                recordLayout.setVisibility(View.VISIBLE);
                audioLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onStartOralEval() {

    }

    /**
     * Lists the scored words from wordsBeans: word, phonetic in brackets and truncated score.
     */
    class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder>{

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_words,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            WordsBean wordsBean=wordsBeans.get(position);
            holder.word.setText(wordsBean.getWord());
            holder.phonetic.setText(wordsBean.getSymbol());
            // The score column shows the truncated word score followed by "分".
            holder.chinese.setText(wordsBean.getOrder()+"分");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row plays the word's pronunciation from a dictionary voice URL
                    // built from the word.
                    playMp("http://dict.youdao.com/dictvoice?audio="+wordsBean.getWord()+"&le=eng");
                }
            });
        }

        @Override
        public int getItemCount() {
            return wordsBeans.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder{
            private TextView word;
            private TextView phonetic;
            private TextView chinese;
            private ImageView read;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                word=itemView.findViewById(R.id.word);
                chinese=itemView.findViewById(R.id.chinese);
                read=itemView.findViewById(R.id.read);
                phonetic=itemView.findViewById(R.id.phonetic);
            }
        }
    }
    /***
     * 播放音频
     */
    private void playMp(String path){
        // Stops whichever source is playing and restores its icon, then clears sign because word
        // playback has no icon of its own.
        if (mp.isPlaying()){
            mp.stop();
            if (sign==1){
                Glide.with(getContext()).load(R.drawable.play_model_audio).into(model);
            }else if (sign==2){
                Glide.with(getContext()).load(R.drawable.play_my_record).into(play);
            }
            sign=0;
        }
        try {
            // Reuses the shared player, so starting a word stops model or recording playback.
            mp.reset();
            mp.setDataSource(path);
            mp.prepare();
            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mp.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * False until onCreateView has found the views, because setUserVisibleHint can be called
     * before they exist.
     */
    boolean isPrepare=false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reapplies the shared show/hide flag when the page's visibility changes, so a choice made
        // on another page takes effect here.
        if (isPrepare){
            if (!LanguageSpokenActivity.ISOPEN){
                content.setText(".......");
                Glide.with(getContext()).load(R.drawable.hide_sentence).into(show_hide);
            }else {
                content.setText(dataEntity.getContent());
                Glide.with(getContext()).load(R.drawable.show_sentence).into(show_hide);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Detaching cancels any active session and frees the shared player.
        if (oralEvalSdk!=null)
            oralEvalSdk.cancel();
        if (mp!=null)
            mp.release();
    }
}
