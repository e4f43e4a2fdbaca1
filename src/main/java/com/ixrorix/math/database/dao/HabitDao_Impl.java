/*
 * Stores and loads Habits objects in the `Habits` table of a Room database, converting each object
 * to a row of seventeen columns and each row back into an object. The constructor builds three
 * entity adapters (insert-or-replace, delete by id, update by id) and two shared statements
 * (delete all, delete by name) once, and the write methods reuse them. Each write runs between
 * beginTransaction and endTransaction, and setTransactionSuccessful is reached only when the write
 * succeeds, so a thrown exception rolls the change back. Reads acquire a RoomSQLiteQuery per call,
 * run it with DBUtil.query and copy each cursor row column by column into a new Habits; the
 * coroutine reads close the cursor and release the query in finally, while the Rx read releases
 * its query only in finalize. Methods taking a Continuation are suspending calls run through
 * CoroutinesRoom.execute, the J-suffixed methods return RxJava Singles that do nothing until
 * subscribed, and the other writes block the calling thread.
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
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrorix.math.database.entity.Habits;

import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements HabitDao. Every method shares the one database handle and the adapters and statements
 * built in the constructor, so none of them need a setup call before use.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class HabitDao_Impl implements HabitDao {
  // The database that every adapter, shared statement and query below is bound to; all
  // transactions in this class begin and end on it.
  private final RoomDatabase __db;

  // Binds all seventeen Habits fields and issues INSERT OR REPLACE, so inserting a habit whose key
  // matches an existing row replaces that row instead of failing.
  private final EntityInsertionAdapter<Habits> __insertionAdapterOfHabits;

  // Uses only the id of the passed habit; all other fields are ignored when deleting.
  private final EntityDeletionOrUpdateAdapter<Habits> __deletionAdapterOfHabits;

  // Rewrites every column of the row whose id matches the habit's id, aborting the statement if a
  // constraint is violated.
  private final EntityDeletionOrUpdateAdapter<Habits> __updateAdapterOfHabits;

  // Statement with no parameters that empties the table; callers must acquire it before use and
  // release it afterwards, as deleteAll does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Statement with one parameter, the name to delete; it follows the same acquire and release
  // order as the delete-all statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteName;

  // Builds every adapter and shared statement up front. They hold SQL text and binding rules, and
  // the database compiles and reuses the statements each time a method calls them.
  public HabitDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHabits = new EntityInsertionAdapter<Habits>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind below, from 1 for id to
        // 17 for subject. Adding or moving a column means changing this list, both bind methods
        // and the cursor mapping in every read method together.
        return "INSERT OR REPLACE INTO `Habits` (`id`,`color`,`name`,`position`,`reminder_hour`,`reminder_min`,`feq_mon`,`feq_tues`,`feq_wed`,`feq_thur`,`feq_fri`,`feq_sat`,`feq_sun`,`archived`,`task`,`brief`,`subject`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Habits value) {
        // The id is a boxed value and may be null. Binding NULL explicitly avoids a
        // NullPointerException from unboxing into bindLong.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Color is read as a primitive int, so it is never null and needs no null branch.
        stmt.bindLong(2, value.getColor());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        // Position, reminder hour and reminder minute are nullable and follow the same
        // null-or-value pattern as id.
        if (value.getPosition() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPosition());
        }
        if (value.getReminder_hour() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getReminder_hour());
        }
        if (value.getReminder_min() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getReminder_min());
        }
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 or 0. For example, a habit with
        // the Monday flag set binds 1 in slot 7. The read methods map any non-zero value back to
        // true.
        _tmp = value.getFeqMonday() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getFeqTuesday() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getFeqWednesday() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getFeqThursday() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getFeqFriday() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getFeqSaturday() ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getFeqSunday() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getArchived() ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
        // Task is a primitive int and is bound directly in slot 15.
        stmt.bindLong(15, value.getTask());
        // Brief and subject are nullable strings, and a null value is bound as SQL NULL rather
        // than as an empty string.
        if (value.getBrief() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBrief());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSubject());
        }
      }
    };
    // Delete adapter keyed on the primary key alone.
    this.__deletionAdapterOfHabits = new EntityDeletionOrUpdateAdapter<Habits>(__db) {
      @Override
      public String createQuery() {
        // If the id is null, the clause becomes `id = NULL`, which SQL never treats as true, so no
        // row is removed.
        return "DELETE FROM `Habits` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Habits value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Update adapter; it binds the same seventeen values as the insert adapter, plus the key for
    // the WHERE clause.
    this.__updateAdapterOfHabits = new EntityDeletionOrUpdateAdapter<Habits>(__db) {
      @Override
      public String createQuery() {
        // Eighteen placeholders: slots 1 to 17 carry the new column values in the insert order,
        // and slot 18 is the id that selects the row.
        return "UPDATE OR ABORT `Habits` SET `id` = ?,`color` = ?,`name` = ?,`position` = ?,`reminder_hour` = ?,`reminder_min` = ?,`feq_mon` = ?,`feq_tues` = ?,`feq_wed` = ?,`feq_thur` = ?,`feq_fri` = ?,`feq_sat` = ?,`feq_sun` = ?,`archived` = ?,`task` = ?,`brief` = ?,`subject` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Habits value) {
        // Slot 1 writes the id back unchanged, so the key of the matched row stays the same after
        // the update.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getColor());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getPosition());
        }
        if (value.getReminder_hour() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getReminder_hour());
        }
        if (value.getReminder_min() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getReminder_min());
        }
        final int _tmp;
        _tmp = value.getFeqMonday() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getFeqTuesday() ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getFeqWednesday() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getFeqThursday() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getFeqFriday() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getFeqSaturday() ? 1 : 0;
        stmt.bindLong(12, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.getFeqSunday() ? 1 : 0;
        stmt.bindLong(13, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.getArchived() ? 1 : 0;
        stmt.bindLong(14, _tmp_7);
        stmt.bindLong(15, value.getTask());
        if (value.getBrief() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBrief());
        }
        if (value.getSubject() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getSubject());
        }
        // Slot 18 repeats the id for the WHERE clause. A habit whose id is null or not present in
        // the table matches no row, and the update changes nothing without raising an error.
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getId());
        }
      }
    };
    // Removes every row, because the SQL has no WHERE clause.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Habits";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every row whose name equals the bound value, so duplicate names are all removed
        // at once.
        final String _query = "delete from Habits WHERE name = ?";
        return _query;
      }
    };
  }

  // Suspending insert. It returns the row id of the inserted or replacing row as a Long through
  // the continuation.
  @Override
  public Object insert(final Habits elements, Continuation<? super Long> p1) {
    // The second argument is true, so CoroutinesRoom runs the callable in a transaction context
    // away from the caller's thread and resumes the continuation with the result.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The explicit transaction means that if insertAndReturnId throws, endTransaction runs
        // without setTransactionSuccessful and the insert is rolled back.
        __db.beginTransaction();
        try {
          // insertAndReturnId executes the insert-or-replace statement and returns the row id
          // SQLite reports for the written row.
          long _result = __insertionAdapterOfHabits.insertAndReturnId(elements);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Single<Long> insertJ(final Habits elements) {
    // Single.fromCallable defers the whole transaction until subscription. The insert runs again
    // on each subscription, and it runs on whichever scheduler the subscriber picks.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfHabits.insertAndReturnId(elements);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Blocking batch insert. All habits in the list are written in one transaction, so a failure
  // partway through discards the habits already written in that call.
  @Override
  public void insertAll(List<Habits> elements) {
    // Room checks here that the call is not made from inside a suspending transaction, where a
    // blocking transaction on this thread could conflict with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each element goes through the insert-or-replace statement. An empty list runs no inserts
      // and commits an empty transaction.
      __insertionAdapterOfHabits.insert(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking single delete that matches by id only, as the delete adapter defines.
  @Override
  public void delete(Habits elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows returned by handle is discarded, so callers cannot tell whether
      // a row was actually removed.
      __deletionAdapterOfHabits.handle(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each habit in the list by id within a single transaction, so either every matching row
  // is removed or none is.
  @Override
  public void deleteList(List<Habits> elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHabits.handleMultiple(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Varargs form of deleteList. Calling it with no arguments passes an empty array, and the
  // transaction commits with nothing deleted.
  @Override
  public void deleteSome(Habits... elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfHabits.handleMultiple(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Blocking update. It rewrites all columns of the row with the habit's id and leaves the table
  // unchanged if no row has that id.
  @Override
  public void update(Habits elements) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update adapter aborts the statement on a constraint conflict. The exception then skips
      // setTransactionSuccessful, so endTransaction rolls back.
      __updateAdapterOfHabits.handle(elements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending delete of all habits, resuming with the number of rows removed.
  @Override
  public Object deleteAll(Continuation<? super Integer> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired before the transaction and released after
        // endTransaction in finally, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows affected. For example, a table with 5
          // habits yields 5, and an already empty table yields 0.
          Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, p0);
  }

  // Suspending delete by name, resuming with how many rows matched the name.
  @Override
  public Object deleteName(final String name, Continuation<? super Integer> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteName.acquire();
        // SQL parameters are numbered from 1, and this statement has a single parameter.
        int _argIndex = 1;
        // A null name is bound as NULL. Because `name = NULL` is never true, nothing is deleted
        // and the result is 0.
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        // The name is bound before the transaction starts. The release in finally makes the shared
        // statement available for the next call, which binds its own name.
        __db.beginTransaction();
        try {
          Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteName.release(_stmt);
        }
      }
    }, p1);
  }

  // Suspending read of every habit, returned as a list in the order SQLite yields the rows.
  @Override
  public Object getAllHabits(Continuation<? super List<Habits>> p0) {
    // `select *` is safe against column order because every column is looked up by name below. A
    // missing column makes getColumnIndexOrThrow throw instead of reading the wrong data.
    final String _sql = "select * from Habits";
    // The second argument is the number of bind parameters, zero for this query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The cancellation signal is handed to both CoroutinesRoom and the query, so cancelling the
    // coroutine can interrupt a query that is still running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction, unlike the writes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Habits>>() {
      @Override
      public List<Habits> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfReminderHour = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_hour");
          final int _cursorIndexOfReminderMin = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_min");
          final int _cursorIndexOfFeqMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_mon");
          final int _cursorIndexOfFeqTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_tues");
          final int _cursorIndexOfFeqWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_wed");
          final int _cursorIndexOfFeqThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_thur");
          final int _cursorIndexOfFeqFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_fri");
          final int _cursorIndexOfFeqSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_sat");
          final int _cursorIndexOfFeqSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_sun");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfTask = CursorUtil.getColumnIndexOrThrow(_cursor, "task");
          final int _cursorIndexOfBrief = CursorUtil.getColumnIndexOrThrow(_cursor, "brief");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          // The list is sized to the row count in advance to avoid growing it during the loop.
          final List<Habits> _result = new ArrayList<Habits>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once. An
          // empty table leaves the list empty rather than null.
          while(_cursor.moveToNext()) {
            final Habits _item;
            final Long _tmpId;
            // isNull is checked first because getLong on a NULL column returns 0, which would be
            // indistinguishable from a real id of 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final String _tmpName;
            // getString returns null for a NULL name, so no isNull check is needed for string
            // columns.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Long _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
            }
            final Integer _tmpReminder_hour;
            if (_cursor.isNull(_cursorIndexOfReminderHour)) {
              _tmpReminder_hour = null;
            } else {
              _tmpReminder_hour = _cursor.getInt(_cursorIndexOfReminderHour);
            }
            final Integer _tmpReminder_min;
            if (_cursor.isNull(_cursorIndexOfReminderMin)) {
              _tmpReminder_min = null;
            } else {
              _tmpReminder_min = _cursor.getInt(_cursorIndexOfReminderMin);
            }
            final boolean _tmpFeqMonday;
            final int _tmp;
            // Any non-zero integer reads back as true. For example, a stored 1 gives true and a
            // stored 0 gives false, matching the 1/0 written by bind.
            _tmp = _cursor.getInt(_cursorIndexOfFeqMonday);
            _tmpFeqMonday = _tmp != 0;
            final boolean _tmpFeqTuesday;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFeqTuesday);
            _tmpFeqTuesday = _tmp_1 != 0;
            final boolean _tmpFeqWednesday;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFeqWednesday);
            _tmpFeqWednesday = _tmp_2 != 0;
            final boolean _tmpFeqThursday;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFeqThursday);
            _tmpFeqThursday = _tmp_3 != 0;
            final boolean _tmpFeqFriday;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfFeqFriday);
            _tmpFeqFriday = _tmp_4 != 0;
            final boolean _tmpFeqSaturday;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFeqSaturday);
            _tmpFeqSaturday = _tmp_5 != 0;
            final boolean _tmpFeqSunday;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfFeqSunday);
            _tmpFeqSunday = _tmp_6 != 0;
            final boolean _tmpArchived;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_7 != 0;
            final int _tmpTask;
            _tmpTask = _cursor.getInt(_cursorIndexOfTask);
            final String _tmpBrief;
            _tmpBrief = _cursor.getString(_cursorIndexOfBrief);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            // The constructor arguments must stay in this order because they are positional.
            // Swapping two arguments of the same type, such as two day flags, would compile but
            // store data in the wrong field.
            _item = new Habits(_tmpId,_tmpColor,_tmpName,_tmpPosition,_tmpReminder_hour,_tmpReminder_min,_tmpFeqMonday,_tmpFeqTuesday,_tmpFeqWednesday,_tmpFeqThursday,_tmpFeqFriday,_tmpFeqSaturday,_tmpFeqSunday,_tmpArchived,_tmpTask,_tmpBrief,_tmpSubject);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed before the query is released, and both happen in finally, so
          // neither leaks when mapping throws or the coroutine is cancelled.
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  // Suspending lookup by name. It resumes with the first matching habit, or with null when none
  // matches.
  @Override
  public Object getHabitsName(final String name, Continuation<? super Habits> p1) {
    final String _sql = "select * from Habits WHERE name = ?";
    // One bind parameter, filled with the name below before the callable is handed off.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, which matches no row, so the method resumes with null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Habits>() {
      @Override
      public Habits call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfReminderHour = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_hour");
          final int _cursorIndexOfReminderMin = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_min");
          final int _cursorIndexOfFeqMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_mon");
          final int _cursorIndexOfFeqTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_tues");
          final int _cursorIndexOfFeqWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_wed");
          final int _cursorIndexOfFeqThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_thur");
          final int _cursorIndexOfFeqFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_fri");
          final int _cursorIndexOfFeqSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_sat");
          final int _cursorIndexOfFeqSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_sun");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfTask = CursorUtil.getColumnIndexOrThrow(_cursor, "task");
          final int _cursorIndexOfBrief = CursorUtil.getColumnIndexOrThrow(_cursor, "brief");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final Habits _result;
          // Only the first row is read. If several habits share a name, the others are ignored,
          // and which one comes first is not fixed by the query.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Long _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
            }
            final Integer _tmpReminder_hour;
            if (_cursor.isNull(_cursorIndexOfReminderHour)) {
              _tmpReminder_hour = null;
            } else {
              _tmpReminder_hour = _cursor.getInt(_cursorIndexOfReminderHour);
            }
            final Integer _tmpReminder_min;
            if (_cursor.isNull(_cursorIndexOfReminderMin)) {
              _tmpReminder_min = null;
            } else {
              _tmpReminder_min = _cursor.getInt(_cursorIndexOfReminderMin);
            }
            final boolean _tmpFeqMonday;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFeqMonday);
            _tmpFeqMonday = _tmp != 0;
            final boolean _tmpFeqTuesday;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFeqTuesday);
            _tmpFeqTuesday = _tmp_1 != 0;
            final boolean _tmpFeqWednesday;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFeqWednesday);
            _tmpFeqWednesday = _tmp_2 != 0;
            final boolean _tmpFeqThursday;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFeqThursday);
            _tmpFeqThursday = _tmp_3 != 0;
            final boolean _tmpFeqFriday;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfFeqFriday);
            _tmpFeqFriday = _tmp_4 != 0;
            final boolean _tmpFeqSaturday;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFeqSaturday);
            _tmpFeqSaturday = _tmp_5 != 0;
            final boolean _tmpFeqSunday;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfFeqSunday);
            _tmpFeqSunday = _tmp_6 != 0;
            final boolean _tmpArchived;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_7 != 0;
            final int _tmpTask;
            _tmpTask = _cursor.getInt(_cursorIndexOfTask);
            final String _tmpBrief;
            _tmpBrief = _cursor.getString(_cursorIndexOfBrief);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _result = new Habits(_tmpId,_tmpColor,_tmpName,_tmpPosition,_tmpReminder_hour,_tmpReminder_min,_tmpFeqMonday,_tmpFeqTuesday,_tmpFeqWednesday,_tmpFeqThursday,_tmpFeqFriday,_tmpFeqSaturday,_tmpFeqSunday,_tmpArchived,_tmpTask,_tmpBrief,_tmpSubject);
          } else {
            // An empty result becomes null rather than an exception, so callers must handle a
            // missing habit.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Suspending lookup by primary key. It resumes with the habit, or with null when no row has that
  // id.
  @Override
  public Object getHabitsID(final long id, Continuation<? super Habits> p1) {
    final String _sql = "select * from Habits WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is a primitive long, so there is no null branch and it is always bound as a number.
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Habits>() {
      @Override
      public Habits call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfReminderHour = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_hour");
          final int _cursorIndexOfReminderMin = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_min");
          final int _cursorIndexOfFeqMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_mon");
          final int _cursorIndexOfFeqTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_tues");
          final int _cursorIndexOfFeqWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_wed");
          final int _cursorIndexOfFeqThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_thur");
          final int _cursorIndexOfFeqFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_fri");
          final int _cursorIndexOfFeqSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_sat");
          final int _cursorIndexOfFeqSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_sun");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfTask = CursorUtil.getColumnIndexOrThrow(_cursor, "task");
          final int _cursorIndexOfBrief = CursorUtil.getColumnIndexOrThrow(_cursor, "brief");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final Habits _result;
          // Only one row can match, assuming id is the table's key, so only the first row is read.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Long _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
            }
            final Integer _tmpReminder_hour;
            if (_cursor.isNull(_cursorIndexOfReminderHour)) {
              _tmpReminder_hour = null;
            } else {
              _tmpReminder_hour = _cursor.getInt(_cursorIndexOfReminderHour);
            }
            final Integer _tmpReminder_min;
            if (_cursor.isNull(_cursorIndexOfReminderMin)) {
              _tmpReminder_min = null;
            } else {
              _tmpReminder_min = _cursor.getInt(_cursorIndexOfReminderMin);
            }
            final boolean _tmpFeqMonday;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFeqMonday);
            _tmpFeqMonday = _tmp != 0;
            final boolean _tmpFeqTuesday;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFeqTuesday);
            _tmpFeqTuesday = _tmp_1 != 0;
            final boolean _tmpFeqWednesday;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFeqWednesday);
            _tmpFeqWednesday = _tmp_2 != 0;
            final boolean _tmpFeqThursday;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFeqThursday);
            _tmpFeqThursday = _tmp_3 != 0;
            final boolean _tmpFeqFriday;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfFeqFriday);
            _tmpFeqFriday = _tmp_4 != 0;
            final boolean _tmpFeqSaturday;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFeqSaturday);
            _tmpFeqSaturday = _tmp_5 != 0;
            final boolean _tmpFeqSunday;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfFeqSunday);
            _tmpFeqSunday = _tmp_6 != 0;
            final boolean _tmpArchived;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_7 != 0;
            final int _tmpTask;
            _tmpTask = _cursor.getInt(_cursorIndexOfTask);
            final String _tmpBrief;
            _tmpBrief = _cursor.getString(_cursorIndexOfBrief);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _result = new Habits(_tmpId,_tmpColor,_tmpName,_tmpPosition,_tmpReminder_hour,_tmpReminder_min,_tmpFeqMonday,_tmpFeqTuesday,_tmpFeqWednesday,_tmpFeqThursday,_tmpFeqFriday,_tmpFeqSaturday,_tmpFeqSunday,_tmpArchived,_tmpTask,_tmpBrief,_tmpSubject);
          } else {
            // No row for the id gives null, unlike the Rx variant, which signals an error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  // Rx lookup by name. It emits the first matching habit, or an error when none matches.
  @Override
  public Single<Habits> getHabitsNameJ(final String name) {
    final String _sql = "select * from Habits WHERE name = ?";
    // The statement is acquired and bound once when this method is called, not per subscription.
    // Every subscription to the returned Single reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    // RxRoom.createSingle runs the callable only when the Single is subscribed.
    return RxRoom.createSingle(new Callable<Habits>() {
      @Override
      public Habits call() throws Exception {
        // No cancellation signal is passed, so disposing the subscription does not interrupt a
        // query that is already running.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfReminderHour = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_hour");
          final int _cursorIndexOfReminderMin = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_min");
          final int _cursorIndexOfFeqMonday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_mon");
          final int _cursorIndexOfFeqTuesday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_tues");
          final int _cursorIndexOfFeqWednesday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_wed");
          final int _cursorIndexOfFeqThursday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_thur");
          final int _cursorIndexOfFeqFriday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_fri");
          final int _cursorIndexOfFeqSaturday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_sat");
          final int _cursorIndexOfFeqSunday = CursorUtil.getColumnIndexOrThrow(_cursor, "feq_sun");
          final int _cursorIndexOfArchived = CursorUtil.getColumnIndexOrThrow(_cursor, "archived");
          final int _cursorIndexOfTask = CursorUtil.getColumnIndexOrThrow(_cursor, "task");
          final int _cursorIndexOfBrief = CursorUtil.getColumnIndexOrThrow(_cursor, "brief");
          final int _cursorIndexOfSubject = CursorUtil.getColumnIndexOrThrow(_cursor, "subject");
          final Habits _result;
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final int _tmpColor;
            _tmpColor = _cursor.getInt(_cursorIndexOfColor);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final Long _tmpPosition;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmpPosition = null;
            } else {
              _tmpPosition = _cursor.getLong(_cursorIndexOfPosition);
            }
            final Integer _tmpReminder_hour;
            if (_cursor.isNull(_cursorIndexOfReminderHour)) {
              _tmpReminder_hour = null;
            } else {
              _tmpReminder_hour = _cursor.getInt(_cursorIndexOfReminderHour);
            }
            final Integer _tmpReminder_min;
            if (_cursor.isNull(_cursorIndexOfReminderMin)) {
              _tmpReminder_min = null;
            } else {
              _tmpReminder_min = _cursor.getInt(_cursorIndexOfReminderMin);
            }
            final boolean _tmpFeqMonday;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfFeqMonday);
            _tmpFeqMonday = _tmp != 0;
            final boolean _tmpFeqTuesday;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfFeqTuesday);
            _tmpFeqTuesday = _tmp_1 != 0;
            final boolean _tmpFeqWednesday;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFeqWednesday);
            _tmpFeqWednesday = _tmp_2 != 0;
            final boolean _tmpFeqThursday;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFeqThursday);
            _tmpFeqThursday = _tmp_3 != 0;
            final boolean _tmpFeqFriday;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfFeqFriday);
            _tmpFeqFriday = _tmp_4 != 0;
            final boolean _tmpFeqSaturday;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfFeqSaturday);
            _tmpFeqSaturday = _tmp_5 != 0;
            final boolean _tmpFeqSunday;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfFeqSunday);
            _tmpFeqSunday = _tmp_6 != 0;
            final boolean _tmpArchived;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfArchived);
            _tmpArchived = _tmp_7 != 0;
            final int _tmpTask;
            _tmpTask = _cursor.getInt(_cursorIndexOfTask);
            final String _tmpBrief;
            _tmpBrief = _cursor.getString(_cursorIndexOfBrief);
            final String _tmpSubject;
            _tmpSubject = _cursor.getString(_cursorIndexOfSubject);
            _result = new Habits(_tmpId,_tmpColor,_tmpName,_tmpPosition,_tmpReminder_hour,_tmpReminder_min,_tmpFeqMonday,_tmpFeqTuesday,_tmpFeqWednesday,_tmpFeqThursday,_tmpFeqFriday,_tmpFeqSaturday,_tmpFeqSunday,_tmpArchived,_tmpTask,_tmpBrief,_tmpSubject);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so an empty result is turned into an
          // EmptyResultSetException that carries the SQL text. For example, a name with no row
          // reaches the subscriber's error handler instead of its success handler.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement is kept so that a later subscription can
          // run the same bound query again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when the callable is garbage-collected and
        // finalized, so it stays held for as long as the Single can still be subscribed.
        _statement.release();
      }
    });
  }

  // This returns an empty list because every Habits field maps directly to an SQLite integer, text
  // or NULL value without a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
