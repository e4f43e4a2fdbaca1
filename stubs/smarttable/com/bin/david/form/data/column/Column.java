// Stand-in for SmartTable's Column: one column's cell values, how they read as text (IFormat)
// and how they are drawn (IDrawFormat, text by default).
package com.bin.david.form.data.column;

import com.bin.david.form.data.format.IFormat;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.data.format.draw.TextDrawFormat;

import java.util.List;

public class Column<T> {
    private final String columnName;
    private final List<T> datas;
    private IFormat<T> format;
    private IDrawFormat<T> drawFormat = new TextDrawFormat<>();

    public Column(String columnName, List<T> datas) {
        this.columnName = columnName;
        this.datas = datas;
    }

    public String getColumnName() {
        return columnName;
    }

    public List<T> getDatas() {
        return datas;
    }

    /** The text of the cell at position; a null value reads as "". */
    public String format(int position) {
        T t = datas.get(position);
        if (format != null) return format.format(t);
        return t == null ? "" : t.toString();
    }

    public void setFormat(IFormat<T> format) {
        this.format = format;
    }

    public IDrawFormat<T> getDrawFormat() {
        return drawFormat;
    }

    public void setDrawFormat(IDrawFormat<T> drawFormat) {
        this.drawFormat = drawFormat;
    }
}
