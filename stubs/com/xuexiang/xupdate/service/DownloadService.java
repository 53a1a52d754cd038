// Stands in for XUpdate (com.github.xuexiangjys:XUpdate) DownloadService: downloads the update file over OkHttp,
// reports the progress, shows a progress notification when asked, and installs the file when the update says so.
package com.xuexiang.xupdate.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.utils.ApkInstallUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadService extends Service {
    private static final String CHANNEL_ID = "xupdate_channel";
    private static final int NOTIFY_ID = 1000;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final OkHttpClient mClient = new OkHttpClient();
    private Call mCall;
    private OnFileDownloadListener mListener;
    private boolean mShowNotification;
    private UpdateEntity mEntity;

    public static void bindService(ServiceConnection connection) {
        Context context = XUpdate.getContext();
        Intent intent = new Intent(context, DownloadService.class);
        context.startService(intent);
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    public class DownloadBinder extends Binder {
        public void start(UpdateEntity updateEntity, OnFileDownloadListener listener) {
            download(updateEntity, listener);
        }

        public void stop(String msg) {
            if (mCall != null) mCall.cancel();
            OnFileDownloadListener listener = mListener;
            mListener = null;
            if (listener != null) listener.onError(new IOException(msg));
            cancelNotification();
            stopSelf();
        }

        /** From now on the download shows its progress in a notification. */
        public void showNotification() {
            mShowNotification = true;
        }
    }

    private void download(UpdateEntity entity, OnFileDownloadListener listener) {
        if (mCall != null) mCall.cancel();
        mEntity = entity;
        mListener = listener;
        mShowNotification = entity.getDownLoadEntity().isShowNotification();
        String dir = entity.getDownLoadEntity().getCacheDir();
        if (dir == null) {
            File base = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
            dir = new File(base, "xupdate").getPath();
        }
        String url = entity.getDownloadUrl();
        String name = url.substring(url.lastIndexOf('/') + 1);
        if (name.contains("?")) name = name.substring(0, name.indexOf('?'));
        if (!name.endsWith(".apk")) name = getPackageName() + "_" + entity.getVersionName() + ".apk";
        final File target = new File(dir, name);
        if (listener != null) listener.onStart();
        // The file is fetched with this stub's own OkHttpClient. XUpdate downloads through the
        // app's IUpdateHttpService.
        mCall = mClient.newCall(new Request.Builder().url(url).build());
        mCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (!call.isCanceled()) mMain.post(() -> onFailed(listener, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) throw new IOException("HTTP " + response.code());
                    long total = body.contentLength();
                    target.getParentFile().mkdirs();
                    File tmp = new File(target.getPath() + ".download");
                    long done = 0;
                    long last = 0;
                    try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(tmp)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            out.write(buf, 0, n);
                            done += n;
                            long now = System.currentTimeMillis();
                            if (total > 0 && now - last > 200) {
                                last = now;
                                final float progress = done / (float) total;
                                mMain.post(() -> onProgress(listener, progress, total));
                            }
                        }
                    }
                    if (target.exists()) target.delete();
                    if (!tmp.renameTo(target)) throw new IOException("cannot write " + target);
                    mMain.post(() -> onDone(listener, target));
                } catch (IOException e) {
                    if (!call.isCanceled()) mMain.post(() -> onFailed(listener, e));
                }
            }
        });
    }

    private void onProgress(OnFileDownloadListener listener, float progress, long total) {
        if (listener != null && listener == mListener) listener.onProgress(progress, total);
        if (mShowNotification && !mEntity.getDownLoadEntity().isUseCusNotification()) {
            notifyProgress((int) (progress * 100));
        }
    }

    private void onDone(OnFileDownloadListener listener, File file) {
        cancelNotification();
        boolean goOn = listener == null || listener.onCompleted(file);
        if (goOn && mEntity.isAutoInstall()) ApkInstallUtils.install(this, file);
        stopSelf();
    }

    private void onFailed(OnFileDownloadListener listener, Throwable e) {
        cancelNotification();
        if (listener != null) listener.onError(e);
        stopSelf();
    }

    private void notifyProgress(int percent) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Update", NotificationManager.IMPORTANCE_LOW));
        }
        nm.notify(NOTIFY_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(mEntity.getVersionName())
                .setProgress(100, percent, false)
                .setOnlyAlertOnce(true)
                .build());
    }

    private void cancelNotification() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFY_ID);
    }
}
