/*
 * Shows the tip screen, and when kid mode is stored as on, covers it with a PIN dialog. A match
 * with the stored lock key closes both and restarts the shared countdown in KidTimeService. Any
 * other input only shows a toast and leaves the dialog open.
 */
package com.ixrorix.chinese.activity

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.ixrorix.chinese.service.KidTimeService
import com.ixrorix.education.R
import com.ixrorix.education.lock.PinLockDialog
import com.ixrorix.education.utils.PrefUtils

class TipActivity : AppCompatActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_tip)
    if (PrefUtils.getIsKidMode(this)) {
      val dialog = PinLockDialog(this, object : PinLockDialog.InputCompleteListener {
        override fun inputComplete(password: String, dialog: PinLockDialog) {
          if (PrefUtils.getLockKey(this@TipActivity) == password) {
            // The dialog is dismissed before finish so it is not left attached to a closing
            // activity.
            dialog.dismiss()
            this@TipActivity.finish()
            KidTimeService.countDownTimer.start()
          } else Toast.makeText(
              this@TipActivity, getString(R.string.password_wrong),
              Toast.LENGTH_SHORT
          ).show()
        }
      })
      dialog.show()
    }
  }

}
