/*
 * Stores, deletes and watches rows of collectionacollection through one RoomDatabase. Each write
 * returns a Completable that runs a single statement inside a transaction when it is subscribed.
 * Each read returns an RxRoom Flowable that runs its query again whenever the table is
 * invalidated. The insertion adapter and the shared delete statement are built once in the
 * constructor and reused by every call.
 */
package com.ixrorix.chinese.classData.old;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrorix.chinese.classData.ACollection;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the collectionacollection table (collected mottos), written in the generated style
 * (no annotation processor runs).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoA_Impl implements DaoA {
  // Every statement runs on this database, and every transaction begins and ends on it.
  private final RoomDatabase __db;

  // Its INSERT OR REPLACE means a row that breaks a uniqueness constraint replaces the stored row
  // instead of making the insert fail.
  private final EntityInsertionAdapter<ACollection> __insertionAdapterOfACollection;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public DaoA_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfACollection = new EntityInsertionAdapter<ACollection>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `collectionacollection` (`id`,`type`,`dataId`,`source`,`sentence`,`image`,`favorite`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ACollection value) {
        // Only id has a null branch; the other six values are bound with no null check.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        stmt.bindLong(2, value.getType());
        // getMyId fills the dataId column, and getCollection reads dataId back into the same
        // constructor slot.
        stmt.bindLong(3, value.getMyId());
        stmt.bindString(4, value.getSource());
        stmt.bindString(5, value.getSentence());
        stmt.bindString(6, value.getImage());
        stmt.bindLong(7, value.getFavorite());
      }
    };
    // Compiled once and handed out through acquire/release, so repeated deletes do not compile the
    // SQL again.
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with this dataId, whatever its type.
        final String _query = "delete from collectionacollection where dataId=?";
        return _query;
      }
    };
  }

  @Override
  public Completable insertCollection(final ACollection aCollection) {
    // Nothing runs until subscription; the work then runs on the subscribing thread, and a thrown
    // exception becomes onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The insert is committed only once setTransactionSuccessful runs; if the insert throws,
        // endTransaction in finally rolls it back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfACollection.insert(aCollection);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteById(final int dataId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // acquire hands back the shared statement, or a fresh one if it is busy; release in
        // finally returns it even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        _stmt.bindLong(1, dataId);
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

  @Override
  public Flowable<List<ACollection>> getCollection() {
    // The statement stays open across every re-run of this Flowable and is released only in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from collectionacollection", 0);
    // false means the query is not wrapped in a transaction; naming the table makes any change to
    // it re-run call and emit a fresh list.
    return RxRoom.createFlowable(__db, false, new String[] {"collectionacollection"}, new Callable<List<ACollection>>() {
      @Override
      public List<ACollection> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each index is looked up once per run; a missing column throws instead of reading the
          // wrong slot.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfMyId = CursorUtil.getColumnIndexOrThrow(_cursor, "dataId");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfSentence = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final List<ACollection> _result = new ArrayList<ACollection>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // id is the only value read as nullable; the int columns read NULL as 0.
            final Integer _tmpId = _cursor.isNull(_cursorIndexOfId) ? null : _cursor.getInt(_cursorIndexOfId);
            _result.add(new ACollection(_tmpId, _cursor.getInt(_cursorIndexOfType), _cursor.getInt(_cursorIndexOfMyId),
                _cursor.getString(_cursorIndexOfSource), _cursor.getString(_cursorIndexOfSentence),
                _cursor.getString(_cursorIndexOfImage), _cursor.getInt(_cursorIndexOfFavorite)));
          }
          return _result;
        } finally {
          // The cursor is closed on every run, but the statement is kept for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Frees the query only when the callable is garbage-collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<List<Integer>> getMottoId() {
    // Only rows with type 2 are returned, as a list of their dataId values.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select dataId from collectionacollection where type=2", 0);
    return RxRoom.createFlowable(__db, false, new String[] {"collectionacollection"}, new Callable<List<Integer>>() {
      @Override
      public List<Integer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            // Column 0 is dataId; a NULL value stays null in the list.
            _result.add(_cursor.isNull(0) ? null : _cursor.getInt(0));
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
  public Flowable<Integer> checkCollect(final int dataId) {
    // Counts rows of any type with this dataId.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select count(*) from collectionacollection where dataId =?", 1);
    _statement.bindLong(1, dataId);
    return RxRoom.createFlowable(__db, false, new String[] {"collectionacollection"}, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // count(*) always returns one row, so this yields 0 rather than null when nothing
          // matches; for example, two rows with dataId 5 give 2.
          return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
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

  // No type converters are needed, because every column maps to an int or a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
