package com.ixrorix.education.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A null id lets Room generate one. Nothing makes day unique, so one day can be stored more than
 * once.
 */
@Entity
data class SpecialLearnDay(
    @PrimaryKey(autoGenerate = true)
    var id: Long? = null,
    var day: Long? = null,
)
