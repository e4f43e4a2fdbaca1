/*
 * Room row for one subject name, keyed by the name; the one-argument constructor stamps the
 * current time used for newest-first ordering.
 */
package com.ixrorix.chinese.dataBase.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "review_subject")
class SubjectEntity(
    @PrimaryKey val subject:String,
    val time:Long
){
    constructor(subject: String): this(subject,System.currentTimeMillis())
}
