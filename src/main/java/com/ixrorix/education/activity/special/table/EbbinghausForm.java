package com.ixrorix.education.activity.special.table;

import com.ixrorix.education.view.table.Form;

/**
 * One cell of the Ebbinghaus plan table: a table Form (its text, no own alignment) with a
 * background colour, 0 for none.
 */
public class EbbinghausForm extends Form {
    private int backgroundColor;

    public EbbinghausForm(String name) {
        super(name, null);
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
