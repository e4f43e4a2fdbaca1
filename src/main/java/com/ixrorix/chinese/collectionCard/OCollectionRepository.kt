/*
 * Wraps the collection-card DAO from the shared database with helpers for inserting, deleting and
 * reading saved cards. Most methods subscribe to the DAO's Rx result on the IO scheduler and
 * deliver on the main thread, so callbacks and toasts run on the UI thread. insertOneCard instead
 * hands the Completable back, and getCardPositions is a suspend function. Only insertWordMind
 * passes an error handler, logging under TAG; the other subscriptions supply no error callback.
 */
package com.ixrorix.chinese.collectionCard

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.widget.Toast
import com.ixrorix.chinese.collectionCard.Constant.wordOfMindType
import com.ixrorix.chinese.collectionCard.database.CollectionCardDao
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import com.ixrorix.education.bean.WordBean
import com.ixrorix.education.database.DatabaseSingleton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

class OCollectionRepository(private val context: Context) {

    /**
     * Obtained once per repository from DatabaseSingleton; every method below goes through this
     * DAO.
     */
    val dao: CollectionCardDao =
        DatabaseSingleton.getInstance(context).daoCollectionCard()

    @SuppressLint("CheckResult")
    fun insertNote(collection: CollectionCardEntity) {
        dao.insertO(collection).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    suspend fun getCardPositions(mindMapUrl: String?): List<Int> {
        // A null URL returns an empty list at once, through the elvis return inside the argument,
        // without querying.
        return dao.getCardPositionByURL(mindMapUrl ?: return emptyList())
    }

    @SuppressLint("CheckResult")
    fun deleteByTitle(title: String) {
        dao.deleteByTitle(title).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    /**
     * Returns the DAO Completable without subscribing or choosing schedulers; the caller decides
     * both.
     */
    fun insertOneCard(collection: CollectionCardEntity): Completable {
        return dao.insertO(collection)
    }



    fun insertWordMind(
        previewPicturePath: String,
        title: String,
        englishWord: WordBean.DataEntity
    ) {
        // Builds a word-of-mind entity (type 5) from the preview path, title and word, and shows
        // the collected toast on the main thread once the insert completes.
        dao.insertO(
            CollectionCardEntity(
                wordOfMindType,
                previewPicturePath,
                title,
                englishWord
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                collectedToast()
            }, { e ->
                Log.e(TAG, "insertWordMind error", e)
            })
    }

    @SuppressLint("CheckResult")
    fun insert(collection: CollectionCardEntity, callBack: () -> Unit) {
        dao.insertO(collection).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Runs only after the insert completes, on the main thread; it is not called when
                // the insert fails.
                callBack()
            }
    }

    @SuppressLint("CheckResult")
    fun deleteById(id: Int) {
        // The completion handler is empty, so the result of the deletion is ignored.
        dao.deleteByIdOld(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

            }
    }

    @SuppressLint("CheckResult")
    fun getById(id: Int, callBack: (CollectionCardEntity) -> Unit) {
        dao.getById(id).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { c ->
                callBack(c)
            }
    }

    fun checkGroupCollected(mindMapUrl: String, callBack: (Boolean) -> Unit) {
        // Looks for a card in the category 专题 with this URL; callBack only ever receives true, so
        // callers get no signal when no match is emitted.
        dao.getByUrlAndCategory("专题", mindMapUrl)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                callBack(true)
            }
    }

    private fun showToast(text: String) {
        // Uses the constructor's context; Toast needs a thread with a looper, which the
        // main-thread observeOn of the callers provides.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    fun collectedToast() {
        showToast("已收藏到知识管理")
    }

    companion object {
        private const val TAG = "CollectionRepository"
    }
}
