package com.ixrorix.education.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Sentences of a book page for the spoken test: number, text, audio URL and unit title.
 */
public class PronunTestBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private int id;
        private String content;
        private String audio;
        private String unit_title;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getAudio() {
            return audio;
        }

        public String getUnit_title() {
            return unit_title;
        }
    }
}
