/*
 * Keeps direct references to one review row's time label, image and two tag labels, looked up once
 * from the item view so binding code can set them without repeated lookups.
 */
package com.ixrorix.chinese.adapter.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ixrorix.education.R

class ReviewWrongHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val time: TextView = itemView.findViewById(R.id.reviewWrongTime)
    val image: ImageView = itemView.findViewById(R.id.reviewWrongImage)
    val tag1: TextView = itemView.findViewById(R.id.reviewWrongTag1)
    val tag2: TextView = itemView.findViewById(R.id.reviewWrongTag2)
}
