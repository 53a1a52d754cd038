/*
 * Turns image-host URLs into OSS process URLs and loads them into ImageViews with Glide. Each
 * ImageView extension first runs buildProcessUrl on the address. It then returns without loading
 * when the view's context is a finishing or destroyed Activity. Only after that does it build a
 * Glide request with its own placeholder and transformation. URLs outside the image host pass
 * through unchanged, and the ImageLoader2 object forwards to the same top-level functions with
 * @JvmStatic so Java code can call them as static methods.
 */
package com.talrira.commonsdk.image

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestListener
import com.talrira.commonsdk.R
import jp.wasabeef.glide.transformations.BlurTransformation
import java.util.regex.Pattern

/**
 * OSS 图片处理：对图片域名下的地址追加 x-oss-process 参数实现缩放/模糊/水印/旋转。
 *
 * - resize: ?x-oss-process=image/resize,w_352,h_200
 * - blur: ?x-oss-process=image/resize,w_352/blur,r_50,s_50
 * - 组合: ?x-oss-process=image/resize,w_1080,h_1920/blur,r_50,s_50
 */
private var imageHost = "http://images.example"
/**
 * Default circle size, 35dp converted to pixels when the file's top-level properties are
 * initialized.
 */
private val defaultSize = SizeUtils.dp2px(35f)

/**
 * 构建 OSS 图片处理 URL。非图片域名下的地址或无需处理时原样返回。
 *
 * @param url 原始 OSS 图片 URL
 * @param width 图片宽度（0 表示不设置）
 * @param height 图片高度（0 表示不设置）
 * @param blur 是否添加模糊效果
 * @param watermark 是否添加水印
 * @param isLongSide 宽高都大于 0 时，是否按长边缩放（长边取 width 与 height 中的较大值）
 * @param rotate 旋转角度（大于 0 时生效）
 */
@JvmOverloads
fun buildProcessUrl(
    url: String?,
    width: Int = 0,
    height: Int = 0,
    blur: Boolean = false,
    watermark: Boolean = false,
    isLongSide: Boolean = false,
    rotate: Int = 0
): String? {
    // Null or blank input comes back as is, so callers may pass nullable URLs straight through.
    if (url.isNullOrBlank()) return url
    if (!url.startsWith(imageHost)) return url

    // 去掉已有的 x-oss-process 参数
    val queryIdx = url.indexOf("?x-oss-process=")
    // Cutting at the first ?x-oss-process= drops any earlier processing and everything after it,
    // so rebuilding a URL replaces its operations instead of adding a second set.
    val baseUrl = if (queryIdx > -1) url.substring(0, queryIdx) else url

    // 去掉文件名中的 _宽_高 尺寸后缀
    val oldPattern = Pattern.compile("_(\\d+)_(\\d+)\\.(png|jpe?g)$", Pattern.CASE_INSENSITIVE)
    val matcher = oldPattern.matcher(baseUrl)
    // The pattern is anchored at the end, so only a name ending like pic_100_200.jpg is rewritten,
    // to pic.jpg, and the extension keeps its case, e.g. _1_2.PNG becomes .PNG.
    val processedBaseUrl = if (matcher.find()) {
        val ext = matcher.group(3) ?: "jpg"
        oldPattern.matcher(baseUrl).replaceAll(".$ext")
    } else {
        baseUrl
    }

    // Any other query string left on the address is kept, and the process parameter is joined to
    // it with & instead of ?.
    val existingQueryIdx = processedBaseUrl.indexOf("?")
    val cleanBaseUrl = if (existingQueryIdx > -1) processedBaseUrl.substring(0, existingQueryIdx) else processedBaseUrl
    val existingQueryParams = if (existingQueryIdx > -1) processedBaseUrl.substring(existingQueryIdx) else ""

    // With no positive size the original url is returned, not the trimmed one, so blur, watermark
    // or rotate alone never change the address.
    if (width <= 0 && height <= 0) {
        return url
    }

    // 构建 x-oss-process 参数
    val processOps = mutableListOf<String>()

    // Example: width 300 and height 500 with isLongSide give resize,l_500; without isLongSide they
    // give resize,w_300,h_500.
    if (width > 0 && height > 0) {
        if (isLongSide) {
            // 按长边缩放：长边取宽高中的较大值
            val longSide = if (width > height) width else height
            processOps.add("resize,l_$longSide")
        } else {
            // 按指定宽高缩放
            processOps.add("resize,w_$width,h_$height")
        }
    } else if (width > 0) {
        processOps.add("resize,w_$width")
    } else if (height > 0) {
        processOps.add("resize,h_$height")
    }

    // 模糊
    if (blur) processOps.add("blur,r_50,s_50")

    // 水印
    if (watermark) processOps.add("watermark,text_5pC55o6o5Ye6")

    // 旋转
    if (rotate > 0) processOps.add("rotate,$rotate")

    if (processOps.isEmpty()) {
        return url
    }

    // Operations are joined with / in the order resize, blur, watermark, rotate; e.g. width 352
    // with blur on …/pic_100_200.jpg gives
    // …/pic.jpg?x-oss-process=image/resize,w_352/blur,r_50,s_50.
    val ossProcess = "x-oss-process=image/${processOps.joinToString("/")}"
    return "${cleanBaseUrl}${existingQueryParams}${if (existingQueryParams.isNotEmpty()) "&" else "?"}${ossProcess}"
}

