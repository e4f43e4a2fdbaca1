/*
 * Lowers the shared top value to each visited node's bound.top when smaller, leaving the minimum
 * seen.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.NodeModel
import kotlin.jvm.internal.Ref

internal class DrawConspectusLine1(private val top: Ref.FloatRef) : (NodeModel) -> Unit {
  override fun invoke(node: NodeModel) {
    if (node.bound.top < top.element) top.element = node.bound.top
  }
}
