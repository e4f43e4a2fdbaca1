/*
 * Takes a link from the clipboard and shows a dialog that lets the user save it as a collection
 * entry with optional tags. After saving, it fetches the linked page in the background to fill in
 * the saved row's title, icon and a short content excerpt. showCollectionDialog pulls the first
 * http match from the clipboard, skips it if it equals the URL remembered in default shared
 * preferences, stores it, and calls init before show. The OK button inserts a CollectionEntity and
 * calls parseUrl once the insert completes. parseUrl renders the page with HtmlUnit and Jsoup, or
 * for one source label loads it in a KWebView; each path then finds the row by URL and updates it.
 */
package com.ixrorix.education.popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.gargoylesoftware.htmlunit.BrowserVersion;
import com.gargoylesoftware.htmlunit.WebClient;
import com.gargoylesoftware.htmlunit.html.HtmlPage;
import com.ixrorix.chinese.dataBase.dao.DaoCollection;
import com.ixrorix.chinese.dataBase.entity.CollectionEntity;
import com.ixrorix.education.R;
import com.ixrorix.education.database.DatabaseSingleton;
import com.ixrorix.education.databinding.CollectShowDialogLayoutBinding;
import com.ixrorix.education.view.KWebView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

public class CollectionShowDialog extends Dialog {

    public static final String TAG = "CollectionShowDialog";
    CollectShowDialogLayoutBinding collectShowDialogLayoutBinding;
    /**
     * Tags typed through the tag input dialog, in entry order. This same list object is passed
     * into the CollectionEntity on OK, so every tag added before OK is saved with the entry.
     */
    ArrayList<String> tag = new ArrayList<>();
    /**
     * Kept because parseUrl needs an Activity, both for the database and for the web view path.
     */
    Activity activity;

