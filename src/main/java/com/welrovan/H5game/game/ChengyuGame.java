/*
 * Activity that shows a word game page in the web view supplied by H5GameBrowser. onCreate runs
 * the parent setup, takes that view, configures the setting helper through init, and only then
 * loads rootUrl, so the whitelist and game-over settings are made before the first page request.
 */
package com.welrovan.H5game.game;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.welrovan.H5game.H5GameBrowser;

public class ChengyuGame extends H5GameBrowser {
    private WebView gameWebView;
    private Context mContext;
    private String TAG = "H5GameBrowser";
    private String rootUrl="http://203.0.113.10/WordGame_1.0/";
    private BrowserSettingHelper mSettingHelper = new BrowserSettingHelper();

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ChengyuGame.class);
        // With FLAG_ACTIVITY_SINGLE_TOP, an instance already at the top of the task is reused
        // instead of a second one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=this;
        gameWebView= getGameWebView();
        init();
        gameWebView.loadUrl(rootUrl);

    }
    private void init()
    {
        // rootUrl is itself in the whitelist next to the other entries; setWhitelist returns an
        // object on which setGameover is chained with the key "circlepath".
        mSettingHelper.setWhitelist(new String[]{"http://www.h5portal.example", "google", "piwik", rootUrl}).setGameover(
                "circlepath",
                new GameOverListener() {
                    @Override
                    public void GameOver() {

                    }
                });

    }
}
