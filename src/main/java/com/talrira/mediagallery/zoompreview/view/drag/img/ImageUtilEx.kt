/*
 * Helpers for the zoom preview's images. They map a region of a rotated image back to unrotated
 * coordinates, read a file's EXIF rotation in degrees, find the file Glide cached for a url, and
 * turn thumbnail infos into MediaBean lists.
 */
package com.talrira.mediagallery.zoompreview.view.drag.img

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.media.ExifInterface
import com.bumptech.glide.disklrucache.DiskLruCache
import com.bumptech.glide.load.engine.cache.SafeKeyGenerator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.signature.EmptySignature
import com.jess.arms.utils.DataHelper
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.mediagallery.zoompreview.IThumbViewDescInfo
import com.talrira.mediagallery.zoompreview.IThumbViewInfo
import com.talrira.mediagallery.zoompreview.entity.MediaBean
import com.orhanobut.logger.Logger
import java.io.File
import java.util.regex.Pattern

object ImageUtilEx {

/**
 * Maps a region of the rotated image back onto the unrotated image of the given size.
 */
internal fun Rect.fixRegionRect(rotation: Int, width: Int, height: Int): Rect {
    if (rotation == 0) {
        return this
    }

    val org = this
    val dst = Rect(org)
    val orgF = RectF(org)
    val dstF = RectF()
    val fixMatrix = Matrix()
    // A rotation other than 0, 90, 180 or 270 matches no branch, so the function returns an equal
    // copy of this.
    when (rotation) {
        // For example, rotation 90 maps (x, y) to (y, width - x), so with width 100, Rect(10, 20,
        // 30, 40) becomes Rect(20, 70, 40, 90).
        90 -> {
            fixMatrix.setRotate(-90f, 0f, 0f)
            fixMatrix.postTranslate(0f, width.toFloat())
        }
        // Rotation 180 maps (x, y) to (width - x, height - y), and rotation 270 maps it to (height
        // - y, x).
        180 -> {
            fixMatrix.setRotate(-180f, 0f, 0f)
            fixMatrix.postTranslate(width.toFloat(), height.toFloat())
        }
        270 -> {
            fixMatrix.setRotate(-270f, 0f, 0f)
            fixMatrix.postTranslate(height.toFloat(), 0f)
        }
    }

    fixMatrix.mapRect(dstF, orgF)
    dstF.round(dst)
    Logger.t("XImageUtilEx").d("fixRegionLoadMap result:===" + dst)

    return dst
}

internal fun getExifOrientation(imagePath: String?): Int {
    imagePath ?: return 0
    val exif = ExifInterface(imagePath)
    var degree = 0
    var exifOrientation: Int = exif.getAttributeInt(
            ExifInterface.TAG_ORIENTATION,
            -1
    )
    // A missing tag reads as -1, which Glide maps to 0 just like an unrotated orientation.
    degree = TransformationUtils.getExifOrientationDegrees(exifOrientation)
    if (degree % 360 == 0) {
        degree = 0
    }
    return degree
}

/**
 * Looks up the file that Glide's disk cache holds for the given url.
 */
fun getGlideCacheFile(url: String?): File? {
    try {
        val key = DataCacheKey(GlideUrl(url), EmptySignature.obtain())
        val safeKey = SafeKeyGenerator().getSafeKey(key)
        // Opens the Glide folder under the app cache directory with one value per entry, so the
        // cached file is at entry index 0.
        val file = File(DataHelper.getCacheFile(AppConfig.application), "Glide")
        DataHelper.makeDirs(file)
        val diskLruCache = DiskLruCache.open(file, 1, 1, 1024L * 1024 * 250)
        // The cache is closed even when get throws, and any exception or missing entry returns
        // null.
        val value = try {
            diskLruCache.get(safeKey)
        } finally {
            diskLruCache.close()
        }
        Logger.t("XImageUtilEx").d("getGlideCacheFile safeKey:===" + safeKey)
        return value?.getFile(0)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * 图片宫格加缩略图后缀
 */
internal fun String?.appendThumbSuffix(): String? {
    this ?: return this
    // For example, a url under this prefix that ends in .JPG gains @!mb, while one already ending
    // in @!mb, or ending in .gif, is returned unchanged.
    if (this.startsWith("http://images.example")
            && !this.endsWith("@!mb")) {
        val pattern = "(\\.png|\\.jpe?g)$".toPattern(Pattern.CASE_INSENSITIVE)
        if (pattern.matcher(this).find()) {
            return this + "@!mb"
        }
    }
    return this
}

/**
 * @param appendSuffix 是否针对图片宫格添加后缀
 */
fun toMediaBeans(list: List<IThumbViewInfo>?, appendSuffix: Boolean): MutableList<MediaBean> {
    val imgInfoList = mutableListOf<MediaBean>()
    list?.forEach {
        // Uses encryptUrl first, then url, then localUrl, each only when the one before it is null
        // or blank; appendSuffix affects only the url step.
        var imgUrl = it.encryptUrl
        if (imgUrl.isNullOrBlank()) {
            imgUrl = it.url
            if (appendSuffix) {
                imgUrl = imgUrl.appendThumbSuffix().stringOrDefault()
            }
        }
        if (imgUrl.isNullOrBlank()) {
            imgUrl = it.localUrl
        }
        // A null list gives an empty list; otherwise each info yields one bean in order, with an
        // empty Rect when bounds is null.
        val mediaBean = MediaBean(coverUrl = imgUrl,
                coverThumb = it.thumbUrl, bounds = it.bounds ?: Rect())
        if (it is IThumbViewDescInfo) {
            mediaBean.title = it.desc
        }
        imgInfoList.add(mediaBean)
    }
    return imgInfoList
}
}
