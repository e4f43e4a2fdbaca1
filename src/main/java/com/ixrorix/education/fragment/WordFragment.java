/*
 * Shows one vocabulary word as a scrollable card: meaning, phonetics, up to three example
 * sentences with the word highlighted, a downloaded picture, a zoomable mind-map image with
 * tappable word hotspots, and lists of roots, synonyms, phrases and inflections. The word arrives
 * either as a serialized bean in the arguments (sign 1 or 2) or by id. By id, it is read as cached
 * JSON from the local database or fetched with Retrofit, and the main-thread handler then runs
 * setWordData, which ends in getData filling the views. Because getWord is started from
 * onCreateView, every fill step runs after the views have been looked up. Taps on words and on
 * mind-image hotspots play audio through one MediaPlayer, which is created in onCreate and
 * released in onDetach. The collect icons write to a repository whose title subscription is
 * disposed in onDestroyView.
 */
package com.ixrorix.education.fragment;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.FlexboxLayout;
import com.ixrorix.chinese.collectionCard.OCollectionRepository;
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity;
import com.ixrorix.education.R;
import com.ixrorix.education.bean.WordBean;
import com.ixrorix.education.bean.WordsBean;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.database.Word;
import com.ixrorix.education.database.WordDao;
import com.ixrorix.education.internet.BookInterface;
import com.ixrorix.education.utils.FileUtils;
import com.ixrorix.education.utils.SharedPreferencesUtils;
import com.ixrorix.education.utils.TestSecConverter;
import com.ixrorix.education.view.ForbidScrollView;
import com.ixrorix.education.view.TouchEventImageView;
import com.ixrorix.education.view.WordBubbleDialog;
import com.ixrorix.math.api.Api;
import com.ixrorix.math.utils.ScreenUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class WordFragment extends Fragment {

    private TextView wordText;
    private LinearLayout titleLayout;
    private TextView pronunciation;
    private TextView meaning;
    private LinearLayout sentenceLayout;
    private TextView sentence_one;
    private TextView sentence_two;
    private TextView sentence_three;
    private ImageView replay;
    private ImageView collect;
    private ImageView mindCollect;
    private ImageView picture;
    private ForbidScrollView scrollView;
    private LinearLayout mind;
    private TouchEventImageView mindPicture;
    private LinearLayout phrase;
    private LinearLayout synonym;
    private LinearLayout cognate;
    private LinearLayout exchange;
    private TextView cognateText;
    private FlexboxLayout phraseLayout;
    private FlexboxLayout synonymLayout;
    private FlexboxLayout cognateLayout;
    private Switch phonetic_switch;

    private LinearLayout wordCardView;

    /**
     * Whether phonetic labels are drawn on the mind image; loaded from the PHONETIC_SWITCH
     * preference (default true), updated by the switch and passed to every drawPhonetic call.
     */
    boolean phonetic;

    private MediaPlayer mediaPlayer;
    /**
     * Unzoomed pixel height of the mind image, saved when zoom reaches exactly 2.0 and written
     * back when any other zoom value is reported.
     */
    private int height = 0;
    /**
     * Latest zoom factor reported by the mind image; 1 means unzoomed, the only state in which the
     * touch listener hit-tests a tap against the word bounds.
     */
    private float scale = 1f;

    /**
     * Last value from the title subscription; 0 means not collected, so a click inserts, while any
     * other value makes the click delete by title.
     */
    private int collectionId = 0;
    private Disposable titleDisposable;
    /**
     * The word being shown; every fill step and click handler reads it, so it must be set before
     * setWordData or getData run.
     */
    private WordBean.DataEntity wordGameBean;
    private WordDao wordDao;
    private int id;
    /**
     * Chooses the data source and the controls: 1 and 2 take the bean from arguments, other values
     * load by id; 2 hides the word card, 1 and 4 swap collect for replay, 3 adds replay after
     * loading.
     */
    private int sign;
    private boolean isLand;
    public onScrollViewListener mOnScrollViewListener;
    /**
     * One row per mind-image hotspot holding left, top, right and bottom as fractions of the image
     * size, kept as strings; row i pairs with wordsBeans entry i.
     */
    private String[][] wordBounds;
    View rootView;
    /**
     * Name derived from the mind image URL in getData and stored with the mind image when it is
     * collected.
     */
    private String mindName;
    /**
     * Built without an explicit Looper, so it binds to the thread that constructs the fragment;
     * getWord sends message 0 here so setWordData runs on that thread and not on the worker
     * thread. The same handler also carries the delayed layout check and the delayed scroll.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            setWordData();
            return false;
        }
    });

    /**
     * Hotspot words with their phonetic symbols, in the same order as wordBounds, so a hit on row
     * i plays and labels entry i.
     */
    List<WordsBean> wordsBeans = new ArrayList<>();

    /**
     * Arguments for loading by id; no bean is stored, so this pairs with the sign values that call
     * getWord rather than 1 or 2.
     */
    public static WordFragment newInstance(int id, int sign) {

        Bundle args = new Bundle();

        args.putSerializable("id", id);
        args.putSerializable("sign", sign);
        WordFragment fragment = new WordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments for a word already in hand; no id is stored, so onCreate reads 0, which is unused
     * because sign 1 and 2 never call getWord.
     */
    public static WordFragment newInstance(WordBean.DataEntity bean, int sign) {

        Bundle args = new Bundle();

        args.putSerializable("bean", bean);
        args.putSerializable("sign", sign);
        WordFragment fragment = new WordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ints were stored with putSerializable as boxed Integers, which getInt reads back;
        // missing keys default to 0.
        id = getArguments().getInt("id", 0);
        sign = getArguments().getInt("sign", 0);
        // One player for the fragment's lifetime; playMp resets and reuses it for every clip.
        mediaPlayer = new MediaPlayer();
        Configuration mConfiguration = getContext().getResources().getConfiguration();
        // Read once here; the ScrollView offset is forwarded to the listener only when this is
        // true.
        isLand = mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE; // 是否横屏
    }


    /**
     * 获取单词：优先读取本地数据库，否则请求网络
     */
    private void getWord(String path, final int id) {
        // The DAO is obtained on the calling thread, while the query and any network call are
        // started from the new thread below.
        wordDao = DatabaseSingleton.Companion.getInstance(getContext()).daoWord();

        new Thread(new Runnable() {
            @Override
            public void run() {

                Word word = wordDao.getDataByName(id);
                JSONObject jsonObject;
                // Cached JSON is used only when a row exists and sign is neither 3 nor 4; those
                // two signs always fetch from the network, even when a row exists.
                if (word != null && sign != 4 && sign != 3){
                    // The stored row holds the word as a JSON string, parsed with fastjson into
                    // the same DataEntity the network returns.
                    jsonObject = JSONObject.parseObject(word.getData());
                    wordGameBean = JSON.toJavaObject(jsonObject, WordBean.DataEntity.class);
                    handler.sendEmptyMessage(0);
                }else {
                    // A new Retrofit instance is built for each load, with the app's JSON HTTP
                    // client and Gson conversion.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("http://203.0.113.1:8003/")
                            .client(Api.newJsonClient(getContext()))
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                            .build();
                    BookInterface bookInterface = retrofit.create(BookInterface.class);


                    // path selects the endpoint and id selects the word; enqueue returns at once,
                    // so the worker thread ends here and the response arrives in the callback.
                    Call<WordBean> call = bookInterface.getWord(path, id);
                    call.enqueue(new Callback<WordBean>() {
                        @Override
                        public void onResponse(Call<WordBean> call, Response<WordBean> response) {
                            // A missing body, or a body without data, leaves the card empty;
                            // nothing is sent to the handler.
                            if (response.body() == null) {
                                return;
                            }
                            wordGameBean = response.body().getData();
                            if (wordGameBean != null) {
                                handler.sendEmptyMessage(0);
                            }
                        }

                        @Override
                        public void onFailure(Call<WordBean> call, Throwable t) {
                            // Failures are only logged, so the card stays unfilled.
                            Log.i("qweldw", "" + t.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs from the handler after a fetch: it wires replay for sign 3, the collect and
     * mind-collect icons and the title subscription, then fills the card through getData.
     * Bean-based instances call getData directly, so none of these handlers are set for them.
     */
    private void setWordData() {
        if (sign == 3) {
            replay.setVisibility(View.VISIBLE);
            replay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    playWord(wordGameBean.getWord());
                }
            });
        }
        // Without an attached context no repository is made and the icons get no click handlers,
        // but getData below still runs.
        if (getContext() != null) {
            OCollectionRepository repository = new OCollectionRepository(getContext());
            String title = wordGameBean.getWord();
            collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (collectionId == 0) {
                        String imageUrl = wordGameBean.getImage();
                        String mindImage = wordGameBean.getMindimage();
                        // bookEntity ends up as the same object as wordGameBean, so blanking its
                        // mind image also blanks it on the shown bean. The saved mindImage is
                        // written back once the insert completes.
                        WordBean.DataEntity bookEntity = new WordBean.DataEntity();
                        bookEntity = wordGameBean;
                        bookEntity.setMindimage("");
                        WordBean.DataEntity finalBean2 = bookEntity;
                        // The card stores the picture URL, the title and the bean with its mind
                        // image blanked; the icon turns to collected through the title
                        // subscription below, not here.
                        repository.getDao().insertO(new CollectionCardEntity(imageUrl, title, finalBean2))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> {
                                    repository.collectedToast();
                                    finalBean2.setMindimage(mindImage);

                                });


                    } else {
                        // Deletion resets the icon and collectionId itself, because the
                        // subscription below only sets the collected icon for a positive value.
                        repository.getDao().deleteByTitle(title)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(() -> {
                                    collect.setImageResource(R.drawable.icon_collect);
                                    collectionId = 0;
                                });
                    }
                }
            });


            mindCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the mind image under mindName together with the bean; the icon
                    // changes at once, without waiting for the repository.
                    repository.insertWordMind(wordGameBean.getMindimage(), mindName, wordGameBean);
                    mindCollect.setImageResource(R.mipmap.icon_collected);
                }
            });
            // Emits the number of collection rows with this title on every change; a word with
            // rows shows the collected icon (uncollecting deletes them by title).
            titleDisposable = repository.getDao().getByTitle(title)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(id -> {
                        collectionId = id;
                        if (id > 0) collect.setImageResource(R.mipmap.icon_collected);
                    });


        }
        // Filling runs last, after every handler is attached, so a quick click already finds its
        // listener in place.
        getData(wordGameBean.getWord());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_word, container, false);
        /**
         * 初始化控件
         */
        wordText = (TextView) rootView.findViewById(R.id.word);

        titleLayout = (LinearLayout) rootView.findViewById(R.id.titleLayout);
        pronunciation = (TextView) rootView.findViewById(R.id.pronunciation);
        meaning = (TextView) rootView.findViewById(R.id.meaning);
        sentenceLayout = (LinearLayout) rootView.findViewById(R.id.sentenceLayout);
        sentence_one = (TextView) rootView.findViewById(R.id.sentence_one);
        sentence_two = (TextView) rootView.findViewById(R.id.sentence_two);

        wordCardView = (LinearLayout) rootView.findViewById(R.id.card_word);


        replay = (ImageView) rootView.findViewById(R.id.replay);
        collect = (ImageView) rootView.findViewById(R.id.collect);


        mindCollect = (ImageView) rootView.findViewById(R.id.mind_collect);

        // sign 1 and 4 get audio replay in place of collecting; sign 2 shows only the mind-image
        // part and hides its collect icon. Other values keep the layout's defaults.
        if (sign == 1 || sign == 4) {
            replay.setVisibility(View.VISIBLE);
            collect.setVisibility(View.GONE);
            replay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playWord(wordGameBean.getWord());
                }
            });
        }else if (sign == 2){
            wordCardView.setVisibility(View.GONE);
            mindCollect.setVisibility(View.GONE);
        }

        scrollView = (ForbidScrollView) rootView.findViewById(R.id.scrollview);
        sentence_three = (TextView) rootView.findViewById(R.id.sentence_three);
        picture = (ImageView) rootView.findViewById(R.id.picture);
        mind = (LinearLayout) rootView.findViewById(R.id.mind_check);
        phonetic_switch = (Switch) rootView.findViewById(R.id.phonetic_switch);


        // The saved setting is restored before the listener is attached, so restoring it neither
        // writes the preference back nor redraws.
        phonetic = SharedPreferencesUtils.getBoolean(getContext(), "PHONETIC_SWITCH", true);
        phonetic_switch.setChecked(phonetic);
        scrollView.setOnScrollListener(new ForbidScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // Scroll offsets reach the outer listener only in landscape, and only when a
                // listener has been set.
                if (isLand) {
                    if (mOnScrollViewListener != null) {
                        mOnScrollViewListener.onScroll(scrollY);
                    }
                }
            }
        });

        phonetic_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferencesUtils.setBoolean(getContext(), "PHONETIC_SWITCH", isChecked);
                phonetic = isChecked;
                // Passes -1 and an empty symbol where the tap handlers pass the hit index and its
                // symbol. mindPicture is assigned just below, before any user toggle can fire
                // this.
                mindPicture.drawPhonetic(isChecked, isLand, -1, "");
            }
        });
        mindPicture = (TouchEventImageView) rootView.findViewById(R.id.mind_picture);
        mindPicture.setmTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every gesture saves its press point; later moves and the release are measured
                // against it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    down_x = event.getX();
                    down_y = event.getY();

                }
                /**
                 * 在放大的情况下解决和Scrollview上下滑动的冲突
                 */
                if (scale != 1f) {
                    // While zoomed, a mostly sideways drag (more than 10 px across and under 20 px
                    // up or down from the press point) stops the ScrollView from scrolling so the
                    // drag moves the image; ACTION_UP enables scrolling again.
                    if (Math.abs(event.getX() - down_x) > 10f && Math.abs(event.getY() - down_y) < 20f) {
                        scrollView.setScrollable(false);

                    }
                }
                // Without hotspots there is nothing to hit-test; returning false leaves the event
                // to the view's own handling.
                if (wordBounds == null) {
                    return false;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts only when the release point is exactly the press point and the
                    // image is unzoomed.
                    if (event.getX() == down_x && event.getY() == down_y) {
                        if (scale == 1f) {
                            // Every hotspot containing the point is drawn and played, so
                            // overlapping boxes each trigger, and the last playWord wins because
                            // playMp resets the player.
                            for (int i = 0; i < wordBounds.length; i++) {
                                setPosition(i);
                                //left, top, right, bottom
                                if (down_x > left && down_x < right && down_y > top && down_y < bottom) {
                                    mindPicture.drawPhonetic(phonetic, isLand, i, wordsBeans.get(i).getSymbol());
                                    playWord(wordsBeans.get(i).getWord());
                                }
                            }
                        }
                    }
                    scrollView.setScrollable(true);
                }
                return false;
            }
        });

        mindPicture.setOnTouchPointListener(new TouchEventImageView.onTouchListener() {
            @Override
            public void touch(float x, float y) {
                // x and y arrive as fractions of the view size; multiplying by width and height
                // puts them in the same pixel space as setPosition, e.g. 0.5 on a 600 px wide view
                // gives 300.
                float pixel_X = x * mindPicture.getWidth();
                float pixel_Y = y * mindPicture.getHeight();

                if (wordBounds == null) {
                    return;
                }
                for (int i = 0; i < wordBounds.length; i++) {
                    setPosition(i);
                    //left, top, right, bottom
                    if (pixel_X > left && pixel_X < right && pixel_Y > top && pixel_Y < bottom) {
                        mindPicture.drawPhonetic(phonetic, isLand, i, wordsBeans.get(i).getSymbol());
                        playWord(wordsBeans.get(i).getWord());
                    }
                }
            }

            @Override
            public void scale(float scale) {
                WordFragment.this.scale = scale;
                // Only an exact 2.0 zoom enlarges the view: the current height is saved and
                // doubled (400 px becomes 800), and 100 ms later, once the new height is laid out,
                // the ScrollView jumps to the bottom.
                if (WordFragment.this.scale == 2.0f) {
                    //算出控件的高度
                    height = mindPicture.getHeight();
                    //算出变化后的控件高度
                    ViewGroup.LayoutParams lp = mindPicture.getLayoutParams();
                    lp.height = (int) (WordFragment.this.scale * height);
                    //应用到控件上
                    mindPicture.setLayoutParams(lp);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ForbidScrollView.FOCUS_DOWN);
                        }
                    }, 100);
                } else {
                    // Any other zoom value writes back the height saved at the last 2.0 zoom.
                    ViewGroup.LayoutParams lp = mindPicture.getLayoutParams();
                    lp.height = height;
                    mindPicture.setLayoutParams(lp);
                }
            }
        });

        phrase = (LinearLayout) rootView.findViewById(R.id.phrase);
        synonym = (LinearLayout) rootView.findViewById(R.id.synonym);
        cognate = (LinearLayout) rootView.findViewById(R.id.cognate);
        exchange = (LinearLayout) rootView.findViewById(R.id.exchange);
        cognateText = (TextView) rootView.findViewById(R.id.cognate_text);
        phraseLayout = (FlexboxLayout) rootView.findViewById(R.id.phraselayout);
        synonymLayout = (FlexboxLayout) rootView.findViewById(R.id.synonymlayout);
        cognateLayout = (FlexboxLayout) rootView.findViewById(R.id.cognatelayout);

        // sign 1 and 2 render the bean from the arguments immediately; 4, 0 and every other value
        // fetch by id from their own path and render later through the handler.
        if (sign == 1 || sign == 2) {
            wordGameBean = (WordBean.DataEntity) getArguments().getSerializable("bean");
            getData(wordGameBean.getWord());
        }
        else if (sign == 4){
            getWord("v1/dict/detail", id);
        }
        else if (sign == 0){
            getWord("v1/engword/detail-by-book", id);
        } else {
            getWord("v1/engword/detail", id);
        }

        return rootView;

    }

    /**
     * Builds the dictionary voice URL with the word as the audio parameter and English as the
     * language, then hands it to playMp.
     */
    private void playWord(String wordString) {
        //拼接朗读地址
        String url = "http://dict.youdao.com/dictvoice?audio=" + wordString + "&le=eng";
        // Each space in a phrase becomes '+', so 'ice cream' is sent as ice+cream.
        if (wordString.contains(" ")) {
            url = "http://dict.youdao.com/dictvoice?audio=" + wordString.replace(" ", "+") + "&le=eng";
        }

        playMp(url);
    }

    /**
     * Builds a bubble dialog for the chip's text, anchored to the tapped TextView, placed
     * automatically with no vertical offset; only the chip click handlers call it.
     */
    private void showDialog(String name, TextView textView) {
        WordBubbleDialog dialog = new WordBubbleDialog(getContext(), name);
        dialog.setClickedView(textView)
                .autoPosition(true)
                .setOffsetY(0)
                .calBar(true);
    }

    /**
     * The listener receives ScrollView offsets only in landscape; it may stay null.
     */
    public void setOnScrollViewListener(onScrollViewListener listener) {
        mOnScrollViewListener = listener;
    }

    /**
     * 数据填充
     *
     * @param word
     */
    private void getData(String word) {
        // sign 2 skips the word, meaning, sentences, phonetics and picture, and fills only the
        // mind image and the lists below it.
        if (sign != 2){
            wordText.setText(word);
            meaning.setText(wordGameBean.getTran());

            // Each of up to three sentences gets its number as a prefix and the word wrapped in a
            // blue font tag. An empty list hides the whole sentence block; a shorter list hides
            // only the missing second or third line.
            if (wordGameBean.getSentence().size() > 0) {
                if (!wordGameBean.getSentence().get(0).equals("")) {
                    // Dots are removed from the word and, if the sentence lacks it as written, the
                    // case is adjusted: all lowercase, then all uppercase, else the first letter
                    // flipped. Example: 'Apple.' against 'I ate an apple.' gives 'Apple', which is
                    // not found, then 'apple', which is found.
                    String word_ = wordGameBean.getWord().replace(".", "");
                    if (!wordGameBean.getSentence().get(0).contains(word_)) {
                        if (wordGameBean.getSentence().get(0).contains(word_.toLowerCase())) {
                            word_ = word_.toLowerCase();
                        } else if (wordGameBean.getSentence().get(0).contains(word_.toUpperCase())) {
                            word_ = word_.toUpperCase();
                        } else if (Character.isLowerCase(word_.charAt(0))) {
                            word_ = Character.toUpperCase(word_.charAt(0)) + word_.substring(1);
                        } else if (Character.isUpperCase(word_.charAt(0))) {
                            word_ = Character.toLowerCase(word_.charAt(0)) + word_.substring(1);
                        }
                    }
                    String string = "1." + wordGameBean.getSentence().get(0);
                    // If a space precedes the word and a comma, period, hyphen, question or
                    // exclamation mark follows it, the space goes inside the tag. With '1.I ate an
                    // apple.', ' apple.' matches and ' apple' is replaced by the tagged ' apple'.
                    // String.replace changes every occurrence.
                    if (string.contains(" " + word_ + ",") || string.contains(" " + word_ + ".") || string.contains(" " + word_ + "-") || string.contains(" " + word_ + "?") || string.contains(" " + word_ + "!")) {
                        sentence_one.setText(Html.fromHtml(string.replace(" " + word_, "<font color=\"#009CFF\"> " + word_ + "</font>")));
                    } else if (string.contains("." + word_) || string.contains("," + word_) || string.contains("'" + word_ + "'")) {
                        sentence_one.setText(Html.fromHtml(string.replace(word_, "<font color=\"#009CFF\">" + word_ + "</font>")));
                    } else {
                        // A match with a space on both sides keeps both spaces inside the tag;
                        // otherwise the bare text is wrapped wherever it appears.
                        if (string.contains(" " + word_ + " ")) {
                            sentence_one.setText(Html.fromHtml(string.replace(" " + word_ + " ", "<font color=\"#009CFF\"> " + word_ + " </font>")));
                        } else {
                            sentence_one.setText(Html.fromHtml(string.replace(word_, "<font color=\"#009CFF\">" + word_ + "</font>")));
                        }
                    }
                }
            } else {
                sentenceLayout.setVisibility(View.GONE);
            }

            if (wordGameBean.getSentence().size() > 1) {
                if (!wordGameBean.getSentence().get(1).equals("")) {
                    // The second sentence goes through the same case matching and highlighting as
                    // the first.
                    String word_ = wordGameBean.getWord().replace(".", "");
                    if (!wordGameBean.getSentence().get(1).contains(word_)) {
                        if (wordGameBean.getSentence().get(1).contains(word_.toLowerCase())) {
                            word_ = word_.toLowerCase();
                        } else if (wordGameBean.getSentence().get(1).contains(word_.toUpperCase())) {
                            word_ = word_.toUpperCase();
                        } else if (Character.isLowerCase(word_.charAt(0))) {
                            word_ = Character.toUpperCase(word_.charAt(0)) + word_.substring(1);
                        } else if (Character.isUpperCase(word_.charAt(0))) {
                            word_ = Character.toLowerCase(word_.charAt(0)) + word_.substring(1);
                        }
                    }
                    String string = "2." + wordGameBean.getSentence().get(1);
                    if (string.contains(" " + word_ + ",") || string.contains(" " + word_ + ".") || string.contains(" " + word_ + "-") || string.contains(" " + word_ + "?") || string.contains(" " + word_ + "!")) {
                        sentence_two.setText(Html.fromHtml(string.replace(" " + word_, "<font color=\"#009CFF\"> " + word_ + "</font>")));
                    } else if (string.contains("." + word_) || string.contains("," + word_) || string.contains("'" + word_ + "'")) {
                        sentence_two.setText(Html.fromHtml(string.replace(word_, "<font color=\"#009CFF\">" + word_ + "</font>")));
                    } else {
                        if (string.contains(" " + word_ + " ")) {
                            sentence_two.setText(Html.fromHtml(string.replace(" " + word_ + " ", "<font color=\"#009CFF\"> " + word_ + " </font>")));
                        } else {
                            sentence_two.setText(Html.fromHtml(string.replace(word_, "<font color=\"#009CFF\">" + word_ + "</font>")));
                        }
                    }
                }
            } else {
                // Only the second line is hidden here; the block stays visible because the first
                // sentence exists.
                sentence_two.setVisibility(View.GONE);
            }

            if (wordGameBean.getSentence().size() > 2) {
                if (!wordGameBean.getSentence().get(2).equals("")) {
                    // The third sentence goes through the same case matching and highlighting as
                    // the first.
                    String word_ = wordGameBean.getWord().replace(".", "");
                    if (!wordGameBean.getSentence().get(2).contains(word_)) {
                        if (wordGameBean.getSentence().get(2).contains(word_.toLowerCase())) {
                            word_ = word_.toLowerCase();
                        } else if (wordGameBean.getSentence().get(2).contains(word_.toUpperCase())) {
                            word_ = word_.toUpperCase();
                        } else if (Character.isLowerCase(word_.charAt(0))) {
                            word_ = Character.toUpperCase(word_.charAt(0)) + word_.substring(1);
                        } else if (Character.isUpperCase(word_.charAt(0))) {
                            word_ = Character.toLowerCase(word_.charAt(0)) + word_.substring(1);
                        }
                    }
                    String string = "3." + wordGameBean.getSentence().get(2);
                    if (string.contains(" " + word_ + ",") || string.contains(" " + word_ + ".") || string.contains(" " + word_ + "-") || string.contains(" " + word_ + "?") || string.contains(" " + word_ + "!")) {
                        sentence_three.setText(Html.fromHtml(string.replace(" " + word_, "<font color=\"#009CFF\"> " + word_ + "</font>")));
                    } else if (string.contains("." + word_) || string.contains("," + word_) || string.contains("'" + word_ + "'")) {
                        sentence_three.setText(Html.fromHtml(string.replace(word_, "<font color=\"#009CFF\">" + word_ + "</font>")));
                    } else {
                        if (string.contains(" " + word_ + " ")) {
                            sentence_three.setText(Html.fromHtml(string.replace(" " + word_ + " ", "<font color=\"#009CFF\"> " + word_ + " </font>")));
                        } else {
                            sentence_three.setText(Html.fromHtml(string.replace(word_, "<font color=\"#009CFF\">" + word_ + "</font>")));
                        }
                    }
                }
            } else {
                sentence_three.setVisibility(View.GONE);
            }
            // Builds a line such as '英:[a] 美:[b]'; either part is left out when its phone string
            // is empty.
            StringBuilder wordPronun = new StringBuilder();
            if (!wordGameBean.getUkphone().equals("")) {
                wordPronun.append("英:[");
                wordPronun.append(wordGameBean.getUkphone());
                wordPronun.append("] ");
            }
            if (!wordGameBean.getUsphone().equals("")) {
                wordPronun.append("美:[");
                wordPronun.append(wordGameBean.getUsphone());
                wordPronun.append("]");
            }

            pronunciation.setText(wordPronun.toString());
            // The line count is known only after layout, so the check waits 100 ms; a
            // pronunciation that wraps to more than one line turns the title row vertical.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (pronunciation.getLineCount() > 1) {
                        titleLayout.setOrientation(LinearLayout.VERTICAL);
                    }
                }
            }, 100);

            // The bean's OSS key is used as the object to download when no cached copy exists.
            setPicture(wordGameBean.getImage_oss());

        }
        // A non-empty mind image URL shows the mind section and loads the image with Glide, fitted
        // to the view.
        if (wordGameBean.getMindimage() != null && !wordGameBean.getMindimage().equals("") && getContext() != null) {
            mind.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .load(wordGameBean.getMindimage())
                    .fitCenter()
                    .into(mindPicture);
            // The name is the piece before the last dot with spaces removed: 'dir/big cat.png'
            // gives 'dir/bigcat'. The URL needs at least one dot, or the index becomes -1.
            String[] mindImage = wordGameBean.getMindimage().split("\\.");
            mindName = mindImage[mindImage.length - 2].replace(" ", "");
        }
        if (wordGameBean.getMindimage_wordlist() != null && wordGameBean.getMindimage_wordlist().size() > 0) {
            // Cleared before refilling so the indexes line up with wordBounds. Symbols are taken
            // by the same index from the US phone list whenever that list is non-empty, so it must
            // then be at least as long as the word list.
            wordsBeans.clear();
            for (int i = 0; i < wordGameBean.getMindimage_wordlist().size(); i++) {
                wordsBeans.add(new WordsBean(wordGameBean.getMindimage_wordlist().get(i)));
                if (wordGameBean.getMindimage_usphone() != null && wordGameBean.getMindimage_usphone().size() > 0){
                    wordsBeans.get(i).setSymbol(wordGameBean.getMindimage_usphone().get(i));
                }
            }
        }
        if (wordGameBean.getMindimage_wordpos() != null && wordGameBean.getMindimage_wordpos().size() > 0) {
            mindPicture.setPos(wordGameBean.getMindimage_wordpos());
            // Each position string holds comma-separated left, top, right and bottom fractions,
            // e.g. '0.1,0.2,0.3,0.4'; they are parsed to floats and stored back as strings, and at
            // most four parts fit a row.
            wordBounds = new String[wordGameBean.getMindimage_wordpos().size()][4];
            for (int i = 0; i < wordGameBean.getMindimage_wordpos().size(); i++) {
                String worldBoundsOld = wordGameBean.getMindimage_wordpos().get(i);
                String[] worldBoundsAfter = worldBoundsOld.split(",");
                for (int j = 0; j < worldBoundsAfter.length; j++) {
                    wordBounds[i][j] = String.valueOf(Float.valueOf(worldBoundsAfter[j]));
                }
            }
        }

        if (wordGameBean.getWord_root() != null && wordGameBean.getWord_root().size() > 0 && getContext() != null) {
            cognate.setVisibility(View.VISIBLE);
            // The first root becomes the header text; only entries from index 1 on become tappable
            // chips.
            cognateText.setText("词根：" + wordGameBean.getWord_root().get(0));
            for (int i = 1; i < wordGameBean.getWord_root().size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setText(wordGameBean.getWord_root().get(i) + "   ");
                textView.setTextColor(getResources().getColor(R.color.colorTheme));
                textView.setTextSize(16);
                textView.getPaint().setFakeBoldText(true);
                // A final copy of the index for the click handler, which reads the root list again
                // when tapped.
                int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(wordGameBean.getWord_root().get(finalI), textView);
                    }
                });
                cognateLayout.addView(textView);
            }
        }

        // Synonyms use the same tappable chip pattern, starting from index 0.
        if (wordGameBean.getSynonym() != null && wordGameBean.getSynonym().size() > 0 && getContext() != null) {
            synonym.setVisibility(View.VISIBLE);
            for (int i = 0; i < wordGameBean.getSynonym().size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setText(wordGameBean.getSynonym().get(i) + "   ");
                textView.setTextColor(getResources().getColor(R.color.colorTheme));
                textView.setTextSize(16);
                textView.getPaint().setFakeBoldText(true);
                int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(wordGameBean.getSynonym().get(finalI), textView);
                    }
                });
                synonymLayout.addView(textView);
            }
        }

        // Phrases use the same tappable chip pattern, starting from index 0.
        if (wordGameBean.getPhrase() != null && wordGameBean.getPhrase().size() > 0 && getContext() != null) {
            phrase.setVisibility(View.VISIBLE);
            for (int i = 0; i < wordGameBean.getPhrase().size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setText(wordGameBean.getPhrase().get(i) + "   ");
                textView.setTextColor(getResources().getColor(R.color.colorTheme));
                textView.setTextSize(16);
                textView.getPaint().setFakeBoldText(true);
                int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog(wordGameBean.getPhrase().get(finalI), textView);
                    }
                });
                phraseLayout.addView(textView);
            }
        }

        // The inflection string holds '/'-separated key:value pairs; e.g. 'p:went/d:gone' gives a
        // bold headword line, then '过去式  went' and '过去分词  gone' with grey labels.
        if (wordGameBean.getExchange() != null && !wordGameBean.getExchange().equals("") && getContext() != null) {
            exchange.setVisibility(View.VISIBLE);
            TextView textView = new TextView(getContext());
            textView.setText(wordGameBean.getWord());
            textView.setTextSize(14);
            textView.setTextColor(getResources().getColor(R.color.colorBlack));
            textView.getPaint().setFakeBoldText(true);
            exchange.addView(textView);

            String[] exchanges = wordGameBean.getExchange().split("/");
            for (int i = 0; i < exchanges.length; i++) {
                String[] ex = exchanges[i].split(":");
                // Entries without a colon are skipped.
                if (ex.length >= 2) {
                    StringBuilder show = new StringBuilder();
                    // Each key letter maps to a grammatical label; an unrecognised key leaves show
                    // empty, and an empty TextView is still added.
                    switch (ex[0]) {
                        case "p":
                            show.append("<font color=\"#A6A6A6\">");
                            show.append("过去式");
                            show.append("</font>");
                            show.append("&nbsp;&nbsp;");
                            show.append(ex[1]);
                            break;
                        case "d":
                            show.append("<font color=\"#A6A6A6\">");
                            show.append("过去分词");
                            show.append("</font>");
                            show.append("&nbsp;&nbsp;");
                            show.append(ex[1]);
                            break;
                        case "i":
                            show.append("<font color=\"#A6A6A6\">");
                            show.append("现在分词");
                            show.append("</font>");
                            show.append("&nbsp;&nbsp;");
                            show.append(ex[1]);
                            break;
                        case "3":
                            show.append("<font color=\"#A6A6A6\">");
                            show.append("第三人称单数");
                            show.append("</font>");
                            show.append("&nbsp;&nbsp;");
                            show.append(ex[1]);
                            break;
                        case "r":
                            show.append("<font color=\"#A6A6A6\">");
                            show.append("形容词比较级");
                            show.append("</font>");
                            show.append("&nbsp;&nbsp;");
                            show.append(ex[1]);
                            break;
                        case "t":
                            show.append("<font color=\"#A6A6A6\">");
                            show.append("形容词最高级");
                            show.append("</font>");
                            show.append("&nbsp;&nbsp;");
                            show.append(ex[1]);
                            break;
                        case "s":
                            show.append("<font color=\"#A6A6A6\">");
                            show.append("名词复数形式");
                            show.append("</font>");
                            show.append("&nbsp;&nbsp;");
                            show.append(ex[1]);
                            break;
                        case "0":
                            show.append("<font color=\"#A6A6A6\">");
                            show.append("词元");
                            show.append("</font>");
                            show.append("&nbsp;&nbsp;");
                            show.append(ex[1]);
                            break;
                    }
                    TextView text = new TextView(getContext());
                    text.setTextSize(14);
                    text.setTextColor(getResources().getColor(R.color.colorBlack));
                    text.setText(Html.fromHtml(show.toString()));
                    exchange.addView(text);
                    // addView has already given the text LinearLayout params, so the cast holds;
                    // the 10 px top margin spaces the rows.
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) text.getLayoutParams();
                    lp.topMargin = 10;
                    text.setLayoutParams(lp);
                }

            }
        }
    }

    /**
     * Loads the word's picture from a cached file under filesDir/wordPicture when one exists.
     * Otherwise it downloads the OSS object, writes it to that file and shows it.
     */
    private void setPicture(String url) {
        if (getContext() == null) {
            return;
        }
        // The cache file is named after the word, so a word with path characters can point
        // elsewhere, which the check below refuses.
        File file = new File(getContext().getFilesDir().getAbsolutePath() + File.separator + "wordPicture/" + wordGameBean.getWord() + ".jpg");
        if (!isInsideFolder(new File(getContext().getFilesDir(), "wordPicture"), file)) {
            return;
        }
        // A cached file is shown with corners rounded by 50 dp.
        if (file.isFile()) {
            Glide.with(getContext()).load(file.getAbsoluteFile())
                    .apply(new RequestOptions().transforms(new RoundedCorners(ScreenUtils.dp2px(50f, getContext()))))
                    .into(picture);
        } else {
            // Temporary credentials come from preferences under ak, sk, token and expiration, and
            // the provider builds its federation token from them.
            String ak = SharedPreferencesUtils.getString(getContext(), "ak");
            String sk = SharedPreferencesUtils.getString(getContext(), "sk");
            String token = SharedPreferencesUtils.getString(getContext(), "token");
            String expiration = SharedPreferencesUtils.getString(getContext(), "expiration");
            OSSCredentialProvider credetialProvider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() {
                    return new OSSFederationToken(ak, sk, token, expiration);
                }
            };
            // A new client is made for each download, with the endpoint passed through Api.url.
            OSS oss = new OSSClient(getContext(), Api.url("https://oss-cn-hangzhou.aliyuncs.com"), credetialProvider);
            // The object key is the url argument, the bean's image_oss value, in the named bucket.
            GetObjectRequest get = new GetObjectRequest("za-crypt", url);

// 异步下载。
            OSSAsyncTask<GetObjectResult> task = oss.asyncGetObject(get, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                @Override
                public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                    // 请求成功
                    Log.d("asyncGetObject", "DownloadSuccess");
                    Log.d("Content-Length", "" + result.getContentLength());
                    try {

                        // The stream is closed by try-with-resources before BitmapFactory reads
                        // the file back.
                        try (FileOutputStream fout = new FileOutputStream(file)) {
                        // 解码下载内容，解码失败时使用原始数据
                        byte[] raw = FileUtils.inputStream2byte(result.getObjectContent());
                        // When decode2 returns null, the raw download is written unchanged.
                        byte[] newbytes = TestSecConverter.decode2(raw);
                        InputStream in = null;
                        if (newbytes != null) {
                            in = new ByteArrayInputStream(newbytes);
                        } else {
                            in = new ByteArrayInputStream(raw);
                        }
                        byte[] buffer = new byte[2048];
                        int ch;
                        while ((ch = in.read(buffer)) != -1) {
                            fout.write(buffer, 0, ch);
                        }
                        if (in != null) {
                            in.close();
                        }

                        }
                        Bitmap bit = BitmapFactory.decodeFile(file.getPath());   // the bytes written: decoded, or as fetched
                        // post hands the bitmap to the view's UI thread, since this callback is
                        // not where views are touched.
                        picture.post(() -> picture.setImageBitmap(bit));
                    } catch (Exception e) {
                        // Any failure while writing or decoding leaves the picture unchanged; the
                        // partly written file may stay in the cache.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    // 请求异常
                    if (clientExcepion != null) {
                        // 本地异常如网络异常等
                        clientExcepion.printStackTrace();
                    }
                    if (serviceException != null) {
                        // 服务异常
                        Log.e("ErrorCode", serviceException.getErrorCode());
                        Log.e("RequestId", serviceException.getRequestId());
                        Log.e("HostId", serviceException.getHostId());
                        Log.e("RawMessage", serviceException.getRawMessage());
                    }
                }
            });

