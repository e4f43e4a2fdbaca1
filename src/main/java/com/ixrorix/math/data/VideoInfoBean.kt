package com.ixrorix.math.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** One lesson video from the server's video lists. duration is in seconds, download is the play count. */
@Parcelize
data class VideoInfoBean(
    var tid: Int = 0,
    var name: String? = null,
    var url: String? = null,
    var teacher: String? = null,
    var preview: String? = null,
    var duration: Long = 0,
    var download: Int = 0,
) : Parcelable
