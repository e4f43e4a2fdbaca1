/*
 * Copies each image picked with Matisse to a target under imgFile's path, appends the copies'
 * absolute paths to imgPaths and attaches them to the focused node, then redraws that node's row
 * and shows a toast if any copy failed.
 */
package com.draneto.mindereditor.ui.outline2

import android.content.Intent
import android.widget.Toast
import com.draneto.mindereditor.R
import com.draneto.mindereditor.MinderSpec
import com.draneto.mindereditor.utils.storage.FileUtils
import com.zhihu.matisse.Matisse
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OutlineFragment.importSelectedImages(data: Intent, imgFile: File, imgPaths: ArrayList<String>) {
    try {
        // These lists grow in step with each successful copy (one path, true, 1), so equal indices
        // describe the same image.
        val imgLocationList = ArrayList<Boolean>()
        val imgSizeList = ArrayList<Int>()
        val imgUris = Matisse.obtainResult(data)
        var copyFailed = false
        imgUris.forEach { uri ->
            val localPath = try {
                FileUtils.copyFile(requireContext(), uri, imgFile.absolutePath, MinderSpec.kmManager.getFileName(requireContext(), viewModel.file.value))
            } catch (ioe: IOException) {
                // A failed copy is skipped; the other images are still attached.
                ioe.printStackTrace()
                copyFailed = true
                return@forEach
            }
            val file = File(localPath)
            imgPaths.add(file.absolutePath)
            imgLocationList.add(true)
            imgSizeList.add(1)
        }
        // With no focused node nothing is attached, yet the copied files remain and the failure
        // toast still shows.
        adapter.currentFocusNode?.run {
            imgUrls.addAll(imgPaths)
            imgLocations.addAll(imgLocationList)
            imageSizes.addAll(imgSizeList)
            imageReference.addReference(this)
            // RecyclerView must be notified on the main thread; the node's visible index is used
            // as the changed row.
            withContext(Dispatchers.Main) {
                val nodeIndex = adapter.treeModel.getShowNodeIndex(this@run)
                adapter.notifyItemChanged(nodeIndex)
            }
        }
        if (copyFailed) {
            withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), getString(R.string.load_data_faile), Toast.LENGTH_SHORT).show()
            }
        }
    } catch (ioe: IOException) {
        // An IOException outside the copies skips attachment entirely, even for images already copied.
        ioe.printStackTrace()
    }
}
