/*
 * Declares the queries on the type_res table: two reads of every row, an insert-or-replace of a
 * list, and a delete of all rows.
 */
package com.solbetor.fist.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.solbetor.fist.pojo.entry.TypeRes;

import java.util.List;

import io.reactivex.Flowable;

@Dao
public interface TypeResDao {

    /**
     * Emits the whole table again after each change to type_res.
     */
    @Query("select * from type_res")
    Flowable<List<TypeRes>> getTypeRes();

    /**
     * Reads once, on the caller's thread.
     */
    @Query("select * from type_res")
    List<TypeRes> getTypeResList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<TypeRes> list);

    @Query("delete from type_res")
    void deleteAll();
}