// 可以等待直到任务完成。
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // getResult blocks until the download ends, so it runs on its own thread; its
                    // exceptions are only printed.
                    try {
                        task.getResult();
                        task.waitUntilFinished();
                    } catch (ClientException e) {
                        e.printStackTrace();
                    } catch (ServiceException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Compares canonical paths, which resolves '..' and symbolic links. The separator appended to
     * the folder keeps a sibling such as wordPictureX from passing the prefix test. Any
     * IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 单词矩形外框及按下坐标
     */
    float top, bottom, left, right, down_x, down_y;

    /**
     * Converts hotspot k to pixels of the current view size: '0.1,0.2,0.3,0.4' on a 1000 by 500
     * view gives left 100, top 100, right 300, bottom 200. The results go into the shared fields
     * that the caller tests right after.
     */
    public void setPosition(int k) {
        left = Float.parseFloat(wordBounds[k][0]) * mindPicture.getWidth();
        top = Float.parseFloat(wordBounds[k][1]) * mindPicture.getHeight();
        right = Float.parseFloat(wordBounds[k][2]) * mindPicture.getWidth();
        bottom = Float.parseFloat(wordBounds[k][3]) * mindPicture.getHeight();
    }


    /**
     * Receives the ScrollView's vertical offset; set through setOnScrollViewListener.
     */
    public interface onScrollViewListener {
        void onScroll(int scroll);
    }

    /**
     * 播放
     */
    private void playMp(String filePath) {
        // A null path plays nothing and leaves the current clip alone.
        if (filePath == null) {
            return;
        }
        // stop and then reset return the player to idle so a new source can be set. prepareAsync
        // keeps the main thread free, and playback starts in the prepared listener.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.start();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops the title subscription from touching icons whose views are gone.
        if (titleDisposable != null) {
            titleDisposable.dispose();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the player created in onCreate; after this, the fragment instance cannot play
        // again.
        if (mediaPlayer != null){
            mediaPlayer.release();
        }
        wordsBeans.clear();
    }
}
