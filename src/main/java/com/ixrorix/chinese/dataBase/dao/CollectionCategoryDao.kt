/*
 * Room DAO for collection folder names in collection_Category, using RxJava: writes return
 * Completable, and the name list is a Flowable that emits again after the table changes.
 */
package com.ixrorix.chinese.dataBase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrorix.chinese.dataBase.entity.CollectionCategory
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

@Dao
interface CollectionCategoryDao {

    /**
     * Category is the primary key, so inserting an existing name replaces its row, refreshes its
     * time and moves it to the front of all().
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(category: CollectionCategory): Completable

    @Query("SELECT category FROM collection_Category ORDER BY time DESC")
    fun all(): Flowable<List<String>>

    @Query("DELETE FROM collection_Category WHERE category = :dataCategory")
    fun delete(dataCategory:String): Completable
}
