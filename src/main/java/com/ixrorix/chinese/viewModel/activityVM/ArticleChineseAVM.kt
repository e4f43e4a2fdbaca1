/*
 * Holds one Retrofit client for ArticleChineseAccess, created when this ViewModel is constructed.
 */
package com.ixrorix.chinese.viewModel.activityVM

import androidx.lifecycle.ViewModel

import com.ixrorix.chinese.retrofitAccess.ArticleChineseAccess
import com.ixrorix.chinese.util.RetrofitObject

class ArticleChineseAVM: ViewModel() {
  val access=RetrofitObject.retrofit().create(ArticleChineseAccess::class.java)
}
