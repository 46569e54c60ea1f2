package com.solbetor.fist.application;

import com.solbetor.fist.pojo.entry.TypeRes;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: starts what the app needs at launch and holds the resource categories.
 */
public class MyApp extends BaseApplication {

    private static MyApp instance;

    public List<TypeRes> resTypeList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }
}
