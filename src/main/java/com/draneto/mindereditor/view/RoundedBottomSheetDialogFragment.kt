/*
 * A base for dialog fragments shown as Material bottom sheets using BottomSheetDialogTheme,
 * holding a view binding while the view exists. Subclasses name their binding type as the type
 * argument. By default initBinding finds that type by reflection and calls its static inflate
 * method, unless a subclass overrides it. binding is valid only between onCreateView and
 * onDestroyView, and reading it outside that span throws.
 */
package com.draneto.mindereditor.view

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.draneto.mindereditor.R
import java.lang.reflect.ParameterizedType

abstract class RoundedBottomSheetDialogFragment<T : ViewBinding> : DialogFragment() {
    private var _binding: T? = null
    protected val binding get() = _binding!!

    open fun initBinding(inflater: LayoutInflater, container: ViewGroup?): T {
        // This works only when the runtime class directly extends this class with a concrete
        // binding type. A further subclass in between would make the superclass lookup return a
        // class without that type argument.
        val clazz = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<T>
        val method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        return method.invoke(null, inflater, container, false) as T
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = initBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding here keeps the fragment from holding destroyed views.
        _binding = null
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }
}
