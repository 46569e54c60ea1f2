// Stand-in for the auto-update library's AppUpdateUtils: compares the offered version with the installed one, asks, downloads through DownloadManager and installs.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.interfaces.AppUpdateInfoListener;
import com.cretin.www.cretinautoupdatelibrary.interfaces.MD5CheckListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;

public class AppUpdateUtils {
    private static final String APK_TYPE = "application/vnd.android.package-archive";
    private static final AppUpdateUtils INSTANCE = new AppUpdateUtils();
    private Application app;
    /** The activity in front, which shows the prompt. */
    private Activity resumed;
    private UpdateConfig updateConfig = new UpdateConfig();
    private AppUpdateInfoListener infoListener;
    private AppDownloadListener downloadListener;
    private MD5CheckListener md5CheckListener;

    public static AppUpdateUtils getInstance() {
        return INSTANCE;
    }

    /** Called once from Application.onCreate: keeps the app and follows which activity is in front. */
    public static void init(Application application, UpdateConfig config) {
        INSTANCE.app = application;
        INSTANCE.updateConfig = config;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                INSTANCE.resumed = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (INSTANCE.resumed == activity) {
                    INSTANCE.resumed = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public UpdateConfig getUpdateConfig() {
        return updateConfig;
    }

    public AppUpdateUtils addAppUpdateInfoListener(AppUpdateInfoListener listener) {
        infoListener = listener;
        return this;
    }

    public AppUpdateUtils addAppDownloadListener(AppDownloadListener listener) {
        downloadListener = listener;
        return this;
    }

    /**
     * In this stub the listener is stored but never called and no MD5 check runs, unlike the
     * library, which checks the downloaded file when the config asks for it.
     */
    public AppUpdateUtils addMd5CheckListener(MD5CheckListener listener) {
        md5CheckListener = listener;
        return this;
    }

    /** A newer version code than the installed one: prompt (no "later" when forced) and download; else isLatestVersion(true). */
    @SuppressWarnings("deprecation")
    public void checkUpdate(final DownloadInfo info) {
        if (app == null) {
            Log.w("AppUpdateUtils", "init(Application, UpdateConfig) was not called");
            return;
        }
        long installed;
        try {
            installed = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            installed = 0;
        }
        boolean latest = info.getProdVersionCode() <= installed;
        if (infoListener != null) {
            infoListener.isLatestVersion(latest);
        }
        if (latest) {
            return;
        }
        if (updateConfig.isAutoDownloadBackground()) {
            download(app, info);
            return;
        }
        // This stub shows a plain AlertDialog on the activity in front and skips the prompt when
        // none is in front; the library chooses its dialog from the config's theme type, which
        // this stub ignores.
        if (resumed == null) {
            return;
        }
        boolean force = info.getForceUpdateFlag() != 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(resumed)
                .setTitle("发现新版本 " + info.getProdVersionName())
                .setMessage(info.getUpdateLog())
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(app, info);
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    /**
     * In this stub the download goes through the system DownloadManager, and the download
     * listener's reDownload and pause are never called.
     */
    private void download(final Context context, DownloadInfo info) {
        final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(info.getApkUrl()))
                .setTitle(info.getProdVersionName())
                .setMimeType(APK_TYPE)
                .setNotificationVisibility(updateConfig.isShowNotification()
                        ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED : DownloadManager.Request.VISIBILITY_VISIBLE)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "update_" + info.getProdVersionCode() + ".apk");
        final long id = manager.enqueue(request);
        if (downloadListener != null) {
            downloadListener.downloadStart();
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(id));
                if (cursor == null) {
                    return;
                }
                try {
                    if (!cursor.moveToFirst()) {
                        if (downloadListener != null) {
                            downloadListener.downloadFail("下载已取消");
                        }
                        return;
                    }
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        if (downloadListener != null) {
                            downloadListener.downloadComplete(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
                        }
                        context.startActivity(new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(manager.getUriForDownloadedFile(id), APK_TYPE)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        if (downloadListener != null) {
                            downloadListener.downloadFail("下载失败");
                        }
                    } else {
                        long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        if (total > 0 && downloadListener != null) {
                            downloadListener.downloading((int) (done * 100 / total));
                        }
                        handler.postDelayed(this, 500);
                    }
                } finally {
                    cursor.close();
                }
            }
        });
    }
}
