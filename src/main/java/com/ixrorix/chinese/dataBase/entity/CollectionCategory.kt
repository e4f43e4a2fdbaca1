/*
 * Room row for one collection folder name, keyed by the name and stamped with a creation time.
 */
package com.ixrorix.chinese.dataBase.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "collection_Category")
data class CollectionCategory(
    @PrimaryKey val category: String,
    val time: Long,
) {
    /**
     * Stamps the current time, which places a new category first in newest-first lists.
     */
    constructor(category: String) : this(category, System.currentTimeMillis())
}