    /**
     * Sets 20px side padding and clears the window background, then binds the layout. init must be
     * called afterwards to fill the views and wire the buttons.
     */
    public CollectionShowDialog(Activity context) {
        super(context, R.style.CollectionDialog);
        activity = context;
        Window window = this.getWindow();
        window.getDecorView().setPadding(20, 0, 20, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawable(null);

        setContentView(R.layout.collect_show_dialog_layout);

        View contentView = findViewById(R.id.collect_dialog_layout);
        collectShowDialogLayoutBinding = CollectShowDialogLayoutBinding.bind(contentView);
    }

    /**
     * An empty title or icon URL hides that view. An empty summary or source only leaves the
     * layout's own text in place.
     */
    public void init(String title, String iconUrl, String summary, String source, String url) {


        if (!TextUtils.isEmpty(title)) {
            collectShowDialogLayoutBinding.collectInfoTitle.setText(title);
        } else {
            collectShowDialogLayoutBinding.collectInfoTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            // Glide shows the placeholder drawable while the icon loads.
            Glide.with(getContext()).
                    load(iconUrl).placeholder(R.drawable.math_gilde_default).into(collectShowDialogLayoutBinding.collectInfoIv);
        } else {
            collectShowDialogLayoutBinding.collectInfoIv.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(summary)) {
            collectShowDialogLayoutBinding.collectInfoSummary.setText(summary);
        }
        if (!TextUtils.isEmpty(source)) {
            collectShowDialogLayoutBinding.collectInfo.setText(source);
        }
        collectShowDialogLayoutBinding.collectCancel.setOnClickListener((v) -> {
            this.dismiss();
        });

        collectShowDialogLayoutBinding.collectOk.setOnClickListener((v) -> {

            DaoCollection collection = DatabaseSingleton.Companion.getInstance(getContext()).daoCollection();
            CompositeDisposable compositeDisposable = new CompositeDisposable();
            // The entity is built with a null first argument and the current time in milliseconds,
            // plus summary, icon URL, source, title, url and the shared tag list.
            CollectionEntity entity = new CollectionEntity(null, 2, System.currentTimeMillis(), summary,
                    new ArrayList<>(), null, null, iconUrl, source, title, url, tag);
            entity.setTitle(title);

            // The insert runs on the IO scheduler, and parseUrl is called on the main thread only
            // after it completes successfully. That way the later lookup by URL can find the new
            // row. The dialog is dismissed at once without waiting for the insert.
            Disposable disposable = collection.insertCollection(entity).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
                        //save data finish
                        parseUrl(activity, url);
                    });
            compositeDisposable.add(disposable);
            this.dismiss();
        });
        collectShowDialogLayoutBinding.collectEditTag.setOnClickListener((v) -> {
            // The positive button has an empty handler, so pressing it just dismisses the input
            // dialog; the text is read in the dismiss listener below.
            AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setTitle("添加标签").setView(R.layout.collect_input_tag).setPositiveButton(R.string.button_ok, (dig, which) -> {
            }).show();
            // Reading the input on dismiss means closing the dialog by any means adds the tag if
            // text was entered. Each non-empty entry adds a chip to the collectTag flexbox and
            // appends to tag, so repeated entries are kept twice.
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    EditText editText = alertDialog.findViewById(R.id.collect_input_et);
                    if (editText != null) {
                        if (editText.getText() != null && editText.getText().length() > 0) {
                            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_flex, null, false);
                            tv.setPadding(0, 0, 0, 0);
                            tv.setText(editText.getText());
                            tv.setTextColor(0xffe99f35);
                            tv.setLayoutParams(new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT));
                            collectShowDialogLayoutBinding.collectTag.addView(tv);
                            tag.add(editText.getText().toString());
                        }
                    }
                }
            });
        });
    }

    /**
     * Does nothing for an empty URL. URLs labelled with the fourth label of coverSource go to the
     * web view parser and return early. All others are fetched and parsed on an IO thread.
     */
    public static void parseUrl(Activity activity, String url) {

        if (!TextUtils.isEmpty(url)) {
            String finalUrl = url;
            String source = coverSource(finalUrl);
            if (TextUtils.equals("抖音", source)) {
                try {
                    parseDouYinUrl(activity , finalUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // The map is emitted in every case, even after an exception or Error. So a failed
            // fetch yields a partial map (for example only title and source) rather than an error
            // in the stream.
            Observable.create((ObservableOnSubscribe<HashMap<String, String>>) emitter -> {
                HashMap<String, String> map = new HashMap<>();

                String tempUrl = finalUrl;
                try {

                    boolean ajaxParse = true;

                    Document doc;
                    if (ajaxParse) {
                        // HtmlUnit emulating Chrome runs the page's scripts, so content filled in
                        // by JavaScript appears in the XML handed to Jsoup. Script errors and
                        // failing HTTP status codes don't throw, and a 10 second timeout bounds
                        // the fetch. The finally block closes the client even when getPage throws.
                        final WebClient webClient = new WebClient(BrowserVersion.CHROME);

                        webClient.getOptions().setJavaScriptEnabled(true);
                        webClient.getOptions().setActiveXNative(false);
                        webClient.getOptions().setCssEnabled(true);
                        webClient.getOptions().setThrowExceptionOnScriptError(false);
                        webClient.getOptions().setThrowExceptionOnFailingStatusCode(false);
                        webClient.getOptions().setTimeout(10000);

                        try {
                            // A response that is not an HTML page fails this cast, and the outer
                            // catch then leaves the map empty.
                            HtmlPage page=(HtmlPage) webClient.getPage(tempUrl);
                            doc = Jsoup.parse(page.asXml());
                        } finally {
                            webClient.close();
                        }
                    } else {
                        doc = Jsoup.connect(tempUrl).
                                data("jquery", "java").
                                userAgent("Mozilla").
                                cookie("auth", "token").
                                timeout(50000).
                                get();
                    }
                    String title = doc.title();
                    map.put("title", title);
                    map.put("source", source);

                    // Icon lookup order, each step only while iconUrl is still empty: first, the
                    // img in the first weitoutiao-img element; then the same inside pgc-img; then
                    // the first img anywhere, resolved to an absolute URL via abs:src; finally, if
                    // an xgplayer-poster element exists, the first meta content inside microData,
                    // cut down by stripUrl.
                    Elements elements = doc.getElementsByClass("weitoutiao-img");
                    String iconUrl = "";
                    if (elements.size() > 0) {
                        iconUrl = elements.get(0).getElementsByTag("img").attr("src");

                    }
                    if (TextUtils.isEmpty(iconUrl)) {
                        elements = doc.getElementsByClass("pgc-img");
                        if (elements.size() > 0) {
                            iconUrl = elements.get(0).getElementsByTag("img").attr("src");
                        }
                    }
                    if (TextUtils.isEmpty(iconUrl)) {
                        elements = doc.getElementsByTag("img");
                        if (elements.size() > 0) {
                            iconUrl = elements.get(0).attr("abs:src");
                        }
                    }
                    if (TextUtils.isEmpty(iconUrl)) {
                        elements = doc.getElementsByClass("xgplayer-poster");
                        if (elements.size() > 0) {
                            try {
                                iconUrl = doc.getElementsByClass("microData").get(0).getElementsByTag("meta").get(0).attributes().get("content");
                                // stripUrl may return null; the isEmpty check below treats null as
                                // empty.
                                iconUrl = stripUrl(iconUrl);
                            } catch (Exception e) {

                            }
                        }
                    }
                    if (!TextUtils.isEmpty(iconUrl) && !iconUrl.startsWith("http") && iconUrl.startsWith("//")) {
                        iconUrl = "https:" + iconUrl;
                    }
                    map.put("iconUrl", iconUrl);

                    // The excerpt starts as the whole body text. The first article element, found
                    // depth-first, replaces it. Without an article, the joined text of
                    // weitoutiao-html elements replaces it, which is an empty string when there
                    // are none; the subscriber then falls back to the URL.
                    Element body = doc.body();
                    if (body != null) {
                        String content = body.text();
                        Element element = findFirstElementByTagName("article", body);
                        if (element != null) {
                            content = element.text();
                        } else {
                            Elements elements1 = body.getElementsByClass("weitoutiao-html");
                            if (elements1 != null) {
                                content = elements1.text();
                            }
                        }
                        // Keeps at most 80 characters; for example, a 200-character text keeps
                        // characters 0 to 79.
                        if (content.length() > 80) {
                            content = content.substring(0, 80);
                        }
                        map.put("content", content);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                }
                emitter.onNext(map);
            }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(map -> {
                Log.i(TAG, "parseClipInfo: " + map.toString());
                String content = map.get("content");
                // A missing or empty excerpt falls back to the URL, the same value init showed as
                // the summary.
                if (TextUtils.isEmpty(content)) {
                    content = finalUrl;
                }
                DaoCollection daoCollection = DatabaseSingleton.Companion.getInstance(activity).daoCollection();
                List<CollectionEntity> collectionEntityList = daoCollection.queryCollectionByUrl(url);
                // Only the first row with this URL is updated. If none is found, the parsed data
                // is dropped. Title and icon are overwritten even when the fetch produced null or
                // empty values.
                if (collectionEntityList.size() > 0) {
                    CollectionEntity entity = collectionEntityList.get(0);
                    CompositeDisposable compositeDisposable = new CompositeDisposable();
                    entity.setTitle(map.get("title"));
                    entity.setUrl(url);
                    entity.setIconUrl(map.get("iconUrl"));
                    entity.setContent(content);
                    Disposable disposable = daoCollection.updateCollection(entity).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {

                            });
                    compositeDisposable.add(disposable);
                }
            });
        }
    }

    public static void showCollectionDialog(Activity activity) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        String url = "";
        if (clipboard.hasPrimaryClip()) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                CharSequence text = clipData.getItemAt(0).getText();
                Log.i(TAG, "updateClipUrl: " + text);
                if (!TextUtils.isEmpty(text)) {
                    Pattern p = Pattern.compile("http+([^ >]*)");
                    Matcher m = p.matcher(text);
                    while (m.find()) {
                        url = m.group();
                        Log.i(TAG, "updateClipUrl: matcher " + url);
                        break;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(url)) {
            // The dialog is constructed before the duplicate check, so a repeated URL creates a
            // dialog that is never shown.
            CollectionShowDialog dialog = new CollectionShowDialog(activity);

            String lasturl = getLastClipUrl(activity);
            // A URL equal to the last one stored shows nothing, so the same copied link is offered
            // once. The URL is stored before the dialog shows, so cancelling still marks it as
            // handled.
            if (TextUtils.equals(lasturl, url)) {
                return;
            }
            saveLastClipUrl(activity, url);

            String finalUrl = url;
            String source = coverSource(finalUrl);
            // Empty title and icon make init hide those views, and the URL itself is shown as the
            // summary.
            String title = "";
            String content = finalUrl;
            String icon = "";
            dialog.init(title, icon, content, source, finalUrl);
            dialog.show();
        }
    }

    private static final String LAST_SAVE_CLIP_URL = "last_save_clip_url";

    /**
     * Returns the label of the first rule whose substring the URL contains, checked in this order.
     * An earlier rule wins when a URL matches several. An empty or unmatched URL gives an empty
     * string.
     */
    private static String coverSource(String url) {

        Log.i(TAG, "coverSource: " + url);
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (url.contains(".toutiao") || url.contains("//m.t.")) {
            return "今日头条";
        } else if (url.contains("tieba")) {
            return "百度贴吧";
        } else if (url.contains("iesdouyin") || url.contains("douyin")) {
            return "抖音";
        } else if (url.contains("weibo")) {
            return "微博";
        } else if (url.contains("learning.snssdk")) {
            return "头条专栏";
        } else {
            return "";
        }
    }

    /**
     * A URL without "iesdouyin" is fetched once with redirects turned off. The href of the first a
     * element in the response, found depth-first, becomes the page to load. A URL that already
     * contains "iesdouyin" is loaded as is. If no a element exists, the null lookup throws and the
     * error handler destroys the web view.
     */
    private static void parseDouYinUrl(Activity activity,  String finalUrl) throws Exception {
        KWebView webView = new KWebView(activity );
        HashMap<String,String> hashMap = new HashMap<>();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Throwable {
                if (!finalUrl.contains("iesdouyin") ) {
                    Connection con = Jsoup.connect(finalUrl);
                    Connection.Response resp = con.method(Connection.Method.GET).followRedirects(false).execute();
                    Document doc = resp.parse();
                    String tempUrl = findFirstElementByTagName("a", doc).attributes().get("href");
                    Log.i(TAG, "302解析 " + tempUrl);
                    emitter.onNext(tempUrl);
                } else {
                    emitter.onNext(finalUrl);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(s->{
            // An empty resolved URL destroys the web view without loading anything.
            if (TextUtils.isEmpty(s)){
                webView.destroy();
            }else {
                webView.loadUrl(s);
            }
        }, throwable -> {
            throwable.printStackTrace();
            webView.destroy();
        });

        webView.setHtmlCallback(html->{
            // Destroying the view goes through runOnUiThread, which runs it at once when already
            // on the UI thread and posts it otherwise.
            activity.runOnUiThread(webView::destroy);
            Document document = Jsoup.parse(html);
            // The title is the joined text of elements with this class, and the icon is the first
            // img's absolute src. Nothing ever puts "content" into hashMap, so content is always
            // finalUrl.
            Elements elements = document.getElementsByClass("desc--fPGYO");
            String title = elements.text();
            hashMap.put("title",title);
            elements = document.getElementsByTag("img");
            if (elements.size() > 0) {
                String iconUrl = elements.get(0).attr("abs:src");
                hashMap.put("iconUrl",iconUrl);
            }
            hashMap.put("source","抖音");
            String content = hashMap.get("content");
            if (TextUtils.isEmpty(content)) {
                content = finalUrl;
            }
            DaoCollection daoCollection = DatabaseSingleton.Companion.getInstance(activity).daoCollection();
            // The row is looked up by the original clipboard URL, not the resolved one, so it
            // matches the entry inserted from the dialog.
            List<CollectionEntity> collectionEntityList = daoCollection.queryCollectionByUrl(finalUrl);
            if (collectionEntityList.size() > 0) {
                CollectionEntity entity = collectionEntityList.get(0);
                CompositeDisposable compositeDisposable = new CompositeDisposable();
                entity.setTitle(hashMap.get("title"));
                entity.setUrl(finalUrl);
                entity.setIconUrl(hashMap.get("iconUrl"));
                entity.setContent(content);
                Disposable disposable = daoCollection.updateCollection(entity).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe();
                compositeDisposable.add(disposable);
            }
        });

    }



    /**
     * Depth-first pre-order search. It returns the node itself if its name equals tag, otherwise
     * the first match among its children, left to right. For body holding div>article followed by
     * another article, the one inside div is returned because that subtree is searched first.
     * Returns null when nothing matches.
     */
    public static Element findFirstElementByTagName(String tag , Node node)
    {

        if (node.nodeName().equals(tag))
            return (Element)node;
        else
        {
            int len = node.childNodeSize();
            for (int i = 0; i < len; i++)
            {

                Element retNode=findFirstElementByTagName(tag, node.childNode(i));

                if(retNode!=null)
                    return retNode;
                //no need to continue with siblings at this level
            }
        }

        //all children are exhausted at this level
        return null;
    }

    private static void saveLastClipUrl(Context context, String url) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously, so the value is stored before showCollectionDialog goes on
        // to show the dialog.
        sharedPreferences.edit().putString(LAST_SAVE_CLIP_URL, url).commit();
    }

    /**
     * Returns an empty string when nothing has been stored, which never equals a non-empty URL, so
     * the first link copied is always offered.
     */
    private static String getLastClipUrl(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(LAST_SAVE_CLIP_URL, "");
    }

    /**
     * Returns the first Patterns.WEB_URL match within s, or null when there is none.
     */
    public static String stripUrl(String s) {
        Pattern pattern = Patterns.WEB_URL;
        Matcher matcher = pattern.matcher(s);
        if (matcher.find()) {
            return matcher.group(0);
        }
        return null;
    }
}
