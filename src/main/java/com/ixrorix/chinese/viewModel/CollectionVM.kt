/*
 * Shares the chosen category string between observers; it starts with no value.
 */
package com.ixrorix.chinese.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class CollectionVM:ViewModel() {
    var chooseCategory: MutableLiveData<String> = MutableLiveData()
}
