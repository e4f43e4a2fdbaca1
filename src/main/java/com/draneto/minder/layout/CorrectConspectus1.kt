/*
 * Orders ConspectusModel values by rangeSize ascending, so sorting puts smaller ranges first.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.ConspectusModel

internal object CorrectConspectus1 :
  Comparator<ConspectusModel> {
  override fun compare(o1: ConspectusModel, o2: ConspectusModel) =
    o1.rangeSize.compareTo(o2.rangeSize)
}
