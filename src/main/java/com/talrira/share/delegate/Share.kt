/*
 * Runs one share action, from collecting content to handing it to a platform channel. share()
 * builds a platform sharer through ShareFactory for the chosen ShareType, passing this object as
 * its callback. With fetchShareInfo off, it shares from local data, loading a thumbnail from
 * picUrl if needed. With it on, it first gets the text and image from the server or the jockey
 * requester. Each path ends in dispatchShareByContentType or onClickShareItemCallBack. The sharing
 * flag blocks a second share until that path clears it, and release() resets the shared state.
 */
package com.talrira.share.delegate

import com.talrira.commonsdk.base.NET
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.alibaba.android.arouter.facade.annotation.Route
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.extend.runDelayed
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.utils.BitmapUtils
import com.talrira.commonsdk.utils.ResFormatUtil
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.base.User
import com.talrira.commonsdk.base.subscribeWithCallback as requestResp
import com.talrira.commonservice.entity.MXShareModel
import com.talrira.commonservice.entity.ShareResponse
import com.talrira.commonservice.entity.ShareResultModel
import com.talrira.commonservice.entity.ShareType
import com.talrira.commonservice.share.IShare
import com.talrira.commonservice.share.ShareChannel
import com.talrira.commonservice.share.ShareLoadingView
import com.talrira.commonservice.share.ShareSheetListener
import com.talrira.share.R
import com.talrira.share.ShareFactory
import com.talrira.share.channel.ShareChannel as PlatformShare
import com.talrira.share.item.ShareItem
import com.talrira.share.api.ShareApi
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as both the IShare facade callers configure and the ShareChannel callback that the platform
 * sharer reports to. Several IShare setters are aliases: setShowProgress, setEnable and
 * setUseStatistic all set fetchShareInfo, and setShareType and setContentType both set
 * shareContentType.
 */
@Route(path = "/Share/Share")
open class Share : ShareChannel, IShare {

    /**
     * Rebuilt on every accepted share call, and the previous instance is released first.
     */
    private var platformShare: PlatformShare? = null
    private var jockeyRequester: ShareSheetListener? = null //目前代理只用来处理jockey分享
    private var shareInfoDisposable: Disposable? = null
    /**
     * Chooses between shareWithType, which loads info remotely first, and the local path in
     * share().
     */
    private var fetchShareInfo = false  //是否要从服务器拉回分享信息

    /**
     * Read by dispatchShareByContentType: 2 shares a mini program, 3 the timeline, and 5 a
     * session. Type 5 also skips the default logo, and type 2 gets a 300 px thumbnail instead of
     * 150 px.
     */
    private var shareContentType = 0

    /**
     * Each callback reaches every entry in insertion order. A listener added twice is called
     * twice, and removeListener drops only one occurrence.
     */
    private val listeners: MutableList<ShareChannel> = ArrayList()

    /**
     * One model is reused across shares, so server results and loaded bitmaps overwrite earlier
     * values until release() clears it.
     */
    private val shareModel: MXShareModel = MXShareModel()
    /**
     * Set by the compare-and-set in share() and cleared on every finishing path, so share calls
     * made while it is true are silently ignored.
     */
    private val sharing = AtomicBoolean(false)
    private val shareParams = ShareItem()

    /**
     * Defaults are filled once at construction, so the description uses the nickname at that
     * moment.
     */
    init {
        shareModel.html = ResFormatUtil.getString(R.string.live_share_default_html)
        shareModel.subject = ResFormatUtil.getString(R.string.live_share_default_name)
        shareModel.desc = ResFormatUtil.format(R.string.live_share_default_des, User.nickname)
    }

    /**
     * Forwards the platform result to all listeners before allowing the next share.
     */
    override fun onShareResponse(resp: ShareResponse?) {
        for(listener in listeners){
            listener.onShareResponse(resp)
        }
        sharing.set(false)
    }

    open fun setHighBitmap(bitmap: Bitmap): Share {
        shareModel.bitmap_high = bitmap
        return this
    }

