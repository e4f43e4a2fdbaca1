/*
 * Declares the app's single Room database, listing each table class it stores and the type
 * converters its columns need, with one DAO accessor per table group that Room generates at
 * compile time. Callers reach it only through getInstance, which builds the database file on first
 * use and hands every later caller that same object.
 */
package com.ixrorix.education.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ixrorix.chinese.classData.ACollection
import com.ixrorix.chinese.classData.old.DaoA
import com.ixrorix.chinese.collectionCard.database.CollectionCardDao
import com.ixrorix.chinese.dataBase.dao.CollectionCategoryDao
import com.ixrorix.chinese.dataBase.dao.DaoCollection
import com.ixrorix.chinese.dataBase.dao.DaoReviewWrong
import com.ixrorix.chinese.dataBase.dao.DaoSubject
import com.ixrorix.chinese.dataBase.dao.DaoTestPager
import com.ixrorix.chinese.dataBase.dao.KnowledgeDao
import com.ixrorix.chinese.collectionCard.database.EnglishWordConverter
import com.ixrorix.chinese.collectionCard.database.MediaConverter
import com.ixrorix.chinese.collectionCard.database.WordExerciseConverter
import com.ixrorix.chinese.dataBase.converter.StringTypeConverter
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import com.ixrorix.chinese.dataBase.entity.CollectionCategory
import com.ixrorix.chinese.dataBase.entity.CollectionEntity
import com.ixrorix.chinese.dataBase.entity.ReviewWrongEntity
import com.ixrorix.chinese.dataBase.entity.SubjectEntity
import com.ixrorix.chinese.dataBase.entity.TestPagerEntity
import com.ixrorix.chinese.dataBase.entity.WrongKnowledgeEntity

/**
 * Each class listed here becomes a table; the version stays 1 and the builder adds no migration,
 * so changing any of these tables needs a version bump plus a migration, or Room fails when it
 * opens an existing file.
 */
@Database(
    entities = [
        WrongKnowledgeEntity::class, PlayAlarm::class,
        Word::class, WordProgress::class, EnglishWordBook::class,
        DailyPlan::class,
        CollectionEntity::class, ReviewWrongEntity::class, SubjectEntity::class,
        TestPagerEntity::class,
        SpecialPlan::class, SpecialPlanProgress::class,
        SpecialLearnDay::class,
        CollectionCategory::class,
        CollectionCardEntity::class, ACollection::class
    ], version = 1, exportSchema = false
)
/**
 * Converters declared at database level apply to every entity and DAO here, letting non-primitive
 * field types be stored as column values.
 */
@TypeConverters(StringTypeConverter::class, MediaConverter::class, EnglishWordConverter::class, WordExerciseConverter::class)
abstract class DatabaseSingleton : RoomDatabase() {
    abstract val knowledgeDao: KnowledgeDao
    abstract fun daoPlayAlarm(): PlayAlarmDao
    abstract fun daoWord(): WordDao
    abstract fun daoWordProgress(): WordProgressDao
    abstract fun daoEnglishWordBook(): EnglishWordBookDao
    abstract fun daoDailyPlan(): DailyPlanDao
    abstract fun daoCollection(): DaoCollection
    abstract fun daoSubject(): DaoSubject
    abstract fun testPager(): DaoTestPager
    abstract fun daoReviewWrong(): DaoReviewWrong
    abstract fun specialPlanDao(): SpecialPlanDao
    abstract fun specialPlanProgressDao(): SpecialPlanProgressDao
    abstract fun specialLearnDayDao(): SpecialLearnDayDao
    abstract fun collectionCategoryDao(): CollectionCategoryDao
    abstract fun daoCollectionCard(): CollectionCardDao
    abstract fun daoMotto(): DaoA

    companion object {
        /**
         * Volatile makes a write from one thread visible to the unsynchronized first read in
         * getInstance on other threads.
         */
        @Volatile
        private var INSTANCE: DatabaseSingleton? = null
        fun getInstance(context: Context): DatabaseSingleton =
            INSTANCE ?: synchronized(this) {
                // Checked again inside the lock because another thread may have built the database
                // while this one waited; without it two instances could open the same file.
                INSTANCE ?: buildDatabase(context = context).also { INSTANCE = it }
            }

        private fun buildDatabase(context: Context): DatabaseSingleton {
            // Uses the application context so the singleton does not keep an activity alive.
            return Room.databaseBuilder(
                context.applicationContext,
                DatabaseSingleton::class.java,
                "myEducation.db"
            ).build()
        }

    }

}
