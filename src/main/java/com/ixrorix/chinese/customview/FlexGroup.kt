/*
 * Gives FlexboxLayout radio-group behaviour by tracking the checked FlexRadioButton's id in
 * mCheckedId, with -1 meaning none. A hierarchy listener attaches the shared
 * MChildOnCheckedChangeListener to each FlexRadioButton child, so a user check unchecks the
 * previous button; check() does the same from code. mProtectFromCheckedChange is raised while the
 * group itself toggles buttons, so the child listener ignores those changes. setCheckedId reports
 * each new id to the registered callback.
 */
package com.ixrorix.chinese.customview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout

class FlexGroup : FlexboxLayout {

    private var onCheckedChanged: ((FlexGroup, Int) -> Unit)? = null

    private val mChildOnCheckedChangeListener = MChildOnCheckedChangeListener(this)

    /**
     * Id of the checked button, or -1 when nothing is checked; MChildOnCheckedChangeListener reads
     * it.
     */
    var mCheckedId = -1

    /**
     * Set only around the group's own setChecked calls; while it is true, the child listener
     * returns at once.
     */
    internal var mProtectFromCheckedChange = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun init() {
        super.setOnHierarchyChangeListener(PassThroughHierarchyChangeListener())
    }

    fun check(id: Int) {
        // Checking the current id again does nothing, but check(-1) always goes through: with
        // mCheckedId 5, it unchecks view 5 and reports -1.
        if (id != -1 && id == mCheckedId) {
            return
        }

        mProtectFromCheckedChange = true
        if (mCheckedId != -1) {
            setCheckedStateForView(mCheckedId, false)
        }

        if (id != -1) {
            setCheckedStateForView(id, true)
        }
        mProtectFromCheckedChange = false

        setCheckedId(id)
    }

    fun setCheckedId(id: Int) {
        mCheckedId = id
        onCheckedChanged?.invoke(this, mCheckedId)
    }

    internal fun setCheckedStateForView(viewId: Int, checked: Boolean) {
        val checkedView = findViewById<View>(viewId)
        // Ids that match no view, or a view that is not a FlexRadioButton, are skipped silently.
        if (checkedView != null && checkedView is FlexRadioButton) {
            checkedView.isChecked = checked
        }
    }

    fun setOnCheckedChangeListener(onCheckedChanged: (FlexGroup, Int) -> Unit) {
        this.onCheckedChanged = onCheckedChanged
    }

    fun getCheckedRadioButtonId(): Int {
        return mCheckedId
    }

    private inner class PassThroughHierarchyChangeListener : ViewGroup.OnHierarchyChangeListener {

        private var mOnHierarchyChangeListener: ViewGroup.OnHierarchyChangeListener? = null

        override fun onChildViewAdded(parent: View, child: View) {
            if (parent === this@FlexGroup && child is FlexRadioButton) {
                // A generated id is needed because the group tracks the selection only by view id.
                if (child.getId() == View.NO_ID) {
                    child.setId(FlexboxLayout.generateViewId())
                }
                child.setOnCheckedChangeWidgetListener(mChildOnCheckedChangeListener)
                // A child that is added already checked becomes the selection and unchecks the
                // previous one.
                if (child.isChecked) {
                    mProtectFromCheckedChange = true
                    if (mCheckedId != -1 && mCheckedId != child.getId()) {
                        setCheckedStateForView(mCheckedId, false)
                    }
                    mProtectFromCheckedChange = false
                    setCheckedId(child.getId())
                }
            }

            mOnHierarchyChangeListener?.onChildViewAdded(parent, child)
        }

        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent === this@FlexGroup && child is FlexRadioButton) {
                child.setOnCheckedChangeWidgetListener(null)
            }

            mOnHierarchyChangeListener?.onChildViewRemoved(parent, child)
        }
    }
}