    /**
     * Disposing shareInfoDisposable cancels a pending jockey poll, so it cannot write into the
     * just-cleared model.
     */
    override fun release() {
        shareModel.clear()
        shareInfoDisposable?.dispose()
        listeners.clear()
        platformShare?.release()

        jockeyRequester = null
        fetchShareInfo = false
        // After release, showLoading and dismissLoading do nothing until setShareListener again.
        loadingDialog = null
        shareContentType = 0
    }

    /**
     * Stays null until setShareListener is called, so showLoading and dismissLoading do nothing
     * before then.
     */
    private var loadingDialog: ShareLoadingView? = null

    private fun showLoading() {
        loadingDialog?.showOperateLoadingDialog()
    }

    private fun dismissLoading() {
        loadingDialog?.dismissOperateLoadingDialog()
    }

    override fun setUrl(path: String): IShare {
        return setImagePath(path)
    }

    override fun setTitle(title: String?): IShare {
        shareModel.picUrl = title
        return this@Share
    }

    override fun setBitmap(bitmap: Bitmap): IShare {
        return setHighBitmap(bitmap)
    }

    override fun setImagePath(bmpPath: String): Share {
        shareModel.imagePath = bmpPath
        return this
    }

    open fun addListener(listener: ShareChannel): Share {
        listeners.add(listener)
        return this
    }


    /**
     * 设置是否从服务器获取最新的分享信息， 如果为true，则会调用服务接口来获取最新的分享信息
     */
    open fun setFetchShareInfo(fetchShareInfo: Boolean): Share {
        this.fetchShareInfo = fetchShareInfo
        return this
    }

    open fun setShareContentType(shareContentType: Int): Share {
        this.shareContentType = shareContentType
        return this
    }

    /**
     * showSharePanel and shareToWechat share to WEIXIN, while share(context) and shareToMoments
     * share to WEIXIN_FRIEND.
     */
    override fun showSharePanel(context: Context) {
        share(context, ShareType.WEIXIN.index)
    }

    override fun getShareModel(): MXShareModel {
        return shareModel
    }

    open fun removeListener(listener: ShareChannel): Share {
        listeners.remove(listener)
        return this
    }


    /**
     * Finishing path for success or failure. The flag is cleared before listeners are notified, so
     * a listener may start a new share from inside this callback.
     */
    override fun onClickShareItemCallBack(isSucc: Boolean) {
        dismissLoading()
        if (!isSucc) {
            ToastUtils.showWarningById(com.talrira.share.R.string.baselib_share_fail)
        }
        sharing.set(false)
        for (listener in listeners) {
            listener.onClickShareItemCallBack(isSucc)
        }
    }

    override fun setShareType(type: Int): IShare {
        return setShareContentType(type)
    }

    override fun setShowProgress(showProgress: Boolean): IShare {
        return setFetchShareInfo(showProgress)
    }

    override fun setChannel(listener: ShareChannel): IShare {
        return addListener(listener)
    }

    override fun setCallback(listener: ShareChannel): IShare {
        return removeListener(listener)
    }

    override fun share(context: Context) {
        share(context, ShareType.WEIXIN_FRIEND.index)
    }

    override fun setEnable(enable: Boolean): IShare {
        return setFetchShareInfo(enable)
    }

    override fun setUseStatistic(use: Boolean): IShare = setFetchShareInfo(use)

    override fun setContentType(type: Int): IShare = setShareContentType(type)

    override fun shareToWechat(context: Context) {
        share(context, ShareType.WEIXIN.index)
    }

    override fun shareToMoments(context: Context) {
        share(context, ShareType.WEIXIN_FRIEND.index)
    }

    override fun setShareListener(listener: ShareLoadingView?): IShare {
        loadingDialog = listener
        return this
    }

    override fun init(context: Context?) {

    }

