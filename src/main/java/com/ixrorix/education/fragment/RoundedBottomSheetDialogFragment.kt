/*
 * Base for bottom sheet dialogs whose subclasses inflate a ViewBinding through initBinding, with
 * the BottomSheetDialogTheme style applied. The binding is held only between onCreateView and
 * onDestroyView.
 */
package com.ixrorix.education.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ixrorix.education.R

abstract class RoundedBottomSheetDialogFragment<T : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: T? = null

    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    protected val binding: T
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = initBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the destroyed view hierarchy be released while the fragment
        // itself lives on.
        _binding = null
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * theme here is the value returned by getTheme, so the dialog is built with
     * BottomSheetDialogTheme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    protected abstract fun initBinding(inflater: LayoutInflater, container: ViewGroup?): T
}
