package com.ixrorix.education.view.table;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;

import java.util.ArrayList;
import java.util.List;

/**
 * Table data made from rows of cells (data[row][column]): one column per cell index.
 */
public class FormTableData<T> extends TableData<T> {

    private FormTableData(String name, List<T> cells, List<Column<T>> columns) {
        super(name, cells, columns);
    }

    /**
     * @param spanSize the number of columns; cells beyond it are left out, missing ones are null
     */
    public static <T> FormTableData<T> create(String name, int spanSize, T[][] data) {
        List<T> cells = new ArrayList<>();
        List<Column<T>> columns = new ArrayList<>();
        for (int col = 0; col < spanSize; col++) {
            List<T> colData = new ArrayList<>();
            for (T[] row : data) {
                colData.add(row != null && col < row.length ? row[col] : null);
            }
            columns.add(new Column<>(String.valueOf(col), colData));
        }
        for (T[] row : data) {
            cells.add(row != null && row.length > 0 ? row[0] : null);
        }
        return new FormTableData<>(name, cells, columns);
    }
}
