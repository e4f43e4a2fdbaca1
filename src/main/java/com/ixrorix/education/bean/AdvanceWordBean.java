/*
 * Holds the data list of word entries; there are only getters, and a field never filled reads as
 * null (or 0 for id).
 */
package com.ixrorix.education.bean;

import java.util.List;

/**
 * The words built on one affix, with how each is built (structure).
 */
public class AdvanceWordBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Each entry holds a word's id, text, tran and structure.
     */
    public static class DataEntity {
        private int id;
        private String word;
        private String tran;
        private String structure;

        public int getId() {
            return id;
        }

        public String getWord() {
            return word;
        }

        public String getTran() {
            return tran;
        }

        public String getStructure() {
            return structure;
        }
    }
}
