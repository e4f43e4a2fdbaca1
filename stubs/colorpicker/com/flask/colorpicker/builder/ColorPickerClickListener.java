// Stand-in for QuadFlask colorpicker's ColorPickerClickListener: told the colour picked.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
