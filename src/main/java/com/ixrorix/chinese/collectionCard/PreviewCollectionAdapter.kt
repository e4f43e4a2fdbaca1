/*
 * Binds a list of PreviewCollection items to two kinds of rows and sends taps to the screen that
 * matches each item's type. getItemViewType returns the item's type, and onCreateViewHolder builds
 * a NoteCollectionHolder for note and motto types and a Holder card row for every other type.
 * bindData then checks which holder it received and fills that row. Note rows show the first media
 * entry with a count of the rest, and card rows show a preview picture. Both kinds set their
 * listeners on every bind, so each lambda captures the item now in that row, and long presses on
 * note rows report the item id through onItemLongClick.
 */
package com.ixrorix.chinese.collectionCard

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.net.toUri
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrorix.chinese.activity.MottoActivity
import com.ixrorix.chinese.base.BaseRecycleAdapter
import com.ixrorix.chinese.collectionCard.Constant.MottoType
import com.ixrorix.chinese.collectionCard.Constant.NoteType
import com.ixrorix.chinese.collectionCard.activity.EditCollectionActivity
import com.ixrorix.chinese.collectionCard.activity.EnglishWordCardActivity
import com.ixrorix.chinese.collectionCard.bean.PreviewCollection
import com.ixrorix.education.activity.special.detail.SpecialDetailActivity
import com.ixrorix.education.databinding.ItemCollectionNoteBinding
import com.ixrorix.education.databinding.ItemPreviewCollectionCardBinding
import com.ixrorix.education.utils.gone
import com.ixrorix.education.utils.inVisible
import com.ixrorix.education.utils.visible

class PreviewCollectionAdapter() : BaseRecycleAdapter<PreviewCollection, RecyclerView.ViewHolder>() {

    /**
     * Receives the item id when a note or motto row is long-pressed; when it is null, the long
     * press is still consumed and nothing else happens.
     */
    var onItemLongClick: ((Int) -> Unit)? = null

