/*
 * Renders every item of an OutlineItemAdapter-backed RecyclerView off-screen and hands the result
 * to a callback: a full-length bitmap, a fixed-size scaled preview, or a one-page PDF. Each entry
 * point creates and binds its own view holder for every adapter position, with a fresh LoadWaiter
 * set on the adapter. Drawing waits for the waiter's onFinished. At that point the holders are
 * measured at the RecyclerView's width, laid out at the origin, and drawn one below another by
 * translating the canvas. The three methods share no state between calls.
 */
package com.draneto.mindereditor.ui.outline

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.draneto.minder.util.LoadWaiter

object RecyclerViewUtils {
    fun getScreenshotFromRecyclerView(
        view: RecyclerView,
        callback: (Bitmap?) -> Unit
    ) {
        // A null adapter calls back with null and returns at once, before any waiter is set on the
        // adapter.
        val adapter = view.adapter as OutlineItemAdapter? ?: let {
            callback(null)
            return
        }

        val size = adapter.itemCount

        // The waiter is set on the adapter before any bind below, so it is present during every
        // bindMyViewHolder call of this render.
        val waiter = LoadWaiter()
        adapter.loadWaiter = waiter
        val cache = HashMap<Any?, Any?>()

        val viewHolders = ArrayList<OutlineText>()

        // Holders are created here instead of taken from the RecyclerView, so positions that are
        // off-screen are rendered too.
        for (i in 0 until size) {
            val viewHolder =
                adapter.createViewHolder(view, adapter.getItemViewType(i)) as OutlineText
            adapter.bindMyViewHolder(viewHolder, i, true)
            viewHolders.add(viewHolder)
        }

        // The waiter is destroyed and cleared from the adapter before measuring, so the adapter no
        // longer refers to this render's waiter.
        waiter.onFinished = {

            waiter.destroy()
            adapter.loadWaiter = null

            var height = 0
            for (holder in viewHolders) {
                // The width is exact at the RecyclerView's width and the height is unspecified, so
                // each item takes its natural height, and height becomes the sum of all items.
                holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        view.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                // Every item is laid out at the origin; its vertical place comes only from the
                // canvas translation when drawing.
                holder.itemView.layout(
                    0,
                    0,
                    holder.itemView.measuredWidth,
                    holder.itemView.measuredHeight
                )
                height += holder.itemView.measuredHeight
            }
            // Size in MB of an RGB_565 bitmap (2 bytes per pixel)
            fun getBitMapLength(view: RecyclerView, height: Int): Float {
                // toLong keeps width times height from overflowing Int. For example, 1080 × 20000
                // × 2 = 43,200,000 bytes, which is about 41.2 MB and passes the 256 MB limit.
                return (view.measuredWidth.toLong() * height * 2 / 1024f / 1024f)
            }

            if (getBitMapLength(view, height) < 256f) {
                // The bitmap is allocated only below the 256 MB limit; larger outlines reach the
                // null callback instead.
                val bitmap =
                    Bitmap.createBitmap(view.measuredWidth, height, Bitmap.Config.RGB_565);
                val bitmapCavas = Canvas(bitmap);
                bitmapCavas.drawColor(Color.WHITE);

                var iHeight = 0f;
                for (holder in viewHolders) {
                    bitmapCavas.save()
                    // iHeight is the running top edge. save and restore undo each translation, so
                    // every item is placed relative to the untranslated canvas.
                    bitmapCavas.translate(0f, iHeight)
                    holder.itemView.draw(bitmapCavas)
                    iHeight += holder.itemView.measuredHeight
                    bitmapCavas.restore()
                }

                cache.clear()

                callback.invoke(bitmap)
            } else {
                callback.invoke(null)
            }
        }
    }

