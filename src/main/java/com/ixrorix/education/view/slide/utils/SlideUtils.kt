/*
 * Turns a mind-map tree into the lists a slide deck is built from. Each createItem overload picks
 * tier-two nodes, marks each as tier 0, and hands its children to addChildren. addChildren
 * flattens the subtree into one content list per tier-two node. At the first level it routes the
 * heading nodes "练习" and "例题" through addSample into Exam lists in mutableQues, and "分类", "标签" and
 * "交互" through addClassify into grouped node lists. Both maps belong to the caller and their keys
 * are replaced on every createItem call. The tier numbers written here are what measureNodeView
 * later turns into indentation.
 */
package com.ixrorix.education.view.slide.utils

import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.draneto.minder.util.HtmlUtils
import com.draneto.minder.view.NodeView
import com.ixrorix.education.bean.exam.Completion
import com.ixrorix.education.bean.exam.Exam
import com.ixrorix.education.bean.exam.MultipleChoice
import com.ixrorix.education.bean.exam.PoemChoice
import com.ixrorix.education.utils.ExercisesUtils
import com.ixrorix.education.view.slide.theme.SlideTheme
import java.util.regex.Pattern

object SlideUtils {

    const val TAG = "SlideUtils"

    /**
     * @param positions 选择的二级结构position数组
     *
     * @return Map中数据分别为：
     * ("content", 导入课件在幻灯片中所有内容)
     * ("classify", 分类层级)
     * ("label", 标签层级)
     * ("geo", 交互层级)
     */
    fun createItem(
        treeModel: TreeModel,
        mutableMap: MutableMap<String, ArrayList<ArrayList<NodeModel>>>,
        mutableQues: MutableMap<String, ArrayList<ArrayList<Exam>>>,
        positions: IntArray? = null
    ): MutableMap<String, ArrayList<ArrayList<NodeModel>>> {
        // The result lists hold the tree's own NodeModel objects, so the tier values set below
        // stay on the caller's tree.
        val tierTwoNodes = treeModel.getTierTwoNodes()
        val contentList = ArrayList<ArrayList<NodeModel>>()
        mutableMap["classify"] = ArrayList<ArrayList<NodeModel>>() //分类(一对多)的内容集合
        mutableMap["label"] = ArrayList<ArrayList<NodeModel>>() //标签(不含分类,组数量同二级结构)的内容集合
        mutableMap["geo"] = ArrayList<ArrayList<NodeModel>>() //交互集合
        mutableQues["question"] = ArrayList<ArrayList<Exam>>() //练习集合
        mutableQues["sample"] = ArrayList<ArrayList<Exam>>() //例题集合
        // A null positions array imports every tier-two node; an empty array imports none and
        // leaves "content" as an empty list.
        if (positions == null) {
            for (node2 in tierTwoNodes) {
                val contents: ArrayList<NodeModel> = ArrayList() //导入的二级结构内容集合
                // The tier-two node is stored as tier 0 and its direct children as tier 1, which
                // is the level addChildren checks for heading nodes.
                node2.tier = 0
                contents.add(node2)
                // Each call returns fresh classify, label and geo lists for this one tier-two
                // node; appending them keeps the groups in the same order as the imported nodes.
                val addChildren: MutableMap<String, ArrayList<ArrayList<NodeModel>>> =
                    addChildren(node2.childNodes, contents, mutableQues, 1)
                addChildren["classify"]?.let { mutableMap["classify"]?.addAll(it) }
                addChildren["label"]?.let { mutableMap["label"]?.addAll(it) }
                addChildren["geo"]?.let { mutableMap["geo"]?.addAll(it) }

                /** 将添加完三级及以下级别后的数据放入content队列中 */
                contentList.add(contents)
            }
        } else {
            for (p in positions) {
                // Each position indexes tierTwoNodes directly, so a position outside the list
                // throws, and a repeated position imports the same node twice.
                val node2 = tierTwoNodes[p]
                val contents: ArrayList<NodeModel> = ArrayList()

                node2.tier = 0
                contents.add(node2)

                val addChildren: MutableMap<String, ArrayList<ArrayList<NodeModel>>> =
                    addChildren(node2.childNodes, contents, mutableQues, 1)
                addChildren["classify"]?.let { mutableMap["classify"]?.addAll(it) }
                addChildren["label"]?.let { mutableMap["label"]?.addAll(it) }
                addChildren["geo"]?.let { mutableMap["geo"]?.addAll(it) }
                contentList.add(contents)
            }
        }
        // "content" gets one list per imported tier-two node, with the node first and its
        // flattened descendants after it in depth-first order.
        mutableMap["content"] = contentList
        return mutableMap
    }

