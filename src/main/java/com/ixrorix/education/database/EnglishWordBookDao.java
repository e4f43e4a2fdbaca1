/*
 * Room access contract for EnglishWordBook rows. It can insert, delete and update a book, list all
 * books, or fetch one book by its key.
 */
package com.ixrorix.education.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface EnglishWordBookDao {
    @Insert
    public void insertData(EnglishWordBook englishWordBook);

    @Delete
    public void delete(EnglishWordBook englishWordBook);

    @Update
    public void upData(EnglishWordBook englishWordBook);

    @Query("SELECT * FROM EnglishWordBook")
    public List<EnglishWordBook> getAllData();

    /**
     * Filters on the book_id primary key despite the parameter name, so at most one row can match.
     */
    @Query("SELECT * FROM EnglishWordBook WHERE book_id = :word")
    public EnglishWordBook getDataByName(String word);
}
