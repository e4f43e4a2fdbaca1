/*
 * Loads review-wrong records for the subject held in saved state. all() queries the DAO on the IO
 * dispatcher, converts the rows through the presenter, and publishes them to allData on the main
 * thread.
 */
package com.ixrorix.chinese.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.ixrorix.chinese.classData.ReviewWrong
import com.ixrorix.chinese.dataBase.dao.DaoReviewWrong
import com.ixrorix.chinese.fragment.PresenterReviewWrong
import com.ixrorix.education.database.DatabaseSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubjectReviewWrongAVM(
    application: Application,
    val handle: SavedStateHandle
) : AndroidViewModel(application) {
    private val presenter = PresenterReviewWrong()
    private val dao = DatabaseSingleton.getInstance(application).daoReviewWrong()
    val allData by lazy { MutableLiveData<List<ReviewWrong>>() }
    val subject by lazy { handle.getLiveData<String>("subject") }
    var lastId = handle.get<Int>("lastId") ?: 0
    lateinit var wordName: String

    /**加载所有数据*/
    fun all() {
        viewModelScope.launch(Dispatchers.IO) {
            // With no subject in the handle, the coroutine ends and allData keeps its previous
            // value.
            val value = subject.value ?: return@launch
            val data = dao.dataBySubject(value)
            // LiveData.value may only be set on the main thread, so the result is switched back
            // from IO first.
            withContext(Dispatchers.Main) {
                allData.value = presenter.beViewData(data)
            }
        }
    }

}
