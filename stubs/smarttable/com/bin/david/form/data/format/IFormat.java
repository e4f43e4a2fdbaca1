// Stand-in for SmartTable's IFormat (huangyanbin/SmartTable, not served): a cell value as text.
package com.bin.david.form.data.format;

public interface IFormat<T> {
    String format(T t);
}
