/*
 * Describes one collected item with its time as a string; apart from id, type and time, every
 * field is nullable, so readers must handle absent values.
 */
package com.ixrorix.chinese.collectionCard.bean

import com.ixrorix.education.bean.WordBean
import com.ixrorix.education.bean.WordSExercisesBean

data class DataWithStringTime(
    val id: Int,
    val type: Int,
    val time: String,
    val previewPicturePath: String?,
    val title: String?,
    val mindMapUrl: String?,
    val cardPosition: Int?,
    val exercise: WordSExercisesBean?,
    val englishWord: WordBean.DataEntity?,
    val category: String?,
    val mediaList: List<MediaInformation>?,
    val dataId: Int?
)
