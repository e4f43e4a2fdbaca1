/*
 * Room row for a saved test paper, pairing a display name with the path of its word file.
 */
package com.ixrorix.chinese.dataBase.entity

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "test_pager")
class TestPagerEntity(
    @PrimaryKey(autoGenerate = true)
    val id:Int?,
    val time:Long,
    val name:String,
    val wordPath:String,

){
    /**
     * Null id lets Room assign one on insert, and time is set to now.
     */
    @Ignore
    constructor(name: String,wordPath: String): this(null,System.currentTimeMillis(),name,wordPath)
}
