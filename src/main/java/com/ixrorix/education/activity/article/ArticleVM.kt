/*
 * Loads the grade, publisher and volume choices for one subject, then the article units for one
 * chosen combination, and hands both to the screen through LiveData. Construction starts getData,
 * which fetches the choices, checks each saved preference against them and passes the three picks
 * to updateSelectUnitData for a second request. Both requests run on the IO dispatcher and publish
 * their results on the main thread. The two methods share showState: 0 while loading, 1 once units
 * arrive and 2 after any failure.
 */
package com.ixrorix.education.activity.article

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrorix.education.bean.ArticleOption
import com.ixrorix.education.bean.ArticleUnit
import com.ixrorix.education.utils.PrefUtils
import com.ixrorix.math.api.Api
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ArticleVM(application: Application, handle: SavedStateHandle) : AndroidViewModel(application) {
    companion object {
        private const val TAG = "ArticleVM"
    }
    val handle: SavedStateHandle
    val subject: String
    var options: ArticleOption? = null
    val showOption = MutableLiveData<String>()
    var articleUnits = MutableLiveData<List<ArticleUnit>>()
    /**
     * Starts at 0, so the screen begins in its loading state before any request runs.
     */
    var showState = MutableLiveData<Int>(0)

    init {
        this.handle = handle
        // A missing "subject" entry becomes an empty string, and that value is still sent to both
        // requests.
        this.subject = handle.get<String>("subject") ?: ""
        getData()
    }
    fun getData() {
        showState.value = 0
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val mindMapApiService = Api.getMindMapApiService(getApplication())
                val option = mindMapApiService.getArticleOption(subject = subject)
                options = option.data
                Log.d(TAG, "init: ${option.data!!.grade}, ${option.data!!.publisher}, ${option.data!!.volume}")
                // Fall back to the first available choice when the saved one is not offered
                var selectedGrade = PrefUtils.getArticleGrade(getApplication(), subject)
                // A null grade list makes the check false, so selectedGrade becomes null; an empty
                // list makes get(0) throw, which the catch below turns into state 2.
                if (option.data!!.grade?.contains(selectedGrade) != true) {
                    selectedGrade = option.data!!.grade?.get(0)
                }
                var selectedVolume = PrefUtils.getArticleVolume(getApplication(), subject)
                if (option.data!!.volume?.contains(selectedVolume) != true) {
                    selectedVolume = option.data!!.volume?.get(0)
                }
                var selectedPublisher = PrefUtils.getArticlePublisher(getApplication(), subject)
                if (option.data!!.publisher?.contains(selectedPublisher) != true) {
                    selectedPublisher = option.data!!.publisher?.get(0)
                }
                // If any pick is still null, no unit request is made and showState stays 0.
                if (selectedGrade != null && selectedVolume != null &&
                    selectedPublisher != null) {
                    updateSelectUnitData(selectedGrade, selectedVolume, selectedPublisher)
                }
            } catch (throwable: Throwable) {
                // This also catches a null data field, which the !! accesses above would raise.
                throwable.printStackTrace()
                withContext(Dispatchers.Main) {
                    showState.value = 2
                }
            }
        }
    }

    fun updateSelectUnitData(grade: String, volume: String, publisher: String) {
        viewModelScope.launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) {
                // Set to 0 again so that a later call with new picks shows loading.
                showState.value = 0
            }
            try {
                val mindMapApiService = Api.getMindMapApiService(getApplication())
                val articleList = mindMapApiService.getArticleList(
                    subject = subject,
                    grade = grade,
                    volume = volume,
                    publisher = publisher,
                )
                withContext(Dispatchers.Main) {
                    showOption.value = grade
                    articleUnits.value = articleList.data
                }
                withContext(Dispatchers.Main) {
                    showState.value = 1
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                withContext(Dispatchers.Main) {
                    showState.value = 2
                }
            }
        }
    }
}
