/*
 * Fetches the user's sync data from the API on an IO thread and handles the result on the main
 * thread. The result is rebuilt into a fresh UserCache and stored through CacheManager. Broadcasts
 * then tell listeners to refresh. All profile fields come from the response except the password,
 * which is carried over from the stored profile, so a profile must already be cached.
 */
package com.solbetor.fist.manager;

import android.content.Context;

import com.solbetor.fist.api.ApiRetrofit;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.dto.UserAssertDto;
import com.solbetor.fist.tools.UIUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SyncManager {

    private Context mContext;

    private static SyncManager mInstance;

    private SyncManager(Context context){
        mContext = context.getApplicationContext();
    }

    public static SyncManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized(SyncManager.class) {
                if(mInstance == null) {
                    mInstance = new SyncManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call makes a new request and subscription; nothing ties consecutive calls together.
     */
    public void syncData(String uid) {
        ApiRetrofit.getInstance().getApiService()
                .getUserSyncData(uid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<UserAssertDto>>(){
                    private Disposable mDisposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(Response<UserAssertDto> response) {
                        CacheManager cacheManager = CacheManager.getInstance(UIUtils.getContext());
                        UserCache storedUserCache = cacheManager.getUserCacheInfo();
                        // A new object rather than the stored one, so any profile field not set
                        // below is dropped from the cache on each sync.
                        UserCache cacheInfo = new UserCache();
                        UserAssertDto assertDto = response.getData();
                        cacheInfo.setId(assertDto.getId());
                        cacheInfo.setUsername(assertDto.getUsername());
                        cacheInfo.setPassword(storedUserCache.getPassword());
                        cacheInfo.setName(assertDto.getNickname());
                        cacheInfo.setAvatar(assertDto.getAvatar());

                        // The numeric amounts are converted with doubleValue to fit the Double
                        // fields of UserCache.
                        cacheInfo.setBalance(assertDto.getBalance().doubleValue());
                        cacheInfo.setFreezeBalance(assertDto.getFreezeBalance().doubleValue());
                        cacheInfo.setBail(assertDto.getBail().doubleValue());
                        cacheInfo.setSelfIssueList(assertDto.getSelfAssertsList());
                        cacheInfo.setAssertDtoList(assertDto.getInvestmentAssertList());

                        cacheManager.setUserInfo(cacheInfo);
                        // Sent after the new profile is stored, so listeners reading the cache see
                        // the synced values.
                        BroadcastManager.getInstance(mContext).sendBroadcast("update_mine_info");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the subscription is disposed and neither broadcast is sent.
                        mDisposable.dispose();
                    }

                    @Override
                    public void onComplete() {
                        // Sent only on normal completion, after onNext has stored the profile.
                        BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("receive_login_msg");
                    }
                });
    }

}
