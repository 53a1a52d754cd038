/*
 * Connects a web page shown in a SpringWebView with the native screen through Jockey, a
 * named-event message channel between the page and the app. registerJockeyHandlers must run first:
 * it binds Jockey to the web view and its client, then registers one handler per event name. Most
 * handlers first store the page's parameters in the model's MxJockeyInfo, then redraw the title
 * bar or the web view from that stored state. Other handlers pass the event straight to a view
 * method. In the other direction, sendClientInfo, sendUserInfo and sendShareInfoRequest push maps
 * of values to the page, and shareResult is the share data the page last supplied.
 */
package com.talrira.mxbaking.mvp.presenter

import android.content.Intent
import android.net.Uri
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.talrira.commonres.view.Titlebar
import com.talrira.commonres.web.jockey.Jockey
import com.talrira.commonres.web.jockey.JockeyHandler
import com.talrira.commonres.web.jockey.JockeyImpl
import com.talrira.commonres.web.view.SpringWebView
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.base.DeviceInfo
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.NetworkTypeUtils
import com.talrira.commonservice.action.checkIfActionCorrect
import com.talrira.commonservice.action.processAction
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.ShareResultModel
import com.talrira.commonservice.entity.SpreadInfo
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.contract.WebViewView
import com.talrira.mxbaking.contract.WebViewDataSource
import com.talrira.mxbaking.manage.UserManager
import com.talrira.mxbaking.mvp.model.entity.MxJockeyInfo
import com.orhanobut.logger.Logger
import java.util.HashMap

