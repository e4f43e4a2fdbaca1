/*
 * Loads the test paper list for the book id held in the saved state on a background coroutine,
 * exposes it as LiveData and reports network failure through title.
 */
package com.ixrorix.chinese.testPager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainVM(savedStateHandle: SavedStateHandle) :ViewModel(){
    private val repository = TestPagerRepository()

    /**
     * The request starts only on the first call to testPagerList(); without a bookId the LiveData
     * never receives a value.
     */
    private val _testPagerList by lazy {
        MutableLiveData<List<TestPager>>().also { liveData ->
            savedStateHandle.get<String>("bookId")?.let {
                viewModelScope.launch(Dispatchers.IO) {
                    try {
                        val data = repository.list(it).data
                        liveData.postValue(data)
                        // An empty list leaves the subject unset.
                        data.firstOrNull()?.let { first -> subject = first.subject_cn }
                    } catch (e: Exception) {
                        title.postValue("网络异常，请检查网络")
                    }
                }
            }
        }
    }



    fun testPagerList(): LiveData<List<TestPager>> = _testPagerList

    val title by lazy { MutableLiveData<String>() }
    /**
     * Stays uninitialized until a non-empty list arrives, and reading it earlier throws.
     */
    lateinit var subject:String
}
