/*
 * Shows each slide from the view model's "content" list in the layout, draws the visible area into
 * a PdfDocument one page per slide, and saves the file to the public Downloads folder. The
 * observer shows the first slide, and a click captures it. A CountDownTimer then loads the next
 * slide on each tick, and a delayed handler captures that slide. Each capture clears the slide
 * container so that setData starts from empty. onFinish writes and closes the document on an IO
 * coroutine.
 */
package com.ixrorix.chinese

import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope

import com.draneto.minder.model.NodeModel
import com.draneto.minder.util.HtmlUtils
import com.ixrorix.education.activity.mindmap.mmcard.CardMapVM
import com.ixrorix.education.databinding.ActivityTestPdfBinding
import com.ixrorix.education.view.mmcard.theme.Blue
import com.ixrorix.education.view.slide.SlideNodeView
import com.ixrorix.education.view.slide.theme.SlideTheme
import com.ixrorix.math.utils.ScreenUtils

import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TestPdfActivity : AppCompatActivity() {
    private lateinit var bind: ActivityTestPdfBinding
    /**
     * Extra left margin for each tier level below tier 1.
     */
    private val tierPadding = ScreenUtils.getDp(12)
    private val theme: SlideTheme = Blue()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = ActivityTestPdfBinding.inflate(layoutInflater)
        setContentView(bind.root)
        // The observer shows slide 0 each time the map changes, so the first slide is already on
        // screen when the button is clicked.
        val viewModel by viewModels<CardMapVM>()
        viewModel.map.observe(this) {
            it["content"]?.let {
                setData(it[0])
            }
        }
        bind.start.setOnClickListener {
            viewModel.map.value?.get("content")?.let {

                val document = PdfDocument()
                // The page takes the view's current pixel size, so the view must already be laid
                // out.
                val width = bind.mainView.width
                val height = bind.mainView.height
                // 创建 PageInfo 对象
                val pageInfo = PdfDocument.PageInfo.Builder(width, height, 1).create()
                // 创建一个新页面
                var page = document.startPage(pageInfo)
                // 在页面上绘制一些内容
                bind.mainView.draw(page.canvas)
                // 完成当前页面
                document.finishPage(page)
                // Clears the captured slide; setData only appends views, so without this the next
                // slide would stack on the old one.
                bind.slideView2.removeAllViews()

                val time = 800L
                var index = 1
                // The total run is one interval per remaining slide; for example, 4 slides give 3
                // × 800 = 2400 ms.
                object : CountDownTimer(time * (it.size - 1), time) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Starts at index 1 because slide 0 was captured before the timer.
                        setData(it[index++])
                        // The 700 ms delay (800 − 100) lets the new views lay out before they are
                        // drawn.
                        Handler().postDelayed({
                            // 创建 PageInfo 对象
                            val info =
                                PdfDocument.PageInfo.Builder(bind.mainView.width, bind.mainView.height, 1).create()
                            // 创建一个新页面
                            page = document.startPage(info)
                            // 在页面上绘制一些内容
                            bind.mainView.draw(page.canvas)
                            // 完成当前页面
                            document.finishPage(page)
                            bind.slideView2.removeAllViews()
                        }, time - 100)
                    }

                    override fun onFinish() {
                        val outputPath =
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                .toString() + "/" + System.currentTimeMillis() + ".pdf"
                        // 保存 PDF 到文件
                        lifecycleScope.launch(Dispatchers.IO) {
                            // use closes the stream even if writeTo throws; the document is closed
                            // only after writing.
                            FileOutputStream(outputPath).use { fos ->
                                document.writeTo(fos)
                            }
                            // 关闭文档
                            document.close()
                        }
                    }
                }.start()
            }
        }
    }

    /**
     * Adds node 0 as a styled title and every later node as an indented SlideNodeView; the list
     * must not be empty.
     */
    fun setData(it: ArrayList<NodeModel>) {
        bind.slideView2.run {
            horizontalPadding = theme.paddingHorizontal()
            val titleView = TextView(context).apply {
                // Converts the HTML value to plain text for the title.
                text = HtmlUtils.fromHtml(it[0].value).toString()
                theme.setTitle(this)
            }
            addView(titleView)
            it.forEachIndexed { index, nodeModel ->
                if (index != 0) addView(SlideNodeView(context).apply {
                    setTreeNode(nodeModel)
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Tier 1 gets no indent; tier 3 gets 2 × tierPadding on top of the
                        // horizontal padding.
                        val padding = (nodeModel.tier - 1) * tierPadding
                        setMargins(horizontalPadding + padding, 0, horizontalPadding, 0)
                    }
                })
            }
        }
    }

}
