/*
 * Fetches the writing guide list over Retrofit and exposes it as LiveData. The request is sent on
 * the first writeGuide() call, because the lazy initializer creates the LiveData and enqueues the
 * call together.
 */
package com.ixrorix.chinese.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrorix.chinese.classData.WriteGuide
import com.ixrorix.chinese.classData.tClass.CloudList
import com.ixrorix.chinese.retrofitAccess.ArticleChineseAccess
import com.ixrorix.chinese.util.RetrofitObject
import com.ixrorix.chinese.util.internetErrorToast
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WriteGuideVM(application: Application) : AndroidViewModel(application) {
    private val retrofit = RetrofitObject.retrofit().create(ArticleChineseAccess::class.java)
    /**
     * Lazy, so every writeGuide() call returns the same LiveData and the request runs once per
     * view model.
     */
    private val _writeGuide by lazy {
        val data = MutableLiveData<List<WriteGuide>>()
        retrofit.writeGuide().enqueue(object : Callback<CloudList<WriteGuide>>{
            override fun onResponse(call: Call<CloudList<WriteGuide>>, response: Response<CloudList<WriteGuide>>) {
                // Retrofit on Android delivers this callback on the main thread, so value can be
                // set directly; a null body stores null.
                data.value = response.body()?.data
            }
            override fun onFailure(call: Call<CloudList<WriteGuide>>, t: Throwable) {
                internetErrorToast(application)
            }
        })
        data
    }
    fun writeGuide():LiveData<List<WriteGuide>> = _writeGuide
}
