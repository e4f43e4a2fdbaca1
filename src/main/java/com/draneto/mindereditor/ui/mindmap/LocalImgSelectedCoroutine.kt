/*
 * Copies images picked through Matisse into a target folder, then adds them to the focused node.
 * The copying runs on whatever dispatcher calls copyImages, and only the node update is switched
 * to Dispatchers.Main. Each copied path is appended to the shared imgPaths list, which is then
 * handed to LocalImgSelectedCoroutineBody.
 */
package com.draneto.mindereditor.ui.mindmap

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.draneto.mindereditor.R
import android.util.Log
import com.draneto.mindereditor.MinderSpec
import com.draneto.mindereditor.utils.storage.FileUtils
import com.zhihu.matisse.Matisse
import java.io.File
import java.io.IOException
import com.draneto.minder.model.NodeModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalImgSelectedCoroutine(
    private val fragment: MindMapFragment,
    private val data: Intent,
    private val file: File,
    private val imgPaths: MutableList<String>,
    private val currentFocusNode: NodeModel
) {
    suspend fun copyImages() {
        try {
            val imgUriList: List<Uri> = Matisse.obtainResult(data)
            for (uri in imgUriList) {
                // Each copy is named from the current map file via kmManager.getFileName, and the
                // path it returns is turned into an absolute one before it is stored.
                val filePath = FileUtils.copyFile(
                    fragment.requireContext(), uri,
                    file.absolutePath,
                    MinderSpec.kmManager.getFileName(
                        fragment.requireContext(),
                        fragment.viewModel.file.value
                    )
                )
                imgPaths.add(File(filePath).absolutePath)
                Log.d("MindMapFragment", "onLocalImgSelected: 返回数据3")
            }
            //复制图片完成之后在视图线程调用添加图片的代码
            withContext(Dispatchers.Main) {
                LocalImgSelectedCoroutineBody(fragment, imgPaths, currentFocusNode).addImages()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            withContext(Dispatchers.Main) {
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.load_data_faile),
                    Toast.LENGTH_SHORT
                ).show()
                // If a copy fails part way, the images copied before the failure are still added
                // after the error toast.
                if (imgPaths.isNotEmpty()) {
                    LocalImgSelectedCoroutineBody(fragment, imgPaths, currentFocusNode).addImages()
                }
            }
        }
    }
}
