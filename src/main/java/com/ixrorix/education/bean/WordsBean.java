package com.ixrorix.education.bean;

/**
 * A word of a list: the word, its Chinese, phonetic symbol, where it stands (location), its
 * place in the list (order, from 1) and whether the row is a unit heading.
 */
public class WordsBean {
    private String word;
    private String chinese;
    private String symbol;
    private String location;
    private int order;
    private boolean unit;

    public WordsBean() {
    }

    public WordsBean(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getChinese() {
        return chinese;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isUnit() {
        return unit;
    }

    public void setUnit(boolean unit) {
        this.unit = unit;
    }
}
