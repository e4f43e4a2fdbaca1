package com.ixrorix.math.database.entity

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Column defaults apply only to rows inserted without that column. DAO inserts write the Kotlin
 * field values, so archived is stored as false unless set. Booleans are stored as 1 or 0.
 */
@Entity(tableName = "HABITS")
data class Habits (
    @PrimaryKey(autoGenerate = true)
    var id: Long?,
    @NonNull
    var color: Int = 0,
    @NonNull
    var name: String = "default",
    @NonNull
    var position: Long?,
    @NonNull
    var reminder_hour: Int?,
    @NonNull
    var reminder_min: Int?,
    @ColumnInfo(name = "feq_mon", defaultValue = "1") // 1-true
    var feqMonday: Boolean = true,
    @ColumnInfo(name = "feq_tues", defaultValue = "1") // 1-true
    var feqTuesday: Boolean = true,
    @ColumnInfo(name = "feq_wed", defaultValue = "1") // 1-true
    var feqWednesday: Boolean = true,
    @ColumnInfo(name = "feq_thur", defaultValue = "1") // 1-true
    var feqThursday: Boolean = true,
    @ColumnInfo(name = "feq_fri", defaultValue = "1") // 1-true
    var feqFriday: Boolean = true,
    @ColumnInfo(name = "feq_sat", defaultValue = "1") // 1-true
    var feqSaturday: Boolean = true,
    @ColumnInfo(name = "feq_sun", defaultValue = "1") // 1-true
    var feqSunday: Boolean = true,
    @ColumnInfo(defaultValue = "0") // 0-false
    var archived: Boolean = false,
    @ColumnInfo(defaultValue = "-1")
    var task: Int = -1,
    @NonNull
    var brief: String = "",
    @NonNull
    var subject: String = ""
)
