/*
 * Stores and reads Version rows in the SQLite table version through a Room database. Each write
 * method wraps one adapter call in a transaction that commits only if the call returns without
 * throwing; endTransaction in finally rolls back otherwise. The two adapters are built once in the
 * constructor and shared by all the write methods. The read method returns an RxJava Flowable that
 * runs the select again whenever Room reports a change to the version table.
 */
package com.solbetor.fist.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.RxRoom;
import android.database.Cursor;

import com.solbetor.fist.pojo.entry.Version;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public class VersionDao_Impl implements VersionDao {
  private final RoomDatabase __db;
  private final EntityInsertionAdapter __insertionAdapterOfVersion;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfVersion;

  public VersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVersion = new EntityInsertionAdapter<Version>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that on a conflict with a unique or primary key, SQLite deletes the
        // existing row and inserts this one instead of failing.
        return "INSERT OR REPLACE INTO `version`(`id`,`version_name`,`version_num`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Version value) {
        // Binding positions follow the column order in the query: 1 is id, 2 is version_name and 3
        // is version_num. Null fields bind SQL NULL instead of being unboxed, which would throw.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getVersionName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersionName());
        }
        if (value.getVersionNum() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVersionNum());
        }
      }
    };
    this.__updateAdapterOfVersion = new EntityDeletionOrUpdateAdapter<Version>(__db) {
      @Override
      public String createQuery() {
        // The fourth placeholder feeds the WHERE clause, so the row is found by the entity's own
        // id. OR REPLACE lets a changed id overwrite a different row that already holds that id.
        return "UPDATE OR REPLACE `version` SET `id` = ?,`version_name` = ?,`version_num` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Version value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getVersionName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVersionName());
        }
        if (value.getVersionNum() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getVersionNum());
        }
        // This is the same id as position 1. A null id binds NULL, and `id = NULL` matches no row,
        // so nothing is updated.
        if (value.getId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getId());
        }
      }
    };
  }

  @Override
  public void insertOneVersion(Version version) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVersion.insert(version);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiVersion(Version... versionList) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfVersion.insert(versionList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateOneVersion(Version version) {
    __db.beginTransaction();
    try {
      // This goes through the insertion adapter, so it runs the INSERT OR REPLACE statement rather
      // than the UPDATE one.
      __insertionAdapterOfVersion.insert(version);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMultiVersions(Version... list) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the update statement once for each entity in the array, all inside the
      // surrounding transaction.
      __updateAdapterOfVersion.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Version>> getVersionList() {
    // The argument count is zero because the query has no placeholders. The statement comes from
    // Room's pool and is handed back in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from version", 0);
    return RxRoom.createFlowable(__db, new String[]{"version"}, new Callable<List<Version>>() {
      @Override
      public List<Version> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          // Each column index is looked up by name once per run, so the loop does not depend on
          // the table's column order. A missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfVersionName = _cursor.getColumnIndexOrThrow("version_name");
          final int _cursorIndexOfVersionNum = _cursor.getColumnIndexOrThrow("version_num");
          final List<Version> _result = new ArrayList<Version>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Version _item;
            _item = new Version();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpVersionName;
            // getString returns null for a NULL column, so no isNull check is needed here. The
            // Integer fields do need one, because getInt would turn NULL into 0.
            _tmpVersionName = _cursor.getString(_cursorIndexOfVersionName);
            _item.setVersionName(_tmpVersionName);
            final Integer _tmpVersionNum;
            if (_cursor.isNull(_cursorIndexOfVersionNum)) {
              _tmpVersionNum = null;
            } else {
              _tmpVersionNum = _cursor.getInt(_cursorIndexOfVersionNum);
            }
            _item.setVersionNum(_tmpVersionNum);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this callable is garbage collected, because the
        // Flowable may call it any number of times.
        _statement.release();
      }
    });
  }
}
