package com.ixrorix.math.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 一个习惯的一次重复（复习）。记录每次打卡的时间
 */
@Entity
data class Repetitions(
    @PrimaryKey(autoGenerate = true) var id: Long?,
    var habit: Long?,
    var name: String = "default",
    var timestamp: Long = 0L,//每次打卡的时间
    var finish: Boolean = false
)
