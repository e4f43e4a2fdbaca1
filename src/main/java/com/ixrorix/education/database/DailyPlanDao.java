/*
 * Room access contract for DailyPlan rows. It can insert, delete or update a row matched by key,
 * clear the table, list every row, or fetch one row by its words value.
 */
package com.ixrorix.education.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface DailyPlanDao {
    @Insert
    void insertData(DailyPlan alarm);

    @Delete
    void delete(DailyPlan alarm);

    @Update
    void upData(DailyPlan alarm);

    @Query("DELETE FROM DailyPlan")
    void deleteAllData();

    @Query("SELECT * FROM DailyPlan")
    List<DailyPlan> getAllData();

    /**
     * Returns only the first matching row when several share a word, and null when none match.
     */
    @Query("SELECT * FROM DailyPlan WHERE words = :word")
    DailyPlan getDataByName(String word);
}
