/*
 * Implements DailyPlanDao on top of a single RoomDatabase. The constructor builds one adapter each
 * for insert, delete and update, plus a reusable statement for clearing the table. Each write
 * method runs its adapter inside a transaction that commits only if no exception escapes. The two
 * read methods acquire a pooled query, run it through DBUtil, copy cursor columns into new
 * DailyPlan objects, and close the cursor and release the query in finally. Every method first
 * asserts it is not inside a suspending transaction.
 */
package com.ixrorix.education.database;

import android.database.Cursor;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class DailyPlanDao_Impl implements DailyPlanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DailyPlan> __insertionAdapterOfDailyPlan;

  private final EntityDeletionOrUpdateAdapter<DailyPlan> __deletionAdapterOfDailyPlan;

  private final EntityDeletionOrUpdateAdapter<DailyPlan> __updateAdapterOfDailyPlan;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllData;

  public DailyPlanDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDailyPlan = new EntityInsertionAdapter<DailyPlan>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes an insert whose ids already exists fail with a constraint error instead
        // of replacing the existing row.
        return "INSERT OR ABORT INTO `DailyPlan` (`ids`,`words`,`trans`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyPlan value) {
        // Bind order must match the placeholders in createQuery: 1 is ids, 2 is words, 3 is trans.
        stmt.bindLong(1, value.getIds());
        if (value.getWords() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWords());
        }
        if (value.getTrans() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrans());
        }
      }
    };
    this.__deletionAdapterOfDailyPlan = new EntityDeletionOrUpdateAdapter<DailyPlan>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on ids alone, so the words and trans of the passed object are ignored,
        // and an id with no row deletes nothing.
        return "DELETE FROM `DailyPlan` WHERE `ids` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyPlan value) {
        stmt.bindLong(1, value.getIds());
      }
    };
    this.__updateAdapterOfDailyPlan = new EntityDeletionOrUpdateAdapter<DailyPlan>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `DailyPlan` SET `ids` = ?,`words` = ?,`trans` = ? WHERE `ids` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DailyPlan value) {
        stmt.bindLong(1, value.getIds());
        if (value.getWords() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWords());
        }
        if (value.getTrans() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTrans());
        }
        // Placeholder 4 is the WHERE key, taken from the same ids as placeholder 1, so an update
        // cannot move a row to a new key. For example, ids 7 gives SET ids = 7 ... WHERE ids = 7.
        stmt.bindLong(4, value.getIds());
      }
    };
    // The clear query takes no arguments, so it is compiled once and reused through acquire and
    // release.
    this.__preparedStmtOfDeleteAllData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DailyPlan";
        return _query;
      }
    };
  }

  @Override
  public void insertData(DailyPlan alarm) {
    // Fails fast when called inside a suspending transaction, because the blocking calls below
    // must not run there.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDailyPlan.insert(alarm);
      // Without this call, endTransaction rolls back, so an exception thrown by insert leaves the
      // table unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DailyPlan alarm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDailyPlan.handle(alarm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upData(DailyPlan alarm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDailyPlan.handle(alarm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllData() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it returns to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllData.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllData.release(_stmt);
    }
  }

  @Override
  public List<DailyPlan> getAllData() {
    final String _sql = "SELECT * FROM DailyPlan";
    // Pooled statements are keyed by argument count; it is 0 here because the query has no
    // placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied into memory first, and null means no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name, throwing if a column is absent, so the loop
      // reads by index only.
      final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
      final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
      final int _cursorIndexOfTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "trans");
      // The list is sized to the row count, so an empty table yields an empty list, never null.
      final List<DailyPlan> _result = new ArrayList<DailyPlan>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DailyPlan _item;
        _item = new DailyPlan();
        final int _tmpIds;
        _tmpIds = _cursor.getInt(_cursorIndexOfIds);
        _item.setIds(_tmpIds);
        final String _tmpWords;
        // getString yields null for a NULL column, so words and trans may come back null.
        _tmpWords = _cursor.getString(_cursorIndexOfWords);
        _item.setWords(_tmpWords);
        final String _tmpTrans;
        _tmpTrans = _cursor.getString(_cursorIndexOfTrans);
        _item.setTrans(_tmpTrans);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public DailyPlan getDataByName(String word) {
    final String _sql = "SELECT * FROM DailyPlan WHERE words = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null word is bound as SQL NULL. Because words = NULL is never true in SQL, such a lookup
    // finds no row and returns null.
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ids");
      final int _cursorIndexOfWords = CursorUtil.getColumnIndexOrThrow(_cursor, "words");
      final int _cursorIndexOfTrans = CursorUtil.getColumnIndexOrThrow(_cursor, "trans");
      final DailyPlan _result;
      // Only the first row is read. If no row matches, the method returns null rather than
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new DailyPlan();
        final int _tmpIds;
        _tmpIds = _cursor.getInt(_cursorIndexOfIds);
        _result.setIds(_tmpIds);
        final String _tmpWords;
        _tmpWords = _cursor.getString(_cursorIndexOfWords);
        _result.setWords(_tmpWords);
        final String _tmpTrans;
        _tmpTrans = _cursor.getString(_cursorIndexOfTrans);
        _result.setTrans(_tmpTrans);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed, because every column maps to an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
