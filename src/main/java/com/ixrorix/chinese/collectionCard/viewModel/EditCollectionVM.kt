/*
 * Loads one collection card for editing, using the saved-state key "id", and publishes the card,
 * its media list and its id. Loading begins on the first collection() call, because both the
 * repository and _collection are lazy.
 */
package com.ixrorix.chinese.collectionCard.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import com.ixrorix.chinese.collectionCard.OCollectionRepository
import com.ixrorix.chinese.collectionCard.bean.MediaInformation
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity

class EditCollectionVM(
    application: Application,
    savedStateHandle: SavedStateHandle
) : AndroidViewModel(application) {

    var id: Int? = null
    val repository by lazy { OCollectionRepository(application) }

    /**
     * Gets a value only once a loaded card has media information; otherwise it stays empty.
     */
    val mediaList by lazy { MutableLiveData<List<MediaInformation>>() }

    private val _collection by lazy {
        val result = MutableLiveData<CollectionCardEntity>()

        val dataId = savedStateHandle.get<Int>("id")
        dataId?.let {
            repository.getById(it) { data ->
                result.value = data
                data.mediaInformation?.let { mediaList.value = it }
                // id stays null until this load callback runs.
                id = data.id
            }
        }

        result
    }

    fun collection(): LiveData<CollectionCardEntity> {
        return _collection
    }
    
}
