/*
 * Wraps the review-wrong DAO so that an insert runs on the RxJava io scheduler and the caller's
 * callback then runs on the Android main thread.
 */
package com.ixrorix.chinese.reviewWrong

import android.content.Context

import com.ixrorix.chinese.dataBase.entity.ReviewWrongEntity
import com.ixrorix.education.database.DatabaseSingleton

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class ReviewWrongRepository(context: Context) {
    private val dao = DatabaseSingleton.getInstance(context).daoReviewWrong()

    fun insert(reviewWrongEntity: ReviewWrongEntity,callBack:()->Unit) {
        // The reactive insert is lazy: nothing is written until subscribe is called below, and
        // callBack runs only after the write completes.
        dao.insert(reviewWrongEntity)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(callBack)
    }
}
