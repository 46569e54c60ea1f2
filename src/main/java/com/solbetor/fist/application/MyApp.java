/*
 * Application class that starts the app's services at launch and exposes itself as a static
 * instance holding shared state: the resource categories, a multimap of city districts and the
 * Room database.
 */
package com.solbetor.fist.application;

import com.blankj.utilcode.util.Utils;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.solbetor.fist.db.AppDatabase;
import com.solbetor.fist.manager.DataInitializer;
import com.solbetor.fist.pojo.db.CityDistrict;
import com.solbetor.fist.pojo.entry.TypeRes;
import com.solbetor.fist.websocket.WebSocketManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: starts what the app needs at launch and holds the resource categories.
 */
public class MyApp extends BaseApplication {

    private static MyApp instance;

    public List<TypeRes> resTypeList = new ArrayList<>();

    /**
     * ArrayListMultimap keeps several districts under one Integer key, in insertion order, with
     * duplicates allowed.
     */
    public Multimap<Integer, CityDistrict> cityMap = ArrayListMultimap.create();

    private AppDatabase appDB;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is set before the init calls below, so any code they run can already reach
        // MyApp.getInstance().
        instance = this;
        Utils.init(this);
        // The database is created before DataInitializer.init runs.
        appDB = AppDatabase.create(this);
        DataInitializer.init(this);
        AppUpdateUtils.init(this, new UpdateConfig());
        WebSocketManager.getInstance().init();
    }

    public AppDatabase getAppDB() {
        return appDB;
    }

    public static MyApp getInstance() {
        return instance;
    }
}
