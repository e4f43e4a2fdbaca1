/*
 * Envelope of a single-item reply; out lets CloudDetail<Motto> serve as CloudDetail<Any>.
 */
package com.ixrorix.chinese.classData.tClass

data class CloudDetail<out T> (
    val msg: String,
    val code: Int,
    val data: T // ✅ 使用泛型表达返回数据
)
