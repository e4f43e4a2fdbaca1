package com.draneto.minder.core

/**
 * Reports image paths added to or removed from content.
 */
interface OnImageChange {
    /**
     * 图片发生添加
     *
     * @param paths 图片地址
     */
    fun onImageAdd(paths: List<String>)

    /**
     * 图片发生删除
     *
     * @param paths 图片地址
     */
    fun onImageDelete(paths: List<String>)
}
