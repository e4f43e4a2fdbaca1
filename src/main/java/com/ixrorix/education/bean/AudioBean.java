package com.ixrorix.education.bean;

/**
 * Answer of "v1/dianduaudio": where the audio pack of a book lies and how big it is.
 * Code 100 means the pack is not ready yet.
 */
public class AudioBean {
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String url;
        /** size of the pack in bytes */
        private long size;

        public String getUrl() {
            return url;
        }

        public long getSize() {
            return size;
        }
    }
}
