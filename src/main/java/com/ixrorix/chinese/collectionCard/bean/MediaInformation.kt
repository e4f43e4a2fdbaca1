/*
 * The two-argument constructor sets saved to false; isVideo and path stay mutable.
 */
package com.ixrorix.chinese.collectionCard.bean

data class MediaInformation(val saved:Boolean,var isVideo:Boolean,var path:String,) {
    constructor(isVideo: Boolean, path: String) : this(false, isVideo, path)
}
