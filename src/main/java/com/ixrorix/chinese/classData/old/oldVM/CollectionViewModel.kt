/*
 * Holds two independent lists of collection items, each in a private MutableLiveData exposed
 * read-only; aData and collection are fed only by their own setters.
 */
package com.ixrorix.chinese.classData.old.oldVM

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixrorix.chinese.classData.ACollection

class CollectionViewModel : ViewModel() {


    private val _myData = MutableLiveData<List<ACollection>>()
    val aData: LiveData<List<ACollection>> get() = _myData

    /**
     * Replaces the list behind aData; call it on the main thread.
     */
    fun setData(data: List<ACollection>) {
        _myData.value = data
    }

    private val _collection = MutableLiveData<List<ACollection>>()
    val collection: LiveData<List<ACollection>> get() = _collection

    fun setCollection(data: List<ACollection>) {
        _collection.value = data
    }

}
