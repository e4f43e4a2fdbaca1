/*
 * Screen backed by an activity-scoped SpecialVM, shown through a loading dialog that follows the
 * view model's loading and result LiveData. The companion startUp overloads build the launching
 * Intent and its extras.
 */
package com.ixrorix.education.activity.special

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.viewModels
import com.ixrorix.education.R
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.bean.SpecialItem
import com.ixrorix.education.databinding.ActivityPoemHomeBinding
import com.ixrorix.math.view.LoadingDialog

class SpecialHomeActivity : BaseViewBindingActivity<ActivityPoemHomeBinding>() {

    val viewModel by viewModels<SpecialVM>()

    override fun initBinding(inflater: LayoutInflater): ActivityPoemHomeBinding {
        return ActivityPoemHomeBinding.inflate(inflater)
    }

    override fun init(savedInstanceState: Bundle?) {
        initView()
    }

    private fun initView() {
        // The dialog is shown before any observer is attached, so it is visible until the first
        // LiveData update arrives.
        val loadingDialog = LoadingDialog(this@SpecialHomeActivity, getString(R.string.loading_a))
        loadingDialog.show()
        viewModel.showLoading.observe(this) { loading: Boolean? ->
            if (loading!!) {
                if (loadingDialog.isShowing) {
                    loadingDialog.dismiss()
                }
            } else {
                if (!loadingDialog.isShowing) {
                    loadingDialog.show()
                }
            }
        }
        // A false result shows a toast first; the dialog is dismissed whether the load succeeded
        // or failed.
        viewModel.loadResult.observe(this) {
            if (!it) {
                Toast.makeText(this@SpecialHomeActivity, getString(R.string.load_data_faile), Toast.LENGTH_SHORT)
                    .show()
            }
            loadingDialog.dismiss()
        }
    }
    companion object {
        private const val TAG = "SpecialHomeActivity"

        /**
         * Opens the screen from a mind map URL alone and wraps that URL in a new SpecialItem as
         * the specialData extra.
         */
        fun startUp(cxt: Context, mindMapUrl: String?, subject: String) {
            cxt.startActivity(
                Intent(cxt, SpecialHomeActivity::class.java).apply {
                    // isAllLearnMode is set only when the URL is non-null and contains the marker
                    // text. Otherwise the extra is left out instead of being set to false.
                    if (mindMapUrl?.contains("英语") == true) {
                        putExtra("isAllLearnMode", true)
                    }
                    putExtra("mindMapUrl", mindMapUrl)
                    // A null URL becomes an empty url on the SpecialItem, while the mindMapUrl
                    // extra stays null.
                    putExtra("specialData", SpecialItem(url = mindMapUrl ?: ""))
                    putExtra("subject", subject)
                }
            )
        }

        /**
         * Passes a ready SpecialItem. This overload sets neither mindMapUrl nor isAllLearnMode.
         */
        fun startUp(cxt: Context, data: SpecialItem, subject: String){
            cxt.startActivity(
                Intent(cxt, SpecialHomeActivity::class.java).apply {
                    putExtra("specialData", data)
                    putExtra("subject", subject)
                }
            )
        }
    }

}
