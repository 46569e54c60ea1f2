/*
 * Callbacks for one download: saved path, error message, or bytes so far.
 */
package com.solbetor.fist.api.download;

/**
 * 文件下载回调
 */
public interface DownFileCallback {

    void onSuccess(String path);

    void onFail(String errMsg);

    void onProgress(long progress, long total);
}
