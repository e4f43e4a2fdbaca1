/*
 * Lays out the wrong-answer question images from the shared activity view model in a preview
 * container and exports that container as a one-page PDF in the public Downloads folder. Each list
 * emission rebinds the first button. That button starts a fresh document sized to the container
 * and fills the container with images until their scaled heights run out. The second button then
 * draws the container onto that page and writes the file. The open document and page are kept in
 * fields so that a later layout or destroying the view finishes and closes any document not yet
 * exported.
 */
package com.ixrorix.chinese

import android.graphics.BitmapFactory
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.net.Uri
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ScreenUtils
import com.ixrorix.chinese.base.BaseFragmentBeta
import com.ixrorix.chinese.classData.ReviewWrong
import com.ixrorix.chinese.viewModel.SubjectReviewWrongAVM
import com.ixrorix.education.databinding.FragmentPDFPreviewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.FileOutputStream

class PDFPreviewFragment :BaseFragmentBeta<FragmentPDFPreviewBinding>(){
    private val bind: FragmentPDFPreviewBinding
        get() = _binding!!
    /**
     * Set while a page is started but not yet exported. It is cleared once the second button takes
     * the document for export or releaseOpenDocument closes it.
     */
    private var openDocument: PdfDocument? = null
    private var openPage: PdfDocument.Page? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPDFPreviewBinding.inflate(inflater, container, false)
        return bind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //将data初始化语句放在所需fragment
        val activityData: SubjectReviewWrongAVM by activityViewModels()

        //使用globalData时采用观察者模式获得数据
        activityData.allData.observe(viewLifecycleOwner) { list: List<ReviewWrong> ->
            bind.button.setOnClickListener {
                //初始化PDF document,determine the size of pages
                releaseOpenDocument()
                val pdfDocument: PdfDocument = PdfDocument()
                // The page size equals the container's current pixel size, so the export draws the
                // container one-to-one. The size is zero if the view has not been laid out yet.
                val targetHeight: Int = bind.pdfPreview.height
                val targetWidth: Int = bind.pdfPreview.width
                val pageInfo =
                    PdfDocument.PageInfo.Builder(targetWidth, targetHeight, 1).create()

                //第一页
                val page = pdfDocument.startPage(pageInfo)
                openDocument = pdfDocument
                openPage = page

                bind.pdfPreview.removeAllViews()
                var realHeight = 0

                list.forEachIndexed { _, item ->
                    val path = item.questionPath
                    // Twenty pixels are subtracted from each scaled height. For example, a 540x300
                    // image on a 1080-wide screen scales to 600, giving 580.
                    val eachHeight = decideHeight(path) - 20


                    //调整剩余高度
                    val remainingHeight = realHeight + eachHeight
                    // An item that would overflow is skipped rather than ending the loop, so a
                    // later, shorter image can still use the remaining space.
                    if (remainingHeight <= targetHeight) {
                        val imageView = ImageView(requireContext())
                        imageView.layoutParams = FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            eachHeight
                        )
                        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                        imageView.setImageURI(Uri.parse(path))
                        bind.pdfPreview.addView(imageView)
                        realHeight = remainingHeight
                    }
                }

                bind.button2.setOnClickListener {
                    // Stops the export of a document that a later click on the first button, or
                    // onDestroyView, has already finished and closed.
                    if (openDocument !== pdfDocument) return@setOnClickListener
                    // The fields are cleared before the write so that releaseOpenDocument cannot
                    // close this document while the IO coroutine is still writing it.
                    openDocument = null
                    openPage = null
                    // Drawing has to happen before finishPage, because the page canvas is only
                    // usable while the page is open.
                    bind.pdfPreview.draw(page.canvas)
                    pdfDocument.finishPage(page)
                    val path =
                        "${
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        }/${System.currentTimeMillis()}.pdf"  //系统默认路径

                    // The file write runs off the main thread, and the document is closed only
                    // after writing completes.
                    lifecycleScope.launch(Dispatchers.IO) {
                        FileOutputStream(path).use { fos ->
                            pdfDocument.writeTo(fos)
                        }
                        pdfDocument.close()


                    }
                }
            }
        }
    }
    override fun onDestroyView() {
        releaseOpenDocument()
        super.onDestroyView()
    }

    private fun releaseOpenDocument() {
        val doc = openDocument ?: return
        // A started page is finished before the document is closed.
        openPage?.let { doc.finishPage(it) }
        doc.close()
        openDocument = null
        openPage = null
    }

    private fun decideHeight(picturePath: String): Int {
        val options = BitmapFactory.Options()
        // Only the bounds are read, so no pixel memory is allocated. outWidth and outHeight carry
        // the image size.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(picturePath, options)


        val bitWeight = options.outWidth
        val bitHeight = options.outHeight
        val widthWanted = ScreenUtils.getScreenWidth()

        // Scale the picture's height so that its width fills the screen
        return widthWanted * bitHeight / bitWeight
    }


}
