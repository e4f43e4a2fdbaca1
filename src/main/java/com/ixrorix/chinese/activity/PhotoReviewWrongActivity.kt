/*
 * Shows a swipeable, zoomable viewer for image file paths passed in the intent, opening at a
 * requested position, and lets the user delete the image on screen. onCreate makes the window draw
 * under the system bars, builds the pager through initView, then wires the delete control to a
 * confirmation dialog. The dialog reads the pager's current position and deletes that path from
 * disk. On success it returns result code 1 and closes. Tapping any image also closes the viewer.
 */
package com.ixrorix.chinese.activity

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.helper.widget.Layer
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.draneto.mindereditor.R
import com.ixrorix.education.view.photoview.PhotoView
import com.ixrorix.math.utils.load
import java.io.File

class PhotoReviewWrongActivity : BaseActivity() {

    /**
     * Read lazily from the "photos" extra; a missing extra gives an empty list, so the pager shows
     * no pages.
     */
    val photos: ArrayList<String> by lazy {
        intent.getStringArrayListExtra("photos") ?: ArrayList()
    }
    /**
     * Page shown first, from the "index" extra, defaulting to 0; it indexes into photos.
     */
    val index: Int by lazy {
        intent.getIntExtra("index", 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.ixrorix.education.R.layout.activity_photo_review_wrong)
        //设置状态栏等各种东西
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Together with the transparent navigation bar set below, these flags let the images
        // extend behind the status and navigation bars.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // 设置为透明
        window.navigationBarColor = (Color.TRANSPARENT);
        //设置ViewPager
        initView()
        findViewById<Layer>(com.ixrorix.education.R.id.deletePhotoReviewWrong).setOnClickListener {
            showDeleteDialog()
        }


    }


    fun initView() {
        val viewPager: ViewPager = findViewById(com.ixrorix.education.R.id.vpPhoto)
        // Gap between pages is 15 dp converted to pixels; for example, a density of 2.0 gives 30
        // px.
        viewPager.pageMargin = (15 * this.resources.displayMetrics.density).toInt()

        /**
         * 接下来在Activity中对viewPager进行设置
         */
        //定义的PagerAdapter 也就是将一张图片放入到Viewpager中的适配器
        val pagerAdapter: PagerAdapter = object : PagerAdapter() {
            //PagerAdapter是继承的自适配器的基类要实现的方法
            //返回要滑动的VIew的个数
            override fun getCount(): Int {
                return photos.size
            }

            //来判断显示的是否是同一张图片，这里将两个参数相比较返回即可
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // instantiateItem returns the PhotoView itself as the page key, so an identity
                // comparison is enough.
                return view == `object`
            }

            //PagerAdapter只缓存三张要显示的图片，如果滑动的图片超出了缓存的范围，就会调用这个方法，将图片销毁
            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                // The cast holds because every key comes from instantiateItem and is the added
                // view.
                container.removeView(`object` as View)
            }

            //当要显示的图片可以进行缓存的时候，会调用这个方法进行显示图片的初始化，我们将要显示的ImageView加入到ViewGroup中，然后作为返回值返回即可
            override fun instantiateItem(
                container: ViewGroup,
                position: Int
            ): Any {
                val photoView = PhotoView(this@PhotoReviewWrongActivity)
                val param = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                photoView.layoutParams = param
                val path = photos[position]
                photoView.enable()
                photoView.scaleType = ImageView.ScaleType.FIT_CENTER
                load(
                    photoView,
                    path,
                    R.drawable.ic_photoview_default_bg
                )

                // The view must be added to the container before it is returned, or the pager has
                // nothing to lay out for this page.
                container.addView(photoView)
                photoView.setOnClickListener {
                    finish()
                }
                return photoView
            }
        }

        viewPager.adapter = pagerAdapter
        viewPager.currentItem = index

    }

    private fun showDeleteDialog() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle("删除这张图片？")
        dialogBuilder.setMessage("删除后，图片将无法恢复")
        dialogBuilder.setPositiveButton("确定") { _: DialogInterface, _: Int ->
            val currentItem = findViewById<ViewPager>(com.ixrorix.education.R.id.vpPhoto).currentItem
            // getOrNull yields false when there are no photos, and a failed delete is also false;
            // either way the dialog just closes and the viewer stays open.
            val deleteResult = photos.getOrNull(currentItem)?.let { File(it).delete() } ?: false
            if (deleteResult) {
                // Result code 1 tells the caller a file was removed; photos here is not updated,
                // so the activity finishes instead of refreshing.
                setResult(1)
                finish()
            }

        }
        // A null listener means the cancel button only dismisses the dialog.
        dialogBuilder.setNegativeButton("取消", null)
        dialogBuilder.create().show()
    }

}
