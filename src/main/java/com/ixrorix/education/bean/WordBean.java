/*
 * Holds a message, an integer code and a single word entry whose fields are strings, one int id
 * and several string lists, each reached through a plain getter and setter. Unlike the book and
 * extend holders, data here is one object, not a list. The entry class is static and Serializable,
 * so it can be built without any WordBean and written by Java object serialization on its own.
 */
package com.ixrorix.education.bean;

import java.io.Serializable;
import java.util.List;

public class WordBean {

    private String msg;
    private int code;

    /**
     * Null until setData runs, so callers of getData handle a missing entry.
     */
    private DataEntity data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape, and adding,
     * removing or retyping a field makes earlier serialized copies fail to read back.
     * Serialization also needs each list held at run time to be a serializable implementation.
     */
    public static class DataEntity implements Serializable {
        private String word;
        private String tran;
        private String definition;
        /**
         * The only primitive field, 0 when never set; every other field starts as null.
         */
        private int id;
        private String usphone;
        private String ukphone;
        private String exchange;
        private String image;
        private String unit;
        private String image_oss;
        private String mindimage;
        /**
         * These four lists and the three declared further down are stored by reference in their
         * setters and returned as is, so a caller editing a returned list changes this entry.
         */
        private List<String> sentence;
        /**
         * No code here keeps the three mindimage_ lists the same length or checks them against
         * each other.
         */
        private List<String> mindimage_wordlist;
        private List<String> mindimage_wordpos;
        private List<String> mindimage_usphone;

        public String getDefinition() {
            return definition;
        }

        public void setDefinition(String definition) {
            this.definition = definition;
        }

        public String getImage_oss() {
            return image_oss;
        }

        public void setImage_oss(String image_oss) {
            this.image_oss = image_oss;
        }

        public String getExchange() {
            return exchange;
        }

        public void setExchange(String exchange) {
            this.exchange = exchange;
        }

        /**
         * Java allows fields between methods, and these three are ordinary fields of the entry
         * that serialize like the rest.
         */
        private List<String> synonym;
        private List<String> phrase;
        private List<String> word_root;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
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

        public void setMindimage(String mindimage) {
            this.mindimage = mindimage;
        }

        public void setMindimage_wordlist(List<String> mindimage_wordlist) {
            this.mindimage_wordlist = mindimage_wordlist;
        }

        public List<String> getWord_root() {
            return word_root;
        }

        public void setWord_root(List<String> word_root) {
            this.word_root = word_root;
        }

        public void setMindimage_wordpos(List<String> mindimage_wordpos) {
            this.mindimage_wordpos = mindimage_wordpos;
        }

        public void setMindimage_usphone(List<String> mindimage_usphone) {
            this.mindimage_usphone = mindimage_usphone;
        }

        public void setUkphone(String ukphone) {
            this.ukphone = ukphone;
        }

        public void setSynonym(List<String> synonym) {
            this.synonym = synonym;
        }

        public void setPhrase(List<String> phrase) {
            this.phrase = phrase;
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

        public String getMindimage() {
            return mindimage;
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

        public String getUkphone() {
            return ukphone;
        }

        public List<String> getSynonym() {
            return synonym;
        }

        public List<String> getPhrase() {
            return phrase;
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
