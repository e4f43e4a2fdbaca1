/*
 * Shows a dialog listing nodes as stacked text views, each rendering a node's HTML value. The
 * constructor inflates the layout and sets its width; addData then appends one row per node to
 * binding.parent, adding to any rows from earlier calls.
 */
package com.ixrorix.education.activity.special.view

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.HtmlUtils
import com.ixrorix.education.databinding.DialogSlideLiteBinding
import com.ixrorix.math.utils.ScreenUtils

class ShangxiDialog(context: Context) : Dialog(context) {

    val binding: DialogSlideLiteBinding
        init {
            binding = DialogSlideLiteBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            // The content view is set before the width is changed so that the root already has
            // layout params to edit.
            window?.setContentView(binding.root)
            val metrics = DisplayMetrics()
            window?.windowManager?.defaultDisplay?.getMetrics(metrics)
            val widthPixels = metrics.widthPixels
            // Dialog takes 90% of the screen width
            if (widthPixels > 0) {
                // For example, a 1080-pixel-wide display gives 972 pixels; when the metrics report
                // zero, the layout's own width stays.
                binding.root.layoutParams.width = (widthPixels * 0.9f).toInt()
            }
            binding.parent.layoutParams
        }

        fun addData(data:List<NodeModel>){
            data.forEach {
                val textView = TextView(context)
                textView.textSize = 15f
                // An opaque grey ARGB color; the literal is a Long, so toInt is needed to pass it
                // as an Int.
                textView.setTextColor(0xFF3E3E3E.toInt())
                textView.text = HtmlUtils.fromHtml(it.value)
                textView.setLineSpacing(0f,1.25f)
                val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                params.setMargins(0,ScreenUtils.getDp(8),0,ScreenUtils.getDp(8))
                textView.layoutParams = params
                // Rows are appended, never replaced, so the order of data is the display order.
                binding.parent.addView(textView)
            }
        }


}
