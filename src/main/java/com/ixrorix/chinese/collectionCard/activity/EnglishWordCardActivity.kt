/*
 * Shows collected items as swipeable WordFragment pages. onCreate inflates the binding and then
 * observes the collections from DetailVM. On each emission it builds view data with
 * DetailPresenter from the list and the "id" extra, and installs a fresh FragmentStateAdapter on
 * the pager. The "type" extra is read once and chooses the mode passed to every fragment.
 */
package com.ixrorix.chinese.collectionCard.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixrorix.chinese.activity.BaseActivity
import com.ixrorix.chinese.collectionCard.presenter.DetailPresenter
import com.ixrorix.chinese.collectionCard.viewModel.DetailVM
import com.ixrorix.chinese.util.ZoomOutPageTransformer
import com.ixrorix.education.databinding.ActivityEnglishWordCardBinding
import com.ixrorix.education.fragment.WordFragment

class EnglishWordCardActivity : BaseActivity() {

    private lateinit var bind: ActivityEnglishWordCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityEnglishWordCardBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        // viewModels scopes DetailVM to this activity, so the same instance survives configuration
        // changes.
        val viewModel by viewModels<DetailVM>()

        val type = intent.getIntExtra("type", 0)

        bind.viewPager.setPageTransformer(ZoomOutPageTransformer())

        // Each new list replaces the whole pager adapter, so the pages are rebuilt from the latest
        // data.
        viewModel.collections().observe(this) { list ->

            val presenter = DetailPresenter()
            val id = intent.getIntExtra("id", 0)

            val data = presenter.beViewData(list, id)

            with(bind) {
                viewPager.adapter = object : FragmentStateAdapter(this@EnglishWordCardActivity) {
                    override fun getItemCount(): Int {
                        return list.size
                    }

                    override fun createFragment(position: Int): Fragment {
                        val item = data[position]

                        // Type 4 gives mode 1, and any other value gives mode 2; this includes 5
                        // and the default 0 used when the extra is missing.
                        return if (type == 4) {
                            WordFragment.newInstance(item.englishWord, 1)
                        } else {
                            WordFragment.newInstance(item.englishWord, 2)
                        }
                    }

                }
            }

        }
        // The on-screen back button does the same as the system back action.
        bind.back.setOnClickListener {
            onBackPressed()
        }
    }
}
