/*
 * Gives fragments a view binding built by reflection from their generic type argument.
 * onCreateView stores the result of initBinding and returns its root, and onDestroyView clears it,
 * so binding throws outside that window.
 */
package com.ixrorix.education.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

abstract class BaseViewBindingFragment<T : ViewBinding> : BaseFragment(){


    private var _binding: T? = null
    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding get() = _binding!!

    /**
     * 通过泛型参数的 inflate 方法创建 ViewBinding
     */
    open fun initBinding(inflater: LayoutInflater,container: ViewGroup?):T{
        // Reads the first type argument of the direct superclass, so this default only works when
        // a fragment extends this class directly and names a concrete binding class; otherwise
        // subclasses override initBinding.
        val getClass = javaClass.genericSuperclass as ParameterizedType
        //通过反射获得inflate这个方法
        val clazz = getClass.actualTypeArguments[0] as Class<*>
        val method = clazz.getDeclaredMethod("inflate", LayoutInflater::class.java,
                ViewGroup::class.java, Boolean::class.java)
        // The static inflate is invoked with a null receiver and attachToParent false, leaving
        // attachment to the fragment manager.
        return method.invoke(null,inflater,container,false) as T
    }
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = initBinding(inflater,container)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
