/*
 * Builds a LearnPlanAccess Retrofit client through retrofitWithCookie, which is passed the
 * application, and exposes it as retrofit.
 */
package com.ixrorix.chinese.viewModel.activityVM

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.ixrorix.chinese.retrofitAccess.LearnPlanAccess
import com.ixrorix.chinese.util.RetrofitObject

class LearnPlanAVM(application: Application) : AndroidViewModel(application) {
  val retrofit=RetrofitObject.retrofitWithCookie(application).create(LearnPlanAccess::class.java)

}
