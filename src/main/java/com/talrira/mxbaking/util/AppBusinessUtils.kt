/*
 * Top-level helpers for app screens. They check whether an avatar URL or nickname is still a
 * preset default, check whether a timestamp falls on today's date, and launch the Matisse picker
 * for images or for one video. The default checks also count null or blank as default. The pickers
 * return their results through the activity or fragment result callback under the given request
 * code.
 */
package com.talrira.mxbaking.util

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.SizeUtils
import com.talrira.mxbaking.R
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Computed on first use, when SizeUtils converts 60 dp to pixels for the current screen density.
 */
val dp60: Int by lazy { SizeUtils.dp2px(60f) }

private val bearsName: MutableList<String> = mutableListOf(
    "北极熊", "大猫熊", "大木熊",
    "树袋熊", "文武熊", "小浣熊", "小袋熊"
)

private val defaultHeadUrls: MutableList<String> = mutableListOf(
    "http://pic.assets.example/heads/default_11.png",
    "http://pic.assets.example/heads/default_14.png",
    "http://pic.assets.example/heads/default_15.png",
    "http://pic.assets.example/heads/default_16.png",
    "http://pic.assets.example/heads/default_17.png",
    "http://pic.assets.example/heads/default_18.png",
    "http://pic.assets.example/heads/default_19.png"
)

fun String?.isDefaultHeadUrl(): Boolean {
    return this.isNullOrBlank() || defaultHeadUrls.contains(this)
}

fun String?.isDefaultBearName(): Boolean {
    return this.isNullOrBlank() || bearsName.contains(this)
}

fun Long?.isTodayTimestamp() : Boolean {
    if (this == null) {
        return false
    }
    // Null and non-positive values count as not today, so 0 never reaches the date comparison.
    if (this <= 0) {
        return false
    }
    return isSameDate(this, "yyyy-MM-dd")
}

fun isSameDate(timestamp: Long, format: String?): Boolean {
    val date1 = Date(timestamp)
    val date2 = Date()

    // The match compares formatted strings in the default time zone, so with "yyyy-MM-dd" two
    // instants match when they share a calendar day.
    val simpleDateFormat = SimpleDateFormat(format)
    val str1 = simpleDateFormat.format(date1)
    val str2 = simpleDateFormat.format(date2)
    return str1 == str2
}


/**
 *  打开图库
 *
 */
fun LifecycleOwner?.openImagePicker(
    requestCode: Int,
    maxCount: Int = 1,
    enableCapture: Boolean = false
) {

    val owner = this ?: return

    // Only a Fragment or an Activity owner opens the picker; any other LifecycleOwner returns
    // without doing anything.
    val matisse = when (owner) {
        is Fragment -> {
            Matisse.from(owner)
        }
        is Activity -> {
            Matisse.from(owner)
        }
        else -> {
            return
        }
    }

    matisse.choose(MimeType.ofImage(), true)
        .countable(true)
        .maxSelectable(maxCount)
        .originalEnable(maxCount > 1)
        .restrictOrientation(1)
        .thumbnailScale(0.85f)
        .imageEngine(com.zhihu.matisse.engine.impl.GlideEngine())
        .showSingleMediaType(true)
        .autoHideToolbarOnSingleTap(true)
        .apply {
            if (enableCapture) {
                capture(true)
                // Camera shots are saved through this FileProvider authority, which must match the
                // provider declared in the manifest.
                captureStrategy(
                    CaptureStrategy(true, "com.talrira.mxbaking.fileprovider", "mxImg")
                )
            }
        }
        .theme(R.style.MyMTZTheme)
        .forResult(requestCode)
}

/**
 * Opens the gallery for one video.
 */
fun Fragment.selectVideo(requestCode: Int) {
    Matisse.from(this)
        .choose(MimeType.ofVideo(), true)
        .maxSelectable(1)
        .imageEngine(com.zhihu.matisse.engine.impl.GlideEngine())
        .showSingleMediaType(true)
        .theme(R.style.MyMTZTheme)
        .forResult(requestCode)
}
