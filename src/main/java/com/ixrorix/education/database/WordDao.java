package com.ixrorix.education.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface WordDao {
    @Query("DELETE FROM Word")
    void deleteAllData();

    @Insert
    void insertDataAll(List<Word> words);

    @Update
    void upDateAll(List<Word> words);

    /**
     * Looks the word up by its word id (the ids column); null when the book has no such word.
     */
    @Query("SELECT * FROM Word WHERE ids = :id")
    Word getDataByName(int id);
}
