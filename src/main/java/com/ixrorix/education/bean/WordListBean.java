/*
 * Carries a list of words, each an id, the word and its translation, as a Serializable object
 * whose list can be replaced through setData.
 */
package com.ixrorix.education.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of words (id, word, Chinese translation); passed between screens in Intents.
 */
public class WordListBean implements Serializable {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Must be Serializable too: serializing the outer bean walks into this list, and a
     * non-serializable element would throw NotSerializableException.
     */
    public static class DataEntity implements Serializable {
        private int id;
        private String word;
        private String tran;

        public DataEntity(int id, String word, String tran) {
            this.id = id;
            this.word = word;
            this.tran = tran;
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
