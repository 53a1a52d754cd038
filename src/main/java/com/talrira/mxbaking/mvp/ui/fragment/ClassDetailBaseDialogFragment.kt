/*
 * A bottom-sheet dialog base for a detail panel that floats over the host screen without dimming
 * it, letting touches above the sheet fall through to the host activity. onCreateDialog builds a
 * BottomSheetDialog subclass, inflates the shared layout and then runs initView, initListener,
 * initWindow and addBottomNavListener in that order. Peek and expanded heights are derived from
 * the host content view and applied through getBottomSheetBehavior, which also caches the
 * behavior. Dragging is enabled only for presses inside the top bar strip. Setting skipOnCreate
 * bypasses initParams and the whole default view setup.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talrira.commonres.bottomsheet.BaseBottomSheet
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.keyboard.UnspecifiedSoftKeyListener
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.BaseSPTools
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.binder.ClassDetailDialogSubTitleInfo
import com.talrira.mxbaking.mvp.ui.binder.ClassDetailDialogSubTitleInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ClassDetailDialogTitleInfo
import com.talrira.mxbaking.mvp.ui.binder.ClassDetailDialogTitleInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductDescItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductDescItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductImageViewItem
import com.talrira.mxbaking.mvp.ui.binder.ProductImageViewItemViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductImagesInGridItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductImagesInGridItemInfoViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProductSubFormulaItemInfo
import com.talrira.mxbaking.mvp.ui.binder.ProductSubFormulaItemInfoViewBinder
import com.orhanobut.logger.Logger

abstract class ClassDetailBaseDialogFragment : BaseBottomSheet(), ICardItemClickListener {

    protected lateinit var contentView: View
    /**
     * Height of the top strip (48dp) inside which a press makes the sheet draggable; presses below
     * it turn dragging off again.
     */
    private val topBarHeight: Int = SizeUtils.dp2px(48f)
    /**
     * Recomputed on every ACTION_DOWN as touch y plus soft keyboard height minus app screen
     * height, clamped at 0; e.g. screen 2000, touch at 1500, keyboard 800 gives 300.
     */
    protected var popFixOffset: Int = 0
    protected var mRootView: View? = null
    protected val mCard = mutableListOf<Any>()
    /**
     * The adapter is built over mCard, so items shown in the list are the ones placed in mCard.
     */
    protected val mAdapter = MultiTypeAdapter(mCard)
    protected val mAmountList = mutableListOf<Float>()
    protected var mBottomSheetBehavior: BottomSheetBehavior<View>? = null
    protected var mDialog: Dialog? = null
    protected var mLiveProductRes: ProductDetail? = null
    protected var mIdentifyStr: String? = null
    var event: BottomSheetEventListener? = null
    protected var skipOnCreate: Boolean = false
    /**
     * Collapsed height leaves a 16:9 area above the sheet: e.g. height 2000 and width 1080 give
     * 2000 - 607.5 = 1392 after truncation.
     */
    protected var mPeekHeight = (ScreenUtils.getAppScreenHeight() - ScreenUtils.getAppScreenWidth() * 9f / 16).toInt()
    /**
     * Used as the sheet container's layout height on every getBottomSheetBehavior call.
     */
    protected var mExpandHeight = ScreenUtils.getAppScreenHeight() - BarUtils.getStatusBarHeight()

    override fun getWatchRootView(): View? {
        return mRootView
    }

    /**
     * Falls back to UnspecifiedSoftKeyListener.mHeightDiff when the stored keyboard height is zero
     * or negative.
     */
    private fun getSoftKeyHeight(): Int {
        val kbHeight = BaseSPTools.Device.keyBoardHeight.intOrDefault()
        return if (kbHeight <= 0) UnspecifiedSoftKeyListener.mHeightDiff
        else kbHeight
    }

    /**
     * Uses the height of the activity content root's first child instead of the screen height, so
     * the values follow the real window area. If that child has not been laid out its height is 0
     * and mPeekHeight goes negative, which the check in onCreateDialog skips. Non-Activity
     * contexts keep the previous values.
     */
    private fun resetPeekHeight() {
        if (context is Activity) {
            val contentViewHeight = (context as Activity).findViewById<ViewGroup>(android.R.id.content).getChildAt(0).height
            mPeekHeight = (contentViewHeight - ScreenUtils.getAppScreenWidth() * 9f / 16).toInt()
            mExpandHeight = contentViewHeight - BarUtils.getStatusBarHeight()
        }
    }

    open fun initListener(b: View) {
        b.findViewById<ImageView>(R.id.iv_switch_navigation).setOnThrottleClickListener {
            this.dismissAllowingStateLoss()
        }

        b.findViewById<ImageView>(R.id.iv_switch_height).setOnThrottleClickListener {
            switchHeight()
        }

        // This call also creates and caches mBottomSheetBehavior; dragging starts off and is
        // toggled by touch position in dispatchTouchEvent.
        getBottomSheetBehavior()?.isDraggable = false
        mBottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Logger.t("ClassDetailBaseDialogFragment").d("onStateChanged newState:==" + newState)
                when(newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        event?.onBottomSheetLeak()
                        b.findViewById<ImageView>(R.id.iv_switch_height).setImageResource(R.drawable.icon_switch_height_full_screen)
                        // Same padding initView sets, so the last items can be scrolled up into
                        // view while part of the full-height sheet lies below the screen.
                        b.findViewById<OptiRecyclerview>(R.id.recycler_view).setPadding(0, 0, 0, (ScreenUtils.getScreenWidth() * 9 /16 - SizeUtils.dp2px(28f)))
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        event?.onBottomSheetCover()
                        b.findViewById<ImageView>(R.id.iv_switch_height).setImageResource(R.drawable.icon_switch_height)
                        // Fully expanded, the whole sheet is on screen, so no extra padding is
                        // needed.
                        b.findViewById<OptiRecyclerview>(R.id.recycler_view).setPadding(0, 0, 0, 0)
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        b.findViewById<ImageView>(R.id.iv_switch_height).setImageResource(R.drawable.icon_switch_height)
                        event?.onBottomSheetLeak()
                    }
                    else -> {
                        b.findViewById<ImageView>(R.id.iv_switch_height).setImageResource(R.drawable.icon_switch_height)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                Logger.t("ClassDetailBaseDialogFragment").d("onSlide slideOffset:==" + slideOffset)
            }
        })
    }

    open fun initParams() {
        mAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder(this))
    }

    /**
     * Finds the sheet container in the dialog window and resets its height to mExpandHeight on
     * every call, so calling it after resetPeekHeight also resizes the sheet. Returns null while
     * mDialog is unset or the container is not found.
     */
    fun getBottomSheetBehavior(): BottomSheetBehavior<View>? {
        mDialog?.window?.findViewById<View>(com.talrira.log.R.id.design_bottom_sheet)?.let { rootView ->
            rootView.layoutParams.height = mExpandHeight
            rootView.requestLayout()
            if (mBottomSheetBehavior != null) {
                return mBottomSheetBehavior
            }

            mBottomSheetBehavior = BottomSheetBehavior.from(rootView)
            return mBottomSheetBehavior
        }
        return null
    }

    /**
     * Binders are registered before assembleData so every item type it adds already has a binder.
     */
    open fun initView(contentView: View) {
        mRootView = contentView.findViewById<LinearLayout>(R.id.root_view)

        val rv = contentView.findViewById<OptiRecyclerview>(R.id.recycler_view)
        rv.adapter = mAdapter
        rv.layoutManager = LinearLayoutManager(rv.context)
        rv.setPadding(0, 0, 0, (ScreenUtils.getScreenWidth() * 9 /16 - SizeUtils.dp2px(28f)))

        registerViewCard()

        assembleData()
    }

    /**
     * No dim plus FLAG_NOT_TOUCH_MODAL lets touches outside the dialog window reach the windows
     * behind it, keeping the host screen usable while the sheet is shown.
     */
    fun initWindow(dialog: Dialog?) {
        dialog?.window?.apply {
            setDimAmount(0.0f)
            addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        }
    }

    fun addBottomNavListener() {
        contentView.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            LogHelper.logDebug(this, "addOnLayoutChangeListener bottom:==$bottom===oldBottom:===$oldBottom")
            // Layout changes smaller than the stored keyboard height (787 if unset) are treated as
            // window or navigation bar changes and recompute the peek height; larger ones are
            // taken as the keyboard opening or closing and ignored. E.g. a 130px change resets, a
            // 900px change does not.
            if (Math.abs(bottom - oldBottom) < BaseSPTools.Device.keyBoardHeight.orDefault(787)) {
                resetPeekHeight()
                getBottomSheetBehavior()?.peekHeight = mPeekHeight
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogHelper.logDebug(this, "onConfigurationChanged newConfig:=${newConfig.navigationHidden}")
    }

    /**
     * Heights are refreshed before the dialog exists, so the peek value applied below uses the
     * current content view size.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        resetPeekHeight()
        if (!skipOnCreate) {
            initParams()
        }
        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
                val location = IntArray(2)
                // The content view's y in the window marks the top of the sheet; with skipOnCreate
                // set, contentView must be assigned elsewhere before any touch or this lateinit
                // access throws.
                this@ClassDetailBaseDialogFragment.contentView.getLocationInWindow(location)
                Logger.t("ClassDetailBaseDialogFragment").d("dispatchTouchEvent:===y:==" + location[1])
                // The dialog always handles the event first; touches above the sheet are then
                // re-dispatched to the host activity and reported as unconsumed.
                val consume = super.dispatchTouchEvent(ev)
                if (ev.y < location[1]) { //如果点击区域超出弹框底部视图 直接在宿主界面重新分发事件
                    (activity)?.dispatchTouchEvent(ev)
                    return false
                }
                if (ev.action == MotionEvent.ACTION_DOWN) {
                    //计算popFixOffset偏移高度 让键盘以上视图区域可以点击
                    popFixOffset = ev.y.toInt() + getSoftKeyHeight() - ScreenUtils.getAppScreenHeight()
                    if (popFixOffset < 0) {
                        popFixOffset = 0
                    }

                    // When draggability has to change, the flag is flipped and the same event
                    // dispatched again so the behavior sees the press with the new setting; on
                    // that pass the flag already matches, so it does not recurse further.
                    if (ev.y - location[1] <= topBarHeight) {
                        if (mBottomSheetBehavior != null && !mBottomSheetBehavior!!.isDraggable) {
                            mBottomSheetBehavior?.isDraggable = true
                            return dispatchTouchEvent(ev)
                        }
                    } else {
                        if (mBottomSheetBehavior != null && mBottomSheetBehavior!!.isDraggable) {
                            mBottomSheetBehavior?.isDraggable = false
                            return dispatchTouchEvent(ev)
                        }
                    }
                }
                return consume
            }
        }
        // Listeners hear onBottomSheetShow before the content view is inflated.
        event?.onBottomSheetShow()
        mDialog = dialog
        if (!skipOnCreate) {
            contentView = View.inflate(context, R.layout.dialog_class_detail_base, null)
            dialog.setContentView(contentView)
            dialog.setCanceledOnTouchOutside(false)

            // The parent is the sheet container; clearing its background leaves only the inflated
            // layout's own background visible.
            val parent = contentView.parent
            (parent as? View)?.setBackgroundResource(com.talrira.log.R.color.transparent)
            // A non-positive peek height from an unlaid-out content view is skipped, keeping the
            // behavior's default.
            if (mPeekHeight > 0) {
                getBottomSheetBehavior()?.peekHeight = mPeekHeight
            }
            initView(contentView)
            initListener(contentView)
            initWindow(dialog)
            addBottomNavListener()
        }

        return dialog
    }

    /**
     * onBottomSheetShow fires in onCreateDialog, onBottomSheetCover on expansion,
     * onBottomSheetLeak on collapse or hide, and onBottomSheeDismiss in onDismiss.
     */
    interface BottomSheetEventListener {
        fun onBottomSheetShow()
        fun onBottomSheetCover()
        fun onBottomSheetLeak()
        fun onBottomSheeDismiss()
    }

    override fun onDestroyView() {
        // Cleared here so no callbacks reach the listener after the view is destroyed.
        event = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        event?.onBottomSheeDismiss()
        super.onDismiss(dialog)
    }

    open fun registerViewCard( ) {
        // The divider binder is registered again here after initParams, so the later registration
        // is the one in effect for that type.
        mAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder(this))
        mAdapter.register(ClassDetailDialogTitleInfo::class.java, ClassDetailDialogTitleInfoViewBinder(this))
        mAdapter.register(ClassDetailDialogSubTitleInfo::class.java, ClassDetailDialogSubTitleInfoViewBinder())
        mAdapter.register(ProductImageViewItem::class.java, ProductImageViewItemViewBinder())
        mAdapter.register(ProductImagesInGridItemInfo::class.java, ProductImagesInGridItemInfoViewBinder())
        mAdapter.register(ProductDescItemInfo::class.java, ProductDescItemInfoViewBinder(this))
        mAdapter.register(ProductSubFormulaItemInfo::class.java, ProductSubFormulaItemInfoViewBinder())
    }

    /**
     * Toggles only between expanded and collapsed; while dragging or settling, or before the
     * behavior exists, a press does nothing.
     */
    private fun switchHeight() {
        val state = mBottomSheetBehavior?.getState() ?: return
        when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> mBottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            BottomSheetBehavior.STATE_COLLAPSED -> mBottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
            else -> {}
        }
    }

    /**
     * Empty hook run at the end of initView, after the binders are registered.
     */
    open fun assembleData() {
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
    }
}
