/*
 * Screen that shows the activity_subject_review_wrong layout and calls all() on its
 * activity-scoped view model whenever it comes to the foreground.
 */
package com.ixrorix.chinese.reviewWrong

import android.os.Bundle

import androidx.activity.viewModels

import com.ixrorix.chinese.activity.BaseActivity
import com.ixrorix.chinese.viewModel.SubjectReviewWrongAVM
import com.ixrorix.education.R

class SubjectReviewWrongActivity : BaseActivity() {


    private val viewModel: SubjectReviewWrongAVM by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subject_review_wrong)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not only on creation, so it repeats on return from other
        // screens.
        viewModel.all()
    }
}
