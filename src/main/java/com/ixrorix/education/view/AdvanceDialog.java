/*
 * Dialog for choosing one exam range from fifteen radio buttons and one of three word-part
 * positions, preselected from the constructor arguments. The range buttons do not rely on a group:
 * when one is checked, setButtonEmpty unchecks the other fourteen by hand. Every check updates the
 * range or advancePosition field and recolors the button text (white when checked, black when
 * not). Submit dismisses the dialog and passes both current values to the listener.
 */
package com.ixrorix.education.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixrorix.education.R;

public class AdvanceDialog extends AlertDialog {
    private TextView submit;
    public onSelectListener selectListener;
    private RadioButton tem4, tem8, toefl, ielts, sat, gmat, gre, bec, toeic, ps;
    private RadioButton cet4, cet6;//CET
    private RadioButton senior, high, pg;
    private RadioButton root, prefix, suffix; //进阶

    /**
     * range holds the visible text of the chosen range button and is matched against button
     * labels. advancePosition holds the label set by the root, prefix or suffix listener.
     */
    private String advancePosition, range;


    /**
     * Both strings must be non-null: range is dereferenced in setRadioButton and advancePosition
     * is switched on in onCreate, and either being null throws.
     */
    public AdvanceDialog(Context context, String range,String advancePosition) {
        super(context);
        this.advancePosition = advancePosition;
        this.range = range;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_advance_select);
        Window window = getWindow();
        // A ColorDrawable of 0 is fully transparent ARGB, so only the layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        tem4 = findViewById(R.id.TEM4);
        // Each setRadioButton call runs before the next field is assigned. Its preselection
        // happens before the listener is attached, so it does not reach setButtonEmpty, which
        // reads all fifteen fields.
        setRadioButton(tem4);
        tem8 = findViewById(R.id.TEM8);
        setRadioButton(tem8);
        toefl = findViewById(R.id.toefl);
        setRadioButton(toefl);
        ielts = findViewById(R.id.ielts);
        setRadioButton(ielts);
        sat = findViewById(R.id.sat);
        setRadioButton(sat);
        gmat = findViewById(R.id.gmat);
        setRadioButton(gmat);
        gre = findViewById(R.id.gre);
        setRadioButton(gre);
        bec = findViewById(R.id.bec);
        setRadioButton(bec);
        toeic = findViewById(R.id.toeic);
        setRadioButton(toeic);
        ps = findViewById(R.id.ps);
        setRadioButton(ps);
        cet4 = findViewById(R.id.CET4);
        setRadioButton(cet4);
        cet6 = findViewById(R.id.CET6);
        setRadioButton(cet6);
        senior = findViewById(R.id.senior);
        setRadioButton(senior);
        high = findViewById(R.id.high);
        setRadioButton(high);
        pg = findViewById(R.id.pg);
        setRadioButton(pg);
        submit = findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // setOnSelectListener must have been called before the user taps submit, since
                // selectListener is used without a check.
                selectListener.onSelect(range, advancePosition);
            }
        });
        root = findViewById(R.id.root);
        root.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking a position button records its label. Unchecking only recolors it, so
                // advancePosition keeps the last checked value.
                if (b) {
                    root.setTextColor(getContext().getResources().getColor(R.color.bg_white));
                    advancePosition = "词根";
                } else {
                    root.setTextColor(getContext().getResources().getColor(R.color.colorBlack));

                }
            }
        });
        prefix = findViewById(R.id.prefix);
        prefix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    prefix.setTextColor(getContext().getResources().getColor(R.color.bg_white));
                    advancePosition = "前缀";
                } else {
                    prefix.setTextColor(getContext().getResources().getColor(R.color.colorBlack));

                }
            }
        });
        suffix = findViewById(R.id.suffix);
        suffix.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    suffix.setTextColor(getContext().getResources().getColor(R.color.bg_white));
                    advancePosition = "后缀";
                } else {
                    suffix.setTextColor(getContext().getResources().getColor(R.color.colorBlack));

                }
            }
        });
        // This runs after the three listeners are attached, so setChecked(true) also fires the
        // listener and colors the text white. A value matching none of the three labels leaves
        // every position button unchecked.
        switch (advancePosition) {
            case "词根":
                root.setChecked(true);
                break;
            case "前缀":
                prefix.setChecked(true);
                break;
            case "后缀":
                suffix.setChecked(true);
                break;
        }

    }

    /**
     * Preselects and highlights the button whose text equals range, then attaches a listener that
     * records the new range and clears the other range buttons.
     */
    private void setRadioButton(final RadioButton view) {
        //与当前范围相同的按钮预先选中
        if (range.equals(view.getText().toString())) {
            view.setChecked(true);
            view.setTextColor(getContext().getResources().getColor(R.color.bg_white));
        }
        view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    range = compoundButton.getText().toString();
                    // Each button that setButtonEmpty unchecks fires its own listener's else
                    // branch and turns black. Buttons already unchecked do not fire, because
                    // CompoundButton notifies only on an actual change.
                    setButtonEmpty(view);
                    view.setTextColor(getContext().getResources().getColor(R.color.bg_white));

                } else {
                    view.setTextColor(getContext().getResources().getColor(R.color.colorBlack));
                }
            }
        });
    }

    /**
     * Unchecks every range button except the one passed in. The three position buttons are not
     * touched, so a range and a position can both stay checked.
     */
    private void setButtonEmpty(RadioButton view) {
        if (view != tem4) {
            tem4.setChecked(false);
        }
        if (view != tem8) {
            tem8.setChecked(false);
        }
        if (view != toefl) {
            toefl.setChecked(false);
        }
        if (view != ielts) {
            ielts.setChecked(false);
        }
        if (view != sat) {
            sat.setChecked(false);
        }
        if (view != gmat) {
            gmat.setChecked(false);
        }
        if (view != gre) {
            gre.setChecked(false);
        }
        if (view != bec) {
            bec.setChecked(false);
        }
        if (view != toeic) {
            toeic.setChecked(false);
        }
        if (view != ps) {
            ps.setChecked(false);
        }
        if (view != cet4) {
            cet4.setChecked(false);
        }
        if (view != cet6) {
            cet6.setChecked(false);
        }
        if (view != senior) {
            senior.setChecked(false);
        }
        if (view != high) {
            high.setChecked(false);
        }
        if (view != pg) {
            pg.setChecked(false);
        }
    }

    public interface onSelectListener {

        /**
         * range is the chosen range button's label; position is the recorded root, prefix or
         * suffix label.
         */
        void onSelect(String range, String position);
    }

    public void setOnSelectListener(onSelectListener listener) {
        this.selectListener = listener;
    }
}
