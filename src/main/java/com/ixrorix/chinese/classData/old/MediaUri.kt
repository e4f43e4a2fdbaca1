/*
 * Pairs an Android Uri with a flag telling whether it is a video.
 */
package com.ixrorix.chinese.classData.old

import android.net.Uri

data class MediaUri(
    var isVideo: Boolean,
    var uri: Uri
) {
}
