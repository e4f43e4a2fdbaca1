/*
 * An activity whose init hook does nothing, so no views are set up here.
 */
package com.ixrorix.education.activity

import android.os.Bundle
import com.ixrorix.education.databinding.ActivityTableBinding

class TableActivity : BaseViewBindingActivity<ActivityTableBinding>() {
    override fun init(savedInstanceState: Bundle?) {

    }
}
