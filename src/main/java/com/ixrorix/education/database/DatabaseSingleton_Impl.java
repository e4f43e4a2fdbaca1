/*
 * Builds the Room database behind DatabaseSingleton. It creates, drops, clears and checks sixteen
 * SQLite tables plus Room's own master table, and hands out one lazily built DAO per interface.
 * createOpenHelper wires a RoomOpenHelper delegate whose callbacks run when the file is opened:
 * createAllTables on a new file, onValidateSchema to compare each live table with its expected
 * shape, and onOpen to keep the handle and start invalidation tracking. The table lists in
 * createAllTables, dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables
 * must stay in step. The DAO getters all lock on the database instance itself.
 */
package com.ixrorix.education.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixrorix.chinese.classData.old.DaoA;
import com.ixrorix.chinese.classData.old.DaoA_Impl;
import com.ixrorix.chinese.collectionCard.database.CollectionCardDao;
import com.ixrorix.chinese.collectionCard.database.CollectionCardDao_Impl;
import com.ixrorix.chinese.dataBase.dao.CollectionCategoryDao;
import com.ixrorix.chinese.dataBase.dao.CollectionCategoryDao_Impl;
import com.ixrorix.chinese.dataBase.dao.DaoCollection;
import com.ixrorix.chinese.dataBase.dao.DaoCollection_Impl;
import com.ixrorix.chinese.dataBase.dao.DaoReviewWrong;
import com.ixrorix.chinese.dataBase.dao.DaoReviewWrong_Impl;
import com.ixrorix.chinese.dataBase.dao.DaoSubject;
import com.ixrorix.chinese.dataBase.dao.DaoSubject_Impl;
import com.ixrorix.chinese.dataBase.dao.DaoTestPager;
import com.ixrorix.chinese.dataBase.dao.DaoTestPager_Impl;
import com.ixrorix.chinese.dataBase.dao.KnowledgeDao;
import com.ixrorix.chinese.dataBase.dao.KnowledgeDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Overrides the DAO getters of DatabaseSingleton and supplies Room's schema hooks. Every DAO built
 * here is passed this instance through its constructor, so each DAO works through the database
 * object that created it.
 */
public final class DatabaseSingleton_Impl extends DatabaseSingleton {
  /**
   * Lazily built DAO cache read by daoCollection. It is volatile so a thread on the unlocked fast
   * path sees a fully constructed object once another thread has published it inside the lock.
   */
  private volatile DaoCollection _daoCollection;

  /**
   * Cache for daoPlayAlarm; null until the first call, then the same instance for the life of this
   * database object.
   */
  private volatile PlayAlarmDao _playAlarmDao;

  /**
   * Cache for daoWordProgress, filled on first use under the shared lock.
   */
  private volatile WordProgressDao _wordProgressDao;

  /**
   * Cache for daoDailyPlan, filled on first use under the shared lock.
   */
  private volatile DailyPlanDao _dailyPlanDao;

  /**
   * Cache for daoWord, filled on first use under the shared lock.
   */
  private volatile WordDao _wordDao;

  /**
   * Cache for daoEnglishWordBook, filled on first use under the shared lock.
   */
  private volatile EnglishWordBookDao _englishWordBookDao;

  /**
   * Cache for collectionCategoryDao, filled on first use under the shared lock.
   */
  private volatile CollectionCategoryDao _collectionCategoryDao;

  /**
   * Cache for daoReviewWrong, filled on first use under the shared lock.
   */
  private volatile DaoReviewWrong _daoReviewWrong;

  /**
   * Cache for daoSubject, filled on first use under the shared lock.
   */
  private volatile DaoSubject _daoSubject;

  /**
   * Cache for getKnowledgeDao, filled on first use under the shared lock.
   */
  private volatile KnowledgeDao _knowledgeDao;

  /**
   * Cache for testPager, filled on first use under the shared lock.
   */
  private volatile DaoTestPager _daoTestPager;

  /**
   * Cache for daoCollectionCard, filled on first use under the shared lock.
   */
  private volatile CollectionCardDao _collectionCardDao;

  /**
   * Cache for specialPlanDao, filled on first use under the shared lock.
   */
  private volatile SpecialPlanDao _specialPlanDao;

  /**
   * Cache for specialPlanProgressDao, filled on first use under the shared lock.
   */
  private volatile SpecialPlanProgressDao _specialPlanProgressDao;

  /**
   * Cache for specialLearnDayDao, filled on first use under the shared lock.
   */
  private volatile SpecialLearnDayDao _specialLearnDayDao;

  /**
   * Cache for daoMotto, filled on first use under the shared lock.
   */
  private volatile DaoA _daoA;

