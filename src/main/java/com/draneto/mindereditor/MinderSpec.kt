package com.draneto.mindereditor

import com.draneto.mindereditor.utils.storage.KmManager
import com.draneto.mindereditor.utils.storage.KmManagerImpl

/**
 * mindEditor 默认设置
 */
object MinderSpec {

    /**
     *  缩略图文件名
     */
    const val KM_THUMB_NAME = "preview.jpg"

    /**
     * 错误捕获器
     */
    var errCatcher: ((Throwable, String) -> Unit)? = null

    /**
     * 工作路径
     */
    var workPath: String = "mindMap"

    /**
     * 编辑器文件管理
     */
    var kmManager: KmManager = KmManagerImpl()

    /**
     * Provider
     */
    var fileProviderAuthority: String = "com.draneto.mindereditor.fileprovider"

    /**
     * pdf 输出路径
     */
    var pdfOutPutPath: String = "pdf"
}
