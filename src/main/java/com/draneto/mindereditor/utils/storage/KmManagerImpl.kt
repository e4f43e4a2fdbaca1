/*
 * Manages .km mind-map files on disk together with a hidden sibling asset folder, named by a dot
 * plus the file's full name, so "a.km" travels with ".a.km". Delete, rename, copy and move each
 * act on the .km file first and then on that folder. The folder path comes from
 * MindMapStorage.getKmAssetFolder or is built the same way. Saving writes JSON or raw text, lets
 * the deleter remove images marked as dropped, and then moves every entry of the cache work folder
 * into the asset folder. A fresh default name is built from the current time, with a counter
 * suffix added when that name is already taken.
 */
package com.draneto.mindereditor.utils.storage

import android.content.Context
import com.google.gson.Gson
import com.draneto.mindereditor.MinderSpec
import com.draneto.mindereditor.R
import com.draneto.mindereditor.bean.NodeBean
import com.draneto.mindereditor.utils.storage.MindMapStorage.Companion.getKmAssetFolder
import com.draneto.mindereditor.utils.storage.MindMapStorage.ImageSignDeleter
import java.io.File
import java.io.IOException

open class KmManagerImpl : KmManager {
    /**
     * Removes the asset folder before the file. The result reflects only the deletion of the .km
     * file itself, so it is true whenever the file goes, whatever happened to the folder.
     */
    override suspend fun delKm(file: File): Boolean {
        file.parentFile?.let { parentFile ->
            val asetFile =
                File(parentFile.absolutePath + File.separator + "." + file.name)
            if (asetFile.exists()) {
                FileUtils.deleteFolder(asetFile)
            }
        }
        return file.delete()
    }

    /**
     * The asset folder path is taken from the original file object. A File object keeps its old
     * path after the rename on disk, so that path still points at the folder to rename.
     */
    override suspend fun renameKm(file: File, newNameWithoutExt: String): Boolean {
        file.parentFile?.let { parentFile ->
            val renameFile =
                File(parentFile.absolutePath + File.separator + newNameWithoutExt + ".km")
            // The rename is refused when either the target "name.km" or its hidden ".name.km"
            // folder already exists, so neither part of an existing pair is overwritten.
            if (renameFile.exists()) {
                return false
            }

            val renameFileFolder =
                File(parentFile.absolutePath + File.separator + "." + newNameWithoutExt + ".km")
            if (renameFileFolder.exists()) {
                return false
            }

            if (FileUtils.renameFileOrFolder(file, "$newNameWithoutExt.km")) {
                val assetFolder = getKmAssetFolder(file)
                // A missing asset folder counts as success. Otherwise the result is that of the
                // folder rename, which runs after the file has already been renamed.
                return if (assetFolder != null && assetFolder.exists()) {
                    FileUtils.renameFileOrFolder(
                        assetFolder,
                        ".$newNameWithoutExt.km"
                    )
                } else {
                    true
                }
            } else {
                return false
            }
        }
        // A file with no parent directory cannot be renamed and yields false.
        return false
    }

