/*
 * Holds a message, an integer code and a list of entries whose five fields are all strings,
 * exposed only through getter and setter pairs that store and return values unchanged.
 */
package com.ixrorix.education.bean;

import java.util.List;

public class ExtendBean {

    private String msg;
    private int code;
    /**
     * Stays null until setData is called, and the stored list is the caller's own object, not a
     * copy.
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
     * A non-static inner class, so an instance needs an enclosing ExtendBean. page is kept as a
     * string, so any numeric use needs parsing by the caller.
     */
    public class DataEntity {

        private String chapter_path;
        private String page;
        private String mind_position;
        private String video;
        private String mind_path;

        public void setChapter_path(String chapter_path) {
            this.chapter_path = chapter_path;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setMind_position(String mind_position) {
            this.mind_position = mind_position;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public void setMind_path(String mind_path) {
            this.mind_path = mind_path;
        }

        public String getChapter_path() {
            return chapter_path;
        }

        public String getPage() {
            return page;
        }

        public String getMind_position() {
            return mind_position;
        }

        public String getVideo() {
            return video;
        }

        public String getMind_path() {
            return mind_path;
        }
    }
}
