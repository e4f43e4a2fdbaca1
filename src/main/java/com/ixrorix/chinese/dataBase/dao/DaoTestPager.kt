/*
 * Room DAO for saved test papers. Rows are added with an RxJava Completable and read back as a
 * Flow of TestPager, newest first.
 */
package com.ixrorix.chinese.dataBase.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrorix.chinese.classData.TestPager
import com.ixrorix.chinese.dataBase.entity.TestPagerEntity
import io.reactivex.rxjava3.core.Completable
import kotlinx.coroutines.flow.Flow

@Dao
interface DaoTestPager {

    /**
     * The Flow emits again after each write to test_pager, and Room maps the columns onto
     * TestPager by name.
     */
    @Query("SELECT * FROM test_pager ORDER BY time DESC")
    fun all(): Flow<List<TestPager>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(testPagerEntity: TestPagerEntity): Completable
}
