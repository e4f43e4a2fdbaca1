/*
 * Holds the olympiad category list as entries of an id and a name.
 */
package com.ixrorix.math.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The olympiad category list (v1/aoshu-category).
 */
public class MathOlympiadBean {
    /**
     * Starts as an empty list rather than null; setData replaces it outright.
     */
    private List<DataEntity> data = new ArrayList<>();

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
