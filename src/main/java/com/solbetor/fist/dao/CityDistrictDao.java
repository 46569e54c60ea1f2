/*
 * Room queries over the global_location table of CityDistrict rows: children of a parent id,
 * either as a Flowable that emits again when the table changes or as a plain list, the name stored
 * for a path, bulk insert, and deleting all rows.
 */
package com.solbetor.fist.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.solbetor.fist.pojo.db.CityDistrict;

import java.util.List;

import io.reactivex.Flowable;

@Dao
public interface CityDistrictDao {

    @Query("select * from global_location where parentId = :pid")
    Flowable<List<CityDistrict>> getGlobalLocationByPid(int pid);

    @Query("select * from global_location where parentId = :pid")
    List<CityDistrict> getGlobalLocationListByPid(int pid);

    /**
     * Returns null when no row has the path.
     */
    @Query("select name from global_location where path = :path")
    String getGlobalLocationChineseNameByPath(String path);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<CityDistrict> list);

    @Query("delete from global_location")
    void deleteAll();
}
