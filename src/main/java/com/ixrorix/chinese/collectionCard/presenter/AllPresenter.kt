/*
 * Turns stored collection cards into day sections for a list. Each card with an id is copied into
 * a DataWithStringTime that carries its formatted day. The copies are grouped by that day, and
 * each group becomes a CollectionByDay of PreviewCollection items headed by the day text. No state
 * is kept between calls.
 */
package com.ixrorix.chinese.collectionCard.presenter

import com.ixrorix.chinese.collectionCard.bean.CollectionByDay
import com.ixrorix.chinese.collectionCard.bean.DataWithStringTime
import com.ixrorix.chinese.collectionCard.bean.PreviewCollection
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity

import java.text.SimpleDateFormat

class AllPresenter {

    /**
     * Output order follows the input: groupBy keeps days in order of their first card and keeps
     * cards in input order within a day, so the sections are only as sorted as data is.
     */
    fun beViewData(data: List<CollectionCardEntity>): List<CollectionByDay> {
        // The pattern includes the year, so cards are grouped by calendar day; the heading shows
        // month and day only. Default locale and time zone apply.
        val form = SimpleDateFormat("yyyy年M月d日")
        val list: MutableList<DataWithStringTime> = mutableListOf()
        for (card in data) {
            val time = form.format(card.time)
            // cards without an id are skipped
            val id = card.id ?: continue
            list.add(
                DataWithStringTime(
                    id,
                    card.type,
                    time,
                    card.previewPicturePath,
                    card.title,
                    card.mindMapUrl,
                    card.cardPosition,
                    card.exercise,
                    card.englishWord,
                    card.category,
                    card.mediaInformation,
                    card.typeId
                )
            )
        }
        // Keys are the full formatted strings, so the same month and day in different years form
        // separate groups.
        val groupByTime = list.groupBy { it.time }
        val byDay: MutableList<CollectionByDay> = mutableListOf()
        // mapTo fills byDay and returns that same list.
        return groupByTime.mapTo(byDay) { entry ->
            val previewCollections = entry.value.map {
                PreviewCollection(
                    it.id,
                    it.type,
                    it.time,
                    it.previewPicturePath,
                    it.title,
                    it.mindMapUrl,
                    it.cardPosition,
                    it.exercise,
                    it.englishWord,
                    it.category,
                    it.mediaList,
                    it.dataId
                )
            }
            // Dropping everything up to and including 年 turns a key shaped yyyy年M月d日 into the
            // heading M月d日.
            CollectionByDay(entry.key.substringAfter("年"), previewCollections)
        }
    }

}
