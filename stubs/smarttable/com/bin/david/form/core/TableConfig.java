// Stand-in for SmartTable's TableConfig: content font, shared paint, cell background format and
// the title/sequence switches (this stand-in draws content cells only).
package com.bin.david.form.core;

import android.graphics.Paint;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;

public class TableConfig {
    private final FontStyle contentStyle = new FontStyle();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat;
    private boolean compatTreeView;
    private boolean showXSequence = true, showYSequence = true, showTableTitle = true, showColumnTitle = true;

    public FontStyle getContentStyle() {
        return contentStyle;
    }

    public Paint getPaint() {
        return paint;
    }

    public ICellBackgroundFormat<CellInfo> getContentCellBackgroundFormat() {
        return contentCellBackgroundFormat;
    }

    public void setContentCellBackgroundFormat(ICellBackgroundFormat<CellInfo> format) {
        this.contentCellBackgroundFormat = format;
    }

    /** Drawn inside a mind map's tree view: the table leaves touches to that view. */
    public boolean isCompatTreeView() { return compatTreeView; }

    public void setCompatTreeView(boolean compat) { compatTreeView = compat; }

    public boolean isShowXSequence() { return showXSequence; }

    public void setShowXSequence(boolean show) { showXSequence = show; }

    public boolean isShowYSequence() { return showYSequence; }

    public void setShowYSequence(boolean show) { showYSequence = show; }

    public boolean isShowTableTitle() { return showTableTitle; }

    public void setShowTableTitle(boolean show) { showTableTitle = show; }

    public boolean isShowColumnTitle() { return showColumnTitle; }

    public void setShowColumnTitle(boolean show) { showColumnTitle = show; }
}
