/*
 * Base for dialog fragments whose view binding is created by reflection from the subclass's type
 * argument. The binding exists only between onCreateView and onDestroyView, and reading binding
 * outside that span throws.
 */
package com.draneto.mindereditor.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

abstract class EditorMenuDialogFragment<T : ViewBinding> : DialogFragment() {

    private var _binding: T? = null

    protected val binding: T get() = _binding!!

    /**
     * Works only when the concrete class directly extends this one with an actual binding class as
     * its type argument. It then calls that class's static inflate(inflater, container, false).
     * Subclasses can override it to avoid reflection.
     */
    open fun initBinding(inflater: LayoutInflater, container: ViewGroup?): T {
        // 通过反射获取泛型类型对应的 ViewBinding 类
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        val method = type.getDeclaredMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
        @Suppress("UNCHECKED_CAST")
        return method.invoke(null, inflater, container, false) as T
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = initBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

}