    /**
     * 导入一级结构
     * @return Map中数据分别为：
     * ("content", 导入课件在幻灯片中所有内容)
     * ("classify", 分类层级)
     * ("label", 标签层级)
     * ("geo", 交互层级)
     */
    fun createItem(
        tierOneNode: NodeModel,
        mutableMap: MutableMap<String, ArrayList<ArrayList<NodeModel>>>,
        mutableQues: MutableMap<String, ArrayList<ArrayList<Exam>>>,
        positions: IntArray? = null
    ): MutableMap<String, ArrayList<ArrayList<NodeModel>>> {
        // The tier-two nodes are taken from the direct children of tierOneNode instead of from a
        // TreeModel.
        val nodeTwoList = tierOneNode.childNodes
        val contentList = ArrayList<ArrayList<NodeModel>>()
        mutableMap["classify"] = ArrayList<ArrayList<NodeModel>>()
        mutableMap["label"] = ArrayList<ArrayList<NodeModel>>()
        mutableMap["geo"] = ArrayList<ArrayList<NodeModel>>()
        mutableQues["question"] = ArrayList<ArrayList<Exam>>()
        mutableQues["sample"] = ArrayList<ArrayList<Exam>>()
        // Unlike the TreeModel overload, an empty positions array is handled like null here, so
        // every child of tierOneNode is imported.
        if (positions != null && positions.isNotEmpty()) {
            for (p in positions) {
                val node2 = nodeTwoList[p]
                val contents: ArrayList<NodeModel> = ArrayList()

                node2.tier = 0
                contents.add(node2)

                val addChildren: MutableMap<String, ArrayList<ArrayList<NodeModel>>> =
                    addChildren(node2.childNodes, contents, mutableQues, 1)
                addChildren["classify"]?.let { mutableMap["classify"]?.addAll(it) }
                addChildren["label"]?.let { mutableMap["label"]?.addAll(it) }
                addChildren["geo"]?.let { mutableMap["geo"]?.addAll(it) }
                contentList.add(contents)
            }
            mutableMap["content"] = contentList
            return mutableMap
        } else {
            Log.d(TAG, "createItem: position为null")
            for (node2 in nodeTwoList) {
                val contents: ArrayList<NodeModel> = ArrayList()

                node2.tier = 0
                contents.add(node2)

                val addChildren: MutableMap<String, ArrayList<ArrayList<NodeModel>>> =
                    addChildren(node2.childNodes, contents, mutableQues, 1)
                addChildren["classify"]?.let { mutableMap["classify"]?.addAll(it) }
                addChildren["label"]?.let { mutableMap["label"]?.addAll(it) }
                addChildren["geo"]?.let { mutableMap["geo"]?.addAll(it) }
                contentList.add(contents)
            }
        }
        mutableMap["content"] = contentList
        return mutableMap
    }

