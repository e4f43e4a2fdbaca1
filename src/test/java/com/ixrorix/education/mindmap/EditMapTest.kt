/*
 * Drives the mind-map editor under Robolectric: a new map from the local list, its icon and
 * emoticon panels, its style dialog and its outline view. Tests reach the editor through the
 * list's add button (open and newMap), then poll with await until a MindMapFragment with a tree
 * model is attached. Edits go through TreeView.executeNewCmd or through clicks on views bound from
 * the fragment's root. Each test then checks the model, the files in the list's folder, or the
 * fragments on the child fragment manager. The save test depends on onBackPressed writing the map
 * and finishing the activity before anything is reopened.
 */
package com.ixrorix.education.mindmap

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draneto.minder.command.AddImage
import com.draneto.minder.command.AddNode
import com.draneto.minder.command.ChangeNodeText
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.view.TreeView
import com.draneto.mindereditor.MinderSpec
import com.draneto.mindereditor.databinding.ActivityMindMapBinding
import com.draneto.mindereditor.databinding.ActivityOutlineBinding
import com.draneto.mindereditor.ui.mindmap.FragmentEmoticonSelector
import com.draneto.mindereditor.ui.mindmap.FragmentIconSelector
import com.draneto.mindereditor.ui.outline.OutlineText
import com.draneto.mindereditor.view.mapstyle.MindMapLayoutFragment
import com.draneto.mindereditor.view.mapstyle.MindMapStyleAllDialog
import com.ixrorix.education.TestSupport
import com.ixrorix.education.TestSupport.await
import com.ixrorix.education.activity.MindMapLocalListActivity
import com.ixrorix.education.activity.mindmap.editmap.EditMapActivity
import com.ixrorix.education.activity.mindmap.editmap.MindMapFragment
import com.ixrorix.education.activity.mindmap.editmap.OutlineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/**
 * Editing a new map: nodes, an image, undo, theme and layout, save on back (renamed to the root text), reopen; its
 * icon and emoticon panels; its outline view.
 */
@RunWith(RobolectricTestRunner::class)
class EditMapTest {
    /**
     * Runs TestSupport.resetAppStatics before every test, so each test builds its activities
     * without static state left by an earlier test.
     */
    @Before
    fun fresh() = TestSupport.resetAppStatics()

    /**
     * Builds and sets up the editor for the given intent, then polls for a MindMapFragment whose
     * TreeView already has a model. The fragment is reassigned inside the lambda, so the value
     * returned comes from the last poll.
     */
    private fun open(intent: Intent): Pair<EditMapActivity, MindMapFragment> {
        // setup() takes the activity through create, start and resume, so the fragments exist
        // before polling begins.
        val activity = Robolectric.buildActivity(EditMapActivity::class.java, intent).setup().get()
        var fragment: MindMapFragment? = null
        await("the map") {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<MindMapFragment>().firstOrNull()
            // The test uses treeModel right away, so an attached fragment is not enough; its tree
            // model must be set too.
            fragment?.treeView?.treeModel != null
        }
        return activity to fragment!!
    }

