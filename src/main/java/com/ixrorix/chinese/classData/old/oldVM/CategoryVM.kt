/*
 * Keeps a category list and a four-word list in private MutableLiveData exposed read-only; each
 * setter replaces its whole list and notifies that list's observers.
 */
package com.ixrorix.chinese.classData.old.oldVM

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixrorix.chinese.classData.FourWord
import com.ixrorix.chinese.classData.old.Category

class CategoryVM : ViewModel() {

    private val _categoryList = MutableLiveData<List<Category>>()
    val categoryList: LiveData<List<Category>> get() = _categoryList

    private val _fourData = MutableLiveData<List<FourWord>>()
    val fourData: LiveData<List<FourWord>> get() = _fourData

    /**
     * Must run on the main thread, since assigning value calls LiveData.setValue.
     */
    fun setCategoryList(data: List<Category>) {
        _categoryList.value = data
    }

    fun setFourData(data: List<FourWord>) {
        _fourData.value = data
    }

}
