/*
 * Lets the user pick knowledge topics from a fixed two-level list and hands the picks to a
 * subclass. The first layer comes from oneData. twoData holds, at the same index, either a
 * sub-topic list or null for a topic that is picked directly. Checkbox listeners in both adapters
 * add or remove the shown string in arrayList. The OK button passes that list to backData and then
 * navigates up, so each subclass decides what to do with the picks.
 */
package com.ixrorix.chinese.fragment.abstractClass

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.classData.old.OldRecycleAdapter
import com.ixrorix.education.R

abstract class AbstractSelectKnowledgeF : Fragment() {

    private lateinit var rootView: View
    private val oneData = arrayListOf(
        "小数乘法", "位置", "小数除法",
        "可能性", "简易方程", "多边形的面积",
        "数学广角 —— 植树问题"
    )

    private val twoOne = arrayListOf("小数乘整数", "小数乘小数", "积的近似值", "整数乘法运算定律推广到小数")
    private val twoThree = arrayListOf("小数除以整数", "一个数除以小数", "商的近似值", "循环小数", "用计算器探索规律")
    private val twoFive = arrayListOf("用字母表示数", "解简易方程", "等式的性质", "解方程", "实际问题与方程")
    private val twoSix = arrayListOf("三角形的面积", "梯形的面积", "结合图形的面积")

    /**
     * Indexed by the first-layer position, so it must keep the same length and order as oneData.
     * For example, position 1 ("位置") maps to null and is selectable itself, while position 0
     * ("小数乘法") maps to twoOne.
     */
    private val twoData = arrayListOf<List<String>?>(twoOne, null, twoThree, null, twoFive, twoSix, null)

    /**
     * Shared selection store for both adapters. It holds titles in the order they were checked,
     * and remove drops only the first equal entry.
     */
    val arrayList = ArrayList<String>()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_select_knowledge, container, false)
            .also { rootView = it }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val oneLayerAdapter = OneLayerAdapter()
        oneLayerAdapter.submitList(oneData)
        rootView.findViewById<RecyclerView>(R.id.oneLayerRecycle).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = oneLayerAdapter
        }

        rootView.findViewById<View>(R.id.okClick).setOnClickListener {
            backData(arrayList)
            // backData receives the arrayList object itself before the screen is popped from the
            // navigation stack.
            Navigation.findNavController(it).navigateUp()
        }
    }

    inner class OneLayerAdapter : OldRecycleAdapter<String>(R.layout.item_layer_one) {

        override fun bindData(view: View, item: String, position: Int) {

            val data = twoData[position]
            val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = item
            val checkBoxLayerOne = view.findViewById<CheckBox>(R.id.checkBoxLayerOne)
            val signImage = view.findViewById<ImageView>(R.id.signImage)
            // Only topics without a sub-list have their sign image hidden and their checkbox
            // shown. For topics with a sub-list, this code leaves both views as the layout already
            // has them.
            if (data == null) {
                signImage.visibility = View.INVISIBLE
                checkBoxLayerOne.visibility = View.VISIBLE
            }
            if (data == null) {
                view.setOnClickListener {
                    checkBoxLayerOne.isChecked = !checkBoxLayerOne.isChecked
                }
            } else {
                // Items with a second layer have no click action
                view.setOnClickListener { }
            }

            // Any toggle, whether from a row tap or from the box itself, updates arrayList using
            // the displayed title string.
            checkBoxLayerOne.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) arrayList.add(item)
                else arrayList.remove(item)
            }


        }

    }

    abstract fun backData(knowledge: List<String>)
    inner class TwoLayerAdapter : OldRecycleAdapter<String>(R.layout.item_layer_end) {
        override fun bindData(view: View, item: String, position: Int) {
            view.findViewById<TextView>(R.id.layerEndText).text = item
            val checkBoxLayer2 = view.findViewById<CheckBox>(R.id.checkBoxLayer2)
            // Tapping anywhere on the row flips the box, which in turn fires the checked-change
            // listener below and updates arrayList.
            view.setOnClickListener {
                checkBoxLayer2.isChecked = !checkBoxLayer2.isChecked
            }
            checkBoxLayer2.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) arrayList.add(item)
                else arrayList.remove(item)
            }

        }

    }

}
