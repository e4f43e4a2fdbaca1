/*
 * Holds the editable state of one review-wrong record for an edit screen and saves it to the local
 * database. When the SavedStateHandle has an "id", init calls initData. initData loads the stored
 * record on IO, copies its fields into the LiveData and plain properties on the main thread, then
 * fires notifyInitData. getKnowLedgeList merges topic titles fetched from a remote API (only for
 * three fixed subject names) with locally stored knowledge points, and marks those already in
 * chooseKnowledge. save checks that a subject and at least one knowledge point are chosen, builds
 * the entity from the current state and inserts it.
 */
package com.ixrorix.chinese.viewModel.activityVM

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrorix.chinese.dataBase.entity.ReviewWrongEntity
import com.ixrorix.chinese.dataBase.entity.SubjectEntity
import com.ixrorix.chinese.dataBase.entity.WrongKnowledgeEntity
import com.ixrorix.chinese.fragment.SelectKnowledgeFragment.KnowledgeData
import com.ixrorix.chinese.fragment.SelectSubjectFragment.SubjectData
import com.ixrorix.education.database.DatabaseSingleton
import com.ixrorix.math.api.Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditReviewWrongAVM(
    application: Application,
    val handle: SavedStateHandle
) : AndroidViewModel(application) {

    val dao = DatabaseSingleton.getInstance(application).daoReviewWrong()

    val title = MutableLiveData<String>()

    /**
     * Stays null for a new record; initData sets it from the loaded entity, and save passes it
     * unchanged as the entity id.
     */
    var id: Int?=null

    var questionType: Int = 0


    val showKnowledgeList = MutableLiveData<MutableList<KnowledgeData>>()

    /**
     * Only replaced after a successful fetch, so a failed fetch leaves its previous contents in
     * place.
     */
    val onlineKnowledgeList = ArrayList<String>()

    val databaseKnowledgeList = ArrayList<String>()

    val otherSubject = MutableLiveData<String>()

    val showSubjectList = MutableLiveData<SubjectData>()

    fun getKnowLedgeList() {
        // Observers see null until the finally block publishes the rebuilt list.
        showKnowledgeList.value = null
        viewModelScope.launch(Dispatchers.IO) {
            val spKnowledgeListData = ArrayList<String>()
            try {
                // A null subject, or one outside the three names below, throws on purpose so
                // control skips to catch and finally and only local knowledge points are shown.
                if (chooseSubject == null) {
                    throw Exception("科目为空，跳过联网")
                } else if (
                    chooseSubject == "语文"
                    || chooseSubject == "数学"
                    || chooseSubject == "英语"
                ) {
                    val apiService =
                        Api.getMindMapApiService(getApplication())
                    val data = apiService.getSilverKnowLedgeListKt(
                        "v1/topic",
                        chooseSubject!!
                    )
                    // Flattens every item's titles into one list, skipping null titles lists and
                    // null titles.
                    for (item in data.data) {
                        for (itemType in item.titles.orEmpty()) {
                            itemType.title?.let { spKnowledgeListData.add(it) }
                        }
                    }
                } else {
                    throw Exception("科目不对 $chooseSubject，跳过联网")
                }
                // The shared list is only mutated on the main thread.
                withContext(Dispatchers.Main) {
                    onlineKnowledgeList.clear()
                    onlineKnowledgeList.addAll(spKnowledgeListData)
                }

            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {

                // The finally block runs whether the fetch succeeded or threw, so the screen still
                // gets the local entries.
                val boxKnowLedge =
                    DatabaseSingleton.getInstance(getApplication()).knowledgeDao
                val localKnowLedge = boxKnowLedge.getAll()

                withContext(Dispatchers.Main) {
                    val chooseKnowLedge = chooseKnowledge.value
                    val showData = ArrayList<KnowledgeData>()
                    // Online entries come first, then local ones flagged true in the third
                    // argument. For example, with chosen ["A"], fetched ["A","B"] and local ["C"],
                    // the result is A checked online, B unchecked online, C unchecked local.
                    if (chooseKnowLedge != null) {
                        spKnowledgeListData.forEach { spData ->
                            var isChoose = false
                            for (knowLedge in chooseKnowLedge) {
                                if (spData == knowLedge) {
                                    isChoose = true
                                    break
                                }
                            }
                            showData.add(KnowledgeData(spData, isChoose, false))
                        }

                        localKnowLedge.forEach { locData ->
                            var isChoose = false
                            for (knowLedge in chooseKnowLedge) {
                                if (locData == knowLedge) {
                                    isChoose = true
                                    break
                                }
                            }
                            showData.add(KnowledgeData(locData, isChoose, true))
                        }
                    } else {
                        spKnowledgeListData.forEach {
                            showData.add(KnowledgeData(it, false, false))
                        }
                        localKnowLedge.forEach {
                            showData.add(KnowledgeData(it, false, true))
                        }
                    }
                    showKnowledgeList.value = showData
                }
            }
        }
    }

    /**
     * The insert runs in the background, while the new entry is appended at once as checked and
     * local. If the list is null because it is still loading, only the database gets the entry,
     * and the finally block's later getAll read is what lists it.
     */
    fun addKnowLedge(str: String) {
        val knowLedgeDao =
            DatabaseSingleton.getInstance(getApplication()).knowledgeDao
        viewModelScope.launch(Dispatchers.IO) {
            knowLedgeDao.insertKt(WrongKnowledgeEntity(str))
        }
        showKnowledgeList.value?.let {
            it.add(KnowledgeData(str, true, true))
            // The same instance is assigned again because mutating it in place does not notify
            // observers.
            showKnowledgeList.value = it
        }
    }

    fun delKnowLedge(str: String) {
        val knowLedgeDao =
            DatabaseSingleton.getInstance(getApplication()).knowledgeDao
        viewModelScope.launch(Dispatchers.IO) {
            knowLedgeDao.delete(str)
        }
    }

    fun getSubjectList() {
        val boxSubject =
            DatabaseSingleton.getInstance(getApplication()).daoSubject()
        viewModelScope.launch {
            val subject = boxSubject.getAll()
            // checkPosition stays -1 when nothing matches; otherwise it is the index of the first
            // entry equal to chooseSubject, e.g. ["a","b"] with "b" gives 1.
            val data = SubjectData(subject.toMutableList(), -1)
            for ((index, string) in subject.withIndex()) {
                if (string == chooseSubject) {
                    data.checkPosition = index
                    break
                }
            }
            showSubjectList.value = data
        }
    }

    fun addSubject(str: String) {
        val boxSubject =
            DatabaseSingleton.getInstance(getApplication()).daoSubject()
        viewModelScope.launch(Dispatchers.IO) {
            boxSubject.insertKt(SubjectEntity(str))
        }
    }

    fun delSubject(str: String) {
        val boxSubject =
            DatabaseSingleton.getInstance(getApplication()).daoSubject()
        viewModelScope.launch(Dispatchers.IO) {
            boxSubject.delete(str)
        }
    }


    /**
     * Set from the record's partRadio in initData and written back by save.
     */
    var zhangWoChengDu : Int? = null



    /**
     * 编辑错题
     */
    fun save(
        onSucceed: () -> Unit,
        onFailed: (err: String) -> Unit
    ) {
        // Values are read once so validation and the entity use the same snapshot.
        val subject = this.chooseSubject
        val knowledge = this.chooseKnowledge.value

        if (subject == null) {
            onFailed("请选择科目")
            return
        }
        // isNullOrEmpty rejects both a null value and an empty list.
        if (knowledge.isNullOrEmpty()) {
            onFailed("请选择知识点")
            return
        }
        // The timestamp is taken on every save; questionPath falls back to an empty string, while
        // the other LiveData values may go in as null.
        val reviewWrong = ReviewWrongEntity(
            id,
            System.currentTimeMillis(),
            questionType,
            questionPath.value.orEmpty(),
            questionText.value,
            answerPath.value,
            explain.value,
            subject,
            knowledge,
            zhangWoChengDu,
            typeRadio,
            wrongReason.value
        )

        // onSucceed is called on the main thread after the insert; onFailed is only reached
        // through the checks above.
        viewModelScope.launch(Dispatchers.IO) {
            dao.insertKt(reviewWrong)
            withContext(Dispatchers.Main) {
                onSucceed()
            }
        }
    }


    /**
     * Only updateWrongReason and initData write the backing field; callers read the read-only
     * view.
     */
    private val _wrongReason = MutableLiveData<String>()
    val wrongReason: LiveData<String>
        get() = _wrongReason

    fun updateWrongReason(str: String) {
        _wrongReason.value = str
    }


    var typeRadio: String? = null

    val questionPath = MutableLiveData<String>()
    val questionText = MutableLiveData<String>()

    val answerPath = MutableLiveData<String>()
    val explain = MutableLiveData<String>()

    /**
     * It starts as an empty list rather than null, so getKnowLedgeList takes its marking branch
     * from the start.
     */
    val chooseKnowledge = MutableLiveData<List<String>>(ArrayList())
    var chooseSubject:String? = null



    val notifyInitData = MutableLiveData<Unit>()

    fun initData(id: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // If no record has this id, the coroutine ends, the state is left as it was and
            // notifyInitData is not fired.
            val data = dao.getByIdKt(id) ?: return@launch

            // The assignments run on Main because LiveData.setValue must be called on the main
            // thread.
            withContext(Dispatchers.Main) {
                this@EditReviewWrongAVM.id = data.id
                this@EditReviewWrongAVM.questionType = data.questionType
                this@EditReviewWrongAVM.questionPath.value = data.questionPath
                this@EditReviewWrongAVM.questionText.value = data.questionText
                this@EditReviewWrongAVM.answerPath.value = data.answerPath
                this@EditReviewWrongAVM.explain.value = data.explain
                this@EditReviewWrongAVM.chooseSubject = data.subject
                // The stored list is copied into a fresh mutable list before it is exposed.
                this@EditReviewWrongAVM.chooseKnowledge.value = data.knowledge.toMutableList()

                this@EditReviewWrongAVM.zhangWoChengDu = data.partRadio

                this@EditReviewWrongAVM.typeRadio = data.typeRadio

                this@EditReviewWrongAVM._wrongReason.value = data.reasonId

                // Fired last so observers can read the fully filled state, including the plain
                // vars that are not LiveData.
                notifyInitData.value = Unit
            }
        }
    }


    /**
     * This block follows every property declaration, so dao and all LiveData fields are already
     * initialized when initData runs.
     */
    init {
        handle.get<Int>("id")?.let { id ->
            initData(id)
        }

    }

    companion object {
        private const val TAG = "EditReviewWrongAVM"
    }

}
