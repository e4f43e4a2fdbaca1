/*
 * Shows a dialog that creates a habit, or edits one when an existing Habits is passed in. The init
 * block ties each control to dialog-level state (iconID, learnTask, reminderHour/reminderMin,
 * selects), and loadDefaultData fills that state first when editing. The OK handler reads the
 * state on an IO coroutine, checks the name, then inserts or updates through HabitDataBase. When
 * editing, it also deletes repetitions that fall on days no longer selected. The result reaches
 * the caller through onAdd on the main thread, just before the dialog closes.
 */
package com.ixrorix.math.view

import android.app.AlertDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import com.ixrorix.education.R
import com.ixrorix.education.databinding.HabitAddDialogBinding
import com.ixrorix.math.database.HabitDataBase
import com.ixrorix.math.database.entity.Habits
import com.ixrorix.math.utils.TimeUtils
import com.ixrorix.math.utils.getHabitIcon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Passing habits switches the dialog into edit mode; onAdd receives the inserted or updated row on
 * the main thread.
 */
class AddHabitDialog(context: Context, habits: Habits? = null, onAdd: (Habits) -> Unit) :
    Dialog(context, R.style.mathLoadingDialogStyle) {

    private val binding: HabitAddDialogBinding

    /**
     * Drawable id of the chosen icon; it is saved into the habit's color field.
     */
    var iconID: Int = 0

    /**
     * Both are null when there is no reminder; the time picker sets them together and its negative
     * button clears them together.
     */
    var reminderHour: Int? = null
    var reminderMin: Int? = null
    /**
     * One flag per entry of week, index 0 first. All start true, and showFreqDialog changes this
     * same array in place.
     */
    var selects = booleanArrayOf(true, true, true, true, true, true, true)
    /**
     * -1 means the name is typed freely; any other value is an index into stringList, and the name
     * field is then locked.
     */
    var learnTask: Int = -1

    init {
        var inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
        // The system service is cast to LayoutInflater so the view binding can inflate the layout.
        binding = HabitAddDialogBinding.inflate(inflater as LayoutInflater)
        window?.let {
            it.setContentView(binding.root)
            // Asks for the soft keyboard to show when the dialog opens, so the focused name field
            // is ready for typing.
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        // Edit mode fills fields and labels before any listener can fire.
        habits?.let { loadDefaultData(habits) }
        binding.etName.requestFocus()
        binding.ivChooseIcon.setOnClickListener {
            HabitChooseIconDialog(context, object :
                HabitChooseIconDialog.OnItemClickListener {
                override fun onClick(drawableId: Int) {
                    binding.ivChooseIcon.setImageDrawable(getHabitIcon(drawableId, context))
                    iconID = drawableId
                }

            }).show()
        }
        // Always clears the name. If a learn task had locked the field, it also resets learnTask
        // to -1, unlocks the field and hides this button.
        binding.ivDel.setOnClickListener {
            binding.etName.setText("")
            if (!binding.etName.isEnabled) {
                learnTask = -1
                binding.etName.isEnabled = true
                binding.etName.requestFocus()
                it.visibility = View.GONE
            }
        }

        // The two fixed task labels; the position picked becomes learnTask and is copied into the
        // locked name field.
        var stringList = arrayListOf("\u5b66\u4e60\u6210\u8bed", "\u5b66\u4e60\u540d\u8a00")
        binding.tvLearnTask.setOnClickListener {
            SelectionDialog(context, stringList, learnTask).apply {
                setOnItemClickListener(object : SelectionDialog.OnClickListener {
                    override fun onItemClick(position: Int) {
                        learnTask = position
                        binding.etName.isEnabled = false
                        binding.ivDel.visibility = View.VISIBLE
                        binding.etName.setText(stringList[position])
                    }

                })
                show()
            }
        }

        binding.tvFrequency.setOnClickListener {
            // Seven checked days show a single fixed label and one day shows its own label.
            // Several days are joined with commas, so indices 1 and 3 give "week[1],week[3]". With
            // none checked, a toast appears and the picker stays open, because only these branches
            // dismiss it.
            showFreqDialog(context, selects, onClick = {
                val chooseList = arrayListOf<String>()
                selects.forEachIndexed { index, b ->
                    if (b) chooseList.add(week[index])
                }
                if (chooseList.size == 7) {
                    binding.tvFrequency.text = "\u6bcf\u5929"
                    it.dismiss()
                } else if (chooseList.size == 1) {
                    binding.tvFrequency.text = chooseList[0]
                    it.dismiss()
                } else {
                    if (chooseList.isNotEmpty()) {
                        val sb = StringBuilder()
                        var i = 0
                        chooseList.forEach { frq ->
                            if (++i == chooseList.size) {
                                sb.append(frq)
                            } else {
                                sb.append("$frq,")
                            }
                        }
                        binding.tvFrequency.text = sb.toString()
                        it.dismiss()
                    } else {
                        Toast.makeText(context, "\u62b1\u6b49\uff0c\u4f60\u6ca1\u6709\u9009\u62e9\u5929\u6570", Toast.LENGTH_LONG).show()
                    }
                }

            })
        }

        binding.tvRemind.setOnClickListener {
            // The picker opens at 7:00 in 12-hour mode; the label pads the minute, so 5 becomes
            // "05".
            TimePickerDialog(context, { _, hour, minute ->
                reminderHour = hour
                reminderMin = minute
                binding.tvRemind.text =
                    context.getString(R.string.time_format, hour.toString(), if (minute < 10) "0$minute" else minute.toString())
            }, 7, 0, false)
                .apply {
                    // Replaces the default negative button so that cancelling turns the reminder
                    // off instead of keeping the old time.
                    setButton(BUTTON_NEGATIVE, "\u53d6\u6d88\u63d0\u9192"
                    ) { dialogInterface, _ ->
                        dialogInterface?.dismiss()
                        reminderHour = null
                        reminderMin = null
                        binding.tvRemind.text = "\u5173\u95ed"
                    }
                    show()
                }
        }
        binding.btnOk.setOnClickListener {
            // Disabling blocks a second tap while the coroutine runs; invokeOnCompletion turns it
            // back on after every exit, early returns included.
            binding.btnOk.isEnabled = false
            GlobalScope.launch(Dispatchers.IO) {
                val habitDataBase = HabitDataBase.getInstance(context)
                if (habits == null) {
                    val name = binding.etName.text.toString().trim()
                    if (name.isEmpty()) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(context, "\u540d\u79f0\u4e0d\u53ef\u4ee5\u4e3a\u7a7a", Toast.LENGTH_LONG).show()
                        }
                        return@launch
                    }
                    // A new habit is rejected if any stored habit already has the trimmed name.
                    if (habitDataBase.getHabitsDao().getHabitsName(binding.etName.text.toString().trim()) != null) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(context, "\u5df2\u5b58\u5728\u76f8\u540c\u540d\u79f0\u7684\u4e60\u60ef\uff0c\u8bf7\u4fee\u6539\u540d\u79f0", Toast.LENGTH_LONG).show()
                        }
                        return@launch
                    }
                    // Day flags are passed as indices 1 to 6 and then 0, so this order must match
                    // the constructor's parameters.
                    val temp = Habits(
                        null,
                        iconID,
                        name,
                        9,
                        reminderHour,
                        reminderMin,
                        selects[1],
                        selects[2],
                        selects[3],
                        selects[4],
                        selects[5],
                        selects[6],
                        selects[0],
                        task = learnTask
                    )
                    // insert returns the row id, stored on temp so onAdd gets the saved entity
                    // with its key.
                    temp.id = habitDataBase.getHabitsDao().insert(temp)
                    withContext(Dispatchers.Main) {
                        onAdd(temp)
                        dismiss()
                    }
                } else {
                    val name = binding.etName.text.toString().trim()
                    if (name.isEmpty()) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(context, "\u540d\u79f0\u4e0d\u53ef\u4ee5\u4e3a\u7a7a", Toast.LENGTH_LONG).show()
                        }
                        return@launch
                    }
                    // When editing, a matching name is only an error if it differs from this
                    // habit's own name, so the habit can keep its name unchanged.
                    if (habitDataBase.getHabitsDao().getHabitsName(binding.etName.text.toString().trim()) != null && habits.name != binding.etName.text.toString()
                            .trim()
                    ) {
                        withContext(Dispatchers.Main) {
                            Toast.makeText(context, "\u5df2\u5b58\u5728\u76f8\u540c\u540d\u79f0\u7684\u4e60\u60ef\uff0c\u8bf7\u4fee\u6539\u540d\u79f0", Toast.LENGTH_LONG).show()
                        }
                        return@launch
                    }
                    habits.name = binding.etName.text.toString().trim()
                    habits.color = iconID
                    habits.reminder_hour = reminderHour
                    habits.reminder_min = reminderMin
                    // Index 0 maps to feqSunday, the same order loadDefaultData uses when it
                    // rebuilds selects.
                    habits.feqSunday = selects[0]
                    habits.feqMonday = selects[1]
                    habits.feqTuesday = selects[2]
                    habits.feqWednesday = selects[3]
                    habits.feqThursday = selects[4]
                    habits.feqFriday = selects[5]
                    habits.feqSaturday = selects[6]
                    habits.task = learnTask
                    habitDataBase.getHabitsDao().update(habits)

                    // Drop check-ins on days that are no longer selected
                    habits.id?.let { id ->
                        habitDataBase.getRepetitionsDao().getRepetitionsByHabitId(id)?.apply {

                            // For each unchecked index i, deletes every repetition whose date
                            // gives dayOfWeek i+1; for example, an unchecked index 2 removes
                            // entries with dayOfWeek 3.
                            for (i in 0..6) {
                                if (!selects[i]){
                                    forEach {
                                        if (TimeUtils.stampToDate(it.timestamp).dayOfWeek == i+1){
                                            habitDataBase.getRepetitionsDao().delete(it)
                                        }
                                    }
                                }
                            }

                        }
                    }

                    withContext(Dispatchers.Main) {
                        onAdd(habits)
                        dismiss()
                    }
                }


            }.invokeOnCompletion { binding.btnOk.post { binding.btnOk.isEnabled = true } }

        }
        binding.btnCancle.setOnClickListener { dismiss() }
    }

    /**
     * Copies a stored habit into the dialog's state and views, so OK saves unchanged values unless
     * the user edits them.
     */
    private fun loadDefaultData(habit: Habits) {
        binding.ivChooseIcon.setImageDrawable(getHabitIcon(habit.color, context))
        iconID = habit.color
        learnTask = habit.task
        // A saved task index locks the name and shows the clear button, as choosing a task does.
        if (learnTask != -1) {
            binding.etName.isEnabled = false
            binding.ivDel.visibility = View.VISIBLE
        }
        binding.etName.setText(habit.name)
        // Rebuilt in week order, Sunday first, replacing the all-true default.
        selects = booleanArrayOf(
            habit.feqSunday,
            habit.feqMonday,
            habit.feqTuesday,
            habit.feqWednesday,
            habit.feqThursday,
            habit.feqFriday,
            habit.feqSaturday
        )
        // 加入日期
        val chooseList = arrayListOf<String>()
        selects.forEachIndexed { index, b ->
            if (b) chooseList.add(week[index])
        }
        // Same label rules as the frequency picker; with no day set, the label keeps its layout
        // text.
        if (chooseList.size == 7) {
            binding.tvFrequency.text = "\u6bcf\u5929"
        } else if (chooseList.size == 1) {
            binding.tvFrequency.text = chooseList[0]
        } else {
            if (chooseList.isNotEmpty()) {
                val sb = StringBuilder()
                var i = 0
                chooseList.forEach { frq ->
                    if (++i == chooseList.size) {
                        sb.append(frq)
                    } else {
                        sb.append("$frq,")
                    }
                }
                binding.tvFrequency.text = sb.toString()
            }
        }

        // 加入提醒
        val hour = habit.reminder_hour
        val min = habit.reminder_min
        // The reminder is shown and kept only when both parts are stored; otherwise the fields
        // stay null.
        if (hour != null && min != null) {
            binding.tvRemind.text = context.getString(R.string.time_format, hour.toString(), if (min < 10) "0$min" else min.toString())
            reminderHour = hour
            reminderMin = min
        }
    }

    companion object {
        /**
         * Day labels used by index for both the picker items and the frequency text; index 0 pairs
         * with the Sunday flag.
         */
        val week = arrayOf(
            "\u661f\u671f\u65e5", "\u661f\u671f\u4e00", "\u661f\u671f\u4e8c", "\u661f\u671f\u4e09", "\u661f\u671f\u56db", "\u661f\u671f\u4e94", "\u661f\u671f\u516d"
        )

        /**
         * The checkbox listener writes into selects directly, so the caller's array changes as
         * boxes are toggled, before any confirmation.
         */
        fun showFreqDialog(context: Context, selects: BooleanArray, onClick: (Dialog) -> Unit) {
            val dialog: AlertDialog = AlertDialog.Builder(context)
                .setTitle("\u9009\u62e9\u5929\u6570")
                .setMultiChoiceItems(
                    week,
                    selects
                ) { _, which, isChecked ->
                    selects[which] = isChecked
                }
                .setPositiveButton("\u786e\u5b9a", null)
                .create()
            dialog.show()
            // The click listener is attached after show(), because getButton has no button before
            // then. Replacing it stops the automatic dismiss, so onClick decides whether to close.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener { v -> onClick(dialog) }
        }
    }


}
