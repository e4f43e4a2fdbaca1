/*
 * Declares the Room queries on the collection_card table. Flowable reads emit again whenever the
 * table changes, suspend calls must run inside a coroutine, and Completable writes run only when
 * subscribed.
 */
package com.ixrorix.chinese.collectionCard.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

@Dao
interface CollectionCardDao {

    @Query("SELECT * FROM collection_card")
    fun all(): Flowable<List<CollectionCardEntity>>

    /**
     * Returns one type's cards, oldest time first.
     */
    @Query("SELECT * FROM collection_card WHERE type=:type  ORDER BY time ASC")
    fun getByType(type: Int): Flowable<List<CollectionCardEntity>>

    // 数据库查询
    @Query("SELECT * FROM collection_card WHERE type=:type and dataId=:id limit 1")
    suspend fun getByTypeAndDataId(type: Int, id: Int): CollectionCardEntity?


    @Query("SELECT * FROM collection_card WHERE id=:dataId order by time desc limit 1")
    fun getById(dataId: Int): Flowable<CollectionCardEntity>


    /**
     * Emits the cardPosition of the first matching row, and emits nothing while no row matches.
     */
    @Query("SELECT cardPosition FROM collection_card WHERE url=:url and category=:category")
    fun getByUrlAndCategory(category: String, url: String): Flowable<String>


    /**
     * Emits how many cards have exactly this title, so zero means there are none.
     */
    @Query("SELECT count(*) FROM collection_card WHERE title=:key")
    fun getByTitle(key: String): Flowable<Int>

    /**
     * Uses the default ABORT strategy, so inserting a row whose primary key already exists throws.
     */
    @Insert
    suspend fun insert(collectionCard: CollectionCardEntity)

    /**
     * REPLACE overwrites any row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertO(collectionCard: CollectionCardEntity): Completable

    /**
     * Matches rows by primary key.
     */
    @Delete
    suspend fun delete(collectionCard: Array<CollectionCardEntity>)

    /**
     * Removes the card with this id.
     */
    @Query("DELETE FROM collection_card WHERE id=:dataId")
    suspend fun deleteByIdOldKt(dataId: Int)

    @Query("DELETE FROM collection_card WHERE id=:dataId")
    fun deleteByIdOld(dataId: Int): Completable

    @Query("DELETE FROM collection_card WHERE type=:type and dataId=:dataId")
    suspend fun deleteByTypeAndDataId(type: Int, dataId: Int)


    @Query("DELETE FROM collection_card WHERE title=:titleString")
    fun deleteByTitle(titleString: String): Completable

    /**
     * Covers every category and skips rows whose position is null.
     */
    @Query("select cardPosition from collection_card where url =:url and cardPosition is not null")
    suspend fun getCardPositionByURL(url: String): List<Int>


    /**
     * DISTINCT returns each dataId once, even when several cards share it.
     */
    @Query("SELECT DISTINCT dataId FROM collection_card WHERE type=:type")
    suspend fun getDtaIds(type: Int): List<Int>
}
