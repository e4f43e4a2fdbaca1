/*
 * Tracks progress per url, stored in the id column; the unique index lets at most one row hold a
 * given non-null url, while key is generated.
 */
package com.ixrorix.education.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(indices = [Index(value = arrayOf("id"), unique = true)])
data class SpecialPlanProgress(
    @PrimaryKey(autoGenerate = true)
    var key: Long? = null,
    @ColumnInfo(name = "id") var url: String? = null,
    var progress: Int = 1,
    var updateTime: Long = 0L,
    var hadLearnSize: Int = 0,
    var specialItem: String? = null,

    )
