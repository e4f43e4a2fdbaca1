/*
 * Lowers sTop to the smallest bound top among visited nodes; values above the current one are
 * ignored.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.NodeModel
import kotlin.jvm.internal.Ref

internal class LayoutConspectus1Top(
    private val sTop: Ref.FloatRef
) : (NodeModel) -> Unit {
    override fun invoke(it: NodeModel) {
        if (it.bound.top < sTop.element) {
            sTop.element = it.bound.top
        }
    }
}
