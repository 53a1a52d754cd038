/*
 * Reacts to the download manager's completion broadcast by reading the finished download's MIME
 * type and content URI, then starting a view activity for that URI. The private query helper first
 * checks that a row with a local URI column exists before asking the download manager for the
 * content URI, and onReceive only launches the activity when that URI is non-null.
 */
package com.talrira.commonservice.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;

import java.util.Objects;

public class DownloadCompleteReceiver extends BroadcastReceiver {
    private String logTag = "DownloadCompleteReceiver";

    /**
     * 查询下载后的文件
     */
    private Uri queryLocalFileUri(Context context, long downloadId) {
        Logger.t(logTag).d("queryLocalDownloadFileUri");
        if (context == null) {
            return null;
        }
        // Restricts the query to rows for the given download id.
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).query(query);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                // getColumnIndex returns -1 when the column is absent, so the content URI is only
                // requested after a row carrying that column is found.
                if (columnIndex >= 0) {
                    String localFileName = cursor.getString(columnIndex);
                    Logger.t(logTag).i("queryLocalDownloadFileUri localFileName:" + localFileName);
                    // Returns the content URI that the download manager provides for the download.
                    // Returns null when there is no row or the column is missing.
                    return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(downloadId);
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, including the early return inside the try, so the cursor is
            // never left open.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.t(logTag).d("onReceive. intent: action is : ==== " + intent.getAction());
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            // -1 is the fallback when the extra is absent, and it is passed on unchanged to the
            // download manager calls below.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Logger.t(logTag).d("downloadId:is : ====== " + downloadId);
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // requireNonNull throws when the download service is unavailable instead of continuing
            // with a null manager.
            String mimeType = Objects.requireNonNull(downloadManager).getMimeTypeForDownloadedFile(downloadId);
            Logger.t(logTag).d("getMimeTypeForDownloadedFile: is  :====== " + mimeType);
            // With no reported MIME type, the wildcard lets any viewer that accepts the URI handle
            // it.
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "*/*";
            }

            Uri uri = queryLocalFileUri(context, downloadId);
            if (uri != null) {
                Logger.t(logTag).d("UriForDownloadedFile: is : ====== " + uri + " ==== parse is : ===== " + Uri.parse(uri.toString()));
                Intent intentInstall = new Intent(Intent.ACTION_VIEW);
                intentInstall.setDataAndType(uri, mimeType);
                // NEW_TASK is required because the activity is started from a receiver's context
                // rather than from an activity.
                intentInstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Lets the started activity read the content URI without holding its own
                // permission.
                intentInstall.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(intentInstall);
            }
        }
    }
}
