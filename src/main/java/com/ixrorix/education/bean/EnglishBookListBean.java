/*
 * Carries a response made of a text message, an integer code and a list of entries, each entry
 * holding one int and nine strings. Every member is a plain getter or setter that stores or
 * returns its field as is, with no checks, copies or conversions. Nothing is computed here, so
 * callers read entries through getData and then through each entry's getters.
 */
package com.ixrorix.education.bean;

import java.util.List;

public class EnglishBookListBean {

    private String msg;
    private int code;

    /**
     * Unset until setData runs, so getData returns null rather than an empty list. The setter
     * keeps the caller's list itself, so later changes to that list show through.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * A non-static inner class, so by Java rules each instance is tied to an EnglishBookListBean
     * and must be created from one, as outer.new DataEntity().
     */
    public class DataEntity {
        /**
         * Defaults to 0 when never set, and every string field below defaults to null.
         */
        private int word_num;
        private String name;
        private String publisher;
        private String book_id;
        private String grade_code;
        private String shortname;
        private String oss;
        private String volume;
        private String preview;
        private String grade;

        public String getOss() {
            return oss;
        }

        public void setOss(String oss) {
            this.oss = oss;
        }

        public void setWord_num(int word_num) {
            this.word_num = word_num;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public void setBook_id(String book_id) {
            this.book_id = book_id;
        }

        public void setGrade_code(String grade_code) {
            this.grade_code = grade_code;
        }

        public void setShortname(String shortname) {
            this.shortname = shortname;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public int getWord_num() {
            return word_num;
        }

        public String getName() {
            return name;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getBook_id() {
            return book_id;
        }

        public String getGrade_code() {
            return grade_code;
        }

        public String getShortname() {
            return shortname;
        }

        public String getVolume() {
            return volume;
        }

        public String getPreview() {
            return preview;
        }

        public String getGrade() {
            return grade;
        }
    }
}
