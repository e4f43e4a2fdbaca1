/*
 * Declares Room queries on the HABITS table for coroutine callers, plus RxJava3 Single versions of
 * name lookup and insert; the suspending id and name lookups return at most one row, or null when
 * none matches.
 */
package com.ixrorix.math.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrorix.math.database.entity.Habits
import io.reactivex.rxjava3.core.Single

@Dao
interface HabitDao : BaseDao<Habits> {

    //Get
    @Query("SELECT * FROM HABITS")
    suspend fun getAllHabits(): List<Habits>

    @Query("SELECT * FROM HABITS WHERE ID = :id LIMIT 1")
    suspend fun getHabitsID(id: Long): Habits?

    // Kotlin Coroutine
    @Query("SELECT * FROM HABITS WHERE NAME = :name LIMIT 1")
    suspend fun getHabitsName(name: String): Habits?

    // Java RxJava3
    @Query("SELECT * FROM HABITS WHERE NAME = :name LIMIT 1")
    fun getHabitsNameJ(name: String): Single<Habits>

    // Insert Delete
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insert(element:Habits): Long

    /**
     * With IGNORE, an insert that hits a constraint writes nothing and yields -1 instead of the
     * new row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertJ(element:Habits): Single<Long>

    @Query("DELETE FROM HABITS WHERE NAME = :name")
    suspend fun deleteName(name: String) : Int

    @Query("DELETE FROM HABITS")
    suspend fun deleteAll() : Int

}
