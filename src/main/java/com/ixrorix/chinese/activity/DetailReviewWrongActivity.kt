/*
 * Shows one stored wrong-answer record from EditReviewWrongAVM and lets the user delete it. A
 * receiver is registered in onCreate and unregistered in onDestroy. It listens for the
 * "action_get_photo" broadcast and stores the returned output path in the view model's answerPath,
 * but only when the request code matches this activity's identity hash. The delete button opens a
 * confirmation dialog that removes the answer and question image files and then the database row.
 * The screen closes once the row deletion completes.
 */
package com.ixrorix.chinese.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.ixrorix.chinese.viewModel.activityVM.EditReviewWrongAVM
import com.ixrorix.education.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File

class DetailReviewWrongActivity : BaseActivity() {
    companion object {
        private const val TAG = "DetailReviewWrongActivi"
    }

    /**
     * The photo receiver and the delete dialog both use this view model, and both touch its
     * LiveData on the main thread.
     */
    internal val data: EditReviewWrongAVM by viewModels()

    private val photoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // When the extra is absent, the value is -1, and the identity check below rejects it
            // unless the hash itself is -1.
            val requestCode = intent.getIntExtra("requestCode", -1)
            // Only accept results for photo requests started by this instance
            if (requestCode != System.identityHashCode(this@DetailReviewWrongActivity)) return
            val receiverData = intent.getStringExtra("extra_output_path")
            // A missing path extra stores null, which clears any earlier answer path.
            data.answerPath.value = receiverData
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_review_wrong)
        // Each registration here must be matched by the unregister call in onDestroy.
        registerPhotoReceiver()
        val titleSubject = findViewById<TextView>(R.id.titleSubject)
        val backButton = findViewById<ImageView>(R.id.back)
        val deleteReviewWrong = findViewById<ImageView>(R.id.deleteReviewWrong)
        data.title.observe(this) {
            titleSubject.text = it
        }
        backButton.setOnClickListener {
            onBackPressed()
        }
        deleteReviewWrong.setOnClickListener {
            showDeleteDialog()
        }
    }

    private fun showDeleteDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.apply {
            setMessage("删除这条错题？")
            setPositiveButton("确定") { _, _ ->
                data.answerPath.value?.let {
                    File(it).delete()
                }
                data.questionPath.value?.let {
                    // The row goes even when the question image file is already gone. With no
                    // question path, the row stays and the screen stays open.
                    File(it).delete()
                    run {
                        // This requires id to be set, since id!! throws when it is null. The work
                        // runs on the io scheduler and the result comes back on the main thread,
                        // so finish() runs on the UI thread.
                        data.dao.deleteById(data.id!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                finish()
                            }
                    }
                }
            }
            setNegativeButton("取消", null)
        }
        dialogBuilder.create().show()
    }

    override fun onDestroy() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // this relies on the registration in onCreate.
        unregisterPhotoReceiver()
        super.onDestroy()
    }

    private fun registerPhotoReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("action_get_photo")
        // With RECEIVER_NOT_EXPORTED, the receiver only takes broadcasts sent from within this
        // app, and ContextCompat applies the flag on every API level.
        ContextCompat.registerReceiver(
            this,
            photoReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    private fun unregisterPhotoReceiver() {
        unregisterReceiver(photoReceiver)
    }

}
