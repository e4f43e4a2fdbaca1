/*
 * Prepares the filter labels and the preview items for the list of cards given at construction.
 * Both methods read the same data and share no other state.
 */
package com.ixrorix.chinese.collectionCard.presenter

import android.text.format.DateUtils

import com.ixrorix.chinese.collectionCard.bean.PreviewCollection
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity

import java.text.DateFormat

class ByCategoryPresenter(val data: List<CollectionCardEntity>) {

    /**
     * The fixed 全部 label always comes first, followed by each non-null category once, in order of
     * first appearance. A category equal to 全部 is not added a second time.
     */
    fun makeCategoryList(): List<String> {
        val list: MutableList<String> = mutableListOf()
        list.add("全部")
        data.forEach { item ->
            item.category?.let { category ->
                if (list.none { it == category }) {
                    list.add(category)
                }
            }
        }
        return list
    }

    fun beViewData(): List<PreviewCollection> {
        val list: MutableList<PreviewCollection> = mutableListOf()
        // formatSameDayTime shows only the time for cards from the current day and a date
        // otherwise, both in SHORT style. Every card must have a non-null id here, or the !!
        // throws.
        data.forEach { item ->
            list.add(
                PreviewCollection(
                    time = DateUtils.formatSameDayTime(
                        item.time,
                        System.currentTimeMillis(),
                        DateFormat.SHORT,
                        DateFormat.SHORT
                    ),
                    category = item.category,
                    id = item.id!!,
                    type = item.type,
                    picturePath = item.previewPicturePath,
                    title = item.title,
                    url = item.mindMapUrl,
                    cardPosition = item.cardPosition,
                    exercise = item.exercise,
                    englishWord = item.englishWord,
                    mediaList = item.mediaInformation,
                    dataId = item.typeId
                )
            )
        }

        return list
    }

}
