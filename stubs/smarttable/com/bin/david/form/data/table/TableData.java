// Stand-in for SmartTable's TableData: the columns a SmartTable shows and its cell click listener.
package com.bin.david.form.data.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.IFormat;

import java.util.List;

public class TableData<T> {
    public interface OnItemClickListener<T> {
        void onClick(Column<T> column, String value, T t, int col, int row);
    }

    private final String tableName;
    private final List<T> t;
    private final List<Column<T>> columns;
    private OnItemClickListener onItemClickListener;

    public TableData(String tableName, List<T> t, List<Column<T>> columns) {
        this.tableName = tableName;
        this.t = t;
        this.columns = columns;
    }

    public String getTableName() {
        return tableName;
    }

    public List<Column<T>> getColumns() {
        return columns;
    }

    /** Sets the text format of every column. */
    public void setFormat(IFormat<T> format) {
        for (Column<T> c : columns) c.setFormat(format);
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
