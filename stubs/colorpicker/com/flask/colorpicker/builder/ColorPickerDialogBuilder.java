// Stand-in for QuadFlask colorpicker's ColorPickerDialogBuilder (not served): a dialog with hue and
// brightness sliders over a preview swatch; the positive button hands the colour to the listener.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Unlike the library's colour wheel, saturation here is fixed at 1 and the colour starts black, so
 * white and greys cannot be picked; the listener gets that one colour, also as the sole entry of
 * allColors.
 */
public class ColorPickerDialogBuilder {
    private final Context context;
    private CharSequence positiveText;
    private ColorPickerClickListener positiveListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public AlertDialog build() {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        View preview = new View(context);
        SeekBar hue = new SeekBar(context);
        SeekBar value = new SeekBar(context);
        hue.setMax(360);
        value.setMax(100);
        int[] color = {Color.BLACK};
        preview.setBackgroundColor(color[0]);
        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                color[0] = Color.HSVToColor(new float[]{hue.getProgress(), 1f, value.getProgress() / 100f});
                preview.setBackgroundColor(color[0]);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        hue.setOnSeekBarChangeListener(update);
        value.setOnSeekBarChangeListener(update);
        column.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120));
        column.addView(hue);
        column.addView(value);
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(column);
        if (positiveListener != null) {
            builder.setPositiveButton(positiveText, (d, which) -> positiveListener.onClick(d, color[0], new Integer[]{color[0]}));
        }
        return builder.create();
    }
}
