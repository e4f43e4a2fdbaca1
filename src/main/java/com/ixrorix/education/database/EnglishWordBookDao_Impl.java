/*
 * Implements EnglishWordBookDao on a RoomDatabase. The constructor builds three statement adapters
 * once, for insert, delete and update, and each turns an EnglishWordBook into a bound SQL
 * statement keyed on book_id. Each write method wraps its adapter call in its own transaction. The
 * two read methods run SELECT queries through DBUtil and copy the sixteen columns of each row back
 * into EnglishWordBook objects by column name. Both reads close the cursor and release the pooled
 * query in a finally block.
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

@SuppressWarnings("unchecked")
public final class EnglishWordBookDao_Impl implements EnglishWordBookDao {
  /**
   * The database that every statement and transaction here runs on; the constructor also hands it
   * to each adapter.
   */
  private final RoomDatabase __db;

  /**
   * Reused for every insert; its bind writes all sixteen columns in the same order as the column
   * list in its INSERT.
   */
  private final EntityInsertionAdapter<EnglishWordBook> __insertionAdapterOfEnglishWordBook;

  /**
   * Matches rows on book_id alone, so the other fields of the object passed in play no part in
   * which row is deleted.
   */
  private final EntityDeletionOrUpdateAdapter<EnglishWordBook> __deletionAdapterOfEnglishWordBook;

  /**
   * Rewrites every column of the row whose book_id equals the object's book_id.
   */
  private final EntityDeletionOrUpdateAdapter<EnglishWordBook> __updateAdapterOfEnglishWordBook;

  public EnglishWordBookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEnglishWordBook = new EntityInsertionAdapter<EnglishWordBook>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a second row with a book_id that must be
        // unique, fail the statement and throw; insertData then skips setTransactionSuccessful, so
        // the transaction is rolled back.
        return "INSERT OR ABORT INTO `EnglishWordBook` (`book_id`,`name`,`picture`,`dayone`,`daytwo`,`daythree`,`todaywordprogress`,`todaypracticeprogress`,`wordDayMission`,`todayWord`,`dayOneWord`,`dayTwoWord`,`dayThreeWord`,`wordHoldCount`,`startIndex`,`except`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnglishWordBook value) {
        // Placeholders 1 to 16 follow the column order of the INSERT, so reordering either one
        // means reordering the other. A null String is sent through bindNull because bindString
        // does not take null.
        if (value.getBook_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBook_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPicture());
        }
        if (value.getDayone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDayone());
        }
        if (value.getDaytwo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDaytwo());
        }
        if (value.getDaythree() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDaythree());
        }
        // The counters are bound as 64-bit integers with no null branch, so these getters must
        // always return a value.
        stmt.bindLong(7, value.getTodaywordprogress());
        stmt.bindLong(8, value.getTodaypracticeprogress());
        stmt.bindLong(9, value.getWordDayMission());
        if (value.getTodayWord() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTodayWord());
        }
        if (value.getDayOneWord() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDayOneWord());
        }
        if (value.getDayTwoWord() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDayTwoWord());
        }
        if (value.getDayThreeWord() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDayThreeWord());
        }
        stmt.bindLong(14, value.getWordHoldCount());
        stmt.bindLong(15, value.getStartIndex());
        stmt.bindLong(16, value.getExcept());
      }
    };
    this.__deletionAdapterOfEnglishWordBook = new EntityDeletionOrUpdateAdapter<EnglishWordBook>(__db) {
      @Override
      public String createQuery() {
        // Deletes at most the rows whose book_id equals the bound value.
        return "DELETE FROM `EnglishWordBook` WHERE `book_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnglishWordBook value) {
        // A null book_id binds NULL, and `book_id = NULL` is never true in SQL, so no row is
        // deleted.
        if (value.getBook_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBook_id());
        }
      }
    };
    this.__updateAdapterOfEnglishWordBook = new EntityDeletionOrUpdateAdapter<EnglishWordBook>(__db) {
      @Override
      public String createQuery() {
        // The WHERE value is bound last, as parameter 17. A conflict aborts the statement the same
        // way the insert does.
        return "UPDATE OR ABORT `EnglishWordBook` SET `book_id` = ?,`name` = ?,`picture` = ?,`dayone` = ?,`daytwo` = ?,`daythree` = ?,`todaywordprogress` = ?,`todaypracticeprogress` = ?,`wordDayMission` = ?,`todayWord` = ?,`dayOneWord` = ?,`dayTwoWord` = ?,`dayThreeWord` = ?,`wordHoldCount` = ?,`startIndex` = ?,`except` = ? WHERE `book_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EnglishWordBook value) {
        if (value.getBook_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBook_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPicture() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPicture());
        }
        if (value.getDayone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDayone());
        }
        if (value.getDaytwo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDaytwo());
        }
        if (value.getDaythree() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDaythree());
        }
        stmt.bindLong(7, value.getTodaywordprogress());
        stmt.bindLong(8, value.getTodaypracticeprogress());
        stmt.bindLong(9, value.getWordDayMission());
        if (value.getTodayWord() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTodayWord());
        }
        if (value.getDayOneWord() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDayOneWord());
        }
        if (value.getDayTwoWord() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDayTwoWord());
        }
        if (value.getDayThreeWord() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getDayThreeWord());
        }
        stmt.bindLong(14, value.getWordHoldCount());
        stmt.bindLong(15, value.getStartIndex());
        stmt.bindLong(16, value.getExcept());
        // Parameter 17 repeats the value of parameter 1, so the row is found by the object's
        // current book_id and that key is written back unchanged; this adapter cannot give a row a
        // new book_id. A null book_id matches no row.
        if (value.getBook_id() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getBook_id());
        }
      }
    };
  }

  @Override
  public void insertData(EnglishWordBook englishWordBook) {
    // Rejects this blocking call when it is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful never runs and endTransaction in the finally
    // block rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEnglishWordBook.insert(englishWordBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(EnglishWordBook englishWordBook) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows deleted, and that count is dropped, so deleting a book
      // that is not stored passes silently.
      __deletionAdapterOfEnglishWordBook.handle(englishWordBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upData(EnglishWordBook englishWordBook) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, an object whose book_id matches no row changes nothing and raises no
      // error.
      __updateAdapterOfEnglishWordBook.handle(englishWordBook);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EnglishWordBook> getAllData() {
    // SQLite table names are case-insensitive, so this lowercase name reads the same
    // `EnglishWordBook` table that the adapters write.
    final String _sql = "SELECT * FROM englishwordbook";
    // Takes a pooled query object with no bind arguments. It must be released after the cursor is
    // closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is opened with copying off and no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up once by name before the loop. getColumnIndexOrThrow throws
      // when a column is missing, so a table without any of these sixteen columns fails before a
      // single row is read.
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfDayone = CursorUtil.getColumnIndexOrThrow(_cursor, "dayone");
      final int _cursorIndexOfDaytwo = CursorUtil.getColumnIndexOrThrow(_cursor, "daytwo");
      final int _cursorIndexOfDaythree = CursorUtil.getColumnIndexOrThrow(_cursor, "daythree");
      final int _cursorIndexOfTodaywordprogress = CursorUtil.getColumnIndexOrThrow(_cursor, "todaywordprogress");
      final int _cursorIndexOfTodaypracticeprogress = CursorUtil.getColumnIndexOrThrow(_cursor, "todaypracticeprogress");
      final int _cursorIndexOfWordDayMission = CursorUtil.getColumnIndexOrThrow(_cursor, "wordDayMission");
      final int _cursorIndexOfTodayWord = CursorUtil.getColumnIndexOrThrow(_cursor, "todayWord");
      final int _cursorIndexOfDayOneWord = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOneWord");
      final int _cursorIndexOfDayTwoWord = CursorUtil.getColumnIndexOrThrow(_cursor, "dayTwoWord");
      final int _cursorIndexOfDayThreeWord = CursorUtil.getColumnIndexOrThrow(_cursor, "dayThreeWord");
      final int _cursorIndexOfWordHoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordHoldCount");
      final int _cursorIndexOfStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "startIndex");
      final int _cursorIndexOfExcept = CursorUtil.getColumnIndexOrThrow(_cursor, "except");
      // The list is presized to the row count. An empty table gives an empty list, never null.
      final List<EnglishWordBook> _result = new ArrayList<EnglishWordBook>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final EnglishWordBook _item;
        _item = new EnglishWordBook();
        final String _tmpBook_id;
        // getString returns null for an SQL NULL, so nullable text columns come back as null, just
        // as bindNull stored them.
        _tmpBook_id = _cursor.getString(_cursorIndexOfBookId);
        _item.setBook_id(_tmpBook_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPicture;
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        _item.setPicture(_tmpPicture);
        final String _tmpDayone;
        _tmpDayone = _cursor.getString(_cursorIndexOfDayone);
        _item.setDayone(_tmpDayone);
        final String _tmpDaytwo;
        _tmpDaytwo = _cursor.getString(_cursorIndexOfDaytwo);
        _item.setDaytwo(_tmpDaytwo);
        final String _tmpDaythree;
        _tmpDaythree = _cursor.getString(_cursorIndexOfDaythree);
        _item.setDaythree(_tmpDaythree);
        final int _tmpTodaywordprogress;
        _tmpTodaywordprogress = _cursor.getInt(_cursorIndexOfTodaywordprogress);
        _item.setTodaywordprogress(_tmpTodaywordprogress);
        final int _tmpTodaypracticeprogress;
        _tmpTodaypracticeprogress = _cursor.getInt(_cursorIndexOfTodaypracticeprogress);
        _item.setTodaypracticeprogress(_tmpTodaypracticeprogress);
        final int _tmpWordDayMission;
        _tmpWordDayMission = _cursor.getInt(_cursorIndexOfWordDayMission);
        _item.setWordDayMission(_tmpWordDayMission);
        final String _tmpTodayWord;
        _tmpTodayWord = _cursor.getString(_cursorIndexOfTodayWord);
        _item.setTodayWord(_tmpTodayWord);
        final String _tmpDayOneWord;
        _tmpDayOneWord = _cursor.getString(_cursorIndexOfDayOneWord);
        _item.setDayOneWord(_tmpDayOneWord);
        final String _tmpDayTwoWord;
        _tmpDayTwoWord = _cursor.getString(_cursorIndexOfDayTwoWord);
        _item.setDayTwoWord(_tmpDayTwoWord);
        final String _tmpDayThreeWord;
        _tmpDayThreeWord = _cursor.getString(_cursorIndexOfDayThreeWord);
        _item.setDayThreeWord(_tmpDayThreeWord);
        final int _tmpWordHoldCount;
        _tmpWordHoldCount = _cursor.getInt(_cursorIndexOfWordHoldCount);
        _item.setWordHoldCount(_tmpWordHoldCount);
        final int _tmpStartIndex;
        _tmpStartIndex = _cursor.getInt(_cursorIndexOfStartIndex);
        _item.setStartIndex(_tmpStartIndex);
        final int _tmpExcept;
        _tmpExcept = _cursor.getInt(_cursorIndexOfExcept);
        _item.setExcept(_tmpExcept);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the query, both inside finally, keeps an exception
      // thrown while mapping rows from leaking either one.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public EnglishWordBook getDataByName(String book_id) {
    // Same column set and mapping as getAllData, limited to one book_id.
    final String _sql = "SELECT * FROM englishwordbook WHERE book_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, which matches no row, so the method then returns null.
    if (book_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, book_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookId = CursorUtil.getColumnIndexOrThrow(_cursor, "book_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "picture");
      final int _cursorIndexOfDayone = CursorUtil.getColumnIndexOrThrow(_cursor, "dayone");
      final int _cursorIndexOfDaytwo = CursorUtil.getColumnIndexOrThrow(_cursor, "daytwo");
      final int _cursorIndexOfDaythree = CursorUtil.getColumnIndexOrThrow(_cursor, "daythree");
      final int _cursorIndexOfTodaywordprogress = CursorUtil.getColumnIndexOrThrow(_cursor, "todaywordprogress");
      final int _cursorIndexOfTodaypracticeprogress = CursorUtil.getColumnIndexOrThrow(_cursor, "todaypracticeprogress");
      final int _cursorIndexOfWordDayMission = CursorUtil.getColumnIndexOrThrow(_cursor, "wordDayMission");
      final int _cursorIndexOfTodayWord = CursorUtil.getColumnIndexOrThrow(_cursor, "todayWord");
      final int _cursorIndexOfDayOneWord = CursorUtil.getColumnIndexOrThrow(_cursor, "dayOneWord");
      final int _cursorIndexOfDayTwoWord = CursorUtil.getColumnIndexOrThrow(_cursor, "dayTwoWord");
      final int _cursorIndexOfDayThreeWord = CursorUtil.getColumnIndexOrThrow(_cursor, "dayThreeWord");
      final int _cursorIndexOfWordHoldCount = CursorUtil.getColumnIndexOrThrow(_cursor, "wordHoldCount");
      final int _cursorIndexOfStartIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "startIndex");
      final int _cursorIndexOfExcept = CursorUtil.getColumnIndexOrThrow(_cursor, "except");
      final EnglishWordBook _result;
      // Only the first row is read. Any other rows with the same book_id are ignored, and no row
      // at all yields null.
      if(_cursor.moveToFirst()) {
        _result = new EnglishWordBook();
        final String _tmpBook_id;
        _tmpBook_id = _cursor.getString(_cursorIndexOfBookId);
        _result.setBook_id(_tmpBook_id);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final String _tmpPicture;
        _tmpPicture = _cursor.getString(_cursorIndexOfPicture);
        _result.setPicture(_tmpPicture);
        final String _tmpDayone;
        _tmpDayone = _cursor.getString(_cursorIndexOfDayone);
        _result.setDayone(_tmpDayone);
        final String _tmpDaytwo;
        _tmpDaytwo = _cursor.getString(_cursorIndexOfDaytwo);
        _result.setDaytwo(_tmpDaytwo);
        final String _tmpDaythree;
        _tmpDaythree = _cursor.getString(_cursorIndexOfDaythree);
        _result.setDaythree(_tmpDaythree);
        final int _tmpTodaywordprogress;
        _tmpTodaywordprogress = _cursor.getInt(_cursorIndexOfTodaywordprogress);
        _result.setTodaywordprogress(_tmpTodaywordprogress);
        final int _tmpTodaypracticeprogress;
        _tmpTodaypracticeprogress = _cursor.getInt(_cursorIndexOfTodaypracticeprogress);
        _result.setTodaypracticeprogress(_tmpTodaypracticeprogress);
        final int _tmpWordDayMission;
        _tmpWordDayMission = _cursor.getInt(_cursorIndexOfWordDayMission);
        _result.setWordDayMission(_tmpWordDayMission);
        final String _tmpTodayWord;
        _tmpTodayWord = _cursor.getString(_cursorIndexOfTodayWord);
        _result.setTodayWord(_tmpTodayWord);
        final String _tmpDayOneWord;
        _tmpDayOneWord = _cursor.getString(_cursorIndexOfDayOneWord);
        _result.setDayOneWord(_tmpDayOneWord);
        final String _tmpDayTwoWord;
        _tmpDayTwoWord = _cursor.getString(_cursorIndexOfDayTwoWord);
        _result.setDayTwoWord(_tmpDayTwoWord);
        final String _tmpDayThreeWord;
        _tmpDayThreeWord = _cursor.getString(_cursorIndexOfDayThreeWord);
        _result.setDayThreeWord(_tmpDayThreeWord);
        final int _tmpWordHoldCount;
        _tmpWordHoldCount = _cursor.getInt(_cursorIndexOfWordHoldCount);
        _result.setWordHoldCount(_tmpWordHoldCount);
        final int _tmpStartIndex;
        _tmpStartIndex = _cursor.getInt(_cursorIndexOfStartIndex);
        _result.setStartIndex(_tmpStartIndex);
        final int _tmpExcept;
        _tmpExcept = _cursor.getInt(_cursorIndexOfExcept);
        _result.setExcept(_tmpExcept);
      } else {
        // Callers must check for null before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every column maps straight to a String or an int, so no type
   * converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
