package com.ixrorix.education.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the WordProgress table, keyed by word, written in the generated style.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WordProgressDao_Impl implements WordProgressDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WordProgress> __insertionAdapterOfWordProgress;

  private final EntityDeletionOrUpdateAdapter<WordProgress> __deletionAdapterOfWordProgress;

  private final EntityDeletionOrUpdateAdapter<WordProgress> __updateAdapterOfWordProgress;

  public WordProgressDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWordProgress = new EntityInsertionAdapter<WordProgress>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `WordProgress` (`word`,`count`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordProgress value) {
        stmt.bindString(1, value.getWord());
        stmt.bindLong(2, value.getCount());
      }
    };
    this.__deletionAdapterOfWordProgress = new EntityDeletionOrUpdateAdapter<WordProgress>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `WordProgress` WHERE `word` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordProgress value) {
        stmt.bindString(1, value.getWord());
      }
    };
    this.__updateAdapterOfWordProgress = new EntityDeletionOrUpdateAdapter<WordProgress>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `WordProgress` SET `word` = ?,`count` = ? WHERE `word` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WordProgress value) {
        stmt.bindString(1, value.getWord());
        stmt.bindLong(2, value.getCount());
        stmt.bindString(3, value.getWord());
      }
    };
  }

  @Override
  public void insertData(final WordProgress wordProgress) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfWordProgress.insert(wordProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAlarm(final WordProgress wordProgress) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfWordProgress.handle(wordProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void upDataAlarm(final WordProgress wordProgress) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfWordProgress.handle(wordProgress);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public WordProgress getDataByName(final String word) {
    final String _sql = "SELECT * FROM WordProgress WHERE word = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (word == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, word);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfWord = CursorUtil.getColumnIndexOrThrow(_cursor, "word");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final WordProgress _result;
      if(_cursor.moveToFirst()) {
        _result = new WordProgress();
        _result.setWord(_cursor.getString(_cursorIndexOfWord));
        _result.setCount(_cursor.getInt(_cursorIndexOfCount));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
