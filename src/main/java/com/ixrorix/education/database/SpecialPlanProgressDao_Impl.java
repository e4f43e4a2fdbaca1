/*
 * Stores and reads SpecialPlanProgress rows through suspending Room calls. Every write goes
 * through __write, which runs one adapter or shared statement inside a transaction, and both reads
 * hand a pooled query to __queryList, which maps each row by column name. Update and delete find a
 * row by its key column alone, while deleteAll and one query select by id.
 */
package com.ixrorix.education.database;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for SpecialPlanProgress rows, keyed by the generated key, written in the generated
 * style (no annotation processor runs). All methods suspend and run through CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpecialPlanProgressDao_Impl implements SpecialPlanProgressDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SpecialPlanProgress> __insertionAdapterOfSpecialPlanProgress;

  private final EntityDeletionOrUpdateAdapter<SpecialPlanProgress> __deletionAdapterOfSpecialPlanProgress;

  private final EntityDeletionOrUpdateAdapter<SpecialPlanProgress> __updateAdapterOfSpecialPlanProgress;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SpecialPlanProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpecialPlanProgress = new EntityInsertionAdapter<SpecialPlanProgress>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a new row that clashes with a stored one on a unique or primary key
        // replace it instead of failing.
        return "INSERT OR REPLACE INTO `SpecialPlanProgress` (`key`,`id`,`progress`,`updateTime`,`hadLearnSize`,`specialItem`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpecialPlanProgress value) {
        __bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfSpecialPlanProgress = new EntityDeletionOrUpdateAdapter<SpecialPlanProgress>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SpecialPlanProgress` WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpecialPlanProgress value) {
        // A null key binds NULL, and key = NULL is never true in SQL, so deleting an object
        // without a key removes nothing; the update below behaves the same way.
        if (value.getKey() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getKey());
        }
      }
    };
    this.__updateAdapterOfSpecialPlanProgress = new EntityDeletionOrUpdateAdapter<SpecialPlanProgress>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 6 carry the new values and 7 the key that selects the row, so any
        // column, id included, can change as long as the key stays.
        return "UPDATE OR REPLACE `SpecialPlanProgress` SET `key` = ?,`id` = ?,`progress` = ?,`updateTime` = ?,`hadLearnSize` = ?,`specialItem` = ? WHERE `key` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpecialPlanProgress value) {
        __bindAll(stmt, value);
        if (value.getKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getKey());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from SpecialPlanProgress where id = ?";
        return _query;
      }
    };
  }

  // Binds the six columns in the order of the INSERT and UPDATE lists; key, getUrl() for id and
  // specialItem may be null and go in as SQL NULL, while the three int and long fields bind
  // directly.
  private static void __bindAll(SupportSQLiteStatement stmt, SpecialPlanProgress value) {
    if (value.getKey() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getKey());
    }
    if (value.getUrl() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getUrl());
    }
    stmt.bindLong(3, value.getProgress());
    stmt.bindLong(4, value.getUpdateTime());
    stmt.bindLong(5, value.getHadLearnSize());
    if (value.getSpecialItem() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getSpecialItem());
    }
  }

  // setTransactionSuccessful is reached only if write.run() returns normally, so an exception
  // leaves it unset and endTransaction rolls the whole write back, such as every row of an
  // insertAll batch.
  private Object __write(final Runnable write, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          write.run();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<SpecialPlanProgress> list, final Continuation<? super Unit> $completion) {
    return __write(() -> __insertionAdapterOfSpecialPlanProgress.insert(list), $completion);
  }

  @Override
  public Object insert(final SpecialPlanProgress list, final Continuation<? super Unit> $completion) {
    return __write(() -> __insertionAdapterOfSpecialPlanProgress.insert(list), $completion);
  }

  @Override
  public Object update(final SpecialPlanProgress progress, final Continuation<? super Unit> $completion) {
    // A key that matches no row changes nothing and still completes normally.
    return __write(() -> __updateAdapterOfSpecialPlanProgress.handle(progress), $completion);
  }

  @Override
  public Object delete(final SpecialPlanProgress spp, final Continuation<? super Unit> $completion) {
    return __write(() -> __deletionAdapterOfSpecialPlanProgress.handle(spp), $completion);
  }

  @Override
  public Object deleteAll(final String id, final Continuation<? super Unit> $completion) {
    // The statement is acquired inside the transaction and released in its own finally, so it goes
    // back for reuse even if the delete throws; a null id binds NULL and matches no row.
    return __write(() -> {
      final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
      try {
        if (id == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, id);
        }
        _stmt.executeUpdateDelete();
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt);
      }
    }, $completion);
  }

  @Override
  public Object query(final String id, final Continuation<? super List<SpecialPlanProgress>> $completion) {
    // The id goes through bindString with no null branch, so it must not be null; no ORDER BY is
    // given, so row order is whatever SQLite returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from SpecialPlanProgress where id =?", 1);
    _statement.bindString(1, id);
    return __queryList(_statement, $completion);
  }

  @Override
  public Object query(final Continuation<? super List<SpecialPlanProgress>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from SpecialPlanProgress ", 0);
    return __queryList(_statement, $completion);
  }

  // Runs the read off the caller's thread without a transaction, cancellable along with the
  // coroutine; the cursor is closed and the statement released in finally, and an empty result
  // gives an empty list.
  private Object __queryList(final RoomSQLiteQuery _statement, final Continuation<? super List<SpecialPlanProgress>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SpecialPlanProgress>>() {
      @Override
      public List<SpecialPlanProgress> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Indexes are resolved once by name before the loop and reused for every row; a missing
          // column throws IllegalArgumentException.
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "progress");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updateTime");
          final int _cursorIndexOfHadLearnSize = CursorUtil.getColumnIndexOrThrow(_cursor, "hadLearnSize");
          final int _cursorIndexOfSpecialItem = CursorUtil.getColumnIndexOrThrow(_cursor, "specialItem");
          final List<SpecialPlanProgress> _result = new ArrayList<SpecialPlanProgress>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Checking isNull first keeps a NULL key as null instead of a number; id and
            // specialItem come from getString, which gives null for NULL columns.
            final Long _tmpKey = _cursor.isNull(_cursorIndexOfKey) ? null : _cursor.getLong(_cursorIndexOfKey);
            _result.add(new SpecialPlanProgress(_tmpKey, _cursor.getString(_cursorIndexOfId),
                _cursor.getInt(_cursorIndexOfProgress), _cursor.getLong(_cursorIndexOfUpdateTime),
                _cursor.getInt(_cursorIndexOfHadLearnSize), _cursor.getString(_cursorIndexOfSpecialItem)));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Lists no type converters, since every column maps directly to a number or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
