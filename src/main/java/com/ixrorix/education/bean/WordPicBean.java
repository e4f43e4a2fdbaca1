/*
 * Holds a list of word pictures, each entry pairing a word and its translation with an image
 * string and an image_oss string, all exposed through getters only.
 */
package com.ixrorix.education.bean;

import java.util.List;

/**
 * Pictures of the words of a book (image and its OSS key).
 */
public class WordPicBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String word;
        private String tran;
        private String image;
        private String image_oss;

        public String getWord() {
            return word;
        }

        public String getTran() {
            return tran;
        }

        public String getImage() {
            return image;
        }

        public String getImage_oss() {
            return image_oss;
        }
    }
}
