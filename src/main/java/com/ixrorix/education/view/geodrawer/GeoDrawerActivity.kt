/*
 * Runs a geometry drawing screen where a row of tool buttons picks a drawing mode for the drawing
 * view and other buttons change that view's pen. Each mode button first moves the highlight with
 * setSelectedBtn and then writes a mode number through the mode property, which hands it to the
 * view. The pen buttons change colour, dash, fill style or thickness directly on the view's
 * geoPen. Each pen button then relabels or recolours itself to show the new setting.
 */
package com.ixrorix.education.view.geodrawer

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import com.flask.colorpicker.builder.ColorPickerDialogBuilder
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.GeoDrawerActivityBinding
import com.ixrorix.education.view.geodrawer.component.GeoPen
import com.ixrorix.math.utils.ScreenUtils

class GeoDrawerActivity : BaseViewBindingActivity<GeoDrawerActivityBinding>() {

    /**
     * Reads and writes go straight to the view, so the activity keeps no copy of the mode that
     * could drift out of sync.
     */
    var mode: Int
        get() = binding.geoView.mode
        set(value) {
            // Setting the mode also drops any selection in the view and requests a redraw, even
            // when the new value equals the old one.
            binding.geoView.mode = value
            binding.geoView.clearSelected()
            binding.geoView.invalidate()
        }

    override fun setNavigationBarColor() = 0xFF2B2B2B.toInt()

    override fun init(savedInstanceState: Bundle?) {
        // selectedItem is lateinit, so it must be set here before any click reaches
        // setSelectedBtn; the rectangle button starts out highlighted.
        selectedItem = binding.btnRect
        selectedItem.isSelected = true
        binding.btnRect.setOnClickListener {
            setSelectedBtn(it)
            mode = 0
        }
        binding.btnRound.setOnClickListener {
            setSelectedBtn(it)
            mode = 1
        }
        binding.btnLine.setOnClickListener {
            setSelectedBtn(it)
            mode = 2
        }
        binding.btnTriangle.setOnClickListener {
            setSelectedBtn(it)
            mode = 3
        }
        binding.btnParallelogram.setOnClickListener {
            setSelectedBtn(it)
            mode = 4
        }
        binding.btnTrapezoid.setOnClickListener {
            setSelectedBtn(it)
            mode = 5
        }
        binding.btnArrow.setOnClickListener {
            setSelectedBtn(it)
            mode = 6
        }
        binding.btnText.setOnClickListener {
            setSelectedBtn(it)
            mode = 7
        }
        binding.btnColor.setOnClickListener {
            ColorPickerDialogBuilder
                    .with(this)
                    .setPositiveButton("确定") { dialog: DialogInterface?, lastSelectedColor: Int, allColors: Array<out Int>? ->
                        it.setBackgroundColor(lastSelectedColor);
                        binding.geoView.geoPen.color = lastSelectedColor
                    }
                    .build()
                    .show()
        }
        binding.btnDash.setOnClickListener() {
            // Flips the dash flag, then labels the button with the resulting state, either dashed
            // or solid.
            binding.geoView.geoPen.isDash = !(binding.geoView.geoPen.isDash)
            binding.btnDash.text = if (binding.geoView.geoPen.isDash) "虚线" else "实线"
        }
        binding.btnFill.setOnClickListener() {
            // pen style cycles 0 -> 2 -> 1 -> 0
            binding.geoView.geoPen.apply {
                // A style that is not one of these three constants matches no branch, so the click
                // changes nothing.
                when (style) {
                    GeoPen.STYLE_FILL -> {
                        style = GeoPen.STYLE_FILL_AND_STROKE
                        binding.btnFill.text = "描边填充"
                    }
                    GeoPen.STYLE_STROKE -> {
                        style = GeoPen.STYLE_FILL
                        binding.btnFill.text = "填充"
                    }
                    GeoPen.STYLE_FILL_AND_STROKE -> {
                        style = GeoPen.STYLE_STROKE
                        binding.btnFill.text = "描边"
                    }
                }

            }
        }
        binding.btnBold.setOnClickListener {
            binding.geoView.apply {
                // Thickness cycles 4 -> 6 -> 2 -> 4 dp. The when compares floats exactly, so a
                // thickness not produced by getDpf(2), getDpf(4) or getDpf(6) matches no branch
                // and the button stops cycling.
                when (geoPen.thickness) {
                    ScreenUtils.getDpf(4) -> {
                        geoPen.thickness = ScreenUtils.getDpf(6)
                        binding.btnBold.text = "粗细6"
                    }
                    ScreenUtils.getDpf(6) -> {
                        geoPen.thickness = ScreenUtils.getDpf(2)
                        binding.btnBold.text = "粗细2"
                    }
                    ScreenUtils.getDpf(2) -> {
                        geoPen.thickness = ScreenUtils.getDpf(4)
                        binding.btnBold.text = "粗细4"
                    }
                }
            }
        }
    }


    /**
     * The tool button that currently shows the selected state.
     */
    private lateinit var selectedItem: View

    private fun setSelectedBtn(v: View) {
        // Clicking the button that is already selected changes nothing. Otherwise the old button
        // is cleared before the new one is marked, so a single button stays highlighted.
        if (v !== selectedItem) {
            selectedItem.isSelected = false
            v.isSelected = true
            selectedItem = v
        }
    }
}