    /**
     * @param nodes 三级以及以下的节点列表
     * @param contents 已导入的各级节点集合
     * @param tier 第几级
     */
     private fun addChildren(
        nodes: List<NodeModel>,
        contents: ArrayList<NodeModel>,
        mapQues: MutableMap<String, ArrayList<ArrayList<Exam>>>,
        tier: Int
    ): MutableMap<String, ArrayList<ArrayList<NodeModel>>> {
        val classify = ArrayList<ArrayList<NodeModel>>() //分类(一对多)的内容集合
        val label = ArrayList<ArrayList<NodeModel>>() //标签(不含分类,组数量同二级结构)的内容集合
        val geo = ArrayList<ArrayList<NodeModel>>() //交互集合
        val ques = ArrayList<Exam>() //练习
        val sample = ArrayList<Exam>() //例题
        // The slots stand for 练习, 分类, 标签, 交互 and 例题 in that order, and the filler loop below reads
        // them by index.
        var found = booleanArrayOf(false, false, false, false, false)

        for (node in nodes) {
            // Headings are matched on the plain text after HTML is stripped, so markup around a
            // heading does not stop it from matching.
            val nodeValue = HtmlUtils.fromHtml(node.value).toString()
            // Heading checks apply only when tier is 1, that is, to direct children of a tier-two
            // node. "练习" and "例题" match by prefix, while the other three must match exactly.
            // Heading nodes themselves are never added to contents.
            if (tier == 1 && nodeValue.startsWith("练习")) {
                ques.addAll(addSample(node))
                found[0] = true
            } else if (tier == 1 && nodeValue == "分类") {
                addClassify(node, classify)
                found[1] = true
            } else if (tier == 1 && nodeValue == "标签") {
                addClassify(node, label)
                found[2] = true
            } else if (tier == 1 && nodeValue == "交互") {
                addClassify(node, geo)
                found[3] = true
            } else if (tier == 1 && nodeValue.startsWith("例题")) {
                sample.addAll(addSample(node))
                found[4] = true
            } else if (tier >= 1 && nodeValue.startsWith("{m}")) {
                node.tier = tier
                contents.add(node)
            } else {
                // Every other node is added with its depth, and its subtree is walked at tier + 1.
                // For example, a grandchild of the tier-two node ends up with tier 2.
                node.tier = tier
                contents.add(node)
                if (node.childNodes.isNotEmpty()) {
                    // The recursive call's classify, label and geo results are discarded. It adds
                    // no question or sample groups to mapQues.
                    addChildren(node.childNodes, contents, mapQues, tier + 1)
                }
            }
        }
        // These checks make sure both keys exist even when the caller's map was empty.
        if (mapQues["question"] == null) {
            mapQues["question"] = ArrayList()
        }
        // A "练习" heading with no children leaves ques empty while still setting found[0], so that
        // tier-two node adds no question group at all.
        if (ques.isNotEmpty()) {
            mapQues["question"]!!.add(ques)
        }
        if (mapQues["sample"] == null) {
            mapQues["sample"] = ArrayList()
        }
        if (sample.isNotEmpty()) {
            mapQues["sample"]!!.add(sample)
        }

        // An empty group is appended for each heading not found among these nodes, so every tier-1
        // call adds at least one group to classify, label, geo, question and sample, even when the
        // tier-two node lacks that heading.
        for (i in found.indices) {
            // Because of this filler, the i-th group lines up with the i-th imported tier-two node
            // only when each heading appears at most once under it.
            if (!found[i] && tier == 1) {
                when (i) {
                    0 -> {
                        if (mapQues["question"] == null) {
                            mapQues["question"] = ArrayList()
                        }
                        mapQues["question"]!!.add(ArrayList())
                    }
                    1 -> {
                        classify.add(ArrayList())
                    }
                    2 -> {
                        label.add(ArrayList())
                    }
                    3 -> {
                        geo.add(ArrayList())
                    }
                    4 -> {
                        if (mapQues["sample"] == null) {
                            mapQues["sample"] = ArrayList()
                        }
                        mapQues["sample"]!!.add(ArrayList())
                    }
                }
            }
        }

        // Questions and samples go straight into mapQues, so only the three node groupings are
        // returned.
        return mutableMapOf("classify" to classify, "label" to label, "geo" to geo)
    }

    /**
     * 分类，标签，交互公用
     * @param nodeListList 有几个节点，就代表该层级有多少个列表
     */
    private fun addClassify(root: NodeModel, nodeListList: ArrayList<ArrayList<NodeModel>>) {
        // Each call opens exactly one new group, even for a heading with no children, and copies
        // that heading's direct children into it.
        nodeListList.add(ArrayList<NodeModel>())
        if (root.childNodes.isNotEmpty()) {
            for (node in root.childNodes) {
                nodeListList.get(nodeListList.size - 1).add(node)
            }
        }
    }

