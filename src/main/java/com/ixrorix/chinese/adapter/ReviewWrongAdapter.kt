/*
 * Entries the user got wrong are bound into item_review_wrong rows through OldRecycleAdapter's
 * bindData hook, showing time, question image and two tags. Tapping the row opens
 * DetailReviewWrongActivity with the entry's id. Tapping a tag goes to the tag fragment through
 * the Navigation component, passing that tag's text in a Bundle.
 */
package com.ixrorix.chinese.adapter

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.navigation.Navigation

import com.bumptech.glide.Glide
import com.ixrorix.chinese.activity.DetailReviewWrongActivity
import com.ixrorix.chinese.classData.ReviewWrong
import com.ixrorix.chinese.classData.old.OldRecycleAdapter
import com.ixrorix.education.R

class ReviewWrongAdapter :
    OldRecycleAdapter<ReviewWrong>(R.layout.item_review_wrong) {
    /**
     * Every listener is set again on each bind, so a reused row always acts on the entry it now
     * shows.
     */
    override fun bindData(view: View, item: ReviewWrong, position: Int) {
        val time = view.findViewById<TextView>(R.id.reviewWrongTime)
        val image = view.findViewById<ImageView>(R.id.reviewWrongImage)
        val tag1 = view.findViewById<TextView>(R.id.reviewWrongTag1)
        val tag2 = view.findViewById<TextView>(R.id.reviewWrongTag2)

        time.text = item.time
        Glide.with(view.context).load(item.questionPath).into(image)
        tag1.text = item.knowledge
        tag2.text = item.partString
        view.setOnClickListener {
            val intent = Intent(view.context, DetailReviewWrongActivity::class.java)
            intent.putExtra("id", item.id)
            view.context.startActivity(intent)
        }
        // Both tag listeners share this one Bundle. For example, tapping tag1 and then tag2 on the
        // same row sends "knowledge" and "partString" together on the second navigation.
        val bundle = Bundle()
        tag1.setOnClickListener {
            // findNavController searches up from the tapped view and throws IllegalStateException
            // if the view has no NavController above it.
            val nav = Navigation.findNavController(it)
            bundle.putString("knowledge", item.knowledge)
            nav.navigate(R.id.action_subjectListFragment_to_TTagFragment, bundle)
        }
        tag2.setOnClickListener {
            val nav = Navigation.findNavController(it)
            bundle.putString("partString", item.partString)
            nav.navigate(R.id.action_subjectListFragment_to_TTagFragment, bundle)
        }
    }
}
