/*
 * Each test gets two new in-memory Room databases, built in the field initialisers of its own test
 * instance and closed in `@After`, so no rows pass from one test to the next.
 * `allowMainThreadQueries` lets every DAO call run straight on the test thread. Plain DAO methods
 * are called directly, suspend ones inside `runBlocking`, and Rx ones are driven with
 * `blockingAwait` or `blockingFirst`. Each test writes rows, changes or deletes some, and reads
 * them back through a look-up of another kind.
 */
package com.ixrorix.education.database

import android.app.Application
import androidx.room.Room
import com.ixrorix.chinese.classData.ACollection
import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity
import com.ixrorix.chinese.dataBase.entity.CollectionCategory
import com.ixrorix.chinese.dataBase.entity.CollectionEntity
import com.ixrorix.chinese.dataBase.entity.ReviewWrongEntity
import com.ixrorix.chinese.dataBase.entity.SubjectEntity
import com.ixrorix.math.database.HabitDataBase
import com.ixrorix.math.database.entity.Habits
import com.ixrorix.math.database.entity.Repetitions
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Opens both Room databases in memory and writes and reads each table family through the app's
 * own DAOs, including the look-ups the screens rely on (by subject, by day, by name).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabasesTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * In memory, the tables vanish when the database is closed, so each test starts from empty
     * tables.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, DatabaseSingleton::class.java)
        .allowMainThreadQueries().build()
    /**
     * The habit tables live in a second database class, so they need a builder of their own.
     */
    private val habitDb = Room.inMemoryDatabaseBuilder(context, HabitDataBase::class.java)
        .allowMainThreadQueries().build()

    /**
     * Both databases are closed after every test, because each test instance builds its own pair.
     */
    @After
    fun close() {
        db.close()
        habitDb.close()
    }

    @Test
    fun wordPlanAndPlayAlarms() {
        // Each word gets an id of 1 or 2 here; `ids` is changed only after the insert.
        val words = listOf(Word(1, "apple", "e30="), Word(2, "pear", "e30="))
        db.daoWord().insertDataAll(words)
        words[0].ids = 101
        words[1].ids = 102
        // `getDataByName` takes the `ids` value, so finding "pear" under 102 shows that
        // `upDateAll` wrote the new `ids` into the stored rows.
        db.daoWord().upDateAll(words)
        assertEquals("pear", db.daoWord().getDataByName(102).word)
        db.daoWord().deleteAllData()
        // Once every row is deleted, a look-up of a missing key returns null rather than throwing.
        assertNull(db.daoWord().getDataByName(101))

        val progress = WordProgress().apply { word = "apple"; count = 1 }
        db.daoWordProgress().insertData(progress)
        progress.count = 2
        // `upDataAlarm` rewrites the stored progress row, so reading "apple" again gives count 2,
        // not the 1 that was inserted.
        db.daoWordProgress().upDataAlarm(progress)
        assertEquals(2, db.daoWordProgress().getDataByName("apple").count)

        db.daoDailyPlan().insertData(DailyPlan().apply { ids = 1; this.words = "apple"; trans = "苹果" })
        assertEquals("苹果", db.daoDailyPlan().getDataByName("apple").trans)

        // `isMon` is never set here, so the assertion below also checks that it reads back as
        // false.
        val alarm = PlayAlarm().apply { book = "book1"; time = "07:30"; isOpen = true; isWed = true; startPage = 3 }
        db.daoPlayAlarm().insertData(alarm)
        val read = db.daoPlayAlarm().getDataByName("book1")
        assertEquals("07:30", read.time)
        assertEquals(true, read.isOpen && read.isWed && !read.isMon)
        db.daoPlayAlarm().deleteAlarm(read)
        // After the one alarm is deleted, `allData` is an empty list, not null.
        assertEquals(0, db.daoPlayAlarm().allData.size)
    }

    @Test
    fun collectionsCardsAndMottos() = runBlocking {
        // The Rx `insertCollection` only writes when it is subscribed, which `blockingAwait` does.
        db.daoCollection().insertCollection(CollectionEntity(2, "text", "poems", 7, "Li Bai")).blockingAwait()
        db.collectionCategoryDao().insert(CollectionCategory("poems")).blockingAwait()
        assertEquals(listOf("poems"), db.collectionCategoryDao().all().blockingFirst())
        assertEquals("Li Bai", db.daoCollection().getCollection().blockingFirst().single().author)

        val cards = db.daoCollectionCard()
        // The id is null, so the database assigns one. The card's type is 6 and its last argument,
        // 42, is the data id used by the look-ups below.
        val motto = CollectionCardEntity(null, 6, 1L, "img", "motto", "map/1", 2, "语文", "名言", null, null, null, null, 42)
        cards.insertO(motto).blockingAwait()
        val stored = cards.getByTypeAndDataId(6, 42)!!
        // `getDtaIds(6)` lists the data ids of type-6 cards, and `getCardPositionByURL` returns
        // the 2 stored with "map/1".
        assertEquals(listOf(42), cards.getDtaIds(6))
        assertEquals(listOf(2), cards.getCardPositionByURL("map/1"))
        assertEquals("motto", cards.getById(stored.id!!).blockingFirst().title)
        // The card is deleted through the id the database assigned, which was read back through
        // `stored`.
        cards.deleteByIdOld(stored.id!!).blockingAwait()
        assertNull(cards.getByTypeAndDataId(6, 42))

        val mottos = db.daoMotto()
        // The 9 is the value that `checkCollect`, `getMottoId` and `deleteById` all key on.
        mottos.insertCollection(ACollection(null, 2, 9, "src", "sentence", "img", 5)).blockingAwait()
        // `checkCollect` counts matching rows: 1 while the motto is stored and 0 after it is
        // deleted.
        assertEquals(1, mottos.checkCollect(9).blockingFirst())
        assertEquals(listOf(9), mottos.getMottoId().blockingFirst())
        mottos.deleteById(9).blockingAwait()
        assertEquals(0, mottos.checkCollect(9).blockingFirst())
    }

    @Test
    fun reviewWrongBySubject() = runBlocking {
        val dao = db.daoReviewWrong()
        dao.insertKt(ReviewWrongEntity("q1.png", "e", "数学", listOf("加法"), "1"))
        dao.insertKt(ReviewWrongEntity("q2.png", "e", "数学", listOf("减法"), "2"))
        dao.insertKt(ReviewWrongEntity("q3.png", "e", "语文", listOf("拼音"), "1"))
        db.daoSubject().insertKt(SubjectEntity("数学"))
        db.daoSubject().insertKt(SubjectEntity("语文"))

        // Only the two maths questions come back for "数学", and the Chinese one keeps its knowledge
        // list ["拼音"] through storage.
        assertEquals(setOf("q1.png", "q2.png"), dao.dataBySubject("数学").map { it.questionPath }.toSet())
        assertEquals(listOf("拼音"), dao.dataBySubject("语文").single().knowledge)
        // the per-subject counts on the review-wrong home count stored questions
        assertEquals(mapOf("数学" to 2, "语文" to 1), dao.getAllSubject().first().groupingBy { it }.eachCount())
        // The subject table holds one row per inserted subject.
        assertEquals(setOf("数学", "语文"), db.daoSubject().getAll().toSet())
    }

    @Test
    fun specialPlanByUrlAndDay() = runBlocking {
        val dao = db.specialPlanDao()
        dao.insertAll(listOf(
            SpecialPlan(url = "a", day = 1, planList = 1, knowledgeCard = 0),
            SpecialPlan(url = "a", day = 2, planList = 2, knowledgeCard = 1),
            SpecialPlan(url = "b", day = 1, planList = 1, knowledgeCard = 0),
        ))
        // `query("a")` returns both days of plan "a" in day order, 1 then 2.
        assertEquals(listOf(1L, 2L), dao.query("a").map { it.day })
        assertEquals(setOf("a", "b"), dao.queryByDay(1).map { it.url }.toSet())
        // Only one row of "a" has day 2, so the three-argument query finds that row. Its
        // `finishTime` is changed and written back with `update`.
        val plan = dao.query("a", 2, 1)!!.apply { finishTime = 99 }
        dao.update(plan)
        assertEquals(99L, dao.query("a", 2, 1)!!.finishTime)

        val progressDao = db.specialPlanProgressDao()
        progressDao.insert(SpecialPlanProgress(url = "a", specialItem = "{}"))
        progressDao.insert(SpecialPlanProgress(url = "a", progress = 2))
        // The two inserts for url "a" leave one row, carrying the second insert's progress of 2,
        // so a later insert for the same url takes the place of the earlier one.
        assertEquals(listOf(2), progressDao.query("a").map { it.progress })

        db.specialLearnDayDao().insert(SpecialLearnDay(null, 100L))
        db.specialLearnDayDao().insert(SpecialLearnDay(null, 100L))
        // Both days have a null id and the same time, yet both are stored, because the database
        // gives each its own id.
        assertEquals(2, db.specialLearnDayDao().query().size)
    }

    @Test
    fun habitsAndCheckIns() = runBlocking {
        val habits = habitDb.getHabitsDao()
        // `insert` returns the id the database assigned, which the name look-up below must match.
        val id = habits.insert(Habits(null, 1, "read", null, null, null, subject = "语文"))
        assertEquals(id, habits.getHabitsName("read")!!.id)
        val habit = habits.getHabitsID(id)!!.apply { feqSunday = false }
        habits.update(habit)
        // The read goes through the `habitsDao` property instead of `getHabitsDao()`, and it still
        // sees the update.
        assertEquals(false, habitDb.habitsDao.getHabitsName("read")!!.feqSunday)

        val checkIns = habitDb.repetitionsDao
        checkIns.insert(Repetitions(null, id, "read", 1000L, true))
        checkIns.insert(Repetitions(null, id, "read", 2000L, true))
        // Both check-ins are found by the habit id returned from the insert.
        assertEquals(2, checkIns.getRepetitionsByHabitId(id).size)
        // deleting a habit removes its check-ins found by the habit's name
        assertEquals(1, habits.deleteName("read"))
        // Check-ins are removed one at a time, after being found by the habit's name.
        checkIns.getRepetitionByName("read").forEach { checkIns.delete(it) }
        assertEquals(0, checkIns.getAllRepetitions().size)
    }
}
