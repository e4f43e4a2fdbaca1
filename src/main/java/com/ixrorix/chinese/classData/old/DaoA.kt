/*
 * Room data-access interface over the collectionacollection table. Rows are matched by dataId,
 * reads come back as Flowable streams, and writes come back as Completable results.
 */
package com.ixrorix.chinese.classData.old

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrorix.chinese.classData.ACollection

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

@Dao
interface DaoA {
    @Query("select * from collectionacollection")
    fun getCollection(): Flowable<List<ACollection>>

    /**
     * Returns only the dataId values of rows whose type is 2.
     */
    @Query("select dataId from collectionacollection where type=2")
    fun getMottoId(): Flowable<List<Int>>

    /**
     * Emits how many rows have this dataId, which is zero when none match.
     */
    @Query("select count(*) from collectionacollection where dataId =:dataId")
    fun checkCollect(dataId: Int):Flowable<Int>

    /**
     * With REPLACE, a row that conflicts on its key is overwritten instead of causing an error.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCollection(aCollection: ACollection): Completable

    @Query("delete from collectionacollection where dataId=:dataId")
    fun deleteById(dataId: Int): Completable
}
