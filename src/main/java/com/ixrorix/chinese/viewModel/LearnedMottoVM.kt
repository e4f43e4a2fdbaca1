/*
 * Holds the LearnMotto list set by callers; firstLearnedData is a read-only view of it, and
 * setLearned must run on the main thread.
 */
package com.ixrorix.chinese.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixrorix.chinese.classData.LearnMotto

class LearnedMottoVM :ViewModel(){
    private val _learnedData = MutableLiveData<List<LearnMotto>>()
    val firstLearnedData :LiveData<List<LearnMotto>> = _learnedData
    fun setLearned(data :List<LearnMotto>){
        _learnedData.value = data
    }
}
