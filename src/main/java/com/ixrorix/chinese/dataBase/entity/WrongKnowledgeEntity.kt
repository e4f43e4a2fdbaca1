/*
 * Room row for one knowledge-point name, keyed by the name; the one-argument constructor stamps
 * the current time.
 */
package com.ixrorix.chinese.dataBase.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "WrongKnowledge")
class WrongKnowledgeEntity(
    @PrimaryKey val knowledge:String,
    val time:Long
){
    constructor(knowledge:String): this(knowledge,System.currentTimeMillis())
}
