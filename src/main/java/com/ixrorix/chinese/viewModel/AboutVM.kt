/*
 * Holds the motto list for a screen along with the ids of mottos already collected. The ids are
 * loaded once from the collection card DAO on an IO coroutine when the ViewModel is built. The
 * mottos are set from outside through setData, and their collected flag is changed in place.
 */
package com.ixrorix.chinese.viewModel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixrorix.chinese.classData.Motto
import com.ixrorix.chinese.collectionCard.Constant.MottoType
import com.ixrorix.chinese.collectionCard.database.CollectionCardDao
import com.ixrorix.education.database.DatabaseSingleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AboutVM(application: Application) : AndroidViewModel(application) {
    val dao: CollectionCardDao = DatabaseSingleton.getInstance(application).daoCollectionCard()
    //读取collectionId，以判断收藏状态
    val collectedIds =MutableLiveData<List<Int>>()
    init {
        viewModelScope.launch(Dispatchers.IO) {
            // postValue is needed because this runs on an IO thread.
            collectedIds.postValue(dao.getDtaIds(MottoType))
        }
    }

    private val _mottoData: MutableLiveData<List<Motto>> by lazy {
        MutableLiveData()
    }
    val mottoData: LiveData<List<Motto>> get() = _mottoData

    fun setData(data:List<Motto>?){
        _mottoData.value = data
    }

    /**
     * Changes the Motto object in place without setting the LiveData again, so observers are not
     * notified. A null list does nothing, and a position out of range throws.
     */
    fun setCollected(position:Int,state:Boolean){
        val tempMotto =_mottoData.value?.get(position)
        tempMotto?.collected = state

    }
}