class WebViewPresenter(model: WebViewDataSource, rootView: WebViewView) :
    MxBasePresenter<WebViewDataSource, WebViewView>(model, rootView) {

    /**
     * A single Jockey object serves both directions: the send calls and every handler registered
     * in registerJockeyHandlers.
     */
    private val jockey: Jockey = JockeyImpl.getDefault()
    /**
     * Cleared by sendShareInfoRequest and filled by the setshareinfo handler, so a null value
     * means the page has not yet answered the latest request.
     */
    private var shareResult: ShareResultModel? = null

    /**
     * The getter asks the view on every read, so the presenter never keeps its own reference to
     * the title bar.
     */
    private val titlebar: Titlebar
        get() = mRootView.getProviderTitlebar()

    private val springWebView: SpringWebView
        get() = mRootView.getProviderSpringWebView()

    fun setShareResult(shareResult: ShareResultModel?) {
        this.shareResult = shareResult
    }

    fun setBackIconVisible(visible: Boolean) {
        titlebar.leftImg.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * The right icon and its share-sheet click are set when either flag is true; when both are
     * false, 0 is passed as the image resource and no new listener is attached.
     */
    fun updateTitleBarRight(sandboxEnable: Boolean, showShareButton: Boolean) {
        val titlebar = titlebar
        if (sandboxEnable || showShareButton) {
            titlebar.setRightImgRes(2131231639)
            // A throttled listener keeps rapid repeated taps from opening the share sheet several
            // times.
            titlebar.rightImg.setOnThrottleClickListener { mRootView.popShareSheet(true) }
        } else {
            titlebar.setRightImgRes(0)
        }
    }

    /**
     * Reads visibility and text from the state that the page's settitle event stored in the model.
     * If the page gave a null or blank title, the view's own title is shown instead.
     */
    fun updateTitle() {
        val canShowTitle = mModel.getJockeyInfo().isShowTitle
        val title = mModel.getJockeyInfo().titleString
        val titlebar = titlebar
        if (canShowTitle) {
            titlebar.middleTextView.visibility = View.VISIBLE
            if (title.isNullOrBlank()) {
                titlebar.setMiddleText(mRootView.getProviderTitle())
            } else {
                titlebar.setMiddleText(title)
            }
        } else {
            titlebar.middleTextView.visibility = View.GONE
        }
    }

    fun getJockeyInfo(): MxJockeyInfo {
        return mModel.getJockeyInfo()
    }

    fun getShareResult(): ShareResultModel? {
        return shareResult
    }

    fun handleActionUrl(url: String?): String? {
        // Shadows the parameter so that the https-prefixed form can be assigned and returned.
        var url = url
        if (url.isNullOrBlank()) return ""
        if (url.contains("://")) {
            if (checkIfActionCorrect(url!!)) {
                val currentActivity = ActivityUtils.getTopActivity()
                processAction(currentActivity, url)
                currentActivity.finish()
                return url
            }
            // http and https URLs that are not app actions skip this block and are returned as
            // they are, so the caller can load them normally.
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                try {
                    val currentActivity = ActivityUtils.getTopActivity()
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                    currentActivity.startActivity(intent)
                    currentActivity.finish()
                } catch (ignored: Exception) {
                    // A failure, such as no activity able to handle the scheme, is only logged,
                    // and the original URL is still returned.
                    Logger.e(ignored, " ")
                }

            }
        } else {
            url = "https://$url"
        }
        return url
    }

    /**
     * 提供jockey客户端信息: 网络类型 版本信息 平台等
     */
    fun sendClientInfo() {
        Logger.t(getTag()).d("sendJockeyClientInfo setclientinfo")
        val args = HashMap<String, Any>()
        args["version"] = DeviceInfo.getAppVersion()
        args["sysPlat"] = DeviceInfo.getPlatformName()
        args["sysVersion"] = DeviceInfo.getOsVersion()
        args["clientType"] = DeviceInfo.getPlatformCode()
        // Any exception while reading the network type becomes an empty string, so the page still
        // gets every other client field.
        val netType = runCatching { NetworkTypeUtils.getWebType(NetworkTypeUtils.getNetworkInfo(AppConfig.getApplication())) }
            .getOrElse { "" }
        args["netType"] = netType
        jockey.send("setclientinfo", springWebView.webview, args)
    }

    fun sendShareInfoRequest(type: Int) {
        Logger.t(getTag()).d("sendJockeyGetShareInfo getshareinfo")
        // Clears the previous result before asking the page again, so getShareResult cannot return
        // share data left over from an earlier request.
        this.shareResult = null
        val args = HashMap<String, Any>()
        args["type"] = type
        jockey.send("getshareinfo", springWebView.webview, args)
    }

    /**
     * Sends the session fields from User to the page. When nobody is logged in, nothing is sent;
     * the login screen opens and the top activity closes.
     */
    fun sendUserInfo() {
        Logger.t(getTag()).d("sendJockeyUserInfo setUserInfo")
        if (!User.isLogin()) {
            // Not logged in: open the login page and close the current one
            val currentActivity = ActivityUtils.getTopActivity()
            if (currentActivity != null) {
                ArouterUtils.jumpLoginActivity(currentActivity)
            }
            currentActivity?.finish()
            return
        }

        val args = HashMap<String, Any>()
        args["token"] = User.token
        args["passport"] = User.passport
        args["avatar"] = User.avatar
        args["nickname"] = User.nickname
        args["mobile"] = User.mobile
        args["plat"] = DeviceInfo.getPlatformCode()
        val privilege = User.privilege
        // When privilege is null the key is left out of the map altogether, rather than sent with
        // an empty value.
        if (privilege != null) {
            args["privilege"] = privilege
        }

        jockey.send("setUserInfo", springWebView.webview, args)
    }

    fun registerJockeyHandlers() {
        // Binds Jockey to the web view and its existing client before any handler is registered,
        // so page messages can reach the handlers below.
        jockey.configure(springWebView.webview)
        jockey.setWebViewClient(springWebView.webViewClient)

        jockey.on("getUserInfo", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>) {
                Logger.t(getTag()).d("getUserInfo === ")
                sendUserInfo()
            }
        })
        jockey.on("getclientinfo", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>) {
                Logger.t(getTag()).d("getclientinfo === ")
                sendClientInfo()
            }
        })
        // Only asks UserManager to refresh. Nothing is sent back to the page here.
        jockey.on("refreshuserinfo", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>) {
                Logger.t(getTag()).d("refreshuserinfo === ")
                UserManager.postUserRefresh()
            }
        })
        // A null payload is ignored. Otherwise the model parses the payload, and the back icon's
        // visibility follows the parsed flag.
        jockey.on("setback", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>?) {
                Logger.t(getTag()).d("setback === ")
                if (payload != null) {
                    Logger.t(getTag()).d("setback === payload=$payload")
                    mModel.getJockeyInfo().setJockeyBackOnParam(payload)
                    setBackIconVisible(mModel.getJockeyInfo().isShowBackIcon)
                }

            }
        })

        // Only stores the share-button settings in the model. Nothing on screen is refreshed here;
        // updateTitleBarRight does that when it is called.
        jockey.on("sharebtnconfig", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>?) {
                Logger.t(getTag()).d("sharebtnconfig === ")
                if (payload != null) {
                    Logger.t(getTag()).d("sharebtnconfig === payload=$payload")
                    mModel.getJockeyInfo().setJockeyShareBtnOnParam(payload)
                }
            }
        })
        // Stores the page's header setting, then enables or disables the web view header from the
        // value the model parsed.
        jockey.on("enableWebviewHeader", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>?) {
                Logger.t(getTag()).d("sharebtnconfig === ")
                if (payload != null) {
                    Logger.t(getTag()).d("sharebtnconfig === payload=$payload")
                    mModel.getJockeyInfo().setJockeyWebviewHeaderParam(payload)
                    springWebView.setHeaderEnable(mModel.getJockeyInfo().jocketWebviewHeaderEnable)
                }
            }
        })
        // Works the same way as the header handler, but for the footer.
        jockey.on("enableWebviewFooter", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>?) {
                Logger.t(getTag()).d("sharebtnconfig === ")
                if (payload != null) {
                    Logger.t(getTag()).d("sharebtnconfig === payload=$payload")
                    mModel.getJockeyInfo().setJockeyWebviewFooterParam(payload)
                    springWebView.setFooterEnable(mModel.getJockeyInfo().jocketWebviewFooterEnable)
                }
            }
        })
        jockey.on("settitle", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>?) {
                Logger.t(getTag()).d("settitle === ")
                if (payload != null) {
                    Logger.t(getTag()).d("settitle === payload=$payload")
                    mModel.getJockeyInfo().setJockeySetTitleOnParam(payload)
                    updateTitle()
                }
            }
        })
        // Copies the six share fields that the model parsed into a new ShareResultModel, which
        // then replaces shareResult.
        jockey.on("setshareinfo", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>?) {
                Logger.t(getTag()).d("setshareinfo === ")
                if (payload != null) {
                    Logger.t(getTag()).d("setshareinfo === payload=$payload")
                    mModel.getJockeyInfo().setJockeyShareInfoOnParam(payload)
                    val shareResultModel = ShareResultModel()
                    shareResultModel.image = mModel.getJockeyInfo().shareImage
                    shareResultModel.desc = mModel.getJockeyInfo().shareDesc
                    shareResultModel.subject = mModel.getJockeyInfo().shareSubject
                    shareResultModel.url = mModel.getJockeyInfo().shareUrl
                    shareResultModel.item_type = mModel.getJockeyInfo().shareItemType
                    shareResultModel.shareType = mModel.getJockeyInfo().shareType
                    setShareResult(shareResultModel)
                }
            }
        })
        jockey.on("closeSelfWebViewPage", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>) {
                Logger.t(getTag()).d("closeSelfWebViewPage === ")
                mRootView.killMyself()
            }
        })
        jockey.on("shareProgramPost", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>) {
                Logger.t(getTag()).d("shareProgramPost === ")
                // Parsing through BigDecimal also accepts values such as "12.0" or "1e3", giving
                // 12 or 1000. A missing or non-numeric id becomes null and is passed through
                // longOrDefault.
                val postId = payload["programId"]?.toString()?.toBigDecimalOrNull()?.toLong()
                mRootView.shareProgramPost(postId.longOrDefault())
            }
        })
        jockey.on("wxRedirect", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>) {
                Logger.t(getTag()).d("wxRedirect === payload:===$payload")
                // A missing url key is passed on as null.
                val wxSchedule = (payload["url"])
                mRootView.wxRedirect(wxSchedule?.toString())
            }
        })
        jockey.on("purchaseVip", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>?) {
                var giftPackage = ""
                var channelId: Long = -1L
                var commodityId: Long = -1L
                // Each field is parsed in turn. If toLong throws, for example on "7.5", the fields
                // already parsed keep their values and the rest keep their defaults. So channelId
                // "3" with commodityId "x" gives channelId 3 and commodityId -1.
                payload?.let {
                    try {
                        channelId = (it["channelId"]?.toString()?.toLong()) ?: -1L
                        commodityId = (it["commodityId"]?.toString()?.toLong()) ?: -1L
                        giftPackage = it["gift_package"]?.toString() ?: ""
                    } catch (e: Exception) {
                        LogHelper.logError(this, e)
                    }
                }
                LogHelper.logDebug(this, "channelId = $channelId,commodityId = $commodityId, giftPackage = $giftPackage")
                // Only commodityId decides whether the purchase goes ahead, so channelId can still
                // reach the view as -1.
                if (commodityId != -1L) {
                    mRootView.purchaseVip(channelId, commodityId, giftPackage)
                }
            }
        })
        jockey.on("purchaseCamp", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>?) {
                var stageId: Long = -1L
                var commodityId: Long = -1L
                var id: Long = -1L
                var fromPassport = ""
                var sharingCode = ""
                var fromName = ""
                payload?.let {
                    try {
                        stageId = it["stageId"]?.toString()?.toLong() ?: -1L
                        commodityId = it["commodityId"]?.toString()?.toLong() ?: -1L
                        id = it["id"]?.toString()?.toLong() ?: -1L
                        fromPassport = it["from_passport"]?.toString() ?: ""
                        sharingCode = it["sharing_code"]?.toString() ?: ""
                        fromName = it["from_name"]?.toString() ?: ""
                    } catch (e: Exception) {
                        LogHelper.logError(this, e)
                    }
                }
                LogHelper.logDebug(this, "stageId = $stageId,commodityId = $commodityId,id = $id")
                // All three ids must have parsed. If any of them is missing or invalid, the event
                // is dropped.
                if (stageId != -1L && commodityId != -1L && id != -1L) {
                    var spreadInfo: SpreadInfo? = null
                    // Referral data is attached only when all three strings are non-blank.
                    // fromName is checked here but is not passed into SpreadInfo, and id is passed
                    // in as text.
                    if (!fromPassport.isNullOrBlank() && !sharingCode.isNullOrBlank() && !fromName.isNullOrBlank()) {
                        spreadInfo = SpreadInfo(fromPassport, sharingCode, id.toString())
                    }
                    mRootView.purchaseCamp(stageId, commodityId, id, spreadInfo)
                }
            }
        })
        jockey.on("openShare", object : JockeyHandler() {
            override fun doPerform(payload: Map<Any, Any>?) {
                var type = -1
                var title = ""
                var desc = ""
                var imageUrl = ""
                var url = ""
                payload?.let {
                    try {
                        // A type that is missing or not an integer leaves type at -1, and the
                        // share sheet is then not opened.
                        type = it["type"]?.toString()?.toInt() ?: -1
                        title = it["title"]?.toString() ?: ""
                        desc = it["desc"]?.toString() ?: ""
                        imageUrl = it["imageUrl"]?.toString() ?: ""
                        url = it["url"]?.toString() ?: ""
                    } catch (e: Exception) {
                        LogHelper.logError(this, e)
                    }
                }
                LogHelper.logDebug(this, "type = $type,title = $title")
                if (type != -1) {
                    mRootView.openShare(type, title, desc, imageUrl, url)
                }
            }
        })
    }
}
