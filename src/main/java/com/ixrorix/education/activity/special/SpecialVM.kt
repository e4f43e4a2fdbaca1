/*
 * Drives a study-plan screen for one SpecialItem. It loads the item's catalogue, builds or reloads
 * a day-by-day plan of new-learning and review entries stored through two DAOs, and exposes
 * counts, progress and today's list as LiveData. Construction reads the item from the
 * SavedStateHandle, restores the daily count from preferences, then queries the database and
 * refreshes the derived values once the plan rows and progress record are in memory. specialPlans
 * and specialPlanProgress are the shared state; most update methods scan specialPlans and use the
 * record's progress and updateTime to pick the current day. LiveData.setValue must run on the main
 * thread, so IO coroutines switch to Dispatchers.Main before calling methods that assign value,
 * and use postValue elsewhere.
 */
package com.ixrorix.education.activity.special

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.draneto.minder.model.NodeModel
import com.draneto.minder.model.TreeModel
import com.ixrorix.education.bean.Catalogue
import com.ixrorix.education.bean.SpecialItem
import com.ixrorix.education.database.DatabaseSingleton
import com.ixrorix.education.database.SpecialPlan
import com.ixrorix.education.database.SpecialPlanProgress
import com.ixrorix.education.utils.SpecialPrefUtils
import com.ixrorix.math.utils.TimeUtils
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.System.currentTimeMillis
import java.util.ArrayDeque
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpecialVM(application: Application, val handle: SavedStateHandle) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "SpecialVM"
    }


    /**
     * getChapterList returns null while this is null.
     */
    var treeModel: TreeModel? = null


    private val specialPrefUtils = SpecialPrefUtils(application)
    /**
     * Set false when the item has no catalogue, and posted true after the plan lookup and
     * background refresh finish.
     */
    val loadResult = MutableLiveData<Boolean>()
    val showLoading = MutableLiveData(false)
    /**
     * Number of catalogue entries; calculateFinishNeedDay and generatePlanMap divide it by the
     * daily new-learning count.
     */
    val contentCount = MutableLiveData(0)
    val hadLearnedCount = MutableLiveData(0)
    val unLearnCount = MutableLiveData(0)
    val studySituation = MutableLiveData("")
    /**
     * Maps catalogue entries to whether they are finished; when no plan exists it holds the whole
     * catalogue, all false.
     */
    val todayLearnList: MutableLiveData<Map<Catalogue, Boolean>?> = MutableLiveData()
    val todayNeedLearnCount: MutableLiveData<Int> = MutableLiveData(0)
    val todayReviewCount: MutableLiveData<Int> = MutableLiveData(0)
    val mindMapTitle = MutableLiveData<String>()
    val isPlanExist = MutableLiveData(false)
    val todayLearnListTitle = MutableLiveData("学习总览")

    val dayPlanLearn = MutableLiveData<Int>()
    val dayNeedTime = MutableLiveData<Int>()
    val finishNeedDay = MutableLiveData<Int>()
    /**
     * Backed by saved state with an empty-string default, so it survives process recreation.
     */
    val subject = handle.getLiveData("subject", "")
    val finishedPercent = MutableLiveData<Int>()
    private var disposable: Disposable? = null
    /**
     * Plan day currently shown, derived from progress; setFinish and updateTodayLearnCount select
     * entries by it.
     */
    var nowDay = MutableLiveData(1)
    /**
     * In-memory copy of the plan rows for this item's url; replaced by queryDataBase and
     * generatePlanMap, cleared by deletePlan.
     */
    var specialPlans: MutableList<SpecialPlan> = mutableListOf()
    /**
     * progress is a 1-based plan day; updateTime is the zero-hour stamp of the last progress step,
     * 0 when it has never stepped.
     */
    var specialPlanProgress = SpecialPlanProgress()
    val spDao = DatabaseSingleton.getInstance(getApplication()).specialPlanDao()
    val sppDao = DatabaseSingleton.getInstance(getApplication()).specialPlanProgressDao()
    /**
     * The handle must hold a SpecialItem under "specialData"; otherwise !! throws and the
     * ViewModel cannot be built.
     */
    val specialItem=handle.get<SpecialItem>("specialData")!!

    init {
        // Runs after the property initializers above, so specialItem, the preferences helper and
        // both DAOs are ready.
        initUrl(specialItem)
    }
    fun initUrl(specialItems: SpecialItem) {
        initLocalData(specialItems)
        val catalogues = specialItems.catalogues
        if (catalogues != null) {
            Log.d(TAG, "initUrl: 开始初始化目录")
            updateCatalogue(catalogues)
        } else {
            Log.d(TAG, "initUrl: 未发现目录")
            loadResult.value = false
        }

    }


    fun initLocalData(specialItems: SpecialItem) {
        // The daily new-learning count is saved per url, so each item keeps its own setting.
        dayPlanLearn.value = specialPrefUtils.getPlanNewLearn(specialItems.url)

        mindMapTitle.value = specialItems.title ?: ""
    }

    /**
     * contentCount must be set before calculateFinishNeedDay, which divides it. The callback runs
     * on the main thread after queryDataBase, so the main-thread updates already see the loaded
     * rows; progress and counts are then computed on IO, with loadResult posted last.
     */
    fun updateCatalogue(catalogues: ArrayList<Catalogue>) {
        contentCount.value = catalogues.size
        calculateFinishNeedDay()?.let {
            finishNeedDay.value = it
        }
        isPlanMapExist {
            isPlanExist.value = it
            updateMemoryCount()

            updateTodayNewLearnPlan(it)

            updateNowDay()
            viewModelScope.launch(Dispatchers.IO) {
                updateLearnProgress()
                updateTodayLearnCount()
                loadResult.postValue(true)
            }
        }

    }

    /**
     * With no plan, only the callback runs. Otherwise rows and progress are deleted, in-memory
     * state reset, and the screen switched back to the overview before the callback runs on
     * viewModelScope's main dispatcher.
     */
    fun deletePlan(callBack: () -> Unit) {
        viewModelScope.launch {
            if (specialPlans.isEmpty()) {
                callBack()
                return@launch
            }
            withContext(Dispatchers.IO) {
                spDao.delete(specialPlans)
                sppDao.delete(specialPlanProgress)
                specialPlans.clear()
                // A fresh record replaces the deleted one, so updateNowDay afterwards reads
                // default values.
                specialPlanProgress = SpecialPlanProgress()
            }
            withContext(Dispatchers.Main) {
                isPlanExist.value = false
                updateMemoryCount()
                updateTodayNewLearnPlan(false)
                updateNowDay()
            }

            withContext(Dispatchers.IO) {
                updateLearnProgress()
                updateTodayLearnCount()

            }
            callBack()
        }

    }

    /*****************
     * 计划每日进度
     *******************/

    fun setDayPlanLearn(dayPlanLearn: Int) {
        /*修改学习计划后，更新所需天数，重新生成学习计划*/
        this.dayPlanLearn.value = dayPlanLearn
        // Persisted so initLocalData restores the value on the next launch.
        specialPrefUtils.setPlanNewLearn(specialItem.url, dayPlanLearn)
        /*更新所需天数*/
        calculateFinishNeedDay(dayPlanLearn)?.let {
            finishNeedDay.value = it
        }
        /*生成学习计划*/
        generatePlanMap()

    }

    /**
     * Stamps entries chosen by the last updateSample with today's zero-hour time, starting from
     * the front of learningSp and stopping once index passes learnCount.
     */
    fun setTodayHadLearn(learnCount: Int) {
        /*设置今天已学*/
        viewModelScope.launch(Dispatchers.IO) {
            /*保存学习的时间*/
            learningSp?.run {
                var index = 0
                for (it in this) {
                    if (index > learnCount) break
                    it.finishTime =
                        TimeUtils.getTimeForZeroHour(currentTimeMillis())
                    index++
                }
                spDao.update(this)
            }
            // Cleared so a repeat call writes nothing until updateSample selects entries again.
            learningSp = null
            withContext(Dispatchers.Main) {

                updateNowDay()
                updateMemoryCount()
                updateTodayNewLearnPlan()
            }
            updateLearnProgress()
            // Progress steps at most once per calendar day and never past finishNeedDay. Example:
            // progress 3, last step yesterday, finishNeedDay 5 gives 4 with updateTime today; a
            // second call today leaves 4. Nothing changes while finishNeedDay is null.
            finishNeedDay.value?.let {
                specialPlanProgress.run {
                    val today = TimeUtils.getTimeForZeroHour(currentTimeMillis())
                    if (!TimeUtils.isStampEqualsDay(updateTime, today))/*当且只有天数(Day)不等才进行更新*/ {
                        if (progress < it)/*未达到所需天数时进度才递增*/
                            progress++
                    }
                    /*一天进度更新一次*/
                    updateTime = today
                    hadLearnSize = hadLearnedCount.value ?: 0
                    sppDao.update(this)
                }
            }
        }
    }

    /**
     * If progress already stepped today, today's work belongs to the previous day: progress 3
     * stepped today shows day 2; stepped on an earlier day it shows day 3.
     */
    fun updateNowDay() {
        val progress = specialPlanProgress.progress
        val finishTime = specialPlanProgress.updateTime
        if (TimeUtils.isStampEqualsDay(finishTime, currentTimeMillis())) {
            nowDay.value = progress - 1
        } else {
            nowDay.value = progress
        }
    }

    /**
     * Entries picked by updateSample, consumed and cleared by setTodayHadLearn.
     */
    private var learningSp: List<SpecialPlan>? = null
    /**
     * daysBack is how many days to step back from progress. With progress 3 updated today, new
     * learning uses day 2 and review uses day 1. Without today's update, they use days 3 and 2.
     */
    fun updateSample(isReview: Boolean = false, callBack: ((IntArray) -> Unit)? = null) {
        val progress = specialPlanProgress.progress
        val finishTime = specialPlanProgress.updateTime
        val sps = mutableListOf<SpecialPlan>()
        val isToday = TimeUtils.isStampEqualsDay(finishTime, currentTimeMillis())

        /*相对当前进度需要回退的天数*/
        val daysBack = if (isReview) {
            if (!isToday)
                1
            else
                if (progress > 2) 2 else 1

        } else {
            if (!isToday)
                0
            else
                if (progress > 1) 1 else 0
        }
        // Uses postValue, so this can be called from any thread.
        nowDay.postValue(progress - daysBack) /*累加完成后需更新显示的天数*/
        // For review, only the non-review entries of the earlier day are collected, that is the
        // cards first learned then. Otherwise every entry of the selected day is collected.
        // Example: progress 3 stepped today with isReview true picks day 1's new cards.
        specialPlans.forEach {
            if (it.day == (progress - daysBack).toLong())
                if (isReview && it.isReview) {
                    /*跳过复习项*/
                } else sps.add(it)
        }

        // knowledgeCard is an index into the catalogue, as generatePlanMap assigns 0 until
        // contentSize, so the callback receives catalogue positions.
        val intArr= IntArray(sps.size)
        learningSp = sps
        Log.d(TAG, "updateSample: sps.size: ${sps.size}")
        sps.forEachIndexed { index, specialPlan ->

            intArr[index] = specialPlan.knowledgeCard.toInt()
        }
        callBack?.invoke(intArr)
    }

    /**
     * With a plan, lists the current day's new-learning cards with their finished state. Without
     * one, lists the whole catalogue as unfinished under the overview title.
     */
    fun updateTodayNewLearnPlan(isPlanExist: Boolean = true) {
        if (isPlanExist) {
            todayLearnListTitle.value = "今日学习内容"
            val progress = specialPlanProgress.progress
            val finishTime = specialPlanProgress.updateTime
            /*今天已更新过进度时天数减1*/
            val daysBack = if (TimeUtils.isStampEqualsDay(
                    finishTime,
                    currentTimeMillis()
                ) && progress > 1
            ) 1 else 0
            val sps = mutableListOf<SpecialPlan>()
            specialPlans.forEach {
                if (it.day == (progress - daysBack).toLong())
                    if (!it.isReview)
                        sps.add(it)
            }
            val allCater = getAllContent()
            val map = mutableMapOf<Catalogue, Boolean>()
            sps.forEach {
                allCater?.get(it.knowledgeCard.toInt())?.let { cater ->
                    map[cater] = it.finishTime != 0L
                }
            }
            todayLearnList.value = map
        } else {
            todayLearnListTitle.value = "学习总览"
            // Without a catalogue, todayLearnList keeps its previous value.
            val allContent = getAllContent() ?: return
            val map = mutableMapOf<Catalogue, Boolean>()
            allContent.forEach {
                map[it] = false
            }
            todayLearnList.value = map
        }

    }

    /**
     * positions index the entries of day nowDay in specialPlans order, including review entries.
     * Each selected entry gets today's stamp and is written, even if it was already finished.
     */
    fun setFinish(positions: IntArray) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null nowDay ends the coroutine with nothing written.
            val today = nowDay.value ?: return@launch
            val todaySps = mutableListOf<SpecialPlan>()
            specialPlans.forEach {
                if (it.day == today.toLong())
                    todaySps.add(it)
            }
            var newLearnCount = 0
            var reviewCount = 0
            positions.forEach {
                val sp = todaySps[it]
                if (sp.finishTime == 0L)
                    if (sp.isReview)
                        reviewCount++
                    else newLearnCount++
                sp.finishTime = TimeUtils.getTimeForZeroHour(currentTimeMillis())
                spDao.update(sp)
            }

            withContext(Dispatchers.Main) {
                updateMemoryCount()
                updateTodayNewLearnPlan()
            }
            updateLearnProgress()
        }
    }

    /**
     * The time estimate is 2 per entry: 5 new plus 3 review entries on day nowDay give dayNeedTime
     * 16. Nothing is posted while nowDay is null.
     */
    fun updateTodayLearnCount() {
        val nowDay = nowDay.value
        if (nowDay != null) {
            /*从今日里面获得新学和复习的数量*/
            val todayLearn = mutableListOf<SpecialPlan>()
            specialPlans.forEach {
                if (it.day == nowDay.toLong())
                    todayLearn.add(it)
            }
            var todayNewLearn = 0
            var todayReview = 0

            todayLearn.forEach {
                if (it.isReview) todayReview++
                else todayNewLearn++
            }
            val time = (todayNewLearn + todayReview) * 2
            dayNeedTime.postValue(time)
            todayNeedLearnCount.postValue(todayNewLearn)
            todayReviewCount.postValue(todayReview)

        }

    }

    /****************
     * 数据库相关
     *******************/
    suspend fun queryDataBase(url: String) {
        // Replaces specialPlans with the rows for url. The progress record is replaced only when
        // exactly one row exists; otherwise the in-memory one is kept and the count logged.
        withContext(Dispatchers.IO) {
            Log.d(TAG, "queryDataBase: 开始查询数据库")
            specialPlans.clear()
            specialPlans.addAll(spDao.query(url))
            Log.d(TAG, "queryDataBase: 查询结束")
            val spps = sppDao.query(url)
            if (spps.size == 1) {
                specialPlanProgress = spps[0]
            } else {
                Log.e(TAG, "queryDataBase: 进度数量：${spps.size}")
            }
        }
    }


    /**
     * Returns null when either value is missing. Example: 25 entries at 10 a day give ceil(2.5) =
     * 3.
     */
    fun calculateFinishNeedDay(dayPlanLearn: Int? = this.dayPlanLearn.value): Int? {
        if (dayPlanLearn != null) {
            contentCount.value?.let { wordCount ->
                return ceil(wordCount.toDouble() / dayPlanLearn).toInt()
            }
        }
        return null
    }

    /**
     * Does nothing but call back false unless both the daily count and contentCount are known.
     */
    fun generatePlanMap(callBack: ((b: Boolean) -> Unit)? = null) {
        Log.d(TAG, "generatePlanMap: 生成学习计划")
        val dayPlanLearn = dayPlanLearn.value
        val contentSize = contentCount.value

        if (dayPlanLearn != null && contentSize != null) {
            val needDay = ceil(contentSize.toDouble() / dayPlanLearn).toInt()
            val allContent = ArrayDeque<Int>()
            val specialList = arrayListOf<ArrayList<SpecialPlan>>()
            // The deque holds catalogue indexes in order; poll returns null once it is empty, so
            // the last day gets only the remainder. With 25 entries at 10 a day, days 1 and 2 get
            // 10 and day 3 gets 5.
            for (i in 0 until contentSize) {
                allContent.add(i)
            }
            for (i in 1..needDay) {//每天的内容(新课)
                val dayList = arrayListOf<SpecialPlan>()
                for (ii in 0 until dayPlanLearn) {
                    allContent.poll()?.let {

                        SpecialPlan(
                            url = specialItem.url,
                            day = i.toLong(),
                            planList = i,
                            knowledgeCard = it.toLong(),
                            isReview = false
                        ).apply {
                            dayList.add(this)
                        }
                    }
                }

                // Each value returned for day i is read as a 1-based day number and looked up
                // among the days already built; every non-review entry of that day is copied into
                // day i as a review entry that keeps the original planList and knowledgeCard.
                EbbinghausUtils.getReviewContent(i)
                    .forEach { reviewIndex ->/*需要复习的天数*/
                        specialList[reviewIndex - 1].forEach { osp ->
                            if (!osp.isReview) {
                                SpecialPlan(
                                    url = specialItem.url,
                                    day = i.toLong(),
                                    planList = osp.planList,
                                    knowledgeCard = osp.knowledgeCard,
                                    isReview = true
                                ).apply {
                                    dayList.add(this)
                                }
                            }
                        }

                    }

                // Day d is stored at index d - 1, which is why review lookups subtract 1.
                specialList.add(dayList)
            }
            viewModelScope.launch(Dispatchers.IO) {
                // Old rows and progress are removed first, so the new plan does not mix with the
                // previous one.
                spDao.deleteAll(specialItem.url)
                sppDao.deleteAll(specialItem.url)
                val tempSps = mutableListOf<SpecialPlan>()
                specialList.forEach {
                    tempSps.addAll(it)
                }
                spDao.insertAll(tempSps)

                specialPlans.clear()
                // specialPlans is refilled from the DAO, so it mirrors the stored rows.
                specialPlans.addAll(spDao.query(specialItem.url))
                // The new record starts at day 1 with updateTime 0, so updateNowDay treats it as
                // not yet stepped today; the item is saved alongside as JSON.
                SpecialPlanProgress(
                    url = specialItem.url,
                    progress = 1,
                    updateTime = 0L,
                    specialItem = Gson().toJson(
                        specialItem
                    )
                ).apply {
                    sppDao.insert(this)
                }
                // Read back after the insert, so the in-memory record matches the stored one.
                specialPlanProgress = sppDao.query(specialItem.url)[0]

                withContext(Dispatchers.Main) {
                    updateNowDay()
                    updateMemoryCount()
                    updateTodayNewLearnPlan()
                }
                updateLearnProgress()
                updateTodayLearnCount()
                isPlanExist.postValue(true)
                withContext(Dispatchers.Main) {
                    callBack?.invoke(true)
                }
            }
        } else {
            callBack?.invoke(false)
        }
    }

    /**
     * Counts review and new entries alike: 3 finished of 8 gives 37.5, truncated to 37. With no
     * rows nothing is posted.
     */
    fun updateLearnProgress() {
        if (specialPlans.isNotEmpty()) {
            var countFinish = 0
            specialPlans.forEach {
                if (it.finishTime != 0L)
                    countFinish++
            }
            finishedPercent.postValue((countFinish.toFloat() / specialPlans.size * 100).toInt())
        }
    }

    /**
     * Loads the rows and progress on IO, then reports on the main thread whether any plan rows
     * exist for this url.
     */
    private fun isPlanMapExist(callBack: (Boolean) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            queryDataBase(specialItem.url)
            if (specialPlans.isEmpty()) {
                withContext(Dispatchers.Main) {
                    callBack(false)
                }
            } else {
                withContext(Dispatchers.Main) {
                    callBack(true)
                }
            }
        }
    }

    fun getChapterList(): ArrayList<NodeModel>? {
        return treeModel?.getTierOneNodes()
    }

    fun getAllContent(): List<Catalogue>? {
      return specialItem.catalogues
    }

    /**
     * 注意：查询到的是数据库中所有非复习项里已学习的内容
     */
    fun getLearnedContent(callBack: (ArrayList<Catalogue>) -> Unit) {
        // Only non-review entries are used; generatePlanMap creates one per card, so each card
        // appears at most once.
        val sps = mutableListOf<SpecialPlan>()
        specialPlans.forEach {
            if (!it.isReview)
                sps.add(it)
        }
        // Without a catalogue the callback is never invoked.
        val allContent = getAllContent() ?: return
        val allCater = arrayListOf<Catalogue>()
        sps.forEach {
            if (it.finishTime != 0L)
                allCater.add(allContent[it.knowledgeCard.toInt()])
        }
        callBack(allCater)
    }

    /**
     * Mirror of getLearnedContent for entries whose finishTime is still 0.
     */
    fun getUnlearnedContent(callBack: (ArrayList<Catalogue>) -> Unit) {
        val sps = mutableListOf<SpecialPlan>()
        specialPlans.forEach {
            if (!it.isReview)
                sps.add(it)
        }
        val allContent = getAllContent() ?: return
        val allCater = arrayListOf<Catalogue>()
        sps.forEach {
            if (it.finishTime == 0L)
                allCater.add(allContent[it.knowledgeCard.toInt()])
        }
        callBack(allCater)
    }

    /**
     * Requires day and planList to match, so only new-learning entries qualify: a review copy
     * placed on day 5 keeps the planList of its original day and is left out.
     */
    fun getContentByPlanDay(day: Long): ArrayList<Catalogue> {
        val list = mutableListOf<SpecialPlan>()
        specialPlans.forEach {
            Log.d(TAG, "getContentByPlanDay: ${it.planList?.toLong()}  $day")
            if (it.day == day)
                if (it.planList?.toLong() == day)
                    list.add(it)
        }
        return arrayListOf<Catalogue>().apply {
            list.forEach {
                add(getAllContent()!![it.knowledgeCard.toInt()])
            }
        }
    }


    /**
     * Counts only non-review entries; with 12 finished of 30 catalogue entries studySituation
     * becomes "12/30". Assigns value, so it must be called on the main thread.
     */
    fun updateMemoryCount() {
        var unLearnCount = 0
        var learnCount = 0
        specialPlans.forEach {
            if (!it.isReview)
                if (it.finishTime == 0L)
                    unLearnCount++
                else {
                    learnCount++
                }
        }

        this.unLearnCount.value = unLearnCount
        this.hadLearnedCount.value = learnCount
        contentCount.value?.let {
            studySituation.value = "${learnCount}/$it"
        }
    }

    /**
     * Disposes the subscription only if one is held and not already disposed.
     */
    override fun onCleared() {
        disposable?.let {
            if (!it.isDisposed)
                it.dispose()
        }
        super.onCleared()
    }
}
