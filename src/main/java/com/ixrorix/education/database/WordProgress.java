package com.ixrorix.education.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * How many times a word was answered right in the exercises.
 */
@Entity
public class WordProgress {
    @PrimaryKey
    @NonNull
    private String word = "";
    private int count;

    @NonNull
    public String getWord() {
        return word;
    }

    public void setWord(@NonNull String word) {
        this.word = word;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
