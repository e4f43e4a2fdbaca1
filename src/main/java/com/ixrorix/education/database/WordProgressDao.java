package com.ixrorix.education.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

/**
 * Same operations as the play alarm DAO, on the per-word progress.
 */
@Dao
public interface WordProgressDao {
    @Insert
    void insertData(WordProgress wordProgress);

    @Delete
    void deleteAlarm(WordProgress wordProgress);

    @Update
    void upDataAlarm(WordProgress wordProgress);

    @Query("SELECT * FROM WordProgress WHERE word = :word")
    WordProgress getDataByName(String word);
}
