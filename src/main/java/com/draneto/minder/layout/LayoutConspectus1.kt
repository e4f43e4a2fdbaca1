/*
 * Lowers the shared sTop value to each visited node's bound.top when smaller, leaving the minimum
 * seen.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.NodeModel
import kotlin.jvm.internal.Ref

internal class LayoutConspectus1(private val sTop: Ref.FloatRef) : (NodeModel) -> Unit {
  override fun invoke(node: NodeModel) {
    if (node.bound.top < sTop.element) {
      sTop.element = node.bound.top
    }
  }
}
