/*
 * Because id is unique, a REPLACE insert with an existing url deletes the old row and inserts the
 * new one, so query(id) returns at most one element.
 */
package com.ixrorix.education.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface SpecialPlanProgressDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<SpecialPlanProgress>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(list: SpecialPlanProgress)

    /**
     * Matches on key, not url, so the object must carry the key read from the database.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(progress: SpecialPlanProgress)

    @Query("select * from SpecialPlanProgress where id =:id")
    suspend fun query(id: String): List<SpecialPlanProgress>

    @Query("select * from SpecialPlanProgress ")
    suspend fun query(): List<SpecialPlanProgress>

    @Query("delete from SpecialPlanProgress where id = :id")
    suspend fun deleteAll(id: String)

    @Delete
    suspend fun delete(spp: SpecialPlanProgress)
}
