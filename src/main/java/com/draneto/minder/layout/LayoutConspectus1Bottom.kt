/*
 * Tracks the greatest bound bottom among visited nodes in the shared sBottom value, which only
 * ever grows.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.NodeModel
import kotlin.jvm.internal.Ref

internal class LayoutConspectus1Bottom(
    private val sBottom: Ref.FloatRef
) : (NodeModel) -> Unit {
    override fun invoke(it: NodeModel) {
        if (it.bound.bottom > sBottom.element) {
            sBottom.element = it.bound.bottom
        }
    }
}
