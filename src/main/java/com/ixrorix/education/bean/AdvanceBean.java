package com.ixrorix.education.bean;

import java.util.List;

/**
 * Word affixes (roots, prefixes, suffixes) of a word level, with their kind.
 */
public class AdvanceBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String affix;
        private String type1;

        public String getAffix() {
            return affix;
        }

        public String getType1() {
            return type1;
        }
    }
}
