/*
 * Lets the user pick a school grade and a textbook volume, then saves both. On start, the stored
 * grade and volume pre-check the matching radio buttons. The grade buttons are split across two
 * radio groups that clear each other, so only one grade is selected at a time. Changing a
 * selection only updates the grade and volume fields. Tapping OK writes them to preferences and
 * closes the screen.
 */
package com.ixrorix.education.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.RadioButton
import com.ixrorix.education.R
import com.ixrorix.education.databinding.ActivityChooseGradeBinding
import com.ixrorix.education.utils.PrefUtils
import com.ixrorix.education.utils.SharedPreferencesUtils

class ChooseGradeActivity : BaseViewBindingActivity<ActivityChooseGradeBinding>() {
    companion object {

        /**
         * 年级名称转成int类型，无法识别时返回0
         */
        fun getGrade(context: Context, strGrade: String): Int {
            // Compares against localized string resources, so the text must match those labels
            // exactly. For example, the primary3 label gives 3, while unknown text also gives 0,
            // the same value as preschool.
            return when (strGrade) {
                context.getString(R.string.preschool) -> 0
                context.getString(R.string.primary1) -> 1
                context.getString(R.string.primary2) -> 2
                context.getString(R.string.primary3) -> 3
                context.getString(R.string.primary4) -> 4
                context.getString(R.string.primary5) -> 5
                context.getString(R.string.primary6) -> 6
                context.getString(R.string.junior7) -> 7
                context.getString(R.string.junior8) -> 8
                context.getString(R.string.junior9) -> 9
                else -> 0
            }
        }

        /**
         * 0 1 2  3  4  5  6  7  8  9 Int 类型转成年级名称，其他值返回一年级
         */
        fun getGradeStr(context: Context, grade: Int): String {
            // This is not the exact inverse of getGrade: an out-of-range value such as 10 or -1
            // maps to the primary1 label, not to preschool.
            return when (grade) {
                0 -> context.getString(R.string.preschool)
                1 -> context.getString(R.string.primary1)
                2 -> context.getString(R.string.primary2)
                3 -> context.getString(R.string.primary3)
                4 -> context.getString(R.string.primary4)
                5 -> context.getString(R.string.primary5)
                6 -> context.getString(R.string.primary6)
                7 -> context.getString(R.string.junior7)
                8 -> context.getString(R.string.junior8)
                9 -> context.getString(R.string.junior9)
                else -> context.getString(R.string.primary1)
            }
        }
    }

    /**
     * Holds the in-progress selection, which is saved only when OK is tapped.
     */
    var grade = 0
    var volume = "上册"

    override fun initBinding(inflater: LayoutInflater): ActivityChooseGradeBinding =
        ActivityChooseGradeBinding.inflate(inflater)

    override fun init(savedInstanceState: Bundle?) {
        initView()
    }

    fun initView() {
        grade = PrefUtils.getGrade(this)
        volume = SharedPreferencesUtils.getString(this, "volume", "上册")

        with(binding) {

            // Only grades 1 through 6 pre-check a button; a stored 0 or 7 to 9 leaves both grade
            // groups unchecked.
            when (grade) {
                1 -> {
                    rbPrimary1.isChecked = true
                }

                2 -> {
                    rbPrimary2.isChecked = true
                }

                3 -> {
                    rbPrimary3.isChecked = true
                }

                4 -> {
                    rbPrimary4.isChecked = true
                }

                5 -> {
                    rbPrimary5.isChecked = true
                }

                6 -> {
                    rbPrimary6.isChecked = true
                }

            }

            // Only the two exact literals pre-check a button; any other stored text leaves the
            // volume group unchecked.
            when (volume) {
                "上册" -> {
                    rbVolumeOne.isChecked = true
                }
                "下册" -> {
                    rbVolumeTwo.isChecked = true
                }
            }


            // These listeners are attached after the pre-checks above, so restoring the initial
            // state does not trigger them. Clearing the other group fires its listener with -1,
            // which this guard ignores, so the two groups never keep clearing each other.
            rgPrimary1.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId != -1) {
                    val rb: RadioButton = group.findViewById(checkedId)
                    if (rb.isChecked) {
                        // The grade comes from the button label through getGrade, so an unmatched
                        // label falls back to 0.
                        grade = getGrade(this@ChooseGradeActivity, rb.text.toString())
                        rgPrimary2.clearCheck()
                    }
                }
            }

            rgPrimary2.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId != -1) {
                    val rb: RadioButton = group.findViewById(checkedId)
                    if (rb.isChecked) {
                        grade = getGrade(this@ChooseGradeActivity, rb.text.toString())
                        rgPrimary1.clearCheck()
                    }
                }
            }

            rgVolume.setOnCheckedChangeListener { group, checkedId ->
                if (checkedId != -1) {
                    val rb: RadioButton = group.findViewById(checkedId)
                    if (rb.isChecked) {
                        // Stores the label text itself, which initView later compares with the two
                        // volume literals.
                        volume = rb.text.toString()
                    }
                }
            }

            // Leaving the screen any other way discards the selection, since nothing else saves
            // it.
            tvOk.setOnClickListener {
                PrefUtils.setGrade(this@ChooseGradeActivity, grade)
                SharedPreferencesUtils.setString(this@ChooseGradeActivity, "volume", volume)
                finish()
            }
        }
    }
}
