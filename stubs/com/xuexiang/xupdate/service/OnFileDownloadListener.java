// Stands in for XUpdate (com.github.xuexiangjys:XUpdate) OnFileDownloadListener: progress of the update download.
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {
    void onStart();

    /** progress is 0 to 1; total is the file size in bytes. */
    void onProgress(float progress, long total);

    /** Returning true lets the library install the file when the update asks for it. */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
