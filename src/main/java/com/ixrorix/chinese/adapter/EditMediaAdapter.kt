/*
 * Shows picked media as thumbnails followed by one extra footer cell that opens a media picker.
 * The footer comes from reporting one more item than the list holds, and getItemViewType,
 * onCreateViewHolder and onBindViewHolder all treat the last position as that footer. Tapping a
 * thumbnail opens it in an outside viewer, and a play icon marks videos. Picked results go back to
 * the hosting fragment through Matisse, not through this adapter.
 */
package com.ixrorix.chinese.adapter

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.Glide
import com.ixrorix.chinese.classData.old.MediaUri
import com.ixrorix.chinese.util.RecyclerHolder
import com.ixrorix.education.R
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import com.zhihu.matisse.internal.entity.CaptureStrategy

class EditMediaAdapter(private val activity: Fragment) :
    ListAdapter<MediaUri, RecyclerHolder>(DiffCallback) {
  private var normalType = 0
  private val footerType = 1

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
    return if (normalType == viewType) {
      val itemView =
          LayoutInflater.from(parent.context).inflate(R.layout.item_edit_media, parent, false)
      RecyclerHolder(itemView)
    } else {
      val itemView =
          LayoutInflater.from(parent.context).inflate(R.layout.media_foot, parent, false)
      RecyclerHolder(itemView)
    }
  }

  /**
   * One more than the list size, so an empty list still yields a count of 1: the footer alone at
   * position 0.
   */
  override fun getItemCount(): Int {
    return super.getItemCount() + 1
  }

  override fun getItemViewType(position: Int): Int {
    return if (position == itemCount - 1) footerType else normalType
  }

  /**
   * When read access to storage is not granted, this only requests camera and storage permissions
   * with request code 1 and returns; the picker opens on a later tap once access is granted.
   */
  private fun showMatisse() {
    val readPermission = Manifest.permission
        .READ_EXTERNAL_STORAGE
    if (ContextCompat.checkSelfPermission(activity.requireContext(), readPermission)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(
          activity.requireActivity(), arrayOf(
          Manifest.permission.CAMERA,
          Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE
      ), 1
      )
    } else {
      // Lets the user pick up to 10 images or videos, or capture a new one, in portrait; the
      // result is delivered to the fragment with request code 0.
      val matisse = Matisse.from(activity)
      matisse.choose(MimeType.ofAll(), false)
          .capture(true)
          .captureStrategy(
              CaptureStrategy(true, "com.ixrorix.education")
          )
          .countable(true)
          .maxSelectable(10)
          .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
          .theme(com.zhihu.matisse.R.style.Matisse_Dracula)
          .thumbnailScale(0.85f).imageEngine(GlideEngine())
          .showPreview(false)
          .forResult(0)
    }
  }

  override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
    val itemView = holder.itemView
    // The footer binds no data, only the click handler that opens the picker.
    if (position == itemCount - 1) {
      itemView.setOnClickListener {
        showMatisse()
      }
      return
    }
    val coreImage: ImageView = itemView.findViewById(R.id.coreImage)
    val data = getItem(position)
    Glide.with(itemView).load(data.uri).into(itemView.findViewById<ImageView>(R.id.editPreview))
    // Visibility is set in both branches because recycled holders keep the state of their previous
    // row.
    if (data.isVideo) {
      coreImage.visibility = View.VISIBLE
      coreImage.setImageResource(R.drawable.ic_baseline_play_circle_outline_24)
    } else {
      coreImage.visibility = View.GONE
    }
    itemView.setOnClickListener {
      val intent = Intent(Intent.ACTION_VIEW)
      intent.setDataAndType(data.uri, if (data.isVideo) "video/*" else "image/*")
      itemView.context.startActivity(intent)
    }
  }

  object DiffCallback : DiffUtil.ItemCallback<MediaUri>() {
    override fun areItemsTheSame(oldItem: MediaUri, newItem: MediaUri): Boolean {
      return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: MediaUri, newItem: MediaUri): Boolean {
      return oldItem.uri == newItem.uri
    }
  }
}
