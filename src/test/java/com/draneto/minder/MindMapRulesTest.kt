/*
 * Runs Robolectric tests against a plain Application. One test pushes an AddNode through
 * TreeView's command stacks and moves it between undo and redo. One saves a map as a .km file with
 * kmManager, reads it back twice through Gson and NodeHelper, and compares the trees. The last two
 * build a TreeView and check what its layout makes of a node's images and of a summary's range.
 * Each view test idles the main looper after a change, so queued work runs before the asserts.
 */
package com.draneto.minder

import android.app.Application
import android.os.Looper
import com.draneto.minder.command.AddNode
import com.draneto.minder.core.ContentView
import com.draneto.minder.model.ConspectusModel
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.LoadWaiter
import com.draneto.minder.view.TreeView
import com.draneto.mindereditor.MinderSpec
import com.draneto.mindereditor.bean.NodeBean
import com.draneto.mindereditor.utils.NodeHelper
import com.draneto.mindereditor.utils.storage.FileUtils
import com.draneto.mindereditor.utils.storage.MindMapStorage
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Mind-map rules: command undo/redo on the TreeView, the .km save/load round trip, and node layout and images. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MindMapRulesTest {
    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun addNodeUndoRedo() {
        val root = NodeModel("root")
        val treeView = TreeView(context, LoadWaiter())
        treeView.setTreeModel(TreeModel(root))
        shadowOf(Looper.getMainLooper()).idle()
        val child = NodeModel("a")

        treeView.executeNewCmd(AddNode(treeView, root, child, isOpenEdit = false))
        shadowOf(Looper.getMainLooper()).idle()
        // executeNewCmd applies the command at once, so the child is attached before any undo.
        assertEquals(listOf(child), root.childNodes.toList())

        // undo and redo as the editor's toolbar runs them
        treeView.undoCmds.pop()!!.apply { undo(); treeView.redoCmds.push(this) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(root.childNodes.isEmpty())

        // execute(true) reapplies the same command object, which has to add the same child
        // instance back.
        treeView.redoCmds.pop()!!.apply { execute(true); treeView.undoCmds.push(this) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(child), root.childNodes.toList())
        // pop on an empty stack returns null instead of throwing, so this checks that the redo
        // stack was emptied by the pop above.
        assertEquals(null, treeView.redoCmds.pop())
    }

    @Test
    fun kmRoundTrip() {
        val dir = File(context.filesDir, MinderSpec.workPath).apply { mkdirs() }
        val km = File(dir, "map.km")
        // The image sits in a hidden folder named after the map, next to it, and the node refers
        // to it by absolute path.
        val image = File(dir, ".map.km/pic").apply { parentFile!!.mkdirs(); writeText("x") }
        val root = NodeModel("root")
        // Style, layout, note, priority, the hidden flag, a nested child and an image give the
        // comparison fields that a lossy save would drop.
        val tree = TreeModel(root).apply { style = 3; layout = 2 }
        val a = NodeModel("a").apply { note = "n"; priority = 2; isHidden = true }
        tree.addNode(root, a)
        tree.addNode(a, NodeModel("b"))
        tree.addNode(root, NodeModel("c").apply {
            imgUrls.add(image.absolutePath); imgLocations.add(true); imageSizes.add(2)
        })

        runBlocking {
            assertTrue(MinderSpec.kmManager.saveKmFile(context, NodeHelper.toXiaomaNodeBean(tree), km, false,
                MindMapStorage.ImageSignDeleter()))
        }
        var loaded = tree
        // Each pass reads the file written by the save before it, so the second pass checks a map
        // that was saved from a loaded tree.
        repeat(2) { // saving the loaded map again must not change it
            val bean = Gson().fromJson(FileUtils.readTXTText(km.absolutePath), NodeBean::class.java)
            loaded = NodeHelper.toTreeModel(context, km, bean)
            assertTrue(NodeHelper.isTreeModelEquals(loaded, tree))
            runBlocking {
                MinderSpec.kmManager.saveKmFile(context, NodeHelper.toXiaomaNodeBean(loaded), km, false,
                    MindMapStorage.ImageSignDeleter())
            }
        }
        assertEquals(listOf("a", "c"), loaded.rootNode.childNodes.map { it.value })
        assertTrue(loaded.rootNode.childNodes[0].isHidden)
        assertEquals("n", loaded.rootNode.childNodes[0].note)
        assertEquals(listOf(2), loaded.rootNode.childNodes[1].imageSizes)
        // Guards against an equality check that would accept any tree.
        assertFalse(NodeHelper.isTreeModelEquals(loaded, TreeModel(NodeModel("root"))))
    }

    @Test
    fun sameImageTwiceKeepsEachPlacement() {
        val root = NodeModel("root")
        val node = NodeModel("a").apply {
            // The same path appears twice and the three lists are filled in step, one entry per
            // image, so the two images differ only in the location flag.
            imgUrls.addAll(listOf("p.png", "p.png")); imgLocations.addAll(listOf(false, true)); imageSizes.addAll(listOf(1, 1))
        }
        val treeView = TreeView(context, LoadWaiter())
        treeView.setTreeModel(TreeModel(root).apply { addNode(root, node) })
        shadowOf(Looper.getMainLooper()).idle()
        // the first image sits in the text row, the second below it
        assertEquals(2, (node.nodeView as ContentView).childCount)
    }

    @Test
    fun summaryPastTheLastChildIsResetByTheLayout() {
        for (kind in listOf(TreeView.MIND_MAP_LAYOUT_LEFT, TreeView.MIND_MAP_LAYOUT_BOTTOM_LEFT_LINE,
            TreeView.MIND_MAP_LAYOUT_SURROUND)) {
            val root = NodeModel("root")
            // addNode takes several children at once here, which gives the root children 0 and 1.
            val tree = TreeModel(root).apply { layout = kind; addNode(root, NodeModel("a"), NodeModel("b")) }
            // a summary saved over children 0..2 of a root that has two children now
            val summary = ConspectusModel(null, "s", 0, 2).apply { parentNode = root }
            root.conspectuses.add(summary)
            val treeView = TreeView(context, LoadWaiter())
            treeView.setTreeModel(tree)
            shadowOf(Looper.getMainLooper()).idle()
            treeView.preMeasure()
            // For every layout kind in the loop, the bad range is reset to 0..0, not clamped to
            // 0..1.
            assertEquals(listOf(0, 0), listOf(summary.rangeFrom, summary.rangeTo))
        }
    }
}
