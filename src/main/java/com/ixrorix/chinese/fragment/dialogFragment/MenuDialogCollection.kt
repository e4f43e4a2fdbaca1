/*
 * Shows a small menu dialog pinned to the top-right corner of the window, with one entry that
 * opens the category management screen. Tapping that entry finds the NavController of
 * R.id.fragmentCollection, closes the menu, then navigates.
 */
package com.ixrorix.chinese.fragment.dialogFragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import com.ixrorix.education.R

class MenuDialogCollection : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.subjectGroupDialog).apply {
            window?.let {
                it.setGravity(Gravity.END or Gravity.TOP)
                // verticalMargin is a fraction of the screen height, so 0.02f moves the dialog
                // down by 2% from the top edge.
                it.attributes.verticalMargin = 0.02f
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_collection_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.manageGroup).setOnClickListener {
            // The controller is found before dismiss(), while requireActivity() still has an
            // attached fragment to work with.
            val navController = Navigation.findNavController(requireActivity(), R.id.fragmentCollection)
            dismiss()
            navController.navigate(R.id.action_collectionFragment_to_deleteCategoryFragment)
        }
    }
}
