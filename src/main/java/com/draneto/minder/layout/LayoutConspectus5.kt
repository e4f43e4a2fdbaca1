/*
 * Raises the shared ssRight value to each visited node's bound.right when larger, leaving the
 * maximum seen.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.NodeModel
import kotlin.jvm.internal.Ref

internal class LayoutConspectus5(private val ssRight: Ref.FloatRef) : (NodeModel) -> Unit {
  override fun invoke(node: NodeModel) {
    if (node.bound.right > ssRight.element) {
      ssRight.element = node.bound.right
    }
  }
}
