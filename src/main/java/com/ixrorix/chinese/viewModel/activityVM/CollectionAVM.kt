/*
 * Reads saved collection rows and their categories from the database DAOs through RxJava, with
 * each query on the io scheduler and its result delivered on the main thread. Construction starts
 * two loads: all collections and the category list. getAllCollection and queryByCategory both turn
 * rows into Collection items through beViewData before publishing them to collection. Only
 * getAllCollection also fills collectionEntity and times.
 */
package com.ixrorix.chinese.viewModel.activityVM

import android.app.Application
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.ixrorix.chinese.classData.Collection
import com.ixrorix.chinese.classData.old.MediaUri
import com.ixrorix.chinese.dataBase.dao.CollectionCategoryDao
import com.ixrorix.chinese.dataBase.dao.DaoCollection
import com.ixrorix.chinese.dataBase.entity.CollectionEntity
import com.ixrorix.education.database.DatabaseSingleton

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.text.SimpleDateFormat

class CollectionAVM(application: Application) : AndroidViewModel(application) {
  private val database=DatabaseSingleton.getInstance(application)
  val daoCollection: DaoCollection =database.daoCollection()
  val daoCollectionCategory: CollectionCategoryDao =database.collectionCategoryDao()

  /**
   * Raw rows from the latest full load; queryByCategory does not touch it, so after a category
   * query it no longer matches collection.
   */
  val collectionEntity by lazy { MutableLiveData<List<CollectionEntity>>() }
  val categoryGroup by lazy { MutableLiveData<Map<String, Int>>() }

  private val _collection = MutableLiveData<List<Collection>>()
  val collection: LiveData<List<Collection>> = _collection
  private val _category=MutableLiveData<List<String>>()
  val category:LiveData<List<String>> = _category

  init { getAllCollection()
    daoCollectionCategory.all()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { it -> _category.value=it }
  }

  fun queryByCategory(category:String){
    daoCollection.getByCategory(category)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { firstData -> _collection.value = beViewData(firstData) }
  }


  fun getAllCollection() {
    daoCollection.getCollection()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { firstData ->
        collectionEntity.value=firstData
        _collection.value = beViewData(firstData)
        // times is cleared and refilled in row order, so after a full load times[i] is the
        // timestamp of collection entry i.
        times.clear(); firstData.forEach { times.add(it.time) }
      }
  }

  private fun beViewData(firstData:List<CollectionEntity>):List<Collection>{
    val data = ArrayList<Collection>()
    val timeArray = ArrayList<String>()
    // The shown label has no year, but repeats are detected with dayFormat, so 5 Mar of two
    // different years both keep a label.
    val timeStampFormat = SimpleDateFormat("M月d日")//time
    val dayFormat = SimpleDateFormat("yyyy年M月d日")
    firstData.forEach {
      //time
      val content = timeStampFormat.format(it.time)
      var time: String? = content
      // Only the first entry of each day (year included) keeps its label; later ones get null, so
      // 5 Mar, 5 Mar, 6 Mar yield "3月5日", null, "3月6日".
      val day = dayFormat.format(it.time)
      if (timeArray.any { it == day }) time = null
      else timeArray.add(day)
      val uriList = ArrayList<MediaUri>()
      // When mediaInformation is null the item gets an empty uri list, not null.
      it.mediaInformation?.forEach { mediaInfo ->
        uriList.add(MediaUri(mediaInfo.isVideo, Uri.parse(mediaInfo.path)))
      }
      // A missing id becomes 0, so several unsaved rows can share id 0.
      data.add(Collection(it.id ?: 0, it.type, time, it.content, uriList, it.category, it.dataId,
        it.iconUrl, it.author, it.title, it.url, it.tag))
    }
    return data
  }

  val times=ArrayList<Long>()


}
