package com.ixrorix.math.activity

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.ixrorix.education.R
import com.ixrorix.education.activity.BaseActivity

/** Started by AlarmServices when a habit's reminder time comes and it is not checked in yet. */
class AlarmActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AlertDialog.Builder(this)
            .setTitle(R.string.habit_formation)
            .setMessage("该完成今天的习惯打卡了")
            .setPositiveButton("去打卡") { _, _ -> HabitActivity.start(this) }
            .setNegativeButton("稍后", null)
            .setOnDismissListener { finish() }
            .show()
    }
}
