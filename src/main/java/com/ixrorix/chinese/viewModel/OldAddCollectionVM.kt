/*
 * Gathers MediaUri entries across calls: the first setMediaUrlList stores the given list itself,
 * and later calls add into that same list object and assign it again.
 */
package com.ixrorix.chinese.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixrorix.chinese.classData.old.MediaUri

class OldAddCollectionVM : ViewModel(){
    private val _mediaUrlList =
        MutableLiveData<List<MediaUri>>()
    val mediaUrlList :LiveData<List<MediaUri>> = _mediaUrlList
    fun setMediaUrlList(data :List<MediaUri>){
        if (_mediaUrlList.value==null){
            _mediaUrlList.value = data
        }else{
            // append to the list already held
            val newList = _mediaUrlList.value as ArrayList<MediaUri>
            newList.addAll(data)
            // Assigning the same instance again makes observers see the added entries.
            _mediaUrlList.value = newList
        }
    }
}
