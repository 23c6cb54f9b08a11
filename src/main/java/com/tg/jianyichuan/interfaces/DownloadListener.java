/*
 * Reports a download's progress, then its success or failure.
 */
package com.tg.jianyichuan.interfaces;

public interface DownloadListener {
    void onDownloadSuccess();

    void onDownloading(int progress);

    void onDownloadFailed();
}
