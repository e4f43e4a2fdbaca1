/*
 * Captures the outline RecyclerView as a bitmap, saves it as a PNG named by the current time in a
 * "MindMap" folder, and tells the user the result. Control runs through the screenshot callback: a
 * non-null bitmap is saved and then recycled, and a null one is reported as too large. The loading
 * dialog is dismissed on the main thread in each branch, including when the capture throws.
 */
package com.draneto.mindereditor.ui.outline2

import android.annotation.SuppressLint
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

// 生成图片
@SuppressLint("Recycle")
suspend fun OutlineFragment.createImage(dialog: LoadingDialog) {
    try {
        RecyclerViewUtils.getScreenshotFromRecyclerView(binding.rcvOutline) { bitmap ->
            if (bitmap != null) {
                // savePath is the boolean success flag, not a path; the URI given to the callback
                // is what opens the image viewer.
                val savePath: Boolean = FileUtils.saveBitmapToPNG(requireContext(),
                    bitmap,
                    System.currentTimeMillis().toString(),
                    "MindMap",
                    object : FileUtils.SaveImageCallBack {
                        override fun callBack(uri: Uri?) {
                            if (uri != null) {
                                val intent =
                                    Intent(Intent.ACTION_VIEW)
                                intent.setDataAndType(uri, "image/*")
                                try {
                                    // context? skips the launch when the fragment has no context,
                                    // and a failure such as no matching viewer is only logged.
                                    context?.startActivity(intent)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                    })
                // Recycling frees the pixel memory right after saving, so the bitmap must not be
                // used past this line.
                bitmap.recycle()

                // The dialog and toast need the main thread, so they are posted there from the
                // callback.
                lifecycleScope.launch(Dispatchers.Main) {
                    dialog.dismiss()
                    if (savePath) {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.save_image_succeed),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.save_failed),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    dialog.dismiss()
                    Toast.makeText(
                        requireContext().applicationContext,
                        getString(R.string.size_too_large),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    } catch (oom: OutOfMemoryError) {
        // Running out of memory while building the bitmap shows the same too-large message.
        withContext(Dispatchers.Main) {
            dialog.dismiss()
            Toast.makeText(
                requireContext(),
                getString(R.string.size_too_large),
                Toast.LENGTH_SHORT
            ).show()
        }
        oom.printStackTrace()
    } catch (ex: Exception) {
        withContext(Dispatchers.Main) {
            dialog.dismiss()
            Toast.makeText(
                requireContext(),
                getString(R.string.size_too_large),
                Toast.LENGTH_SHORT
            ).show()
        }
        ex.printStackTrace()
        // Only the generic exception path reaches the optional error hook, tagged as non-fatal.
        MinderSpec.errCatcher?.invoke(ex, "[Not Crash] Outline Create Image Err")
    }
}
