/*
 * Shows one media item's cover image. It tries, in turn, a file already on disk for the full
 * cover, a file on disk for the thumbnail, and then network loads through Glide. updateView binds
 * a MediaBean and calls loadImageCover, which picks candidate file paths and hands them to
 * cacheFileExist. When nothing usable is on disk, it chains loadImageWithGlide for the thumbnail
 * and then loadOrignalPic for the original. The view tags xmedia_cover and xmedia_thumb hold the
 * URL each callback expects, and the bean's status, thumbStatus and cacheFile record progress. The
 * visibility of iv_default, loading and tv_retry together form the loading, placeholder and retry
 * UI.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.buildCacheFilePath
import com.talrira.commonsdk.utils.isFileExisting
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.mediagallery.zoompreview.entity.MediaBean
import com.talrira.mediagallery.zoompreview.view.drag.img.GlideLifecycleHelper
import com.talrira.mediagallery.zoompreview.view.drag.img.ImageUtilEx
import com.talrira.mediagallery.zoompreview.view.drag.img.XImageView
import com.talrira.mxbaking.R
import java.io.File

/**
 * The bean's status, thumbStatus and cacheFile fields are written by this view as loading moves
 * on, so they reflect what the view last reached.
 */
class XMediaActionView : ConstraintLayout {

    /**
     * Set by updateView and cleared on detach; all uses go through safe calls, so with no bean
     * bound the status writes simply do nothing.
     */
    private var media: MediaBean? = null

