package com.talrira.commonservice.share

import android.content.Context
import android.graphics.Bitmap
import com.alibaba.android.arouter.facade.template.IProvider
import com.talrira.commonservice.entity.MXShareModel

/**
 * Setters return the same IShare so calls can be chained before share or showSharePanel.
 */
interface IShare : IProvider {

    fun setBitmap(bitmap: Bitmap):IShare

    fun setTitle(title: String?):IShare

    fun share(context: Context)

    fun setShowProgress(showProgress: Boolean):IShare

    fun setChannel(channel: ShareChannel):IShare

    fun showSharePanel(context: Context)

    fun setCallback(callback: ShareChannel):IShare

    fun setUrl(url: String):IShare

    /**
     * Call once the share flow ends to drop held resources such as the bitmap.
     */
    fun release()

    fun getShareModel(): MXShareModel

    fun setShareType(type:Int):IShare

    /**
     * Whether share fetches the latest share info from the server (false: the model as set is shared).
     */
    fun setEnable(enable: Boolean): IShare

    fun shareToWechat(context: Context)

    fun shareToMoments(context: Context)

    /** false: shares the model as set, with no share-info request to the server. */
    fun setUseStatistic(use: Boolean): IShare

    fun setContentType(type: Int): IShare

    fun setImagePath(bmpPath: String): IShare
    /**
     * The screen that shows the loading dialog while the share info is fetched.
     */
    fun setShareListener(listener: ShareLoadingView?): IShare
}
