/*
 * Hosts the app's root fragment, shows a floating view while visible, stores and uploads usage
 * statistics, and routes image-picking results. Duration reports are cached per user under the
 * current date, and each alive report uploads that user's cached list, clearing it only after a
 * successful upload. Result handling is stateful: a camera (201) or gallery (202) result picks a
 * crop destination, stores it in the path field and starts a 500x500 crop. A later 203 result
 * reads the same path and posts an AvatarEvent. Multi-image selection results are forwarded as a
 * PhotoEvent.
 */
package com.solbetor.fist.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.api.APIService;
import com.solbetor.fist.api.ApiRetrofit;
import com.solbetor.fist.api.RxSubscriber;
import com.solbetor.fist.manager.CacheManager;
import com.solbetor.fist.model.Response;
import com.solbetor.fist.model.UserCache;
import com.solbetor.fist.pojo.cache.AppAliveDuration;
import com.solbetor.fist.pojo.entry.Request;
import com.solbetor.fist.pojo.entry.RequestUtil;
import com.solbetor.fist.pojo.entry.Res;
import com.solbetor.fist.tools.DateUtil;
import com.solbetor.fist.tools.camera.PhotoUtil;
import com.solbetor.fist.tools.camera.UriPathUtils;
import com.solbetor.fist.tools.statics.OnLineImpl;
import com.solbetor.fist.tools.statics.OnLineStatics;
import com.solbetor.fist.ui.event.AvatarEvent;
import com.solbetor.fist.ui.event.PhotoEvent;
import com.solbetor.fist.ui.fragment.MainFragment;
import com.solbetor.fist.widget.floating.FloatingView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends SupportActivity {

    /**
     * Shared API service obtained once per activity instance; uploadAppAliveData sends statistics
     * through it.
     */
    protected APIService apiService = ApiRetrofit.getInstance().getApiService();

    public static final int REQUEST_CODE_IMAGE = 0;

    public static final int REQUEST_CODE_VEDIO = 1111;

    public static final int REQUEST_CODE_FILE = 2222;

    /**
     * Request code matched in onActivityResult for the multi-image selection result.
     */
    private static final int REQUEST_SELECT_IMAGES_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // Both callbacks look up the cached user on every call, so with no logged-in user nothing
        // is stored or uploaded.
        OnLineStatics.getInstance().setOnLineListener(new OnLineImpl() {
            @Override
            public void onReportDuration(String duration) {
                Toast.makeText(MainActivity.this,"在线时长：" + duration,Toast.LENGTH_SHORT).show();
                CacheManager cacheManager = CacheManager.getInstance(getApplicationContext());
                UserCache userCacheInfo = cacheManager.getUserCacheInfo();
                if (userCacheInfo != null){
                    // duration must parse as a whole number, otherwise Long.parseLong throws
                    // NumberFormatException; the record is keyed by today's date string and the
                    // user id.
                    cacheManager.putAppDurationAlive(DateUtil.DateToStr(new Date()),Long.parseLong(duration),userCacheInfo.getId());
                }
            }

            @Override
            public void onReportAlive() {
                Toast.makeText(MainActivity.this,"上报活跃量",Toast.LENGTH_SHORT).show();
                CacheManager cacheManager = CacheManager.getInstance(getApplicationContext());
                UserCache userCacheInfo = cacheManager.getUserCacheInfo();
                // An alive report needs both a cached user and a non-null id, because the id
                // selects which cached records to send and later clear.
                if (userCacheInfo == null || userCacheInfo.getId() == null) return;
                List<AppAliveDuration> appDurationAliveList = cacheManager.getAppDurationAliveList(userCacheInfo.getId());
                uploadAppAliveData(appDurationAliveList,userCacheInfo.getId());
            }
        });

        // The root fragment is added only on first creation; after recreation the restored
        // fragment stays and no duplicate root is loaded.
        if (savedInstanceState == null) {
            loadRootFragment(R.id.fragment_container, MainFragment.newInstance());
        }




    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with detach in onStop, so the floating view is bound to this activity only while
        // it is visible.
        FloatingView.get().attach(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        FloatingView.get().detach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // 设置横向动画
        return new DefaultHorizontalAnimator();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.w("获得图片数据========"+data);
        // The picker returns its chosen paths under the "selectItems" extra, and EventBus hands
        // that list to any subscribers.
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK) {
                ArrayList<String> mSelectList = data.getStringArrayListExtra("selectItems");
                EventBus.getDefault().post(new PhotoEvent(mSelectList));
        }

        // A cancelled result ends handling here, so the camera, gallery and crop branches see only
        // completed results.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // 拍照返回
        if (requestCode == 201) {
            File temp;
            // The captured photo is looked up on external storage when it is mounted, otherwise
            // under the app's files directory, by appending PhotoUtil.imageName.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {


                temp = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                if (!temp.exists()) {
                    temp = new File(Environment.getExternalStorageDirectory() + PhotoUtil.imageName);
                }
            } else {
                temp = new File(getFilesDir() + PhotoUtil.imageName);
                if (!temp.exists()) {
                    temp = new File(getFilesDir() + PhotoUtil.imageName);
                }
            }

            // The crop destination is kept in the field rather than a local, because the 203
            // branch must read the same path when the crop result arrives.
            path = PhotoUtil.getPath(this);
            if (TextUtils.isEmpty(path)) {
                LogUtils.e("随机生成的用于存放剪辑后的图片的地址失败");
                return;
            }
            Uri outputUri = UriPathUtils.getUri(this, path);

            PhotoUtil.startPhotoZoom(this, Uri.fromFile(temp), 500, 500, outputUri);

        }
        // The camera branch above reads only the file on disk, so it runs even when no Intent
        // comes back; everything after this point runs only with a non-null Intent.
        if (data == null) {
            return;
        }
        // 相册返回
        if (requestCode == 202) {

            path = PhotoUtil.getPath(this);
            if (TextUtils.isEmpty(path)) {
                LogUtils.e("随机生成的用于存放剪辑后的图片的地址失败");
                return;
            }
            Uri outputUri = UriPathUtils.getUri(this, path);
            // The gallery's chosen image URI becomes the crop source.
            PhotoUtil.startPhotoZoom(this, data.getData(), 500, 500, outputUri);
        }

        // 裁剪返回
        if (requestCode == 203) {

            // The cropped file is decoded only to confirm it is readable; the event carries the
            // path, not the bitmap.
            Bitmap bitmap = PhotoUtil.convertToBitmap(path, 500, 500);
            if (bitmap != null) {
                EventBus.getDefault().post(new AvatarEvent(path));
            }
        }
    }
    /**
     * Remains null until a 201 or 202 result assigns it.
     */
    String path = null;

    /**
     * Sends the records on an IO thread and receives the result on the main thread; the cache for
     * id is cleared only in onSuccess, so after a failure the same records are sent again with the
     * next alive report.
     */
    public void uploadAppAliveData(List<AppAliveDuration> appAliveDurations, String id) {
        Request request = RequestUtil.getRequest(appAliveDurations);
        apiService.userStatistics(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RxSubscriber<Response<String>>() {

                    @Override
                    public void onSuccess(Response<String> bean) {
                        CacheManager.getInstance(getApplicationContext()).clearAppAliveDuration(id);
                    }

                    @Override
                    public void onFailure(String message) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
}
