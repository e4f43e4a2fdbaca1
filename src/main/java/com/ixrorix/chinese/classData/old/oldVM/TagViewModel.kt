/*
 * Holds a tag's motto list and flips one item's collected flag.
 */
package com.ixrorix.chinese.classData.old.oldVM

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixrorix.chinese.classData.Motto

class TagViewModel: ViewModel() {
    private val _tagData = MutableLiveData<List<Motto>>()
    val tagData: LiveData<List<Motto>> get() = _tagData

    fun setData(data:List<Motto>?) {
        _tagData.value = data
    }

    /**
     * Changes the item in place without setting the value again, so observers are not notified;
     * position must lie within the list.
     */
    fun setCollected(position:Int, state:Boolean){
        _tagData.value?.get(position)?.collected = state
    }
}
