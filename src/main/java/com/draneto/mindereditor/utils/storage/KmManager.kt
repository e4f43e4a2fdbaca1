/*
 * Declares the suspend contract for storing and managing KM mind-map files, so callers must run
 * these operations from coroutines. Saving takes either a NodeBean or ready content, with an
 * auto-save flag and an image-sign deleter passed through. Delete, rename and save report success
 * as a Boolean, copy returns a String?, and move returns a Result that carries a message.
 */
package com.draneto.mindereditor.utils.storage

import android.content.Context
import com.draneto.mindereditor.bean.NodeBean
import java.io.File

interface KmManager {
    /**
     * 存KM文件
     * @param isAutoSave 是否是自动保存
     */
    suspend fun saveKmFile(
        context: Context,
        nodeBean: NodeBean,
        kmFile: File,
        isAutoSave : Boolean,
        imageSignDeleter: MindMapStorage.ImageSignDeleter
    ): Boolean

    /**
     * Same as the save above, but it takes content that is already a string instead of a NodeBean.
     */
    suspend fun saveKmFile(
        context: Context,
        content: String,
        kmFile: File,
        isAutoSave : Boolean,
        imageSignDeleter: MindMapStorage.ImageSignDeleter
    ): Boolean

    suspend fun delKm(file: File): Boolean

    suspend fun renameKm(file: File,newNameWithoutExt : String): Boolean

    suspend fun copyKm(file: File) : String?

    suspend fun moveKm(context: Context, file: File, toFolder: File) : Result

    suspend fun getFileName(context: Context,file: File?) : String

    /**
     * Defaults describe a failure with an empty message, so an implementation has to set isSucceed
     * to report success.
     */
    class Result(
        var isSucceed : Boolean = false,
        var msg : String = ""
    )
}
