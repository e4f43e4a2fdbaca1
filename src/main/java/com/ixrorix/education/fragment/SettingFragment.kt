/*
 * Keeps a camera-dependent switch preference in step with the camera permission. After the
 * preference XML is inflated, the switch is looked up, turned off if the permission is missing,
 * and given a listener that blocks turning it on without permission. Blocking shows an explanation
 * dialog whose confirm button requests CAMERA with request code 1. onRequestPermissionsResult then
 * sets the switch from the grant result, so the switch can only end up on once the permission is
 * granted.
 */
package com.ixrorix.education.fragment

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.ixrorix.education.R
import com.ixrorix.education.view.ExplainDialog

class SettingFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The XML must be inflated before findPreference; otherwise the lookup finds nothing and
        // myPreference stays null.
        setPreferencesFromResource(R.xml.first_preference, rootKey)

        myPreference = findPreference("switch_preference_1")
        initPrefState()
        initPrefListener()
    }

    private fun initPrefState() {
        // The permission can be revoked in system settings while the stored switch value stays
        // true, so the saved state is corrected each time the preferences are created.
        if (checkCameraPermission()) {//没获取到摄像机权限
            myPreference?.let {
                if (it.isChecked) {//设置的开关状态打开的
                    it.isChecked = false
                }
            }
        }
    }

    private fun initPrefListener() {
        myPreference?.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
                var result = true
                // newValue is the proposed state. When turning the switch off, or when the
                // permission is already granted, result stays true and the change is stored.
                if (newValue as Boolean && checkCameraPermission()) {//想把开关打开且没有获取到摄像机权限
                    val builder = ExplainDialog.Builder(requireContext())
                    builder.okText = "我已了解"
                    builder.cancleText = "取消开启"
                    builder.title = "观看距离提醒"
                    builder.message = ("        距离提醒功能若开启后无反应，家长需检查摄像头是否被遮挡或眼睛是否离屏幕太近，以及观看姿势是否端正，因为距离提醒基于人脸识别技术，在低于15cm范围内无法识别到人脸哦。\n\n" +
                            "        1.在设置页开启观看距离提醒功能；\n\n" +
                            "        2.允许获取摄像头权限，获取摄像头权限将不会泄露您的隐私，仅为观看距离提醒功能使用；\n\n" +
                            "        3.观看视频时，眼睛与屏幕的距离需保持在20cm以上，否则系统会发出距离太近提示，提醒小朋友调整正确的距离后再继续观看视频；")
                    builder.okClick = (object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                            requestPermissions(arrayOf(Manifest.permission.CAMERA), 1)
                        }
                    })
                    builder.cancleClick = (object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            dialog.dismiss()
                        }
                    })
                    val dialog: Dialog = builder.create()
                    dialog.show()

                    // Returning false rejects the change, so the switch stays off while the dialog
                    // is shown; only onRequestPermissionsResult turns it on later.
                    result = false
                }
                return result
            }
        }

    }

    /**
     * Null when the inflated XML has no preference with this key; every use goes through a safe
     * call.
     */
    private var myPreference: SwitchPreference? = null

    //判断是否没有摄像机权限
    internal fun checkCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.CAMERA
        ) != PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Code 1 matches the request made from the dialog's confirm button. With one requested
        // permission grantResults has one entry. An empty array, as after an interrupted request,
        // leaves the switch unchanged, and with several entries the last one decides.
        if (requestCode == 1) {
            for (result in grantResults) {
                myPreference?.isChecked = result == PackageManager.PERMISSION_GRANTED

            }
        }
    }
}
