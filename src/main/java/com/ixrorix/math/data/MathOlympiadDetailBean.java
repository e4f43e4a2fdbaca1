/*
 * Holds the entries of one olympiad category. Each entry carries a type, title, content,
 * preview_url, rank_in_type and a result list of strings, readable only through getters.
 */
package com.ixrorix.math.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one olympiad category (v1/aoshu): type 1 practice, type 2 summary.
 */
public class MathOlympiadDetailBean implements Serializable {
    private List<DataEntity> data = new ArrayList<>();

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Serializable like the outer class, so the whole answer can go through Java serialization;
     * for that to work, result must hold a serializable list.
     */
    public static class DataEntity implements Serializable {
        private int type;
        private String title;
        private String content;
        private String preview_url;
        private int rank_in_type;
        private List<String> result;

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPreview_url() {
            return preview_url;
        }

        public int getRank_in_type() {
            return rank_in_type;
        }

        public List<String> getResult() {
            return result;
        }
    }
}
