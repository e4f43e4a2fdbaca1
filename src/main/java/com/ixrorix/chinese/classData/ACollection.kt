package com.ixrorix.chinese.classData

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only id may be null; every other field must be supplied.
 */
@Entity(tableName = "collectionacollection")
data class ACollection(
    @PrimaryKey(autoGenerate = true) val id: Int?,
    val type: Int,
    @ColumnInfo(name = "dataId") val myId: Int,
    val source: String,
    val sentence: String,
    val image: String,
    val favorite: Int,
)
