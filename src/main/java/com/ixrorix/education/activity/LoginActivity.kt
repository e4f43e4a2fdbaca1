/*
 * Hosts login and registration as swipeable pages in a ViewPager, with a matching tab bar and a
 * white status bar.
 */
package com.ixrorix.education.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixrorix.education.adapter.LoginPagerAdapter
import com.ixrorix.education.databinding.ActivityRegisterBinding

/**
 * 登录注册页面
 */
class LoginActivity : BaseViewBindingActivity<ActivityRegisterBinding>() {


    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun initBinding(inflater: LayoutInflater): ActivityRegisterBinding {
        return ActivityRegisterBinding.inflate(inflater)
    }

    override fun init(savedInstanceState: Bundle?) {

        val vpAdapter = LoginPagerAdapter(this)
        binding.vpLogin.adapter = vpAdapter
        // Keeps up to two pages on each side alive, so the form that is not shown keeps its state
        // when the user switches tabs.
        binding.vpLogin.offscreenPageLimit = 2
        // Opens on position 1, the register tab, without a scroll animation.
        binding.vpLogin.setCurrentItem(1,false)

        TabLayoutMediator(
            binding.tabLayout3,
            binding.vpLogin,
            object : TabLayoutMediator.TabConfigurationStrategy {
                override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                    // Position 0 is labelled login and every other position is labelled register.
                    if (position == 0) {
                        tab.text = "登录"
                    } else {
                        tab.text = "注册"
                    }
                }
            },
        ).attach()
    }

    override fun setStatusBarColor(): Int {
        return Color.WHITE
    }
}
