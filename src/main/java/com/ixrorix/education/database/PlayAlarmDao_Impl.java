/*
 * Stores and reads PlayAlarm rows in a Room database, where each row is a book entry with a path,
 * unit, page range, an on/off flag, seven weekday flags, a time string and a mode number. Three
 * statement adapters are built once in the constructor and reused: one inserts full rows, one
 * deletes by book, and one rewrites every column of the row whose book matches. Each write runs
 * inside its own transaction. The two reads walk a cursor over the table and turn each row back
 * into a PlayAlarm, storing each boolean as the integer 1 or 0.
 */
package com.ixrorix.education.database;

import android.database.Cursor;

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

public final class PlayAlarmDao_Impl implements PlayAlarmDao {
  /**
   * The database shared by all adapters and queries below; every method opens and ends its
   * transactions or cursors on it.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every insert so the INSERT statement is compiled once per database, not once per
   * call.
   */
  private final EntityInsertionAdapter<PlayAlarm> __insertionAdapterOfPlayAlarm;

  /**
   * Delete and update adapters share one base type and differ only in their SQL and in how they
   * bind values.
   */
  private final EntityDeletionOrUpdateAdapter<PlayAlarm> __deletionAdapterOfPlayAlarm;

  private final EntityDeletionOrUpdateAdapter<PlayAlarm> __updateAdapterOfPlayAlarm;

