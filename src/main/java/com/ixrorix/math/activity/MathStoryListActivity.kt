/*
 * Shows one category of videos in a searchable list, chosen by an integer extra that `start` puts
 * in the launching intent. `init` runs `initView` first, which builds the list, adapter, click
 * handler and search watcher, and then `initVideoData`, which reads the extra, sets the title and
 * subscribes to that category's request. Each successful result replaces `videoList`, refills the
 * adapter and reapplies any search text already typed. Tapping a row opens VideoPlayActivity with
 * the tapped item and the whole fetched list.
 */
package com.ixrorix.math.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixrorix.education.R
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.databinding.ActivityMathStoryListBinding
import com.ixrorix.math.adapter.VideoRecycleViewAdapter
import com.ixrorix.math.api.Api
import com.ixrorix.math.api.RxHelper
import com.ixrorix.math.data.VideoInfoBean
import com.ixrorix.math.utils.SysBarSetter

class MathStoryListActivity : BaseViewBindingActivity<ActivityMathStoryListBinding>() {
    private lateinit var adapter: VideoRecycleViewAdapter
    /**
     * Holds the complete last fetched list, not the filtered rows; each success replaces it rather
     * than appending, and it is what the player screen receives.
     */
    private var videoList = ArrayList<VideoInfoBean>()


    override fun initBinding(inflater: LayoutInflater): ActivityMathStoryListBinding {
        return ActivityMathStoryListBinding.inflate(inflater)
    }


    override fun init(savedInstanceState: Bundle?) {

        // This order is required because the request callbacks in `initVideoData` use the lateinit
        // `adapter`, which throws UninitializedPropertyAccessException if read before `initView`
        // assigns it.
        initView()

        initVideoData()
    }

    override fun setSystemUiFlag(): Int {
        // Builds one flag value from SysBarSetter's chain; together with the transparent
        // navigation bar below, content is laid out under the system bars, which is why the insets
        // listener in `initView` adds padding.
        return SysBarSetter.getSystemUiFlag()
            .layoutStable().lightStatusBar().lightNavigationBar().layoutHindNavigation().build()
    }

    override fun setNavigationBarColor(): Int {
        return Color.TRANSPARENT
    }

    companion object {
        /**
         * The values 0 to 4 are the keys matched against the "TYPE" extra in `initVideoData`; any
         * other value matches no branch, so no title is set and no request is made.
         */
        const val TYPE_MATH_STORY: Int = 0
        const val TYPE_STICK_FIGURE: Int = 1
        const val TYPE_ORIGAMI: Int = 2
        const val TYPE_CALLIGRAPHY: Int = 3
        const val TYPE_SKETCH: Int = 4
        /**
         * Callers must pass one of the TYPE_ constants; the value travels under the "TYPE" key
         * that `initVideoData` reads back.
         */
        fun start(context: Context, type: Int) {
            val intent = Intent(context, MathStoryListActivity::class.java)
            intent.putExtra("TYPE", type)
            context.startActivity(intent)
        }
    }

