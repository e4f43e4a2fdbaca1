/*
 * Renders the outline list to a bitmap, saves it as a PNG, opens the saved image in a viewer and
 * reports the result with a toast. A null bitmap and any thrown error are both reported as the
 * image being too large. Every toast and dialog dismissal is launched on the main dispatcher
 * through the fragment's lifecycle scope.
 */
package com.draneto.mindereditor.ui.outline

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.draneto.mindereditor.MinderSpec
import com.draneto.mindereditor.R
import com.draneto.mindereditor.utils.storage.FileUtils
import com.draneto.mindereditor.view.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The caller passes a dialog that is already showing. Each path below dismisses it: a null bitmap,
 * a finished save, or a caught error.
 */
internal suspend fun OutlineFragment.createImageCoroutine(dialog: LoadingDialog) {
    try {
        RecyclerViewUtils.getScreenshotFromRecyclerView(binding.rcvOutline) { bitmap ->
            if (bitmap == null) {
                lifecycleScope.launch(Dispatchers.Main) {
                    dialog.dismiss()
                    Toast.makeText(
                        requireContext().applicationContext,
                        getString(R.string.size_too_large),
                        0
                    ).show()
                }
            } else {
                // The file name is the current epoch milliseconds, for example "1700000000000".
                // The returned Boolean picks which toast is shown below.
                val result = FileUtils.saveBitmapToPNG(
                    requireContext(),
                    bitmap,
                    System.currentTimeMillis().toString(),
                    "MindMap",
                    object : FileUtils.SaveImageCallBack {
                        override fun callBack(uri: Uri?) {
                            // A null URI only skips opening a viewer. The success or failure toast
                            // still depends on result alone.
                            uri?.also {
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.setDataAndType(uri, "image/*")
                                try {
                                    context?.startActivity(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    })
                // The bitmap is recycled once saveBitmapToPNG returns, so nothing may read it
                // after this point.
                bitmap.recycle()
                lifecycleScope.launch(Dispatchers.Main) {
                    dialog.dismiss()
                    if (result)
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.save_image_succeed),
                            0
                        ).show()
                    else
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.save_failed),
                            0
                        ).show()
                }
            }
        }
    } catch (e: OutOfMemoryError) {
        // These catch blocks run inside the suspend function, so withContext can switch to Main
        // directly without launching a new coroutine.
        withContext(Dispatchers.Main) {
            dialog.dismiss()
            Toast.makeText(requireContext(), getString(R.string.size_too_large), 0).show()
        }
        e.printStackTrace()
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            dialog.dismiss()
            Toast.makeText(requireContext(), getString(R.string.size_too_large), 0).show()
        }
        e.printStackTrace()
        // Only general exceptions are forwarded to errCatcher. An OutOfMemoryError is just logged.
        MinderSpec.errCatcher?.invoke(e,"[Not Crash] Outline Create Image Err")
    }
}
