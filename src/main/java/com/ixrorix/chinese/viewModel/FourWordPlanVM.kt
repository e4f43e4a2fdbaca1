/*
 * Loads the four-word plan list from the server with the cookie-enabled Retrofit client and
 * exposes it as LiveData. The request starts on the first call to fourWords(), because that is
 * when the lazy property is first read, and it runs only once for each ViewModel. A success fills
 * the LiveData, and a failure shows the network toast.
 */
package com.ixrorix.chinese.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixrorix.chinese.classData.FourWord
import com.ixrorix.chinese.classData.tClass.CloudList
import com.ixrorix.chinese.retrofitAccess.LearnPlanAccess
import com.ixrorix.chinese.util.internetErrorToast
import com.ixrorix.chinese.util.RetrofitObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FourWordPlanVM(application: Application) : AndroidViewModel(application) {
    val retrofit = RetrofitObject.retrofitWithCookie(application).create(LearnPlanAccess::class.java)
    private val _fourWords: MutableLiveData<List<FourWord>> by lazy {
        val data = MutableLiveData<List<FourWord>>()
        retrofit.planFourWord().enqueue(object : Callback<CloudList<FourWord>> {
            override fun onResponse(call: Call<CloudList<FourWord>>, response: Response<CloudList<FourWord>>) {
                // A missing body sets the value to null. Retrofit calls back on the Android main
                // thread, which setting value requires.
                data.value = response.body()?.data;
            }
            override fun onFailure(call: Call<CloudList<FourWord>>, t: Throwable) {
                // On failure the LiveData keeps no value and is not retried.
                internetErrorToast(application);
            }
        })
        return@lazy data
    }

    fun fourWords(): LiveData<List<FourWord>> {
        return _fourWords
    }
}
