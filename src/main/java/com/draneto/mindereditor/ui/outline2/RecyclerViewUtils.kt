/*
 * Renders every item of an outline list off screen into one tall bitmap, a scaled preview bitmap,
 * or a single-page PDF. Each method builds a fresh view holder for every adapter position and
 * binds it while a LoadWaiter is set on the adapter. Measuring, layout and drawing happen only
 * inside the waiter's finished callback, which stacks the holders top to bottom. Results go to the
 * caller's callback rather than a return value. A null adapter yields null at once, before any
 * holder is built.
 */
package com.draneto.mindereditor.ui.outline2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.pdf.PdfDocument
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.draneto.minder.util.LoadWaiter

object RecyclerViewUtils {
    /**
     * Delivers a full-height RGB_565 image of all items, or null when there is no adapter or the
     * image would reach the 256 MB limit.
     */
    fun getScreenshotFromRecyclerView(view: RecyclerView, callback: (bitmap: Bitmap?) -> Unit) {
        // A null adapter gives null, but an adapter of another class makes this cast throw.
        val adapter = view.adapter as OutlineItemAdapter?
        if (adapter != null) {
            val size = adapter.itemCount
            // The waiter is attached before binding so that the binds below register with it; the
            // drawing code runs only when it reports finished.
            val waiter = LoadWaiter()
            adapter.setLoadWaiter(waiter)
            val bitmapCache = HashMap<String, Bitmap>()
            val holders = ArrayList<OutlineText>()
            // Holders are created off screen for every position, not taken from the visible rows,
            // so items scrolled out of view are included too.
            for (i in 0 until size) {
                val holder =
                    adapter.createViewHolder(
                        view,
                        adapter.getItemViewType(i)
                    ) as OutlineText
                adapter.bindMyViewHolder(
                    holder,
                    i,
                    true
                )
                holders.add(holder)
            }
            // Everything below runs later, inside the finished callback, so the callback may be
            // invoked after this method has already returned.
            waiter.setOnFinished {
                // The waiter is torn down and detached first, so later binds by the live list no
                // longer report to it.
                waiter.destroy()
                adapter.setLoadWaiter(null)

                var totalHeight = 0
                for (holder in holders) {
                    // Width is fixed to the list's width while height is unspecified, so each item
                    // takes its natural height; the heights are summed into totalHeight.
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
                    val holderView = holder.itemView
                    // Every holder is laid out at the origin; its vertical place comes only from
                    // the canvas translation when it is drawn.
                    holderView.layout(
                        0,
                        0,
                        holderView.measuredWidth,
                        holderView.measuredHeight
                    )
                    totalHeight += holderView.measuredHeight
                }
                // Only render when the RGB_565 bitmap stays below 256 MB
                if (view.measuredWidth.toLong() * totalHeight * 2 / 1024f / 1024f < 256) {
                    // At 2 bytes per pixel, 1080 wide by 100000 tall is 216,000,000 bytes, about
                    // 206 MB, so it passes the check; at 130000 tall it would be about 268 MB and
                    // return null.
                    val bigBitmap =
                        Bitmap.createBitmap(
                            view.measuredWidth,
                            totalHeight,
                            Bitmap.Config.RGB_565
                        )
                    val bigCanvas = Canvas(bigBitmap)
                    bigCanvas.drawColor(Color.WHITE)
                    var posY = 0f
                    for (holder in holders) {
                        // save and restore undo each translation, because posY is an absolute
                        // offset; without them the offsets would add up and push items further
                        // down each time.
                        bigCanvas.save()
                        bigCanvas.translate(0f, posY)
                        holder.itemView.draw(bigCanvas)
                        val holderView = holder.itemView
                        posY += holderView.measuredHeight.toFloat()
                        bigCanvas.restore()
                    }
                    bitmapCache.clear()
                    callback(bigBitmap)
                } else {
                    callback(null)
                }
            }
        } else {
            callback(null)
        }
    }

