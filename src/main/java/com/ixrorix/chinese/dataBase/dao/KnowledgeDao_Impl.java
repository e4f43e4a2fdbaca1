/*
 * Keeps the list of knowledge tags in WrongKnowledge: suspend calls insert a tag with its time,
 * delete one by its exact text, and return all non-empty tags newest first. Writes run as
 * transactions through CoroutinesRoom, and the delete shares one compiled statement that each call
 * acquires and releases.
 */
package com.ixrorix.chinese.dataBase.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrorix.chinese.dataBase.entity.WrongKnowledgeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the WrongKnowledge table, written in the generated style (no annotation processor
 * runs).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KnowledgeDao_Impl implements KnowledgeDao {
  private final RoomDatabase __db;

  // OR REPLACE: a row colliding with an existing unique key is replaced rather than raising an
  // error.
  private final EntityInsertionAdapter<WrongKnowledgeEntity> __insertionAdapterOfWrongKnowledgeEntity;

  // Shared compiled DELETE; each acquire() in delete() is paired with a release().
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public KnowledgeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWrongKnowledgeEntity = new EntityInsertionAdapter<WrongKnowledgeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `WrongKnowledge` (`knowledge`,`time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WrongKnowledgeEntity value) {
        stmt.bindString(1, value.getKnowledge());
        stmt.bindLong(2, value.getTime());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM WrongKnowledge WHERE knowledge = ?";
        return _query;
      }
    };
  }

  // The true flag runs the block as a Room transaction. setTransactionSuccessful is reached only
  // if the insert returns, so a failure rolls back.
  @Override
  public Object insertKt(final WrongKnowledgeEntity subject, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWrongKnowledgeEntity.insert(subject);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Matches the text exactly; an unknown tag deletes zero rows without error. The statement is
  // bound before the transaction and released after it ends, in finally, so a thrown delete still
  // frees it.
  @Override
  public Object delete(final String knowledge, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindString(1, knowledge);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    }, $completion);
  }

  // One-shot read that filters out NULL and empty tags, giving an empty list for an empty table.
  // Cancelling the calling coroutine fires the cancellation signal to stop the query, and the
  // pooled statement is released in finally.
  @Override
  public Object getAll(final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT knowledge FROM WrongKnowledge WHERE knowledge IS NOT NULL AND knowledge<>'' ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // No type converters are needed: both columns bind as a plain string and a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
