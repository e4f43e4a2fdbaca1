/*
 * Builds a TreeView directly, without an activity, on a model with a root and one child. It runs a
 * ChangeTheme and a ChangeLayout command and checks both the model's style and layout and the
 * manager classes the view swaps in. It then reverts both commands by popping undoCmds and expects
 * the starting values again.
 */
package com.ixrorix.education.mindmap

import android.os.Looper
import com.draneto.minder.command.ChangeLayout
import com.draneto.minder.command.ChangeTheme
import com.draneto.minder.layout.BottomTreeLayoutManager
import com.draneto.minder.layout.RightTreeLayoutManager
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.theme.DefaultThemeManager
import com.draneto.minder.theme.FrameThemeManager
import com.draneto.minder.util.LoadWaiter
import com.draneto.minder.view.TreeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Theme and layout switches: the model's style/layout and the drawing managers follow, and undo restores both. */
@RunWith(RobolectricTestRunner::class)
class StyleRulesTest {
    @Test
    fun themeAndLayoutSwitchAndUndo() {
        val root = NodeModel("root")
        val tree = TreeModel(root).apply { addNode(root, NodeModel("a")) }
        val treeView = TreeView(RuntimeEnvironment.getApplication(), LoadWaiter())
        treeView.setTreeModel(tree)
        // Lets work posted while the model is set run before the first command.
        shadowOf(Looper.getMainLooper()).idle()

        // The command captures the current tree.style, which undo later restores.
        treeView.executeNewCmd(ChangeTheme(treeView, tree.style, TreeView.MIND_MAP_THEME_FRAME))
        treeView.executeNewCmd(ChangeLayout(treeView, tree.layout, TreeView.MIND_MAP_LAYOUT_BOTTOM))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TreeView.MIND_MAP_THEME_FRAME, tree.style)
        assertTrue(treeView.mThemeManager is FrameThemeManager)
        assertEquals(TreeView.MIND_MAP_LAYOUT_BOTTOM, tree.layout)
        assertTrue(treeView.mTreeLayoutManager is BottomTreeLayoutManager)

        // Undo runs in reverse order: first the layout command, then the theme.
        repeat(2) { treeView.undoCmds.pop()!!.undo() }
        shadowOf(Looper.getMainLooper()).idle()
        // The starting values were the default theme and the right-hand layout.
        assertEquals(TreeView.MIND_MAP_THEME_DEFAULT, tree.style)
        assertTrue(treeView.mThemeManager is DefaultThemeManager)
        assertEquals(TreeView.MIND_MAP_LAYOUT_RIGHT, tree.layout)
        assertTrue(treeView.mTreeLayoutManager is RightTreeLayoutManager)
    }
}