    /**
     * Draws a piWidth by piHeight preview, scaled so the list's width fits piWidth; this path has
     * no memory check and never returns null once an adapter is present.
     */
    fun getScreenshotPreviewFromRecyclerView(
        view: RecyclerView,
        piWidth: Int,
        piHeight: Int,
        callback: (bitmap: Bitmap?) -> Unit
    ) {
        val adapter = view.adapter as OutlineItemAdapter?
        if (adapter != null) {
            val size = adapter.itemCount
            val waiter = LoadWaiter()
            adapter.setLoadWaiter(waiter)
            val bitmapCache = HashMap<String, Bitmap>()
            val holders = ArrayList<OutlineText>()
            for (i in 0 until size) {
                val holder =
                    adapter.createViewHolder(
                        view,
                        adapter.getItemViewType(i)
                    ) as OutlineText
                adapter.bindMyViewHolder(
                    holder,
                    i,
                    true
                )
                holders.add(holder)
            }
            waiter.setOnFinished {
                waiter.destroy()
                adapter.setLoadWaiter(null)

                var totalHeight = 0
                for (holder in holders) {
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
                    val holderView = holder.itemView
                    holderView.layout(
                        0,
                        0,
                        holderView.measuredWidth,
                        holderView.measuredHeight
                    )
                    totalHeight += holderView.measuredHeight
                }
                // The bitmap has the caller's size, not the content's size, so content taller than
                // the scaled height is simply cut off at the bottom.
                val preBitmap = Bitmap.createBitmap(piWidth, piHeight, Bitmap.Config.RGB_565)
                val preCanvas = Canvas(preBitmap)
                preCanvas.drawColor(Color.WHITE)
                var posY = 0f

                var index = 0
                // For example, piWidth 300 with a 1080-pixel-wide list gives a scale of about
                // 0.278, so 7 items of 200 pixels (1400) take about 389 preview pixels.
                val scale = piWidth / view.measuredWidth.toFloat()
                // The scale is set outside the per-item save and restore, so it stays in force for
                // every item drawn.
                preCanvas.scale(scale, scale)
                // The preview draws only the first 7 items
                for (holder in holders) {
                    // Later holders are still created, bound and measured above; only their
                    // drawing is skipped.
                    if (index < 7) {
                        preCanvas.save()
                        preCanvas.translate(0f, posY)
                        holder.itemView.draw(preCanvas)
                        val holderView = holder.itemView
                        posY += holderView.measuredHeight.toFloat()
                        preCanvas.restore()
                    }
                    index += 1
                }
                bitmapCache.clear()
                callback(preBitmap)
            }
        } else {
            callback(null)
        }
    }

    /**
     * Builds a PdfDocument with one page whose size equals the list's width and the summed item
     * height, with all items drawn onto it.
     */
    fun getPDFFromRecyclerView(view: RecyclerView, callback: (document: PdfDocument?) -> Unit) {
        val adapter = view.adapter as OutlineItemAdapter?
        if (adapter != null) {
            val size = adapter.itemCount
            val waiter = LoadWaiter()
            adapter.setLoadWaiter(waiter)
            val holders = ArrayList<OutlineText>()
            for (i in 0 until size) {
                val holder =
                    adapter.createViewHolder(
                        view,
                        adapter.getItemViewType(i)
                    ) as OutlineText
                adapter.bindMyViewHolder(
                    holder,
                    i,
                    true
                )
                holders.add(holder)
            }
            waiter.setOnFinished {
                waiter.destroy()
                adapter.setLoadWaiter(null)

                var totalHeight = 0
                for (holder in holders) {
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
                    val holderView = holder.itemView
                    holderView.layout(
                        0,
                        0,
                        holderView.measuredWidth,
                        holderView.measuredHeight
                    )
                    totalHeight += holderView.measuredHeight
                }
                val bigDocument = PdfDocument()
                // The page number is 1, and the page is sized to the whole content, so the page is
                // not split however tall the list is.
                val pageInfo =
                    PdfDocument.PageInfo.Builder(view.measuredWidth, totalHeight, 1).create()
                val page: PdfDocument.Page = bigDocument.startPage(pageInfo)
                page.canvas.drawColor(Color.WHITE)
                var posY = 0f
                for (holder in holders) {
                    page.canvas.save()
                    page.canvas.translate(0f, posY)
                    holder.itemView.draw(page.canvas)
                    val holderView = holder.itemView
                    posY += holderView.measuredHeight.toFloat()
                    page.canvas.restore()
                }
                // The page must be finished before the document is handed over; this method
                // neither writes nor closes the document.
                bigDocument.finishPage(page)
                callback(bigDocument)
            }
        } else {
            callback(null)
        }
    }
}