    /**
     * The output is always piWidth by piHeight, with the content scaled to fit the width and only
     * the first seven items drawn.
     */
    fun getScreenshotPreviewFromRecyclerView(
        view: RecyclerView,
        piWidth: Int,
        piHeight: Int,
        callback: (Bitmap?) -> Unit
    ) {
        val adapter = view.adapter as OutlineItemAdapter? ?: let {
            callback(null)
            return
        }

        val size = adapter.itemCount

        val waiter = LoadWaiter()
        adapter.loadWaiter = waiter
        val cache = HashMap<Any?, Any?>()

        val viewHolders = ArrayList<OutlineText>()

        for (i in 0 until size) {
            val viewHolder =
                adapter.createViewHolder(view, adapter.getItemViewType(i)) as OutlineText
            adapter.bindMyViewHolder(viewHolder, i, true)
            viewHolders.add(viewHolder)
        }

        waiter.onFinished = {

            waiter.destroy()
            adapter.loadWaiter = null

            var height = 0
            for (holder in viewHolders) {
                holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        view.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                holder.itemView.layout(
                    0,
                    0,
                    holder.itemView.measuredWidth,
                    holder.itemView.measuredHeight
                )
                height += holder.itemView.measuredHeight
            }

            val bitmap = Bitmap.createBitmap(piWidth, piHeight, Bitmap.Config.RGB_565)
            val bitmapCanvas = Canvas(bitmap)
            bitmapCanvas.drawColor(Color.WHITE)
            val scale = piWidth.toFloat() / view.measuredWidth
            bitmapCanvas.scale(scale, scale)
            var iHeight = 0f
            var i = 0
            viewHolders.forEach {
                //最多七行
                if (i < 7) {
                    // The canvas scale is piWidth / measuredWidth. For 360 / 1080 the scale is
                    // 1/3, so a 90-pixel item advances iHeight by 90 unscaled units but lands 30
                    // pixels lower. Anything beyond piHeight is cut off at the bitmap's edge.
                    bitmapCanvas.save()
                    bitmapCanvas.translate(0f, iHeight)
                    it.itemView.draw(bitmapCanvas)
                    iHeight += it.itemView.measuredHeight
                    bitmapCanvas.restore()
                }
                // i counts every holder, so items from index seven on are visited but not drawn.
                i++
            }
            cache.clear()
            callback.invoke(bitmap)
        }
    }

    /**
     * The result is a single page sized to the measured width and the summed item height, with no
     * size limit like the bitmap's.
     */
    fun getPDFFromRecyclerView(
        view: RecyclerView,
        callback: (PdfDocument?) -> Unit
    ) {
        val adapter = view.adapter as OutlineItemAdapter? ?: let {
            callback(null)
            return
        }

        val size = adapter.itemCount

        val waiter = LoadWaiter()
        adapter.loadWaiter = waiter

        val viewHolders = ArrayList<OutlineText>()

        for (i in 0 until size) {
            val viewHolder =
                adapter.createViewHolder(view, adapter.getItemViewType(i)) as OutlineText
            adapter.bindMyViewHolder(viewHolder, i, true)
            viewHolders.add(viewHolder)
        }

        waiter.onFinished = {

            waiter.destroy()
            adapter.loadWaiter = null

            var height = 0
            for (holder in viewHolders) {
                holder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        view.width,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.makeMeasureSpec(
                        0,
                        View.MeasureSpec.UNSPECIFIED
                    )
                )
                holder.itemView.layout(
                    0,
                    0,
                    holder.itemView.measuredWidth,
                    holder.itemView.measuredHeight
                )
                height += holder.itemView.measuredHeight
            }

            val pdfDocument = PdfDocument()

            val pageInfo =
                PdfDocument.PageInfo.Builder(view.measuredWidth, height, 1).create()
            val page = pdfDocument.startPage(pageInfo)
            page.canvas.drawColor(Color.WHITE)

            var iHeight = 0f
            for (holder in viewHolders) {
                // The same stacking as the bitmap path, done on the page canvas before finishPage.
                page.canvas.save()
                page.canvas.translate(0f, iHeight)
                holder.itemView.draw(page.canvas)
                iHeight += holder.itemView.measuredHeight
                page.canvas.restore()
            }

            pdfDocument.finishPage(page)

            callback.invoke(pdfDocument)
        }
    }
}