    private fun initVideoData() {

        // A missing extra defaults to 0, so a plain launch without `start` behaves as
        // TYPE_MATH_STORY.
        val type = intent.getIntExtra("TYPE", 0)
        // All five branches differ only in the title string and the API call; their callbacks are
        // identical, so a change to result handling has to be made in each branch.
        when (type) {
            TYPE_MATH_STORY -> {
                binding.whereText.text = getString(R.string.math_story)
                Api.getApiService().getStoryVideoList().compose(RxHelper.handleMainResult(this))
                    .subscribe({
                        videoList = it
                        // Clearing before the emptiness check means an empty response leaves no
                        // rows, only the empty label.
                        adapter.clearData()
                        if (videoList.isEmpty()) {
                            adapter.setEmptyName("\u7a7a\u7a7a\u5982\u4e5f")
                            return@subscribe
                        } else {
                            adapter.addData(it)
                            // The watcher may already have filtered while the request was in
                            // flight, when there was nothing to filter. Reapplying the current
                            // text here makes the new data match it, for example typing "add"
                            // before a 20 item list arrives still shows only the matching rows.
                            if (binding.etSearch.text.toString().isNotEmpty()) {
                                adapter.filter.filter(binding.etSearch.text.toString())
                            }
                        }
                    }, {
                        // On failure the adapter is not cleared and `videoList` keeps its previous
                        // value; only the label changes.
                        adapter.setEmptyName("\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86")
                    })
            }

            TYPE_STICK_FIGURE -> {
                binding.whereText.text = getString(R.string.stick_figure)
                Api.getApiService().getPaintVideoList().compose(RxHelper.handleMainResult(this))
                    .subscribe({
                        videoList = it
                        adapter.clearData()
                        if (videoList.isEmpty()) {
                            adapter.setEmptyName("\u7a7a\u7a7a\u5982\u4e5f")
                            return@subscribe
                        } else {
                            adapter.addData(it)
                            if (binding.etSearch.text.toString().isNotEmpty()) {
                                adapter.filter.filter(binding.etSearch.text.toString())
                            }
                        }
                    }, {
                        adapter.setEmptyName("\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86")
                    })
            }
            TYPE_ORIGAMI -> {
                binding.whereText.text = getString(R.string.origami)
                Api.getApiService().getOrigamiVideoList().compose(RxHelper.handleMainResult(this))
                    .subscribe({
                        videoList = it
                        adapter.clearData()
                        if (videoList.isEmpty()) {
                            adapter.setEmptyName("\u7a7a\u7a7a\u5982\u4e5f")
                            return@subscribe
                        } else {
                            adapter.addData(it)
                            if (binding.etSearch.text.toString().isNotEmpty()) {
                                adapter.filter.filter(binding.etSearch.text.toString())
                            }
                        }
                    }, {
                        adapter.setEmptyName("\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86")
                    })
            }
            TYPE_CALLIGRAPHY -> {
                binding.whereText.text = getString(R.string.calligraphy)
                Api.getApiService().getCalligraphyVideoList()
                    .compose(RxHelper.handleMainResult(this)).subscribe({
                        videoList = it
                        adapter.clearData()
                        if (videoList.isEmpty()) {
                            adapter.setEmptyName("\u7a7a\u7a7a\u5982\u4e5f")
                            return@subscribe
                        } else {
                            adapter.addData(it)
                            if (binding.etSearch.text.toString().isNotEmpty()) {
                                adapter.filter.filter(binding.etSearch.text.toString())
                            }
                        }
                    }, {
                        adapter.setEmptyName("\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86")
                    })
            }
            TYPE_SKETCH -> {
                binding.whereText.text = getString(R.string.sketch)
                Api.getApiService().getSketchVideoList().compose(RxHelper.handleMainResult(this))
                    .subscribe({
                        videoList = it
                        adapter.clearData()
                        if (videoList.isEmpty()) {
                            adapter.setEmptyName("\u7a7a\u7a7a\u5982\u4e5f")
                            return@subscribe
                        } else {
                            adapter.addData(it)
                            if (binding.etSearch.text.toString().isNotEmpty()) {
                                adapter.filter.filter(binding.etSearch.text.toString())
                            }
                        }
                    }, {
                        adapter.setEmptyName("\u7f51\u7edc\u5f00\u5c0f\u5dee\u4e86")
                    })
            }

        }

    }

    private fun initView() {

        binding.backImage.setOnClickListener { finish() }


        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        binding.rcvVideoList.layoutManager = layoutManager
        // The adapter also supplies the `filter` used by the search box and the response
        // callbacks.
        adapter = VideoRecycleViewAdapter(context, VideoRecycleViewAdapter.WITCH_EPISODE)
        binding.rcvVideoList.adapter = adapter
        adapter.setOnItemClickListener(object : VideoRecycleViewAdapter.OnItemClickListener {
            override fun onItemClick(view: View, bean: VideoInfoBean) {
                val intent = Intent(context, VideoPlayActivity::class.java)
                intent.putExtra("videobean", bean)
                // The full fetched list is sent, so the player gets every item even when a search
                // has narrowed the visible rows.
                intent.putExtra("videolistbean", videoList)
                intent.putExtra("isShowLike", false)
                startActivity(intent)
            }
        })


        // Starts the screen with the search box unfocused.
        binding.etSearch.clearFocus()

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Filters on every keystroke, including deletions down to an empty string, against
                // whatever data the adapter holds at that moment.
                adapter.filter.filter(p0.toString())
            }
        })

        // Pad the app bar below the status bar and the list above the navigation bar
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            binding.appBarLayout.setPadding(
                binding.appBarLayout.paddingLeft,
                insets.systemWindowInsetTop,
                binding.appBarLayout.paddingRight,
                binding.appBarLayout.paddingBottom
            )
            // Only the bottom padding changes, so the last row can scroll clear of the navigation
            // bar while the left, top and right padding are kept.
            binding.rcvVideoList.setPadding(
                binding.rcvVideoList.paddingLeft,
                binding.rcvVideoList.paddingTop,
                binding.rcvVideoList.paddingRight,
                insets.systemWindowInsetBottom
            )
            // Returns the insets marked as consumed, so views further down the hierarchy do not
            // apply the same system bar offsets a second time.
            insets.consumeSystemWindowInsets()
        }

    }


    override fun onResume() {
        super.onResume()

        // Rebinds every row each time the screen comes back to the foreground, for example after
        // returning from VideoPlayActivity, so the rows are redrawn from the adapter's current
        // data.
        adapter.notifyDataSetChanged()
    }
}
