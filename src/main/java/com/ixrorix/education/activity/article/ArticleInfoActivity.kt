package com.ixrorix.education.activity.article

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient

import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.ActivityArticleInfoBinding

class ArticleInfoActivity : BaseViewBindingActivity<ActivityArticleInfoBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        val url = intent.getStringExtra("url")
        binding.backBtn.root.setOnClickListener { finish() }
        // A plain WebViewClient keeps followed links inside this WebView rather than opening an
        // external browser.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.loadUrl(url)
    }

    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, ArticleInfoActivity::class.java)
            // This key must match the one read in init.
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}