    /**
     * Example: with fetchShareInfo off, no bitmap, a blank picUrl and content type 0, the default
     * logo is set and the dispatch's default branch checks hasBitmap. If instead picUrl is set and
     * the type is 2, the image is loaded asynchronously and a 300 px thumbnail is made before
     * dispatch.
     */
    open fun share(context: Context, type: Int) {
        if (sharing.compareAndSet(false, true)) {
            showLoading()
            val shareType: ShareType = ShareType.getInstance(type)
            // The old sharer is released before its replacement is built with the current model
            // and type.
            platformShare?.release()
            platformShare = ShareFactory.create(context, shareModel, shareType, this)

            if (fetchShareInfo) {
                shareWithType(context, shareType)
            } else {
                // When a bitmap is already present, no loading is needed and dispatch happens at
                // once.
                if (shareModel.hasBitmap()) {
                    val shareResultModel = ShareResultModel()
                    shareResultModel.share_content_type = shareContentType

                    dispatchShareByContentType(shareResultModel)
                    // Dispatch may already have cleared the flag through onClickShareItemCallBack,
                    // and clearing it again is harmless.
                    sharing.set(false)

                } else {
                    if (shareModel.picUrl.isNullOrBlank()) {
                        //类型5不需要默认logo
                        if (shareContentType != 5) {
                            // The app logo is fitted into 150×150 and copied as an immutable
                            // RGB_565 bitmap for the thumbnail.
                            shareModel.bitmap = BitmapUtils.getCenterInBitmap(BitmapFactory.decodeResource(AppConfig.getApplication().resources, R.mipmap.share_logo), 150, 150).copy(Bitmap.Config.RGB_565, false)
                        }

                        val shareResultModel = ShareResultModel()
                        shareResultModel.share_content_type = shareContentType

                        dispatchShareByContentType(shareResultModel)
                        sharing.set(false)
                    } else {
                        // Asynchronous, so sharing stays true until Glide calls back. The full
                        // image becomes bitmap_high and its centered thumbnail becomes bitmap.
                        loadBitmap(context, shareModel.picUrl.stringOrDefault()) {
                            shareModel.bitmap_high = it
                            val length = if (shareContentType == 2) 300 else 150
                            shareModel.bitmap = BitmapUtils.getCenterInBitmap(it, length, length)
                            val shareResultModel = ShareResultModel()
                            shareResultModel.share_content_type = shareContentType

                            dispatchShareByContentType(shareResultModel)
                            sharing.set(false)
                        }
                    }
                }
            }
        }
    }

    private fun shareWithType(context: Context, type: ShareType) {
        when (type) {
            // The mini program is opened from shareParams, and the flow finishes immediately
            // without waiting for a result.
            ShareType.OPENMINIPRO -> {
                platformShare?.share(
                    shareParams.oriId,
                    shareParams.path,
                    shareParams.type
                )
                dismissLoading()
                sharing.set(false)
            }
            else -> {
                // The jockey path asks the requester for share info, then reads it once after 1000
                // ms. If jockeyShareInfo is still null by then, the share fails through
                // onShareInfoLoaded.
                if (shareModel.type == MXShareModel.MXItemType.JOCKEY) {
                    // If no requester is set, the share ends as a failure.
                    val requester = jockeyRequester ?: run {
                        onClickShareItemCallBack(false)
                        return
                    }
                    requester.startSendGetShareInfoJockey(type.index)
                    // Kept so that release() can cancel the delayed read.
                    shareInfoDisposable = runDelayed(1000) {
                        val jockeyShareInfo = requester.jockeyShareInfo

                        jockeyShareInfo?.let {
                            onShareInfoLoaded(context, true, it)
                        } ?: kotlin.run { onShareInfoLoaded(context, false, null) }
                    }
                } else {
                    // A missing item type is sent as 0, and the response's data, which may be
                    // null, goes to onShareInfoLoaded.
                    NET.getService(ShareApi::class.java)?.postShare(type.index, shareModel.item_id, shareModel.type?.index
                            ?: 0, shareParams.memo)?.let { request ->
                        request.requestResp { success: Boolean, bean: CommonDataModel<ShareResultModel?>?, error: Throwable? ->
                            onShareInfoLoaded(context, success, bean?.data)
                        }
                    }
                }
            }
        }
    }

