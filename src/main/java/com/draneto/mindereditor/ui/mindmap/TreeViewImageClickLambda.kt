/*
 * On a tap on a node image, saves any pending tree edit and opens the photo viewer on the given
 * image list at the tapped index.
 */
package com.draneto.mindereditor.ui.mindmap

import android.widget.ImageView
import com.draneto.minder.view.TreeView
import com.ixrorix.education.activity.PhotoViewActivity

class TreeViewImageClickLambda(private val treeView: TreeView, private val fragment: MindMapFragment) :
    (ArrayList<String>, Int, ImageView) -> Unit {
    override fun invoke(arrayList: ArrayList<String>, index: Int, imageView: ImageView) {
        treeView.saveEdit()
        PhotoViewActivity.startUp(fragment.requireActivity(), arrayList, index)
    }
}
