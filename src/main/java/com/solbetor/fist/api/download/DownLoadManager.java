/*
 * Downloads a url into a "download" folder under the app's files directory and reports through a
 * DownFileCallback. Downloads queue on one worker thread and run one at a time, and every callback
 * is called on that thread, not the main thread. It keeps its own OkHttpClient apart from the REST
 * client.
 */
package com.solbetor.fist.api.download;

import com.solbetor.fist.tools.UIUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 文件下载管理: 下载到应用目录, 回调本地路径 (own client, the REST client rewrites bodies)
 */
public class DownLoadManager {

    private static final DownLoadManager instance = new DownLoadManager();

    private final OkHttpClient client = new OkHttpClient();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DownLoadManager() {
    }

    public static DownLoadManager getInstance() {
        return instance;
    }

    public void downFile(final String url, final DownFileCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File dir = new File(UIUtils.getContext().getFilesDir(), "download");
                // The file is named after the text past the url's last '/': for example,
                // .../pic/a.png is saved as download/a.png, and a later download with the same
                // name writes over it.
                File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful()) {
                        callback.onFail("下载失败" + response.code());
                        return;
                    }
                    dir.mkdirs();
                    // contentLength is -1 when the server sends no length, so onProgress may then
                    // get a total of -1.
                    long total = response.body().contentLength();
                    long progress = 0;
                    byte[] buf = new byte[8192];
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            progress += n;
                            callback.onProgress(progress, total);
                        }
                    }
                } catch (Exception e) {
                    callback.onFail("下载失败" + e.getMessage());
                    return;
                }
                // Reached only when the whole body was written and both streams closed; every
                // failure returned earlier.
                callback.onSuccess(file.getAbsolutePath());
            }
        });
    }
}
