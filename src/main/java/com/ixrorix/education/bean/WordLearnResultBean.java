package com.ixrorix.education.bean;

import java.util.List;

/**
 * The words of a book the user has learned and the ones he chose to ignore.
 */
public class WordLearnResultBean {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<String> learned;
        private List<String> ignore;

        public List<String> getLearned() {
            return learned;
        }

        public List<String> getIgnore() {
            return ignore;
        }
    }
}
