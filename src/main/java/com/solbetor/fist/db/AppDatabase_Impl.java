/*
 * Builds the concrete AppDatabase. It tells RoomOpenHelper how to create, drop and check the three
 * tables global_location, type_res and version, and names them to the invalidation tracker. It
 * also hands out one DAO of each kind per database object. Opening runs from createOpenHelper into
 * the delegate's create or open hooks, and onOpen must store the database before the tracker is
 * set up. Every DAO gets this object, so all of them share its connection, transactions and change
 * tracking.
 */
package com.solbetor.fist.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Callback;
import android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.RoomOpenHelper.Delegate;
import android.arch.persistence.room.util.TableInfo;
import android.arch.persistence.room.util.TableInfo.Column;
import android.arch.persistence.room.util.TableInfo.ForeignKey;
import android.arch.persistence.room.util.TableInfo.Index;
import com.solbetor.fist.dao.CityDistrictDao;
import com.solbetor.fist.dao.CityDistrictDao_Impl;
import com.solbetor.fist.dao.TypeResDao;
import com.solbetor.fist.dao.TypeResDao_Impl;
import com.solbetor.fist.dao.VersionDao;
import com.solbetor.fist.dao.VersionDao_Impl;
import java.lang.IllegalStateException;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile, so a DAO assigned inside the synchronized block is seen fully built by threads that
   * read the field without the lock.
   */
  private volatile CityDistrictDao _cityDistrictDao;

  private volatile TypeResDao _typeResDao;

  private volatile VersionDao _versionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate version 1 matches the version in AppDatabase's @Database annotation. The first
    // string after the delegate equals the identity_hash row that createAllTables writes, and
    // RoomOpenHelper compares the two when the file is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS leaves existing tables untouched. In global_location, id and parentId are
        // NOT NULL, while every column of type_res and version may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `global_location` (`id` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `name` TEXT, `path` TEXT, `suffix` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `type_res` (`id` INTEGER, `typeName` TEXT, `url` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `version` (`id` INTEGER, `version_name` TEXT, `version_num` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0767149db0d70f84fdd38abb1f854a91\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Leaves room_master_table in place; the INSERT OR REPLACE in createAllTables rewrites its
        // row.
        _db.execSQL("DROP TABLE IF EXISTS `global_location`");
        _db.execSQL("DROP TABLE IF EXISTS `type_res`");
        _db.execSQL("DROP TABLE IF EXISTS `version`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks may be null, so it is checked before looping.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised, because the tracker works on
        // this open database; user callbacks run last, with tracking already in place.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each column is given as name, SQL type, not-null flag and position in the primary key (0
        // when not part of it). The expected table is compared with the one read from the file,
        // and any difference throws with both descriptions, which stops the open.
        final HashMap<String, TableInfo.Column> _columnsGlobalLocation = new HashMap<String, TableInfo.Column>(5);
        _columnsGlobalLocation.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGlobalLocation.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0));
        _columnsGlobalLocation.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsGlobalLocation.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsGlobalLocation.put("suffix", new TableInfo.Column("suffix", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlobalLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlobalLocation = new TableInfo("global_location", _columnsGlobalLocation, _foreignKeysGlobalLocation, _indicesGlobalLocation);
        final TableInfo _existingGlobalLocation = TableInfo.read(_db, "global_location");
        if (! _infoGlobalLocation.equals(_existingGlobalLocation)) {
          throw new IllegalStateException("Migration didn't properly handle global_location(com.solbetor.fist.pojo.db.CityDistrict).\n"
                  + " Expected:\n" + _infoGlobalLocation + "\n"
                  + " Found:\n" + _existingGlobalLocation);
        }
        final HashMap<String, TableInfo.Column> _columnsTypeRes = new HashMap<String, TableInfo.Column>(3);
        // Unlike global_location.id, type_res.id is nullable, matching the Integer id in TypeRes
        // and the table definition.
        _columnsTypeRes.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsTypeRes.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0));
        _columnsTypeRes.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTypeRes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTypeRes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTypeRes = new TableInfo("type_res", _columnsTypeRes, _foreignKeysTypeRes, _indicesTypeRes);
        final TableInfo _existingTypeRes = TableInfo.read(_db, "type_res");
        if (! _infoTypeRes.equals(_existingTypeRes)) {
          throw new IllegalStateException("Migration didn't properly handle type_res(com.solbetor.fist.pojo.entry.TypeRes).\n"
                  + " Expected:\n" + _infoTypeRes + "\n"
                  + " Found:\n" + _existingTypeRes);
        }
        final HashMap<String, TableInfo.Column> _columnsVersion = new HashMap<String, TableInfo.Column>(3);
        _columnsVersion.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsVersion.put("version_name", new TableInfo.Column("version_name", "TEXT", false, 0));
        _columnsVersion.put("version_num", new TableInfo.Column("version_num", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVersion = new TableInfo("version", _columnsVersion, _foreignKeysVersion, _indicesVersion);
        final TableInfo _existingVersion = TableInfo.read(_db, "version");
        if (! _infoVersion.equals(_existingVersion)) {
          throw new IllegalStateException("Migration didn't properly handle version(com.solbetor.fist.pojo.entry.Version).\n"
                  + " Expected:\n" + _infoVersion + "\n"
                  + " Found:\n" + _existingVersion);
        }
      }
    }, "0767149db0d70f84fdd38abb1f854a91", "9f4d0d13347d096f3410d1830da3501b");
    // The file name comes from the configuration; AppDatabase.create passes fist.db.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only these tables are tracked, so a Flowable such as TypeResDao.getTypeRes emits again only
    // after writes to a table named here.
    return new InvalidationTracker(this, "global_location","type_res","version");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries, as
    // AppDatabase.create does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The three deletes share one transaction, so either all tables are emptied or, if one
      // fails, none are.
      _db.execSQL("DELETE FROM `global_location`");
      _db.execSQL("DELETE FROM `type_res`");
      _db.execSQL("DELETE FROM `version`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full checkpoint moves write-ahead-log pages into the main file, and VACUUM then
      // shrinks that file. The query's cursor is closed at once, since only its side effect
      // matters. VACUUM is skipped while an outer transaction is open, because SQLite refuses to
      // run it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public CityDistrictDao cityDistrictDao() {
    // The unlocked read returns an existing DAO cheaply, and the second check inside the lock
    // keeps two threads from each making one.
    if (_cityDistrictDao != null) {
      return _cityDistrictDao;
    } else {
      synchronized(this) {
        if(_cityDistrictDao == null) {
          _cityDistrictDao = new CityDistrictDao_Impl(this);
        }
        return _cityDistrictDao;
      }
    }
  }

  @Override
  public TypeResDao typeResDao() {
    // Same lazy, locked creation as cityDistrictDao.
    if (_typeResDao != null) {
      return _typeResDao;
    } else {
      synchronized(this) {
        if(_typeResDao == null) {
          _typeResDao = new TypeResDao_Impl(this);
        }
        return _typeResDao;
      }
    }
  }

  @Override
  public VersionDao versionDao() {
    // Same lazy, locked creation as cityDistrictDao.
    if (_versionDao != null) {
      return _versionDao;
    } else {
      synchronized(this) {
        if(_versionDao == null) {
          _versionDao = new VersionDao_Impl(this);
        }
        return _versionDao;
      }
    }
  }
}
