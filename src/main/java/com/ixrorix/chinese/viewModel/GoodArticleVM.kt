/*
 * Keeps a list of GoodArticle items handed in by callers and shares it read-only; setGoodArticle
 * uses value, so it must be called on the main thread.
 */
package com.ixrorix.chinese.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixrorix.chinese.classData.GoodArticle

class GoodArticleVM :ViewModel(){
    private val _goodArticle = MutableLiveData<List<GoodArticle>>()
    val goodArticle :LiveData<List<GoodArticle>> = _goodArticle
    fun setGoodArticle(data :List<GoodArticle>){
        _goodArticle.value = data
    }
}
