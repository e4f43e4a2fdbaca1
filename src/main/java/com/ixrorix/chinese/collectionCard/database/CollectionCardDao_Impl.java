/*
 * Reads and writes collection_card rows through one RoomDatabase. Two insertion adapters differ
 * only in their conflict policy: ABORT is used by the suspend insert and REPLACE by the Rx
 * insertO. Writes go through __write, a coroutine, or __writeRx, a Completable, and each wraps its
 * work in a transaction. Reads are either Flowables built by __flowable, which run again on table
 * changes, or one-shot suspend queries built by __suspendQuery. A CursorReader passed to either
 * one decides how the cursor becomes the result. __bind binds every parameter that can be null.
 */
package com.ixrorix.chinese.collectionCard.database;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrorix.chinese.dataBase.entity.CollectionCardEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Room DAO for the collection_card table, written in the generated style (no annotation processor
 * runs). exercise, englishWord and mediaInformation are stored as JSON through the converters.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CollectionCardDao_Impl implements CollectionCardDao {
  // Every statement, transaction and query in this DAO runs on this database.
  private final RoomDatabase __db;

  // ABORT: an insert that breaks a uniqueness constraint throws, so the surrounding transaction
  // rolls back and the suspend call fails.
  private final EntityInsertionAdapter<CollectionCardEntity> __insertionAdapterOfCollectionCardEntity;

  // REPLACE: a conflicting row is overwritten instead of making the insert fail.
  private final EntityInsertionAdapter<CollectionCardEntity> __insertionAdapterOfCollectionCardEntity_1;

  // These three converters turn exercise, englishWord and mediaInformation into column strings and
  // back; one instance of each serves all rows.
  private final WordExerciseConverter __wordExerciseConverter = new WordExerciseConverter();

  private final EnglishWordConverter __englishWordConverter = new EnglishWordConverter();

  private final MediaConverter __mediaConverter = new MediaConverter();

  // Deletes by id alone, one statement per entity passed in.
  private final EntityDeletionOrUpdateAdapter<CollectionCardEntity> __deletionAdapterOfCollectionCardEntity;

  public CollectionCardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCollectionCardEntity = __insertionAdapter(__db, "ABORT");
    this.__insertionAdapterOfCollectionCardEntity_1 = __insertionAdapter(__db, "REPLACE");
    this.__deletionAdapterOfCollectionCardEntity = new EntityDeletionOrUpdateAdapter<CollectionCardEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `collection_card` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectionCardEntity value) {
        // Only the key is bound, because the DELETE matches on id and nothing else.
        __bind(stmt, 1, value.getId());
      }
    };
  }

  // onConflict is pasted into the SQL text, so it must be a valid SQLite conflict keyword; the
  // constructor passes only ABORT and REPLACE.
  private EntityInsertionAdapter<CollectionCardEntity> __insertionAdapter(RoomDatabase __db, String onConflict) {
    return new EntityInsertionAdapter<CollectionCardEntity>(__db) {
      @Override
      public String createQuery() {
        // The 14 placeholders follow the column order, and the bind calls below use the same
        // indices.
        return "INSERT OR " + onConflict + " INTO `collection_card` (`id`,`type`,`time`,`previewPicturePath`,`title`,`url`,`cardPosition`,`subject`,`category`,`exercise`,`englishWord`,`mediaInformation`,`data`,`dataId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CollectionCardEntity value) {
        __bind(stmt, 1, value.getId());
        stmt.bindLong(2, value.getType());
        stmt.bindLong(3, value.getTime());
        __bind(stmt, 4, value.getPreviewPicturePath());
        __bind(stmt, 5, value.getTitle());
        // getMindMapUrl fills the url column, which the cursor converter reads back into the same
        // constructor slot.
        __bind(stmt, 6, value.getMindMapUrl());
        // A nullable Integer: __bind writes it as a long, or NULL when it is absent.
        __bind(stmt, 7, value.getCardPosition());
        // subject is the only text column bound without the null branch.
        stmt.bindString(8, value.getSubject());
        __bind(stmt, 9, value.getCategory());
        // The converted string may be null, and __bind then stores NULL.
        __bind(stmt, 10, __wordExerciseConverter.objectToString(value.getExercise()));
        __bind(stmt, 11, __englishWordConverter.beanToString(value.getEnglishWord()));
        __bind(stmt, 12, __mediaConverter.objectToString(value.getMediaInformation()));
        __bind(stmt, 13, value.getData());
        // getTypeId fills the dataId column.
        __bind(stmt, 14, value.getTypeId());
      }
    };
  }

  // Chooses the bind call by runtime type: null binds NULL, a Number binds its longValue (Integer
  // 7 becomes 7L), and anything else binds its toString text.
  private static void __bind(SupportSQLiteStatement stmt, int index, Object value) {
    if (value == null) {
      stmt.bindNull(index);
    } else if (value instanceof Number) {
      stmt.bindLong(index, ((Number) value).longValue());
    } else {
      stmt.bindString(index, value.toString());
    }
  }

  // Looks up every column index again on each call, and __readList calls it once per row.
  private CollectionCardEntity __entityCursorConverter_CollectionCardEntity(Cursor c) {
    final int _id = CursorUtil.getColumnIndexOrThrow(c, "id");
    final int _cardPosition = CursorUtil.getColumnIndexOrThrow(c, "cardPosition");
    final int _typeId = CursorUtil.getColumnIndexOrThrow(c, "dataId");
    // Only id, cardPosition and dataId are read as nullable; type and time read NULL as 0.
    return new CollectionCardEntity(c.isNull(_id) ? null : c.getInt(_id),
        c.getInt(CursorUtil.getColumnIndexOrThrow(c, "type")),
        c.getLong(CursorUtil.getColumnIndexOrThrow(c, "time")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "previewPicturePath")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "title")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "url")),
        c.isNull(_cardPosition) ? null : c.getInt(_cardPosition),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "subject")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "category")),
        __wordExerciseConverter.stringToObject(c.getString(CursorUtil.getColumnIndexOrThrow(c, "exercise"))),
        __englishWordConverter.stringToBean(c.getString(CursorUtil.getColumnIndexOrThrow(c, "englishWord"))),
        __mediaConverter.stringToObject(c.getString(CursorUtil.getColumnIndexOrThrow(c, "mediaInformation"))),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "data")),
        c.isNull(_typeId) ? null : c.getInt(_typeId));
  }

  // Runs a write for a suspend DAO method; true tells CoroutinesRoom the work is transactional, so
  // it runs on Room's transaction executor and resumes $completion with Unit or the thrown
  // exception.
  private Object __write(final Callable<Unit> write, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes everything write does commit together or roll back
        // together.
        __db.beginTransaction();
        try {
          write.call();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Rx counterpart of __write: deferred until subscription, then run on the subscribing thread,
  // with a failure sent as onError.
  private Completable __writeRx(final Callable<Unit> write) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          write.call();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /** Runs one delete statement with the given arguments, bound in order. */
  private Unit __execute(String sql, Object... args) {
    // Compiles a fresh statement on every call, unlike the shared statements in the other DAOs,
    // and closes it in finally.
    final SupportSQLiteStatement _stmt = __db.compileStatement(sql);
    try {
      for (int i = 0; i < args.length; i++) {
        // SQL parameters are 1-based, so args[0] binds ?1 and args[1] binds ?2.
        __bind(_stmt, i + 1, args[i]);
      }
      // The number of affected rows is discarded; deleting nothing is not an error.
      _stmt.executeUpdateDelete();
      return Unit.INSTANCE;
    } finally {
      try {
        // A failure while closing is swallowed so that it cannot hide the delete's own result or
        // exception.
        _stmt.close();
      } catch (Exception ignored) {
      }
    }
  }

  @Override
  public Object insert(final CollectionCardEntity collectionCard, final Continuation<? super Unit> $completion) {
    // Uses the ABORT adapter, so a conflicting card makes this call fail instead of overwriting.
    return __write(() -> { __insertionAdapterOfCollectionCardEntity.insert(collectionCard); return Unit.INSTANCE; }, $completion);
  }

  @Override
  public Completable insertO(final CollectionCardEntity collectionCard) {
    // Uses the REPLACE adapter, so a conflicting card overwrites the stored row.
    return __writeRx(() -> { __insertionAdapterOfCollectionCardEntity_1.insert(collectionCard); return Unit.INSTANCE; });
  }

  @Override
  public Object delete(final CollectionCardEntity[] collectionCard, final Continuation<? super Unit> $completion) {
    // handleMultiple deletes each card by id inside the one transaction; an empty array deletes
    // nothing.
    return __write(() -> { __deletionAdapterOfCollectionCardEntity.handleMultiple(collectionCard); return Unit.INSTANCE; }, $completion);
  }

  @Override
  public Object deleteByIdOldKt(final int dataId, final Continuation<? super Unit> $completion) {
    // This method and deleteByIdOld run the same SQL; they differ only in whether the caller gets
    // a coroutine or a Completable.
    return __write(() -> __execute("DELETE FROM collection_card WHERE id=?", dataId), $completion);
  }

  @Override
  public Completable deleteByIdOld(final int dataId) {
    return __writeRx(() -> __execute("DELETE FROM collection_card WHERE id=?", dataId));
  }

  @Override
  public Object deleteByTypeAndDataId(final int type, final int dataId, final Continuation<? super Unit> $completion) {
    // Arguments bind in order: type goes to ?1 and dataId to ?2.
    return __write(() -> __execute("DELETE FROM collection_card WHERE type=? and dataId=?", type, dataId), $completion);
  }

  @Override
  public Completable deleteByTitle(final String titleString) {
    // Matches the title exactly; a null titleString binds NULL, and title=NULL matches no row.
    return __writeRx(() -> __execute("DELETE FROM collection_card WHERE title=?", titleString));
  }

  // Shared Flowable builder: the statement is reused on every re-run triggered by a
  // collection_card change and released only when the callable is finalized.
  private <T> Flowable<T> __flowable(final RoomSQLiteQuery _statement, final CursorReader<T> reader) {
    return RxRoom.createFlowable(__db, false, new String[] {"collection_card"}, new Callable<T>() {
      @Override
      public T call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return reader.read(_cursor);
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

  private <T> Object __suspendQuery(final RoomSQLiteQuery _statement, final CursorReader<T> reader, final Continuation<? super T> $completion) {
    // The cancellation signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<T>() {
      @Override
      public T call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          return reader.read(_cursor);
        } finally {
          _cursor.close();
          // A one-shot query has no re-runs, so the statement is released right after its single
          // use.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Each query supplies its own mapping from cursor to result, so __flowable and __suspendQuery
  // can serve every return type.
  private interface CursorReader<T> {
    T read(Cursor cursor);
  }

  private List<CollectionCardEntity> __readList(Cursor c) {
    // Sized from the row count to avoid growing the list.
    final List<CollectionCardEntity> _result = new ArrayList<CollectionCardEntity>(c.getCount());
    while(c.moveToNext()) {
      _result.add(__entityCursorConverter_CollectionCardEntity(c));
    }
    return _result;
  }

  private CollectionCardEntity __readFirst(Cursor c) {
    // Reads only the first row, or returns null when there is no row.
    return c.moveToFirst() ? __entityCursorConverter_CollectionCardEntity(c) : null;
  }

  private static List<Integer> __readInts(Cursor c) {
    final List<Integer> _result = new ArrayList<Integer>(c.getCount());
    while(c.moveToNext()) {
      // Reads column 0 of each row; a NULL value stays null in the list.
      _result.add(c.isNull(0) ? null : c.getInt(0));
    }
    return _result;
  }

  @Override
  public Flowable<List<CollectionCardEntity>> all() {
    return __flowable(RoomSQLiteQuery.acquire("SELECT * FROM collection_card", 0), this::__readList);
  }

  @Override
  public Flowable<List<CollectionCardEntity>> getByType(final int type) {
    // Cards of one type, oldest first by time.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM collection_card WHERE type=?  ORDER BY time ASC", 1);
    _statement.bindLong(1, type);
    return __flowable(_statement, this::__readList);
  }

  @Override
  public Object getByTypeAndDataId(final int type, final int id, final Continuation<? super CollectionCardEntity> $completion) {
    // limit 1 with __readFirst gives one card, or null when the type and dataId pair has no match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM collection_card WHERE type=? and dataId=? limit 1", 2);
    _statement.bindLong(1, type);
    _statement.bindLong(2, id);
    return __suspendQuery(_statement, this::__readFirst, $completion);
  }

  @Override
  public Flowable<CollectionCardEntity> getById(final int dataId) {
    // If several rows share the id, the newest by time is chosen.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM collection_card WHERE id=? order by time desc limit 1", 1);
    _statement.bindLong(1, dataId);
    return __flowable(_statement, this::__readFirst);
  }

  @Override
  public Flowable<String> getByUrlAndCategory(final String category, final String url) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT cardPosition FROM collection_card WHERE url=? and category=?", 2);
    // url binds ?1 and category binds ?2, the reverse of the parameter order.
    _statement.bindString(1, url);
    _statement.bindString(2, category);
    // Returns the first match's cardPosition as a string, or null when there is no row or the
    // value is NULL.
    return __flowable(_statement, c -> c.moveToFirst() && !c.isNull(0) ? c.getString(0) : null);
  }

  @Override
  public Flowable<Integer> getByTitle(final String key) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM collection_card WHERE title=?", 1);
    _statement.bindString(1, key);
    // count(*) always returns one row, so no matching title gives 0, not null.
    return __flowable(_statement, c -> c.moveToFirst() && !c.isNull(0) ? c.getInt(0) : null);
  }

  @Override
  public Object getCardPositionByURL(final String url, final Continuation<? super List<Integer>> $completion) {
    // The IS NOT NULL filter means the list holds no null entries.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select cardPosition from collection_card where url =? and cardPosition is not null", 1);
    _statement.bindString(1, url);
    return __suspendQuery(_statement, CollectionCardDao_Impl::__readInts, $completion);
  }

  @Override
  public Object getDtaIds(final int type, final Continuation<? super List<Integer>> $completion) {
    // DISTINCT lists each dataId once; for example, two type-3 rows with dataId 8 give [8].
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT dataId FROM collection_card WHERE type=?", 1);
    _statement.bindLong(1, type);
    return __suspendQuery(_statement, CollectionCardDao_Impl::__readInts, $completion);
  }

  // Returns no converters, because this DAO creates its own converter instances.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