    /**
     * Each child of root becomes one Exam, and its own children are read as sections. index and
     * allQuesSize give the question's 1-based position and the total count. For example, the
     * second of three questions gets index 2 of 3.
     */
    fun addSample(root: NodeModel): ArrayList<Exam> {
        val exercisesBeanList = ArrayList<Exam>()
        val quesSize = root.childNodes.size
        var quesPosition = 0
        for (ques in root.childNodes) { //遍历所有题目
            val nodes = ques.childNodes
            val exercises: Exam
            // The cast requires fromHtml to return a SpannableStringBuilder here; any other
            // Spanned type throws a ClassCastException.
            val rootVal = HtmlUtils.fromHtml(root.value) as SpannableStringBuilder
            // The exercise type comes from the ending of the root's text: "tkt" gives Completion,
            // "sctk" gives PoemChoice, and anything else gives MultipleChoice. The headline is the
            // root text with every occurrence of the marker removed.
            if (rootVal.endsWith("tkt")) {
                exercises = Completion()
                (exercises as Completion).headline = Regex("tkt").replace(rootVal, "")
                (exercises as Completion).allQuesSize = quesSize
                (exercises as Completion).index = quesPosition + 1
            } else if (rootVal.endsWith("sctk")) {
                exercises = PoemChoice()
            } else {
                exercises = MultipleChoice()
                (exercises as MultipleChoice).headline = Regex("xzt").replace(rootVal, "")
                (exercises as MultipleChoice).allQuesSize = quesSize
                (exercises as MultipleChoice).index = quesPosition + 1
            }


            for (node in nodes) {
                // Section names are compared against the raw node value, without stripping HTML,
                // so they must match exactly.
                when (node.value) {
                    "选项" -> {
                        if (exercises is MultipleChoice) {
                            // Image URLs and text options are collected separately, so their
                            // indexes line up only when every option has both an image and text.
                            val optionsList = ArrayList<String>()
                            val imgOptionsList = ArrayList<String>()
                            for (child in node.childNodes) {
                                if (child.imgUrls.isNotEmpty()) {
                                    imgOptionsList.add(child.imgUrls[0])
                                }
                                if (child.value.isNotEmpty()) {
                                    optionsList.add(HtmlUtils.fromHtml(child.value).toString())
                                }
                            }
                            if (optionsList.isNotEmpty()) {
                                exercises.options = optionsList
                            }
                            if (imgOptionsList.isNotEmpty()) {
                                exercises.imageOptions = imgOptionsList
                            }
                        }
                    }
                    "题目" -> {
                        if (exercises is MultipleChoice) {
                            for (child in node.childNodes) {
                                if (child.imgUrls.isNotEmpty()) {
                                    exercises.titleImageUrl = child.imgUrls[0]
                                }
                                // When "题目" has several children, each one overwrites the title,
                                // image and ttsText, so the last child wins. The title is prefixed
                                // with its number, for example "3.".
                                exercises.title = (quesPosition + 1).toString() + "." + HtmlUtils.fromHtml(child.value)
                                if (child.note.isNullOrEmpty()) {
                                } else {
                                    exercises.ttsText = child.note
                                }
                            }
                        } else if (exercises is Completion) {
                            for (child in node.childNodes) {
                                /**************** 填空题目范例信息：「 床前明?{月}光， ?{床}前明月光，疑是地?{上}霜。」 ****************/
                                val questionStr = HtmlUtils.fromHtml(child.value).toString()
                                // This matches "?{…}" and group 3 captures the text inside the
                                // braces. For example, "a?{b}c?{}d" yields the answers ["b", ""].
                                val patternStr = "(\\?)(\\{)([^}]*)(\\})"
                                val pattern = Pattern.compile(patternStr)
                                val matcher = pattern.matcher(questionStr)
                                val answers = ArrayList<String>()
                                while (matcher.find()) {
                                    val answer = matcher.group(3)
                                    if (answer != null) {
                                        answers.add(answer)
                                    } else {
                                        answers.add("")
                                    }
                                }
                                if (answers.isNotEmpty()) {
                                    exercises.answers = answers
                                }

                                // Each blank becomes the text "null" and the string is split on
                                // both sides of it. For example, "a?{b}c?{}d" becomes
                                // "anullcnulld" and then ["a", "null", "c", "null", "d"].
                                val questionList = Regex(patternStr).replace(questionStr, "null")
                                val strs = Regex("(?<=null)|(?=null)").split(questionList)
                                exercises.content = strs

                                if (child.imgUrls.isNotEmpty()) {
                                    exercises.imageUrl = child.imgUrls[0]
                                }
                                if (child.note.isNullOrEmpty()) {
                                } else {
                                    exercises.ttsText = child.note
                                }
                            }
                        }
                    }
                    "解析" -> {
                        if (exercises is MultipleChoice) {
                            for (child in node.childNodes) {
                                // Only the last child's text is kept as the explanation.
                                exercises.result = HtmlUtils.fromHtml(child.value).toString()
                            }
                        } else if (exercises is Completion) {
                            for (child in node.childNodes) {
                                exercises.result = HtmlUtils.fromHtml(child.value).toString()
                            }
                        }
                    }
                    "答案" -> {
                        if (exercises is MultipleChoice) {
                            // Each answer child is turned into an option index by
                            // ExercisesUtils.translateOptions. With no children the array is empty
                            // and answer is left unset.
                            val answers = IntArray(node.childNodes.size)
                            for ((index, er) in node.childNodes.withIndex()) {
                                val answer = ExercisesUtils.translateOptions(HtmlUtils.fromHtml(er.value).toString())
                                answers[index] = answer
                            }
                            if (answers.isNotEmpty()) {
                                exercises.answer = answers
                            }
                        }
                    }
                    else -> {
                        // For a PoemChoice, any section not named above is taken as the poem, and
                        // the title comes from the node above root. A later section of this kind
                        // overwrites both the title and the poem.
                        if (exercises is PoemChoice) {
                            val title = root.parentNode
                            if (title != null) {
                                exercises.title = HtmlUtils.fromHtml(title.value).toString()
                            }
                            val poemStr = HtmlUtils.fromHtml(node.value).toString()
                            // The text is split at "，", "。" and "？", and empty pieces are dropped.
                            // For example, "A，B。" splits into ["A", "B", ""] and then keeps ["A",
                            // "B"].
                            val poemStrs = Regex("[，。？]").split(poemStr, 0)
                            val poemList = ArrayList<String>()
                            for (poem in poemStrs) {
                                val poemTrim: String = poem.trim().replace("\n", "")
                                if (poemTrim.isNotEmpty()) {
                                    poemList.add(poemTrim)
                                }
                            }
                            exercises.poem = poemList
                        }
                    }
                }
            }
            exercisesBeanList.add(exercises)
            // The position counts every question, so the numbers stay consecutive whatever
            // exercise type is built.
            quesPosition++
        }
        return exercisesBeanList
    }

