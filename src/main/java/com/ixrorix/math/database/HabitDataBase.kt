/*
 * Holds the one Room database for the Habits and Repetitions tables, stored in Habits.db, and
 * exposes their DAOs; getInstance builds it on first call and returns that object afterwards.
 */
package com.ixrorix.math.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ixrorix.math.database.dao.HabitDao
import com.ixrorix.math.database.dao.RepetitionsDao
import com.ixrorix.math.database.entity.Habits
import com.ixrorix.math.database.entity.Repetitions

@Database(entities = [Habits::class,Repetitions::class],version = 1,exportSchema = false)
abstract class HabitDataBase: RoomDatabase() {

    abstract fun getHabitsDao(): HabitDao
    abstract fun getRepetitionsDao(): RepetitionsDao
    /**
     * JvmName avoids a JVM signature clash between this property's default getter and
     * getHabitsDao.
     */
    val habitsDao: HabitDao @JvmName("habitsDao") get() = getHabitsDao()
    val repetitionsDao: RepetitionsDao @JvmName("repetitionsDao") get() = getRepetitionsDao()


    companion object{
        @Volatile
        private var instance: HabitDataBase? = null
        fun getInstance(context: Context): HabitDataBase{
            if (instance == null){
                synchronized(HabitDataBase::class){
                    // Checked again under the lock so two threads that both saw null don't build
                    // two databases.
                    if (instance == null){
                        instance = Room.databaseBuilder(context.applicationContext,
                            HabitDataBase::class.java,"Habits.db").build()
                    }
                }
            }
            return instance!!
        }
    }
}
