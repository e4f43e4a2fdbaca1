/*
 * Nests the filter choices under data. The grades are an object with one string field per grade,
 * one to six, rather than a list. Short names and volumes are plain string lists.
 */
package com.ixrorix.education.bean;

import java.util.List;

/**
 * selectlist.txt: the filter choices of the book list (grades one to six, volumes, publishers).
 */
public class BookDescribe {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * The grade choices are read through six separate getters, so a seventh grade would need a
         * new field and getter.
         */
        private GradeEntity grade_list;
        /**
         * Both lists keep their field names with underscores, and their getters mirror them.
         */
        private List<String> shortname_list;
        private List<String> volume_list;

        public GradeEntity getGrade_list() {
            return grade_list;
        }

        public List<String> getShortname_list() {
            return shortname_list;
        }

        public List<String> getVolume_list() {
            return volume_list;
        }
    }

    /**
     * Each field holds the text for one grade; a missing one reads as null.
     */
    public static class GradeEntity {
        private String one;
        private String two;
        private String three;
        private String four;
        private String five;
        private String six;

        public String getOne() {
            return one;
        }

        public String getTwo() {
            return two;
        }

        public String getThree() {
            return three;
        }

        public String getFour() {
            return four;
        }

        public String getFive() {
            return five;
        }

        public String getSix() {
            return six;
        }
    }
}
