/*
 * Writes a Bitmap into the device's photo album and returns the saved File, or null when nothing
 * was written. Below Android Q the storage permission is required: the image goes into the public
 * DCIM/Camera folder, and the system is then asked to scan it. From Q on, a MediaStore row is
 * inserted under DCIM/<package name>, and the compressed bitmap is streamed into it.
 */
@file:JvmName("ImageSaver")

package com.talrira.commonsdk.utils

import android.Manifest
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.orhanobut.logger.Logger
import java.io.File
import java.io.IOException
import java.io.OutputStream

// 图片保存到相册的辅助方法，封装对 Q 以上版本 MediaStore 的处理。

/**
 * 保存 Bitmap 至系统相册。
 *
 * @param bitmap  目标 Bitmap
 * @param format  保存格式，默认 PNG
 * @param quality 保存质量 0-100
 * @param recycle 是否在保存后回收 Bitmap
 */
fun saveBitmapToAlbum(
        bitmap: Bitmap?,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG,
        quality: Int = 100,
        recycle: Boolean = false
): File? {
    if (bitmap == null) return null
    // JPEG gets the suffix JPG; every other format uses its enum name, so PNG gives "PNG" and WEBP
    // gives "WEBP".
    val suffix = if (format == Bitmap.CompressFormat.JPEG) "JPG" else format.name
    // Example: time 12345, quality 90, JPEG gives the name "12345_90.JPG".
    val fileName = "${System.currentTimeMillis()}_$quality.$suffix"
    var fileUri: File? = null
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        // Without the permission the call returns null before touching storage.
        if (!PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Logger.t("ImageUtils").w("save to album need storage permission")
            return fileUri
        }
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        val file = File(dir, "Camera/${fileName}")
        // The result is set and the media scan requested only when ImageUtils.save reports
        // success.
        if (ImageUtils.save(bitmap, file, format, quality, recycle)) {
            fileUri = file
            FileUtils.notifySystemToScan(file)
        }
    } else {
        val contentValues = ContentValues()
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/*")
        // Uses the external images collection when external storage is mounted, otherwise the
        // internal one.
        val uriTemp: Uri =
                if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.INTERNAL_CONTENT_URI
        contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_DCIM}/${Utils.getApp().packageName}")
        // A null insert result means no row was created, so null is returned.
        val galleryUri = Utils.getApp().contentResolver.insert(uriTemp, contentValues) ?: return fileUri
        var fos: OutputStream? = null
        try {
            fos = Utils.getApp().contentResolver.openOutputStream(galleryUri)
            bitmap.compress(format, quality, fos)
            // The File is assigned only after compress returns, so an exception while writing
            // leaves the result null.
            fileUri = UriUtils.uri2File(galleryUri)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Closing happens in finally so the stream is released even when compress throws;
            // close errors are only printed.
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
    return fileUri
}
