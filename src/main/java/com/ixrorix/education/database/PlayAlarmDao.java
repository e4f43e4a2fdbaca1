/*
 * Declares Room access for PlayAlarm rows: insert, delete and update of one object, a read of
 * every row, and a single-row lookup where the book column equals the given name.
 */
package com.ixrorix.education.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PlayAlarmDao {
    @Insert
    void insertData(PlayAlarm playAlarm);

    @Delete
    void deleteAlarm(PlayAlarm playAlarm);

    @Update
    void upDataAlarm(PlayAlarm playAlarm);

    @Query("SELECT * FROM playalarm")
    List<PlayAlarm> getAllData();

    @Query("SELECT * FROM playalarm WHERE book = :name")
    PlayAlarm getDataByName(String name);
}
