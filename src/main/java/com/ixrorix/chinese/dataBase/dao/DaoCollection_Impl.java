/*
 * Stores, updates, deletes and queries rows of the collection table. Inserting and updating bind
 * the same twelve columns through __bindAll; the update adds the id again as its WHERE key. Reads
 * build entities through __entityCursorConverter_CollectionEntity. Most reads are Flowables that
 * run again when the table changes; queryCollectionByUrl runs once, blocking on the caller's
 * thread. mediaInformation and tag go through converters in both directions.
 */
package com.ixrorix.chinese.dataBase.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrorix.chinese.collectionCard.database.MediaConverter;
import com.ixrorix.chinese.dataBase.converter.StringTypeConverter;
import com.ixrorix.chinese.dataBase.entity.CollectionEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the collection table, written in the generated style (no annotation processor
 * runs). mediaInformation and tag are stored as JSON through the converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoCollection_Impl implements DaoCollection {
  // Every statement and transaction in this DAO runs on this database.
  private final RoomDatabase __db;

  // INSERT OR REPLACE: a row that breaks a uniqueness constraint replaces the stored row.
  private final EntityInsertionAdapter<CollectionEntity> __insertionAdapterOfCollectionEntity;

  private final MediaConverter __mediaConverter = new MediaConverter();

  private final StringTypeConverter __stringTypeConverter = new StringTypeConverter();

  // Matches rows by id; the conflict policy is ABORT.
  private final EntityDeletionOrUpdateAdapter<CollectionEntity> __updateAdapterOfCollectionEntity;

  // Compiled once and shared between delete calls through acquire/release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public DaoCollection_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollectionEntity = new EntityInsertionAdapter<CollectionEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `collection` (`id`,`type`,`time`,`content`,`mediaInformation`,`category`,`dataId`,`iconUrl`,`author`,`title`,`url`,`tag`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectionEntity value) {
        // The insert uses only placeholders 1 to 12, all filled by __bindAll.
        __bindAll(stmt, value);
      }
    };
    this.__updateAdapterOfCollectionEntity = new EntityDeletionOrUpdateAdapter<CollectionEntity>(__db) {
      @Override
      public String createQuery() {
        // The 13 placeholders are twelve new column values followed by the id that selects the
        // row.
        return "UPDATE OR ABORT `collection` SET `id` = ?,`type` = ?,`time` = ?,`content` = ?,`mediaInformation` = ?,`category` = ?,`dataId` = ?,`iconUrl` = ?,`author` = ?,`title` = ?,`url` = ?,`tag` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectionEntity value) {
        __bindAll(stmt, value);
        // The id is bound twice, as the new value at 1 and as the key at 13; a null id makes the
        // WHERE clause id = NULL, which matches no row.
        __bindNullable(stmt, 13, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM collection WHERE id = ?";
        return _query;
      }
    };
  }

  // Chooses the bind call by runtime type: null binds NULL, a Number binds its longValue, and
  // anything else binds its toString text.
  private static void __bindNullable(SupportSQLiteStatement stmt, int index, Object value) {
    if (value == null) {
      stmt.bindNull(index);
    } else if (value instanceof Number) {
      stmt.bindLong(index, ((Number) value).longValue());
    } else {
      stmt.bindString(index, value.toString());
    }
  }

  // Column order must match both the INSERT column list and the first twelve placeholders of the
  // UPDATE.
  private void __bindAll(SupportSQLiteStatement stmt, CollectionEntity value) {
    __bindNullable(stmt, 1, value.getId());
    stmt.bindLong(2, value.getType());
    stmt.bindLong(3, value.getTime());
    __bindNullable(stmt, 4, value.getContent());
    // The converted string may be null, and it is then stored as NULL.
    __bindNullable(stmt, 5, __mediaConverter.objectToString(value.getMediaInformation()));
    __bindNullable(stmt, 6, value.getCategory());
    __bindNullable(stmt, 7, value.getDataId());
    __bindNullable(stmt, 8, value.getIconUrl());
    __bindNullable(stmt, 9, value.getAuthor());
    __bindNullable(stmt, 10, value.getTitle());
    __bindNullable(stmt, 11, value.getUrl());
    // tag is stored as a converted string, which getByCategory and allCategory then match as text.
    __bindNullable(stmt, 12, __stringTypeConverter.objectToString(value.getTag()));
  }

  // Looks up the column indexes again on every row; only id and dataId are read as nullable.
  private CollectionEntity __entityCursorConverter_CollectionEntity(Cursor c) {
    final int _id = CursorUtil.getColumnIndexOrThrow(c, "id");
    final int _dataId = CursorUtil.getColumnIndexOrThrow(c, "dataId");
    return new CollectionEntity(c.isNull(_id) ? null : c.getInt(_id),
        c.getInt(CursorUtil.getColumnIndexOrThrow(c, "type")),
        c.getLong(CursorUtil.getColumnIndexOrThrow(c, "time")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "content")),
        __mediaConverter.stringToObject(c.getString(CursorUtil.getColumnIndexOrThrow(c, "mediaInformation"))),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "category")),
        c.isNull(_dataId) ? null : c.getInt(_dataId),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "iconUrl")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "author")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "title")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "url")),
        __stringTypeConverter.stringToObject(c.getString(CursorUtil.getColumnIndexOrThrow(c, "tag"))));
  }

  @Override
  public Completable insertCollection(final CollectionEntity collectionEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The insert commits only after setTransactionSuccessful; if it throws, endTransaction
          // rolls it back.
          __insertionAdapterOfCollectionEntity.insert(collectionEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable updateCollection(final CollectionEntity collectionEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // An update that matches no row changes nothing and does not raise an error.
          __updateAdapterOfCollectionEntity.handle(collectionEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteById(final int collectionId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is bound before the transaction starts and released in finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, collectionId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    });
  }

  // Runs on the caller's thread and returns a finished list rather than a stream.
  @Override
  public List<CollectionEntity> queryCollectionByUrl(final String url) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM collection WHERE url = ?", 1);
    _statement.bindString(1, url);
    // Throws if called from inside a suspending transaction, where a blocking query on this thread
    // could deadlock.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<CollectionEntity> _result = new ArrayList<CollectionEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_CollectionEntity(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      // A one-shot query, so the statement is released at once.
      _statement.release();
    }
  }

  @Override
  public Flowable<CollectionEntity> queryById(final int collectionId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM collection WHERE id = ?", 1);
    _statement.bindLong(1, collectionId);
    return RxRoom.createFlowable(__db, false, new String[] {"collection"}, new Callable<CollectionEntity>() {
      @Override
      public CollectionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Returns the first row, or null when no row has the id.
          return _cursor.moveToFirst() ? __entityCursorConverter_CollectionEntity(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<CollectionEntity>> getByCategory(final String text) {
    // Finds rows whose tag or title contains text; the same text fills both placeholders. A % or _
    // inside text also acts as a wildcard, and SQLite's LIKE ignores ASCII case.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM collection WHERE tag LIKE '%' || ? || '%' OR title LIKE '%' || ? || '%' ORDER BY time DESC", 2);
    _statement.bindString(1, text);
    _statement.bindString(2, text);
    return __listFlowable(_statement);
  }

  @Override
  public Flowable<List<CollectionEntity>> getCollection() {
    return __listFlowable(RoomSQLiteQuery.acquire("SELECT * FROM collection ORDER BY time DESC", 0));
  }

  // Shared list Flowable: the statement is reused on every re-run after a collection change and
  // released in finalize.
  private Flowable<List<CollectionEntity>> __listFlowable(final RoomSQLiteQuery _statement) {
    return RxRoom.createFlowable(__db, false, new String[] {"collection"}, new Callable<List<CollectionEntity>>() {
      @Override
      public List<CollectionEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<CollectionEntity> _result = new ArrayList<CollectionEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__entityCursorConverter_CollectionEntity(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<String>> allCategory() {
    // Only rows with both a non-empty tag and a non-empty category are included, newest first;
    // without DISTINCT, a category appears once per matching row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT category FROM collection WHERE tag IS NOT NULL AND tag<>'' AND category IS NOT NULL AND category<>''  ORDER BY time DESC", 0);
    return RxRoom.createFlowable(__db, false, new String[] {"collection"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // A NULL value stays null in the list, though the WHERE clause already excludes NULL
            // categories.
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns no converters, because this DAO creates its own converter instances.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
