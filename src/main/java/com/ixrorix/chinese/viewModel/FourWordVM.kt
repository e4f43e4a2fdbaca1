/*
 * Holds one idiom's details loaded by id. The first read of fourWord takes "id" from the
 * SavedStateHandle and launches loadFourWord on the IO dispatcher in viewModelScope, which posts
 * the reply into that same LiveData.
 */
package com.ixrorix.chinese.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.ixrorix.chinese.classData.DetailFourWord
import com.ixrorix.chinese.retrofitAccess.LearnPlanAccess
import com.ixrorix.chinese.util.RetrofitObject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FourWordVM(handle :SavedStateHandle): ViewModel() {

    private val access = RetrofitObject.retrofit().create(LearnPlanAccess::class.java)
    suspend fun loadFourWord(id :Int){
        try {
            fourWord.postValue(access.detailFourWord("v1/chengyu/detail",id).data)
        } catch (e: Exception) {
            // Errors other than cancellation are dropped, leaving fourWord unset; cancellation is
            // rethrown so clearing the scope still stops the coroutine.
            if (e is CancellationException) throw e
        }
    }
    val fourWord by lazy { MutableLiveData<DetailFourWord>().also {
        val id = handle.get<Int>("id")
        if (id != null) {
            viewModelScope.launch(Dispatchers.IO) {
                loadFourWord(id)
            }
        }
    } }
}
