/*
 * Saves a remote image as a JPEG in a folder on external storage, naming it by the MD5 of its URL
 * so one URL always maps to one file. saveImage checks for an existing file and otherwise starts a
 * SaveImageTask. That task downloads the bitmap and calls saveBitmapToFile, which writes the file,
 * rewrites its EXIF data and asks the media scanner to index it. A status bar height lookup is
 * also offered.
 */
package com.talrira.mediagallery.zoompreview.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.talrira.commonsdk.utils.FileOperateUtils;
import com.talrira.commonsdk.utils.ToastUtils;
import com.talrira.mediagallery.R;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.lang3.StringUtils;

/**
 * 类的描述： 图片保存工具
 */
public class ImageSaveUtils {

    /**
     * 保存图片
     *
     * @param context 上下文
     */
    public static void saveImage(Context context, String url) {
        //目标文件夹不存在时直接创建,
        // 目标文件已存在时直接结束

        if (StringUtils.isBlank(url)) return;
        if (context == null) return;

        // Hashing the URL gives a stable name, so saving the same URL twice reaches the exists
        // check below instead of writing a second copy.
        final String fileName = md5FileName(url);
        File file = new File(Environment.getExternalStorageDirectory(), FileOperateUtils.DIR_NAME);
        if (!file.exists()) {
            file.mkdir();
        }

        final File targetFile = new File(file, fileName);
        if (targetFile.exists()) {
            //提示文件存在
            ToastUtils.showSuccessLongById(R.string.group_chat_save_succ);
        } else {
            // The download and write run off the main thread, and the task's onPostExecute shows
            // the result toast.
            final SaveImageTask saveImageTask = new SaveImageTask(context, targetFile, url);
            saveImageTask.execute();
        }
    }


    /**
     * 由MD5摘要生成文件名
     * @param url 原始数据
     * @return 文件名
     */
    public static String md5FileName(String url) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        md5.update(url.getBytes());
        // Signum 1 makes the 16-byte digest a positive number. toString(16) drops leading zeros,
        // so a digest whose first byte is 0x0a gives a name starting with "a" and shorter than 32
        // hex digits.
        return new BigInteger(1, md5.digest()).toString(16) + ".jpg";
    }


    /**
     * 获取状态栏的高度
     *
     * @param context 上下文
     * @return 状态栏的高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = context.getResources().getDimensionPixelSize(R.dimen.dimen_25dp);
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, so the
        // 25dp resource stays as the fallback.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    /**
     * Save image to a file. Returns false, with the partial file deleted, when the write fails.
     */
    public static boolean saveBitmapToFile(Context context, Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        boolean saved = false;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting, which matches the .jpg name from
            // md5FileName. A failed write (e.g. a full disk) makes compress return false.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            // EXIF is rewritten only after a successful compress, because a failed file is deleted
            // below.
            if (saved) writeExifInfo(file);
        } catch (FileNotFoundException e) {
            // The file could not be opened, so saved keeps its initial false.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            // A failed flush counts as a failure even when compress succeeded.
            saved = false;
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Removes the partial or empty file, so a later saveImage call does not find it and report
        // success.
        if (!saved) file.delete();

        // The scan request is sent whether or not the write succeeded.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        return saved;
    }


    public static void writeExifInfo(File targetFile) {
        try {
            String path = targetFile.getAbsolutePath();
            ExifInterface exifInterface = new ExifInterface(path);
            // Rewrites the file's EXIF block without setting any attribute, then shows the success
            // toast; any failure is only logged.
            exifInterface.saveAttributes();
            ToastUtils.showSuccessLongById(R.string.group_chat_save_succ);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("ImageUtils", "setImageFileExifInterfaceDescription Exception");
        }
    }
}
