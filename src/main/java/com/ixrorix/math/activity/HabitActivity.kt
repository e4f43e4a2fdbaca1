/*
 * Gives the habit screen a titled bar whose back button closes the activity, and puts a
 * HabitListFragment into the fragment2 container.
 */
package com.ixrorix.math.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ixrorix.education.R
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.ActivityHabitBinding
import com.ixrorix.education.fragment.HabitListFragment

/** The habit tracker's home: the title bar and the habit list of the selected day. */
class HabitActivity : BaseViewBindingActivity<ActivityHabitBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, HabitActivity::class.java))
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        binding.titleBarActivity5.setTitle(getString(R.string.habit_formation))
        binding.titleBarActivity5.setBackBtnListener { finish() }
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment itself, and replacing it would throw away that restored fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment2, HabitListFragment.newInstance(false)).commit()
        }
    }
}
