/*
 * Handles the loaded tree model. A non-null model goes to the tree view, and the rest of the setup
 * waits for loadWaiter.onFinished. A null model hides the progress bar and shows a long error
 * toast. The deferred setup pre-measures the tree, then on the main thread requests layout,
 * centers the root, makes node taps open the edit text and binds the fragment.
 */
package com.draneto.mindereditor.ui.mindmap

import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.draneto.minder.model.TreeModel
import com.draneto.mindereditor.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class LoadDataObserver(private val fragment: MindMapFragment) : Observer<TreeModel?> {
    override fun onChanged(treeModel: TreeModel?) {
        if (treeModel != null) {
            fragment.treeView.setTreeModel(treeModel)
            // This only stores the callback, so nothing inside runs until loadWaiter invokes it.
            fragment.loadWaiter.onFinished = {
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.treeView.preMeasure()
                    withContext(Dispatchers.Main) {
                        fragment.treeView.requestLayout()
                        // Center on the root once, after the first layout pass
                        fragment.treeView.viewTreeObserver.addOnGlobalLayoutListener(
                            object : ViewTreeObserver.OnGlobalLayoutListener {
                                override fun onGlobalLayout() {
                                    fragment.treeView.focusRootLocationWithoutAnim()
                                    // Removing the listener at once stops later layout passes from
                                    // re-centering and moving the user's view.
                                    fragment.treeView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                }
                            }
                        )
                        fragment.treeView.onNodeSelectedClick = { fragment.treeView.showEditText(it) }
                        fragment.onBaseBindView()
                        fragment.hindProgressBar()
                    }
                }
            }
        } else {
            fragment.hindProgressBar()
            Toast.makeText(
                fragment.requireContext().applicationContext,
                fragment.getString(R.string.load_data_faile),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
