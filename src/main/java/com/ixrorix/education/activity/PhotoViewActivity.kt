/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the launching intent, opening at
 * a chosen position. startUp packs the list and index as extras, the lazy properties read them
 * back on first use, and initView builds a pager adapter that creates one zoomable view per page
 * and removes it when the pager drops it. Tapping any image closes the screen.
 */
package com.ixrorix.education.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import com.ixrorix.education.R
import com.ixrorix.education.databinding.ActivityPhotoviewBinding
import com.ixrorix.education.view.photoview.PhotoView
import com.ixrorix.math.utils.load

class PhotoViewActivity : BaseViewBindingActivity<ActivityPhotoviewBinding>() {
    override fun initBinding(inflater: LayoutInflater): ActivityPhotoviewBinding {
        return ActivityPhotoviewBinding.inflate(inflater)
    }
    override fun init(savedInstanceState: Bundle?) {
       initView()
    }

    /**
     * Read lazily, so the intent is only consulted when initView first touches these values.
     */
    val photos:ArrayList<String>? by lazy {
        intent.getStringArrayListExtra("photos")
    }
    val index: Int by lazy {
        intent.getIntExtra("index", 0)
    }

    /**
     * Lets content draw under the status and navigation bars, with the navigation bar left
     * transparent, and on Android 9 and later into the short-edge display cutout.
     */
    protected override fun setSysBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        val decorView = window.decorView
        val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        decorView.systemUiVisibility = option
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.navigationBarColor = Color.TRANSPARENT
    }

    fun initView() {
        // The gap between pages is 15 dp converted to pixels, for example 30 px at density 2.0.
        binding.vpPhoto.pageMargin = (15 *resources.displayMetrics.density).toInt()
        binding.vpPhoto.adapter = object :PagerAdapter(){
            override fun getCount(): Int =photos!!.size

            // instantiateItem returns the view itself as the page key, so comparing identity is
            // enough.
            override fun isViewFromObject(view: View, `object`: Any): Boolean
                    = view == `object`

            override fun instantiateItem(container: ViewGroup ,position: Int): Any {
               val  photoView =PhotoView(this@PhotoViewActivity);
                val params =LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                photoView.layoutParams = params

                val url = photos!![position]
                photoView.enable()
                photoView.scaleType = ImageView.ScaleType.FIT_CENTER

                photoView.load(url, R.drawable.ic_photoview_default_bg)
                container.addView(photoView)
                photoView.setOnClickListener { finish() }
                return photoView
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
               container.removeView(obj as View)
            }
        }
       // Called after the adapter is set so the pager has pages to jump to.
       binding.vpPhoto.setCurrentItem(index)
    }

    companion object {
        fun startUp(context: Context, photos: ArrayList<String>, index: Int = 0) {
            val intent = Intent(context, PhotoViewActivity::class.java)
            intent.putExtra("photos", photos)
            intent.putExtra("index", index)
            context.startActivity(intent)
        }
    }
}
