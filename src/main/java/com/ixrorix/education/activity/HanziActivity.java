/*
 * Shows a character writing page in a web view, built from the "path" extra. A search bar loads
 * the search page for the first character typed. Back, by key or button, closes a panel in the
 * page through a script call when the URL fragment says the panel is showing, and otherwise ends
 * the activity. isSearch records that a search replaced the start page, so that closing the search
 * bar can reload it.
 */
package com.ixrorix.education.activity;

import com.ixrorix.math.api.Api;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixrorix.education.R;

public class HanziActivity extends BaseActivity implements View.OnClickListener {

    private WebView hanziView;
    private ImageView back;
    private ImageView search;
    private EditText etSearch;
    private String path;
    /**
     * The typed character is appended to this base to form the search URL.
     */
    private String searchUrl = Api.url("http://203.0.113.20/hanzi/hanzi_search.php?z=");
    private boolean isSearch = false;
    private ConstraintLayout searchLayout;
    private ImageView searchBack;
    private InputMethodManager imm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hanzi);
        path = Api.url("http://203.0.113.20/hanzi/hanzi.php?v=" + getIntent().getStringExtra("path"));
        hanziView = findViewById(R.id.hanziview);
        hanziView.setWebViewClient(new WebViewClient());
        hanziView.loadUrl(path);
        hanziView.getSettings().setJavaScriptEnabled(true);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        search = findViewById(R.id.search);
        search.setOnClickListener(this);
        searchLayout = findViewById(R.id.searchLayout);
        etSearch = findViewById(R.id.etSearch);
        searchBack = findViewById(R.id.backImage);
        searchBack.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Loads the search only when the first character falls in the regex range. On
                // every edit, only the first character is searched; with two or more characters, a
                // toast says that only a single character is supported.
                if (s.toString().length() > 0 && String.valueOf(s.toString().charAt(0)).matches("[Α-￥]")) {
                    hanziView.loadUrl(searchUrl + s.toString().charAt(0));
                    isSearch = true;
                }
                if (s.toString().length() > 1) {
                    Toast.makeText(context, "仅支持单个汉字进行书写", Toast.LENGTH_SHORT).show();
                }
            }
        });

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Splits the URL at "#". With no fragment, the activity ends. With the fragment
            // "showdanyuan", as in "...#showdanyuan", the page's hidedanyuan script is called
            // instead. Any other fragment also ends the activity, and the key is consumed in every
            // case.
            String[] strings = hanziView.getUrl().split("#");
            if (strings.length == 1) {
                finish();
                return true;
            }
            if (strings[1].equals("showdanyuan")) {
                hanziView.loadUrl("javascript:hidedanyuan()");
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            // Follows the same rule as the back key.
            String[] strings = hanziView.getUrl().split("#");
            if (strings.length == 1) {
                finish();
                return;
            }
            if (strings[1].equals("showdanyuan")) {
                hanziView.loadUrl("javascript:hidedanyuan()");
            } else {
                finish();
            }
        } else if (v.getId() == R.id.search) {
            searchLayout.setVisibility(View.VISIBLE);
            if (imm != null) {
                etSearch.requestFocus();
                imm.showSoftInput(etSearch, 0);
            }
        } else if (v.getId() == R.id.backImage) {
            // Clearing the text triggers afterTextChanged with an empty string, which loads
            // nothing. The start page is reloaded only if a search was shown.
            etSearch.setText("");
            searchLayout.setVisibility(View.GONE);
            if (imm != null) {
                etSearch.clearFocus();
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            }
            if (isSearch) {
                hanziView.loadUrl(path);
            }
        }
    }
}
