/*
 * Holds one word with its translation, id, phonetic strings, image references, definition, example
 * sentences and two lists of per-country translation pairs, all through plain getters and setters.
 * Unlike the other word holders, it has no message or code wrapper and is not Serializable. Its
 * two nested classes are static and have the same two string fields.
 */
package com.ixrorix.education.bean;

import java.util.List;

public class WordLocalBean {

    private String word;
    private String tran;
    /**
     * Defaults to 0 when never set, and every other field starts as null.
     */
    private int id;
    private String usphone;
    private String ukphone;
    private String image;
    private String image_oss;
    private String definition;

    /**
     * Each list is kept by the reference passed to its setter, so a caller changing a returned
     * list changes this object.
     */
    private List<String> sentence;
    /**
     * Each entry pairs a country_code string with a tran string. Nothing here checks codes for
     * duplicates or looks one up.
     */
    private List<Multi_tranEntity> multi_tran;
    private List<Sentence_multi_tranEntity> sentence_multi_tran;

    public void setSentence(List<String> sentence) {
        this.sentence = sentence;
    }

    public void setUsphone(String usphone) {
        this.usphone = usphone;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setUkphone(String ukphone) {
        this.ukphone = ukphone;
    }

    public void setImage_oss(String image_oss) {
        this.image_oss = image_oss;
    }

    public void setMulti_tran(List<Multi_tranEntity> multi_tran) {
        this.multi_tran = multi_tran;
    }

    public void setSentence_multi_tran(List<Sentence_multi_tranEntity> sentence_multi_tran) {
        this.sentence_multi_tran = sentence_multi_tran;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setTran(String tran) {
        this.tran = tran;
    }

    public List<String> getSentence() {
        return sentence;
    }

    public String getUsphone() {
        return usphone;
    }

    public String getImage() {
        return image;
    }

    public String getUkphone() {
        return ukphone;
    }

    public String getImage_oss() {
        return image_oss;
    }

    public List<Multi_tranEntity> getMulti_tran() {
        return multi_tran;
    }

    public List<Sentence_multi_tranEntity> getSentence_multi_tran() {
        return sentence_multi_tran;
    }

    public String getDefinition() {
        return definition;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String getTran() {
        return tran;
    }

    /**
     * Static, so it is created with new WordLocalBean.Multi_tranEntity() and needs no enclosing
     * word.
     */
    public static class Multi_tranEntity {

        private String country_code;
        private String tran;

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        public void setTran(String tran) {
            this.tran = tran;
        }

        public String getCountry_code() {
            return country_code;
        }

        public String getTran() {
            return tran;
        }
    }

    /**
     * Has the same shape as Multi_tranEntity but is a separate type, so the two lists cannot hold
     * each other's entries without conversion.
     */
    public static class Sentence_multi_tranEntity {

        private String country_code;
        private String tran;

        public void setCountry_code(String country_code) {
            this.country_code = country_code;
        }

        public void setTran(String tran) {
            this.tran = tran;
        }

        public String getCountry_code() {
            return country_code;
        }

        public String getTran() {
            return tran;
        }
    }
}
