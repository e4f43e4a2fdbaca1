/*
 * Holds the downloadable book list; each DataBean carries descriptive strings, a download url and
 * a size, read through getters only.
 */
package com.ixrorix.education.bean;

import java.util.List;

/**
 * booklist.txt: the books that can be downloaded.
 */
public class BookListBean {
    /**
     * This is null if the list was never filled.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * grade and volume are kept as strings, not numbers.
     */
    public static class DataBean {
        private String fullname;
        private String grade;
        private String subjects;
        private String publisher;
        private String volume;
        private String preview;
        private String shortname;
        /**
         * This is where the book's zip is downloaded from.
         */
        private String url;
        /** size of the zip in bytes */
        private long size;

        public String getFullname() {
            return fullname;
        }

        public String getGrade() {
            return grade;
        }

        public String getSubjects() {
            return subjects;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getVolume() {
            return volume;
        }

        public String getPreview() {
            return preview;
        }

        public String getShortname() {
            return shortname;
        }

        public String getUrl() {
            return url;
        }

        /**
         * A long holds sizes past Integer.MAX_VALUE, which is about 2 GiB.
         */
        public long getSize() {
            return size;
        }
    }
}
