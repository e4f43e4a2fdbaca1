/*
 * Renders the mind map's tree view into an RGB_565 bitmap, saves it as a PNG and reports the
 * outcome with a toast on the main thread. A size estimate decides whether the bitmap is allocated
 * at all. The save callback opens the saved image in a viewer. Each branch, including both catch
 * blocks, dismisses the loading dialog before its toast.
 */
package com.draneto.mindereditor.ui.mindmap

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.util.Log
import android.widget.Toast
import com.draneto.mindereditor.MinderSpec
import com.draneto.mindereditor.R
import com.draneto.mindereditor.utils.storage.FileUtils
import com.draneto.mindereditor.view.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MindMapFragment.createImageTask(measuredWidth: Int, measuredHeight: Int, dialog: LoadingDialog) {
    try {
        //计算创建图片要占用的内存
        val calculateMemoryUse = measuredWidth.toLong() * measuredHeight * 2 / 1024 / 1024 //MB
        Log.d("MindMapFragment", "创建需要占用的内存：${calculateMemoryUse}M")
        // Only images estimated below 256 MB are drawn. Larger ones get the size_too_large toast
        // without any allocation.
        if (calculateMemoryUse < 256) {
            val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            // The canvas is filled with the theme background before the tree is drawn, so the
            // image shows that background behind the nodes.
            canvas.drawColor(treeView.mThemeManager.getBackground())
            treeView.draw(canvas)
            val result = FileUtils.saveBitmapToPNG(
                requireContext(),
                bitmap,
                System.currentTimeMillis().toString(),
                "MindMap",
                object: FileUtils.SaveImageCallBack {
                    override fun callBack(uri: Uri?) {
                        uri?.run{
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.setDataAndType(this, "image/*")
                            try {
                                context?.startActivity(intent)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                }
            )
            // The pixel memory is released once the save call has returned its result.
            bitmap.recycle()
            // Dismissing the dialog and showing toasts are UI work, so they switch to the main
            // dispatcher.
            withContext(Dispatchers.Main) {
                dialog.dismiss()
                if (result) {
                    Toast.makeText(requireContext().applicationContext, getString(R.string.save_image_succeed), Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(requireContext().applicationContext, getString(R.string.save_failed), Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            withContext(Dispatchers.Main) {
                dialog.dismiss()
                Toast.makeText(requireContext().applicationContext, getString(R.string.size_too_large), Toast.LENGTH_SHORT).show()
            }
        }
    } catch (ex: OutOfMemoryError) {
        // An OutOfMemoryError from allocation or drawing gets the same message as the size check.
        withContext(Dispatchers.Main) {
            dialog.dismiss()
            Toast.makeText(requireContext().applicationContext, getString(R.string.size_too_large), Toast.LENGTH_SHORT).show()
        }
        ex.printStackTrace()
    } catch (ex: Exception) {
        // Other exceptions go to errCatcher when one is set, and the exception text is shown to
        // the user.
        MinderSpec.errCatcher?.invoke(ex, "[Not Crash] Mind Map Create Image Err")
        withContext(Dispatchers.Main) {
            dialog.dismiss()
            Toast.makeText(requireContext().applicationContext, ex.toString(), Toast.LENGTH_SHORT).show()
        }
        ex.printStackTrace()
    }
}
