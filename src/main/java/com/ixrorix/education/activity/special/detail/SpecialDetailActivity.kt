/*
 * Shows a paged sequence of content pages driven by SpecialDetailVM, then can pass the collected
 * questions to ExercisesActivity. On creation it stores a SpecialLearnDay row for today in the
 * background and observes the view model. The "content" map fills the ViewPager2 adapter and wires
 * the navigation buttons. The "question" map fills exames and refreshes the button label.
 * Navigation keeps viewModel.currentIndex and learnProgress in step, and the activity reports
 * learned_count back to its caller only in mode 0.
 */
package com.ixrorix.education.activity.special.detail

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixrorix.chinese.TestPdfActivity
import com.ixrorix.education.activity.BaseViewBindingActivity
import com.ixrorix.education.activity.ExercisesActivity
import com.ixrorix.education.bean.exam.Exam
import com.ixrorix.education.database.DatabaseSingleton
import com.ixrorix.education.database.SpecialLearnDay
import com.ixrorix.education.databinding.FragmentSpecialDetailBinding
import com.ixrorix.math.utils.TimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.Serializable

class SpecialDetailActivity : BaseViewBindingActivity<FragmentSpecialDetailBinding>() {
    private val viewModel by viewModels<SpecialDetailVM>()
    private var exames = ArrayList<Exam>()

    lateinit var requestForExam: ActivityResultLauncher<Intent>


