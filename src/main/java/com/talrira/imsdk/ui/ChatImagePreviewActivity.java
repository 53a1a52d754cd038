/*
 * Full-screen preview for one chat image that can also save the image to external storage.
 * initData reads the serialized image element and the thumbnail bounds from the launching intent.
 * saveImage picks an image from that element, then either copies the cached file on a worker
 * thread or downloads it through the SDK. Both routes end in saveFinish, which asks for a media
 * scan, shows a toast and closes the loading dialog. mHandler carries worker results back to the
 * main thread and is emptied and cleared in onDestroy.
 */
package com.talrira.imsdk.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.badoo.mobile.util.WeakHandler;
import com.blankj.utilcode.util.FileUtils;
import com.talrira.commonsdk.utils.MediaPathUtilsKt;
import com.talrira.commonsdk.utils.FileOperateUtils;
import com.talrira.commonsdk.utils.ToastUtils;
import com.talrira.imsdk.R;
import com.talrira.mediagallery.zoompreview.GPreviewActivity;
import com.talrira.mediagallery.zoompreview.GPreviewBuilder;
import com.talrira.mediagallery.zoompreview.entity.ThumbViewInfo;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMImageType;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class ChatImagePreviewActivity extends GPreviewActivity {
    private static final String TAG = ChatImagePreviewActivity.class.getSimpleName();
    /**
     * Posts results from the copy thread back to the main thread. onDestroy sets it to null, and
     * the copy-failure path checks for that before posting.
     */
    private WeakHandler mHandler = new WeakHandler();
    private TIMImageElem mTIMImageElem;
    /**
     * Image picked by saveImage. It is kept between calls, so a later thumbnail never replaces an
     * image that is already set.
     */
    private TIMImage saveTIMImage = null;
    private Rect timImageBounds;
    /**
     * Reset to false at the start of each save and set to true by the worker thread once the copy
     * succeeds. copyDone reads it to decide whether a download is still needed.
     */
    private boolean isCopyFileSucc;

    /**
     * If the copy already succeeded, the result goes straight to saveFinish. Otherwise the SDK
     * downloads the image into the target file and reports back through the callback.
     */
    private void copyDone(final TIMImage image, final File file, final String fileName) {
        if (this.isCopyFileSucc) {
            saveFinish(true, file, fileName);
        } else {
            image.getImage(file.getAbsolutePath(), new TIMCallBack() {
                @Override
                public void onSuccess() {
                    ChatImagePreviewActivity.this.saveFinish(true, file, fileName);
                }

                @Override
                public void onError(int code, String desc) {
                    // On a failed download saveFinish is never reached, so this branch shows the
                    // error and closes the dialog itself.
                    Log.e(ChatImagePreviewActivity.TAG, "getFile failed. code: " + code + " errmsg: " + desc);
                    ToastUtils.showError(R.string.group_chat_save_fail);
                    ChatImagePreviewActivity.this.dismissPercentDialog();
                }
            });
        }
    }

    private void dismissPercentDialog() {
        dismissOperateLoadingDialog();
    }

    /**
     * Only a broadcast error returns before the dialog is dismissed, so it stays up; success and
     * failure both reach dismissPercentDialog.
     */
    private void saveFinish(boolean success, File file, String fileName) {
        if (!success || file == null || !file.exists()) {
            ToastUtils.showError(R.string.group_chat_save_fail);
        } else {
            try {
                sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + file.getAbsolutePath())));
                ToastUtils.showSuccess(R.string.group_chat_save_succ);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showError(R.string.group_chat_save_fail);
                return;
            }
        }
        dismissPercentDialog();
    }

    private void showPercentDialog() {
        showOperateLoadingDialog();
    }

    public TIMImageElem getTIMImageElem() {
        return this.mTIMImageElem;
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            String elemJson = intent.getExtras().getString(GPreviewBuilder.EXTRA_ELEM_JSON);
            this.timImageBounds = (Rect) intent.getExtras().getParcelable(GPreviewBuilder.EXTRA_BOUNDS);
            if (StringUtils.isNotBlank(elemJson)) {
                try {
                    // SupportNonPublicField lets fastjson fill TIMImageElem's non-public fields
                    // from the JSON.
                    this.mTIMImageElem = JSON.parseObject(elemJson, TIMImageElem.class, new Feature[]{Feature.SupportNonPublicField});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The gallery always gets exactly one entry, with no URL and only the bounds. It is
            // added even when parsing fails, before the activity finishes.
            this.imgUrls = new ArrayList<>();
            ThumbViewInfo thumbViewInfo = new ThumbViewInfo(null);
            thumbViewInfo.setBounds(this.timImageBounds);
            this.imgUrls.add(thumbViewInfo);
            // A blank extra or a parse failure both leave mTIMImageElem null, which shows a
            // warning and closes the preview.
            if (StringUtils.isBlank(elemJson) || this.mTIMImageElem == null) {
                ToastUtils.showWarning(R.string.group_chat_image_download_fail);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WeakHandler weakHandler = this.mHandler;
        if (weakHandler != null) {
            weakHandler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
    }

    @Override
    protected void saveImage() {
        // Prefer the original image; fall back to the first thumbnail
        for (TIMImage image : this.mTIMImageElem.getImageList()) {
            // Example: for the list [Thumb A, Thumb B, Original C], A is taken, B is skipped
            // because A is already set, and C replaces A. Types other than Thumb and Original are
            // ignored.
            if (image.getType() == TIMImageType.Thumb) {
                if (this.saveTIMImage == null) {
                    this.saveTIMImage = image;
                }
            } else if (image.getType() == TIMImageType.Original) {
                this.saveTIMImage = image;
            }
        }
        // The file name is the image's uuid plus .jpg, so saving the same image twice points at
        // the same file.
        String fileName = this.saveTIMImage.getUuid() + ".jpg";
        // mkdir creates only this last folder, under the external storage root.
        File saveDir = new File(Environment.getExternalStorageDirectory(), FileOperateUtils.IMAGE_DIR_NAME);
        if (!saveDir.exists()) {
            saveDir.mkdir();
        }
        File targetFile = new File(saveDir, fileName);
        // A file that already exists counts as saved: the success toast is shown without the
        // dialog, and nothing is copied or downloaded.
        if (targetFile.exists()) {
            ToastUtils.showSuccess(R.string.group_chat_save_succ);
            return;
        }
        // The cache path comes from the image URL, so a copy exists only if this image was cached
        // before.
        File cacheFile = new File(MediaPathUtilsKt.buildCacheFilePath(this.saveTIMImage.getUrl(), 0, true));
        this.isCopyFileSucc = false;
        // Shown before the work starts, so a result that comes back at once still closes it.
        showPercentDialog();
        if (cacheFile.exists()) {
            // The copy runs off the main thread and posts back through the handler. If the copy
            // throws, a failed result is posted so the dialog is closed.
            new Thread(() -> {
                try {
                    FileUtils.copy(cacheFile, targetFile);
                    Logger.t(TAG).d("FileUtils.copyFile success");
                    // Setting the flag before posting makes copyDone skip the download and go
                    // straight to saveFinish.
                    isCopyFileSucc = true;
                    mHandler.post(() -> copyDone(saveTIMImage, targetFile, fileName));
                } catch (Exception e) {
                    e.printStackTrace();
                    WeakHandler handler = mHandler;
                    if (handler != null) {
                        handler.post(() -> saveFinish(false, targetFile, fileName));
                    }
                }
            }).start();
        } else {
            // With no cached file the flag is still false, so copyDone downloads the image
            // directly into targetFile.
            copyDone(this.saveTIMImage, targetFile, fileName);
        }
    }

    /**
     * killMyself and launchActivity are thin wrappers that call finish and startActivity on this
     * activity.
     */
    public void killMyself() {
        finish();
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }
}
