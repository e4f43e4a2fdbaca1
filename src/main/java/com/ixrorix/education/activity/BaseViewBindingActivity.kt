/*
 * Base activity that inflates a ViewBinding from its own generic type argument, sets the binding's
 * root as the content view and then hands off to the subclass's init. The order is binding, then
 * content view, then init, so init can use the binding.
 */
package com.ixrorix.education.activity

import android.os.Bundle
import android.view.LayoutInflater

import androidx.viewbinding.ViewBinding

import java.lang.reflect.ParameterizedType

abstract class BaseViewBindingActivity<T : ViewBinding> : BaseActivity() {
    lateinit var binding: T
        protected set

    // Inflates the binding class given as this activity's type argument through its static inflate method
    open fun initBinding(inflater: LayoutInflater): T {
        // The cast works only when the runtime class directly extends this class with a concrete
        // type argument; otherwise genericSuperclass is not a ParameterizedType and a
        // ClassCastException is thrown.
        val type = this.javaClass.genericSuperclass as ParameterizedType
        val aClass = type.actualTypeArguments[0] as Class<*>
        val declaredMethod = aClass.getDeclaredMethod("inflate", LayoutInflater::class.java)
        @Suppress("UNCHECKED_CAST")
        return (declaredMethod.invoke(null, inflater) as T)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before init runs, because init reads binding.
        binding = initBinding(layoutInflater)
        setContentView(binding.root)
        init(savedInstanceState)
    }

    abstract fun init(savedInstanceState: Bundle?)
}
