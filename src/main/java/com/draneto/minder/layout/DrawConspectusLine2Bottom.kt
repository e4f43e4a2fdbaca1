/*
 * Keeps the shared bottom value at the maximum bound bottom of all visited nodes, so the starting
 * value acts as a floor.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.NodeModel
import kotlin.jvm.internal.Ref

internal class DrawConspectusLine2Bottom(
    private val bottom: Ref.FloatRef
) : (NodeModel) -> Unit {
    override fun invoke(it: NodeModel) {
        if (it.bound.bottom > bottom.element) {
            bottom.element = it.bound.bottom
        }
    }
}
