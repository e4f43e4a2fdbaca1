/*
 * Builds the SQLite open helper for the habit database through Room's RoomOpenHelper. On first
 * creation the delegate writes both tables and the master row. On each open it stores the
 * database, starts invalidation tracking and validates the on-disk schema against the expected
 * columns. dropAllTables is what a destructive migration runs. The two DAOs share this database
 * object, and clearAllTables empties both tables in one transaction.
 */
package com.ixrorix.math.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ixrorix.math.database.dao.HabitDao;
import com.ixrorix.math.database.dao.HabitDao_Impl;
import com.ixrorix.math.database.dao.RepetitionsDao;
import com.ixrorix.math.database.dao.RepetitionsDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database implementation for HabitDataBase, written in the generated style (no annotation
 * processor runs): creates and validates the HABITS and Repetitions tables and hands out one
 * lazily created instance of each DAO.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HabitDataBase_Impl extends HabitDataBase {
  // Volatile so that the unlocked first check in getHabitsDao sees a fully built DAO when another
  // thread created it.
  private volatile HabitDao _habitDao;

  private volatile RepetitionsDao _repetitionsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) states schema version 1. The first of the two strings passed after the delegate
    // is the same one createAllTables stores in room_master_table; RoomOpenHelper compares them
    // when an existing file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns without NOT NULL (id, position, reminder_hour, reminder_min) may hold null. When
        // an insert omits them, the seven feq_ columns default to 1, archived to 0 and task to -1.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `HABITS` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `color` INTEGER NOT NULL, `name` TEXT NOT NULL, `position` INTEGER, `reminder_hour` INTEGER, `reminder_min` INTEGER, `feq_mon` INTEGER NOT NULL DEFAULT 1, `feq_tues` INTEGER NOT NULL DEFAULT 1, `feq_wed` INTEGER NOT NULL DEFAULT 1, `feq_thur` INTEGER NOT NULL DEFAULT 1, `feq_fri` INTEGER NOT NULL DEFAULT 1, `feq_sat` INTEGER NOT NULL DEFAULT 1, `feq_sun` INTEGER NOT NULL DEFAULT 1, `archived` INTEGER NOT NULL DEFAULT 0, `task` INTEGER NOT NULL DEFAULT -1, `brief` TEXT NOT NULL, `subject` TEXT NOT NULL)");
        // habit is a plain nullable integer with no foreign key, so removing a habit row does not
        // remove its rows here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Repetitions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `habit` INTEGER, `name` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `finish` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row even if createAllTables runs on a file that
        // already has one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3c1f0b5e2a7d4c8e9f6a1b2c3d4e5f60')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the two entity tables, then lets each registered callback react to the
        // destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `HABITS`");
        _db.execSQL("DROP TABLE IF EXISTS `Repetitions`");
        // Callbacks are optional, so the list may be null; the same check guards onCreate and
        // onOpen.
        if (mCallbacks != null) {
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
        // Stores the open database and starts the invalidation tracker on it before the user
        // callbacks run, so those callbacks find a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's FTS sync triggers before a migration; neither table here is an FTS table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout of HABITS, one entry per column (17). Each Column gives name, type,
        // notNull, primary-key position (1 for id, 0 otherwise) and default value, and all of them
        // must match what TableInfo.read finds on disk.
        final HashMap<String, TableInfo.Column> _columnsHABITS = new HashMap<String, TableInfo.Column>(17);
        _columnsHABITS.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("color", new TableInfo.Column("color", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("position", new TableInfo.Column("position", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("reminder_hour", new TableInfo.Column("reminder_hour", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("reminder_min", new TableInfo.Column("reminder_min", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Defaults are compared as SQL text, so "1" here has to agree with DEFAULT 1 in
        // createAllTables.
        _columnsHABITS.put("feq_mon", new TableInfo.Column("feq_mon", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("feq_tues", new TableInfo.Column("feq_tues", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("feq_wed", new TableInfo.Column("feq_wed", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("feq_thur", new TableInfo.Column("feq_thur", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("feq_fri", new TableInfo.Column("feq_fri", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("feq_sat", new TableInfo.Column("feq_sat", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("feq_sun", new TableInfo.Column("feq_sun", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("archived", new TableInfo.Column("archived", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("task", new TableInfo.Column("task", "INTEGER", true, 0, "-1", TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("brief", new TableInfo.Column("brief", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHABITS.put("subject", new TableInfo.Column("subject", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The table is expected to have no foreign keys and no indices.
        final TableInfo _infoHABITS = new TableInfo("HABITS", _columnsHABITS, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingHABITS = TableInfo.read(_db, "HABITS");
        // HABITS is checked first, so a broken Repetitions table is reported only once HABITS
        // passes. An invalid result carries both layouts in its message, and RoomOpenHelper throws
        // rather than opening.
        if (!_infoHABITS.equals(_existingHABITS)) {
          return new RoomOpenHelper.ValidationResult(false, "HABITS(com.ixrorix.math.database.entity.Habits).\n"
              + " Expected:\n" + _infoHABITS + "\n"
              + " Found:\n" + _existingHABITS);
        }
        // Same check for Repetitions' five columns; id is again the only primary-key column.
        final HashMap<String, TableInfo.Column> _columnsRepetitions = new HashMap<String, TableInfo.Column>(5);
        _columnsRepetitions.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepetitions.put("habit", new TableInfo.Column("habit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepetitions.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepetitions.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRepetitions.put("finish", new TableInfo.Column("finish", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final TableInfo _infoRepetitions = new TableInfo("Repetitions", _columnsRepetitions, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
        final TableInfo _existingRepetitions = TableInfo.read(_db, "Repetitions");
        if (!_infoRepetitions.equals(_existingRepetitions)) {
          return new RoomOpenHelper.ValidationResult(false, "Repetitions(com.ixrorix.math.database.entity.Repetitions).\n"
              + " Expected:\n" + _infoRepetitions + "\n"
              + " Found:\n" + _existingRepetitions);
        }
        // Both tables match, so opening goes on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3c1f0b5e2a7d4c8e9f6a1b2c3d4e5f60", "9a8b7c6d5e4f30211f2e3d4c5b6a7988");
    // The file name comes from the builder's configuration, and the callback above is what the
    // helper calls on create, open and upgrade.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so the tracker watches only the two table
    // names.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "HABITS","Repetitions");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so either both tables are emptied or neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `HABITS`");
      _db.execSQL("DELETE FROM `Repetitions`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Once the transaction has ended, a full WAL checkpoint moves the changes into the main file
      // and VACUUM shrinks it. VACUUM cannot run inside a transaction, so it is skipped while a
      // caller's outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation needs; RepetitionsDao_Impl
    // needs none and returns an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(HabitDao.class, HabitDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RepetitionsDao.class, RepetitionsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked lazy creation: the fast path reads the volatile field without locking, and the
  // synchronized block builds the DAO at most once.
  @Override
  public HabitDao getHabitsDao() {
    if (_habitDao != null) {
      return _habitDao;
    } else {
      synchronized(this) {
        if(_habitDao == null) {
          _habitDao = new HabitDao_Impl(this);
        }
        return _habitDao;
      }
    }
  }

  // Same lazy pattern as getHabitsDao, sharing the lock on this database object.
  @Override
  public RepetitionsDao getRepetitionsDao() {
    if (_repetitionsDao != null) {
      return _repetitionsDao;
    } else {
      synchronized(this) {
        if(_repetitionsDao == null) {
          _repetitionsDao = new RepetitionsDao_Impl(this);
        }
        return _repetitionsDao;
      }
    }
  }
}
