/*
 * Holds the article list and its entries; every field has a setter except url, which can only be
 * read.
 */
package com.ixrorix.education.bean;

import java.util.List;

/**
 * Articles pushed to parents (title, brief, preview picture, page URL).
 */
public class ArticleBean {
    /**
     * This stays null until setData is called or the field is filled.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Each entry is one article: id, title, brief, preview and url.
     */
    public static class DataEntity {
        private int id;
        private String title;
        private String brief;
        /**
         * The preview is a picture reference kept as a string.
         */
        private String preview;
        private String url;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBrief() {
            return brief;
        }

        public void setBrief(String brief) {
            this.brief = brief;
        }

        public String getPreview() {
            return preview;
        }

        public void setPreview(String preview) {
            this.preview = preview;
        }

        /**
         * Only a getter exists, so the url can't be changed through this class.
         */
        public String getUrl() {
            return url;
        }
    }
}
