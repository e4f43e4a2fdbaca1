/*
 * Wraps the mind-map entries; only the entries, not the wrapper, are Serializable, so single
 * entries can go into Intent extras.
 */
package com.ixrorix.education.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The mind-map pictures (preview, name, id); the entries travel in Intents.
 */
public class MindListBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Every field is a String or an int, so serializing an entry needs nothing more.
     */
    public static class DataEntity implements Serializable {
        private String preview;
        private String name;
        private int id;

        /**
         * Entries built in code set all three fields here; there are no setters afterwards.
         */
        public DataEntity(String preview, String name, int id) {
            this.preview = preview;
            this.name = name;
            this.id = id;
        }

        public String getPreview() {
            return preview;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }
    }
}
