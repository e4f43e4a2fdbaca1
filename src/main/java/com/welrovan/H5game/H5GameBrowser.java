/*
 * Fills the activity with a WebView that has JavaScript and DOM storage on. Its WebViewClient
 * cancels any navigation that allowed rejects. When a finished page's address contains
 * gameoverKey, it calls the listener. The whitelist and game-over fields start null and are filled
 * through BrowserSettingHelper, an inner class, so a subclass creates it from this activity; while
 * whitelist is null, every address passes. Back steps through the WebView history before it leaves
 * the activity.
 */
package com.welrovan.H5game;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A full-screen WebView for an H5 game. A BrowserSettingHelper made by the subclass limits the
 * pages it may open (whitelist) and names the page address that means "game over".
 */
public class H5GameBrowser extends AppCompatActivity {
    private WebView gameWebView;
    private String[] whitelist;
    private String gameoverKey;
    private GameOverListener gameOverListener;

    public interface GameOverListener {
        void GameOver();
    }

    /**
     * As an inner class, each helper writes straight into its own activity's fields and returns
     * itself, so the setters can be chained.
     */
    public class BrowserSettingHelper {
        /** Only addresses containing one of these strings are opened. */
        public BrowserSettingHelper setWhitelist(String[] list) {
            whitelist = list;
            return this;
        }

        /** listener runs when an address containing key is loaded. */
        public BrowserSettingHelper setGameover(String key, GameOverListener listener) {
            gameoverKey = key;
            gameOverListener = listener;
            return this;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameWebView = new WebView(this);
        gameWebView.getSettings().setJavaScriptEnabled(true);
        gameWebView.getSettings().setDomStorageEnabled(true);
        gameWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning true stops the WebView from loading the address, so only rejected
                // addresses are cancelled.
                return !allowed(request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (gameoverKey != null && url != null && url.contains(gameoverKey) && gameOverListener != null) {
                    gameOverListener.GameOver();
                }
            }
        });
        setContentView(gameWebView);
    }

    private boolean allowed(String url) {
        if (whitelist == null) return true;
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) return false;
        // origin is the scheme and host, plus the port when one is given; the whitelist is matched
        // against origin plus path, so query and fragment are ignored.
        String origin = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() != -1 ? ":" + uri.getPort() : "");
        String target = origin + (uri.getPath() != null ? uri.getPath() : "");
        for (String entry : whitelist) {
            int at = target.indexOf(entry);
            // A hit counts only if it begins inside origin, so an entry that appears only in the
            // path does not admit the page.
            if (at >= 0 && at < origin.length()) return true;
        }
        return false;
    }

    public WebView getGameWebView() {
        return gameWebView;
    }

    @Override
    public void onBackPressed() {
        if (gameWebView != null && gameWebView.canGoBack()) {
            gameWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
