package com.ixrorix.education.view.slide;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root of a mind-map card item (item_mm_card_rcv): a plain ConstraintLayout under its own name.
 */
public class HolderConstraint extends ConstraintLayout {

    public HolderConstraint(Context context) {
        super(context);
    }

    public HolderConstraint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HolderConstraint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
