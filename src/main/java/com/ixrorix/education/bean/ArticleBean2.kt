/*
 * Article record whose fields are all nullable and default to null.
 */
package com.ixrorix.education.bean

data class ArticleBean2(
    var id: Int? = null,
    var path: String? = null,
    var title: String? = null,
    var tag: String? = null,
    var brief: String? = null,
    var brief2: String? = null
)
