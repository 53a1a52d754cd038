/*
 * Makes chat views richer and saves received images. Link spans in a text view are swapped for
 * `CustomUrlSpan`. The original-size image of an `ImageMessage` is saved to external storage,
 * copied from a local file when one exists and downloaded otherwise. Thumbnails are loaded into
 * image views with Glide. When the view is an `IMImageView`, its aspect ratio is adjusted to the
 * thumbnail's size.
 */
package com.talrira.imsdk.utils

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.URLSpan
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.talrira.commonsdk.base.AppContextProvider
import com.talrira.commonsdk.extend.orDefault
import com.blankj.utilcode.util.FileUtils
import com.talrira.commonsdk.utils.DirectoryManager
import com.talrira.commonsdk.utils.isFileExisting
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.ImageMessage
import com.talrira.imsdk.ui.view.IMImageView
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMImageType
import com.talrira.commonsdk.image.isContextDestroyed
import java.io.File
import java.io.IOException

private val TAG : String = "IMUITools"

/**
 * 拦截textview链接，替换为自定义的链接span
 */
fun interceptHyperLink(tv: TextView?) {
    tv?.apply {
        val parentText = text
        // Only `Spannable` text can carry `URLSpan`s, so a view holding a plain `String` is left
        // as it is.
        if (parentText !is Spannable) {
            return
        }
        val len = parentText.length
        val spannable = text as Spannable
        val spans = spannable.getSpans(
            0, len,
            URLSpan::class.java
        )
        if (spans.isEmpty()) {
            return
        }
        // The builder copies the text along with its spans. Span positions below are still read
        // from the original, which is valid because the characters are the same in both.
        val style = SpannableStringBuilder(parentText)
        for (urlSpan in spans) {
            val url = urlSpan.url
            Logger.t("IMUITools").d("interceptHyperLink urlSpans url:===$url")
            if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                val myClickableSpan = CustomUrlSpan(context, url)
                style.removeSpan(urlSpan)
                style.setSpan(
                    myClickableSpan, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(
                        urlSpan
                    ),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }
        // Reassigning the text is the step that makes the swapped spans take effect.
        text = style
    }
}

/**
 * 保存图片
 */
fun ImageMessage.saveImage() {
    // With no underlying message, the method returns without a toast.
    val msg = message
    if (msg == null) {
        return
    }
    val imgElem = msg.imgElem
    if(imgElem != null){
        for (imgInfo in imgElem.imageList) {
            // Only the original-size entry is saved, named by its uuid. Saving the same image
            // twice therefore targets the same file.
            if (imgInfo.type == TIMImageType.Original) {
                val filePath = "${imgInfo.uuid}.jpg"
                val dir = File(DirectoryManager.getExternalDirectory(0))
                if (!dir.exists()) {
                    dir.mkdir()
                }
                val saveImgFile = File(dir, filePath)
                // An earlier save counts as success, and the file is not rewritten.
                if (saveImgFile.exists()) {
                    ToastUtils.showToast(R.string.group_chat_save_succ)
                    return
                }
                try {
                    // A local copy is tried before downloading. An `IOException` during the copy
                    // falls through to the download below.
                    if(!imgElem.path.isNullOrBlank() && isFileExisting(imgElem.path)){
                        FileUtils.copy(File(imgElem.path), saveImgFile)
                        Logger.t(TAG).d("exists local file, copy to save")
                        ToastUtils.showToast(R.string.group_chat_save_succ)
                        return
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                // The download runs asynchronously: this method returns before it finishes, and
                // success or failure is reported only from the callback. Only this path sends the
                // media scanner broadcast.
                imgInfo.getImage(saveImgFile.absolutePath, object : TIMCallBack {
                        override fun onError(code: Int, desc: String) { //错误码code和错误描述desc，可用于定位请求失败原因
                            Logger.t(TAG).e("getFile failed. code: $code errmsg: $desc")
                            ToastUtils.showErrorToast(R.string.group_chat_save_fail)
                        }

                        override fun onSuccess() { // 保存图片成功
                            ToastUtils.showToast(R.string.group_chat_save_succ)

                            // 发送广播扫描路径，立即刷新到相册目录
                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveImgFile))
                            AppContextProvider.getAppContext().sendBroadcast(intent)
                        }
                    }
                )
            }
        }
    }
}

fun ImageView?.showLocalThumb(thumbPath: String) {
    Logger.t(TAG).d("setSelfSendThumb ")
    val imageView = this
    // A null receiver or a view whose context is destroyed skips the load entirely.
    if(null == imageView || isContextDestroyed(imageView.context)){
        return
    }

    Glide.with(imageView.context)
        .asDrawable()
        .load(thumbPath)
        .placeholder(R.drawable.bg_rect)
        .error(R.drawable.bg_rect)
        .into(object : DrawableImageViewTarget(imageView){

            // On failure, the placeholder rect is shown as the background and the image is
            // cleared.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                imageView.setBackgroundResource(R.drawable.bg_rect)
                imageView.setImageBitmap(null)
            }

            // This runs with the decoded drawable before it is displayed. The background is
            // cleared so the placeholder rect does not show behind the thumbnail.
            override fun setResource(thumb: Drawable?) {
                thumb?.let {
                    imageView.background = null
                    val w: Int = it.intrinsicWidth.orDefault()
                    val h: Int = it.intrinsicHeight.orDefault()
                    // Drawables without an intrinsic size report values at or below zero, so no
                    // ratio is computed for them.
                    if (w > 0 && h > 0) {
                        val ratio: Float = w * 1.0f / h
                        val imageMsgMedia : IMImageView? = imageView as? IMImageView
                        // Relayout happens only if the ratio differs by at least 0.1. For example,
                        // a 400x300 thumbnail gives 1.33: with a `ratioSize` of 1.0 the difference
                        // is 0.33 and the view is resized, but with 1.3 the difference is 0.03 and
                        // the view is kept.
                        if (imageMsgMedia != null && Math.abs(ratio - imageMsgMedia.ratioSize) >= 0.1f) {
                            LogUtil.d(this, "showLocalThumb setResource resize ratio!")
                            imageMsgMedia.refreshRatio(w, h)
                            imageMsgMedia.requestLayout()
                        }
                    }

                }
                // The superclass actually puts the drawable into the view, and this call is
                // reached even when the drawable is null.
                super.setResource(thumb)
            }
        })
}

fun ImageView?.showVideoLocalThumb(thumbPath: String?,
                        thumbW: Int, thumbH: Int){
    val imageView = this
    // The decoded value is used only for logging. Glide loads the raw `thumbPath`.
    val uri = Uri.decode(thumbPath)
    Logger.t(TAG).d("showVideoLocalThumb uri:===$uri")
    //设置缩略图宽高比
    (imageView as? IMImageView)?.refreshRatio(thumbW, thumbH)
    if(null == imageView || isContextDestroyed(imageView.context)){
        return
    }
    // `override` decodes at exactly thumbW x thumbH before center-cropping.
    // `Glide.with(imageView)` ties the request to the view's host lifecycle.
    Glide.with(imageView).load(thumbPath).centerCrop().override(thumbW, thumbH)
        .placeholder(R.drawable.bg_rect).error(R.drawable.bg_rect)
        .into(imageView)
}
