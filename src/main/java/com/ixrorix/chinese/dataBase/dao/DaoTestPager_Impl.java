/*
 * Saves test-paper records to test_pager and streams them back as TestPager objects. insert() is a
 * lazy RxJava Completable wrapping one transactional INSERT OR REPLACE. all() returns a Kotlin
 * Flow that re-queries whenever test_pager changes, so after an insert completes collectors
 * receive the updated list, newest first.
 */
package com.ixrorix.chinese.dataBase.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrorix.chinese.classData.TestPager;
import com.ixrorix.chinese.dataBase.entity.TestPagerEntity;

import io.reactivex.rxjava3.core.Completable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the test_pager table, written in the generated style (no annotation processor
 * runs). Rows are read as TestPager.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoTestPager_Impl implements DaoTestPager {
  private final RoomDatabase __db;

  // Compiled once and reused; OR REPLACE makes a row colliding on a unique key overwrite the old
  // one.
  private final EntityInsertionAdapter<TestPagerEntity> __insertionAdapterOfTestPagerEntity;

  public DaoTestPager_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTestPagerEntity = new EntityInsertionAdapter<TestPagerEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `test_pager` (`id`,`time`,`name`,`wordPath`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TestPagerEntity value) {
        // A null id is bound as NULL; passing it to bindLong would unbox null and throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getTime());
        stmt.bindString(3, value.getName());
        stmt.bindString(4, value.getWordPath());
      }
    };
  }

  // Runs only on subscription and on the subscribing thread; it commits only if insert() returns
  // without throwing.
  @Override
  public Completable insert(final TestPagerEntity testPagerEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTestPagerEntity.insert(testPagerEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Column indices are resolved by name once per run, before the loop, and reused for each row.
  // The statement is kept for the Flow's lifetime because every table change re-runs the query.
  @Override
  public Flow<List<TestPager>> all() {
    final String _sql = "SELECT * FROM test_pager ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"test_pager"}, new Callable<List<TestPager>>() {
      @Override
      public List<TestPager> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfWordPath = CursorUtil.getColumnIndexOrThrow(_cursor, "wordPath");
          final List<TestPager> _result = new ArrayList<TestPager>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(new TestPager(_cursor.getInt(_cursorIndexOfId), _cursor.getLong(_cursorIndexOfTime),
                _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfWordPath)));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released only when the callable is garbage collected, since the Flow may re-run it at any
      // time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed; every column maps to a plain int, long or string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
