/*
 * Event carrying a habit plus delOrEdit, which is DEL (0) or EDIT (1).
 */
package com.ixrorix.math.event

import com.ixrorix.math.database.entity.Habits

class UpdateHabitEvent(
    var habit: Habits,
    var delOrEdit: Int
) {
    companion object {
        const val DEL = 0
        const val EDIT = 1
    }
}
