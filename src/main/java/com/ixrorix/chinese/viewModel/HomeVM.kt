/*
 * Loads a Motto for the home banner through HomeInterface and keeps it in a LiveData; construction
 * starts the first request, and updateBanner can be called again to refresh it.
 */
package com.ixrorix.chinese.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.ixrorix.chinese.classData.Motto
import com.ixrorix.chinese.classData.tClass.CloudDetail
import com.ixrorix.chinese.util.RetrofitObject
import com.ixrorix.education.internet.HomeInterface

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class HomeVM :ViewModel(){
    /**
     * Declared before banner so the call in banner's initializer finds it already set.
     */
    private val homeInterface = RetrofitObject.retrofit().create(HomeInterface::class.java)
    val banner = MutableLiveData<Motto>().also {
        updateBanner()
    }

    fun updateBanner(){
        homeInterface.banner().enqueue(object :Callback<CloudDetail<Motto>>{
            override fun onResponse(
                call :Call<CloudDetail<Motto>>,
                response :Response<CloudDetail<Motto>>
            ){
                // A missing body or data, like the ignored failure below, leaves the previous
                // banner value in place.
                response.body()?.data?.let {
                    banner.value = it
                }
            }
            override fun onFailure(call :Call<CloudDetail<Motto>>, t :Throwable){}
        })
    }
}
