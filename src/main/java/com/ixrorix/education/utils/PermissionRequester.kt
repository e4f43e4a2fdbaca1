/*
 * A fluent wrapper around RxPermissions: obtain one through with for an activity or a fragment,
 * set the onGranted and onDenied lambdas, then call request last. The host is held through a weak
 * reference, and request does nothing once that host has been collected.
 */
package com.ixrorix.education.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.tbruyelle.rxpermissions3.RxPermissions

import java.lang.ref.WeakReference

class PermissionRequester {


    private val rxPermissions: RxPermissions
    private var onGranted: () -> Unit = {}
    private var onDenied: () -> Unit = {}
    /**
     * Only one of mFragment and mContext is set, depending on which constructor ran.
     */
    var mFragment: WeakReference<Fragment>? = null
    var mContext: WeakReference<FragmentActivity>? = null

    private constructor(fragment: Fragment) {
        mFragment = WeakReference(fragment)
        this.rxPermissions = RxPermissions(fragment)
    }

    private constructor(activity: FragmentActivity) {
        mContext = WeakReference(activity)
        this.rxPermissions = RxPermissions(activity)
    }


    companion object {
        fun with(activity: FragmentActivity) = PermissionRequester(activity)
        fun with(fragment: Fragment) = PermissionRequester(fragment)
    }

    fun request(vararg permissions: String): PermissionRequester {
        val context = mContext?.get()
        val fragment = mFragment?.get()

        context?.let {
            // RxPermissions emits true only when every requested permission is granted, so a
            // single denial runs onDenied.
            rxPermissions.request(*permissions).subscribe {
                if (it) onGranted() else onDenied()
            }
            return this
        }
        fragment?.let {
            rxPermissions.request(*permissions).subscribe {
                if (it) onGranted() else onDenied()
            }
            return this
        }
        // Reached when neither reference still holds its host, so no request is made and neither
        // callback runs.
        return this
    }

    fun onGranted(onGranted: () -> Unit): PermissionRequester {
        this.onGranted = onGranted
        return this
    }

    fun onDenied(onDenied: () -> Unit): PermissionRequester {
        this.onDenied = onDenied
        return this
    }


}
