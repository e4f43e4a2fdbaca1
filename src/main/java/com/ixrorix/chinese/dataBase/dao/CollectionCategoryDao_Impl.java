/*
 * Keeps category names with a time in collection_Category. insert replaces any conflicting row, so
 * the newer time wins. delete removes rows by name. all streams the names newest first and emits
 * again whenever the table changes. Every write is deferred until its Completable is subscribed
 * and runs in a transaction.
 */
package com.ixrorix.chinese.dataBase.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrorix.chinese.dataBase.entity.CollectionCategory;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the collection_Category table, written in the generated style (no annotation
 * processor runs).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CollectionCategoryDao_Impl implements CollectionCategoryDao {
  // All statements and transactions in this DAO run on this database.
  private final RoomDatabase __db;

  // INSERT OR REPLACE: a row that breaks a uniqueness constraint replaces the stored one instead
  // of failing.
  private final EntityInsertionAdapter<CollectionCategory> __insertionAdapterOfCollectionCategory;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public CollectionCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollectionCategory = new EntityInsertionAdapter<CollectionCategory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `collection_Category` (`category`,`time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectionCategory value) {
        // category is bound with no null branch.
        stmt.bindString(1, value.getCategory());
        stmt.bindLong(2, value.getTime());
      }
    };
    // Compiled once and reused through acquire/release by every delete call.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The name must match exactly; a null name would be rejected by bindString.
        final String _query = "DELETE FROM collection_Category WHERE category = ?";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final CollectionCategory category) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The insert commits only after setTransactionSuccessful; if it throws, endTransaction
        // rolls it back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfCollectionCategory.insert(category);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final String dataCategory) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // acquire may return a fresh statement if the shared one is busy; release in finally hands
        // it back either way.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindString(1, dataCategory);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public Flowable<List<String>> all() {
    // Newest first: a category with time 200 comes before one with time 100.
    final String _sql = "SELECT category FROM collection_Category ORDER BY time DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Naming the table makes every change to it re-run call and emit the whole list again.
    return RxRoom.createFlowable(__db, false, new String[] {"collection_Category"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // A NULL category stays null in the list.
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement lives as long as the Flowable's callable and is released only when that is
        // garbage-collected.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
