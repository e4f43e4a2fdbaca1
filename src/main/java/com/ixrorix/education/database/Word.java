package com.ixrorix.education.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One row of a downloaded word book. data holds the word's JSON; ids is the word id read from
 * that JSON, which getDataByName looks up.
 */
@Entity
public class Word {
    private String word;
    @PrimaryKey
    private int id;
    private int ids;
    private String data;

    public Word(int id, String word, String data) {
        this.id = id;
        this.word = word;
        this.data = data;
    }

    public String getWord() {
        return word;
    }

    public int getId() {
        return id;
    }

    public int getIds() {
        return ids;
    }

    public void setIds(int ids) {
        this.ids = ids;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
