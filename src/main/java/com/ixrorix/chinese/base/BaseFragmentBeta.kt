/*
 * Base fragment holding a nullable view binding for subclasses to set; it is cleared when the view
 * is destroyed.
 */
package com.ixrorix.chinese.base

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

open class BaseFragmentBeta<T : ViewBinding> : Fragment() {
    protected var _binding: T? = null

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
