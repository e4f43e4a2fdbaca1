/*
 * Supplies the login screen's ViewPager2 with a new fragment for each page it asks for.
 */
package com.ixrorix.education.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixrorix.education.fragment.LoginFragment
import com.ixrorix.education.fragment.RegisterFragment

/** The two pages of the login screen: 0 login, 1 register. */
class LoginPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    override fun getItemCount() = 2

    /**
     * Any position other than 0 gives the register page, so getItemCount must stay at 2.
     */
    override fun createFragment(position: Int): Fragment = if (position == 0) LoginFragment() else RegisterFragment()
}
