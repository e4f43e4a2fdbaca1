/*
 * Backs the wrong-answer review screen: it reads test papers, wrong-question previews and subject
 * lists from the database on the IO dispatcher and publishes them through LiveData on the main
 * thread. Test papers and subject counts come from flows and are re-published on every emission,
 * while previews are one-shot loads that `loadAllData` or `loadDataBySubject` trigger. Both
 * loaders overwrite the same preview list and selected subject, so the call that finishes last
 * decides what is shown. Subject counting starts in `init`, and test-paper collection starts only
 * on the first read of `testPager`.
 */
package com.ixrorix.chinese.viewModel.activityVM

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixrorix.chinese.classData.CategoryGroup
import com.ixrorix.chinese.classData.ReviewWrong
import com.ixrorix.chinese.classData.firstData.ReviewWrongPreview
import com.ixrorix.chinese.classData.TestPager
import com.ixrorix.chinese.classData.TestPagerView
import com.ixrorix.chinese.fragment.PresenterReviewWrong
import com.ixrorix.education.database.DatabaseSingleton
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReviewWrongAVM(application: Application) : AndroidViewModel(application) {
    private val presenter = PresenterReviewWrong()
    val dao = DatabaseSingleton.getInstance(application).daoReviewWrong()

    //我的试卷
    val testPager: MutableLiveData<List<TestPagerView>> by lazy {
        // Because of `lazy`, the database flow is collected only after something first reads
        // `testPager`, and collection lasts as long as `viewModelScope`.
        return@lazy MutableLiveData<List<TestPagerView>>().apply {
            viewModelScope.launch(Dispatchers.IO) {
                DatabaseSingleton.getInstance(application).testPager().all()
                    .collect {
                        // 切换到主线程并更新 LiveData
                        withContext(Dispatchers.Main) {
                            // LiveData `value` may only be set on the main thread, which is why
                            // this write sits inside `withContext(Dispatchers.Main)`.
                            value = viewDataTestPager(it)
                        }
                    }
            }
        }
    }
    private fun viewDataTestPager(data: List<TestPager>): List<TestPagerView> {
        // A new formatter on each call keeps the non-thread-safe `SimpleDateFormat` unshared.
        // Month and day are not zero-padded, so March 5 becomes "3月5日".
        val pattern = SimpleDateFormat("M月d日")
        val viewData = ArrayList<TestPagerView>()
        data.forEach {
            viewData.add(TestPagerView(it.id, it.name, pattern.format(it.time), it.wordPath))
        }
        return viewData
    }


    private val _chineseNum = MutableLiveData<String>()
    private val _mathNum = MutableLiveData<String>()
    private val _englishNum = MutableLiveData<String>()

    /**
     * This runs after `dao` and the three count fields above it are initialised, so
     * `beViewSubjectGroup` can use them.
     */
    init {
        beViewSubjectGroup()
    }

    //学科选择数据
    val chineseNum: LiveData<String>
        get() = _chineseNum
    val mathNum: LiveData<String>
        get() = _mathNum
    val englishNum: LiveData<String>
        get() = _englishNum
    val subjectGroup: MutableLiveData<List<CategoryGroup>> by lazy { MutableLiveData() }
    //被选中的学科
    val chooseSubject: MutableLiveData<String> by lazy {
        return@lazy MutableLiveData<String>()
    }


    //试题预览
    private val _previewWrong = MutableLiveData<List<ReviewWrong>>()
    fun previewWrong(): LiveData<List<ReviewWrong>> = _previewWrong
    fun loadAllData(callBack: (() -> Unit)? = null) {
        viewModelScope.launch(Dispatchers.IO) {
            val data: List<ReviewWrongPreview> = dao.all()
            // 切换到主线程并更新 LiveData
            withContext(Dispatchers.Main) {
                _previewWrong.value = presenter.beViewData(data)
                // "全部" marks the unfiltered view and matches the label of the first entry that
                // `beViewSubjectGroup` builds.
                chooseSubject.value = "全部"
                callBack?.invoke()// 如果 callback 不为空，则在数据加载完成后执行回调
            }
        }
    }
    /**
     * Unlike `loadAllData`, this takes no callback, so callers can only watch the LiveData to know
     * when loading is done.
     */
    fun loadDataBySubject(subject: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val data = dao.dataBySubject(subject)
            withContext(Dispatchers.Main) {
                _previewWrong.value = presenter.beViewData(data)
                chooseSubject.value = subject
            }
        }
    }
    //处理学科数据
    fun beViewSubjectGroup() {
        viewModelScope.launch(Dispatchers.IO) {
            // Each emission rebuilds every count. For example, ["语文","语文","英语"] gives the groups
            // 全部 3, 语文 2 and 英语 1, and `mathNum` becomes "0题".
            dao.getAllSubject().collect {
                // 按学科分组并统计数量
                val groupCount = it.groupingBy { item -> item }.eachCount()
                //转换成实体
                val subjectGroup = ArrayList<CategoryGroup>()
                subjectGroup.add(CategoryGroup("全部", it.size))
                groupCount.forEach { item -> subjectGroup.add(CategoryGroup(item.key, item.value)) }
                // 切换到主线程并更新 LiveData
                withContext(Dispatchers.Main) {
                    this@ReviewWrongAVM.subjectGroup.value = subjectGroup
                    // A subject with no entries falls back to 0 rather than null, so the label is
                    // always a number followed by "题".
                    _chineseNum.value = (groupCount["语文"] ?: 0).toString() + "题"
                    _mathNum.value = (groupCount["数学"] ?: 0).toString() + "题"
                    _englishNum.value = (groupCount["英语"] ?: 0).toString() + "题"
                }
            }
        }
    }

    companion object {
        private const val TAG = "ReviewWrongAVM"
    }
}
