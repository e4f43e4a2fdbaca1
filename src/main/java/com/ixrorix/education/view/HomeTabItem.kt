/*
 * Layout for one home tab, showing an icon and a title.
 */
package com.ixrorix.education.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixrorix.education.R

class HomeTabItem: ConstraintLayout {
    constructor(context: Context):
            super(context)

    constructor(context: Context, attrs: AttributeSet?):
            super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int):
            super(context, attrs, defStyleAttr)

    /**
     * Only this constructor inflates tab_home into the view itself and fills its icon and text;
     * the other three leave the view without any children.
     */
    constructor(context: Context, resId: Int, title : String):
            super(context) {
        LayoutInflater.from(context).inflate(R.layout.tab_home, this, true)
        findViewById<ImageView>(R.id.tabIcon).setImageResource(resId)
        findViewById<TextView>(R.id.tabText).setText(title)
    }
}
