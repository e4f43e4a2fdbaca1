/*
 * Shows a web page inside the app: start puts the URL into the "article" extra, and init reads
 * that same key back, loads the page and lets the back button close the screen.
 */
package com.ixrorix.education.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient

import com.ixrorix.education.databinding.ActivityArticleInfoBinding

class ArticleActivity : BaseViewBindingActivity<ActivityArticleInfoBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra("article")
        binding.backBtn.root.setOnClickListener { finish() }
        // With a WebViewClient set, links open inside this WebView and not in an outside browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(url)
    }

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, ArticleActivity::class.java)
            intent.putExtra("article", url)
            context.startActivity(intent)
        }
    }
}
