/*
 * Binds a list of PreviewCollection items into two row layouts: items whose type equals NoteType
 * become note rows, and every other type becomes a preview card. getItemViewType passes each
 * item's type to onCreateViewHolder, which picks the holder, and bindData then checks the holder
 * class to fill the views and attach click handlers. Preview cards with a word open
 * EnglishWordCardActivity with the item's type and id, and note rows open EditNoteActivity with
 * the item's id.
 */
package com.ixrorix.chinese.collectionCard

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixrorix.chinese.base.BaseRecycleAdapter
import com.ixrorix.chinese.collectionCard.Constant.NoteType
import com.ixrorix.chinese.collectionCard.Constant.wordOfMindType
import com.ixrorix.chinese.collectionCard.activity.EnglishWordCardActivity
import com.ixrorix.chinese.collectionCard.bean.PreviewCollection
import com.ixrorix.education.databinding.ItemNoteBinding
import com.ixrorix.education.databinding.ItemPreviewCollectionCardBinding
import com.ixrorix.education.utils.gone
import com.ixrorix.education.utils.inVisible
import com.ixrorix.education.utils.visible

class ByCategoryAdapter : BaseRecycleAdapter<PreviewCollection, RecyclerView.ViewHolder>() {

    /**
     * The item's own type field is used directly as the view type, so the note layout is chosen
     * only when it equals NoteType exactly.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Any other type value, for example 1, 4 or 5, falls through to the preview card layout.
        if (viewType == NoteType) {
            return NoteHolder(
                ItemNoteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
        return NormalHolder(
            ItemPreviewCollectionCardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    override fun bindData(holder: RecyclerView.ViewHolder, item: PreviewCollection, position: Int) {
        val context = holder.itemView.context
        // Holders are recycled, so each branch below sets or clears the title, image and click
        // listener; otherwise a row would keep the previous item's picture or action.
        if (holder is NormalHolder) {
            val bind = holder.bind

            bind.title.apply {
                item.title?.also {
                    text = it
                    visible()
                } ?: kotlin.run {
                    inVisible()
                }
            }
            // also returns its non-null receiver, so the first elvis branch runs only when
            // englishWord is null, and the final run only when cardPosition is null too;
            // englishWord therefore takes precedence over cardPosition.
            item.englishWord?.also { data ->
                val picturePath = data.image
                var imagePath = picturePath
                // For a word-of-mind item (type 5) the mind image replaces the word image, while a
                // type 4 item loads data.image.
                if (item.type == wordOfMindType) imagePath = data.mindimage
                Glide.with(holder.itemView).load(imagePath).into(bind.previewImageCollection)

                // The listener captures this item, so the activity receives the type and id of the
                // row as bound now.
                holder.itemView.setOnClickListener {
                    val ctx = it.context
                    ctx.startActivity(
                        Intent(ctx, EnglishWordCardActivity::class.java)
                            .putExtra("type", item.type)
                            .putExtra("id", item.id)
                    )
                }
            } ?: item.cardPosition?.also {
                Glide.with(holder.itemView).load(item.picturePath).into(bind.previewImageCollection)

                // Positioned cards have no click action here
                holder.itemView.setOnClickListener { }
            } ?: run {
                // Clearing cancels any pending Glide load into this view, so a late result from an
                // earlier item cannot appear in an empty card.
                Glide.with(holder.itemView).clear(bind.previewImageCollection)
                holder.itemView.setOnClickListener(null)
            }

        }
        if (holder is NoteHolder) {
            val bind = holder.bind

            bind.category.text = item.category

            // With a picture the text is capped at 4 lines; without one the image leaves the
            // layout and the text may use 9 lines.
            item.picturePath?.let { picturePath ->
                bind.image.visible()

                bind.textView74.maxLines = 4

                Glide.with(context).load(picturePath).into(bind.image)
            } ?: run {
                bind.image.gone()

                bind.textView74.maxLines = 9
            }

            item.title?.also {
                bind.textView74.apply {
                    text = it
                    visible()
                }
            } ?: bind.textView74.gone()

            bind.time.text = item.time

            holder.itemView.setOnClickListener {
                context.startActivity(
                    Intent(context, EditNoteActivity::class.java).putExtra("id", item.id)
                )


            }
        }
    }


    class NormalHolder(val bind: ItemPreviewCollectionCardBinding) :
        RecyclerView.ViewHolder(bind.root)

    class NoteHolder(val bind: ItemNoteBinding) : RecyclerView.ViewHolder(bind.root)
}
