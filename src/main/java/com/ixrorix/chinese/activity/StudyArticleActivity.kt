/*
 * Shows one article in a WebView. On creation it asks LearnPlanAccess, through a cookie-carrying
 * Retrofit instance, for test articles on an IO coroutine and posts the first article's url into a
 * LiveData. The LiveData observer then loads that url on the main thread. If the request fails, a
 * toast is shown instead.
 */
package com.ixrorix.chinese.activity

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.ixrorix.chinese.retrofitAccess.LearnPlanAccess
import com.ixrorix.chinese.util.RetrofitObject
import com.ixrorix.education.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StudyArticleActivity : BaseActivity() {
    /**
     * postValue is used because the value is set from the IO dispatcher, and the observer in
     * onCreate loads each new value.
     */
    private val url by lazy { MutableLiveData<String>() }//文章数据


    data class TestArticle(
        val title:String,
        val tag: String,//标签
        val url:String
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article)
        val webView = findViewById<WebView>(R.id.article_webview)
        val back = findViewById<ImageView>(R.id.back)

        webView.webViewClient = WebViewClient()
        webView.settings.javaScriptEnabled = true

        url.observe(this){
            webView.loadUrl(it)
        }


        val service = RetrofitObject.retrofitWithCookie(this).create(LearnPlanAccess::class.java)
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Only the first article is used. An empty list throws here and ends in the catch,
                // the same way a network error does.
                url.postValue(service.testArticle().data[0].url)
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    Toast.makeText(this@StudyArticleActivity, "文章加载失败", Toast.LENGTH_SHORT).show()
                }
            }
        }

        back.setOnClickListener {
            onBackPressed()
        }
    }
}
