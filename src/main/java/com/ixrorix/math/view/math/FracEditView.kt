/*
 * Edits a mixed fraction in three slots: a whole-number part, a numerator and a denominator, each
 * a RadioButton whose text holds the entered value. The check listeners keep at most one slot
 * checked by unchecking the other two, and setText edits the checked slot. After any slot's text
 * changes, the view builds a TeX string once numerator and denominator are both non-empty: the
 * optional whole part, then \frac{numerator}{denominator}. That string goes to the external
 * textWatcher. allTextSize, also exposed as size, applies one sp size to all three slots.
 */
package com.ixrorix.math.view.math

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrorix.education.databinding.FracEditViewBinding

class FracEditView : ConstraintLayout, TeXItem {

    lateinit var binding: FracEditViewBinding
    /**
     * Filled by initView in the order numerator, denominator, whole part. setText, setAC and
     * getSelectedRadioButton walk it in that order.
     */
    var radioButtons = ArrayList<RadioButton>()

    /**
     * The setter reads binding, so it only works after a constructor has inflated the layout. The
     * initial 36 skips the setter and is applied by initView instead.
     */
    var allTextSize = 36f
        set(value) {
            field = value
            binding.rbNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
            binding.rbNumerator.setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
            binding.rbDenominator.setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
        }

    /**
     * Receives the assembled TeX string wrapped in a SpannableStringBuilder. Only its
     * afterTextChanged is ever called.
     */
    var textWatcher: TextWatcher? = null

    constructor(context: Context): super(context){
        binding = FracEditViewBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    constructor(context: Context, atts: AttributeSet): super(context, atts){
        binding = FracEditViewBinding.inflate(LayoutInflater.from(context), this, true)
        initView()
    }

    fun initView(){
        // Clearing first keeps the list at three entries if this runs again.
        radioButtons.clear()
        binding.rbNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, allTextSize)
        binding.rbNumerator.setTextSize(TypedValue.COMPLEX_UNIT_SP, allTextSize)
        binding.rbDenominator.setTextSize(TypedValue.COMPLEX_UNIT_SP, allTextSize)

        radioButtons.add(binding.rbNumerator)
        radioButtons.add(binding.rbDenominator)
        radioButtons.add(binding.rbNum)

        binding.rbNum.text = ""
        binding.rbNumerator.text = ""
        binding.rbDenominator.text = ""
        // Runs before any listener is attached, so making the numerator the starting input slot
        // fires no callback.
        checkNumerator()
        binding.rbNumerator.isChecked = true

        binding.rbNum.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked){
                checkNum()
            }
        }
        binding.rbNumerator.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                checkNumerator()
            }
        }
        binding.rbDenominator.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                checkDenominator()
            }
        }

        binding.rbNum.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                Log.i("FracEditView", "rbNum:$s")
                // Example: whole part "2", numerator "1", denominator "3" sends "2\frac{1}{3}".
                // While either fraction slot is empty nothing is sent, so the receiver keeps the
                // last string it got.
                if (binding.rbNumerator.text.isNotEmpty() && binding.rbDenominator.text.isNotEmpty()) {
                    val result = StringBuilder()
                    // Here the new text arrives as s. The other two watchers read the whole part
                    // from rbNum instead.
                    if ("$s".isNotEmpty()) {
                        result.append(s)
                    }
                    // The escaped backslash yields a single backslash in the TeX output.
                    result.append("\\frac{${binding.rbNumerator.text}}{${binding.rbDenominator.text}}")
                    textWatcher?.afterTextChanged(SpannableStringBuilder(result.toString()))
                }
            }

        })

        binding.rbNumerator.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                Log.i("FracEditView", "rbNumerator:$s")
                // Same assembly as the whole-part watcher, so a change in any slot produces an
                // identical string.
                if (binding.rbNumerator.text.isNotEmpty() && binding.rbDenominator.text.isNotEmpty()) {
                    val result = StringBuilder()
                    if (binding.rbNum.text.isNotEmpty()) {
                        result.append(binding.rbNum.text)
                    }
                    result.append("\\frac{${binding.rbNumerator.text}}{${binding.rbDenominator.text}}")
                    textWatcher?.afterTextChanged(SpannableStringBuilder(result.toString()))
                }
            }

        })

        binding.rbDenominator.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                Log.i("FracEditView", "rbDenominator:$s")
                if (binding.rbNumerator.text.isNotEmpty() && binding.rbDenominator.text.isNotEmpty()) {
                    val result = StringBuilder()
                    if (binding.rbNum.text.isNotEmpty()) {
                        result.append(binding.rbNum.text)
                    }
                    result.append("\\frac{${binding.rbNumerator.text}}{${binding.rbDenominator.text}}")
                    textWatcher?.afterTextChanged(SpannableStringBuilder(result.toString()))
                }
            }

        })

    }

    fun setNumVisible(visible: Boolean){
        // GONE hides the slot and frees its layout space. Its text is still prepended to the TeX
        // output if it is non-empty.
        if (visible) binding.rbNum.visibility = VISIBLE else binding.rbNum.visibility = GONE
    }

    fun checkNum(){
        binding.rbNumerator.isChecked = false
        binding.rbDenominator.isChecked = false
    }

    fun checkNumerator(){
        binding.rbNum.isChecked = false
        binding.rbDenominator.isChecked = false
    }

    fun checkDenominator(){
        binding.rbNum.isChecked = false
        binding.rbNumerator.isChecked = false
    }

    // "#" removes the last character of the checked field; anything else is appended
    fun setText(str: String){
        for (rb in radioButtons){
            if (rb.isChecked){
                // Traces: empty slot with "5" gives "5". "12" with "#" gives "1". "1" with "#"
                // gives "". An empty slot with "#" stays empty. "1" with "5" gives "15". Each
                // change fires that slot's watcher. The loop does not stop at the first checked
                // slot.
                if (rb.text.toString() == "" && str != "#"){
                    rb.text = str
                }else if (rb.text.toString() == "" && str == "#"){
                    //do nothing
                }else if (rb.text.toString() != "" && str == "#"){
                    if (rb.text.length > 1){
                        rb.text = rb.text.subSequence(0, rb.text.length - 1).toString()
                    }else{
                        rb.text = ""
                    }
                }else{
                    rb.text = rb.text.toString()+str
                }
            }
        }
    }

    /**
     * The numerator is cleared first, so its watcher and the later ones all fail the non-empty
     * check. The receiver is therefore not sent anything when everything is cleared.
     */
    fun setAC(){
        Log.i("FracEditView", "radioButtons.size:${radioButtons.size}")
        for (rb in radioButtons){
            rb.text = ""
        }
    }

    /**
     * Returns the first checked slot in list order, or null when none is checked.
     */
    fun getSelectedRadioButton(): RadioButton? {
        for (radioButton in radioButtons) {
            if (radioButton.isChecked) return radioButton
        }
        return null
    }

    /**
     * Maps directly onto allTextSize, so setting it resizes all three slots.
     */
    override var size: Float
        get() = allTextSize
        set(size) {
            allTextSize = size
        }
}
