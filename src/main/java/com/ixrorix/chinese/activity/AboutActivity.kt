/*
 * Shows a tabbed screen of motto pages. start() packs six tab titles and a heading into the
 * Intent, and onCreate reads them back under the same keys. onCreate then builds a ViewPager2
 * adapter with one page per title and links tabs to pages with TabLayoutMediator, which labels
 * each tab from the titles array. Each page is a MottoFragment built from the label of the tab at
 * its position, so attach() must populate the tabs before pages are created. The search row opens
 * SearchActivity, and the back image finishes the screen.
 */
package com.ixrorix.chinese.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrorix.chinese.fragment.MottoFragment
import com.ixrorix.education.R

class AboutActivity : BaseActivity() {

    companion object {

        /**
         * The title array sets the page count, and "where" becomes the heading text.
         */
        fun start(
            context: Context
        ) {
            val mottoTitle = arrayOf("全部", "励志", "友谊", "挫折", "集体", "爱国")
            val intent = Intent(context, AboutActivity::class.java)
            intent.putExtra("titles", mottoTitle)
            intent.putExtra("where", "名言")
            context.startActivity(intent)
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_about)
        val viewpager: ViewPager2 = findViewById(R.id.viewpagerTwo)
        val tabLayout: TabLayout = findViewById(R.id.tabLayout)
        val whereText: TextView = findViewById(R.id.whereText)
        val titles: Array<String>? = intent.getStringArrayExtra("titles")

        class ViewPagerAdapter(
            private val titles: Array<String>?,
            private val tabLayout: TabLayout,
            fragmentActivity: FragmentActivity
        ) :
            FragmentStateAdapter(fragmentActivity) {
            override fun getItemCount(): Int {
                // A missing titles extra gives zero pages instead of a crash.
                return titles?.size ?: 0
            }

            override fun createFragment(position: Int): Fragment {
                // The page's argument comes from the tab label, which the mediator set from
                // titles[position].
                val txt = tabLayout.getTabAt(position)
                return MottoFragment.newInstance(txt?.text.toString())
            }
        }

        viewpager.adapter = ViewPagerAdapter(titles, tabLayout, this@AboutActivity)
        // Keeps up to five pages on each side of the current one alive, so with the six titles
        // from start() every page stays created.
        viewpager.offscreenPageLimit = 5
        // With null titles the item count is zero, so this callback is never asked for a tab.
        TabLayoutMediator(tabLayout, viewpager) { tab, position ->
            tab.text = titles?.get(position)
        }.attach()
        whereText.text = intent.getStringExtra("where")

        setListener()
    }

    private fun setListener() {
        val motto: LinearLayout = findViewById(R.id.mottoSearch)
        val backImage: ImageView = findViewById(R.id.backImage)

        motto.setOnClickListener {
            // Passes 1 under "key", and SearchActivity decides what that value selects.
            startActivity(Intent(this, SearchActivity::class.java).putExtra("key", 1))
        }
        backImage.setOnClickListener {
            finish()
        }
    }
}
