/*
 * Callbacks for a download: start, progress, finish with local path, or failure.
 */
package com.solbetor.fist.api;

public interface DownloadListener {
    void onStart();

    void onProgress(int currentLength);

    void onFinish(String localPath);

    void onFailure(String erroInfo);
}
