/*
 * Loads the collection cards from the database into LiveData and deletes cards by id. At
 * construction it subscribes to the card DAO's all() stream on the IO scheduler and pushes each
 * emitted list into a MutableLiveData on the main thread. deleteById runs in a coroutine on the IO
 * dispatcher, and the subscription is disposed when the ViewModel is cleared.
 */
package com.ixrorix.chinese.collectionCard.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import com.ixrorix.education.database.DatabaseSingleton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainVM(application: Application) : AndroidViewModel(application) {

    /**
     * Holds the database subscription started in updateCollections so that onCleared can dispose
     * of it.
     */
    private var disposable: Disposable? = null

    init {
        updateCollections()
    }

    private val _collections = MutableLiveData<List<CollectionCardEntity>>()

    // 定义一个公共的LiveData，对外只读
    fun collections(): LiveData<List<CollectionCardEntity>> = _collections

    private fun updateCollections() {
        val collectionCardDao = DatabaseSingleton.getInstance(getApplication()).daoCollectionCard()
        // The DAO is queried off the main thread, but each list is delivered on it, because
        // LiveData.value may only be set from the main thread.
        disposable = collectionCardDao.all()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { collections ->
                _collections.value = collections  // 更新LiveData的值
            }
    }

    fun deleteById(id: Int) {
        // Runs on viewModelScope, so a pending delete is cancelled if the ViewModel is cleared
        // first.
        viewModelScope.launch(Dispatchers.IO){
            DatabaseSingleton.getInstance(getApplication())
                .daoCollectionCard().deleteByIdOldKt(id)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // 取消订阅
        disposable?.takeUnless { it.isDisposed }?.dispose()
    }

}
