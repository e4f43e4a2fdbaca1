/*
 * Knowledge-point picker bound to the activity's shared EditReviewWrongAVM. It sets the shared
 * title when its view is created and writes the final selection into chooseKnowledge.
 */
package com.ixrorix.chinese.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.ixrorix.chinese.fragment.abstractClass.AbstractSelectKnowledgeF
import com.ixrorix.chinese.viewModel.activityVM.EditReviewWrongAVM

class DetailSelectKnowledgeF : AbstractSelectKnowledgeF() {
    private val activityData: EditReviewWrongAVM by activityViewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activityData.title.value = "选择知识点"
    }

    override fun backData(knowledge: List<String>) {
        // The selection replaces the previous list as a mutable copy, which DetailReviewWrongTagF
        // reads to draw its tag row.
        activityData.chooseKnowledge.value = knowledge.toMutableList()
    }
}
