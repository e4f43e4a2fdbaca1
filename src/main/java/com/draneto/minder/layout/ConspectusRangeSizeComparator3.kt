/*
 * Ascending rangeSize ordering for conspectus models; models with equal rangeSize compare as
 * equal.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.ConspectusModel

internal object ConspectusRangeSizeComparator3 : Comparator<ConspectusModel> {
    override fun compare(o1: ConspectusModel, o2: ConspectusModel): Int {
        return compareValues(o1.rangeSize, o2.rangeSize)
    }
}
