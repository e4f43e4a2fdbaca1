package com.ixrorix.education.database;

import java.util.List;

/**
 * Same operations as the word book DAO, with delete and update named for alarms.
 */
public interface PlayAlarmDao {
    void insertData(PlayAlarm playAlarm);

    void deleteAlarm(PlayAlarm playAlarm);

    void upDataAlarm(PlayAlarm playAlarm);

    List<PlayAlarm> getAllData();

    PlayAlarm getDataByName(String name);
}
