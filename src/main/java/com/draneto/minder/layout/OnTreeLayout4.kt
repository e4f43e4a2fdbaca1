/*
 * Forwards each visited node to scopeNode on the one shared viewBox.
 */
package com.draneto.minder.layout

import com.draneto.minder.model.NodeModel
import com.draneto.minder.view.ViewBoxF

internal class OnTreeLayout4(private val viewBox: ViewBoxF) : (NodeModel) -> Unit {
  override fun invoke(next: NodeModel) {
    viewBox.scopeNode(next)
  }
}
