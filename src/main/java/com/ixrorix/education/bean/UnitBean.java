package com.ixrorix.education.bean;

/**
 * One entry of a book's table of contents: title, unit name, first page and level (rank 1 or 2).
 */
public class UnitBean {
    private String title;
    private String unit;
    private int page;
    private int rank;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
