/*
 * Shows the screen for editing a reviewed wrong question. The question photo path comes from the
 * starting intent, and the title shown in the title bar comes from the view model. A broadcast
 * receiver is registered in onCreate and unregistered in onDestroy. It accepts photo results only
 * when their request code matches this activity instance, and stores the returned path as the
 * answer path.
 */
package com.ixrorix.chinese.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.ixrorix.chinese.viewModel.activityVM.EditReviewWrongAVM
import com.ixrorix.education.R
import com.ixrorix.education.activity.TitleBarActivity

class EditReviewWrongActivity : BaseActivity() {

    private val viewModel: EditReviewWrongAVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_review_wrong)
        registerPhotoReceiver()

        viewModel.title.observe(this){
            findViewById<TitleBarActivity>(R.id.titleBar).setTitle(it)
        }
        // Null when the starting intent has no "photoPath" extra.
        viewModel.questionPath.value = intent.getStringExtra("photoPath")

    }

    override fun onDestroy() {
        unregisterPhotoReceiver()
        super.onDestroy()
    }

    private fun registerPhotoReceiver() {
        //注册广播接收，接收返回的图片路径
        val filter = IntentFilter()
        filter.addAction("action_get_photo")
        // Not exported, so other apps' broadcasts cannot reach this receiver.
        ContextCompat.registerReceiver(this, photoReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    private fun unregisterPhotoReceiver() {
        unregisterReceiver(photoReceiver)
    }

    /**
     * Created when the activity is constructed, so it already exists when onCreate registers it.
     */
    private val photoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val selfRequestCode = intent.getIntExtra("requestCode", -1)
            // The sender must echo this instance's identity hash as "requestCode". A broadcast
            // without it falls back to -1 and is ignored.
            if (selfRequestCode != System.identityHashCode(this@EditReviewWrongActivity)) return // 不是自己的请求，不处理
            val photoUrl = intent.getStringExtra("extra_output_path")
            if(photoUrl != null ) {
                viewModel.answerPath.value = photoUrl
            }
        }
    }
}
