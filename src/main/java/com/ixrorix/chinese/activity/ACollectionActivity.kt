/*
 * Shows the activity_a_collection layout as a screen and adds nothing beyond its base activity.
 */
package com.ixrorix.chinese.activity

import android.os.Bundle

import com.ixrorix.education.R

class ACollectionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_a_collection)

    }
}
