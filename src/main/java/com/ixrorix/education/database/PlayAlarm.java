/*
 * Maps one Room table row per book, keyed by the book string, holding a playback alarm: a path, a
 * unit, a start and end page, an on/off flag, seven weekday flags, a time string and a mode
 * number, each reached through its own getter and setter.
 */
package com.ixrorix.education.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One timed-playback alarm per book: the pages or unit to play, the time, the mode and the week
 * days it repeats on.
 */
@Entity
public class PlayAlarm {
    @PrimaryKey
    @NonNull
    private String book = "";
    /**
     * Fields left unset read as null for path, unit and time, and as 0 or false for the numbers
     * and flags.
     */
    private String path;
    private String unit;
    private int startPage;
    private int endPage;
    private boolean isOpen;
    /**
     * Room stores each weekday flag as an INTEGER column of 0 or 1; the seven flags are
     * independent, so any set of days, including none, can be saved.
     */
    private boolean mon;
    private boolean tue;
    private boolean wed;
    private boolean thu;
    private boolean fri;
    private boolean sat;
    private boolean sun;
    private String time;
    private int mode;

    @NonNull
    public String getBook() {
        return book;
    }

    public void setBook(@NonNull String book) {
        this.book = book;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getStartPage() {
        return startPage;
    }

    public void setStartPage(int startPage) {
        this.startPage = startPage;
    }

    public int getEndPage() {
        return endPage;
    }

    public void setEndPage(int endPage) {
        this.endPage = endPage;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public boolean isMon() {
        return mon;
    }

    public void setMon(boolean mon) {
        this.mon = mon;
    }

    public boolean isTue() {
        return tue;
    }

    public void setTue(boolean tue) {
        this.tue = tue;
    }

    public boolean isWed() {
        return wed;
    }

    public void setWed(boolean wed) {
        this.wed = wed;
    }

    public boolean isThu() {
        return thu;
    }

    public void setThu(boolean thu) {
        this.thu = thu;
    }

    public boolean isFri() {
        return fri;
    }

    public void setFri(boolean fri) {
        this.fri = fri;
    }

    public boolean isSat() {
        return sat;
    }

    public void setSat(boolean sat) {
        this.sat = sat;
    }

    public boolean isSun() {
        return sun;
    }

    public void setSun(boolean sun) {
        this.sun = sun;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
