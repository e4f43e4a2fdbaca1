/*
 * Shows three rows of single-choice buttons for grade, volume and publisher, built from the given
 * lists, and returns the chosen triple through onSelected. The constructor builds each row the
 * same way. It makes one button per entry with getNewBtn and checks the one matching the value
 * PrefUtils stored for this subject, or the row's first button otherwise. Each button gets a click
 * listener that unchecks the rest of its row. The OK button reads the first checked button of each
 * row, stores the three values under the subject, then calls onSelected and closes.
 */
package com.ixrorix.education.view

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import com.ixrorix.education.R
import com.ixrorix.education.databinding.DialogArticleChooseGradeBinding
import com.ixrorix.education.utils.PrefUtils
import com.ixrorix.math.utils.ScreenUtils

class ArticleGradeDialog (context: Context, subject : String, grades: List<String>, volumes: List<String>, publishers: List<String>) : Dialog(context, R.style.mathLoadingDialogStyle) {
    /**
     * Called only from the OK button, after all three values have been saved; if it is left null,
     * the dialog still saves and closes.
     */
    var onSelected: ((grade: String, volume: String, publisher: String) -> Unit)? = null
    private lateinit var binding: DialogArticleChooseGradeBinding

    /**
     * Size comes from two dimension resources and margins from ScreenUtils.getDp.
     * setButtonDrawable(0) clears the radio mark, so the selector background and text color list
     * alone show whether the button is checked.
     */
    fun getNewBtn(text: String): RadioButton {
        val radioButton = RadioButton(context)
        val width = context.resources.getDimensionPixelOffset(R.dimen.grade_radioButtonWidth)
        val height = context.resources.getDimensionPixelOffset(R.dimen.grade_radioButtonHeight)
        val lp = ViewGroup.MarginLayoutParams(width, height)
        lp.setMargins(ScreenUtils.getDp(2), ScreenUtils.getDp(5), ScreenUtils.getDp(2), ScreenUtils.getDp(5))
        radioButton.layoutParams = lp
        radioButton.gravity = Gravity.CENTER
        radioButton.background = ContextCompat.getDrawable(context, R.drawable.grade_choose_selector)
        radioButton.setTextColor(ContextCompat.getColorStateList(context, R.color.grade_choose_text_color_selector))
        radioButton.setButtonDrawable(0)
        radioButton.text = text
        radioButton.textSize = 14f

        return radioButton
    }

    init {
        val factory = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = DialogArticleChooseGradeBinding.inflate(factory)
        window?.addContentView(binding.root, window.attributes)

        // The click listeners and OK read these lists only when clicked, after the constructor has
        // added every button. So a listener also sees buttons created after it.
        var gradeBtnList: MutableList<RadioButton> = ArrayList()
        var volumeBtnList: MutableList<RadioButton> = ArrayList()
        var publisherBtnList: MutableList<RadioButton> = ArrayList()

        //年级选择
        val gradeLastSelect = PrefUtils.getArticleGrade(context, subject)
        var isFindGrade = false
        for (g in grades) {
            val btn: RadioButton = getNewBtn(g)
            // If the list repeats the stored value, every copy starts checked, and OK then takes
            // the first.
            if (gradeLastSelect == g) {
                btn.isChecked = true
                isFindGrade = true
            }
            // The click has already checked this button, so clearing the others leaves only it
            // checked in the row.
            btn.setOnClickListener {
                gradeBtnList.forEach { gBtn ->
                    if (gBtn != btn)
                        gBtn.isChecked = false
                }
            }
            gradeBtnList.add(btn)
            binding.flGrade.addView(btn)
        }
        // When the stored value is not among the entries, or nothing was stored that matches, the
        // first entry is checked instead. An empty list leaves the row with no button at all.
        if (!isFindGrade && !gradeBtnList.isNullOrEmpty()) {      //非默认的包含
            gradeBtnList[0].isChecked = true
        }

        //学期选择
        val lastVolume = PrefUtils.getArticleVolume(context, subject)
        var islastVolume = false
        for (g in volumes) {
            val btn: RadioButton = getNewBtn(g)
            if (lastVolume == g) {
                btn.isChecked = true
                islastVolume = true
            }

            btn.setOnClickListener {
                volumeBtnList.forEach { gBtn ->
                    if (gBtn != btn)
                        gBtn.isChecked = false
                }
            }
            volumeBtnList.add(btn)
            binding.flVolume.addView(btn)
        }
        // Same fallback as the grade row: the first volume is checked when the stored one is
        // absent.
        if (!islastVolume && !volumeBtnList.isNullOrEmpty()) {      //非默认的包含
            volumeBtnList[0].isChecked = true
        }

        //版本选择
        val lastPublisher = PrefUtils.getArticlePublisher(context, subject)
        var lastPublisherSelected = false
        for (g in publishers) {
            val btn: RadioButton = getNewBtn(g)
            if (g == lastPublisher) {
                btn.isChecked = true
                lastPublisherSelected = true
            }
            btn.setOnClickListener {
                publisherBtnList.forEach { gBtn ->
                    if (gBtn != btn)
                        gBtn.isChecked = false
                }
            }
            publisherBtnList.add(btn)
            binding.flPublisher.addView(btn)
        }
        // Same fallback for publishers.
        if (!lastPublisherSelected && !publisherBtnList.isNullOrEmpty()) {      //非默认的包含
            publisherBtnList[0].isChecked = true
        }


        // Takes the first checked button in each row. If any row has none, such as a row built
        // from an empty list, the click does nothing and the dialog stays open.
        binding.tvOk.setOnClickListener {
            var selectedGrade: String? = null
            for (btn in gradeBtnList) {
                if (btn.isChecked) {
                    selectedGrade = btn.text.toString()
                    break
                }
            }

            var selectedVolume: String? = null
            for (btn in volumeBtnList) {
                if (btn.isChecked) {
                    selectedVolume = btn.text.toString()
                    break
                }
            }

            var selectedPublisher: String? = null
            for (btn in publisherBtnList) {
                if (btn.isChecked) {
                    selectedPublisher = btn.text.toString()
                    break
                }
            }

            if (selectedGrade == null || selectedVolume == null || selectedPublisher == null) {
                return@setOnClickListener
            }

            // Saved per subject before the callback runs, which is what lets the constructor
            // preselect these values the next time the dialog opens for this subject.
            PrefUtils.setArticleGrade(context, subject, selectedGrade)
            PrefUtils.setArticleVolume(context, subject, selectedVolume)
            PrefUtils.setArticlePublisher(context, subject, selectedPublisher)

            onSelected?.invoke(selectedGrade, selectedVolume, selectedPublisher)
            dismiss()
        }
    }

}
