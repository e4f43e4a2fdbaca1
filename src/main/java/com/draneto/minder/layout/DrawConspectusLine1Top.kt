/*
 * Lowers the shared top value to the smallest bound top among visited nodes; it only decreases.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.NodeModel
import kotlin.jvm.internal.Ref

internal class DrawConspectusLine1Top(
    private val top: Ref.FloatRef
) : (NodeModel) -> Unit {
    override fun invoke(it: NodeModel) {
        if (it.bound.top < top.element) {
            top.element = it.bound.top
        }
    }
}
