/*
 * Shared by every FlexRadioButton in a FlexGroup: when a button is checked, it unchecks the
 * group's current button and records the new id.
 */
package com.ixrorix.chinese.customview

import android.widget.CompoundButton

class MChildOnCheckedChangeListener(private val flexGroup: FlexGroup) :
    ((CompoundButton, Boolean) -> Unit) {

    override fun invoke(buttonView: CompoundButton, isChecked: Boolean) {
        // Returns at once while the group is toggling buttons, so the unchecking below does not
        // re-enter this listener.
        if (flexGroup.mProtectFromCheckedChange) {
            return
        }

        flexGroup.mProtectFromCheckedChange = true
        if (flexGroup.mCheckedId != -1) {
            flexGroup.setCheckedStateForView(flexGroup.mCheckedId, false)
        }
        flexGroup.mProtectFromCheckedChange = false

        flexGroup.setCheckedId(buttonView.id)
    }
}
