/*
 * Shows one ExampleBean passed in the launching intent: its title in a text view and its HTML
 * content in a WebView with both scrollbars hidden. start stores the bean under EXAMPLE_BEAN and
 * init reads it back, so the screen must be opened with that extra.
 */
package com.ixrorix.math.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater

import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.ActivityMathExampleInfoBinding
import com.ixrorix.math.data.ExampleBean

class MathExampleInfoActivity : BaseViewBindingActivity<ActivityMathExampleInfoBinding>() {

    companion object {
        const val EXAMPLE_BEAN = "exampleBean"

        fun start(context: Context, bean: ExampleBean) {
            val intent = Intent(context, MathExampleInfoActivity::class.java)
            intent.putExtra(EXAMPLE_BEAN, bean)
            context.startActivity(intent)
        }
    }

    override fun initBinding(inflater: LayoutInflater): ActivityMathExampleInfoBinding {
        return ActivityMathExampleInfoBinding.inflate(inflater)
    }

    override fun init(savedInstanceState: Bundle?) {
        // The !! throws a NullPointerException if the activity is launched without the extra, so
        // it should always be opened through start.
        val bean = intent.getParcelableExtra<ExampleBean>(EXAMPLE_BEAN)!!
        binding.apply {
            tvTitle.text = bean.title
            webView.isHorizontalScrollBarEnabled = false
            webView.isVerticalScrollBarEnabled = false
            // Because the base URL is null, the content is rendered as UTF-8 HTML with no page URL
            // for resolving relative links or resources.
            webView.loadDataWithBaseURL(
                null,
                bean.content,
                "text/html",
                "UTF-8",
                null
            )
        }

    }
}
