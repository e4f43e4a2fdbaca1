/*
 * Room entity holding one DailyPlan row: an integer primary key plus two nullable text columns,
 * words and trans, exposed through plain getters and setters.
 */
package com.ixrorix.education.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class DailyPlan {
    @PrimaryKey
    private int ids;
    private String words;
    private String trans;

    public int getIds() {
        return ids;
    }

    public void setIds(int ids) {
        this.ids = ids;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }
}
