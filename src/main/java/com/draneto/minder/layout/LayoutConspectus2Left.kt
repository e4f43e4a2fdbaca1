/*
 * Lowers sLeft to the leftmost edge found, across the visited node's bounds and the bounds of each
 * of its conspectuses.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.NodeModel
import kotlin.jvm.internal.Ref

internal class LayoutConspectus2Left(
    private val sLeft: Ref.FloatRef
) : (NodeModel) -> Unit {
    override fun invoke(it: NodeModel) {
        if (it.bound.left < sLeft.element) {
            sLeft.element = it.bound.left
        }

        // Conspectuses can extend beyond their node, so their left edges are included in the
        // minimum.
        for (it1 in it.conspectuses) {
            if (it1.bound.left < sLeft.element) {
                sLeft.element = it1.bound.left
            }
        }
    }
}
