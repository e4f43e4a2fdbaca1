/*
 * Shares the selected collection ids between observers, starting from an empty list rather than
 * null.
 */
package com.ixrorix.chinese.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DeleteCollectionVM:ViewModel() {
    val selectedCollections: MutableLiveData<ArrayList<Int>> = MutableLiveData<ArrayList<Int>>().apply {
        value = arrayListOf()
    }
}
