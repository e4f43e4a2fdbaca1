/*
 * Fetches the learned idioms list once per ViewModel through the client from retrofitWithCookie
 * and exposes it as LiveData; calling learned() triggers the lazy _learned, which enqueues the
 * request on first access.
 */
package com.ixrorix.chinese.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixrorix.chinese.classData.LearnedFourWord
import com.ixrorix.chinese.classData.tClass.CloudList
import com.ixrorix.chinese.retrofitAccess.LearnPlanAccess
import com.ixrorix.chinese.util.RetrofitObject
import com.ixrorix.chinese.util.internetErrorToast

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LearnedFourWordVM(application :Application):AndroidViewModel(application) {
    val retrofit = RetrofitObject.retrofitWithCookie(application).create(LearnPlanAccess::class.java)
    fun learned(): LiveData<List<LearnedFourWord>> = _learned
    /**
     * Later calls to learned() return the same LiveData without sending a new request.
     */
    private val _learned by lazy {
        MutableLiveData<List<LearnedFourWord>>().also {
            retrofit.learnedFourWord().enqueue(object : Callback<CloudList<LearnedFourWord>> {
                override fun onResponse(
                    call: Call<CloudList<LearnedFourWord>>,
                    response: Response<CloudList<LearnedFourWord>>
                ) {
                    // Here it is the MutableLiveData from also, not the list; a null body or data
                    // leaves it unset.
                    response.body()?.data?.let { list ->it.value = list }
                }
                override fun onFailure(call: Call<CloudList<LearnedFourWord>>, t: Throwable) {
                    // A network failure shows a toast and leaves the list without a value.
                    internetErrorToast(application)
                }
            })
        }
    }
}
