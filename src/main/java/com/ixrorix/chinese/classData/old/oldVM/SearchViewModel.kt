/*
 * Holds search results of two kinds, four-word entries and mottos, each in a private
 * MutableLiveData exposed read-only; each setter swaps in a whole new list on the main thread.
 */
package com.ixrorix.chinese.classData.old.oldVM

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixrorix.chinese.classData.FourWord
import com.ixrorix.chinese.classData.Motto

class SearchViewModel : ViewModel() {

    private val _searchData = MutableLiveData<List<FourWord>>()
    val fourWordList: LiveData<List<FourWord>> get() = _searchData

    fun setData(data: List<FourWord>) {
        _searchData.value = data
    }

    private val _mottoList = MutableLiveData<List<Motto>>()
    val mottoList: LiveData<List<Motto>> get() = _mottoList

    fun setMotto(data: List<Motto>) {
        _mottoList.value = data
    }


}
