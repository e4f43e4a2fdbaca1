package com.ixrorix.education.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Off-screen WebView that loads a page with JavaScript on and hands the HTML of the rendered
 * page to its callback (on the JavaScript bridge thread, not the main thread).
 */
public class KWebView extends WebView {

    public interface HtmlCallback {
        void onHtml(String html);
    }

    private HtmlCallback htmlCallback;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public KWebView(Activity activity) {
        super(activity);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        addJavascriptInterface(new Bridge(), "kwebview");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:window.kwebview.onHtml(document.documentElement.outerHTML);");
            }
        });
    }

    public void setHtmlCallback(HtmlCallback htmlCallback) {
        this.htmlCallback = htmlCallback;
    }

    private class Bridge {
        @JavascriptInterface
        public void onHtml(String html) {
            if (htmlCallback != null) {
                htmlCallback.onHtml(html);
            }
        }
    }
}
