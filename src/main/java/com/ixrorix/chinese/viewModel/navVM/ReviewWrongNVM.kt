/*
 * Holds a lazily created LiveData of ReviewWrong items that has no value until callers set one.
 */
package com.ixrorix.chinese.viewModel.navVM

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixrorix.chinese.classData.ReviewWrong

class ReviewWrongNVM :ViewModel() {
  val list by lazy {
    MutableLiveData<List<ReviewWrong>>() }
}
