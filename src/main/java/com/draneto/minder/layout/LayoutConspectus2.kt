/*
 * Raises the shared sBottom value to each visited node's bound.bottom when larger, leaving the
 * maximum seen.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.NodeModel
import kotlin.jvm.internal.Ref

internal class LayoutConspectus2(private val sBottom: Ref.FloatRef) : (NodeModel) -> Unit {
  override fun invoke(node: NodeModel) {
    if (node.bound.bottom > sBottom.element) {
      sBottom.element = node.bound.bottom
    }
  }
}
