/*
 * Shows three cards, each tied to one phonetic-symbol video list. Tapping a card shows a loading
 * dialog and requests that card's list from the API service. On success it opens VideoPlayActivity
 * with the first video and the whole list. On failure it shows a toast. The three click handlers
 * differ only in which service call they make, and all three share one loading dialog.
 */
package com.ixrorix.math.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.ixrorix.education.R
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.FragmentPhonogramBinding
import com.ixrorix.math.api.Api
import com.ixrorix.math.api.RxHelper
import com.ixrorix.math.view.LoadingDialog
import io.reactivex.rxjava3.functions.Consumer

class PhonogramActivity : BaseViewBindingActivity<FragmentPhonogramBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        initView()
        initListener()
    }

    private fun initView() {
        // Each card gets a title, a subtitle and an image, and then hideFrom is called on it.
        binding.uc1.title = "48个音素发音口型演示"
        binding.uc1.subTitle = "BBC音标教程主播演示，配合口型示意图和文字说明"
        binding.uc1.imageId = R.drawable.yinbiao3
        binding.uc1.hideFrom()

        binding.uc2.title = "BBC官网公开的英音发音教程"
        binding.uc2.subTitle = "真人演示口型"
        binding.uc2.imageId = R.drawable.yinbiao2
        binding.uc2.hideFrom()

        binding.uc3.title = "美式英语 48个音标发音"
        binding.uc3.subTitle = "词例"
        binding.uc3.imageId = R.drawable.yinbiao1
        binding.uc3.hideFrom()
    }

    private fun initListener() {
        // One dialog instance, created once, is shared by all three cards, so it shows whichever
        // load is in progress.
        val dialog = LoadingDialog(this, "正在加载")
        binding.uc1.setOnClickListener {
            // The dialog is shown before the request and dismissed in both the success and the
            // failure callbacks, so it never stays open after a response.
            dialog.show()
            val apiService = Api.getApiService()
            apiService.getYinBiao3()
                .compose(RxHelper.handleMainResult(this))
                .subscribe(Consumer {
                    dialog.dismiss()
                    val intent = Intent(context, VideoPlayActivity::class.java)
                    // The first element of the returned list is the video that starts playing, and
                    // the full list goes alongside it for the player.
                    intent.putExtra("videobean", it[0])
                    intent.putExtra("videolistbean", it)
                    // Passing false for "isShowLike" means the player is opened with like display
                    // turned off.
                    intent.putExtra("isShowLike", false)
                    startActivity(intent)
                }, Consumer {
                    dialog.dismiss()
                    // The toast uses applicationContext, so it does not depend on this activity
                    // still being shown.
                    Toast.makeText(applicationContext, "加载失败", Toast.LENGTH_SHORT).show()
                })
        }
        binding.uc2.setOnClickListener {
            dialog.show()
            // Each tap requests a fresh service from Api and starts a new request, even if an
            // earlier one is still running.
            val apiService = Api.getApiService()
            apiService.getYinBiao2()
                .compose(RxHelper.handleMainResult(this))
                .subscribe(Consumer {
                    dialog.dismiss()
                    val intent = Intent(context, VideoPlayActivity::class.java)
                    intent.putExtra("videobean", it[0])
                    intent.putExtra("videolistbean", it)
                    intent.putExtra("isShowLike", false)
                    startActivity(intent)
                }, Consumer {
                    dialog.dismiss()
                    Toast.makeText(applicationContext, "加载失败", Toast.LENGTH_SHORT).show()
                })
        }
        binding.uc3.setOnClickListener {
            dialog.show()
            // Same flow as the first two cards, except that getYinBiao1 is the call made.
            val apiService = Api.getApiService()
            apiService.getYinBiao1()
                .compose(RxHelper.handleMainResult(this))
                .subscribe(Consumer {
                    dialog.dismiss()
                    val intent = Intent(context, VideoPlayActivity::class.java)
                    intent.putExtra("videobean", it[0])
                    intent.putExtra("videolistbean", it)
                    intent.putExtra("isShowLike", false)
                    startActivity(intent)
                }, Consumer {
                    dialog.dismiss()
                    Toast.makeText(applicationContext, "加载失败", Toast.LENGTH_SHORT).show()
                })
        }
    }

}
