/*
 * Envelope of a list reply, with message and status code beside the items.
 */
package com.ixrorix.chinese.classData.tClass

data class CloudList<T>(
    val data: List<T>,
    val msg: String,
    val code: Int
)
