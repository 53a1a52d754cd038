/*
 * Hosts a web page inside a SpringWebView and connects it to the rest of the app: page action
 * URLs, sharing, payment flows, file downloads and back navigation. ARouter fills the injected
 * fields in setupFragmentComponent. initView captures the inner web view and wires its client and
 * listeners. onViewCreated lets the presenter register its handlers and rewrite the start URL
 * before loading it. onResume and onPause pair up to resume or pause the web view and register or
 * unregister the download receiver. onDestroyView tears the web view down while the fragment's
 * view still exists.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.app.DownloadManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebView
import android.webkit.WebViewClient
import com.afollestad.materialdialogs.customview.getCustomView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ThreadUtils
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.Titlebar
import com.talrira.commonres.web.view.NoneProgressWebView
import com.talrira.commonres.web.view.SimpleWebViewClientListener
import com.talrira.commonres.web.view.SpringWebView
import com.talrira.commonres.web.view.WebViewUtils
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.action.checkIfActionCorrect
import com.talrira.commonservice.action.processAction
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.MXShareModel
import com.talrira.commonservice.entity.ShareResultModel
import com.talrira.commonservice.entity.SpreadInfo
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.commonservice.receiver.DownloadCompleteReceiver
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.router.jumpShareStudyPosterActivity
import com.talrira.commonservice.share.IShare
import com.talrira.commonservice.share.ShareSheetListener
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.commonservice.utils.showShareDialog
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.WebViewView
import com.talrira.mxbaking.di.DaggerWebViewComponent
import com.talrira.mxbaking.module.WebViewModule
import com.talrira.mxbaking.mvp.model.entity.MxJockeyInfo
import com.talrira.mxbaking.mvp.presenter.PayPresenter
import com.talrira.mxbaking.mvp.presenter.WebViewPresenter
import com.talrira.mxbaking.mvp.ui.dialog.PaymentDialogFragment
import com.orhanobut.logger.Logger
import com.blankj.utilcode.util.ClipboardUtils.copyText
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the presenter's view contract and the web view's listener and messenger interfaces,
 * plus the share sheet listener, so calls from all of these arrive at the overridden methods
 * below.
 */
