/*
 * Room DAO for wrongly answered questions in review_wrong. It offers RxJava forms (Completable,
 * Flowable) beside coroutine forms (suspend, Flow) of the same operations, so callers in either
 * style read and write the same rows.
 */
package com.ixrorix.chinese.dataBase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.ixrorix.chinese.classData.firstData.ReviewWrongPreview
import com.ixrorix.chinese.dataBase.entity.ReviewWrongEntity
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import kotlinx.coroutines.flow.Flow

@Dao
interface DaoReviewWrong {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(reviewWrongEntity: ReviewWrongEntity): Completable

    /**
     * Coroutine twin of insert under the same REPLACE rule, so a non-null id that already exists
     * overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertKt(reviewWrongEntity: ReviewWrongEntity)

    /**
     * Room fills ReviewWrongPreview from the matching columns, newest first.
     */
    @Query("SELECT * FROM review_wrong WHERE subject = :subjectString ORDER BY time DESC")
    suspend fun dataBySubject(subjectString: String): List<ReviewWrongPreview>

    @Query("DELETE FROM review_wrong WHERE id = :dataId")
    fun deleteById(dataId: Int): Completable

    @Query("SELECT * FROM review_wrong ORDER BY time DESC")
    suspend fun all(): List<ReviewWrongPreview>

    /**
     * The Flowable emits again whenever the table changes, while getByIdKt below reads once.
     */
    @Query("SELECT * FROM review_wrong WHERE id = :dataId")
    fun getById(dataId: Int): Flowable<ReviewWrongEntity>

    @Query("SELECT * FROM review_wrong WHERE id = :dataId")
    suspend fun getByIdKt(dataId: Int): ReviewWrongEntity

    @Update
    suspend fun update(reviewWrongEntity: ReviewWrongEntity)

    /**
     * One subject per stored question, so callers can count questions per subject. The Flow emits
     * again after each change to review_wrong.
     */
    @Query("SELECT subject FROM review_wrong WHERE subject IS NOT NULL AND subject<>'' ORDER BY time DESC")
    fun getAllSubject(): Flow<List<String>>
}
