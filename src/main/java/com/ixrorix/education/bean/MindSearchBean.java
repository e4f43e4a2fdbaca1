/*
 * Holds the result of a search for mind-map pictures as a list of entries, each with an id, a
 * name, a preview string and the matched word, exposed through getters only.
 */
package com.ixrorix.education.bean;

import java.util.List;

/**
 * Mind-map pictures found for a searched word.
 */
public class MindSearchBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String name;
        private String preview;
        private String word;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPreview() {
            return preview;
        }

        public String getWord() {
            return word;
        }
    }
}
