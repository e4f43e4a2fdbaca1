/*
 * REPLACE insert overwrites a row whose id already exists, and query returns every stored row in
 * no guaranteed order.
 */
package com.ixrorix.education.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.ixrorix.math.database.dao.BaseDao

@Dao
interface SpecialLearnDayDao : BaseDao<SpecialLearnDay> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(sld: SpecialLearnDay)

    @Query("select * from SpecialLearnDay")
    suspend fun query(): List<SpecialLearnDay>
}
