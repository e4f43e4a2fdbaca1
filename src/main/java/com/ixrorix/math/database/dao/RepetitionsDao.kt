/*
 * Declares coroutine Room queries on the REPETITIONS table, reading all rows or those matching a
 * name or a HABIT id; lists come back empty when nothing matches.
 */
package com.ixrorix.math.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrorix.math.database.entity.Repetitions

@Dao
interface RepetitionsDao : BaseDao<Repetitions> {

    //Get
    @Query("SELECT * FROM REPETITIONS")
    suspend fun getAllRepetitions(): List<Repetitions>

    @Query("SELECT * FROM REPETITIONS WHERE NAME = :name")
    suspend fun getRepetitionByName(name: String): List<Repetitions>
    @Query("SELECT * FROM REPETITIONS WHERE HABIT = :id")
    suspend fun getRepetitionsByHabitId(id: Long): List<Repetitions>

    /**
     * A conflicting insert is skipped and returns -1 rather than a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(element:Repetitions): Long

    @Query("DELETE FROM REPETITIONS")
    suspend fun deleteAll()

}
