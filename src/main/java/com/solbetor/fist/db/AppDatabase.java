package com.solbetor.fist.db;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.solbetor.fist.dao.CityDistrictDao;
import com.solbetor.fist.dao.TypeResDao;
import com.solbetor.fist.dao.VersionDao;
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.pojo.entry.TypeRes;
import com.solbetor.fist.pojo.entry.Version;

/**
 * The app's reference data: regions, resource types and the version of each list.
 */
@Database(entities = {CityDistrict.class, TypeRes.class, Version.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract CityDistrictDao cityDistrictDao();

    public abstract TypeResDao typeResDao();

    public abstract VersionDao versionDao();

    /** Several screens query on the UI thread, so main-thread queries are allowed. */
    public static AppDatabase create(Context context) {
        return Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "fist.db")
                .allowMainThreadQueries()
                .build();
    }
}
