/*
 * Reads and writes SpecialPlan rows, mostly scoped to one url held in the id column and returned
 * in day order. Updates and deletes match rows by the composite id, day and knowledgeCard key, so
 * an update that changes one of those fields finds no row to change.
 */
package com.ixrorix.education.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface SpecialPlanDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<SpecialPlan>)

    /**
     * Returns the plans of this id, by day.
     */
    @Query("select * from SpecialPlan where id = :id order by day")
    suspend fun query(id: String): List<SpecialPlan>

    /**
     * Returns only rows whose planList column equals 1, ordered by day.
     */
    @Query("select * from SpecialPlan  where id = :id and planList = 1 order by day")
    suspend fun query(id: String, isReview: Boolean): List<SpecialPlan>

    /**
     * Further narrows the previous query to rows whose finishTime is still 0.
     */
    @Query("select * from SpecialPlan  where id = :id and planList = 1 and finishTime = 0 order by day ")
    suspend fun query(id: String, isReview: Boolean, finishTime: Long): List<SpecialPlan>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(sp: List<SpecialPlan>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(sp: SpecialPlan)

    @Delete
    suspend fun delete(sps: List<SpecialPlan>)

    @Query("delete from SpecialPlan where id = :id")
    suspend fun deleteAll(id: String)

    @Query("delete from SpecialPlan")
    suspend fun deleteAll()

    @Query("select * from SpecialPlan where day = :day")
    suspend fun queryByDay(day: Long): List<SpecialPlan>

    /**
     * Looks up a row by the full primary key, so it yields one row or null.
     */
    @Query("select * from SpecialPlan where id =:id and day = :day and knowledgeCard = :content")
    suspend fun query(id: String, day: Long, content: Long): SpecialPlan?
}
