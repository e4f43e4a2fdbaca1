/*
 * Hosts a two-page collection screen: a pager holds an all-items fragment and a by-subject
 * fragment, and only the bottom navigation bar switches between them. Other buttons open the note
 * editor or the older collection screen, or go back.
 */
package com.ixrorix.chinese.collectionCard.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixrorix.chinese.activity.ACollectionActivity
import com.ixrorix.chinese.activity.BaseActivity
import com.ixrorix.chinese.collectionCard.EditNoteActivity
import com.ixrorix.chinese.collectionCard.fragment.AllFragment
import com.ixrorix.chinese.collectionCard.fragment.BySubjectFragment
import com.ixrorix.chinese.collectionCard.viewModel.MainVM
import com.ixrorix.education.R
import com.ixrorix.education.databinding.ActivityCollectionCardBinding

class MainActivity : BaseActivity() {
    private lateinit var bind: ActivityCollectionCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityCollectionCardBinding.inflate(layoutInflater)
        setContentView(bind.root)

        // Clearing the tint list lets the menu icons keep their own colors.
        bind.navBar.itemIconTintList = null

        // Page 0 is AllFragment and page 1 is BySubjectFragment; createFragment returns these
        // instances by position, matching the item count of 2.
        val fragments = arrayOf<Fragment>(AllFragment(),BySubjectFragment())
        bind.viewPager.adapter = object : FragmentStateAdapter(this@MainActivity) {
            override fun getItemCount(): Int {
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }

        }
        // Swiping is turned off, so pages change only through the navigation listener below.
        bind.viewPager.isUserInputEnabled = false
        bind.viewPager.offscreenPageLimit = 1
        // Creates or fetches the activity-scoped MainVM; the result is not kept.
        ViewModelProvider(this)[MainVM::class.java]

        bind.navBar.setOnNavigationItemSelectedListener {
            // The category item selects page 1 and any other item selects page 0, with no scroll
            // animation.
            bind.viewPager.setCurrentItem(if (it.itemId == R.id.navItemcollectionCategory) 1 else 0, false)
            true
        }
        bind.add.setOnClickListener {
            startActivity(Intent(this, EditNoteActivity::class.java))
        }
        bind.back.setOnClickListener { onBackPressed() }
        bind.oldDoor.setOnClickListener {
            startActivity(Intent(this, ACollectionActivity::class.java))
        }
    }
}
