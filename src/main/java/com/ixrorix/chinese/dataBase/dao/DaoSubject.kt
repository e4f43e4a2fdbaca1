/*
 * Suspend-only Room DAO for subject names in review_subject. Each name is its own key, the list
 * comes newest first, and rows are deleted by name.
 */
package com.ixrorix.chinese.dataBase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrorix.chinese.dataBase.entity.SubjectEntity

@Dao
interface DaoSubject {
    
    /**
     * Because the name is the primary key, adding a name again refreshes its time instead of
     * making a duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertKt(subject: SubjectEntity)

    @Query("SELECT subject FROM review_subject WHERE subject IS NOT NULL AND subject<>'' ORDER BY time DESC")
    suspend fun getAll(): List<String>

    @Query("DELETE FROM review_subject WHERE subject = :subject")
    suspend fun delete(subject: String)
}
