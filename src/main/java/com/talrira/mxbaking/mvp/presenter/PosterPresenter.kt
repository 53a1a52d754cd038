/*
 * Renders a view into a bitmap, tiles a text watermark built from User.passport over it, writes it
 * as a PNG and saves it to the album, then passes the path and bitmap to a callback. getPoster
 * maps each destPath to a fixed file name, so a poster already on disk is returned by path without
 * rendering again.
 */
package com.talrira.mxbaking.mvp.presenter

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.utils.DirectoryManager
import com.talrira.commonsdk.utils.saveBitmapToAlbum
import com.talrira.commonsdk.utils.MediaPathUtils
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.base.User
import com.talrira.commonservice.watermark.ComposerBuilder
import com.talrira.commonservice.watermark.model.TextStyle
import com.talrira.log.R
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object PosterPresenter {
    /**
     * Runs on the IO dispatcher but switches to Main for measuring and drawing the view and for
     * the callback; any exception ends in callback(null, null).
     */
    private fun getBitmapFromViewCache(view: View, file: File?, isVisibility: Boolean, needWaterMask: Boolean, callback: ((
        path: String?,
        bitmap: Bitmap?
    ) -> Unit)?) {
        GlobalScope.launch(Dispatchers.IO) {
            try {
                var bitmap = withContext(Dispatchers.Main) {
                    if (isVisibility) {
                        // A view that is not a ViewGroup throws ClassCastException here, which the
                        // outer catch turns into a null callback.
                        ViewUtils.createBitmapFromGroup(view as ViewGroup)
                    } else {
                        // Lay the view out at screen width with unbounded height before drawing it
                        val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenWidth(), View.MeasureSpec.EXACTLY)
                        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        view.measure(widthSpec, heightSpec)
                        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                        var viewBitmap: Bitmap? = null
                        try {
                            // RGB_565 has no alpha channel, so the canvas is filled white first; a
                            // zero width or height makes createBitmap throw, leaving viewBitmap
                            // null.
                            viewBitmap = Bitmap.createBitmap(
                                view.width,
                                view.height, Bitmap.Config.RGB_565
                            )
                            val canvas = Canvas(viewBitmap)
                            canvas.drawColor(Color.WHITE)
                            view.draw(canvas)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            viewBitmap = null
                        }

                        viewBitmap
                    }
                }

                // getPoster always passes true, so every poster it creates carries the tiled
                // watermark.
                if (needWaterMask){
                    bitmap = TextStyle(User.passport)
                        .setOffsetX(0.5).setOffsetY(0.5).setOffsetZ(-45.0)
                        .setPadding(40).setTextSize(18).setMaxRepeatCount(4)
                        .setColor(ContextCompat.getColor(AppConfig.application, R.color.c_fafafa))
                        .setShadow(1f, 0.5f, 0.5f, ContextCompat.getColor(AppConfig.application, R.color.c_50_000000))
                        .let { ComposerBuilder.create(AppConfig.application, bitmap).setTiled(true).setWatermark(it) }
                        .build()
                        .result
                }

                // The bitmap is written to the given file and also saved to the album; the callback
                // reports the file's path.
                if (file != null) {
                    bitmap?.let { b ->
                        file.parentFile?.mkdirs()
                        // use closes the stream even when compress throws; quality 100 does not
                        // change PNG output, which is lossless.
                        FileOutputStream(file).use { out -> b.compress(Bitmap.CompressFormat.PNG, 100, out) }
                    }
                    saveBitmapToAlbum(bitmap)
                }
                withContext(Dispatchers.Main) {
                    // Invoked on Main so callers can update views directly with the result.
                    callback?.invoke(file?.absolutePath, bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    callback?.invoke(null, null)
                }
            }
        }
    }

    fun getPoster(view: View, destPath: String, isVisibility: Boolean, callback: ((
        path: String?,
        bitmap: Bitmap?
    ) -> Unit)?) {
        // The "v2" prefix is part of the hashed name, so the same destPath always maps to the same
        // file.
        val file =
            File(
                DirectoryManager.getExternalDirectory(0),
                MediaPathUtils.buildHashedFileName("v2" + destPath)
            )
        if (file.exists()) {
            // This cached branch runs synchronously on the caller's thread and passes no bitmap,
            // so callers must load the image from the path.
            callback?.invoke(file.absolutePath, null)
        } else {
            getBitmapFromViewCache(view, file, isVisibility, true, callback)
        }
    }

}
