/*
 * Stores SpecialLearnDay rows, each a nullable id and a nullable day number, in a Room database.
 * The constructor builds three reusable statement adapters: insert-or-replace, delete by id, and
 * update by id. insert and query take a coroutine continuation and hand their work to
 * CoroutinesRoom, while the other writes block the calling thread inside their own transaction.
 */
package com.ixrorix.education.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SpecialLearnDayDao_Impl implements SpecialLearnDayDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter<SpecialLearnDay> insertionAdapterOfSpecialLearnDay;

  private final EntityDeletionOrUpdateAdapter<SpecialLearnDay> deletionAdapterOfSpecialLearnDay;

  private final EntityDeletionOrUpdateAdapter<SpecialLearnDay> updateAdapterOfSpecialLearnDay;

  public SpecialLearnDayDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapterOfSpecialLearnDay = new EntityInsertionAdapter<SpecialLearnDay>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a row whose id already exists overwrites that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `SpecialLearnDay` (`id`,`day`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpecialLearnDay value) {
        // Both fields are Long objects, so null is bound as SQL NULL; unboxing a null into
        // bindLong would throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDay() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDay());
        }
      }
    };
    this.deletionAdapterOfSpecialLearnDay = new EntityDeletionOrUpdateAdapter<SpecialLearnDay>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `SpecialLearnDay` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpecialLearnDay value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.updateAdapterOfSpecialLearnDay = new EntityDeletionOrUpdateAdapter<SpecialLearnDay>(db) {
      @Override
      public String createQuery() {
        // The id is bound twice, at 1 to set it and at 3 to find the row, both from the same
        // object, so the row keeps its id.
        return "UPDATE OR ABORT `SpecialLearnDay` SET `id` = ?,`day` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpecialLearnDay value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getDay() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getDay());
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getId());
        }
      }
    };
  }

  @Override
  public Object insert(final SpecialLearnDay sld,
      Continuation<? super Unit> continuation) {
    // Passing true runs the callable in Room's transaction context, and the returned Object is
    // either the result or a marker that the coroutine has suspended.
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapterOfSpecialLearnDay.insert(sld);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public void insertAll(List<SpecialLearnDay> list) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // All items go in one transaction, so a failure on any item rolls back the whole list.
      insertionAdapterOfSpecialLearnDay.insert(list);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(SpecialLearnDay element) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      deletionAdapterOfSpecialLearnDay.handle(element);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteList(List<SpecialLearnDay> elements) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // Every element is deleted by its id inside one transaction, just as deleteSome does for an
      // array.
      deletionAdapterOfSpecialLearnDay.handleMultiple(elements);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteSome(SpecialLearnDay... elements) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      deletionAdapterOfSpecialLearnDay.handleMultiple(elements);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(SpecialLearnDay element) {
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      // An update whose id matches no row changes nothing and raises no error.
      updateAdapterOfSpecialLearnDay.handle(element);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public Object query(Continuation<? super List<SpecialLearnDay>> continuation) {
    final String _sql = "SELECT * FROM SpecialLearnDay";
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The signal lets a cancelled coroutine stop the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // False means this read runs outside a transaction.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<SpecialLearnDay>>() {
      @Override
      public List<SpecialLearnDay> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
          final List<SpecialLearnDay> _result = new ArrayList<SpecialLearnDay>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SpecialLearnDay _item;
            final Long _tmpId;
            // getLong returns 0 for a NULL column, so isNull is checked first; a row with day NULL
            // yields a null day rather than 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpDay;
            if (_cursor.isNull(_cursorIndexOfDay)) {
              _tmpDay = null;
            } else {
              _tmpDay = _cursor.getLong(_cursorIndexOfDay);
            }
            _item = new SpecialLearnDay(_tmpId,_tmpDay);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released inside the callable, after the cursor is read, because the
          // query runs later than this method returns.
          statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns no classes, as both columns are plain Long values needing no type converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
