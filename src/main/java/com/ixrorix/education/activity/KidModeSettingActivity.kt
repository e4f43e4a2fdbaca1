/*
 * Lets the user turn kid mode on or off and manage its lock password and fingerprint unlock.
 * Turning the switch on needs a stored lock key and all permissions that KidModePermissionActivity
 * checks. If either is missing, the switch is reverted and the password or permission screen is
 * launched through one of two result launchers, whose callbacks set the switch back on. Every
 * change to the switch goes back through its own change listener, so onKidModeOpen and
 * onKidModeClose run only from there. They save the flag in PrefUtils and start or stop
 * KidWatchService.
 */
package com.ixrorix.education.activity

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.ixrorix.education.R
import com.ixrorix.education.databinding.ActivityKidModeSettingBinding
import com.ixrorix.education.lock.PinLockDialog
import com.ixrorix.education.service.KidWatchService
import com.ixrorix.education.utils.FingerprintUtil
import com.ixrorix.education.utils.PrefUtils
import com.ixrorix.education.view.ExplainDialog

class KidModeSettingActivity : BaseViewBindingActivity<ActivityKidModeSettingBinding>() {

    companion object {
        /**
         * Opens this screen with a plain intent carrying no extras.
         */
        fun start(context: Context) {
            val starter = Intent(context, KidModeSettingActivity::class.java)
            context.startActivity(starter)
        }
    }

    /**
     * 请求设置密码回调
     */
    lateinit var requestForPassword: ActivityResultLauncher<Intent>

    /**
     * 请求设置权限
     */
    lateinit var requestPermissionActivity: ActivityResultLauncher<Intent>

    override fun initBinding(inflater: LayoutInflater): ActivityKidModeSettingBinding {
        return ActivityKidModeSettingBinding.inflate(inflater)
    }

