/*
 * Implements CityDistrictDao on a RoomDatabase. Writes go through a reusable insert adapter or a
 * shared delete statement inside a transaction. Reads bind the argument into a pooled
 * RoomSQLiteQuery, walk a Cursor and copy each row's five columns into a new CityDistrict. Every
 * cursor is closed and every pooled statement released in a finally block, except that the
 * Flowable query keeps its statement until its callable is finalized, since each re-run reuses it.
 */
package com.solbetor.fist.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import com.solbetor.fist.pojo.db.CityDistrict;
import io.reactivex.Flowable;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public class CityDistrictDao_Impl implements CityDistrictDao {
  private final RoomDatabase __db;

  /**
   * Builds the INSERT OR REPLACE statement once and binds one CityDistrict per row for insertAll.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCityDistrict;

  /**
   * One compiled delete statement, acquired per call and released afterwards so calls can share
   * it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CityDistrictDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityDistrict = new EntityInsertionAdapter<CityDistrict>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 5 used in bind below; OR REPLACE lets
        // a row that clashes on a unique key overwrite the stored one.
        return "INSERT OR REPLACE INTO `global_location`(`id`,`parentId`,`name`,`path`,`suffix`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CityDistrict value) {
        // id and parentId bind as longs; the three text columns bind NULL when the field is null,
        // since bindString does not accept null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getParentId());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
        if (value.getSuffix() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSuffix());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from global_location";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(List<CityDistrict> list) {
    // One transaction around the whole list makes the insert all-or-nothing: if any row throws,
    // endTransaction without setTransactionSuccessful rolls back the earlier rows.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCityDistrict.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction and released in finally after it ends, so
    // it goes back for sharing whether the delete succeeds or throws.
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
  public Flowable<List<CityDistrict>> getGlobalLocationByPid(int pid) {
    final String _sql = "select * from global_location where parentId = ?";
    // Acquires a pooled query with one argument slot; index 1 is the single ? in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pid);
    // RxRoom re-runs the callable whenever global_location changes, emitting a fresh list each
    // time.
    return RxRoom.createFlowable(__db, new String[]{"global_location"}, new Callable<List<CityDistrict>>() {
      @Override
      public List<CityDistrict> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
          final int _cursorIndexOfSuffix = _cursor.getColumnIndexOrThrow("suffix");
          // Presized to the row count; an unmatched pid yields an empty list, not null.
          final List<CityDistrict> _result = new ArrayList<CityDistrict>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CityDistrict _item;
            _item = new CityDistrict();
            final int _tmpId;
            // Columns are read by the indexes looked up once above, so the table's column order
            // does not matter; SQL NULL text comes back as null strings.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpPath;
            _tmpPath = _cursor.getString(_cursorIndexOfPath);
            _item.setPath(_tmpPath);
            final String _tmpSuffix;
            _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
            _item.setSuffix(_tmpSuffix);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing here rather than after each query keeps the bound statement alive for every
      // re-run of the Flowable.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<CityDistrict> getGlobalLocationListByPid(int pid) {
    final String _sql = "select * from global_location where parentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pid);
    // Runs synchronously on the calling thread, unlike the Flowable version.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfSuffix = _cursor.getColumnIndexOrThrow("suffix");
      final List<CityDistrict> _result = new ArrayList<CityDistrict>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CityDistrict _item;
        _item = new CityDistrict();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item.setPath(_tmpPath);
        final String _tmpSuffix;
        _tmpSuffix = _cursor.getString(_cursorIndexOfSuffix);
        _item.setSuffix(_tmpSuffix);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool only after the cursor is closed, whether mapping
      // succeeds or throws.
      _statement.release();
    }
  }

  @Override
  public String getGlobalLocationChineseNameByPath(String path) {
    final String _sql = "select name from global_location where path = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null path binds SQL NULL, and path = NULL matches no row, so the result is then null.
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Only the first row the cursor returns counts: with several rows for one path its name is
      // returned, and with none the method returns null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
