/*
 * Room DAO over the collection table. Saved items are written through Completable inserts and
 * updates, read one by id or as newest-first Flowable lists, and searched by a substring of the
 * tag or title.
 */
package com.ixrorix.chinese.dataBase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixrorix.chinese.dataBase.entity.CollectionEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable

@Dao
interface DaoCollection {

    /**
     * With REPLACE, an entity carrying an existing id overwrites that row, while a null id lets
     * Room generate a new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCollection(collectionEntity: CollectionEntity): Completable

    @Update
    fun updateCollection(collectionEntity: CollectionEntity):Completable

    /**
     * This is neither reactive nor suspend, so it runs blocking on the calling thread.
     */
    @Query("SELECT * FROM collection WHERE url = :url")
    fun queryCollectionByUrl(url: String): List<CollectionEntity>

    @Query("SELECT * FROM collection WHERE id = :collectionId")
    fun queryById(collectionId: Int): Flowable<CollectionEntity>

    @Query("DELETE FROM collection WHERE id = :collectionId")
    fun deleteById(collectionId:Int):Completable

    /**
     * LIKE matches the stored tag column text rather than single list elements, so part of a tag
     * word also matches, as does any title containing the text.
     */
    @Query("SELECT * FROM collection WHERE tag LIKE '%' || :text || '%' OR title LIKE '%' || :text || '%' ORDER BY time DESC")
    fun getByCategory(text:String): Flowable<List<CollectionEntity>>

    /**
     * Only rows with both a non-empty tag and a non-empty category count, and duplicates are kept,
     * so a category appears once per matching row.
     */
    @Query("SELECT category FROM collection WHERE tag IS NOT NULL AND tag<>'' AND category IS NOT NULL AND category<>''  ORDER BY time DESC")
    fun allCategory():Flowable<List<String>>

    @Query("SELECT * FROM collection ORDER BY time DESC")
    fun getCollection():Flowable<List<CollectionEntity>>
}
