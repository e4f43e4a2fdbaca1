/*
 * Holds one planned item per url, day and knowledgeCard, which together form the primary key; url
 * lives in the column named id.
 */
package com.ixrorix.education.database

import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = "SpecialPlan", primaryKeys = ["id", "day", "knowledgeCard"])
data class SpecialPlan(
    var key: Long? = null,
    @ColumnInfo(name = "id") var url: String = "",
    var day: Long = 0L,
    var planList: Int? = null,
    var knowledgeCard: Long,
    var isReview: Boolean = false,
    var finishTime: Long = 0L,

    )
