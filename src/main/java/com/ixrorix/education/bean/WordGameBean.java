/*
 * Holds a message, an integer code and a list of word entries through plain getters and setters.
 * Each entry carries the same kinds of word fields as the single-entry word holder except
 * definition and image_oss. Both the outer class and the static entry class are Serializable, so a
 * whole response, list included, can go through Java object serialization when the list and its
 * string lists are serializable implementations.
 */
package com.ixrorix.education.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Neither class declares a serialVersionUID, so the runtime computes one from each class's shape,
 * and any field change breaks reading older serialized data.
 */
public class WordGameBean implements Serializable {

    private String msg;
    /**
     * Defaults to 0 when unset, while msg and data start as null.
     */
    private int code;
    /**
     * Serializing the bean writes this list and every entry in it; a null list serializes as null.
     */
    private List<DataEntity> data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * A static nested class, so entries can be created with new WordGameBean.DataEntity() without
     * an outer instance.
     */
    public static class DataEntity implements Serializable {

        private String word;
        private String tran;
        /**
         * The only primitive field, 0 when never set.
         */
        private int id;
        private String usphone;
        private String ukphone;
        private String exchange;
        private String image;
        private String unit;
        private String mindimage;
        /**
         * Lists are stored and returned by reference, and nothing checks that mindimage_wordlist,
         * mindimage_usphone and mindimage_wordpos have matching lengths.
         */
        private List<String> mindimage_wordlist;
        private List<String> mindimage_usphone;
        private List<String> sentence;
        private List<String> phrase;
        private List<String> synonym;
        private List<String> word_root;

        public String getExchange() {
            return exchange;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        public List<String> getPhrase() {
            return phrase;
        }

        public void setPhrase(List<String> phrase) {
            this.phrase = phrase;
        }

        public List<String> getWord_root() {
            return word_root;
        }

        public void setWord_root(List<String> word_root) {
            this.word_root = word_root;
        }

        public List<String> getSynonym() {
            return synonym;
        }

        public void setSynonym(List<String> synonym) {
            this.synonym = synonym;
        }

        public void setSentence(List<String> sentence) {
            this.sentence = sentence;
        }

        public void setUsphone(String usphone) {
            this.usphone = usphone;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public List<String> getMindimage_usphone() {
            return mindimage_usphone;
        }

        public void setMindimage_usphone(List<String> mindimage_usphone) {
            this.mindimage_usphone = mindimage_usphone;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUkphone(String ukphone) {
            this.ukphone = ukphone;
        }

        public void setMindimage(String mindimage) {
            this.mindimage = mindimage;
        }

        public void setMindimage_wordlist(List<String> mindimage_wordlist) {
            this.mindimage_wordlist = mindimage_wordlist;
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

        public List<String> getMindimage_wordpos() {
            return mindimage_wordpos;
        }

        public void setMindimage_wordpos(List<String> mindimage_wordpos) {
            this.mindimage_wordpos = mindimage_wordpos;
        }

        /**
         * Declared after its accessors, which Java allows; it is still an ordinary instance field
         * and is serialized with the others.
         */
        private List<String> mindimage_wordpos;

        public List<String> getSentence() {
            return sentence;
        }

        public String getUsphone() {
            return usphone;
        }

        public String getImage() {
            return image;
        }

        public String getUnit() {
            return unit;
        }

        public String getUkphone() {
            return ukphone;
        }

        public String getMindimage() {
            return mindimage;
        }

        public List<String> getMindimage_wordlist() {
            return mindimage_wordlist;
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

    }
}
