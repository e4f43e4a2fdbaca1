/*
 * Receives text shared with ACTION_SEND, copies it to the clipboard and opens
 * CollectionShowDialog. updateClipUrl pulls URLs out of the clipboard text into the WebView and
 * puts the rest into the TextView. initWebView installs mWebViewClient, which retries a failed
 * load from cache once.
 */
package com.ixrorix.education.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrorix.education.R;
import com.ixrorix.education.popup.CollectionShowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareInfoActivity extends AppCompatActivity {

    WebView webView;
    TextView tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_info_layout);
        Intent intent = getIntent();
        // Any other launch, or a share without non-empty EXTRA_TEXT, just shows the layout.
        if (intent != null && TextUtils.equals(Intent.ACTION_SEND, intent.getAction())) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String text = extras.getString(Intent.EXTRA_TEXT);
                if (!TextUtils.isEmpty(text)) {
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("", text);
                    clipboardManager.setPrimaryClip(clipData);
                    CollectionShowDialog.showCollectionDialog(this);
                }
            }
        }
    }

    /**
     * Reads only the first clip item and returns when the clipboard has none or its text is empty.
     */
    private void updateClipUrl() {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager.hasPrimaryClip()) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                String text = (String) clipData.getItemAt(0).getText();
                Log.i("测试", "updateClipUrl: "+text);
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                Pattern pattern = Pattern.compile("http+([^ >]*)");
                Matcher matcher = pattern.matcher(text);
                while (matcher.find()) {
                    String group = matcher.group();
                    Log.i("测试", "updateClipUrl: matcher "+group);
                    webView.loadUrl(group);
                    tv.setText(text.replace(group, ""));
                }
            }
        }
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(mWebViewClient);
    }

    /**
     * Used by initWebView; its callbacks only log, apart from the cache retry in onReceivedError.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("测试", "onPageFinished: " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            view.getSettings().getCacheMode();
            Log.i("测试", "onPageStarted: ");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only the first failure in LOAD_DEFAULT mode reloads, now allowing cached content;
            // the mode change makes a second failure just log, so it cannot loop.
            if (view.getSettings().getCacheMode() == WebSettings.LOAD_DEFAULT) {
                view.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                view.loadUrl(failingUrl);
            }
            Log.i("测试", "onReceivedError: " + errorCode + " " + description + " " + failingUrl);
        }
    };
}