class MxWebViewFragment : MxBaseFragment<WebViewPresenter>(), WebViewView, NoneProgressWebView.onUpdateInfoListener,
    NoneProgressWebView.UpperContextMessenger, ShareSheetListener {

    /**
     * Start URL injected from the arguments. onViewCreated may replace it with the presenter's
     * handleActionUrl result. The shares and copy-link actions reuse it.
     */
    @JvmField
    @Autowired
    var inputUrl: String? = null

    /**
     * Shown in the title bar by initView, replaced by updateTitleInfo and handed out by
     * getProviderTitle.
     */
    @JvmField
    @Autowired
    var title: String? = null

    /**
     * Inner web view of the SpringWebView, set in initView and nulled in destroyWebView. Every use
     * goes through a null-safe call, so lifecycle calls after teardown do nothing.
     */
    var mWebView: NoneProgressWebView? = null

    /**
     * Recreated on each onResume and unregistered from the activity in onPause.
     */
    private var mDownloadCompleteReceiver: DownloadCompleteReceiver? = null

    /**
     * Defaults to true. It gates the title-bar share sheet in popShareSheet and is passed to the
     * presenter when the title bar is set up.
     */
    @JvmField
    @Autowired
    var isSupportShare: Boolean = true

    /**
     * Injected share helper, filled and triggered by onShareWx and openShare, and released in
     * onDestroyView.
     */
    @JvmField
    @Autowired
    var share: IShare? = null

    /**
     * Created on first access. Because onDestroyView calls onDestroy on it, an instance is created
     * at teardown even if no purchase ever happened.
     */
    private val mPayPresenter: PayPresenter by lazy { PayPresenter() }

    // asks the user before leaving the app for another one
    private fun alertWhenJumpThirdApp(
        leftClick: (() -> Unit)? = null,
        rightClick: () -> Unit
    ) {
        // If the dialog can't be shown (null), no buttons are wired and neither callback ever
        // runs.
        val dialog = showMxDialog(
            R.string.web_permission_tip,
            com.talrira.log.R.string.cancel,
            com.talrira.log.R.string.btn_allow
        )
        if (dialog != null) {
            // The left button runs the optional leftClick and then dismisses. The right button
            // below runs rightClick and then dismisses. Both use a throttled click listener
            // against rapid double taps.
            dialog.getCustomView()?.findViewById<View>(com.talrira.commonservice.R.id.left_button)
                ?.setOnThrottleClickListener {
                    leftClick?.let { it() }
                    dialog.dismiss()
                }
        }
        if (dialog != null) {
            dialog.getCustomView()?.findViewById<View>(com.talrira.commonservice.R.id.right_button)
                ?.setOnThrottleClickListener {
                    rightClick()
                    dialog.dismiss()
                }
        }
    }

    /**
     * Loads blank HTML to stop the current page, clears history, pauses, then detaches the view
     * from its parent before destroying it. Any exception is swallowed so that the SpringWebView's
     * client and listener are still cleared afterwards.
     */
    private fun destroyWebView() {
        try {
            val webView = mWebView
            webView?.apply {
                loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
                clearHistory()
                unregisterForContextMenu(this)
                pauseWebView()
                (parent as? ViewGroup)?.removeView(this)
                destroy()
            }
            // Nulling the field turns the later null-safe calls in onPause and elsewhere into
            // no-ops.
            mWebView = null
        } catch (e: Exception) {
        }
        // Clearing the client and the update listener drops the SpringWebView's references to this
        // fragment's anonymous client and to the fragment itself.
        requireView().findViewById<SpringWebView>(R.id.web_view).setWebViewClient(null)
        requireView().findViewById<SpringWebView>(R.id.web_view).setOnUpdateInfoListener(null)
    }

    /**
     * Hands downloads started by the page to the system DownloadManager. Nothing happens when the
     * fragment has no context.
     */
    private fun downloadBySystem(
        url: String,
        contentDisposition: String,
        mimeType: String
    ) {
        context?.let {
            //指定下拉列表显示下载
            if (!URLUtil.isNetworkUrl(url)) return
            val request =
                DownloadManager.Request(Uri.parse(url))
            request.allowScanningByMediaScanner()
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            //设置下载中通知栏提示别
            request.setAllowedOverMetered(false)
            // Together with the Wi-Fi-only network type and the disallowed metered use, downloads
            // wait for Wi-Fi. The file is kept out of the Downloads app list, but a notification
            // shows during and after the download.
            request.setVisibleInDownloadsUi(false)
            request.setAllowedOverRoaming(true)
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI)
            //获取文件名称
            val fileName: String = URLUtil.guessFileName(url, contentDisposition, mimeType)
            Logger.t(LTAG).d("fileName:is  :========$fileName")
            // 建议不要为public，因为高版本，外部存取收到影响，android/data/packagename/files
            request.setDestinationInExternalFilesDir(it, "web_download", fileName)

            val downloadManager = it.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // The returned id is only logged. Completion is left to the DownloadCompleteReceiver
            // registered in onResume.
            val downloadId: Long = downloadManager.enqueue(request)
            Logger.t(LTAG).d("downloadIdis : ======= $downloadId")
        }
    }

    private fun initWebClient() {
        requireView().findViewById<SpringWebView>(R.id.web_view)
            .setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(
                    view: WebView?,
                    url: String?
                ) {
                    Logger.t(LTAG).d("webview title = ${view?.title} ==== =url is  :===== $url")
                    // Turns automatic image loading on after each page finishes, but only when it
                    // is currently off.
                    if (view?.settings?.loadsImagesAutomatically != true) {
                        view?.settings?.loadsImagesAutomatically = true
                    }
                    mWebView?.apply {
                        // Once there is history, a close icon appears so the user can leave the
                        // activity in one tap instead of stepping back page by page.
                        if (canGoBack()) showCloseWebIcon()
                    }
                }

                override fun onPageStarted(
                    view: WebView?,
                    url: String?,
                    favicon: Bitmap?
                ) {
                    Logger.t(LTAG).d("WebViewActivity, onPageStarted")
                    // Resets the previous page's back URL and close flag at each navigation start
                    // so they don't steer onBackPressed on the new page.
                    mMxJockeyInfo?.reset()
                }

                override fun onReceivedSslError(
                    view: WebView?,
                    handler: SslErrorHandler?,
                    error: SslError?
                ) {
                    // Only logs the failing URL.
                    Logger.t(LTAG).d("onReceivedSslError error url is  :===== ${error?.url}")
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    Logger.t(LTAG).d("shouldOverrideUrlLoading url is  :===== $url")

                    // Returning true consumes the request, so a blank URL never navigates.
                    if (url.isNullOrBlank()) return true

                    // App action URLs are processed by processAction and never loaded in the page.
                    if (checkIfActionCorrect(url)) {
                        processAction(context, url)
                        return true
                    }

                    // try to handle non-http(s) links
                    if (url.contains("://") && !url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith(
                            "jockey://"
                        ) && !url.startsWith(
                            "javascript:"
                        )
                    ) {
                        try {
                            val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

                            activity?.also {
                                // When no activity resolves the intent, the link is silently
                                // dropped.
                                if (intent.resolveActivity(it.packageManager) != null) {
                                    alertWhenJumpThirdApp {
                                        startIntentSafe(intent)
                                    }
                                }
                            }

                        } catch (e: Exception) {
                            Logger.t(LTAG).d(e.toString())
                        }
                        return true
                    }

                    return super.shouldOverrideUrlLoading(view, url)
                }
            })
    }

    private fun isLocalUrl(url: String?): Boolean {
        url?.also {
            return if (url.isNotBlank()) {
                url.startsWith("file://") || url.startsWith("content://")
            } else false
        } ?: return false
        return false
    }

    private fun loadUrl(url: String?) {
        if (url == null) return

        if (!URLUtil.isNetworkUrl(url) && !isLocalUrl(url)) {
            mWebView?.loadData(url, "text/html; charset=UTF-8", null)
        } else {
            mWebView?.loadUrl(url)
        }
    }

    override fun getJockeyShareInfo(): ShareResultModel? {
        return mPresenter?.getShareResult()
    }

    /**
     * Each provider looks the view up again on every call. requireView throws if the fragment's
     * view doesn't exist.
     */
    override fun getProviderSpringWebView(): SpringWebView {
        return requireView().findViewById(R.id.web_view)
    }

    override fun getProviderTitle(): String? {
        return title
    }

    override fun getProviderTitlebar(): Titlebar {
        return requireView().findViewById(R.id.title_bar)
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_mx_web_view
    }

    override fun initListener() {
        super.initListener()
        // The download listener is attached only if mWebView is already set at this point.
        // Otherwise page downloads go unhandled.
        mWebView?.run {
            setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
                downloadBySystem(url, contentDisposition, mimetype)
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        // Captures the inner web view first, because the client setup and the other methods work
        // through this reference.
        mWebView = requireView().findViewById<SpringWebView>(R.id.web_view).webview
        requireView().findViewById<Titlebar>(R.id.title_bar).setMiddleText(title)

        // The loading state lasts until the SpringWebView reports that loading has finished,
        // through the listener set below.
        showLoading()
        initWebClient()
        requireView().findViewById<SpringWebView>(R.id.web_view)
            .setOnUpdateInfoListener(this)
        mPresenter?.updateTitleBarRight(isSupportShare, false)

        // The host name is taken from inputUrl as it stands when this runs.
        requireView().findViewById<SpringWebView>(R.id.web_view)
            .setWebviewHostName(WebViewUtils.getUriHostName(inputUrl))

        // The SpringWebView's own loading view is turned off. This fragment's showLoading and
        // hideLoading are used instead.
        requireView().findViewById<SpringWebView>(R.id.web_view)
            .setUseDefaultLoadView(false)

        requireView().findViewById<SpringWebView>(R.id.web_view)
            .setWebViewClientListener(object : SimpleWebViewClientListener() {

                override fun onSpringWebLoadFinish(view: WebView) {
                    hideLoading()
                }
            })
    }

    /**
     * Read through the presenter on every access, never cached. It is null whenever the presenter
     * is null.
     */
    private val mMxJockeyInfo: MxJockeyInfo?
        get() {
            return mPresenter?.getJockeyInfo()
        }

    override fun killMyself() {
        activity?.finish()
    }

    override fun onDestroyView() {
        // Runs before super so that destroyWebView can still use requireView.
        destroyWebView()
        // Only drops the reference. Unregistering already happened in onPause.
        mDownloadCompleteReceiver = null
        share?.release()
        mPayPresenter.onDestroy()
        super.onDestroyView()
    }

    /**
     * Reloads the page whenever a user event arrives on the main thread, so the page reflects the
     * changed user state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(event: UserEvt) {
        mWebView?.reload()
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume: pauses the web view and removes the download receiver while the
        // fragment isn't visible.
        pauseWebView()
        unregisterDownloadManager()
    }

    /**
     * Shares the page link with share type 5 and inputUrl as the description. With pyq true it
     * shares directly, otherwise it opens the share panel.
     */
    private fun onShareWx(pyq: Boolean) {
        share?.setShareType(5)
        share?.getShareModel()?.apply {
            clear()
            desc = inputUrl
        }

        if (pyq) {
            share?.share(requireContext())
        } else share?.showSharePanel(requireContext())

    }

    /**
     * Called with page-provided content, which fills the share model as a URL item with share type
     * 1. Type 0 shows the app's dialog with three actions, 1 shares directly, and 2 opens the
     * panel. Any other type only fills the model.
     */
    override fun openShare(
        type: Int,
        title: String,
        desc: String,
        imageUrl: String,
        url: String
    ) {
        share?.run {
            setShareType(1)

            getShareModel().apply {
                clear()
                this.type = MXShareModel.MXItemType.URL
                this.desc = desc
                html = url
                picUrl = imageUrl
                subject = title
            }
            when (type) {
                0 -> {
                    this@MxWebViewFragment.showShareDialog(
                        onShareWechat = { showSharePanel(requireContext()) },
                        onShareMoments = { share(requireContext()) },
                        onCopyLink = {
                            copyText(url)
                        }
                    )
                }
                1 -> share(requireContext())
                2 -> showSharePanel(requireContext())
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        mWebView?.onResume()
        // Reverses pauseWebView. A new download receiver is registered on every resume.
        mWebView?.resumeTimers()
        registerDownloadManager()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the web view's own onActivityResult as well.
        mWebView?.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * Checks in order: the close flag finishes the activity, a back URL rewinds and loads it, and
     * otherwise one history step is taken. False means nothing was handled. For example, with
     * history A, B, C and back URL X, the loop rewinds to A and then loads X.
     */
    fun onBackPressed(): Boolean {
        if (mMxJockeyInfo?.isCloseActivity == true) {
            activity?.finish()
            return true
        }

        if (StringUtils.isNotBlank(mMxJockeyInfo?.backUrl)) {
            mWebView?.let { webview ->
                while (webview.canGoBack()) {
                    webview.goBack()
                }
                // If the back URL became null meanwhile, the method returns true without loading
                // anything.
                webview.loadUrl(mMxJockeyInfo?.backUrl ?: return true)
            }
            return true
        } else if (mWebView != null && mWebView!!.canGoBack()) {
            mWebView!!.goBack() //goBack()表示返回WebView的上一页面
            return true
        }

        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Handlers are registered before the first load, so the page's first calls find them. The
        // start URL may be rewritten here.
        mPresenter?.apply {
            registerJockeyHandlers()
            inputUrl = handleActionUrl(inputUrl)
        }
        loadUrl(inputUrl)
    }

    override fun popShareSheet(isTitleBarShare: Boolean) {
        // Only a title-bar trigger with sharing enabled opens the sheet. Other triggers are
        // ignored.
        if (isTitleBarShare && isSupportShare) {
            shareOriItem()
        }
    }

    /**
     * Refresh reloads inputUrl rather than the current page, so after in-page navigation it
     * returns to the start page.
     */
    private fun shareOriItem() {
        showShareDialog(
            onShareWechat = { onShareWx(false) },
            onShareMoments = { onShareWx(true) },
            onCopyLink = {
                copyText(stringOrDefault(inputUrl))
            },
            onRefresh = {
                loadUrl(inputUrl)
            }
        )
    }

    override fun purchaseVip(channelId: Long, commodityId: Long, giftPackage: String) {
        // Fetches the getHuaBeiInfo data for the commodity and, on success, shows the payment
        // dialog. A successful payment closes the dialog and reloads the page. A failed fetch
        // shows an error toast.
        mPayPresenter.getHuaBeiInfo(commodityId, null) { isSuccess, huabeiList, money, _ ->
            hideLoading()
            if (isSuccess) {
                PaymentDialogFragment.newInstance()
                    .initDialog(huabeiList, money) { payType, huaBeiInfo, dialog ->
                        mPayPresenter.payOrder(
                            payType, huaBeiInfo, commodityId, 0, 0, 0, giftPackage, null, {
                                showLoading()
                            }, {
                                hideLoading()
                            }) { isSuccess, _ ->
                            if (isSuccess) {
                                dialog.dismissAllowingStateLoss()
                                mWebView?.reload()
                            }
                        }
                    }
                    .show(childFragmentManager, "PaymentDialogFragment")
            } else {
                ToastUtils.showLong("数据错误！请稍后再试！")
            }
        }
    }

    override fun purchaseCamp(stageId: Long, commodityId: Long, channelId: Long, spreadInfo: SpreadInfo?) {
        // Logged-out users are sent to the login screen and no request is made.
        if (!User.isLogin()) {
            context?.let { ArouterUtils.jumpLoginActivity(it) }
            return
        }
        showLoading()
        mPayPresenter.getHuaBeiInfo(commodityId, null) { isSuccess, huabeiList, money, _ ->
            hideLoading()
            if (isSuccess) {
                PaymentDialogFragment.newInstance()
                    .initDialog(huabeiList, money) { payType, huaBeiInfo, dialog ->
                        mPayPresenter.payOrder(
                            payType, huaBeiInfo, commodityId, 0, money, stageId, "", spreadInfo, {
                                showLoading()
                            }, {
                                hideLoading()
                            }) { isSuccess, _ ->
                            LogHelper.logDebug(this, "当前是否是主线程 ： ${ThreadUtils.isMainThread()}")
                            if (isSuccess) {
                                dialog.dismissAllowingStateLoss()
                                // Posting on the web view runs onBackPressed on the main thread
                                // 300 ms after the dialog dismissal.
                                view?.findViewById<SpringWebView>(R.id.web_view)?.postDelayed({ onBackPressed() }, 300)
                            }
                        }
                    }
                    .show(childFragmentManager, "PaymentDialogFragment")
            } else {
                ToastUtils.showLong("数据错误！请稍后再试！")
            }
        }
    }

    override fun shareProgramPost(programId: Long) {
        jumpShareStudyPosterActivity(context, programId, 1)
    }

    override fun startSendGetShareInfoJockey(shareTo: Int) {
        mPresenter?.sendShareInfoRequest(shareTo)
    }

    override fun updateTitleInfo(str: String?) {
        title = str
        // Stores the new title first, because the presenter's updateTitle call follows and
        // getProviderTitle returns this field.
        mPresenter?.updateTitle()
    }

    override fun wxRedirect(url: String?) {
        LogHelper.logDebug(this, "wxRedirect url:==${url}")
        // Explicit intent for a fixed external app's web view activity, carrying the URL as data.
        val intent: Intent = Intent().apply {
            component = ComponentName(
                "com.tencent.mm",
                "com.tencent.mm.plugin.webview.ui.tools.WebViewUI"
            )
            action = Intent.ACTION_VIEW
            data = Uri.parse(url)
        }
        // Cancel finishes the activity. Allow first tries the explicit intent. If that throws, the
        // app's launch intent is tried and the URL is copied to the clipboard with a toast, and a
        // second copy is made if that launch also throws. The activity then finishes in every
        // outcome.
        alertWhenJumpThirdApp({
            activity?.finish()
        }, {
            startIntentSafe(intent) {
                startIntentSafe(
                    activity?.packageManager?.getLaunchIntentForPackage("com.tencent.mm")
                ) {
                    ToastUtils.copyText(stringOrDefault(url), R.string.web_url_copied)
                }
                ToastUtils.copyText(stringOrDefault(url), R.string.web_url_copied)
            }
            activity?.finish()
        })
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerWebViewComponent
            .builder()
            .appComponent(appComponent)
            .webViewModule(WebViewModule(this))
            .build()
            .inject(this)
        // Dagger injection comes first, then ARouter fills the @Autowired fields from the fragment
        // arguments.
        ARouter.getInstance().inject(this)
    }

    private fun pauseWebView() {
        mWebView?.apply {
            onPause()
            // pauseTimers pauses JavaScript timers and layout for all WebViews in the process, not
            // just this one.
            pauseTimers()
        }
    }

    private fun registerDownloadManager() {
        Logger.t(LTAG).d("registerDownloadManager")
        // 下载完成广播
        mDownloadCompleteReceiver = DownloadCompleteReceiver()
        val downloadFilter = IntentFilter()
        downloadFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
        try {
            activity?.registerReceiver(
                mDownloadCompleteReceiver,
                downloadFilter
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unregisterDownloadManager() {
        Logger.t(LTAG).d("unregisterDownloadManager")
        try {
            // Unregistering a receiver that was never registered throws. The exception is caught
            // and printed.
            activity?.unregisterReceiver(mDownloadCompleteReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    private fun showCloseWebIcon() {
        // The second left icon closes the whole activity, not just the page.
        requireView().findViewById<Titlebar>(R.id.title_bar).setLeftImg2Res(R.drawable.close_webview)
        requireView().findViewById<Titlebar>(R.id.title_bar).leftImg2?.setOnThrottleClickListener {
            activity?.finish()
        }
    }

    /**
     * Does nothing when the fragment is detached from its activity. When the start throws, the
     * exception callback runs if one is given.
     */
    fun startIntentSafe(
        intent: Intent?,
        exception: (() -> Unit)? = null
    ) {
        activity?.apply {
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                exception?.let { it() }
            }
        }
    }

    companion object {
        private const val LTAG = "WebViewFragment"
        const val REQ_IMAGE_CAMERA = 1
        const val REQ_IMAGE_ALBUM_CHOOSE = 2
        const val REQ_GROUP_SELECT = 3

        @JvmStatic
        fun newInstance(bundle: Bundle?): MxWebViewFragment {
            // The bundle becomes the arguments that ARouter injection reads in
            // setupFragmentComponent.
            return MxWebViewFragment().apply { arguments = bundle }
        }
    }

}
