package com.ixrorix.education.view.table;

import android.graphics.Paint;

/**
 * One cell of a table parsed from Markdown: its text, alignment, width as a percent of the table
 * (-1 when not set) and whether it belongs to the heading line.
 */
public class Form {
    private final String name;
    private final Paint.Align align;
    private int columnWidth = -1;
    private boolean firstLine;

    public Form(String name, Paint.Align align) {
        this.name = name;
        this.align = align;
    }

    public String getName() {
        return name;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public int getColumnWidth() {
        return columnWidth;
    }

    public void setColumnWidth(int columnWidth) {
        this.columnWidth = columnWidth;
    }

    public boolean isFirstLine() {
        return firstLine;
    }

    public void setFirstLine(boolean firstLine) {
        this.firstLine = firstLine;
    }
}
