/*
 * Declares writes and a watched read for the version table, one row per reference list, where a
 * clash on id replaces the old row.
 */
package com.solbetor.fist.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.solbetor.fist.pojo.entry.Version;

import java.util.List;

import io.reactivex.Flowable;

@Dao
public interface VersionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOneVersion(Version version);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMultiVersion(Version... versionList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void updateOneVersion(Version version);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateMultiVersions(Version... list);

    /**
     * Emits the current rows, then again after each change.
     */
    @Query("select * from version")
    Flowable<List<Version>> getVersionList();
}
