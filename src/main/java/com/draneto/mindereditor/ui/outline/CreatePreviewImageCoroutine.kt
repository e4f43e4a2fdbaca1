/*
 * Captures a preview screenshot of the outline list, saves it as preview.jpg in a hidden folder
 * beside the given file, then runs the callback. Nothing is written and the callback never runs
 * when the screenshot is null or the path has no parent.
 */
package com.draneto.mindereditor.ui.outline

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream

internal class CreatePreviewImageCoroutine(
    private val fragment: OutlineFragment,
    private val filePath: String,
    private val callback: () -> Unit
) {
    fun execute() {
        RecyclerViewUtils.getScreenshotPreviewFromRecyclerView(
            fragment.binding.rcvOutline, 500, 288,
        ) { bitmap: Bitmap? ->
            if (bitmap == null) return@getScreenshotPreviewFromRecyclerView

            val kmFile = File(filePath)
            val folder = kmFile.parentFile ?: return@getScreenshotPreviewFromRecyclerView

            // For /docs/a.km the folder is /docs/.a.km, a dot-prefixed sibling named after the
            // file.
            val fileFolder = File("${folder.absolutePath}${File.separator}.${kmFile.name}")
            if (!fileFolder.exists()) {
                fileFolder.mkdirs()
            }

            val imgFile = File(fileFolder.absolutePath + File.separator + "preview.jpg")
            // Any earlier preview is removed so the new image replaces it.
            if (imgFile.exists()) {
                imgFile.delete()
            }
            imgFile.createNewFile()

            FileOutputStream(imgFile).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
            Log.d("OutlineFragment", "createPreviewImage299: ${imgFile.exists()}")

            // Posted through the fragment's lifecycleScope on the main dispatcher, so the callback
            // runs on the main thread and is dropped once that scope is cancelled.
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                callback()
            }
        }
    }
}
