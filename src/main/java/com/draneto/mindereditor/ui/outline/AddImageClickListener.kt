/*
 * Handles taps on the add-image control: internet files open the activity class the fragment
 * supplies, through its result launcher; other files go through the storage-permission check.
 */
package com.draneto.mindereditor.ui.outline

import android.content.Intent
import android.view.View

internal class AddImageClickListener(internal val fragment: OutlineFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null flag counts as false, so it takes the local branch.
        if (fragment.viewModel.isInternetFile.value == true) {
            val onlineClass = fragment.onlinePicActivityClass()
            // With no class, the tap does nothing.
            if (onlineClass != null) {
                val intent =
                    Intent(fragment.requireContext(), onlineClass)
                fragment.activityResultLauncher.launch(intent)
            }
        } else {
            fragment.checkStoragePermission(0, OpenMatisseAction(this))
        }
    }
}