  /**
   * Called by RoomDatabase during initialisation to get the helper that opens the file. Nothing is
   * opened here; the callback built below only runs once a readable or writable database is first
   * requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1. The two strings passed after the delegate are the
    // identity hash and the legacy hash that RoomOpenHelper checks against the stored one; the
    // first is the same text that createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // INTEGER PRIMARY KEY makes id an alias of the rowid, so inserting a null id takes the
        // next number, and AUTOINCREMENT stops numbers of deleted rows from being reused. The
        // other six columns are NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collectionacollection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `dataId` INTEGER NOT NULL, `source` TEXT NOT NULL, `sentence` TEXT NOT NULL, `image` TEXT NOT NULL, `favorite` INTEGER NOT NULL)");
        // Only id, type and time are required here; dataId and the text columns may be null, which
        // the validation block mirrors with notNull false.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `time` INTEGER NOT NULL, `content` TEXT, `mediaInformation` TEXT, `category` TEXT, `dataId` INTEGER, `iconUrl` TEXT, `author` TEXT, `title` TEXT, `url` TEXT, `tag` TEXT)");
        // Keyed on book alone, so two alarms with the same book cannot both exist. The seven day
        // columns and startPage, endPage, isOpen and mode are NOT NULL integers; path, unit and
        // time may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PlayAlarm` (`book` TEXT NOT NULL, `path` TEXT, `unit` TEXT, `startPage` INTEGER NOT NULL, `endPage` INTEGER NOT NULL, `isOpen` INTEGER NOT NULL, `mon` INTEGER NOT NULL, `tue` INTEGER NOT NULL, `wed` INTEGER NOT NULL, `thu` INTEGER NOT NULL, `fri` INTEGER NOT NULL, `sat` INTEGER NOT NULL, `sun` INTEGER NOT NULL, `time` TEXT, `mode` INTEGER NOT NULL, PRIMARY KEY(`book`))");
        // One row per word, with word as a text primary key declared NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WordProgress` (`word` TEXT NOT NULL, `count` INTEGER NOT NULL, PRIMARY KEY(`word`))");
        // ids is an INTEGER primary key without AUTOINCREMENT, so it still aliases the rowid, but
        // a caller-supplied value is stored as given.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DailyPlan` (`ids` INTEGER NOT NULL, `words` TEXT, `trans` TEXT, PRIMARY KEY(`ids`))");
        // id is the key while word may be null; ids is a separate NOT NULL integer and not part of
        // the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Word` (`word` TEXT, `id` INTEGER NOT NULL, `ids` INTEGER NOT NULL, `data` TEXT, PRIMARY KEY(`id`))");
        // One row per book_id. The six integer columns are NOT NULL; the day and word list columns
        // are nullable text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `EnglishWordBook` (`book_id` TEXT NOT NULL, `name` TEXT, `picture` TEXT, `dayone` TEXT, `daytwo` TEXT, `daythree` TEXT, `todaywordprogress` INTEGER NOT NULL, `todaypracticeprogress` INTEGER NOT NULL, `wordDayMission` INTEGER NOT NULL, `todayWord` TEXT, `dayOneWord` TEXT, `dayTwoWord` TEXT, `dayThreeWord` TEXT, `wordHoldCount` INTEGER NOT NULL, `startIndex` INTEGER NOT NULL, `except` INTEGER NOT NULL, PRIMARY KEY(`book_id`))");
        // Category names are unique because category is the primary key; time is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collection_Category` (`category` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`category`))");
        // questionPath, subject and knowledge are required text; the rest of the question details
        // may be null. id auto-increments as in collectionacollection.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `review_wrong` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL, `questionType` INTEGER NOT NULL, `questionPath` TEXT NOT NULL, `questionText` TEXT, `answerPath` TEXT, `explain` TEXT, `subject` TEXT NOT NULL, `knowledge` TEXT NOT NULL, `partRadio` INTEGER, `typeRadio` TEXT, `reasonId` TEXT)");
        // One row per subject name, with the time it was stored.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `review_subject` (`subject` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`subject`))");
        // One row per knowledge string, with its time.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WrongKnowledge` (`knowledge` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`knowledge`))");
        // Every column is required except id, which the database assigns when a null id is
        // inserted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `test_pager` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `time` INTEGER NOT NULL, `name` TEXT NOT NULL, `wordPath` TEXT NOT NULL)");
        // subject is the only required text column; the integer columns cardPosition and dataId
        // may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `collection_card` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `time` INTEGER NOT NULL, `previewPicturePath` TEXT, `title` TEXT, `url` TEXT, `cardPosition` INTEGER, `subject` TEXT NOT NULL, `category` TEXT, `exercise` TEXT, `englishWord` TEXT, `mediaInformation` TEXT, `data` TEXT, `dataId` INTEGER)");
        // A plan row is keyed by (id, day, knowledgeCard); key is a plain column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SpecialPlan` (`key` INTEGER, `id` TEXT NOT NULL, `day` INTEGER NOT NULL, `planList` INTEGER, `knowledgeCard` INTEGER NOT NULL, `isReview` INTEGER NOT NULL, `finishTime` INTEGER NOT NULL, PRIMARY KEY(`id`, `day`, `knowledgeCard`))");
        // key is the generated row key; the unique index allows one progress row per id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SpecialPlanProgress` (`key` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT, `progress` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `hadLearnSize` INTEGER NOT NULL, `specialItem` TEXT)");
        // onValidateSchema expects this index by this exact name.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_SpecialPlanProgress_id` ON `SpecialPlanProgress` (`id`)");
        // Both columns are nullable integers; id is assigned when inserted as null and never
        // reuses numbers of deleted rows because of AUTOINCREMENT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SpecialLearnDay` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `day` INTEGER)");
        // Room's bookkeeping table; it is kept out of dropAllTables, clearAllTables and the
        // invalidation tracker's table list.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so re-running createAllTables
        // overwrites the stored hash instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '60b4abf59295672af5b3663d67f4c492')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `collectionacollection`");
        _db.execSQL("DROP TABLE IF EXISTS `collection`");
        _db.execSQL("DROP TABLE IF EXISTS `PlayAlarm`");
        _db.execSQL("DROP TABLE IF EXISTS `WordProgress`");
        _db.execSQL("DROP TABLE IF EXISTS `DailyPlan`");
        _db.execSQL("DROP TABLE IF EXISTS `Word`");
        _db.execSQL("DROP TABLE IF EXISTS `EnglishWordBook`");
        _db.execSQL("DROP TABLE IF EXISTS `collection_Category`");
        _db.execSQL("DROP TABLE IF EXISTS `review_wrong`");
        _db.execSQL("DROP TABLE IF EXISTS `review_subject`");
        _db.execSQL("DROP TABLE IF EXISTS `WrongKnowledge`");
        _db.execSQL("DROP TABLE IF EXISTS `test_pager`");
        _db.execSQL("DROP TABLE IF EXISTS `collection_card`");
        _db.execSQL("DROP TABLE IF EXISTS `SpecialPlan`");
        _db.execSQL("DROP TABLE IF EXISTS `SpecialPlanProgress`");
        _db.execSQL("DROP TABLE IF EXISTS `SpecialLearnDay`");
        // mCallbacks can be null when no callbacks were added, so every callback loop in this
        // delegate checks it first.
        if (mCallbacks != null) {
          // Indexing with a cached size walks the list without creating an iterator; callbacks run
          // in the order they were registered.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Lets the tracker prepare its change-tracking state on this connection so queries that
        // observe the tables listed in createInvalidationTracker are told about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity is sized to the column count. Each Column gives name, declared type, whether it
        // is NOT NULL, its position in the primary key (0 means not part of it) and a default
        // value, here null.
        final HashMap<String, TableInfo.Column> _columnsACollection = new HashMap<String, TableInfo.Column>(7);
        // notNull is false for this AUTOINCREMENT key because the column is not declared NOT NULL,
        // and SQLite reports it as nullable even though it stands for the rowid.
        _columnsACollection.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsACollection.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsACollection.put("dataId", new TableInfo.Column("dataId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsACollection.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsACollection.put("sentence", new TableInfo.Column("sentence", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsACollection.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsACollection.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Foreign keys and indexes take part in the comparison, so these expected sets must list
        // exactly what createAllTables builds for the table: none here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysACollection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesACollection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoACollection = new TableInfo("collectionacollection", _columnsACollection, _foreignKeysACollection, _indicesACollection);
        final TableInfo _existingACollection = TableInfo.read(_db, "collectionacollection");
        // On a mismatch the result carries false, and RoomOpenHelper refuses the open with this
        // text instead of letting DAOs run against a wrong schema.
        if (!_infoACollection.equals(_existingACollection)) {
          // The message names the table, the entity class it maps to, then the expected and found
          // descriptions, so the differing column can be spotted by comparing the two dumps.
          return new RoomOpenHelper.ValidationResult(false, "collectionacollection(com.ixrorix.chinese.classData.ACollection).\n"
              + " Expected:\n" + _infoACollection + "\n"
              + " Found:\n" + _existingACollection);
        }
        // Twelve columns; only type and time are NOT NULL besides the key, matching the CREATE
        // statement for collection.
        final HashMap<String, TableInfo.Column> _columnsCollectionEntity = new HashMap<String, TableInfo.Column>(12);
        _columnsCollectionEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionEntity.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionEntity.put("mediaInformation", new TableInfo.Column("mediaInformation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionEntity.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionEntity.put("dataId", new TableInfo.Column("dataId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionEntity.put("iconUrl", new TableInfo.Column("iconUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionEntity.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionEntity.put("tag", new TableInfo.Column("tag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectionEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollectionEntity = new TableInfo("collection", _columnsCollectionEntity, _foreignKeysCollectionEntity, _indicesCollectionEntity);
        final TableInfo _existingCollectionEntity = TableInfo.read(_db, "collection");
        // Any single changed type, nullability or key position in collection makes this equality
        // fail.
        if (!_infoCollectionEntity.equals(_existingCollectionEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "collection(com.ixrorix.chinese.dataBase.entity.CollectionEntity).\n"
              + " Expected:\n" + _infoCollectionEntity + "\n"
              + " Found:\n" + _existingCollectionEntity);
        }
        // book has notNull true and key position 1 because it is declared NOT NULL and named in
        // PRIMARY KEY(book).
        final HashMap<String, TableInfo.Column> _columnsPlayAlarm = new HashMap<String, TableInfo.Column>(15);
        _columnsPlayAlarm.put("book", new TableInfo.Column("book", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAlarm.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAlarm.put("unit", new TableInfo.Column("unit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAlarm.put("startPage", new TableInfo.Column("startPage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAlarm.put("endPage", new TableInfo.Column("endPage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAlarm.put("isOpen", new TableInfo.Column("isOpen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAlarm.put("mon", new TableInfo.Column("mon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAlarm.put("tue", new TableInfo.Column("tue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAlarm.put("wed", new TableInfo.Column("wed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAlarm.put("thu", new TableInfo.Column("thu", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAlarm.put("fri", new TableInfo.Column("fri", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAlarm.put("sat", new TableInfo.Column("sat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAlarm.put("sun", new TableInfo.Column("sun", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAlarm.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlayAlarm.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayAlarm = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayAlarm = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayAlarm = new TableInfo("PlayAlarm", _columnsPlayAlarm, _foreignKeysPlayAlarm, _indicesPlayAlarm);
        final TableInfo _existingPlayAlarm = TableInfo.read(_db, "PlayAlarm");
        // Same early return as above; PlayAlarm is only reached when the two collection tables
        // matched.
        if (!_infoPlayAlarm.equals(_existingPlayAlarm)) {
          return new RoomOpenHelper.ValidationResult(false, "PlayAlarm(com.ixrorix.education.database.PlayAlarm).\n"
              + " Expected:\n" + _infoPlayAlarm + "\n"
              + " Found:\n" + _existingPlayAlarm);
        }
        // word is the key at position 1; count is a required integer.
        final HashMap<String, TableInfo.Column> _columnsWordProgress = new HashMap<String, TableInfo.Column>(2);
        _columnsWordProgress.put("word", new TableInfo.Column("word", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWordProgress.put("count", new TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWordProgress = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWordProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWordProgress = new TableInfo("WordProgress", _columnsWordProgress, _foreignKeysWordProgress, _indicesWordProgress);
        final TableInfo _existingWordProgress = TableInfo.read(_db, "WordProgress");
        if (!_infoWordProgress.equals(_existingWordProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "WordProgress(com.ixrorix.education.database.WordProgress).\n"
              + " Expected:\n" + _infoWordProgress + "\n"
              + " Found:\n" + _existingWordProgress);
        }
        // ids carries key position 1 and notNull true, as declared in the DailyPlan statement.
        final HashMap<String, TableInfo.Column> _columnsDailyPlan = new HashMap<String, TableInfo.Column>(3);
        _columnsDailyPlan.put("ids", new TableInfo.Column("ids", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyPlan.put("words", new TableInfo.Column("words", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDailyPlan.put("trans", new TableInfo.Column("trans", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDailyPlan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDailyPlan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDailyPlan = new TableInfo("DailyPlan", _columnsDailyPlan, _foreignKeysDailyPlan, _indicesDailyPlan);
        final TableInfo _existingDailyPlan = TableInfo.read(_db, "DailyPlan");
        if (!_infoDailyPlan.equals(_existingDailyPlan)) {
          return new RoomOpenHelper.ValidationResult(false, "DailyPlan(com.ixrorix.education.database.DailyPlan).\n"
              + " Expected:\n" + _infoDailyPlan + "\n"
              + " Found:\n" + _existingDailyPlan);
        }
        // The map is keyed by column name, so id being put second does not matter; what must match
        // is each column's own type, nullability and key position.
        final HashMap<String, TableInfo.Column> _columnsWord = new HashMap<String, TableInfo.Column>(4);
        _columnsWord.put("word", new TableInfo.Column("word", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("ids", new TableInfo.Column("ids", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWord.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWord = new TableInfo("Word", _columnsWord, _foreignKeysWord, _indicesWord);
        final TableInfo _existingWord = TableInfo.read(_db, "Word");
        // A mismatch here names the Word entity class in the message.
        if (!_infoWord.equals(_existingWord)) {
          return new RoomOpenHelper.ValidationResult(false, "Word(com.ixrorix.education.database.Word).\n"
              + " Expected:\n" + _infoWord + "\n"
              + " Found:\n" + _existingWord);
        }
        // Sixteen columns; book_id is the key and the six integer counters are NOT NULL, while
        // every other text column is nullable.
        final HashMap<String, TableInfo.Column> _columnsEnglishWordBook = new HashMap<String, TableInfo.Column>(16);
        _columnsEnglishWordBook.put("book_id", new TableInfo.Column("book_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("picture", new TableInfo.Column("picture", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("dayone", new TableInfo.Column("dayone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("daytwo", new TableInfo.Column("daytwo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("daythree", new TableInfo.Column("daythree", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("todaywordprogress", new TableInfo.Column("todaywordprogress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("todaypracticeprogress", new TableInfo.Column("todaypracticeprogress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("wordDayMission", new TableInfo.Column("wordDayMission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("todayWord", new TableInfo.Column("todayWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("dayOneWord", new TableInfo.Column("dayOneWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("dayTwoWord", new TableInfo.Column("dayTwoWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("dayThreeWord", new TableInfo.Column("dayThreeWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("wordHoldCount", new TableInfo.Column("wordHoldCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("startIndex", new TableInfo.Column("startIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnglishWordBook.put("except", new TableInfo.Column("except", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnglishWordBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnglishWordBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnglishWordBook = new TableInfo("EnglishWordBook", _columnsEnglishWordBook, _foreignKeysEnglishWordBook, _indicesEnglishWordBook);
        final TableInfo _existingEnglishWordBook = TableInfo.read(_db, "EnglishWordBook");
        // Reached only when all earlier tables matched.
        if (!_infoEnglishWordBook.equals(_existingEnglishWordBook)) {
          return new RoomOpenHelper.ValidationResult(false, "EnglishWordBook(com.ixrorix.education.database.EnglishWordBook).\n"
              + " Expected:\n" + _infoEnglishWordBook + "\n"
              + " Found:\n" + _existingEnglishWordBook);
        }
        // category has key position 1 and is required; time is a required integer.
        final HashMap<String, TableInfo.Column> _columnsCollectionCategory = new HashMap<String, TableInfo.Column>(2);
        _columnsCollectionCategory.put("category", new TableInfo.Column("category", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionCategory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectionCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectionCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollectionCategory = new TableInfo("collection_Category", _columnsCollectionCategory, _foreignKeysCollectionCategory, _indicesCollectionCategory);
        final TableInfo _existingCollectionCategory = TableInfo.read(_db, "collection_Category");
        if (!_infoCollectionCategory.equals(_existingCollectionCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "collection_Category(com.ixrorix.chinese.dataBase.entity.CollectionCategory).\n"
              + " Expected:\n" + _infoCollectionCategory + "\n"
              + " Found:\n" + _existingCollectionCategory);
        }
        // Twelve columns; questionPath, subject and knowledge are the required text columns,
        // matching the NOT NULL markers in the review_wrong statement.
        final HashMap<String, TableInfo.Column> _columnsReviewWrongEntity = new HashMap<String, TableInfo.Column>(12);
        _columnsReviewWrongEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewWrongEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewWrongEntity.put("questionType", new TableInfo.Column("questionType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewWrongEntity.put("questionPath", new TableInfo.Column("questionPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewWrongEntity.put("questionText", new TableInfo.Column("questionText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewWrongEntity.put("answerPath", new TableInfo.Column("answerPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewWrongEntity.put("explain", new TableInfo.Column("explain", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewWrongEntity.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewWrongEntity.put("knowledge", new TableInfo.Column("knowledge", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewWrongEntity.put("partRadio", new TableInfo.Column("partRadio", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewWrongEntity.put("typeRadio", new TableInfo.Column("typeRadio", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReviewWrongEntity.put("reasonId", new TableInfo.Column("reasonId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReviewWrongEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReviewWrongEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReviewWrongEntity = new TableInfo("review_wrong", _columnsReviewWrongEntity, _foreignKeysReviewWrongEntity, _indicesReviewWrongEntity);
        final TableInfo _existingReviewWrongEntity = TableInfo.read(_db, "review_wrong");
        // A failure here reports the ReviewWrongEntity class with expected and found shapes.
        if (!_infoReviewWrongEntity.equals(_existingReviewWrongEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "review_wrong(com.ixrorix.chinese.dataBase.entity.ReviewWrongEntity).\n"
              + " Expected:\n" + _infoReviewWrongEntity + "\n"
              + " Found:\n" + _existingReviewWrongEntity);
        }
        // subject is the text key at position 1 with a required time column.
        final HashMap<String, TableInfo.Column> _columnsSubjectEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsSubjectEntity.put("subject", new TableInfo.Column("subject", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubjectEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubjectEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubjectEntity = new TableInfo("review_subject", _columnsSubjectEntity, _foreignKeysSubjectEntity, _indicesSubjectEntity);
        final TableInfo _existingSubjectEntity = TableInfo.read(_db, "review_subject");
        if (!_infoSubjectEntity.equals(_existingSubjectEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "review_subject(com.ixrorix.chinese.dataBase.entity.SubjectEntity).\n"
              + " Expected:\n" + _infoSubjectEntity + "\n"
              + " Found:\n" + _existingSubjectEntity);
        }
        // knowledge is the text key at position 1 with a required time column.
        final HashMap<String, TableInfo.Column> _columnsWrongKnowledgeEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsWrongKnowledgeEntity.put("knowledge", new TableInfo.Column("knowledge", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWrongKnowledgeEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWrongKnowledgeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWrongKnowledgeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWrongKnowledgeEntity = new TableInfo("WrongKnowledge", _columnsWrongKnowledgeEntity, _foreignKeysWrongKnowledgeEntity, _indicesWrongKnowledgeEntity);
        final TableInfo _existingWrongKnowledgeEntity = TableInfo.read(_db, "WrongKnowledge");
        if (!_infoWrongKnowledgeEntity.equals(_existingWrongKnowledgeEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "WrongKnowledge(com.ixrorix.chinese.dataBase.entity.WrongKnowledgeEntity).\n"
              + " Expected:\n" + _infoWrongKnowledgeEntity + "\n"
              + " Found:\n" + _existingWrongKnowledgeEntity);
        }
        // Four columns; name and wordPath are required text, id is the nullable-by-declaration
        // AUTOINCREMENT key.
        final HashMap<String, TableInfo.Column> _columnsTestPagerEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsTestPagerEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTestPagerEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTestPagerEntity.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTestPagerEntity.put("wordPath", new TableInfo.Column("wordPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTestPagerEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTestPagerEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTestPagerEntity = new TableInfo("test_pager", _columnsTestPagerEntity, _foreignKeysTestPagerEntity, _indicesTestPagerEntity);
        final TableInfo _existingTestPagerEntity = TableInfo.read(_db, "test_pager");
        if (!_infoTestPagerEntity.equals(_existingTestPagerEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "test_pager(com.ixrorix.chinese.dataBase.entity.TestPagerEntity).\n"
              + " Expected:\n" + _infoTestPagerEntity + "\n"
              + " Found:\n" + _existingTestPagerEntity);
        }
        // Fourteen columns; besides the key, only type, time and subject are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsCollectionCardEntity = new HashMap<String, TableInfo.Column>(14);
        _columnsCollectionCardEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionCardEntity.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionCardEntity.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionCardEntity.put("previewPicturePath", new TableInfo.Column("previewPicturePath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionCardEntity.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionCardEntity.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionCardEntity.put("cardPosition", new TableInfo.Column("cardPosition", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionCardEntity.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionCardEntity.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionCardEntity.put("exercise", new TableInfo.Column("exercise", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionCardEntity.put("englishWord", new TableInfo.Column("englishWord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionCardEntity.put("mediaInformation", new TableInfo.Column("mediaInformation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionCardEntity.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCollectionCardEntity.put("dataId", new TableInfo.Column("dataId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectionCardEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectionCardEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollectionCardEntity = new TableInfo("collection_card", _columnsCollectionCardEntity, _foreignKeysCollectionCardEntity, _indicesCollectionCardEntity);
        final TableInfo _existingCollectionCardEntity = TableInfo.read(_db, "collection_card");
        if (!_infoCollectionCardEntity.equals(_existingCollectionCardEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "collection_card(com.ixrorix.chinese.dataBase.entity.CollectionCardEntity).\n"
              + " Expected:\n" + _infoCollectionCardEntity + "\n"
              + " Found:\n" + _existingCollectionCardEntity);
        }
        // Composite key: id, day and knowledgeCard carry positions 1, 2 and 3 in the order of
        // PRIMARY KEY(id, day, knowledgeCard), so reordering that clause changes the positions and
        // breaks the match. key and planList have position 0 because they are outside the key.
        final HashMap<String, TableInfo.Column> _columnsSpecialPlan = new HashMap<String, TableInfo.Column>(7);
        _columnsSpecialPlan.put("key", new TableInfo.Column("key", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPlan.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPlan.put("day", new TableInfo.Column("day", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPlan.put("planList", new TableInfo.Column("planList", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPlan.put("knowledgeCard", new TableInfo.Column("knowledgeCard", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPlan.put("isReview", new TableInfo.Column("isReview", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPlan.put("finishTime", new TableInfo.Column("finishTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpecialPlan = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpecialPlan = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpecialPlan = new TableInfo("SpecialPlan", _columnsSpecialPlan, _foreignKeysSpecialPlan, _indicesSpecialPlan);
        final TableInfo _existingSpecialPlan = TableInfo.read(_db, "SpecialPlan");
        // A failure here names the SpecialPlan entity class.
        if (!_infoSpecialPlan.equals(_existingSpecialPlan)) {
          return new RoomOpenHelper.ValidationResult(false, "SpecialPlan(com.ixrorix.education.database.SpecialPlan).\n"
              + " Expected:\n" + _infoSpecialPlan + "\n"
              + " Found:\n" + _existingSpecialPlan);
        }
        // key holds position 1 as the AUTOINCREMENT key, while id is nullable text and not part of
        // the key.
        final HashMap<String, TableInfo.Column> _columnsSpecialPlanProgress = new HashMap<String, TableInfo.Column>(6);
        _columnsSpecialPlanProgress.put("key", new TableInfo.Column("key", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPlanProgress.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPlanProgress.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPlanProgress.put("updateTime", new TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPlanProgress.put("hadLearnSize", new TableInfo.Column("hadLearnSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialPlanProgress.put("specialItem", new TableInfo.Column("specialItem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpecialPlanProgress = new HashSet<TableInfo.ForeignKey>(0);
        // This is the one table in the schema whose expected index set is not empty.
        final HashSet<TableInfo.Index> _indicesSpecialPlanProgress = new HashSet<TableInfo.Index>(1);
        // Must match the CREATE UNIQUE INDEX statement by name, uniqueness, column and ASC order.
        // SQLite treats NULLs as distinct in a unique index, so rows whose id is null do not
        // collide with each other.
        _indicesSpecialPlanProgress.add(new TableInfo.Index("index_SpecialPlanProgress_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoSpecialPlanProgress = new TableInfo("SpecialPlanProgress", _columnsSpecialPlanProgress, _foreignKeysSpecialPlanProgress, _indicesSpecialPlanProgress);
        final TableInfo _existingSpecialPlanProgress = TableInfo.read(_db, "SpecialPlanProgress");
        if (!_infoSpecialPlanProgress.equals(_existingSpecialPlanProgress)) {
          return new RoomOpenHelper.ValidationResult(false, "SpecialPlanProgress(com.ixrorix.education.database.SpecialPlanProgress).\n"
              + " Expected:\n" + _infoSpecialPlanProgress + "\n"
              + " Found:\n" + _existingSpecialPlanProgress);
        }
        // Both columns are nullable integers; only id is in the key.
        final HashMap<String, TableInfo.Column> _columnsSpecialLearnDay = new HashMap<String, TableInfo.Column>(2);
        _columnsSpecialLearnDay.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSpecialLearnDay.put("day", new TableInfo.Column("day", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpecialLearnDay = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpecialLearnDay = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpecialLearnDay = new TableInfo("SpecialLearnDay", _columnsSpecialLearnDay, _foreignKeysSpecialLearnDay, _indicesSpecialLearnDay);
        final TableInfo _existingSpecialLearnDay = TableInfo.read(_db, "SpecialLearnDay");
        if (!_infoSpecialLearnDay.equals(_existingSpecialLearnDay)) {
          return new RoomOpenHelper.ValidationResult(false, "SpecialLearnDay(com.ixrorix.education.database.SpecialLearnDay).\n"
              + " Expected:\n" + _infoSpecialLearnDay + "\n"
              + " Found:\n" + _existingSpecialLearnDay);
        }
        // Reached only when all sixteen tables matched; the null message is unused on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "60b4abf59295672af5b3663d67f4c492", "529cde4c1733a444ebcd5a3e4b58c0a7");
    // The file name comes from the configuration unchanged; Room's in-memory builder leaves it
    // null. The callback built above is what makes the helper create, migrate, validate and open
    // the schema.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The helper comes from the factory in the configuration, so a custom
    // SupportSQLiteOpenHelper.Factory set on the builder is used here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "collectionacollection","collection","PlayAlarm","WordProgress","DailyPlan","Word","EnglishWordBook","collection_Category","review_wrong","review_subject","WrongKnowledge","test_pager","collection_card","SpecialPlan","SpecialPlanProgress","SpecialLearnDay");
  }

  /**
   * Empties all sixteen tables but keeps their structure and room_master_table, so the identity
   * hash stays valid and the next open does not rebuild.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries,
    // because the deletes and VACUUM can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction: if any statement throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back, leaving every table as it was.
      super.beginTransaction();
      // DELETE does not reset AUTOINCREMENT counters kept in sqlite_sequence, so if review_wrong
      // last issued id 57, the next insert after clearing gets 58, not 1.
      _db.execSQL("DELETE FROM `collectionacollection`");
      _db.execSQL("DELETE FROM `collection`");
      _db.execSQL("DELETE FROM `PlayAlarm`");
      _db.execSQL("DELETE FROM `WordProgress`");
      _db.execSQL("DELETE FROM `DailyPlan`");
      _db.execSQL("DELETE FROM `Word`");
      _db.execSQL("DELETE FROM `EnglishWordBook`");
      _db.execSQL("DELETE FROM `collection_Category`");
      _db.execSQL("DELETE FROM `review_wrong`");
      _db.execSQL("DELETE FROM `review_subject`");
      _db.execSQL("DELETE FROM `WrongKnowledge`");
      _db.execSQL("DELETE FROM `test_pager`");
      _db.execSQL("DELETE FROM `collection_card`");
      _db.execSQL("DELETE FROM `SpecialPlan`");
      _db.execSQL("DELETE FROM `SpecialPlanProgress`");
      _db.execSQL("DELETE FROM `SpecialLearnDay`");
      // Marks the transaction to commit; it must be the last statement in the try so a failing
      // delete never commits a partial clear.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, and also runs the invalidation notifications, so observers of the
      // cleared tables refresh.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log back into the main file before VACUUM, and
      // the cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller had an outer
      // transaction open; otherwise it rebuilds the file and frees the space of the deleted rows.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // There is one entry per DAO getter below, sixteen in all; a new DAO must be added here as
    // well as given a getter.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(DaoCollection.class, DaoCollection_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlayAlarmDao.class, PlayAlarmDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WordProgressDao.class, WordProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DailyPlanDao.class, DailyPlanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WordDao.class, WordDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EnglishWordBookDao.class, EnglishWordBookDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CollectionCategoryDao.class, CollectionCategoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoReviewWrong.class, DaoReviewWrong_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoSubject.class, DaoSubject_Impl.getRequiredConverters());
    _typeConvertersMap.put(KnowledgeDao.class, KnowledgeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoTestPager.class, DaoTestPager_Impl.getRequiredConverters());
    _typeConvertersMap.put(CollectionCardDao.class, CollectionCardDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpecialPlanDao.class, SpecialPlanDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpecialPlanProgressDao.class, SpecialPlanProgressDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SpecialLearnDayDao.class, SpecialLearnDayDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DaoA.class, DaoA_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public DaoCollection daoCollection() {
    if (_daoCollection != null) {
      return _daoCollection;
    } else {
      // All getters lock on this same database object, so a slow DAO construction briefly holds up
      // first calls to the other getters as well.
      synchronized(this) {
        if(_daoCollection == null) {
          // The assignment is to a volatile field, so the object is fully built before other
          // threads can see the reference.
          _daoCollection = new DaoCollection_Impl(this);
        }
        // Returned inside the lock so the caller gets the instance that won, whether this thread
        // built it or not.
        return _daoCollection;
      }
    }
  }

  @Override
  public PlayAlarmDao daoPlayAlarm() {
    if (_playAlarmDao != null) {
      return _playAlarmDao;
    } else {
      synchronized(this) {
        if(_playAlarmDao == null) {
          _playAlarmDao = new PlayAlarmDao_Impl(this);
        }
        return _playAlarmDao;
      }
    }
  }

  @Override
  public WordProgressDao daoWordProgress() {
    if (_wordProgressDao != null) {
      return _wordProgressDao;
    } else {
      synchronized(this) {
        if(_wordProgressDao == null) {
          _wordProgressDao = new WordProgressDao_Impl(this);
        }
        return _wordProgressDao;
      }
    }
  }

  @Override
  public DailyPlanDao daoDailyPlan() {
    if (_dailyPlanDao != null) {
      return _dailyPlanDao;
    } else {
      synchronized(this) {
        if(_dailyPlanDao == null) {
          _dailyPlanDao = new DailyPlanDao_Impl(this);
        }
        return _dailyPlanDao;
      }
    }
  }

  @Override
  public WordDao daoWord() {
    if (_wordDao != null) {
      return _wordDao;
    } else {
      synchronized(this) {
        if(_wordDao == null) {
          _wordDao = new WordDao_Impl(this);
        }
        return _wordDao;
      }
    }
  }

  @Override
  public EnglishWordBookDao daoEnglishWordBook() {
    if (_englishWordBookDao != null) {
      return _englishWordBookDao;
    } else {
      synchronized(this) {
        if(_englishWordBookDao == null) {
          _englishWordBookDao = new EnglishWordBookDao_Impl(this);
        }
        return _englishWordBookDao;
      }
    }
  }

  @Override
  public CollectionCategoryDao collectionCategoryDao() {
    if (_collectionCategoryDao != null) {
      return _collectionCategoryDao;
    } else {
      synchronized(this) {
        if(_collectionCategoryDao == null) {
          _collectionCategoryDao = new CollectionCategoryDao_Impl(this);
        }
        return _collectionCategoryDao;
      }
    }
  }

  @Override
  public DaoReviewWrong daoReviewWrong() {
    if (_daoReviewWrong != null) {
      return _daoReviewWrong;
    } else {
      synchronized(this) {
        if(_daoReviewWrong == null) {
          _daoReviewWrong = new DaoReviewWrong_Impl(this);
        }
        return _daoReviewWrong;
      }
    }
  }

  @Override
  public DaoSubject daoSubject() {
    if (_daoSubject != null) {
      return _daoSubject;
    } else {
      synchronized(this) {
        if(_daoSubject == null) {
          _daoSubject = new DaoSubject_Impl(this);
        }
        return _daoSubject;
      }
    }
  }

  @Override
  public KnowledgeDao getKnowledgeDao() {
    if (_knowledgeDao != null) {
      return _knowledgeDao;
    } else {
      synchronized(this) {
        if(_knowledgeDao == null) {
          _knowledgeDao = new KnowledgeDao_Impl(this);
        }
        return _knowledgeDao;
      }
    }
  }

  @Override
  public DaoTestPager testPager() {
    if (_daoTestPager != null) {
      return _daoTestPager;
    } else {
      synchronized(this) {
        if(_daoTestPager == null) {
          _daoTestPager = new DaoTestPager_Impl(this);
        }
        return _daoTestPager;
      }
    }
  }

  @Override
  public CollectionCardDao daoCollectionCard() {
    if (_collectionCardDao != null) {
      return _collectionCardDao;
    } else {
      synchronized(this) {
        if(_collectionCardDao == null) {
          _collectionCardDao = new CollectionCardDao_Impl(this);
        }
        return _collectionCardDao;
      }
    }
  }

  @Override
  public SpecialPlanDao specialPlanDao() {
    if (_specialPlanDao != null) {
      return _specialPlanDao;
    } else {
      synchronized(this) {
        if(_specialPlanDao == null) {
          _specialPlanDao = new SpecialPlanDao_Impl(this);
        }
        return _specialPlanDao;
      }
    }
  }

  @Override
  public SpecialPlanProgressDao specialPlanProgressDao() {
    if (_specialPlanProgressDao != null) {
      return _specialPlanProgressDao;
    } else {
      synchronized(this) {
        if(_specialPlanProgressDao == null) {
          _specialPlanProgressDao = new SpecialPlanProgressDao_Impl(this);
        }
        return _specialPlanProgressDao;
      }
    }
  }

  @Override
  public SpecialLearnDayDao specialLearnDayDao() {
    if (_specialLearnDayDao != null) {
      return _specialLearnDayDao;
    } else {
      synchronized(this) {
        if(_specialLearnDayDao == null) {
          _specialLearnDayDao = new SpecialLearnDayDao_Impl(this);
        }
        return _specialLearnDayDao;
      }
    }
  }

  @Override
  public DaoA daoMotto() {
    if (_daoA != null) {
      return _daoA;
    } else {
      synchronized(this) {
        if(_daoA == null) {
          _daoA = new DaoA_Impl(this);
        }
        return _daoA;
      }
    }
  }
}
