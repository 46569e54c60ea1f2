/*
 * Runs the start-up sync as one RxJava chain subscribed on the io scheduler. It reads the local
 * version numbers, sends the request, stores what comes back and reads type_res. It then publishes
 * that list to MyApp on the main thread. An error anywhere along the way is replaced by a fresh
 * read of type_res as it stands.
 */
package com.solbetor.fist.manager;

import com.solbetor.fist.api.ApiRetrofit;
import com.solbetor.fist.application.MyApp;
import com.solbetor.fist.db.AppDatabase;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.pojo.dto.VersionDataDto;
import com.solbetor.fist.pojo.entry.TypeRes;
import com.solbetor.fist.pojo.entry.Version;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Start-up job: sends the versions of the local resource-type and city lists to `GET versions`,
 * stores the lists and versions that come back, then fills MyApp.resTypeList from the database.
 */
public class DataInitializer {

    /**
     * These ids are both Version row ids and indices into the versions array.
     */
    public static final int RES_CATEGORY_VERSION = 1;
    public static final int CITY_VERSION = 2;

    public static void init(MyApp app) {
        AppDatabase db = app.getAppDB();
        Observable.fromCallable(() -> {
            // Size 3, so ids 1 and 2 index it directly, and a list with no stored row stays 0.
            // Example: rows (1, 5) and (2, 3) give [0, 5, 3], so the request sends 5 and 3; with
            // an empty table it sends 0 and 0.
            int[] versions = new int[3];
            // blockingFirst takes the table's current rows and then cancels the Flowable, so
            // nothing keeps listening.
            for (Version v : db.versionDao().getVersionList().blockingFirst()) {
                versions[v.getId()] = v.getVersionNum();
            }
            return versions;
        }).flatMap(v -> ApiRetrofit.getInstance().getApiService().getVersion(v[RES_CATEGORY_VERSION], v[CITY_VERSION]))
                .map(response -> {
                    store(db, response);
                    // The list is read back from the database, so it holds the stored rows whether
                    // or not the reply brought new ones.
                    return db.typeResDao().getTypeResList();
                })
                .onErrorReturn(e -> db.typeResDao().getTypeResList())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    app.resTypeList.clear();
                    app.resTypeList.addAll(list);
                });
    }

    /** Each list that came back replaces its table, and its version is stored with it. */
    private static void store(AppDatabase db, Response<VersionDataDto> response) {
        VersionDataDto data = response.getData();
        // A non-200 code or missing data stores nothing, but the current local list is still
        // published.
        if (response.getCode() != 200 || data == null) {
            return;
        }
        // The DAO calls inside join this transaction, so a failure rolls back every write and the
        // error then reaches onErrorReturn.
        db.runInTransaction(() -> {
            List<TypeRes> typeResList = data.getTypeResList();
            if (typeResList != null) {
                db.typeResDao().deleteAll();
                db.typeResDao().insertAll(typeResList);
                // The version row is written only together with its list, so a stored version
                // never gets ahead of the stored data.
                db.versionDao().insertOneVersion(version(RES_CATEGORY_VERSION, "resCategoryVersion", data.getResCategoryVersion()));
            }
            if (data.getCityDistrictList() != null) {
                db.cityDistrictDao().deleteAll();
                db.cityDistrictDao().insertAll(data.getCityDistrictList());
                db.versionDao().insertOneVersion(version(CITY_VERSION, "cityCategoryVersion", data.getCityCategoryVersion()));
            }
        });
    }

    private static Version version(int id, String name, Integer num) {
        Version version = new Version();
        version.setId(id);
        version.setVersionName(name);
        version.setVersionNum(num);
        return version;
    }
}
