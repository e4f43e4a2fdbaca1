/*
 * Reuses the math selector adapter and overrides only its row-creation hook; everything else comes
 * from the base class.
 */
package com.ixrorix.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ixrorix.education.databinding.LayoutItemSelectBinding;

import java.util.List;

/**
 * The education dialogs' selector: the math SelectorAdapter with layout_item_select rows.
 */
public class SelectorAdapter extends com.ixrorix.math.adapter.SelectorAdapter {

    public SelectorAdapter(Context context, List<String> list, int selectedPos) {
        super(context, list, selectedPos);
    }

    @Override
    protected Holder createRow(LayoutInflater inflater, ViewGroup parent) {
        LayoutItemSelectBinding row = LayoutItemSelectBinding.inflate(inflater, parent, false);
        // The Holder takes the row's root, its text view and its button, all from
        // layout_item_select.
        return new Holder(row.getRoot(), row.selectText, row.selectBtn);
    }
}
