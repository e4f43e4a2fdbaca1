/*
 * Shared path helpers for mind-map files: each .km file keeps its images in a hidden sibling
 * folder named "." plus the file name, and images not yet saved sit in a work folder under the app
 * cache. parseImageData turns a stored image value into an absolute path, looking in the asset
 * folder first and then the cache work folder, and deParseImageUrl turns such a path back into a
 * bare name. http and https URLs pass through both unchanged. ImageSignDeleter collects local
 * images removed during editing so they can be deleted when the map is saved, and clearWorkSpace
 * resets the cache work folder.
 */
package com.draneto.mindereditor.utils.storage

import android.content.Context
import com.google.gson.Gson
import com.draneto.minder.core.OnImageChange
import com.draneto.mindereditor.MinderSpec
import com.draneto.mindereditor.bean.NodeBean
import java.io.File
import java.io.IOException

class MindMapStorage private constructor() {
    companion object {
        private const val TAG = "MindMapStorage"

        /**
         * For "/maps/a.km" this returns "/maps/.a.km". It is null only for a file with no parent.
         */
        fun getKmAssetFolder(kmFile: File): File? {
            kmFile.parentFile?.let { parentFile ->
                return File(parentFile.absolutePath + File.separator + "." + kmFile.name)
            }
            return null
        }

        @Throws(IOException::class)
        fun saveFileToCache(context: Context, nodeBean: NodeBean, filename: String): String {
            val nodeStr = Gson().toJson(nodeBean)
            val cachePath = context.cacheDir.absolutePath + File.separator + filename
            FileUtils.writeTxtFile(nodeStr, cachePath)
            return cachePath
        }

        /**
         * Same steps as the save helper in KmManagerImpl: marked images are deleted, then every
         * cache work entry moves into kmFile's asset folder.
         */
        @Throws(IOException::class)
        private fun saveImage(
            context: Context,
            kmFile: File,
            imageSignDeleter: ImageSignDeleter
        ) {
            imageSignDeleter.deleteAllSign()
            val workDir = File(context.cacheDir.absolutePath + File.separator + MinderSpec.workPath)
            if (workDir.exists() && workDir.isDirectory) {
                workDir.listFiles()
                    ?.forEach { file ->
                        kmFile.parentFile?.let { parentFile ->
                            val picPath =
                                parentFile.absolutePath + File.separator + "." + kmFile.name
                            FileUtils.moveFile(file.absolutePath, picPath)
                        }
                    }
            }
        }

        /**
         * The cache work folder is deleted and recreated, so it exists and is empty afterwards.
         * The PDF output folder is only deleted and left absent.
         */
        fun clearWorkSpace(context: Context) {
            val folder = File(context.cacheDir.absolutePath + File.separator + MinderSpec.workPath)
            if (folder.exists()) {
                FileUtils.deleteFolder(folder)
            }
            folder.mkdirs()

            val pdfOutputFolder =
                File(context.cacheDir.absolutePath + File.separator + MinderSpec.pdfOutPutPath)
            if (pdfOutputFolder.exists()) {
                FileUtils.deleteFolder(pdfOutputFolder)
            }
        }

        /**
         * 获取最新的默认文件名
         */
        fun getFileName(context: Context, file: File?): String {
            var fileList: Array<File>? = null
            file?.let { file ->
                val folder = File(
                    context.filesDir.toString() + File.separator + MinderSpec.workPath
                            + File.separator + "." + file.name
                )
                fileList = folder.listFiles()
            }
            val cacheFile = File(context.cacheDir.toString() + File.separator + MinderSpec.workPath)
            val cacheFileList = cacheFile.listFiles()

            val name = "" + System.currentTimeMillis()
            var tempName = name
            var index = 1
            var isExist = true
            // Each pass rescans both lists from the start, so the loop ends only when a candidate
            // matches no entry in either list. A null list from a missing folder is skipped.
            while (isExist) {
                isExist = false
                fileList?.forEach {
                    if (it.name == tempName) {
                        isExist = true
                        tempName = "${name}(${index++})"
                        return@forEach
                    }
                }
                cacheFileList?.forEach {
                    if (it.name == tempName) {
                        isExist = true
                        tempName = "${name}(${index++})"
                        return@forEach
                    }
                }
            }
            return tempName
        }

        /**
         * Remote URLs are returned as they are. Any other value is resolved under a local folder:
         * the map's asset folder first, falling back to the cache work folder when no file exists
         * there, or the work folder directly when no map file is given.
         */
        fun parseImageData(
            context: Context, url: String, mindMapFile: File?
        ): String {
            return if (url.startsWith("http://") || url.startsWith("https://")) {
                url
            } else {
                var filePath: String
                // Requires mindMapFile to have a parent directory, because the !! below throws
                // otherwise.
                if (mindMapFile != null) {
                    /**
                     * 先从.km文件的图片资源目录中查找，
                     * 如果不存在则从.cache目录下查找
                     */
                    filePath = resolveInFolder(
                        mindMapFile.parentFile!!.absolutePath + File.separator + "." +
                                mindMapFile.name, url
                    )
                    // If the asset-folder candidate is absent, the work-folder result is returned
                    // even when that file does not exist either.
                    val file = File(filePath)
                    if (!file.exists()) {
                        filePath = resolveInFolder(
                            context.cacheDir.absolutePath + File.separator + MinderSpec.workPath,
                            url
                        )
                    }
                } else {
                    filePath = resolveInFolder(
                        context.cacheDir.absolutePath + File.separator + MinderSpec.workPath, url
                    )
                }
                filePath
            }
        }

        /**
         * Keeps the result inside folder: the joined path is accepted only if its canonical form
         * starts with the canonical folder path plus a separator. Otherwise it retries with only
         * the last name component of url, and if that also escapes it returns the canonical folder
         * path itself. For example, "../x.png" resolves outside, so folder + "/x.png" is returned.
         */
        private fun resolveInFolder(folder: String, url: String): String {
            val base = File(folder).canonicalPath + File.separator
            val path = folder + File.separator + url
            if (File(path).canonicalPath.startsWith(base)) {
                return path
            }
            val namePath = folder + File.separator + File(url).name
            return if (File(namePath).canonicalPath.startsWith(base)) namePath else base
        }

        /**
         * Keeps only the final name component of a local path, which parseImageData later joins
         * back onto a folder.
         */
        fun deParseImageUrl(path: String): String {
            return if (path.startsWith("http://") || path.startsWith("https://")) {
                path
            } else {
                File(path).name
            }
        }

        /**
         * 通过copy方式保存，
         * 即如果原名称为"test.km"，
         * 则保存为"test-ectype.km"；
         * 如果"test-ectype.km"文件已存在，
         * 则保存为"test-ectype-ectype.km"，依次类推
         */
        private fun getEctypeFile(file: File): Array<File?>? {
            file.parentFile?.let { parentFile ->
                val saveFile =
                    File(parentFile.absolutePath + File.separator + file.nameWithoutExtension + "-ectype.km")
                val assetFolder =
                    File(parentFile.absolutePath + File.separator + "." + file.nameWithoutExtension + "-ectype.km")
                // A name counts as taken when either the file or its dotted asset folder exists.
                return if (saveFile.exists() || assetFolder.exists()) {
                    getEctypeFile(saveFile)
                } else {
                    arrayOf(saveFile, assetFolder)
                }
            }
            return null
        }
    }

    /**
     * Tracks local image paths removed from the map. Re-adding a path takes it off the list, so
     * deleteAllSign deletes only images that are still removed at that point.
     */
    class ImageSignDeleter(val delImgList: ArrayList<String> = arrayListOf()) :
        OnImageChange {

        /**
         * The result of each delete is ignored, and the list is not cleared, so later calls try
         * the same paths again.
         */
        fun deleteAllSign() {
            delImgList.forEach { path ->
                val file = File(path)
                file.delete()
            }
        }

        override fun onImageAdd(paths: List<String>) {
            paths.forEach { path ->
                delImgList.remove(path)
            }
        }

        /**
         * http and https paths are never recorded, so remote images are never deleted.
         */
        override fun onImageDelete(paths: List<String>) {
            paths.forEach { path ->
                /**
                 * 非网络图片
                 */
                if (!path.startsWith("http://") && !path.startsWith("https://")) {
                    delImgList.add(path)
                }
            }
        }
    }

}
