/*
 * Reorders cards so the one whose id equals firstId comes first.
 */
package com.ixrorix.chinese.collectionCard.presenter

import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity

class DetailPresenter {

    fun beViewData(
        data: List<CollectionCardEntity>,
        firstId: Int
    ): List<CollectionCardEntity> {
        val result: MutableList<CollectionCardEntity> = mutableListOf()
        // With no match, data is returned in its original order. Extra cards sharing firstId are
        // dropped by the filter.
        val first = data.firstOrNull { it.id == firstId }
        first?.let { result.add(it) }
        result.addAll(
            data.filter { it.id != firstId }
        )

        return result
    }
}
