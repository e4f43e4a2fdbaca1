/*
 * Named group holding a list of ArticleBean2 items, with every field nullable.
 */
package com.ixrorix.education.bean

data class ArticleUnit(
    var id: Int? = null,
    var name: String? = null,
    var data: List<ArticleBean2>? = null
)
