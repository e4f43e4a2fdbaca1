/*
 * Loads the URL from the "url" extra into a WebView, with JavaScript enabled and mixed content in
 * compatibility mode. The plain WebViewClient keeps link navigation inside this WebView rather
 * than handing it to another app.
 */
package com.ixrorix.math.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixrorix.education.R;
import com.ixrorix.education.activity.BaseActivity;

public class WebViewActivity extends BaseActivity {
    private WebView webView;
    String path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hanzi);
        webView = findViewById(R.id.hanziview);
        path=getIntent().getStringExtra("url");
        webView.setWebViewClient(new WebViewClient());
        WebSettings webSettings=webView.getSettings();
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(path);
    }

}
