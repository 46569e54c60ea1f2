/*
 * Carries out the TypeResDao queries against the type_res table of the given RoomDatabase. Writes
 * use an insert-or-replace adapter and a shared delete statement. Both are built once in the
 * constructor and reused, and each write call runs in its own transaction. Both reads map cursor
 * rows to TypeRes the same way. getTypeRes wraps that mapping in a Flowable that runs it again
 * whenever the database's invalidation tracker reports a change to type_res. getTypeResList runs
 * it once on the caller's thread.
 */
package com.solbetor.fist.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import com.solbetor.fist.pojo.entry.TypeRes;
import io.reactivex.Flowable;
import java.lang.Exception;
import java.lang.Integer;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class TypeResDao_Impl implements TypeResDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTypeRes;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TypeResDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds id, typeName and url to placeholders 1 to 3 in that order; a null field binds SQL
    // NULL. Since id is the table's INTEGER primary key, a null id lets SQLite pick a new id, and
    // an existing id replaces that row.
    this.__insertionAdapterOfTypeRes = new EntityInsertionAdapter<TypeRes>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `type_res`(`id`,`typeName`,`url`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TypeRes value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTypeName());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from type_res";
        return _query;
      }
    };
  }

  /**
   * All rows are inserted in one transaction. If any insert throws, endTransaction runs without
   * the success mark and none of the rows stay. An empty list writes nothing.
   */
  @Override
  public void insertAll(List<TypeRes> list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTypeRes.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and handed back in finally, after
    // endTransaction, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Flowable<List<TypeRes>> getTypeRes() {
    final String _sql = "select * from type_res";
    // Acquired once and reused by every run of the query below. It is released only in the
    // callable's finalize, when nothing refers to the callable any more.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array makes type_res the watched table; each change there runs call() again and
    // emits a fresh list.
    return RxRoom.createFlowable(__db, new String[]{"type_res"}, new Callable<List<TypeRes>>() {
      @Override
      public List<TypeRes> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
          final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
          // Sized by the row count; an empty table gives an empty list, never null.
          final List<TypeRes> _result = new ArrayList<TypeRes>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TypeRes _item;
            _item = new TypeRes();
            final Integer _tmpId;
            // getInt would read NULL as 0, so this check keeps a missing id apart from id 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpTypeName;
            _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
            _item.setTypeName(_tmpTypeName);
            final String _tmpUrl;
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            _item.setUrl(_tmpUrl);
            _result.add(_item);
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
  public List<TypeRes> getTypeResList() {
    final String _sql = "select * from type_res";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs on the calling thread; whether the main thread may call it depends on how the database
    // was built.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      final int _cursorIndexOfUrl = _cursor.getColumnIndexOrThrow("url");
      final List<TypeRes> _result = new ArrayList<TypeRes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TypeRes _item;
        _item = new TypeRes();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _item.setTypeName(_tmpTypeName);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _item.setUrl(_tmpUrl);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, on both normal return and failure.
      _cursor.close();
      _statement.release();
    }
  }
}