    override fun init(savedInstanceState: Bundle?) {
        binding.back.setOnClickListener {
            this.onBackPressed()
        }
        binding.ivPdf.setOnClickListener {
            val intent = Intent(this, TestPdfActivity::class.java)
            intent.putExtra("mindMapUrl", viewModel.mapUrl)
            val showIndexes = viewModel.showIndexes
            // Maps the visible page to the position the PDF screen should open at, for example
            // showIndexes [4, 7] with currentIndex 1 sends [7]; without indexes it sends 0.
            val index = if (showIndexes != null) {
                showIndexes[viewModel.currentIndex]
            } else {
                0
            }
            Log.d(TAG, "init: 传过去的index："+index )
            intent.putExtra("positions",intArrayOf(index))
            startActivity(intent)
        }
        // The launcher is registered here during creation, because the Activity Result API only
        // accepts registration before the activity reaches STARTED.
        requestForExam = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Any returned data records progress and closes the screen, whatever the score (-1
            // when the extra is absent); a return without data leaves this screen open.
            val data = it.data
            if (data != null) {
                val score = data.getIntExtra("score", -1)
                setLearnResult(viewModel.learnProgress)
                this.finish()
                Log.d(TAG, "init: 得到练习结果" + score)
            }
        }

        val mindMapLearnProgressDao =
            DatabaseSingleton.getInstance(applicationContext).specialLearnDayDao()
        // The row's day value comes from TimeUtils.getTimeForZeroHour applied to now, and the
        // database insert runs on the IO dispatcher instead of the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val specialLearnDay = SpecialLearnDay(
                null,
                TimeUtils.getTimeForZeroHour(System.currentTimeMillis())
            )
            mindMapLearnProgressDao.insert(specialLearnDay)
        }
        init()
    }


    private fun init() {
        Log.d(TAG, "init: SpecialDetailFragment初始化")
        val viewPagerAdapter = PagerAdapter(this)
        viewModel.showProgress.observe(this) {
            binding.tvProgress.text = it
        }
        viewModel.showLoading.observe(this) {
            if (it.isNotEmpty()) {
                binding.tvLoading.text = it
                binding.progressBar4.visibility = View.VISIBLE
                binding.tvLoading.visibility = View.VISIBLE
            } else {
                binding.progressBar4.visibility = View.GONE
                binding.tvLoading.visibility = View.GONE
            }
        }
        // Each content entry becomes one page that receives only its index. learnProgress is reset
        // to 0 only when there is at least one entry.
        viewModel.map.observe(this) { map ->
            val values = map["content"]
            if (values != null) {
                if (values.size > 0) {
                    viewModel.learnProgress = 0
                }
                values.forEachIndexed { index, _ ->
                    viewPagerAdapter.addData(SpecialDetailItemFragment.newInstance(index))
                }
                binding.viewPager2.adapter = viewPagerAdapter
                initView()
            }
        }
        // Replaces exames with all the nested question lists flattened into one. The label is then
        // refreshed, because having questions or not decides between "去练习" and "完成".
        viewModel.quesMap.observe(this) { map ->
            val values = map["question"]
            if (values != null) {
                exames.clear()
                values.forEach { list ->
                    exames.addAll(list)
                }

                updateToNext()
            }
        }
    }


    /**
     * Keeps fragments that were built in advance; createFragment hands back the stored instance at
     * that position instead of building a new one.
     */
    class PagerAdapter(fragmentActivity: FragmentActivity) :
        FragmentStateAdapter(fragmentActivity) {
        val fragments = ArrayList<Fragment>()

        override fun getItemCount(): Int {
            return fragments.size
        }

        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        fun addData(fragment: Fragment) {
            fragments.add(fragment)
        }

        fun clear() {
            fragments.clear()
        }
    }


    private fun initView() {
        // Swiping is disabled so pages change only through the buttons, which keeps currentIndex
        // the single source of the shown position.
        binding.viewPager2.isUserInputEnabled = false
        binding.viewPager2.offscreenPageLimit = 5
        binding.viewPager2.currentItem = viewModel.currentIndex
        updateToNext()
        binding.toNext.setOnClickListener {
            // learnProgress records the furthest page reached: moving from 2 to 3 with progress 2
            // raises it to 3, and stepping back and forward again never lowers it.
            if (viewModel.currentIndex + 1 < viewModel.contentCount) {
                viewModel.currentIndex++
                binding.viewPager2.currentItem = viewModel.currentIndex
                updateToNext()
                if (viewModel.currentIndex > viewModel.learnProgress) {
                    viewModel.learnProgress = viewModel.currentIndex
                }
            } else {
                // Past the last page, mode 2 closes without a result. Other modes either finish
                // with a result when there are no questions, or open the exercises.
                if (viewModel.mode == 2) {
                    this.finish()
                    return@setOnClickListener
                }
                if (exames.isEmpty()) {
                    setLearnResult(viewModel.learnProgress)
                    this.finish()
                } else {
                    goToExam()
                }
            }
        }
        binding.tvToBefore.setOnClickListener {
            if (viewModel.currentIndex - 1 >= 0) {
                viewModel.currentIndex--
                updateToNext()
                binding.viewPager2.currentItem = viewModel.currentIndex
            } else {
                Toast.makeText(this, "已是第一个", Toast.LENGTH_SHORT).show()
            }
        }

    }

    // On the last page (outside mode 2) the button finishes or opens the exercises
    private fun updateToNext() {
        // Because && binds tighter than ||, "下一个" shows in mode 2, or when there is more than one
        // page and the current page is not the last. With contentCount 1 the final label always
        // shows; with contentCount 3 it shows at index 2.
        if (viewModel.mode == 2 || viewModel.contentCount != 1 && viewModel.currentIndex != viewModel.contentCount - 1) {
            binding.toNext.text = "下一个"
        } else if (exames.isEmpty()) {
            binding.toNext.text = "完成"
        } else {
            binding.toNext.text = "去练习"
        }
    }


    private fun goToExam() {
        if (exames.isNotEmpty()) {
            // A null or empty title is passed on as an empty string.
            val requestExam = ExercisesActivity.getStartUpIntent(
                this, null,
                viewModel.mindMapTitle.value.let {
                    if (it == null || it.isEmpty()) return@let ""
                    return@let it
                }, viewModel.subject, exames
            )
            requestForExam.launch(requestExam)
        } else {
            Toast.makeText(this, "该内容无练习", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only mode 0 with a non-negative count sets RESULT_OK carrying learned_count; other modes
     * leave the result untouched.
     */
    fun setLearnResult(learnCount: Int) {
        if (viewModel.mode == 0 && learnCount >= 0) {
            val intent = Intent()
            intent.putExtra("learned_count", learnCount)
            setResult(Activity.RESULT_OK, intent)
        }
    }


    companion object {
        private const val TAG = "SpecialDetailFragment"


        fun startUp(
            context: Context, mode: Int = 1,
            showIndex: IntArray, url: String, version: Long? = null, mindMapId: Int? = null
        ) {
            val intent = Intent(context, SpecialDetailActivity::class.java)
            intent.putExtra("mode", mode)
            intent.putExtra("show_index", showIndex)
            intent.putExtra("url", url)
            // The casts select the Serializable overload of putExtra, so a null version or
            // mindMapId can still be stored in the intent.
            intent.putExtra("version", version as Serializable?)
            intent.putExtra("mindMapId", mindMapId as Serializable?)
            context.startActivity(intent)
        }
    }
}
