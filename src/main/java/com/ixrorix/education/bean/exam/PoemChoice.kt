/*
 * Holds a poem question's title and lines; Parcelize writes both, toString lists them.
 */
package com.ixrorix.education.bean.exam

import kotlinx.android.parcel.Parcelize

/*诗歌题*/
@Parcelize
data class PoemChoice(
    var title: String? = null,
    var poem: ArrayList<String>? = null
) : Exam {
    override fun toString(): String =
        "PoemChoice(title=$title, poem=$poem)"
}
