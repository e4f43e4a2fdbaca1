/*
 * Holds a time label and the preview collections listed under it.
 */
package com.ixrorix.chinese.collectionCard.bean

data class CollectionByDay(
    val time: String,
    val previewCollectionList: List<PreviewCollection>
)
