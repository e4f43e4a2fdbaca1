/*
 * Raises sRight to the largest right edge among visited nodes and their conspectuses. ssRight
 * tracks only the nodes' own right edges, so it never counts conspectus bounds.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.NodeModel
import kotlin.jvm.internal.Ref

internal class LayoutConspectus3(private val sRight: Ref.FloatRef, private val ssRight: Ref.FloatRef) : (NodeModel) -> Unit {
  override fun invoke(node: NodeModel) {
    if (node.bound.right > sRight.element) {
      sRight.element = node.bound.right
    }
    for (conspectus in node.conspectuses) {
      if (conspectus.bound.right > sRight.element) {
        sRight.element = conspectus.bound.right
      }
    }
    if (node.bound.right > ssRight.element) {
      ssRight.element = node.bound.right
    }
  }
}
