/*
 * A radio button that sends each real change in its checked state to one listener, set by
 * FlexGroup, before it applies the change.
 */
package com.ixrorix.chinese.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatRadioButton

class FlexRadioButton : AppCompatRadioButton {

    private var mOnCheckedChangeWidgetListener: ((CompoundButton, Boolean) -> Unit)? = null
    private var mBroadcasting: Boolean = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setOnCheckedChangeWidgetListener(onCheckChanged: ((CompoundButton, Boolean) -> Unit)?) {
        mOnCheckedChangeWidgetListener = onCheckChanged
    }

    override fun setChecked(checked: Boolean) {
        // Only real changes are reported. mBroadcasting stops a listener that calls setChecked on
        // this button again from recursing, and such a nested call returns without changing the
        // state.
        if (isChecked != checked) {
            if (mBroadcasting) {
                return
            }
            mBroadcasting = true

            mOnCheckedChangeWidgetListener?.invoke(this, checked)
            mBroadcasting = false
        }

        // The state changes only after the listener has run, so isChecked still holds the old
        // value during the callback.
        super.setChecked(checked)
    }
}
