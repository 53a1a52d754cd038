/*
 * Base activity built on BaseActivity. initView runs parserIntent, sets the window color, the
 * immersion bar and optional keyboard listening, then returns the layout id to the base class. The
 * first onContentChanged after that runs initViews and initListener once. It also creates one
 * progress HUD on demand and shows toasts. On destroy it unregisters the keyboard listener and
 * dismisses the HUD.
 */
package com.talrira.commonres.ui

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.StringRes
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.jess.arms.mvp.IView
import com.talrira.commonres.R
import com.talrira.commonres.view.hud.MxProgressHUD
import com.talrira.commonsdk.utils.ToastUtils

/**
 * Activity基类：布局由 getContentViewId() 给出；依次 parserIntent → 窗口底色/沉浸式状态栏 → 布局 →
 * initViews → initListener → initData；可选监听软键盘；带加载框。
 */
abstract class MxBaseActivity<P : IPresenter> : BaseActivity<P>(), IView {

    /**
     * Read only inside initView, so changing it afterwards has no effect on the bar.
     */
    private var mImmersionEnabled = true
    /**
     * Keeps initViews and initListener to a single run even if onContentChanged fires again, for
     * example after another setContentView.
     */
    private var mViewsInited = false
    private var mLoadingView: MxProgressHUD? = null

    protected open fun getContentViewId(): Int = 0

    /** 导航栏颜色 */
    protected open fun getNavBackground(): Int = R.color.white

    /** 窗口底色 */
    protected open fun getWindowColorRes(): Int = R.color.white

    protected open fun getEnableKeyboardListen(): Boolean = false

    /** 返回 false 时页面直接关闭 */
    protected open fun parserIntent(): Boolean = true

    fun setMImmersionEnabled(enabled: Boolean) {
        mImmersionEnabled = enabled
    }

    /** 沉浸式时内容是否让出状态栏的高度 */
    @set:JvmName("setImmersionFit")
    protected var mImmersionFit = true

    fun setMImmersionFit(fit: Boolean) {
        mImmersionFit = fit
    }

    /** 透明状态栏（内容延伸到状态栏下） */
    protected fun setTranslucentStatus(on: Boolean) {
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    fun tintBar(): ImmersionBar = ImmersionBar.with(this)

    protected open fun initImmersionBar(bar: ImmersionBar) {
        // The status bar takes the window color with dark icons, which stay readable on the
        // default white.
        bar.statusBarColor(getWindowColorRes())
            .fitsSystemWindows(mImmersionFit)
            .statusBarDarkFont(true)
            .navigationBarColor(getNavBackground())
            .init()
    }

    final override fun initView(savedInstanceState: Bundle?): Int {
        // If intent parsing fails, the activity finishes and 0 is returned in place of a layout
        // id. None of the later setup runs.
        if (!parserIntent()) {
            finish()
            return 0
        }
        window.setBackgroundDrawableResource(getWindowColorRes())
        if (mImmersionEnabled) {
            initImmersionBar(tintBar())
        }
        if (getEnableKeyboardListen()) {
            // A height above 0 means the keyboard is shown. Both hooks get the same values.
            KeyboardUtils.registerSoftInputChangedListener(this) { height ->
                onKeyboardChange(height > 0, height)
                onKeyboardShow(height > 0, height)
            }
        }
        return getContentViewId()
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // The first content change runs the view and listener setup once the layout is in place.
        if (!mViewsInited) {
            mViewsInited = true
            initViews()
            initListener()
        }
    }

    protected open fun initViews() {
    }

    protected open fun initListener() {
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun setupActivityComponent(appComponent: AppComponent) {
    }

    override fun useEventBus(): Boolean = false

    open fun onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {
    }

    open fun onKeyboardShow(show: Boolean, keyboardHeight: Int) {
    }

    fun getLoadingView(): MxProgressHUD? {
        // Created lazily and at most once, and not while finishing, so this can return null.
        if (mLoadingView == null && !isFinishing) {
            mLoadingView = MxProgressHUD(this)
        }
        return mLoadingView
    }

    open fun showLoadingView(@StringRes textId: Int) {
        showLoadingView(getString(textId))
    }

    open fun showLoadingView(text: String?) {
        // Does nothing when no HUD could be made.
        getLoadingView()?.setLabel(text)?.show()
    }

    open fun dismissLoadingView() {
        mLoadingView?.dismiss()
    }

    open fun showMessage(message: String) {
        ToastUtils.showNormal(message)
    }

    override fun launchActivity(intent: Intent) {
        startActivity(intent)
    }

    override fun killMyself() {
        finish()
    }

    override fun onDestroy() {
        if (getEnableKeyboardListen()) {
            // Unregisters under the same condition used to register, so getEnableKeyboardListen
            // should return a constant.
            KeyboardUtils.unregisterSoftInputChangedListener(window)
        }
        // Dismisses the HUD, if one exists, before the activity is destroyed.
        dismissLoadingView()
        super.onDestroy()
    }
}
