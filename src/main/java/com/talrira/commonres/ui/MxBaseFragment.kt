/*
 * Abstract fragment base that logs each lifecycle step, routes the presenter's loading callbacks
 * to a lazily built dialog, and decides when a subclass reloads data. onViewCreated marks the view
 * prepared and then runs initParam, initView and initListener in that order. Each onResume marks
 * the fragment visible and asks isLazyLoadData whether to do the one-time FIRST load. Later
 * resumes pass AUTO when auto refresh is on or the interval has passed, or NEED when a one-shot
 * request is pending. onPause clears visibility, and onDestroyView destroys the presenter and
 * dismisses the dialog.
 */
package com.talrira.commonres.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IntDef
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.mvp.IView
import com.talrira.commonres.R
import com.talrira.commonres.dialog.DialogBuilder
import com.talrira.commonres.view.hud.MxProgressHUD
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.base.entity.PageLoadType
import com.talrira.commonsdk.base.entity.PageLoadTypeV1
import com.talrira.commonsdk.base.entity.PageLoadTypeV2
import com.talrira.commonsdk.base.entity.PageLoadTypeV3
import com.orhanobut.logger.Logger
import timber.log.Timber

/** Fragment基类 MX中所有的Fragment基类 */
abstract class MxBaseFragment<P : IPresenter> : BaseFragment<P>(), IView {

    /** 日志标签：子类的类名 */
    protected val TAG: String = javaClass.simpleName

    /**
     * The Refresh annotation has source retention, so it only lets lint check that values are one
     * of FIRST, AUTO or NEED.
     */
    @Refresh
    protected open var offset: Int = 0

    protected open var pageSize = 20

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(FIRST, AUTO, NEED)
    annotation class Refresh

    /** onResume时是否自动刷新 */
    @JvmField
    var isAutoRefreshOnResume: Boolean = false
    /**
     * One-shot request for a NEED reload on the next resume. onResume clears it on every resume
     * that is not the first lazy load, even when an AUTO reload ran instead.
     */
    @JvmField
    var isNeedRefreshOnResume: Boolean = false

    /**
     * Set in onPause. onResume copies it into isFragmentPausedResume before clearing it, so
     * subclasses can tell whether the current resume followed a pause.
     */
    protected var isFragmentPaused: Boolean = false
    /**  前一次是否处于pause*/
    protected var isFragmentPausedResume: Boolean = false

    /**  确保Fragment变为可见前，View已经初始化完成 */
    protected var isPrepared: Boolean = false

    /**  Fragment是否可见 */
    open var isVisibleInPager: Boolean = false

    /**  是否已懒加载，保证懒加载方法只调用一次 */
    protected var isLazyLoaded: Boolean = false

    override fun showLoading() {
        showOperateLoadingDialog()
    }

    override fun hideLoading() {
        dismissOperateLoadingDialog()
    }

    /**
     * Built on first access from whatever mPageLoadType returns at that moment, so an override of
     * mPageLoadType in a subclass picks the dialog variant.
     */
    private val mLoadingDialog by lazy {
        when (mPageLoadType) {
            PageLoadTypeV1 -> {
                DialogBuilder.buildTransparentLoadingDialog(context)
            }
            PageLoadTypeV2 -> {
                DialogBuilder.buildTransparentLoadingDialog2(context)
            }
            PageLoadTypeV3 -> {
                DialogBuilder.buildTransparentLoadingDialog3(context)
            }
        }
    }

    val mLoading: MxProgressHUD by lazy {
        MxProgressHUD(context)
    }

    open fun dismissLoadingView() {
    }

    open fun showLoadingView(text: String?) {
    }

    /** 正常页面的加载类型 和AppConfig 中 pageLoadType 一致 */
    open val mPageLoadType: PageLoadType = AppConfig.pageLoadType

    /** 当前Fragment可见时回调 */
    protected open fun onVisible() {
        Logger.t(TAG).d("Fragment可见")
    }


    /** 当前Fragment不可见时回调 */
    protected open fun onInVisible() {
        Logger.t(TAG).d("Fragment不可见")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Logger.t(TAG + " 生命周期").d("onActivityCreated")
        super.onActivityCreated(savedInstanceState)
    }

