/*
 * Stores and reads wrong-question records in review_wrong through Room, turning each
 * ReviewWrongEntity into twelve bound columns and back. Insert and update share __bindAll, so both
 * write the same column order, and the list-valued knowledge field passes through one
 * StringTypeConverter instance in both directions. Writes come either as a lazy RxJava Completable
 * or as suspend calls run in Room's transaction context. Reads come as one-shot suspend queries,
 * an RxJava Flowable, or a Kotlin Flow that re-runs whenever review_wrong changes. Two cursor
 * mappers build either a full entity or a lighter ReviewWrongPreview from the same SELECT * rows.
 */
package com.ixrorix.chinese.dataBase.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.rxjava3.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrorix.chinese.classData.firstData.ReviewWrongPreview;
import com.ixrorix.chinese.dataBase.converter.StringTypeConverter;
import com.ixrorix.chinese.dataBase.entity.ReviewWrongEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO for the review_wrong table, written in the generated style (no annotation processor
 * runs). knowledge is stored as JSON through StringTypeConverter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DaoReviewWrong_Impl implements DaoReviewWrong {
  // Every adapter, shared statement and query in this class runs against this one database, and
  // the observable reads hand it to Room so table changes can be tracked.
  private final RoomDatabase __db;

  // Compiled once and reused for every insert; OR REPLACE means a row colliding with an existing
  // unique key is replaced instead of raising a constraint error.
  private final EntityInsertionAdapter<ReviewWrongEntity> __insertionAdapterOfReviewWrongEntity;

  // One converter serves both the write of column 9 and both cursor mappers, so knowledge is
  // encoded and decoded by the same rules.
  private final StringTypeConverter __stringTypeConverter = new StringTypeConverter();

  // Used only by update(); it rewrites all twelve columns of the row whose id matches the entity's
  // id.
  private final EntityDeletionOrUpdateAdapter<ReviewWrongEntity> __updateAdapterOfReviewWrongEntity;

  // Reuses one compiled DELETE across calls; each acquire() must be paired with release(), or
  // later calls compile a fresh statement instead of sharing this one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public DaoReviewWrong_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReviewWrongEntity = new EntityInsertionAdapter<ReviewWrongEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `review_wrong` (`id`,`time`,`questionType`,`questionPath`,`questionText`,`answerPath`,`explain`,`subject`,`knowledge`,`partRadio`,`typeRadio`,`reasonId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReviewWrongEntity value) {
        __bindAll(stmt, value);
      }
    };
    this.__updateAdapterOfReviewWrongEntity = new EntityDeletionOrUpdateAdapter<ReviewWrongEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `review_wrong` SET `id` = ?,`time` = ?,`questionType` = ?,`questionPath` = ?,`questionText` = ?,`answerPath` = ?,`explain` = ?,`subject` = ?,`knowledge` = ?,`partRadio` = ?,`typeRadio` = ?,`reasonId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReviewWrongEntity value) {
        __bindAll(stmt, value);
        // Parameter 13 is the WHERE id. A null id binds NULL, and since `id = NULL` is never true
        // in SQL, the update then touches no row.
        __bind(stmt, 13, value.getId());
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM review_wrong WHERE id = ?";
        return _query;
      }
    };
  }

  // Binds a possibly null value by its runtime type: null becomes NULL, and any Number is
  // converted with longValue(), so Integer 7 binds 7 and a Double 2.9 would bind 2. Everything
  // else is stored as its toString() text.
  private static void __bind(SupportSQLiteStatement stmt, int index, Object value) {
    if (value == null) {
      stmt.bindNull(index);
    } else if (value instanceof Number) {
      stmt.bindLong(index, ((Number) value).longValue());
    } else {
      stmt.bindString(index, value.toString());
    }
  }

  // Fills parameters 1 to 12 in the exact column order of both the INSERT and the UPDATE query, so
  // reordering either column list without this method shifts later values into the wrong columns.
  // time and questionType are bound as longs and questionPath and subject as strings directly; the
  // rest go through __bind, which accepts null.
  private void __bindAll(SupportSQLiteStatement stmt, ReviewWrongEntity value) {
    __bind(stmt, 1, value.getId());
    stmt.bindLong(2, value.getTime());
    stmt.bindLong(3, value.getQuestionType());
    stmt.bindString(4, value.getQuestionPath());
    __bind(stmt, 5, value.getQuestionText());
    __bind(stmt, 6, value.getAnswerPath());
    __bind(stmt, 7, value.getExplain());
    stmt.bindString(8, value.getSubject());
    // The converter encodes the knowledge list into one string; if it returns null, __bind stores
    // NULL.
    __bind(stmt, 9, __stringTypeConverter.objectToString(value.getKnowledge()));
    __bind(stmt, 10, value.getPartRadio());
    __bind(stmt, 11, value.getTypeRadio());
    __bind(stmt, 12, value.getReasonId());
  }

  // Maps the current cursor row to a full entity, resolving each column by name so SELECT * column
  // order does not matter; a missing column throws. id and partRadio are checked with isNull so a
  // NULL becomes null rather than a number.
  private ReviewWrongEntity __entityCursorConverter_ReviewWrongEntity(Cursor c) {
    final int _id = CursorUtil.getColumnIndexOrThrow(c, "id");
    final int _partRadio = CursorUtil.getColumnIndexOrThrow(c, "partRadio");
    return new ReviewWrongEntity(c.isNull(_id) ? null : c.getInt(_id),
        c.getLong(CursorUtil.getColumnIndexOrThrow(c, "time")),
        c.getInt(CursorUtil.getColumnIndexOrThrow(c, "questionType")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "questionPath")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "questionText")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "answerPath")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "explain")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "subject")),
        __stringTypeConverter.stringToObject(c.getString(CursorUtil.getColumnIndexOrThrow(c, "knowledge"))),
        c.isNull(_partRadio) ? null : c.getInt(_partRadio),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "typeRadio")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "reasonId")));
  }

  // Builds the lighter preview from the same row, reading only id, time, questionPath, knowledge,
  // partRadio, typeRadio and reasonId; the text, answer, explanation, subject and question type
  // columns are skipped.
  private ReviewWrongPreview __cursorConverter_ReviewWrongPreview(Cursor c) {
    return new ReviewWrongPreview(c.getInt(CursorUtil.getColumnIndexOrThrow(c, "id")),
        c.getLong(CursorUtil.getColumnIndexOrThrow(c, "time")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "questionPath")),
        __stringTypeConverter.stringToObject(c.getString(CursorUtil.getColumnIndexOrThrow(c, "knowledge"))),
        c.getInt(CursorUtil.getColumnIndexOrThrow(c, "partRadio")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "typeRadio")),
        c.getString(CursorUtil.getColumnIndexOrThrow(c, "reasonId")));
  }

  // Nothing runs until the Completable is subscribed, and it runs on the subscribing thread since
  // no scheduler is set here. The transaction commits only if insert() returns without throwing;
  // otherwise endTransaction rolls it back.
  @Override
  public Completable insert(final ReviewWrongEntity reviewWrongEntity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfReviewWrongEntity.insert(reviewWrongEntity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Same insert as insert(), but as a suspend call; the true argument marks the block as a
  // transaction so Room runs it in its transaction context.
  @Override
  public Object insertKt(final ReviewWrongEntity reviewWrongEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfReviewWrongEntity.insert(reviewWrongEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // The changed-row count from handle() is dropped, so an id with no row completes without error.
  // If OR ABORT trips on a constraint, the exception skips setTransactionSuccessful and the whole
  // transaction rolls back.
  @Override
  public Object update(final ReviewWrongEntity reviewWrongEntity, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfReviewWrongEntity.handle(reviewWrongEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Lazy like insert(). The id is bound before the transaction opens, and finally ends the
  // transaction before handing the shared statement back, so a failed delete still frees it. An id
  // with no row deletes nothing and still completes.
  @Override
  public Completable deleteById(final int dataId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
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

  // Exact string match on subject, newest first by time; the query carries one bound parameter and
  // is passed to __previews, which releases it.
  @Override
  public Object dataBySubject(final String subjectString, final Continuation<? super List<ReviewWrongPreview>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM review_wrong WHERE subject = ? ORDER BY time DESC", 1);
    _statement.bindString(1, subjectString);
    return __previews(_statement, $completion);
  }

  @Override
  public Object all(final Continuation<? super List<ReviewWrongPreview>> $completion) {
    // Same ordering as dataBySubject() without the filter, so the query has zero bound parameters.
    return __previews(RoomSQLiteQuery.acquire("SELECT * FROM review_wrong ORDER BY time DESC", 0), $completion);
  }

  // Shared by both preview reads. Cancelling the calling coroutine fires the cancellation signal
  // so the running query is abandoned. The statement is released in finally, so each call must
  // acquire its own, and an empty table gives an empty list rather than null.
  private Object __previews(final RoomSQLiteQuery _statement, final Continuation<? super List<ReviewWrongPreview>> $completion) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReviewWrongPreview>>() {
      @Override
      public List<ReviewWrongPreview> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final List<ReviewWrongPreview> _result = new ArrayList<ReviewWrongPreview>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(__cursorConverter_ReviewWrongPreview(_cursor));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Emits the row on subscription and again each time review_wrong changes. When no row matches
  // the callable returns null, and RxRoom's Maybe-based re-query then emits nothing for that
  // change instead of a null item.
  @Override
  public Flowable<ReviewWrongEntity> getById(final int dataId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM review_wrong WHERE id = ?", 1);
    _statement.bindLong(1, dataId);
    return RxRoom.createFlowable(__db, false, new String[] {"review_wrong"}, new Callable<ReviewWrongEntity>() {
      @Override
      public ReviewWrongEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_ReviewWrongEntity(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      // The query re-runs on every change, so the statement cannot be released after one run; it
      // returns to the pool only when this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // One-shot form of getById(): reads the first matching row once, returns null when there is
  // none, and releases the statement straight away.
  @Override
  public Object getByIdKt(final int dataId, final Continuation<? super ReviewWrongEntity> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM review_wrong WHERE id = ?", 1);
    _statement.bindLong(1, dataId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReviewWrongEntity>() {
      @Override
      public ReviewWrongEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          return _cursor.moveToFirst() ? __entityCursorConverter_ReviewWrongEntity(_cursor) : null;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Reads subjects from review_wrong itself, not from review_subject, with one entry per row and
  // no DISTINCT: three questions in one subject yield that subject three times, newest first. Rows
  // with a NULL or empty subject are dropped by the WHERE clause.
  @Override
  public Flow<List<String>> getAllSubject() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT subject FROM review_wrong WHERE subject IS NOT NULL AND subject<>'' ORDER BY time DESC", 0);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"review_wrong"}, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(_cursor.isNull(0) ? null : _cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released on garbage collection for the same reason as in getById().
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports no converters for the database to supply; StringTypeConverter is created by this class
  // directly in its field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
