package com.ixrorix.education.bean;

import java.util.List;

/**
 * One mind-map picture in detail: its image key, and its words with their positions
 * ("x,y,w,h") and US phonetics, index for index.
 */
public class MindPosBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String name;
        private String mindimage_oss;
        private List<String> mindimage_wordlist;
        private List<String> mindimage_wordpos;
        private List<String> mindimage_usphone;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMindimage_oss() {
            return mindimage_oss;
        }

        public List<String> getMindimage_wordlist() {
            return mindimage_wordlist;
        }

        public List<String> getMindimage_wordpos() {
            return mindimage_wordpos;
        }

        public List<String> getMindimage_usphone() {
            return mindimage_usphone;
        }
    }
}