    /**
     * All three constructors inflate the same layout and start with the spinner shown and retry
     * hidden. The retry click shows the placeholder again and reloads with retry = true, which
     * keeps the current cover instead of blanking it to transparent.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.view_xmedia_action, this)
        findViewById<TextView>(R.id.tv_retry).visibility = View.GONE
        findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_retry).setOnThrottleClickListener {
            ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_default), View.VISIBLE)
            loadImageCover(retry = true)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflate(context, R.layout.view_xmedia_action, this)
        findViewById<TextView>(R.id.tv_retry).visibility = View.GONE
        findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_retry).setOnThrottleClickListener {
            ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_default), View.VISIBLE)
            loadImageCover(retry = true)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.view_xmedia_action, this)
        findViewById<TextView>(R.id.tv_retry).visibility = View.GONE
        findViewById<ProgressBar>(R.id.loading).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_retry).setOnThrottleClickListener {
            ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_default), View.VISIBLE)
            loadImageCover(retry = true)
        }
    }

    /**
     * Returns true only when cacheFile is non-blank and names an existing file. A thumbnail hit
     * sets thumbStatus 3 and hides the placeholder while loading goes on. A full-cover hit stores
     * the path in cacheFile, sets status 3 and ends the loading UI. A blank or missing path
     * returns false and changes nothing.
     */
    private fun cacheFileExist(cacheFile: String?, m: MediaBean?, thumb: Boolean = false): Boolean {
        if (!cacheFile.isNullOrBlank()) {
            val f = File(cacheFile)
            if (f.exists()) {
                if (thumb) {
                    m?.thumbStatus = 3
                }
                else {
                    m?.cacheFile = cacheFile
                    m?.status = 3
                }
                LogHelper.logDebug(this,"loadImageCover 缓存地址可用！")
                // The previous tile source is released before the view is pointed at the new file.
                findViewById<XImageView>(R.id.iv_cover)?.releaseTileDrawable()
                findViewById<XImageView>(R.id.iv_cover)?.setTileDrawableFile(f.absolutePath)
                if (thumb) {
                    ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_default), View.INVISIBLE)
                }
                else {
                    dismissLoadingView()
                }
                return true
            }
            else {
                LogHelper.logDebug(this,"loadImageCover 缓存地址不可用！")
            }
        }
        return false
    }

    /**
     * Called for a first load, from the retry button (retry) and from resumeLoadCovers
     * (resumeOri). On resume, the spinner returns only if the placeholder is still visible, so a
     * thumbnail already on screen is not covered again.
     */
    private fun loadImageCover(retry: Boolean = false, resumeOri: Boolean = false) {
        ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_retry), View.GONE)
        if (resumeOri) {
            if (findViewById<ImageView>(R.id.iv_default)?.visibility == View.VISIBLE)
                ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
        }
        else {
            ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
        }
        if (!retry && !resumeOri) {
            findViewById<XImageView>(R.id.iv_cover)?.setImageResource(com.talrira.log.R.drawable.transparent)
        }
        // With both tags cleared, a late callback from an earlier request fails its tag check and
        // is ignored, unless a new request for the same URL has set the tag again.
        setTag(com.talrira.log.R.id.xmedia_cover, null)
        setTag(com.talrira.log.R.id.xmedia_thumb, null)

        // status values: 0 reset, 1 loading, 2 failed, 3 loaded
        media?.status = 0
        media?.thumbStatus = 0

        val cover = media?.cover
        val thumb = media?.coverThumb

        // Candidate order: a cacheFile recorded by an earlier success, then cover itself when it
        // does not start with http (for example /sdcard/a.jpg is used as is), then Glide's cache
        // file for the URL, and last the path buildCacheFilePath derives from the URL. The chosen
        // path is only a candidate until cacheFileExist finds the file.
        var cFile: String? = null
        val savedCacheFile = media?.cacheFile
        if (!savedCacheFile.isNullOrBlank()) {
            cFile = media?.cacheFile
            LogHelper.logDebug(this,"loadImageCover 记录过的缓存地址:==$cFile")
        }
        else if (cover != null && !cover.startsWith("http")) {
            cFile = cover
            LogHelper.logDebug(this,"loadImageCover 本地地址:==$cFile")
        }
        else {
            cFile = ImageUtilEx.getGlideCacheFile(cover)?.absolutePath
            if (isFileExisting(cFile)) {
                LogHelper.logDebug(this,"loadImageCover 远端地址的glide缓存地址:==$cFile")
            }
            else {
                cFile = buildCacheFilePath(cover.stringOrDefault())
                LogHelper.logDebug(this,"loadImageCover 远端地址的本地缓存地址:==$cFile")
            }
        }

        // If the full cover is already on disk, no request is started and loading ends here.
        var success = cacheFileExist(cFile, media)
        if (!success) {
            // The thumbnail path is chosen the same way, except that no recorded cache path is
            // consulted.
            var tFile: String? = null
            if (thumb != null && !thumb.startsWith("http")) {
                tFile = thumb
                LogHelper.logDebug(this,"loadImageCover 缩略图本地地址:==$tFile")
            }
            else {
                tFile = ImageUtilEx.getGlideCacheFile(thumb)?.absolutePath
                if (isFileExisting(tFile)) {
                    LogHelper.logDebug(this,"loadImageCover 缩略图远端地址的glide缓存地址:==$tFile")
                }
                else {
                    tFile = buildCacheFilePath(thumb.stringOrDefault())
                    LogHelper.logDebug(this,"loadImageCover 缩略图远端地址的缓存地址:==$tFile")
                }
            }
            if (!tFile.isNullOrBlank()) {
                val f = File(tFile)
                if (f.exists()) {
                    LogHelper.logDebug(this,"loadImageCover 缩略图缓存地址可用！")
                    findViewById<XImageView>(R.id.iv_cover)?.releaseTileDrawable()
                    findViewById<XImageView>(R.id.iv_cover)?.setTileDrawableFile(f.absolutePath)
                    ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_default), View.INVISIBLE)
                    media?.thumbStatus = 3
                    // A thumbnail found on disk is shown at once, but the original is still
                    // fetched. Setting success skips the Glide thumbnail load below.
                    loadOrignalPic(cover, media)
                    success = true
                }
                else {
                    LogHelper.logDebug(this,"loadImageCover 缩略图缓存地址不可用！")
                }
            }
            if (!success) {
                // Without a thumbnail URL, the original is fetched directly. Otherwise the
                // thumbnail is loaded first, and its callback starts the original whether the
                // thumbnail succeeded or failed.
                if (thumb.isNullOrBlank()) {
                    media?.status = 1
                    loadOrignalPic(cover, media)
                }
                else {
                    media?.thumbStatus = 1
                    // The callback first compares the thumb tag with this URL and returns early on
                    // a mismatch, so a result for a superseded bean does not overwrite the current
                    // one.
                    loadImageWithGlide(thumb, isOri = false) { drawable ->
                        if (getTag(com.talrira.log.R.id.xmedia_thumb) != thumb) return@loadImageWithGlide
                        if (drawable != null) {
                            media?.thumbStatus = 3
                            // Glide's cache file is shown as tiles when it exists; otherwise the
                            // decoded drawable is set directly.
                            val tThumbFile = ImageUtilEx.getGlideCacheFile(thumb)?.absolutePath.stringOrDefault()
                            val f = File(tThumbFile)
                            if (f.exists()) {
                                LogHelper.logDebug(this,"loadImageCover glide加载缩略图成功 缓存地址可用！")
                                findViewById<XImageView>(R.id.iv_cover)?.releaseTileDrawable()
                                findViewById<XImageView>(R.id.iv_cover)?.setTileDrawableFile(f.absolutePath)
                            }
                            else {
                                LogHelper.logDebug(this,"loadImageCover glide加载缩略图成功 缓存地址不可用 被迫使用bmp！")
                                findViewById<XImageView>(R.id.iv_cover)?.releaseTileDrawable()
                                findViewById<XImageView>(R.id.iv_cover)?.setImageDrawable(drawable)
                            }
                            ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_default), View.INVISIBLE)
                        }
                        else {
                            media?.thumbStatus = 2
                            LogHelper.logDebug(this,"loadImageCover glide加载缩略图失败！")
                        }
                        // Reached on both thumbnail outcomes, so a failed thumbnail still leads to
                        // an attempt at the original.
                        loadOrignalPic(cover, media)
                    }
                }
            }
        }
    }

    // isOri = true loads the original cover, false loads the thumbnail
    private fun loadImageWithGlide(url: String?, isOri: Boolean, cb: ((bmp: Drawable?) -> Unit)) {

        // Starts a preload with no target view and reports through cb: the drawable on success,
        // and null on failure or a blank URL.
        LogHelper.logDebug(this,"loadImageWithGlide url:===$url")
        // Both callbacks return true, telling Glide the event is handled here, so cb is the only
        // consumer of the result.
        val listener = object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                LogHelper.logDebug(this,"loadImageWithGlide onLoadFailed url:===$url")
                cb.invoke(null)
                // Each listener clears its own finished request, posted so that it runs after the
                // listener returns (Glide refuses clears inside its callbacks): the original is kept
                // as the thumb target, the thumbnail as the load target.
                if (isOri) {
                    post { GlideLifecycleHelper.clearThumbTarget(this@XMediaActionView) }
                }
                else {
                    post { GlideLifecycleHelper.clearLoadTarget(this@XMediaActionView) }
                }
                return true
            }

            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                LogHelper.logDebug(this,"loadImageWithGlide onResourceReady url:===$url")
                cb.invoke(resource)
                if (isOri) {
                    post { GlideLifecycleHelper.clearThumbTarget(this@XMediaActionView) }
                }
                else {
                    post { GlideLifecycleHelper.clearLoadTarget(this@XMediaActionView) }
                }
                return true
            }
        }

        val helper = GlideLifecycleHelper
        if (isOri) {
            // The tag is set before the request starts, so the caller's callback can recognise
            // that its result is still the current one.
            setTag(com.talrira.log.R.id.xmedia_cover, url)
            if (url.isNullOrBlank()) {
                // A blank URL fails synchronously through the same listener, so cb runs with null
                // before this method returns.
                listener.onLoadFailed(null,null,null,true)
            }
            else {
                // DATA keeps the original's source bytes in Glide's disk cache, which
                // loadOrignalPic then looks for. The thumbnail below uses NONE, so Glide does not
                // write it to disk.
                helper.getRequestManager(context)?.load(url)?.dontAnimate()?.diskCacheStrategy(
                        DiskCacheStrategy.DATA)?.listener(listener)?.preload()?.let { helper.putThumbTarget(this, it) }
            }
        } else {
            setTag(com.talrira.log.R.id.xmedia_thumb, url)
            if (url.isNullOrBlank()) {
                listener.onLoadFailed(null,null,null,true)
            }
            else {
                helper.getRequestManager(context)?.load(url)?.dontAnimate()?.diskCacheStrategy(DiskCacheStrategy.NONE)?.listener(listener)?.preload()?.let { helper.putLoadTarget(this, it) }
            }
        }
    }

    /**
     * On success, it stores status 3 and the cache path and ends the loading UI. On failure, it
     * stores status 2, which resumeLoadCovers later retries. If a thumbnail is already shown, it
     * only hides the loading UI; otherwise it blanks the cover and shows the placeholder with the
     * retry button.
     */
    private fun loadOrignalPic(cover: String?, m: MediaBean?) {
        ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.VISIBLE)
        loadImageWithGlide(cover, isOri = true) { drawable ->
            if (getTag(com.talrira.log.R.id.xmedia_cover) != cover) return@loadImageWithGlide
            if (drawable != null) {
                m?.status = 3
                // Recording cacheFile lets the next loadImageCover for this bean take its first
                // branch and skip the network.
                val f = ImageUtilEx.getGlideCacheFile(cover)
                if (f != null && f.exists()) {
                    LogHelper.logDebug(this,"loadImageCover glide加载原图成功！cover:===$cover")
                    m?.cacheFile = f.absolutePath
                    findViewById<XImageView>(R.id.iv_cover)?.releaseTileDrawable()
                    findViewById<XImageView>(R.id.iv_cover)?.setTileDrawableFile(f.absolutePath)
                }
                else {
                    LogHelper.logDebug(this,"loadImageCover glide加载原图成功！但是缓存不可用 被迫使用bitmap！cover:===$cover")
                    findViewById<XImageView>(R.id.iv_cover)?.releaseTileDrawable()
                    findViewById<XImageView>(R.id.iv_cover)?.setImageDrawable(drawable)
                }
                dismissLoadingView()
            }
            else {
                m?.status = 2
                LogHelper.logDebug(this,"loadImageCover glide加载原图失败！cover:===$cover")
                if (m != null && m.thumbStatus == 3) {
                    dismissLoadingView()
                }
                else {
                    findViewById<XImageView>(R.id.iv_cover)?.releaseTileDrawable()
                    findViewById<XImageView>(R.id.iv_cover)?.setImageResource(com.talrira.log.R.drawable.transparent)
                    ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_default), View.VISIBLE)
                    ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.GONE)
                    ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_retry), View.VISIBLE)
                }
            }
        }
    }

    /**
     * Hides the retry button, placeholder and spinner together; also called from outside once an
     * image is on screen.
     */
    fun dismissLoadingView() {
        ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_retry), GONE)
        ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_default), View.INVISIBLE)
        ViewUtils.setViewVisibility(findViewById<ProgressBar>(R.id.loading), View.GONE)
    }

    /**
     * Each access looks the child up again; null only if the layout lacks the id.
     */
    val coverView: XImageView?
        get() = findViewById(R.id.iv_cover)

    val failureView: View?
        get() = findViewById(R.id.iv_default)

    /**
     * Cancels the pending reset and clears both registered Glide requests before detaching.
     * Dropping media means resumeLoadCovers does nothing until updateView binds a bean again.
     */
    override fun onDetachedFromWindow() {
        findViewById<XImageView>(R.id.iv_cover)?.removeCallbacks(resetTask)
        val helper = GlideLifecycleHelper
        helper.clearLoadTarget(this)
        helper.clearThumbTarget(this)
        super.onDetachedFromWindow()
        media = null
    }

    /**
     * Kept as one instance so that removeCallbacks in onDetachedFromWindow can find and cancel it.
     */
    private val resetTask = Runnable { findViewById<XImageView>(R.id.iv_cover)?.reset() }

    /**
     * Resets the cover view 300 ms later. Each call posts another run, and only detaching removes
     * pending ones.
     */
    fun reset() {
        findViewById<XImageView>(R.id.iv_cover)?.postDelayed(resetTask, 300L)
    }

    /**
     * Only a failed original (status 2) is reloaded, with resumeOri so the current image stays.
     * Status 0, 1 or 3, or no bound bean, leaves the view as it is.
     */
    fun resumeLoadCovers() {
        LogHelper.logDebug(this, "resumeLoadCovers status:===${media?.status}===thumb status:===${media?.thumbStatus}")
        if (media?.status == 2) {
            loadImageCover(resumeOri = true)
        }
    }

    /**
     * Rebinding puts the placeholder back and hides retry before a fresh load. That load blanks
     * the cover and clears both tags, so callbacks for the previous bean are ignored.
     */
    fun updateView(card: MediaBean) {
        media = card
        ViewUtils.setViewVisibility(findViewById<ImageView>(R.id.iv_default), View.VISIBLE)
        ViewUtils.setViewVisibility(findViewById<TextView>(R.id.tv_retry), View.GONE)
        loadImageCover()
    }
}
