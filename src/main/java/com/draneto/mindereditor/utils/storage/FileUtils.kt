package com.draneto.mindereditor.utils.storage

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File
import java.io.IOException

/**
 * File operations of the map storage: .km text, hidden asset folders, picked images and exported
 * pictures.
 */
object FileUtils {

    interface SaveImageCallBack {
        fun callBack(uri: Uri?)
    }

    fun readTXTText(path: String): String = File(path).readText()

    @Throws(IOException::class)
    fun writeTxtFile(content: String, path: String) {
        val file = File(path)
        file.parentFile?.mkdirs()
        file.writeText(content)
    }

    fun deleteFolder(folder: File) {
        folder.deleteRecursively()
    }

    fun deleteDirWithFile(dir: File) {
        dir.deleteRecursively()
    }

    /** Renames within the same folder. */
    fun renameFileOrFolder(file: File, newName: String): Boolean =
        file.exists() && file.renameTo(File(file.parentFile, newName))

    @Throws(IOException::class)
    fun copyFile(src: File, dst: File) {
        src.copyTo(dst, true)
    }

    /** Copies the picked content into dirPath under the given name and returns the new path. */
    @Throws(IOException::class)
    fun copyFile(context: Context, uri: Uri, dirPath: String, nameWithoutExt: String): String {
        val dst = File(dirPath, nameWithoutExt)
        dst.parentFile?.mkdirs()
        val input = context.contentResolver.openInputStream(uri) ?: throw IOException("cannot open $uri")
        input.use { i -> dst.outputStream().use { o -> i.copyTo(o) } }
        return dst.absolutePath
    }

    fun copyDir(src: File?, dst: File) {
        if (src != null && src.exists()) src.copyRecursively(dst, true)
    }

    /** Moves a file into the folder dstDirPath, creating the folder. */
    @Throws(IOException::class)
    fun moveFile(srcPath: String, dstDirPath: String): Boolean {
        val src = File(srcPath)
        val dir = File(dstDirPath)
        if (!src.exists()) return false
        dir.mkdirs()
        return moveFileOrFolder(src, dir)
    }

    /** Moves a file or folder into toDir; copies and deletes when a rename is not possible. */
    fun moveFileOrFolder(src: File, toDir: File): Boolean {
        toDir.mkdirs()
        val dst = File(toDir, src.name)
        if (src.renameTo(dst)) return true
        return try {
            src.copyRecursively(dst, true) && src.deleteRecursively()
        } catch (e: IOException) {
            e.printStackTrace()
            false
        }
    }

    /** "a.km" when free, else "a(1).km", "a(2).km"... */
    fun checkNewFileName(path: String, repetition: Int): String {
        val p = if (repetition == 0) path
        else path.substringBeforeLast(".") + "(" + repetition + ")." + path.substringAfterLast(".")
        return if (File(p).exists()) checkNewFileName(path, repetition + 1) else p
    }

    /**
     * Saves the bitmap as name.png in Pictures/subDir and hands its uri to callBack (null on
     * failure).
     */
    fun saveBitmapToPNG(context: Context, bitmap: Bitmap, name: String, subDir: String, callBack: SaveImageCallBack): Boolean {
        var uri: Uri? = null
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, "$name.png")
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + subDir)
                }
                uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                uri?.let { u -> context.contentResolver.openOutputStream(u)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
            } else {
                @Suppress("DEPRECATION")
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), subDir)
                dir.mkdirs()
                val file = File(dir, "$name.png")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                uri = Uri.fromFile(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            uri = null
        }
        callBack.callBack(uri)
        return uri != null
    }
}
