/*
 * Loads one motto's detail from the server and tracks whether it is saved as a collection card.
 * The id comes from the SavedStateHandle. When it is present, the constructor starts a Retrofit
 * request whose result or transport error lands in two LiveData, read through getMottoData and
 * getLoadError. The collected state is a separate LiveData, built on first access, which triggers
 * a DAO lookup by motto type and id on the IO dispatcher.
 */
package com.ixrorix.chinese.classData.old.oldVM

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope

import com.ixrorix.chinese.classData.Motto
import com.ixrorix.chinese.classData.old.RetrofitSingleton
import com.ixrorix.chinese.collectionCard.Constant.MottoType
import com.ixrorix.chinese.collectionCard.database.CollectionCardDao
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import com.ixrorix.chinese.retrofitAccess.LearnPlanAccess
import com.ixrorix.chinese.classData.tClass.CloudDetail
import com.ixrorix.education.database.DatabaseSingleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MottoViewModel(application: Application, handle: SavedStateHandle) :
    AndroidViewModel(application) {
    /**
     * Null when the handle has no "id" entry; then neither the request nor the collected lookup
     * runs.
     */
    val id = handle.get<Int>("id") // 获取参数

    val dao: CollectionCardDao = DatabaseSingleton.getInstance(application).daoCollectionCard()


    private val _mottoData = MutableLiveData<Motto>()

    private val _loadError = MutableLiveData<Throwable>()

    /**
     * Retrofit delivers these callbacks on the Android main thread, so assigning value directly is
     * allowed.
     */
    init {
        id?.let{
            RetrofitSingleton.getInstance()
                .retrofitWithCookie
                .create(LearnPlanAccess::class.java)
                .detailMotto("v1/chi-mingyan/detail", it)
                .enqueue(object : Callback<CloudDetail<Motto>> {
                    override fun onResponse(
                        call: Call<CloudDetail<Motto>>,
                        response: Response<CloudDetail<Motto>>
                    ) {
                        // A non-2xx response or a body without data updates neither LiveData, so
                        // only transport failures reach _loadError.
                        response.body()?.data?.let {
                            _mottoData.value = it
                        }
                    }

                    override fun onFailure(call: Call<CloudDetail<Motto>>, t: Throwable) {
                        _loadError.value = t
                    }

                })
        }
    }

    fun getMottoData(): LiveData<Motto> {
        return _mottoData
    }

    fun getLoadError(): LiveData<Throwable> {
        return _loadError
    }


    /**
     * The first read creates the LiveData and starts checkCollected, whose coroutine reads this
     * same property and fills it with postValue; later reads return the same instance.
     */
    val entity: MutableLiveData<CollectionCardEntity> by lazy {
        val liveData = MutableLiveData<CollectionCardEntity>()
        id?.let {
            checkCollected(it) // 首次加载时查询数据
        }
        liveData // 返回 LiveData
    }

    fun checkCollected(mottoId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val res = dao.getByTypeAndDataId(MottoType, mottoId)
            entity.postValue(res) // 更新 LiveData
        }
    }
}
