/*
 * Maps Repetitions objects to table rows and back through Room adapters built once in the
 * constructor. The suspend methods (insert, deleteAll and the three queries) run through
 * CoroutinesRoom.execute. The BaseDao methods block the calling thread and assert that no
 * suspending transaction is active. Each write is wrapped in a transaction, and all three queries
 * share __queryList to turn cursor rows into Repetitions objects.
 */
package com.ixrorix.math.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrorix.math.database.entity.Repetitions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements RepetitionsDao over the Repetitions table (one row per check-in), written in the
 * generated style (no annotation processor runs).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RepetitionsDao_Impl implements RepetitionsDao {
  private final RoomDatabase __db;

  // Used only by the single insert: OR IGNORE skips a row whose id already exists, and
  // insertAndReturnId then gives -1 instead of a row id.
  private final EntityInsertionAdapter<Repetitions> __insertionAdapterOfRepetitions;

  // Used by insertAll to match BaseDao's REPLACE strategy: a row with an existing id overwrites
  // the stored one.
  private final EntityInsertionAdapter<Repetitions> __insertionAdapterOfRepetitions_1;

  // Deletes match by id alone; a Repetitions with a null id binds NULL, and id = NULL matches no
  // row.
  private final EntityDeletionOrUpdateAdapter<Repetitions> __deletionAdapterOfRepetitions;

  // Rewrites all five columns of the row whose id is bound at position 6; OR ABORT stops this
  // statement on a constraint violation.
  private final EntityDeletionOrUpdateAdapter<Repetitions> __updateAdapterOfRepetitions;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public RepetitionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRepetitions = new EntityInsertionAdapter<Repetitions>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Repetitions` (`id`,`habit`,`name`,`timestamp`,`finish`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Repetitions value) {
        __bindAll(stmt, value);
      }
    };
    this.__insertionAdapterOfRepetitions_1 = new EntityInsertionAdapter<Repetitions>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Repetitions` (`id`,`habit`,`name`,`timestamp`,`finish`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Repetitions value) {
        __bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfRepetitions = new EntityDeletionOrUpdateAdapter<Repetitions>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Repetitions` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Repetitions value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfRepetitions = new EntityDeletionOrUpdateAdapter<Repetitions>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Repetitions` SET `id` = ?,`habit` = ?,`name` = ?,`timestamp` = ?,`finish` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Repetitions value) {
        // Binds positions 1 to 5 as an insert would, then the id again for the WHERE clause; for
        // example, id 7 is bound at both 1 and 6.
        __bindAll(stmt, value);
        if (value.getId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names ignore case, so REPETITIONS names the same table as Repetitions; the
        // statement is compiled once and reused through acquire and release.
        final String _query = "DELETE FROM REPETITIONS";
        return _query;
      }
    };
  }

  // Binds in column order id, habit, name, timestamp, finish, matching the five placeholders of
  // both inserts and the first five of the update. A null id or habit becomes SQL NULL, and finish
  // is stored as 1 for true and 0 for false.
  private static void __bindAll(SupportSQLiteStatement stmt, Repetitions value) {
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getId());
    }
    if (value.getHabit() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindLong(2, value.getHabit());
    }
    stmt.bindString(3, value.getName());
    stmt.bindLong(4, value.getTimestamp());
    final int _tmp = value.getFinish() ? 1 : 0;
    stmt.bindLong(5, _tmp);
  }

  // Returns the new row id, or -1 when OR IGNORE skipped a row with a taken id; the true argument
  // marks the work as running inside a transaction.
  @Override
  public Object insert(final Repetitions element, final Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfRepetitions.insertAndReturnId(element);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void insertAll(final List<Repetitions> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction for the whole list, so if any row throws, none of the list is kept.
      __insertionAdapterOfRepetitions_1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Repetitions element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row that no longer exists, or has a null id, is simply not deleted, and no error is
      // raised.
      __deletionAdapterOfRepetitions.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteList(final List<Repetitions> elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete once for each element inside this one transaction.
      __deletionAdapterOfRepetitions.handleMultiple(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSome(final Repetitions... elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfRepetitions.handleMultiple(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Repetitions element) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Matches by id only, so an element whose id is null or no longer present changes nothing.
      __updateAdapterOfRepetitions.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the whole table on a background dispatcher inside a transaction.
  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Runs in finally, so the shared statement is handed back even when the delete throws.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllRepetitions(final Continuation<? super List<Repetitions>> $completion) {
    return __queryList(RoomSQLiteQuery.acquire("SELECT * FROM REPETITIONS", 0), $completion);
  }

  @Override
  public Object getRepetitionByName(final String name, final Continuation<? super List<Repetitions>> $completion) {
    // Exact match under SQLite's default binary collation, so names differing only in case do not
    // match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM REPETITIONS WHERE NAME = ?", 1);
    _statement.bindString(1, name);
    return __queryList(_statement, $completion);
  }

  @Override
  public Object getRepetitionsByHabitId(final long id, final Continuation<? super List<Repetitions>> $completion) {
    // Rows whose habit is NULL never match, whatever id is given.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM REPETITIONS WHERE HABIT = ?", 1);
    _statement.bindLong(1, id);
    return __queryList(_statement, $completion);
  }

  // Runs the read off the caller's thread without a transaction; the cancellation signal lets a
  // cancelled coroutine abort the query.
  private Object __queryList(final RoomSQLiteQuery _statement, final Continuation<? super List<Repetitions>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Repetitions>>() {
      @Override
      public List<Repetitions> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Indexes are looked up by name once per query, so the column order of SELECT * does not
          // matter; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfHabit = CursorUtil.getColumnIndexOrThrow(_cursor, "habit");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfFinish = CursorUtil.getColumnIndexOrThrow(_cursor, "finish");
          // Sized to the row count so that the list does not grow while rows are added.
          final List<Repetitions> _result = new ArrayList<Repetitions>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // NULL ids and habits stay null rather than 0, and any nonzero finish reads as true,
            // so 1 gives true and 0 gives false.
            final Long _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getLong(_cursorIndexOfId);
            final Long _tmpHabit = _cursor.isNull(_cursorIndexOfHabit) ? null : _cursor.getLong(_cursorIndexOfHabit);
            _result.add(new Repetitions(_tmpId, _tmpHabit, _cursor.getString(_cursorIndexOfName),
                _cursor.getLong(_cursorIndexOfTimestamp), _cursor.getInt(_cursorIndexOfFinish) != 0));
          }
          return _result;
        } finally {
          // Closes the cursor and returns the pooled query in finally, so both are released even
          // when reading a row fails.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are needed, since every column maps to a plain number or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
