/*
 * Raises sRight to the farthest right edge found, across both the visited node's bounds and the
 * bounds of every conspectus it owns.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.NodeModel
import kotlin.jvm.internal.Ref

internal class LayoutConspectus1Right(
    private val sRight: Ref.FloatRef
) : (NodeModel) -> Unit {
    override fun invoke(it: NodeModel) {
        if (it.bound.right > sRight.element) {
            sRight.element = it.bound.right
        }

        // A node's own conspectuses can reach past its bounds, so their right edges count toward
        // the maximum too.
        for (it1 in it.conspectuses) {
            if (it1.bound.right > sRight.element) {
                sRight.element = it1.bound.right
            }
        }
    }
}
