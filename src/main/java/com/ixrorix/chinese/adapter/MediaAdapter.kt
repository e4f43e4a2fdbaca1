/*
 * Shows a read-only list of media thumbnails loaded with Glide and marks videos with a sign view.
 * Rows with a uri open it in an outside viewer under an image or video MIME type. Rows without a
 * uri are left blank and do nothing on tap.
 */
package com.ixrorix.chinese.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.ixrorix.chinese.classData.old.MediaUri
import com.ixrorix.chinese.util.DiffCallback
import com.ixrorix.chinese.util.RecyclerHolder
import com.ixrorix.education.R

class MediaAdapter : ListAdapter<MediaUri, RecyclerHolder>(DiffCallback()) {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
    val itemView =
        LayoutInflater.from(parent.context).inflate(R.layout.item_media_preview, parent, false)
    return RecyclerHolder(itemView)
  }

  override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
    val data = getItem(position)
    val itemView = holder.itemView
    val videoSign: View = itemView.findViewById(R.id.videoSign)
    val photoPreview: ImageView = itemView.findViewById(R.id.photoPreview)
    if (data.isVideo) {
      videoSign.visibility = View.VISIBLE
    } else {
      videoSign.visibility = View.GONE
    }
    val uri = data.uri
    // The null branch clears the Glide load and the click listener because a recycled holder would
    // otherwise keep the previous row's picture and open that row's uri.
    if (uri != null) {
      Glide.with(itemView).load(uri).into(photoPreview)
      itemView.setOnClickListener {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, if (data.isVideo) "video/*" else "image/*")
        itemView.context.startActivity(intent)
      }
    } else {
      Glide.with(itemView).clear(photoPreview)
      itemView.setOnClickListener(null)
    }
  }
}
