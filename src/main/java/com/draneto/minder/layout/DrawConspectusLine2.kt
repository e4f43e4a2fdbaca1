/*
 * Raises the shared bottom value to each visited node's bound.bottom when larger, leaving the
 * maximum seen.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.NodeModel
import kotlin.jvm.internal.Ref

internal class DrawConspectusLine2(private val bottom: Ref.FloatRef) : (NodeModel) -> Unit {
  override fun invoke(node: NodeModel) {
    if (node.bound.bottom > bottom.element) bottom.element = node.bound.bottom
  }
}