    /**
     * 通过已有的Tree生成三级。
     * 将三级列表克隆出来，并且所有子节点都删除掉。
     */
    fun createCatalogueTree(tree: TreeModel): TreeModel {
        // The children are cleared on the tree returned by deepClone, and that tree is returned.
        val copyTree = tree.deepClone()
        val tierTwoNodes = copyTree.getTierTwoNodes(true)
        for (node in tierTwoNodes) {
            node.childNodes.clear()
        }
        return copyTree
    }

    fun measureNodeView(renderWidth: Int, tierPadding: Int, theme: SlideTheme, listList: ArrayList<ArrayList<NodeView>>) {
        for (nodeViewList in listList) {
            for (nodeView in nodeViewList) {
                // The width is indented by one tierPadding per level below tier 1. For example,
                // with renderWidth 1000, tierPadding 40 and paddingHorizontal 20, a tier-3 node
                // gets 1000 − 80 − 40 = 880. A tier-0 node gets 1000 + 40 − 40 = 1000. The height
                // spec of 0 is UNSPECIFIED with size 0.
                val tier = nodeView.treeNode.tier - 1
                nodeView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        renderWidth - tier * tierPadding - theme.paddingHorizontal() * 2,
                        View.MeasureSpec.EXACTLY
                        ), 0
                )
            }
        }
    }

}