    override fun onAttach(context: Context) {
        Logger.t("$TAG 生命周期").d("onAttach")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.t(TAG + " 生命周期").d("onCreate hash:==" + hashCode())
        Timber.tag("CLASS_NAME").d("当前类名为: %s", javaClass.simpleName)
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate on every creation, including recreation from saved state.
        parserArgs()
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Logger.t(TAG + " 生命周期").d("onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Final so subclasses supply a layout via getContentViewId() and set up views in initView(View)
     * instead.
     */
    final override fun initView(inflater: LayoutInflater,
                                container: ViewGroup?,
                                savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(getContentViewId(), container, false)
    }

    protected open fun getContentViewId(): Int = R.layout.fragment_mx_base

    override fun onDestroyView() {
        Logger.t(TAG + " 生命周期").d("onDestroyView")

        //见名知意，仅仅是将Presenter 需要的onDestroy()的逻辑在此处调用
        mPresenter?.onDestroy()
        // The presenter is released with the view, so code running after this point sees no
        // presenter.
        this.mPresenter = null
        // 释放资源
        dismissOperateLoadingDialog()
        super.onDestroyView()
    }

    override fun onDetach() {
        Logger.t(TAG + " 生命周期").d("onDetach")
        super.onDetach()
    }

    protected fun isLazyLoadData() : Boolean {
        Logger.t(TAG).d(" isLazyLoaded is : ==== " + isLazyLoaded + " ===isPrepared is : === " + isPrepared
                + "===== isVisibleInPager is : ===== " + isVisibleInPager);
        // On the first resume after onViewCreated, all three checks pass: FIRST is sent and true
        // is returned, so onResume skips the AUTO and NEED branch for that resume.
        if (!isLazyLoaded && isPrepared && isVisibleInPager) {
            isLazyLoaded = true
            onLazyLoadData(MxBaseFragment.FIRST)//延迟加载数据
            return true;
        }
        return false;
    }

    protected open fun onLazyLoadData(@Refresh refresh: Int) {
        Logger.t(TAG).d("  懒加载 :====refresh:==" + refresh)
    }

    override fun onPause() {
        Logger.t(TAG + " 生命周期").d("onPause")
        isVisibleInPager = false;
        isFragmentPaused = true
        super.onPause()
    }

    private var mLastAutoRefreshTime : Long = 0
    /**
     * MAX_VALUE turns the interval check off. If a subclass returns 60000, the first non-lazy
     * resume refreshes because mLastAutoRefreshTime is 0. After that, a resume refreshes only once
     * more than 60 seconds have passed.
     */
    protected open val refreshIntervalTime = java.lang.Long.MAX_VALUE

    /**
     * Reading this creates the dialog if it was not built yet.
     */
    fun isShowLoading(): Boolean = mLoadingDialog?.isShowing ?: false

    override fun onResume() {
        Logger.t(TAG + " 生命周期").d("onResume")
        isVisibleInPager = true;
        isFragmentPausedResume = isFragmentPaused
        isFragmentPaused = false
        super.onResume()
        Logger.t(TAG).d("Fragment onResume")
        if (!isLazyLoadData()) {
            //visible时，加载数据
            if (isAutoRefreshOnResume || (refreshIntervalTime != java.lang.Long.MAX_VALUE && (mLastAutoRefreshTime == 0L || System.currentTimeMillis() - mLastAutoRefreshTime > refreshIntervalTime))) {
                // The timestamp is stored even when isAutoRefreshOnResume alone caused the
                // refresh, which moves the interval window forward.
                mLastAutoRefreshTime = System.currentTimeMillis()
                onLazyLoadData(MxBaseFragment.AUTO)
            } else if (isNeedRefreshOnResume) {
                onLazyLoadData(MxBaseFragment.NEED)
            }
            isNeedRefreshOnResume = false
        }
    }

    /**
     * Returns the same fragment so the call can be chained.
     */
    fun setAutoRefreshOnResume(autoRefreshOnResume: Boolean): MxBaseFragment<P> {
        isAutoRefreshOnResume = autoRefreshOnResume
        return this
    }

    override fun onStart() {
        Logger.t(TAG + " 生命周期").d("onStart")
        super.onStart()
    }

    override fun onStop() {
        Logger.t(TAG + " 生命周期").d("onStop")
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Logger.t(TAG + " 生命周期").d("onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        //已预加载
        isPrepared = true
        initParam()
        initView(view)
        initListener()
    }

    /**
     * super is not called, so the pager hint is only logged. Visibility is tracked through
     * onResume and onPause instead.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        Logger.t(TAG + " 生命周期").d("setUserVisibleHint:===" + isVisibleToUser)
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun setData(data: Any?) {

    }

    override fun launchActivity(intent: Intent) {

    }

    override fun setupFragmentComponent(appComponent: AppComponent) {

    }

    /**
     * The fragment is not registered on an event bus.
     */
    override fun useEventBus(): Boolean = false

    protected open fun parserArgs() {

    }

    protected open fun initParam() {

    }

    protected open fun initView(view: View) {

    }

    protected open fun initListener() {

    }

    /** 关闭所在的 Activity */
    fun finish() {
        activity?.finish()
    }

    open fun showMessage(message: String){

    }

    companion object {
        const val FIRST = 0
        const val AUTO = 1
        const val NEED = 2
    }

    fun showOperateLoadingDialog() {
        // Any exception thrown by show is printed and swallowed, so a failed show leaves the
        // screen without a loading dialog.
        mLoadingDialog?.let {
            try {
                if (!it.isShowing) {
                    it.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 关闭操作提示入口
     */
    fun dismissOperateLoadingDialog() {
        // Shared by hideLoading and onDestroyView. dismiss runs only while the dialog is showing,
        // and exceptions are printed rather than rethrown.
        mLoadingDialog?.apply {
            try {
                if (isShowing) dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