/**
 * context 为正在结束或已销毁的 Activity 时返回 true，此时不再发起 Glide 请求。
 */
fun isContextDestroyed(context: Context?): Boolean {
    return (context as? Activity)?.let { activity ->
        activity.isFinishing || activity.isDestroyed
    } ?: false
}

@JvmOverloads
fun ImageView.loadTransformed(
    url: String,
    width: Int,
    height: Int,
    errorImageRes: Int,
    radius: Int,
    sampling: Int
) {
    // Width and height set the server-side resize. The radius and sampling passed to BlurTransformation apply on
    // the client after download.
    val processedUrl = buildProcessUrl(url, width, height)
    // Checked before Glide.with, so no request is started for a finishing or destroyed Activity;
    // contexts that are not an Activity always pass.
    if (isContextDestroyed(context)) return
    val builder = Glide.with(context)
        .load(processedUrl)
        .centerCrop()
    // A zero or negative resource id means no placeholder and no error image.
    if (errorImageRes > 0) {
        builder.placeholder(errorImageRes).error(errorImageRes)
    }
    val blurSubject = BlurTransformation(radius, sampling)
    builder.transform(blurSubject).into(this)
}

@JvmOverloads
fun ImageView.loadCircle(
    url: String?,
    size: Int = defaultSize
) {
    // One size for both edges asks the server for a square image; CircleCrop then cuts the circle
    // on the device.
    val processedUrl = buildProcessUrl(url, size, size)
    if (isContextDestroyed(context)) return
    val builder = Glide.with(context)
        .load(processedUrl)
        .dontAnimate()
    builder.placeholder(R.drawable.bg_rect)
        .error(R.drawable.bg_rect)
        .transform(CircleCrop())
        .into(this)
}

@JvmOverloads
fun ImageView.loadWithListener(
    url: String?,
    width: Int = 0,
    height: Int = 0,
    placeholder: Int = R.drawable.bg_rect,
    listener: RequestListener<Drawable>? = null
) {
    val processedUrl = buildProcessUrl(url, width, height)
    if (isContextDestroyed(context)) return
    val builder = Glide.with(context)
        .load(processedUrl)
    // Passing -1 turns off both the placeholder and the error image.
    if (placeholder != -1) builder.placeholder(placeholder)
    if (placeholder != -1) builder.error(placeholder)
    if (listener != null) builder.listener(listener)
    builder.dontAnimate()
    builder.into(this)
}

@JvmOverloads
fun ImageView.loadPlain(
    url: String?,
    size: Int
) {
    // A size of 0 or less leaves the URL unprocessed, since buildProcessUrl needs a positive edge.
    val processedUrl = buildProcessUrl(url, size, size)
    if (isContextDestroyed(context)) return
    val builder = Glide.with(context)
        .load(processedUrl)
    builder.placeholder(R.drawable.bg_rect)
        .error(R.drawable.bg_rect)
        .into(this)
}

/**
 * The same calls, for callers that name ImageLoader2.
 */
object ImageLoader2 {
    /**
     * Calls use the fully qualified top-level names because inside the object the bare name
     * resolves to the member itself and would recurse.
     */
    @JvmStatic
    @JvmOverloads
    fun buildProcessUrl(url: String?, width: Int = 0, height: Int = 0, blur: Boolean = false,
                        watermark: Boolean = false, isLongSide: Boolean = false, rotate: Int = 0): String? =
        com.talrira.commonsdk.image.buildProcessUrl(url, width, height, blur, watermark, isLongSide, rotate)

    @JvmStatic
    fun isContextDestroyed(context: Context?): Boolean = com.talrira.commonsdk.image.isContextDestroyed(context)

    @JvmStatic
    fun loadTransformed(view: ImageView, url: String, width: Int, height: Int, errorImageRes: Int, radius: Int, sampling: Int) =
        view.loadTransformed(url, width, height, errorImageRes, radius, sampling)

    @JvmStatic
    @JvmOverloads
    fun loadCircle(view: ImageView, url: String?, size: Int = defaultSize) = view.loadCircle(url, size)

    @JvmStatic
    @JvmOverloads
    fun loadWithListener(view: ImageView, url: String?, width: Int = 0, height: Int = 0,
                         placeholder: Int = R.drawable.bg_rect, listener: RequestListener<Drawable>? = null) =
        view.loadWithListener(url, width, height, placeholder, listener)

    @JvmStatic
    fun loadPlain(view: ImageView, url: String?, size: Int) = view.loadPlain(url, size)
}
