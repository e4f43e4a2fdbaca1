/*
 * Stores and reads SpecialPlan rows for Room through suspending methods that hand their work to
 * CoroutinesRoom.execute. Writes use adapters and shared statements built once in the constructor,
 * each run inside a transaction that commits only if setTransactionSuccessful is reached. Reads
 * bind a pooled RoomSQLiteQuery and map each cursor row with __entityCursorConverter_SpecialPlan.
 * Update and delete find a row by its id, day and knowledgeCard columns, and __bindAll fixes the
 * seven-column order that insert and update share.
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
 * Room DAO for SpecialPlan rows, keyed by (id, day, knowledgeCard), written in the generated style
 * (no annotation processor runs). All methods suspend and run through CoroutinesRoom.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SpecialPlanDao_Impl implements SpecialPlanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SpecialPlan> __insertionAdapterOfSpecialPlan;

  private final EntityDeletionOrUpdateAdapter<SpecialPlan> __deletionAdapterOfSpecialPlan;

  private final EntityDeletionOrUpdateAdapter<SpecialPlan> __updateAdapterOfSpecialPlan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll_1;

  public SpecialPlanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpecialPlan = new EntityInsertionAdapter<SpecialPlan>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with a stored one on a unique or primary key replace
        // it, so inserting a plan again for the same id, day and knowledgeCard overwrites it
        // instead of failing.
        return "INSERT OR REPLACE INTO `SpecialPlan` (`key`,`id`,`day`,`planList`,`knowledgeCard`,`isReview`,`finishTime`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpecialPlan value) {
        __bindAll(stmt, value);
      }
    };
    this.__deletionAdapterOfSpecialPlan = new EntityDeletionOrUpdateAdapter<SpecialPlan>(__db) {
      @Override
      public String createQuery() {
        // Only these three columns are compared, so a plan object deletes the stored row with the
        // same id, day and knowledgeCard whatever its other fields hold.
        return "DELETE FROM `SpecialPlan` WHERE `id` = ? AND `day` = ? AND `knowledgeCard` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpecialPlan value) {
        // getUrl() fills the id column here and in __bindAll, through bindString with no null
        // branch, so a plan must carry a non-null value there.
        stmt.bindString(1, value.getUrl());
        stmt.bindLong(2, value.getDay());
        stmt.bindLong(3, value.getKnowledgeCard());
      }
    };
    this.__updateAdapterOfSpecialPlan = new EntityDeletionOrUpdateAdapter<SpecialPlan>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 7 take the new values and 8 to 10 select the row by the object's
        // current id, day and knowledgeCard, so this update cannot move a plan to another day;
        // that takes a delete and a new insert.
        return "UPDATE OR REPLACE `SpecialPlan` SET `key` = ?,`id` = ?,`day` = ?,`planList` = ?,`knowledgeCard` = ?,`isReview` = ?,`finishTime` = ? WHERE `id` = ? AND `day` = ? AND `knowledgeCard` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpecialPlan value) {
        __bindAll(stmt, value);
        // Indices 8 to 10 follow the seven bound by __bindAll; for a plan with day 3, both index 3
        // and index 9 receive 3.
        stmt.bindString(8, value.getUrl());
        stmt.bindLong(9, value.getDay());
        stmt.bindLong(10, value.getKnowledgeCard());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from SpecialPlan where id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from SpecialPlan";
        return _query;
      }
    };
  }

  // Binds in the exact order of the INSERT and UPDATE column lists; nullable key and planList get
  // bindNull, and any column change here affects both statements.
  private static void __bindAll(SupportSQLiteStatement stmt, SpecialPlan value) {
    if (value.getKey() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindLong(1, value.getKey());
    }
    stmt.bindString(2, value.getUrl());
    stmt.bindLong(3, value.getDay());
    if (value.getPlanList() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindLong(4, value.getPlanList());
    }
    stmt.bindLong(5, value.getKnowledgeCard());
    // SQLite has no boolean type, so isReview is stored as 1 or 0 and read back as true for any
    // non-zero value.
    final int _tmp = value.isReview() ? 1 : 0;
    stmt.bindLong(6, _tmp);
    stmt.bindLong(7, value.getFinishTime());
  }

  // Inserts the whole list in one transaction on Room's write path; if any row throws,
  // endTransaction runs without setTransactionSuccessful and the entire batch is rolled back.
  @Override
  public Object insertAll(final List<SpecialPlan> list, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfSpecialPlan.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final List<SpecialPlan> sp, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the update once per element; elements that match no stored row
          // change nothing and raise no error.
          __updateAdapterOfSpecialPlan.handleMultiple(sp);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final SpecialPlan sp, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfSpecialPlan.handle(sp);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final List<SpecialPlan> sps, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // An empty list runs no statement and still commits.
          __deletionAdapterOfSpecialPlan.handleMultiple(sps);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // A null id is bound as SQL NULL, and since id = NULL is never true in SQL, such a call deletes
  // nothing.
  @Override
  public Object deleteAll(final String id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        int _argIndex = 1;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction in the same finally, so the shared statement goes back
          // for reuse whether the delete commits or throws.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll_1.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll_1.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object query(final String id, final Continuation<? super List<SpecialPlan>> $completion) {
    // The id is bound with bindString, so it must not be null; the pooled statement is released by
    // __queryList once the cursor is read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from SpecialPlan where id = ? order by day", 1);
    _statement.bindString(1, id);
    return __queryList(_statement, $completion);
  }

  @Override
  public Object query(final String id, final boolean isReview, final Continuation<? super List<SpecialPlan>> $completion) {
    // Keeps only the id's rows whose planList column is 1, ordered by day; the query's single
    // placeholder takes the id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from SpecialPlan  where id = ? and planList = 1 order by day", 1);
    _statement.bindString(1, id);
    return __queryList(_statement, $completion);
  }

  @Override
  public Object query(final String id, final boolean isReview, final long finishTime, final Continuation<? super List<SpecialPlan>> $completion) {
    // Adds finishTime = 0 to the filter above: for planList-1 rows on days 1, 2 and 3 with
    // finishTime 0, 5 and 0, only days 1 and 3 come back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from SpecialPlan  where id = ? and planList = 1 and finishTime = 0 order by day ", 1);
    _statement.bindString(1, id);
    return __queryList(_statement, $completion);
  }

  @Override
  public Object queryByDay(final long day, final Continuation<? super List<SpecialPlan>> $completion) {
    // Matches the day across all ids and has no ORDER BY, so row order is whatever SQLite returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from SpecialPlan where day = ?", 1);
    _statement.bindLong(1, day);
    return __queryList(_statement, $completion);
  }

  @Override
  public Object query(final String id, final long day, final long content, final Continuation<? super SpecialPlan> $completion) {
    // The content argument fills the knowledgeCard placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from SpecialPlan where id =? and day = ? and knowledgeCard = ?", 3);
    _statement.bindString(1, id);
    _statement.bindLong(2, day);
    _statement.bindLong(3, content);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SpecialPlan>() {
      @Override
      public SpecialPlan call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // moveToFirst is false on an empty result, so a missing plan gives null; if several rows
          // matched, only the first is returned.
          return _cursor.moveToFirst() ? __entityCursorConverter_SpecialPlan(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Runs a list query off the caller's thread without a transaction, with a signal that lets Room
  // cancel it along with the coroutine; the cursor is closed and the statement released in
  // finally, even if mapping throws, and an empty result gives an empty list.
  private Object __queryList(final RoomSQLiteQuery _statement, final Continuation<? super List<SpecialPlan>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SpecialPlan>>() {
      @Override
      public List<SpecialPlan> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final List<SpecialPlan> _result = new ArrayList<SpecialPlan>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_SpecialPlan(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Columns are found by name on each call, so the SELECT's column order does not matter; a
  // missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
  private static SpecialPlan __entityCursorConverter_SpecialPlan(Cursor cursor) {
    final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(cursor, "key");
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(cursor, "day");
    final int _cursorIndexOfPlanList = CursorUtil.getColumnIndexOrThrow(cursor, "planList");
    final int _cursorIndexOfKnowledgeCard = CursorUtil.getColumnIndexOrThrow(cursor, "knowledgeCard");
    final int _cursorIndexOfIsReview = CursorUtil.getColumnIndexOrThrow(cursor, "isReview");
    final int _cursorIndexOfFinishTime = CursorUtil.getColumnIndexOrThrow(cursor, "finishTime");
    // Checking isNull first keeps a NULL key or planList as null in the boxed field instead of a
    // number.
    final Long _tmpKey = cursor.isNull(_cursorIndexOfKey) ? null : cursor.getLong(_cursorIndexOfKey);
    final Integer _tmpPlanList = cursor.isNull(_cursorIndexOfPlanList) ? null : cursor.getInt(_cursorIndexOfPlanList);
    return new SpecialPlan(_tmpKey, cursor.getString(_cursorIndexOfId), cursor.getLong(_cursorIndexOfDay),
        _tmpPlanList, cursor.getLong(_cursorIndexOfKnowledgeCard), cursor.getInt(_cursorIndexOfIsReview) != 0,
        cursor.getLong(_cursorIndexOfFinishTime));
  }

  // Lists no type converters, since every column maps directly to a number or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
