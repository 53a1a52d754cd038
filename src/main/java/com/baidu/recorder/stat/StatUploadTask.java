/*
 * Runs one gzip POST of a prepared JSON body on the statistics executor, ignoring the response and
 * logging, then discarding, any failure.
 */
package com.baidu.recorder.stat;

import android.util.Log;

class StatUploadTask implements Runnable {

    final StatRestClient owner;
    final String url;
    final String body;

    StatUploadTask(StatRestClient owner, String url, String body) {
        this.owner = owner;
        this.url = url;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            StatRestClient.postGzip(url, body);
        } catch (Exception e) {
            Log.d("StatRestClient", "" + e.getMessage());
        }
    }
}
