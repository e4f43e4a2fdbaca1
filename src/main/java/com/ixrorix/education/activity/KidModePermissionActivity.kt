/*
 * Guides the user through up to two kid-mode permissions. The start intent's extras say which ones
 * this run asks for. onResume re-checks them every time the user comes back from a settings
 * screen, hides the section of each permission already done, and finishes with an OK result and
 * isSet = true once both count as done.
 */
package com.ixrorix.education.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import com.ixrorix.education.databinding.KidReqPermissionLayoutBinding
import com.ixrorix.education.utils.Utility

/**
 * Asks for what kid mode needs: drawing over other apps (the lock popup) and usage access (the
 * watchdog reads the foreground app). Returns `isSet` = true once both are granted.
 */
class KidModePermissionActivity : BaseViewBindingActivity<KidReqPermissionLayoutBinding>() {

    companion object {
        private const val EXTRA_OVERLAY = "overlay"
        private const val EXTRA_USAGE = "usage"

        /**
         * This checks both permissions whatever extras a started instance was given.
         */
        fun checkAllPermissions(context: Context): Boolean = canDrawOverlays(context) && Utility.hasUsageStatusPermission(context)

        /**
         * Each flag true means that permission is asked for in this run.
         */
        fun getStartIntent(context: Context, overlay: Boolean, usage: Boolean): Intent =
            Intent(context, KidModePermissionActivity::class.java)
                .putExtra(EXTRA_OVERLAY, overlay).putExtra(EXTRA_USAGE, usage)

        /**
         * Below Android M, drawing over other apps is granted at install, so it counts as held.
         */
        private fun canDrawOverlays(context: Context) =
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)
    }

    override fun initBinding(inflater: android.view.LayoutInflater): KidReqPermissionLayoutBinding =
        KidReqPermissionLayoutBinding.inflate(inflater)

    override fun init(savedInstanceState: Bundle?) {
        // Each button only opens a settings screen; the outcome is read in onResume when the user
        // returns.
        binding.guideThirdOverlayBt.setOnClickListener { Utility.reqDrawOverPermission(this) }
        binding.guideThirdUsageBt.setOnClickListener { Utility.getUsageStatus(this) }
        // This opens this app's own details page in system settings.
        binding.guideThirdBackgroundJumpBt.setOnClickListener {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName")))
        }
    }

    override fun onResume() {
        super.onResume()
        // A missing extra defaults to true, meaning the permission is required. A false flag
        // counts as done. With overlay = false and usage = true, only the usage section can stay
        // visible.
        val overlayDone = !intent.getBooleanExtra(EXTRA_OVERLAY, true) || canDrawOverlays(this)
        val usageDone = !intent.getBooleanExtra(EXTRA_USAGE, true) || Utility.hasUsageStatusPermission(this)
        binding.kidGuideThirdOverlayContainer.visibility = if (overlayDone) View.GONE else View.VISIBLE
        binding.kidGuideThirdUsageContainer.visibility = if (usageDone) View.GONE else View.VISIBLE
        // Because the check runs in onResume, a user who already holds both permissions sees the
        // screen close at once.
        if (overlayDone && usageDone) {
            setResult(Activity.RESULT_OK, Intent().putExtra("isSet", true))
            finish()
        }
    }
}