    /**
     * Copies the file to the first free "-ectype" name and copies its asset folder beside it.
     * Returns the new file's path, or null when the file has no parent or any copy step throws.
     */
    override suspend fun copyKm(file: File): String? {
        try {
            val ectypeFile = getEctypeFile(file)
            ectypeFile?.let {
                // Index 0 is the copy's .km file and index 1 is its hidden asset folder, as built
                // by getEctypeFile.
                ectypeFile[0]?.let { file1 -> FileUtils.copyFile(file, file1) }
            }

            val assetFolder = getKmAssetFolder(file)
            ectypeFile?.let {
                ectypeFile[1]?.let { file1 -> FileUtils.copyDir(assetFolder, file1) }
            }
            return ectypeFile?.get(0)?.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override suspend fun moveKm(context: Context, file: File, toFolder: File): KmManager.Result {
        // Fails with a conflict message if the target folder already holds a file of the same
        // name.
        val checkFile = File(toFolder.absolutePath + File.separator + file.name)
        if (checkFile.exists()) {
            return KmManager.Result(
                false,
                context.getString(R.string.file_name_conflicts)
            )
        }
        // For "notes.km" moved into /x, this is /x/.notes.km. It is deleted before the move
        // because no .km file in the target owns it once the name check above has passed.
        val checkKmFolder =
            File(toFolder.absolutePath + File.separator + "." + checkFile.nameWithoutExtension + ".km")
        if (checkKmFolder.exists()) {
            FileUtils.deleteDirWithFile(checkKmFolder)
        }
        try {
            val result =
                FileUtils.moveFile(file.absolutePath, toFolder.absolutePath)
            if (!result) {
                return KmManager.Result(
                    false,
                    context.getString(R.string.km_move_failed)
                )
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return KmManager.Result(
                false,
                context.getString(R.string.km_move_failed)
            )
        }

        // The asset folder is found from the original path. A missing folder counts as success,
        // and an empty message signals success to the caller.
        val assetFolder = getKmAssetFolder(file)
        val result = if (assetFolder != null && assetFolder.exists()) {
            FileUtils.moveFileOrFolder(assetFolder, toFolder)
        } else {
            true
        }
        return KmManager.Result(
            result,
            if (result) "" else context.getString(R.string.km_move_failed)
        )
    }

    /**
     * Serialises the node tree with Gson, writes it over kmFile, then runs saveImage. Only an
     * IOException turns into false, and isAutoSave is not read here.
     */
    override suspend fun saveKmFile(
        context: Context,
        nodeBean: NodeBean,
        kmFile: File,
        isAutoSave: Boolean,
        imageSignDeleter: ImageSignDeleter
    ): Boolean {
        try {
            val result = Gson().toJson(nodeBean)
            FileUtils.writeTxtFile(result, kmFile.absolutePath)
            saveImage(context, kmFile, imageSignDeleter)
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Same steps as the NodeBean overload, but the given text is written unchanged.
     */
    override suspend fun saveKmFile(
        context: Context,
        content: String,
        kmFile: File,
        isAutoSave: Boolean,
        imageSignDeleter: ImageSignDeleter
    ): Boolean {
        try {
            FileUtils.writeTxtFile(content, kmFile.absolutePath)
            saveImage(context, kmFile, imageSignDeleter)
            return true
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Starts from the current time in milliseconds, T, and tries "T(1)", "T(2)" and so on while
     * the name matches an entry in the file's hidden folder under filesDir or in the cache work
     * folder. If T and T(1) both exist, the result is T(2). Each pass of the loop rescans both
     * lists, and the loop ends only after a pass with no match.
     */
    override suspend fun getFileName(context: Context, file: File?): String {
        var fileList: Array<File>? = null
        file?.let { file ->
            val folder = File(
                context.filesDir.toString() + File.separator + MinderSpec.workPath
                        + File.separator + "." + file.name
            )
            // listFiles gives null for a missing folder, which leaves fileList null and skips that
            // scan.
            fileList = folder.listFiles()
        }
        val cacheFile = File(context.cacheDir.toString() + File.separator + MinderSpec.workPath)
        val cacheFileList = cacheFile.listFiles()

        val name = "${System.currentTimeMillis()}"
        var tempName = name
        var index = 1
        var isExist = true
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
     * Recurses on the candidate itself, so each taken candidate adds one more suffix. A name
     * counts as taken if either its .km file or its dotted asset folder exists. Returns [file,
     * folder], or null when the file has no parent.
     */
    private fun getEctypeFile(file: File): Array<File?>? {
        file.parentFile?.let { parentFile ->
            val saveFile =
                File(parentFile.absolutePath + File.separator + file.nameWithoutExtension + "-ectype.km")
            val assetFolder =
                File(parentFile.absolutePath + File.separator + "." + file.nameWithoutExtension + "-ectype.km")
            return if (saveFile.exists() || assetFolder.exists()) {
                getEctypeFile(saveFile)
            } else {
                arrayOf(saveFile, assetFolder)
            }
        }
        return null
    }

    /**
     * Deletes the images marked as removed first, then moves every entry of the cache work folder
     * into kmFile's hidden asset folder. The return value of each move is not checked.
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
}