    @Test
    fun newMapEditedSavedOnBackAndReopened() {
        val list = Robolectric.buildActivity(MindMapLocalListActivity::class.java).setup().get()
        // Waits until the list has set its adapter before the add button is tapped.
        await("the list") { list.binding.rcvMindMap.adapter != null }
        list.binding.fabAdd.performClick()
        // nextStartedActivity is the intent the add button fired, so the editor gets exactly the
        // extras the list sends for a new map.
        val (activity, fragment) = open(shadowOf(list).nextStartedActivity)
        val treeView: TreeView = fragment.treeView
        val root = treeView.treeModel!!.rootNode

        // The root text becomes "Plants", which is why the save is expected to produce Plants.km.
        treeView.executeNewCmd(ChangeNodeText(treeView, root, root.value, "Plants"))
        val leaf = NodeModel("Leaf")
        treeView.executeNewCmd(AddNode(treeView, root, leaf, isOpenEdit = false))
        treeView.executeNewCmd(AddNode(treeView, root, NodeModel("Root"), isOpenEdit = false))
        // a picked image waits in the work space until the save
        val picked = File(activity.cacheDir, MinderSpec.workPath + "/123").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2, 3)) }
        // Attaches the one picked file to leaf. Each of the three lists has one entry per image.
        treeView.executeNewCmd(AddImage(treeView, leaf, listOf(picked.absolutePath), listOf(true), listOf(1)))
        treeView.executeNewCmd(AddNode(treeView, root, NodeModel("Flower"), isOpenEdit = false))
        await("the edits") { root.childNodes.size == 6 }
        // Undo reverts the last command, the AddNode of "Flower", so 5 children remain.
        ActivityMindMapBinding.bind(fragment.requireView()).ivUndo.performClick() // drops "Flower"
        fragment.setTreeTheme(TreeView.MIND_MAP_THEME_FRAME)
        fragment.setTreeLayout(TreeView.MIND_MAP_LAYOUT_BOTTOM)
        // The three blank starter children come first, then Leaf and Root in the order they were
        // added.
        assertEquals(listOf("", "", "", "Leaf", "Root"), root.childNodes.map { it.value })

        activity.onBackPressed()
        val saved = File(list.path, "Plants.km")
        // A finishing activity is taken to mean the save has completed.
        await("the save") { activity.isFinishing }
        assertTrue(saved.exists())
        // No file with a digits-only name may remain in the folder, so the new map's file was
        // renamed rather than copied.
        assertFalse(File(list.path).listFiles()!!.any { it.name.matches(Regex("\\d+\\.km")) })
        // The map's hidden side folder, ".Plants.km", holds its preview picture.
        assertTrue(File(list.path, ".Plants.km/preview.jpg").exists())

        // Reopens the map through the mindmapFile extra, the same way ExportTest opens a listed
        // map.
        val (_, again) = open(Intent(RuntimeEnvironment.getApplication(), EditMapActivity::class.java)
            .putExtra("mindmapFile", saved))
        val tree: TreeModel = again.treeView.treeModel!!
        assertEquals("Plants", tree.rootNode.value)
        assertEquals(listOf("", "", "", "Leaf", "Root"), tree.rootNode.childNodes.map { it.value })
        // Theme and layout are read back from the file, so setting them on the fragment reached
        // the saved model.
        assertEquals(TreeView.MIND_MAP_THEME_FRAME, tree.style)
        assertEquals(TreeView.MIND_MAP_LAYOUT_BOTTOM, tree.layout)
        // Child 3 is Leaf. Its single image path must now point into .Plants.km, so the picture
        // was moved out of the work space on save.
        val image = File(tree.rootNode.childNodes[3].imgUrls.single())
        assertEquals(File(list.path, ".Plants.km"), image.parentFile)
        assertTrue(image.exists())
    }

    /**
     * Works like open but keeps the ActivityController, so a test can recreate the activity and
     * look up the fragment again.
     */
    private fun newMap(): Pair<ActivityController<EditMapActivity>, MindMapFragment> {
        val list = Robolectric.buildActivity(MindMapLocalListActivity::class.java).setup().get()
        await("the list") { list.binding.rcvMindMap.adapter != null }
        list.binding.fabAdd.performClick()
        val controller = Robolectric.buildActivity(EditMapActivity::class.java, shadowOf(list).nextStartedActivity).setup()
        return controller to fragmentOf(controller.get())
    }

    private fun fragmentOf(activity: EditMapActivity): MindMapFragment {
        var fragment: MindMapFragment? = null
        await("the map") {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<MindMapFragment>().firstOrNull()
            // Also waits for the fragment's view, because callers bind views from requireView and
            // read softKeyboardToolView.
            fragment?.view != null && fragment?.treeView?.treeModel != null
        }
        return fragment!!
    }

    /**
     * RecyclerView creates its view holders during layout. This exact 1000×1000 pass is what lets
     * positions and view holders be queried afterwards.
     */
    private fun RecyclerView.layOut() {
        val exactly = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        measure(exactly, exactly); layout(0, 0, 1000, 1000)
    }

    @Test
    fun toolPanelsJumpToATappedGroupGiveBackTheBarHeightAndAreMadeAgainOnRecreation() {
        val (controller, fragment) = newMap()
        val bar = fragment.softKeyboardToolView
        // The bar's height is captured before any panel opens, so the later check compares against
        // the original height.
        val barHeight = bar.binding.root.layoutParams.height
        bar.binding.ivAddIcon.performClick()
        // Idling the main looper lets the panel's fragment transaction commit before the next
        // click.
        shadowOf(Looper.getMainLooper()).idle()
        bar.binding.ivAddEmoticon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // a group tab tapped before any scrolling puts that group's title at the top
        val emoticons = (fragment.childFragmentManager.findFragmentByTag("myToolFragment") as FragmentEmoticonSelector).binding
        val rcv = emoticons.recyclerView
        emoticons.tabLayout.getTabAt(1)!!.select()
        rcv.layOut()
        // View type 0 marks a group title, and [1] takes the second one to match tab 1. Example:
        // titles at positions 0 and 25 give 25.
        val secondTitle = (0 until rcv.adapter!!.itemCount).filter { rcv.adapter!!.getItemViewType(it) == 0 }[1]
        assertEquals(secondTitle, (rcv.layoutManager as GridLayoutManager).findFirstVisibleItemPosition())
        // closing the second panel gives back the bar's height from before the first
        bar.binding.ivAddEmoticon.performClick()
        assertEquals(barHeight, bar.binding.root.layoutParams.height)

        // an open panel is made again when the screen is (rotation, a restored process)
        bar.binding.ivAddEmoticon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate() destroys and rebuilds the activity, so the fragment is looked up again rather
        // than reused.
        controller.recreate()
        val again = fragmentOf(controller.get())
        assertTrue(again.childFragmentManager.findFragmentByTag("myToolFragment") is FragmentEmoticonSelector)
        // Switches to the icon panel and recreates again, so the check covers restoring either
        // panel type.
        again.softKeyboardToolView.binding.ivAddIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        controller.recreate()
        assertTrue(fragmentOf(controller.get()).childFragmentManager.findFragmentByTag("myToolFragment") is FragmentIconSelector)
    }

    @Test
    fun combinedLayoutFromAStyleDialogAskingForConstantWidthIsTheConstantWidthOne() {
        val (_, fragment) = newMap()
        val tree = fragment.treeView.treeModel!!
        // -1 and the two false values are passed as they stand. Only the flag under test is named.
        val dialog = MindMapStyleAllDialog.newInstance(tree.layout, tree.style, false, false, -1, isCombineConstantWidth = true)
        dialog.show(fragment.childFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        // single() also asserts that exactly one layout page is attached to the dialog.
        dialog.childFragmentManager.fragments.filterIsInstance<MindMapLayoutFragment>().single().binding.tvBottomCombine.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TreeView.MIND_MAP_LAYOUT_BOTTOM_COMBINE_CONSTANT_WIDTH, tree.layout)
    }

    @Test
    fun outlineIndentTakesTheChildrenAlongAndANewLineUnderTheFoldedRootShowsOnce() {
        val (controller, fragment) = newMap()
        val treeView: TreeView = fragment.treeView
        val root = treeView.treeModel!!.rootNode
        val b = NodeModel("B")
        treeView.executeNewCmd(AddNode(treeView, root, NodeModel("A"), isOpenEdit = false))
        treeView.executeNewCmd(AddNode(treeView, root, b, isOpenEdit = false))
        // Tree before indenting: root → A, B, with B → B1.
        treeView.executeNewCmd(AddNode(treeView, b, NodeModel("B1"), isOpenEdit = false))
        ActivityMindMapBinding.bind(fragment.requireView()).ivGoToOutline.performClick()
        var outline: OutlineFragment? = null
        await("the outline") {
            outline = controller.get().supportFragmentManager.fragments.filterIsInstance<OutlineFragment>().firstOrNull()
            // Waiting for B1, a second-level node, ensures the outline holds the whole tree and
            // not just the root's children.
            outline?.view != null && outline!!.adapter.mData.any { it.value == "B1" }
        }
        val adapter = outline!!.adapter
        val binding = ActivityOutlineBinding.bind(outline!!.requireView())

        // B goes under A and keeps B1 as its child
        adapter.focusIndex = adapter.mVisibleData.indexOfFirst { it.value == "B" }
        // Indents the focused row (B) under the sibling above it (A).
        binding.ivToRight.performClick()
        // Reads the outline's own model, not the map's TreeView model.
        val a = outline!!.getNowTreeModel().rootNode.childNodes.single { it.value == "A" }
        assertEquals(listOf("B"), a.childNodes.map { it.value })
        assertEquals(listOf("B1"), a.childNodes.single().childNodes.map { it.value })

        // fold the root, press enter on it, open it again: every node shows once
        fun rootRow(): OutlineText {
            // Lays out again before each lookup, since a fold or an enter changes the rows.
            binding.rcvOutline.layOut()
            return binding.rcvOutline.findViewHolderForAdapterPosition(0) as OutlineText
        }
        // Tapping the root's horizontal line folds it, which leaves only the root visible: a count
        // of 1.
        rootRow().binding.ivHorizontalLine.performClick()
        assertEquals(1, adapter.itemCount)
        rootRow().binding.etContent.onEnterClick!!.invoke()
        adapter.expandNode(adapter.mVisibleData[0])
        // After unfolding, the visible rows must equal the full data, so the line added under the
        // folded root appears only once.
        assertEquals(adapter.mData, adapter.mVisibleData)
    }
}
