/*
 * Gson fills publisher, volume and grade from shortname_list, volume_list and grade_list. Missing
 * keys stay null.
 */
package com.ixrorix.education.bean

import com.google.gson.annotations.SerializedName

data class ArticleOption(
    @SerializedName("shortname_list")
    var publisher: List<String>? = null,
    @SerializedName("volume_list")
    var volume: List<String>? = null,
    @SerializedName("grade_list")
    var grade: List<String>? = null
)
