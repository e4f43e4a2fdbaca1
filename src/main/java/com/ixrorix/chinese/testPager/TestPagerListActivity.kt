/*
 * Shows the test paper list screen, binds its header text to MainVM.title and wires the back
 * button to normal back navigation.
 */
package com.ixrorix.chinese.testPager

import android.os.Bundle
import androidx.activity.viewModels
import com.ixrorix.chinese.activity.BaseActivity
import com.ixrorix.education.databinding.ActivityTestPagerListBinding

class TestPagerListActivity : BaseActivity() {
    private lateinit var bind :ActivityTestPagerListBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityTestPagerListBinding.inflate(layoutInflater)
        setContentView(bind.root)
        // The default factory fills MainVM's SavedStateHandle from this activity's intent extras,
        // which is where bookId is looked up.
        val data : MainVM by viewModels<MainVM>()
        data.title.observe(this,{
            bind.title.text = it
        })

        bind.back.setOnClickListener {
            onBackPressed()
        }

    }
}
