/*
 * Suspend Room DAO for knowledge-point names in WrongKnowledge, keyed by the name, listed newest
 * first and deleted by name.
 */
package com.ixrorix.chinese.dataBase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrorix.chinese.dataBase.entity.WrongKnowledgeEntity

@Dao
interface KnowledgeDao {
    @Query("SELECT knowledge FROM WrongKnowledge WHERE knowledge IS NOT NULL AND knowledge<>'' ORDER BY time DESC")
    suspend fun getAll(): List<String>

    /**
     * Replacing on the knowledge key updates its time, so a point added again moves to the front
     * of getAll().
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertKt(subject: WrongKnowledgeEntity)

    @Query("DELETE FROM WrongKnowledge WHERE knowledge = :knowledge")
    suspend fun delete(knowledge: String)
}