    /**
     * On success with data, the server's subject, url and desc replace the model's text before the
     * image loads. Otherwise the share ends as a failure.
     */
    private fun onShareInfoLoaded(context: Context, success: Boolean, shareResultModel: ShareResultModel?) {
        if (success && shareResultModel != null) {
            shareModel.subject = shareResultModel.subject
            shareModel.html = shareResultModel.url
            shareModel.desc = shareResultModel.desc

            loadShareImage(context, shareResultModel)
        } else {
            onClickShareItemCallBack(false)
        }
    }

    /**
     * Types 2 and 3 use bigImgaeFirst and other types use imgaeFirst. An empty path fails the
     * share. A failed image load still completes the share, using whatever bitmaps the model
     * already had.
     */
    private fun loadShareImage(context: Context, shareResultModel: ShareResultModel) {
        //类型2或3时用大图来分享
        val type = shareResultModel.share_content_type
        val shareImagePath = if (type == 2 || type == 3)
            shareResultModel.bigImgaeFirst
        else
            shareResultModel.imgaeFirst

        if (!ResFormatUtil.isEmpty(shareImagePath)) {
            shareModel.picUrl = shareImagePath
            loadBitmap(context, shareImagePath) { bitmap ->
                bitmap?.let {
                    shareModel.bitmap_high = it
                    // Type 2 gets a 300×300 thumbnail, and types 3 and others get 150×150.
                    val length = when (type) {
                        2 -> 300
                        else -> 150
                    }
                    shareModel.bitmap = BitmapUtils.getCenterInBitmap(it, length, length)

                    completeShare(shareResultModel)
                }
                ?: completeShare(shareResultModel)
            }
        } else {
            onClickShareItemCallBack(false)
        }
    }

    /**
     * Shared final step for the remote path. It hides the loading view, dispatches, and then frees
     * the sharing flag.
     */
    private fun completeShare(shareResultModel: ShareResultModel) {
        dismissLoading()
        dispatchShareByContentType(shareResultModel)
        sharing.set(false)
    }

    /**
     * Type 2 first copies the applet path, id and type into the model. Types 3 and 5 go straight
     * to the channel. Any other type needs a bitmap, or it fails through onClickShareItemCallBack.
     */
    private fun dispatchShareByContentType(shareResultModel: ShareResultModel) {
        dismissLoading()
        when (shareResultModel.share_content_type) {
            2 -> {
                shareModel.appletPath = shareResultModel.applet_path
                shareModel.appletUserName = shareResultModel.applet_id
                shareModel.appletType = shareResultModel.applet_type
                platformShare?.shareMiniProgram()
            }
            3 -> platformShare?.shareTimeline()
            5 -> platformShare?.shareSession()
            else -> {
                if (shareModel.hasBitmap()) {
                    platformShare?.shareSession()
                } else {
                    onClickShareItemCallBack(false)
                }
            }
        }
    }

    /**
     * submit() starts the load without a view target, so the result arrives only through the
     * listener's callback.
     */
    private fun loadBitmap(context: Context, path: String, function: (Bitmap?) -> Unit) {
        Glide.with(context)
            .asBitmap()
            .load(path)
            .listener(BitmapLoadCallback(callback = function))
            .submit()
    }

    /**
     * 加载成功时回调可修改的位图副本，失败时回调null
     */
    class BitmapLoadCallback(private val callback: (Bitmap?) -> Unit) : RequestListener<Bitmap> {
        /**
         * Returning false leaves Glide's own failure handling in place after reporting null.
         */
        override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
            callback(null)
            return false
        }

        override fun onResourceReady(
            resource: Bitmap,
            model: Any,
            target: Target<Bitmap>,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // The copy is always ARGB_8888 and independent of the resource Glide manages, so the
            // model can keep it after the request ends.
            val copy: Bitmap = resource.copy(Bitmap.Config.ARGB_8888, true)
            callback(copy)
            return false
        }

    }
}
