/*
 * Runs a foreground service that counts down a screen-time limit read from the kid_time
 * preference, shows elapsed minutes in its ongoing notification once a minute, and opens
 * TipActivity when the limit runs out. onCreate creates the channel, then the notification, then
 * the timer, in that order. The timer lives in the companion object so that onDestroy can cancel
 * it.
 */
package com.ixrorix.chinese.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.preference.PreferenceManager
import com.ixrorix.chinese.activity.TipActivity
import com.ixrorix.education.R

const val CHANNEL_ID = "my notification channel id"

class KidTimeService : Service() {
    override fun onBind(intent: Intent): IBinder {
        TODO("Return the communication channel to the service.")
    }

    companion object{
        lateinit var countDownTimer:CountDownTimer
    }

    override fun onCreate() {
        super.onCreate()
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        // Choices are matched as exact strings, so 45分钟 gives 45 × 60000 = 2700000 ms; a missing
        // or unknown value falls back to 1800000 ms, which is 30 minutes.
        val time =
            when (sp.getString("kid_time", "")) {
                "45分钟" -> 2700000L
                "60分钟" -> 3600000L
                "90分钟" -> 5400000L
                "120分钟" -> 7200000L
                else -> 1800000L
            }


        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val CHANNEL_NAME = "使用时间提醒"

        // 在Android O及以上版本的设备上,需要手动创建一个NotificationChannel，否则收不到Notification
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mChannel = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW
            )
            notificationManager.createNotificationChannel(mChannel)
        }

        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_baseline_tv)
            .setContentTitle("爱护你的眼睛哦")
        // notificationId is a property set when the service is constructed, so it already holds 1
        // here; each tick reuses it to replace this same notification.
        startForeground(notificationId, notification.build())
        countDownTimer = object : CountDownTimer(time, 60000) {
            override fun onTick(p0: Long) {
                // Elapsed whole minutes, rounded down: with time 2700000 and p0 2580000, 120000 /
                // 60000 = 2.
                val spendTime = (time - p0) / 60000
                notification.setContentText("你已使用${spendTime}分钟")
                notificationManager.notify(notificationId, notification.build())
            }

            override fun onFinish() {
                val intent = Intent(this@KidTimeService, TipActivity::class.java)
                // The activity is started from a service context rather than an activity, which is
                // why the new-task flag is needed.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }

        }
        countDownTimer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
    }


    val notificationId = 1
}