    /**
     * The item's own type is used as the view type, so onCreateViewHolder receives these same
     * values to choose a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // NoteType and MottoType share one layout, and any other value, such as 1, 3, 4 or 5,
            // falls through to the card layout.
            NoteType, MottoType -> {
                ItemCollectionNoteBinding.inflate(inflater, parent, false).run {
                    NoteCollectionHolder(this)
                }
            }
            else -> {
                ItemPreviewCollectionCardBinding.inflate(inflater, parent, false).run {
                    Holder(this)
                }
            }
        }
    }

    /**
     * Only one of the two holder checks below can match, because the holder class follows from the
     * view type chosen for this item.
     */
    override fun bindData(holder: RecyclerView.ViewHolder, item: PreviewCollection, position: Int) {
        with(holder.itemView) {
            val context = this.context
            if (holder is NoteCollectionHolder) {
                with(holder.bind) {
                    val imageView = image
                    val title = textView74

                    // With media, the title is capped at 4 lines to leave room for the image;
                    // without media, the image and counter are hidden and the title may use up to
                    // 11 lines.
                    if (item.mediaList != null) {
                        val mediaList = item.mediaList!!
                        imageView.visible()
                        with(mediaList[0]) {
                            // A saved entry loads its path as given, while an unsaved one is
                            // parsed into a Uri first.
                            if (saved) {
                                Glide.with(context).load(path)
                                        .into(imageView)
                            } else {
                                Glide.with(context).load(path.toUri())
                                        .into(imageView)
                            }
                        }
                        title.maxLines = 4
                        val num = mediaList.size
                        // The counter shows how many entries are not displayed; for example, three
                        // media entries give " + 2".
                        if (num > 1) {
                            moreMedia.text = " + ${num - 1}"
                            moreMedia.visible()
                        } else {
                            moreMedia.gone()
                        }
                    } else {
                        imageView.gone()
                        moreMedia.gone()
                        title.maxLines = 11
                    }

                    if (item.title != null) {
                        title.text = item.title
                        title.visible()
                    } else {
                        title.gone()
                    }

                    // A motto row opens MottoActivity with dataId, while other note rows open
                    // EditNoteActivity with the collection's own id.
                    holder.itemView.setOnClickListener {
                        val intent: Intent = if (item.type == MottoType) {
                            Intent(context, MottoActivity::class.java).putExtra("id", item.dataId)
                        } else {
                            Intent(context, EditNoteActivity::class.java).putExtra("id", item.id)
                        }
                        context.startActivity(intent)
                    }
                    // Returning true marks the long press as handled, so no click is delivered
                    // after it.
                    holder.itemView.setOnLongClickListener {
                        onItemLongClick?.invoke(item.id)
                        true
                    }
                }
            }

            if (holder is Holder) {
                val binding: ItemPreviewCollectionCardBinding = holder.bind
                with(binding) {
                    if (item.title != null) {
                        // A type 1 item's title text and visibility are left as they are here,
                        // even when a title exists.
                        if (item.type != 1) { //隐藏特殊收藏名称
                            title.text = item.title
                            title.visible()
                        }
                    } else {
                        title.inVisible()
                    }
                    val mediaList = item.mediaList
                    // The first media entry is loaded only when there is no picturePath; otherwise
                    // any Glide request on this recycled view is cleared, so a late load cannot
                    // replace the picture set below.
                    if (mediaList != null && item.picturePath == null) {
                        val media = mediaList[0]
                        val uri = media.path.toUri()
                        Glide.with(holder.itemView).load(uri).into(previewImageCollection)
                    } else {
                        Glide.with(holder.itemView).clear(previewImageCollection)
                    }
                    // picturePath is applied directly to the view and takes precedence over
                    // mediaList for the same view.
                    val path = item.picturePath
                    if (path != null) {
                        previewImageCollection.setImageURI(path.toUri())
                    }
                    val context = holder.itemView.context
                    // Dispatches on item.type: 1 opens the detail screen at cardPosition, 4 and 5
                    // open the word card screen, and 3 opens the collection editor.
                    holder.itemView.setOnClickListener {
                        when (item.type) {
                            1 -> {
                                //分栏块收藏
                                val url = item.url
                                val cardPosition = item.cardPosition
                                // Type 1 needs both url and cardPosition, and if either is null a
                                // short toast is shown instead.
                                if (url != null && cardPosition != null) {
                                    SpecialDetailActivity.startUp(context, showIndex = intArrayOf(cardPosition), url = url)
                                } else {
                                    Toast.makeText(context.applicationContext, "打开失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                            4 -> {
                                // Types 4 and 5 send the same extras, and EnglishWordCardActivity
                                // reads "type" to choose the fragment mode.
                                val intent = Intent(context, EnglishWordCardActivity::class.java).apply {
                                    putExtra("type", item.type)
                                    putExtra("id", item.id)
                                }
                                context.startActivity(intent)
                            }
                            5 -> {
                                val intent = Intent(context, EnglishWordCardActivity::class.java).apply {
                                    putExtra("type", item.type)
                                    putExtra("id", item.id)
                                }
                                context.startActivity(intent)
                            }
                            3 -> {
                                val intent = Intent(context, EditCollectionActivity::class.java)
                                intent.putExtra("id", item.id)
                                context.startActivity(intent)
                            }
                            else -> {
                                val cardPosition = item.cardPosition
                                if (cardPosition != null) {
                                    val cardPosition = intArrayOf(cardPosition)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Card row holder; it keeps its binding so bindData can reach the title and preview image
     * views.
     */
    class Holder(val bind: ItemPreviewCollectionCardBinding) : RecyclerView.ViewHolder(bind.root)

    /**
     * Note and motto row holder; its binding gives bindData the image, title and moreMedia views.
     */
    class NoteCollectionHolder(val bind: ItemCollectionNoteBinding) : RecyclerView.ViewHolder(bind.root)
}
