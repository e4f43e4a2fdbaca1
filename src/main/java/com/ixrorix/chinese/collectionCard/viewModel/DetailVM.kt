/*
 * Exposes the collection cards of one type, read from the saved-state key "type", as LiveData for
 * a detail screen. The database query starts lazily on the first collections() call, runs on the
 * IO scheduler and delivers on the main thread. Its subscription is held in disposables, which
 * onCleared clears.
 */
package com.ixrorix.chinese.collectionCard.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import com.ixrorix.education.database.DatabaseSingleton

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

class DetailVM(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    private val disposables = CompositeDisposable()

    private val _collections by lazy {
        val result = MutableLiveData<List<CollectionCardEntity>>()
        val type = savedStateHandle.get<Int>("type")

        // Without a type, the LiveData is returned empty and never receives a value.
        type?.let { collectionType ->
            disposables.add(DatabaseSingleton.getInstance(application).daoCollectionCard()
                .getByType(collectionType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Each delivered list replaces the previous value.
                    result.value = it
                })
        }

        result
    }

    fun collections(): LiveData<List<CollectionCardEntity>> {
        return _collections
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