  public PlayAlarmDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter positions 1 to 15 in bind must follow the column order in this INSERT; adding a
    // column means changing both together.
    this.__insertionAdapterOfPlayAlarm = new EntityInsertionAdapter<PlayAlarm>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash, such as a duplicate key, throw and undo this
        // statement instead of overwriting the existing row.
        return "INSERT OR ABORT INTO `PlayAlarm` (`book`,`path`,`unit`,`startPage`,`endPage`,`isOpen`,`mon`,`tue`,`wed`,`thu`,`fri`,`sat`,`sun`,`time`,`mode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayAlarm value) {
        // The three text fields and time may be null, so each is checked and bound as SQL NULL
        // rather than passed to bindString.
        if (value.getBook() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBook());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnit());
        }
        // The page numbers and, at position 15, mode are ints widened to long because SQLite
        // statements bind only long for integers.
        stmt.bindLong(4, value.getStartPage());
        stmt.bindLong(5, value.getEndPage());
        // SQLite has no boolean type, so each flag becomes 1 or 0; for example an alarm set for
        // Monday only binds 1 at position 7 and 0 at positions 8 to 13.
        final int _tmp = value.isOpen() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1 = value.isMon() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2 = value.isTue() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3 = value.isWed() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4 = value.isThu() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5 = value.isFri() ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        final int _tmp_6 = value.isSat() ? 1 : 0;
        stmt.bindLong(12, _tmp_6);
        final int _tmp_7 = value.isSun() ? 1 : 0;
        stmt.bindLong(13, _tmp_7);
        if (value.getTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTime());
        }
        stmt.bindLong(15, value.getMode());
      }
    };
    // Only book is bound, so a delete removes the row whose book equals the given alarm's book,
    // whatever its other fields hold.
    this.__deletionAdapterOfPlayAlarm = new EntityDeletionOrUpdateAdapter<PlayAlarm>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PlayAlarm` WHERE `book` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayAlarm value) {
        if (value.getBook() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBook());
        }
      }
    };
    // Positions 1 to 15 set every column and position 16 picks the row, both taken from the same
    // alarm, so this rewrites a row in place but cannot move it to another book value.
    this.__updateAdapterOfPlayAlarm = new EntityDeletionOrUpdateAdapter<PlayAlarm>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `PlayAlarm` SET `book` = ?,`path` = ?,`unit` = ?,`startPage` = ?,`endPage` = ?,`isOpen` = ?,`mon` = ?,`tue` = ?,`wed` = ?,`thu` = ?,`fri` = ?,`sat` = ?,`sun` = ?,`time` = ?,`mode` = ? WHERE `book` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayAlarm value) {
        if (value.getBook() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBook());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getUnit() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUnit());
        }
        stmt.bindLong(4, value.getStartPage());
        stmt.bindLong(5, value.getEndPage());
        final int _tmp = value.isOpen() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1 = value.isMon() ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2 = value.isTue() ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3 = value.isWed() ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4 = value.isThu() ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5 = value.isFri() ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        final int _tmp_6 = value.isSat() ? 1 : 0;
        stmt.bindLong(12, _tmp_6);
        final int _tmp_7 = value.isSun() ? 1 : 0;
        stmt.bindLong(13, _tmp_7);
        if (value.getTime() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTime());
        }
        stmt.bindLong(15, value.getMode());
        // The WHERE parameter reuses getBook(); changing book on an object before updating makes
        // the statement match no row, which leaves the table unchanged.
        if (value.getBook() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBook());
        }
      }
    };
  }

  @Override
  public void insertData(final PlayAlarm alarm) {
    // Throws if the calling thread is inside a coroutine-based transaction, where this blocking
    // call would not join that transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // the insert back.
      __insertionAdapterOfPlayAlarm.insert(alarm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAlarm(final PlayAlarm alarm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows it changed, but that count is dropped here, so deleting an
      // alarm whose book is absent passes silently.
      __deletionAdapterOfPlayAlarm.handle(alarm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upDataAlarm(final PlayAlarm alarm) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an update that matches no row changes nothing and raises no error.
      __updateAdapterOfPlayAlarm.handle(alarm);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PlayAlarm> getAllData() {
    // SQLite matches table names without regard to case, so playalarm reaches the PlayAlarm table
    // written by the adapters.
    final String _sql = "SELECT * FROM playalarm";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument leaves the cursor unwrapped by cancellation handling, since this call
    // returns only after reading every row.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, and a missing column throws
      // here instead of yielding wrong data.
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfStartPage = CursorUtil.getColumnIndexOrThrow(_cursor, "startPage");
      final int _cursorIndexOfEndPage = CursorUtil.getColumnIndexOrThrow(_cursor, "endPage");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
      final int _cursorIndexOfMon = CursorUtil.getColumnIndexOrThrow(_cursor, "mon");
      final int _cursorIndexOfTue = CursorUtil.getColumnIndexOrThrow(_cursor, "tue");
      final int _cursorIndexOfWed = CursorUtil.getColumnIndexOrThrow(_cursor, "wed");
      final int _cursorIndexOfThu = CursorUtil.getColumnIndexOrThrow(_cursor, "thu");
      final int _cursorIndexOfFri = CursorUtil.getColumnIndexOrThrow(_cursor, "fri");
      final int _cursorIndexOfSat = CursorUtil.getColumnIndexOrThrow(_cursor, "sat");
      final int _cursorIndexOfSun = CursorUtil.getColumnIndexOrThrow(_cursor, "sun");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      // The list is sized from the row count up front; an empty table returns an empty list, never
      // null.
      final List<PlayAlarm> _result = new ArrayList<PlayAlarm>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlayAlarm _item;
        _item = new PlayAlarm();
        final String _tmpBook;
        _tmpBook = _cursor.getString(_cursorIndexOfBook);
        _item.setBook(_tmpBook);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _item.setUnit(_tmpUnit);
        final int _tmpStartPage;
        _tmpStartPage = _cursor.getInt(_cursorIndexOfStartPage);
        _item.setStartPage(_tmpStartPage);
        final int _tmpEndPage;
        _tmpEndPage = _cursor.getInt(_cursorIndexOfEndPage);
        _item.setEndPage(_tmpEndPage);
        final boolean _tmpIsOpen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOpen);
        // Any nonzero stored value reads back as true, so 1 gives true and 0 gives false, matching
        // what the adapters bind.
        _tmpIsOpen = _tmp != 0;
        _item.setOpen(_tmpIsOpen);
        final boolean _tmpMon;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMon);
        _tmpMon = _tmp_1 != 0;
        _item.setMon(_tmpMon);
        final boolean _tmpTue;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTue);
        _tmpTue = _tmp_2 != 0;
        _item.setTue(_tmpTue);
        final boolean _tmpWed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfWed);
        _tmpWed = _tmp_3 != 0;
        _item.setWed(_tmpWed);
        final boolean _tmpThu;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfThu);
        _tmpThu = _tmp_4 != 0;
        _item.setThu(_tmpThu);
        final boolean _tmpFri;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFri);
        _tmpFri = _tmp_5 != 0;
        _item.setFri(_tmpFri);
        final boolean _tmpSat;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSat);
        _tmpSat = _tmp_6 != 0;
        _item.setSat(_tmpSat);
        final boolean _tmpSun;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSun);
        _tmpSun = _tmp_7 != 0;
        _item.setSun(_tmpSun);
        final String _tmpTime;
        // A NULL time column comes back as a null String, mirroring the null check done on
        // binding.
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item.setTime(_tmpTime);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        _item.setMode(_tmpMode);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled statement run in finally so both are freed
      // even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PlayAlarm getDataByName(final String book) {
    // The one placeholder is filled below, index 1 matching the count of 1 given to acquire.
    final String _sql = "SELECT * FROM playalarm WHERE book = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null book binds SQL NULL, and book = NULL is never true in SQL, so a null name always
    // yields a null result.
    if (book == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, book);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBook = CursorUtil.getColumnIndexOrThrow(_cursor, "book");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "unit");
      final int _cursorIndexOfStartPage = CursorUtil.getColumnIndexOrThrow(_cursor, "startPage");
      final int _cursorIndexOfEndPage = CursorUtil.getColumnIndexOrThrow(_cursor, "endPage");
      final int _cursorIndexOfIsOpen = CursorUtil.getColumnIndexOrThrow(_cursor, "isOpen");
      final int _cursorIndexOfMon = CursorUtil.getColumnIndexOrThrow(_cursor, "mon");
      final int _cursorIndexOfTue = CursorUtil.getColumnIndexOrThrow(_cursor, "tue");
      final int _cursorIndexOfWed = CursorUtil.getColumnIndexOrThrow(_cursor, "wed");
      final int _cursorIndexOfThu = CursorUtil.getColumnIndexOrThrow(_cursor, "thu");
      final int _cursorIndexOfFri = CursorUtil.getColumnIndexOrThrow(_cursor, "fri");
      final int _cursorIndexOfSat = CursorUtil.getColumnIndexOrThrow(_cursor, "sat");
      final int _cursorIndexOfSun = CursorUtil.getColumnIndexOrThrow(_cursor, "sun");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfMode = CursorUtil.getColumnIndexOrThrow(_cursor, "mode");
      final PlayAlarm _result;
      // Only the first matching row is read; if several rows share the book, the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new PlayAlarm();
        final String _tmpBook;
        _tmpBook = _cursor.getString(_cursorIndexOfBook);
        _result.setBook(_tmpBook);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result.setPath(_tmpPath);
        final String _tmpUnit;
        _tmpUnit = _cursor.getString(_cursorIndexOfUnit);
        _result.setUnit(_tmpUnit);
        final int _tmpStartPage;
        _tmpStartPage = _cursor.getInt(_cursorIndexOfStartPage);
        _result.setStartPage(_tmpStartPage);
        final int _tmpEndPage;
        _tmpEndPage = _cursor.getInt(_cursorIndexOfEndPage);
        _result.setEndPage(_tmpEndPage);
        final boolean _tmpIsOpen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsOpen);
        _tmpIsOpen = _tmp != 0;
        _result.setOpen(_tmpIsOpen);
        final boolean _tmpMon;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfMon);
        _tmpMon = _tmp_1 != 0;
        _result.setMon(_tmpMon);
        final boolean _tmpTue;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTue);
        _tmpTue = _tmp_2 != 0;
        _result.setTue(_tmpTue);
        final boolean _tmpWed;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfWed);
        _tmpWed = _tmp_3 != 0;
        _result.setWed(_tmpWed);
        final boolean _tmpThu;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfThu);
        _tmpThu = _tmp_4 != 0;
        _result.setThu(_tmpThu);
        final boolean _tmpFri;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfFri);
        _tmpFri = _tmp_5 != 0;
        _result.setFri(_tmpFri);
        final boolean _tmpSat;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfSat);
        _tmpSat = _tmp_6 != 0;
        _result.setSat(_tmpSat);
        final boolean _tmpSun;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSun);
        _tmpSun = _tmp_7 != 0;
        _result.setSun(_tmpSun);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _result.setTime(_tmpTime);
        final int _tmpMode;
        _tmpMode = _cursor.getInt(_cursorIndexOfMode);
        _result.setMode(_tmpMode);
      } else {
        // No matching row gives null, so callers must check before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns no classes because every column maps straight to String, int or boolean without a type
   * converter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
