package com.ixrorix.education.database

import androidx.room.Entity

/**
 * A row is identified by id, day and knowledgeCard together. key takes no part in conflicts.
 */
@Entity(tableName = "SpecialPlan", primaryKeys = ["id", "day", "knowledgeCard"])
data class SpecialPlan(
    var key: Long? = null,
    var id: String? = null,
    var day: Long? = null,
    var planList: Int? = null,
    var knowledgeCard: Long,
    var isReview: Boolean = false,
    var finishTime: Long = 0L,

    )
