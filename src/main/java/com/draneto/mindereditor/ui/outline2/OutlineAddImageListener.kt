/*
 * Handles the add-image tap: for an internet file it launches the fragment-supplied activity class
 * through the fragment's result launcher, and does nothing if no class is supplied; otherwise it
 * runs the storage permission check and, in its callback, opens the Matisse picker.
 */
package com.draneto.mindereditor.ui.outline2

import android.content.Intent
import android.view.View

class OutlineAddImageListener(private val outlineFragment: OutlineFragment): View.OnClickListener {


    override fun onClick(v: View?) {
        if(outlineFragment.viewModel.isInternetFile.value == true){
            val onlinePicManagerActivityClazz = outlineFragment.onlinePicActivityClass()
            if(onlinePicManagerActivityClazz != null){
                val onlinePicManagerIntent = Intent(outlineFragment.requireContext(), onlinePicManagerActivityClazz)
                outlineFragment.activityResultLauncher.launch(onlinePicManagerIntent)
            }
        }else{
            outlineFragment.checkStoragePermission(0) {
                outlineFragment.matisse.launch()
            }
        }
    }
}
