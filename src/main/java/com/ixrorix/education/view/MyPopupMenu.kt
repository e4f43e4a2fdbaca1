/*
 * Subclasses the AppCompat PopupMenu without adding behaviour; each constructor passes its
 * context, anchor view and any gravity or popup style arguments straight to the parent.
 */
package com.ixrorix.education.view

import android.content.Context
import android.view.View

import androidx.appcompat.widget.PopupMenu

class MyPopupMenu : PopupMenu {
    constructor(context: Context, anchor: View) : super(context, anchor)
    constructor(context: Context, anchor: View, gravity: Int) : super(context, anchor, gravity)
    constructor(context: Context, anchor: View, gravity: Int, popupStyleAttr: Int, popupStyleRes: Int) : super(context, anchor, gravity, popupStyleAttr, popupStyleRes)

}
