/*
 * A bubble dialog that looks up one word in an online dictionary service through Retrofit, fills
 * in the phonetic and meaning text from the XML reply, and plays the pronunciation audio on
 * request. The constructor inflates the layout, shows the word and starts the asynchronous
 * request; the callback reads the body as a string and passes it to a pull parser that adds to the
 * text fields, binds them, and only then calls show(). The MediaPlayer is created on first
 * playback and released when the dialog window detaches.
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xujiaji.happybubble.BubbleDialog;
import com.ixrorix.education.R;
import com.ixrorix.education.internet.BookInterface;

import java.io.IOException;
import java.io.StringReader;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class WordBubbleDialog extends BubbleDialog {
    ViewHolder mViewHolder;

    /**
     * Accumulators filled by the parser with +=, so they start empty; voiceUrlText keeps only the
     * last pron value.
     */
    String voiceText = "";
    String voiceUrlText = "";
    String meanText = "";
    String exampleText = "";

    MediaPlayer mediaPlayer;

    public WordBubbleDialog(Context context, String word) {
        super(context);
        View content = LayoutInflater.from(context).inflate(R.layout.layout_wordbubble, null);

        mViewHolder = new ViewHolder(content);
        addContentView(content);

        // Created on first playback and released in onDetachedFromWindow.

        getWordInfo(word);

        // The word is shown at once; the other fields fill in after the response.
        mViewHolder.word.setText(word);
    }

    private void getWordInfo(String word) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://dict-co.iciba.com/api/")
                .client(new OkHttpClient())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
        BookInterface bookInterface = retrofit.create(BookInterface.class);
        Call<ResponseBody> bookResponse = bookInterface.getDictWord(word, "YOUR_API_KEY");
        // enqueue runs the call off the main thread and Retrofit delivers these callbacks on the
        // Android main thread, where the views are updated.
        bookResponse.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseData = null;
                try {
                    ResponseBody body = response.body();
                    // Retrofit leaves body() null for unsuccessful responses, so those end here
                    // and the dialog is never shown.
                    if (body == null) return;
                    responseData = body.string();
                    parseJinshanEnglishToChineseXMLWithPull(responseData);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only logged; the dialog stays hidden.
                Log.i("request_failure", String.valueOf(t.getMessage()));
            }
        });
    }

    private void parseJinshanEnglishToChineseXMLWithPull(String responseData) {
        try {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();

            xmlPullParser.setInput(new StringReader(responseData));
            int eventType = xmlPullParser.getEventType();

            // Only START_TAG events matter; nextText reads the element's text and leaves the
            // parser on its END_TAG, so next() continues after it.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = xmlPullParser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        switch (nodeName) {
                            case "ps":
                                // Each ps value is wrapped in brackets and appended, so two
                                // entries give "[a][b]".
                                voiceText += "[" + xmlPullParser.nextText() + "]";
                                break;
                            case "pron":
                                voiceUrlText = xmlPullParser.nextText();
                                break;
                            case "pos":
                                // Parts of speech are followed by two spaces, then the meaning
                                // text from the next acceptation tag.
                                meanText += xmlPullParser.nextText() + "  ";
                                break;
                            case "acceptation":
                                meanText += xmlPullParser.nextText();
                                break;
                            case "orig":
                                exampleText += xmlPullParser.nextText();
                                // Drops the last character of the accumulated example text; if it
                                // is empty, substring throws and the catch below leaves the dialog
                                // hidden.
                                exampleText = exampleText.substring(0, exampleText.length() - 1); // 去掉末尾一个字符
                                break;
                            case "trans":
                                exampleText += xmlPullParser.nextText();
                                break;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }

            mViewHolder.phonetic.setText(voiceText);
            mViewHolder.translation.setText(meanText);

            // With no phonetic text the play button is hidden.
            if (voiceText.equals("")) {
                mViewHolder.play.setVisibility(View.GONE);
            }

            mViewHolder.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playMp(voiceUrlText);
                }
            });

            // Shown only after every field is bound, so a parse error means no dialog.
            show();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("boom", "解析过程中出错！！！" + e.getMessage());
        }
    }

    /**
     * Stops any playback and reset() returns the player to idle so a new data source is accepted;
     * playback starts from onPrepared after prepareAsync.
     */
    private void playMp(String vUrl) {
        if (vUrl == null) return;

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        try {

            mediaPlayer.reset();
            mediaPlayer.setDataSource(vUrl);
            mediaPlayer.prepareAsync();
            //准备完成后开始播放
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
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //释放播放器资源
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }


    /**
     * Holds the four views looked up once from the inflated bubble layout.
     */
    private static class ViewHolder {
        private TextView word; // 单词
        private TextView phonetic; // 音标
        private TextView translation; // 中文
        private LinearLayout play; // 播放按钮

        public ViewHolder(View content) {
            word = content.findViewById(R.id.word);
            phonetic = content.findViewById(R.id.phonetic);
            translation = content.findViewById(R.id.translation);
            play = content.findViewById(R.id.play);
        }
    }
}
