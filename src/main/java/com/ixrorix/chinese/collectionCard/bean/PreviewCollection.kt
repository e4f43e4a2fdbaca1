package com.ixrorix.chinese.collectionCard.bean

import com.ixrorix.education.bean.WordBean
import com.ixrorix.education.bean.WordSExercisesBean

/**
 * 收集卡片
 */
data class PreviewCollection(
    val id: Int,
    val type: Int,
    val time: CharSequence,
    val picturePath: String?,
    val title: String?,
    val url: String?,
    val cardPosition: Int?,//收藏卡片的位置
    val exercise: WordSExercisesBean?,//词汇练习
    val englishWord: WordBean.DataEntity?,
    val category: String?,
    val mediaList: List<MediaInformation>?,//媒体数据
    val dataId: Int?
)
