/*
 * Holds an article's title, brief, url and a list of tags.
 */
package com.ixrorix.chinese.classData

data class GoodArticle(
    val title: String,
    val brief: String,
    val url: String,
    val tag: List<String>
)
