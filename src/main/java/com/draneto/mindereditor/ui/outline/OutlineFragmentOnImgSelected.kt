/*
 * Copies each image picked through Matisse into the given directory and attaches the copied paths
 * to the focused node in the outline adapter. Each successful copy adds one path to imgPaths, plus
 * a true location flag and a size of 0 to parallel lists, so the three lists appended to the node
 * grow by the same count. A failed copy is skipped, and one toast follows the loop.
 */
package com.draneto.mindereditor.ui.outline

import android.content.Intent
import android.widget.Toast
import com.draneto.mindereditor.R
import com.draneto.minder.model.NodeModel
import com.draneto.mindereditor.MinderSpec
import com.draneto.mindereditor.utils.storage.FileUtils
import com.zhihu.matisse.Matisse
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun OutlineFragment.onImgSelected(data: Intent, file: File, imgPaths: ArrayList<String>) {
    try {
        val importList = ArrayList<Boolean>()
        val initSize=ArrayList<Int>()
        var copyFailed = false
        for (uri in Matisse.obtainResult(data)) {
            // getFileName is called once per picked uri, before its copy.
            MinderSpec.kmManager.getFileName(
                requireContext(),
                viewModel.file.value
            ).let { fileName ->
                val newPath = try {
                    FileUtils.copyFile(
                        requireContext(),
                        uri,
                        file.absolutePath,
                        fileName
                    )
                } catch (e: IOException) {
                    e.printStackTrace()
                    copyFailed = true
                    // Leaves only this uri; the loop goes on with the next.
                    return@let
                }
                val newFile = File(newPath)
                imgPaths.add(newFile.absolutePath)
                importList.add(true)
                initSize.add(0)
            }
        }

        // With no focused row (-1), the copied files stay on disk but no node gets them.
        if (adapter.focusIndex != -1) {
            (adapter.mVisibleData[adapter.focusIndex] as NodeModel)
                .apply {
                    imgUrls.addAll(imgPaths)
                    imgLocations.addAll(importList)
                    imageSizes.addAll(initSize)
                }
                .also {
                    // The node is handed to imageReference after its lists are extended.
                    imageReference.addReference(it)
                }

            //注意UI操作在主线程
            withContext(Dispatchers.Main) {
                // Redraws every row, since only the node object was changed.
                adapter.notifyDataSetChanged()
            }
        }

        if (copyFailed) {
            withContext(Dispatchers.Main) {
                Toast.makeText(requireContext(), getString(R.string.load_data_faile), Toast.LENGTH_SHORT).show()
            }
        }

    } catch (e: IOException) {
        // An IOException outside the copies ends the loop; files copied before it are not attached to the node.
        e.printStackTrace()
    }
}