    /**
     * Both launchers are registered here, during creation, because registerForActivityResult must
     * be called before the activity is started; initView then reads the stored settings and wires
     * the listeners.
     */
    override fun init(savedInstanceState: Bundle?) {

        // Handles the result of PasswordSettingActivity: an "isSet" extra of true means a password
        // was saved, while missing data or false leaves the switch as it is.
        requestForPassword =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it != null) {
                    val data = it.data
                    if (data != null) {
                        if (data.getBooleanExtra("isSet", false)) {
                            // Setting the switch on goes through its listener, which checks the
                            // key and permissions again and then calls onKidModeOpen. If a
                            // permission is still missing, the permission screen opens with its
                            // own slide animation and the switch stays off; assigning false to a
                            // switch that is already off does not fire the listener.
                            if(KidModePermissionActivity.checkAllPermissions(this)){
                                binding.swKidMode.isChecked = true
                            }else{
                                startPermissionActivity()
                                overridePendingTransition(R.anim.anim_kidmode_permission_enter,R.anim.anim_kidmode_permission_exit)
                                binding.swKidMode.isChecked = false
                            }
                        }
                    }
                }
            }

        // Handles the result of the permission screen: an "isSet" of true turns the switch on, and
        // the listener then re-checks permissions before opening kid mode.
        requestPermissionActivity =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it != null) {
                    val data = it.data
                    if (data != null) {
                        if (data.getBooleanExtra("isSet", false)) {
                            binding.swKidMode.isChecked = true
                        }
                    }
                }
            }

        initView()
    }

    private fun initView() {
        val kidMode = PrefUtils.getIsKidMode(this)
        val key = PrefUtils.getLockKey(this)
        /**
         * 儿童模式没有密码 隐藏相关设置
         */
        binding.apply {
            // The settings card is shown only when a lock key is stored, so a user who has never
            // set a password sees just the switch.
            if (key !="") {
                cvKidModeSetting.visibility = View.VISIBLE
            } else {
                cvKidModeSetting.visibility = View.GONE
            }
            // The saved state is applied before the listener is attached, so restoring it neither
            // starts nor stops the service.
            swKidMode.isChecked = kidMode
            swKidMode.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    /**
                     * 没有密码
                     */
                    if (PrefUtils.getLockKey(this@KidModeSettingActivity) == "") {
                        // With no lock key, the user first reads an explanation dialog; confirming
                        // it leads to password setup, and cancelling only closes it.
                        val builder = ExplainDialog.Builder(this@KidModeSettingActivity)
                            .apply {
                                okText = "我已了解"
                                cancleText = "取消开启"
                                title = "说明"
                                message = (
                                    "        一：启用儿童模式后，退出${getString(R.string.app_name)}、更改部分设置前，都需要输入密码，请务必记住设置的密码。\n\n" +
                                            "        二：正常退出${getString(R.string.app_name)}，通过右上角退出按钮——输入密码——关闭${getString(R.string.app_name)}，其他方式为非正常退出。\n\n" +
                                            "        三、请注意启动儿童模式后，以下情况为正常：\n\n" +
                                            "        1.非正常退出${getString(R.string.app_name)}，会通过弹窗锁定手机屏幕，并自动回到应用内，达到限制使用手机的目的（此处需要悬浮窗权限）。\n\n" +
                                            "        2.将不能下拉打开通知栏，防止通过通知转到其他应用。\n\n" +
                                            "        3.因权限问题，部分手机可能会提示严重警告，请授予信任相关权限，获取的权限只用于实现此功能。"
                                )
                                okClick = (object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface, which: Int) {
                                        dialog.dismiss()
                                        startPasswordActivity()
                                    }
                                })
                                cancleClick = (object : DialogInterface.OnClickListener {
                                    override fun onClick(dialog: DialogInterface?, which: Int) {
                                        dialog!!.dismiss()
                                    }
                                })
                            }
                        builder.create().show()
                        // The switch is flipped back at once and becomes on only through the
                        // password result callback. Flipping it back fires this listener with
                        // false, which runs onKidModeClose and keeps the stored flag off.
                        buttonView.isChecked = !isChecked
                    } else {
                        // With a key but a missing permission, the permission screen is launched
                        // and the switch is reverted the same way; the permission result callback
                        // turns it on later.
                        if(KidModePermissionActivity.checkAllPermissions(this@KidModeSettingActivity)){
                            onKidModeOpen()
                        }else{
                            startPermissionActivity()
                            buttonView.isChecked = !isChecked
                        }
                    }
                } else {
                    // Every change to off passes through here, including the reverts above.
                    onKidModeClose()
                }
            }
            rlChangePassword.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    PinLockDialog(
                        this@KidModeSettingActivity,
                        object : PinLockDialog.InputCompleteListener {
                            override fun inputComplete(password: String, dialog: PinLockDialog) {
                                // The entered PIN must equal the stored lock key; on a mismatch
                                // nothing happens and the dialog stays open.
                                // PasswordSettingActivity is started directly here, not through
                                // requestForPassword, so its result is not read.
                                if (password == PrefUtils.getLockKey(this@KidModeSettingActivity)) {
                                    PasswordSettingActivity.start(this@KidModeSettingActivity)
                                    dialog.dismiss()
                                }
                            }
                        }).show()
                }
            })
        }
        val fingerPrintUtil = FingerprintUtil(this)
        /**
         * 检测硬件支持
         */
        if (!fingerPrintUtil.isHardwareDetected()) {
            binding.layoutFigureUnlock.visibility = View.GONE
        } else {
            binding.figureUnlock.isChecked = PrefUtils.getIsFigureUnLock(this)
            binding.figureUnlock.setOnCheckedChangeListener { buttonView: CompoundButton?, isChecked: Boolean ->
                if (isChecked) {
                    // Two separate checks follow: one for enrolled fingerprints and one for a
                    // secure lock screen. Each shows a non-cancelable notice and unchecks the
                    // switch, which re-enters this listener with false and saves false.
                    if (!FingerprintUtil(this@KidModeSettingActivity).isHasEnrolledFingerprints()) {
                        val alert: AlertDialog =
                            AlertDialog.Builder(this@KidModeSettingActivity)
                                .setTitle("温馨提示")
                                .setCancelable(false)
                                .setMessage("未录入指纹，请前往系统设置页面添加")
                                .setPositiveButton(
                                    "我知道了",
                                    object : DialogInterface.OnClickListener {
                                        override fun onClick(
                                            dialog: DialogInterface?,
                                            which: Int
                                        ) {
                                            dialog?.dismiss()
                                        }
                                    })
                                .create()
                        alert.show()
                        buttonView!!.isChecked = false
                    }
                    if (!FingerprintUtil(this@KidModeSettingActivity).isKeyguardSecure()) {
                        val alert: AlertDialog =
                            AlertDialog.Builder(this@KidModeSettingActivity)
                                .setTitle("温馨提示")
                                .setCancelable(false)
                                .setMessage("未开启指纹锁屏保护,请前往系统设置页面修改")
                                .setPositiveButton(
                                    "我知道了",
                                    object : DialogInterface.OnClickListener {
                                        override fun onClick(
                                            dialog: DialogInterface?,
                                            which: Int
                                        ) {
                                            dialog?.dismiss()
                                        }
                                    })
                                .create()
                        alert.show()
                        buttonView!!.isChecked = false
                    }
                }
                // Saves the switch's state after any reverts above, so an attempt to turn it on is
                // stored as true only when both checks passed.
                PrefUtils.setIsFigureUnLock(
                    this,
                    buttonView!!.isChecked
                )
            }
        }
    }

    /**
     * 打开儿童模式
     */
    fun onKidModeOpen() {
        // Called only from the switch listener once a key exists and all permissions are granted;
        // it also reveals the settings card, which may have been hidden.
        PrefUtils.setKidMode(this, true)
        binding.cvKidModeSetting.visibility = View.VISIBLE

        /**
         * 开启服务
         */
        startService(Intent(this, KidWatchService::class.java))

    }

    /**
     * 关闭儿童模式
     */
    fun onKidModeClose() {
        // Clears the flag and stops KidWatchService; stopping a service that is not running has no
        // effect.
        PrefUtils.setKidMode(this, false)
        /**
         * 关闭服务
         */
        stopService(Intent(this, KidWatchService::class.java))
    }

    fun startPasswordActivity() {
        val intent = Intent(this, PasswordSettingActivity::class.java)
        // Launched through requestForPassword so that its "isSet" result can turn the switch on.
        requestForPassword.launch(intent)

    }

    fun startPermissionActivity() {
        // Uses the permission launcher so that its result can turn the switch on; the two true
        // flags are passed to KidModePermissionActivity.getStartIntent as they stand.
        val intent = KidModePermissionActivity.getStartIntent(this, true, true)
        requestPermissionActivity.launch(intent)
    }
}
