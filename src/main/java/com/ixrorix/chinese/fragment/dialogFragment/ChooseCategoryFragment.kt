/*
 * Shows a dialog anchored to the top of the screen that lists category names, leaving out the one
 * currently chosen. setData builds that list and hands it to the adapter. Tapping a row passes its
 * name to outFace. The adapter is created with the fragment, so setData can give it data before
 * the view exists.
 */
package com.ixrorix.chinese.fragment.dialogFragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixrorix.chinese.classData.old.OldRecycleAdapter
import com.ixrorix.education.R
import android.widget.TextView

class ChooseCategoryFragment : DialogFragment() {
    /**
     * Binds each name into a row and shows the divider line under every row except the last.
     */
    private val homeCategoryAdapter = object : OldRecycleAdapter<String>(R.layout.item_choose_category) {

        override fun bindData(view: View, item: String, position: Int) {
            val textView = view.findViewById<TextView>(R.id.categoryName)
            textView.text = item
            // With three items, only position 2 equals itemCount - 1, so only the third row hides
            // its line.
            view.findViewById<View>(R.id.categoryLine).visibility =
                if (position == itemCount - 1) View.GONE else View.VISIBLE
            view.setOnClickListener {
                // outFace is read when the tap happens, so a listener set after binding still gets
                // the name; if it is null the tap does nothing.
                outFace?.setListener(item)
            }
        }
    }
    var outFace: OutFace? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_category, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.homeCategoryList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = homeCategoryAdapter
        }
    }

    /**
     * Puts the fixed "全部" entry first, then drops every entry equal to chooseCategory. For
     * example, data ["A","B"] with "A" chosen gives ["全部","B"], and choosing "全部" leaves only
     * ["A","B"].
     */
    fun setData(data: List<String>, chooseCategory: String) {
        val list = ArrayList<String>()
        list.add("全部")
        list.addAll(data)
        val otherCategories = ArrayList<String>()
        for (s in list) {
            if (s != chooseCategory) {
                otherCategories.add(s)
            }
        }
        homeCategoryAdapter.submitList(otherCategories)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Sets Gravity.TOP on the window before returning, so the dialog opens at the top.
        val dialog = Dialog(requireContext(), R.style.CollectionCategoryDialog)
        val window = dialog.window
        if (window != null) {
            val attributes = window.attributes
            if (attributes != null) {
                attributes.gravity = Gravity.TOP
            }
        }
        return dialog
    }

    interface OutFace {
        fun setListener(category: String)
    }
}
