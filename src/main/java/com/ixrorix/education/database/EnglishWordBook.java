/*
 * Room entity for a word book, keyed by a non-null string book_id. It holds a name, a picture,
 * counts for held words and the daily mission, an exclusion flag, a start index, and several
 * per-day string slots beside today's progress counters. Every member is a private field with a
 * plain getter and setter and no logic, and Room maps each field to a column of the same name
 * through those accessors.
 */
package com.ixrorix.education.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class EnglishWordBook {
    //词库id
    @PrimaryKey
    @NonNull
    private String book_id;
    /**
     * These three day strings are nullable text columns, left null in a new object until set.
     */
    private String dayone;
    private String daytwo;
    private String daythree;

    /**
     * todayWord and the three per-day word strings are also nullable text, stored exactly as
     * given.
     */
    private String todayWord;

    private String dayOneWord;
    private String dayTwoWord;
    private String dayThreeWord;
    /**
     * Primitive int fields become NOT NULL integer columns, so these counters start at 0 in a new
     * object and can never read back as null.
     */
    private int todaywordprogress;
    //已背单词进度
    private int todaypracticeprogress;
    //已做练习进度

    private String name;
    private String picture;
    //名称 图标
    private int wordHoldCount;
    private int wordDayMission;
    /**
     * Stored as an int, not a boolean; nothing here restricts it to 0 or 1.
     */
    private int except;
    //是否排除已经背过的

    private int startIndex;
    //背单词的进度

    public int getExcept() {
        return except;
    }

    public void setExcept(int except) {
        this.except = except;
    }


    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getWordHoldCount() {
        return wordHoldCount;
    }

    public void setWordHoldCount(int wordHoldCount) {
        this.wordHoldCount = wordHoldCount;
    }

    public int getWordDayMission() {
        return wordDayMission;
    }

    public void setWordDayMission(int wordDayMission) {
        this.wordDayMission = wordDayMission;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }


    public String getBook_id() {
        return book_id;
    }

    public void setBook_id(String book_id) {
        this.book_id = book_id;
    }

    public String getDayone() {
        return dayone;
    }

    public void setDayone(String dayone) {
        this.dayone = dayone;
    }

    public String getDaytwo() {
        return daytwo;
    }

    public void setDaytwo(String daytwo) {
        this.daytwo = daytwo;
    }

    public String getDaythree() {
        return daythree;
    }

    public void setDaythree(String daythree) {
        this.daythree = daythree;
    }

    public int getTodaywordprogress() {
        return todaywordprogress;
    }

    public void setTodaywordprogress(int todaywordprogress) {
        this.todaywordprogress = todaywordprogress;
    }

    public int getTodaypracticeprogress() {
        return todaypracticeprogress;
    }

    public void setTodaypracticeprogress(int todaypracticeprogress) {
        this.todaypracticeprogress = todaypracticeprogress;
    }

    public String getTodayWord() {
        return todayWord;
    }

    public void setTodayWord(String todayWord) {
        this.todayWord = todayWord;
    }

    public String getDayOneWord() {
        return dayOneWord;
    }

    public void setDayOneWord(String dayOneWord) {
        this.dayOneWord = dayOneWord;
    }

    public String getDayTwoWord() {
        return dayTwoWord;
    }

    public void setDayTwoWord(String dayTwoWord) {
        this.dayTwoWord = dayTwoWord;
    }

    public String getDayThreeWord() {
        return dayThreeWord;
    }

    public void setDayThreeWord(String dayThreeWord) {
        this.dayThreeWord = dayThreeWord;
    }
}
