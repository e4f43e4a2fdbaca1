/*
 * Builds a day-by-interval review grid for a special plan and shows it in a SmartTable, using
 * state from the activity-scoped SpecialVM. onViewCreated checks the plan flag and day count, then
 * initTable makes a header row and one row per learning day. It fills one column per review
 * interval, colours finished cells green through checkFinish, and turns the nested lists into
 * arrays with toArray for FormTableData. Tapping a listN cell navigates to the memory box screen
 * with N passed as plan_day.
 */
package com.ixrorix.education.activity.special.box

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.bin.david.form.data.column.Column
import com.bin.david.form.data.format.IFormat
import com.bin.david.form.data.table.TableData
import com.ixrorix.education.R
import com.ixrorix.education.activity.special.SpecialVM
import com.ixrorix.education.activity.special.table.DrawFormat
import com.ixrorix.education.activity.special.table.EbbinghausForm
import com.ixrorix.education.view.table.FormTableData
import com.ixrorix.education.database.SpecialPlan
import com.ixrorix.education.databinding.FragmentSpecialPlanTableBinding
import com.ixrorix.education.fragment.BaseViewBindingFragment

class PlanTableFragment : BaseViewBindingFragment<FragmentSpecialPlanTableBinding>() {
    /**
     * Activity-scoped, so this is the same SpecialVM instance that other fragments of this
     * activity get.
     */
    val viewModel by activityViewModels<SpecialVM>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // If a plan exists but finishNeedDay is null, no table is drawn and the not-exist text
        // also stays hidden.
        if (viewModel.isPlanExist.value == true) {
            viewModel.finishNeedDay.value?.let {
                initTable(it, viewModel.specialPlans)
            }
        } else {
            binding.tvPlanNotExist.visibility = View.VISIBLE
        }

    }


    private fun initTable(learnDay: Int, specialPlans: List<SpecialPlan>) {
        // Row 0 is the ten-cell header. Rows 1 to learnDay start with their day number and gain
        // one cell in each of the nine passes below, so every row ends with ten cells.
        val forms: ArrayList<ArrayList<EbbinghausForm>> = arrayListOf()
        // 标题行及每行的天数
        for (day in 0..learnDay) {
            val title = arrayListOf<EbbinghausForm>()
            if (day == 0) {
                title.apply {
                    add(EbbinghausForm(""))
                    add(EbbinghausForm("now"))
                    add(EbbinghausForm("1d"))
                    add(EbbinghausForm("2d"))
                    add(EbbinghausForm("4d"))
                    add(EbbinghausForm("7d"))
                    add(EbbinghausForm("15d"))
                    add(EbbinghausForm("30d"))
                    add(EbbinghausForm("90d"))
                    add(EbbinghausForm("180d"))
                }
            } else {
                title.add(EbbinghausForm(day.toString()))
            }
            forms.add(title)
        }
        //1，2，4，7，15，30，90，180
        for (i in 0..9) {
            if (i == 0) {
                continue
            }
            // The offset in days of column i. A row's day minus this offset is the list that comes
            // up for review that day.
            var emptyCellNumber = 0
            when (i) {
                1 -> emptyCellNumber = 0
                2 -> emptyCellNumber = 1
                3 -> emptyCellNumber = 2
                4 -> emptyCellNumber = 4
                5 -> emptyCellNumber = 7
                6 -> emptyCellNumber = 15
                7 -> emptyCellNumber = 30
                8 -> emptyCellNumber = 90
                9 -> emptyCellNumber = 180
            }
            forms.forEachIndexed { curday, cells ->
                if (curday == 0) return@forEachIndexed
                // Days up to the offset have no list due yet. Example: column 4 has offset 4, so
                // days 1 to 4 show '-' and day 6 shows list2.
                if (curday <= emptyCellNumber) {
                    cells.add(EbbinghausForm("-"))
                    return@forEachIndexed
                }
                val listNum = curday - emptyCellNumber
                val isFinish = checkFinish(curday, listNum, specialPlans)
                val form = EbbinghausForm("list$listNum")
                if (isFinish) {
                    form.backgroundColor = Color.GREEN
                }
                cells.add(form)
            }
        }
        val finalDatas = toArray(forms)
        val tableData =
            FormTableData.create("title", finalDatas[0].size, finalDatas)
        binding.smartTable.config.isShowXSequence = false
        binding.smartTable.config.isShowTableTitle = false
        binding.smartTable.config.isShowColumnTitle = false
        binding.smartTable.config.isShowYSequence = false
        // Each cell shows its name, and a null cell shows an empty string.
        tableData.setFormat(IFormat<EbbinghausForm> { t -> t?.name ?: "" })
        tableData.columns.forEach { it.drawFormat = DrawFormat() }
        tableData.onItemClickListener =
            object : TableData.OnItemClickListener<Any> {
                override fun onClick(
                    column: Column<Any>,
                    value: String,
                    o: Any,
                    col: Int,
                    row: Int
                ) {
                    Log.d(TAG, "initTable: $column $value $o $col $row")
                    //点击list单元格
                    if (value.startsWith("list")) {
                        // The digits after 'list' become plan_day, parsed as a Long for the
                        // bundle.
                        val day = value.replace("list", "").toLong()
                        val bundle = Bundle()
                        bundle.putLong("plan_day", day)
                        bundle.putInt("MODE", 3)
                        Navigation.findNavController(binding.root)
                            .navigate(
                                R.id.action_specialMemoryBoxHomeFragment_to_specialMemoryBoxFragment,
                                bundle
                            )


                    }
                }
            }
        binding.smartTable.tableData = tableData as TableData<Any>
    }


    // 没有对应的未完成计划时视为已完成
    private fun checkFinish(day: Int, planList: Int, specialPlans: List<SpecialPlan>): Boolean {

        // Example: day 6, list 2 is finished unless some plan with day 6 and planList 2 still has
        // finishTime 0. A plan with a null day or null planList never counts as unfinished.
        return specialPlans.find { it.day != null && it.day == day.toLong() && it.planList != null && it.planList == planList && it.finishTime == 0L } == null
    }

    private fun toArray(list: ArrayList<ArrayList<EbbinghausForm>>): Array<Array<EbbinghausForm>> {
        // Each row becomes its own array and row order is kept, so index 0 is still the header.
        return list.map {
            it.toTypedArray()
        }.toTypedArray()

    }

    companion object {
        private const val TAG = "PlanTableFragment"
    }
}
