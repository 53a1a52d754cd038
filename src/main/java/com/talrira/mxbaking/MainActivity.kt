/*
 * Hosts four tab fragments in a ViewPager2 with swiping disabled and drives the bottom bar by
 * hand. Tab clicks, EventBus MainTabEvt events and new intents all end in switchTab, which moves
 * the pager, recolors the labels, sets each icon's Lottie progress or tint, and records
 * mCurrentIndex. The fragments are built once in mFragments and served by a FragmentStateAdapter
 * whose item ids are their hash codes. Intent extras are injected before super.onCreate;
 * processIntentAction then runs an "action" string for logged-in users or shows the forced-offline
 * dialog. An update check is posted shortly after the views are set up.
 */
package com.talrira.mxbaking

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.afollestad.materialdialogs.customview.getCustomView
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.jess.arms.integration.EventBusManager
import com.talrira.commonres.NullActPresenter
import com.talrira.commonres.ui.ITabClickListener
import com.talrira.commonres.ui.MxBaseActivity
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.injectActivity
import com.talrira.commonsdk.utils.LogHelper
import com.gyf.immersionbar.ImmersionBar
import com.talrira.commonservice.SP
import com.talrira.commonservice.action.processAction
import com.talrira.commonservice.base.User
import com.talrira.commonservice.base.apkUpdateUrl
import com.talrira.commonservice.entity.event.IMStickyEvt
import com.talrira.commonservice.entity.event.MainTabEvt
import com.talrira.commonservice.entity.event.PurchasedTabNewEvt
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.AmountUtils
import com.talrira.commonservice.utils.showMxDialog
import com.talrira.mxbaking.mvp.ui.fragment.AlbumListFragment
import com.talrira.mxbaking.mvp.ui.fragment.HomeTabFragment
import com.talrira.mxbaking.mvp.ui.fragment.VipLessonListFragment
import com.orhanobut.logger.Logger
import com.xuexiang.xupdate.XUpdate
import kotlin.math.roundToInt
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/Main/MainActivity")
class MainActivity : MxBaseActivity<NullActPresenter>() {
    companion object {
        /**
         * Holds the last index passed to switchTab, including calls that return early. It lives in
         * the companion, so it is shared by every MainActivity instance and any caller can read it
         * without holding an activity.
         */
        var tabIndex = 0

        const val INDEX_CATEGORY = 1
        const val INDEX_MINE = 3
        const val INDEX_VIP = 0
        const val INDEX_ALBUM = 2
    }

    private var viewPager: ViewPager2? = null

    private val navBackground: Int = Color.WHITE
    /**
     * Filled in initViews in tab order 0 to 3, so a list position equals a pager position;
     * switchTab relies on that alignment for both lists.
     */
    private val tabViews = arrayListOf<View>()
    private val tabTextViews = arrayListOf<TextView>()
    private val normalColor = ColorUtils.getColor(R.color.c_999999)
    private val selectedColor: Int = ColorUtils.getColor(R.color.c_e5131e)

    /**
     * Filled from the "index" extra. initViews resets out-of-range values to 0. After each full
     * switchTab it holds the shown tab, which switchTab compares against to skip restyling.
     */
    @JvmField
    @Autowired(name = "index")
    var mCurrentIndex = 0

    private val contentViewId = R.layout.activity_main

    override fun getContentViewId(): Int {
        return contentViewId
    }

    override fun getNavBackground(): Int {
        return navBackground
    }

    override fun getWindowColorRes(): Int {
        return R.color.white
    }

    /**
     * Ignores the passed bar and configures a fresh ImmersionBar for this activity: white status
     * bar with dark icons.
     */
    override fun initImmersionBar(bar: ImmersionBar) {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.statusBarDarkFont(true)
        immersionBar.statusBarColor(com.talrira.commonres.R.color.white)
        immersionBar.init()
    }

    override fun initListener() {
        super.initListener()

        // Every page change re-applies dark status bar text, whichever tab is selected.
        viewPager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                tintDarkFont(true)
            }
        })

        // Each tab click animates the selection and uses force=false, so clicking the current tab
        // only asks its fragment to scroll to the start.
        findViewById<View>(R.id.tab0).setOnThrottleClickListener {
            checkNeedLogin(0)
        }
        findViewById<View>(R.id.tab1).setOnThrottleClickListener {
            checkNeedLogin(1)
        }
        findViewById<View>(R.id.tab2).setOnThrottleClickListener {
            checkNeedLogin(2)
        }
        findViewById<View>(R.id.tab3).setOnThrottleClickListener {
            checkNeedLogin(3)
        }
    }

    /**
     * Although lazy, this is first read while fragmentIds is initialised during construction, so
     * the four fragments exist as soon as the activity object does. List order defines the tab
     * index.
     */
    private val mFragments by lazy {
        arrayListOf(
            HomeTabFragment.newInstance(),
            VipLessonListFragment.newInstance(bundleOf("fromTab" to true)),
            AlbumListFragment.newInstance(bundleOf("fromTab" to true)),
            MineTabFragment.newInstance()
        )
    }
    /**
     * Item ids for the adapter, taken from the hash codes of the same fragment objects. They stay
     * fixed for the activity's life because the fragments are never replaced.
     */
    private val fragmentIds = arrayListOf(
        getFragmentId(0),
        getFragmentId(1),
        getFragmentId(2),
        getFragmentId(3)
    )

    /**
     * Reading mFragments here forces the lazy list, so this works even during field
     * initialisation.
     */
    fun getFragmentId(position: Int): Long {
        return mFragments[position].hashCode().toLong()
    }

    override fun initViews() {
        super.initViews()
        viewPager = findViewById(R.id.view_pager)
        // With swiping off, only tab clicks, selectTab and events can change pages.
        viewPager!!.isUserInputEnabled = false
        // A limit of 3 around any of the four pages keeps every tab attached, so switching never
        // recreates a fragment.
        viewPager!!.offscreenPageLimit = 3
        viewPager!!.adapter = adapter
        val immersionBar = tintBar()
        immersionBar.statusBarDarkFont(true)
        immersionBar.statusBarColor(R.color.transparent)
        immersionBar.init()
        // The update check is posted on the pager and runs on the main thread 200 ms after setup,
        // not inside initViews.
        viewPager!!.postDelayed({
            checkUpdate()
        }, 200)

        tabViews.add(findViewById(R.id.lav0))
        tabViews.add(findViewById(R.id.iv_tab1))
        tabViews.add(findViewById(R.id.lav2))
        tabViews.add(findViewById(R.id.lav3))

        tabTextViews.add(findViewById(R.id.tv_tab0))
        tabTextViews.add(findViewById(R.id.tv_tab1))
        tabTextViews.add(findViewById(R.id.tv_tab2))
        tabTextViews.add(findViewById(R.id.tv_tab3))

        // For example, an injected index of 7 with 4 fragments, or -1, becomes 0 before the first
        // switch.
        if (mCurrentIndex < 0 || mCurrentIndex >= mFragments.size) {
            mCurrentIndex = 0
        }
        // force=true is needed here because mCurrentIndex already equals the index, and without it
        // the initial tab would never be colored.
        switchTab(mCurrentIndex, force = true)
        BarUtils.setNavBarColor(this, Color.WHITE)

        findViewById<ConstraintLayout>(R.id.cl_camp_guid).visibility = View.GONE
    }

    private fun initGuidView() {
        if (SP.Guide.studyCampNotShow == true) {    //学习营引导未曾判过消除
            findViewById<ImageView>(R.id.iv_camp_guid).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_group_guid).visibility = View.GONE
            //调整箭头距起始位置
            var guidView = findViewById<ImageView>(R.id.iv_camp_guid)
            var layoutParams = guidView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart =
                (ScreenUtils.getScreenWidth() / 8f * 3 - dpToPx(66)).roundToInt()
            guidView.layoutParams = layoutParams
            guidView.setOnThrottleClickListener {
                SP.Guide.studyCampNotShow = false
                findViewById<ImageView>(R.id.iv_camp_guid).visibility = View.GONE
                if (SP.Guide.groupGuidNotShow == true) {
                    findViewById<ImageView>(R.id.iv_group_guid).visibility = View.VISIBLE
                } else {
                    findViewById<ConstraintLayout>(R.id.cl_camp_guid).visibility = View.GONE
                }
            }
        } else {
            findViewById<ImageView>(R.id.iv_camp_guid).visibility = View.GONE
        }

        if (SP.Guide.groupGuidNotShow == true) {    //群引导未曾判过消除
            findViewById<ImageView>(R.id.iv_group_guid).visibility =
                if (findViewById<ImageView>(R.id.iv_camp_guid).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            var guidView = findViewById<ImageView>(R.id.iv_group_guid)
            var layoutParams = guidView.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginEnd =
                (ScreenUtils.getScreenWidth() / 8f * 3 - dpToPx(66)).roundToInt()
            guidView.layoutParams = layoutParams

            guidView.setOnThrottleClickListener {
                SP.Guide.groupGuidNotShow = false
                findViewById<ConstraintLayout>(R.id.cl_camp_guid).visibility = View.GONE
            }
        } else {
            findViewById<ImageView>(R.id.iv_group_guid).visibility = View.GONE
        }

    }

    /**
     * Created during construction with this activity as host. It hands out the prebuilt fragments
     * instead of new ones. getItemId and containsItem both use fragmentIds, so ids from restored
     * state are matched against the current fragments' hash codes.
     */
    private val adapter = object : FragmentStateAdapter(this) {
        override fun createFragment(position: Int): Fragment {
            var fragment = mFragments[position]
            fragmentIds.add(fragment.hashCode().toLong())
            return fragment
        }

        override fun getItemCount(): Int {
            return mFragments.size
        }

        override fun getItemId(position: Int): Long {
            return fragmentIds[position]
        }

        override fun containsItem(itemId: Long): Boolean {
            return fragmentIds.contains(itemId)
        }
    }

    override fun onBackPressed() {
        AmountUtils.handleBackPressed(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogHelper.logDebug(this, "onCreate")
        // Runs before super.onCreate, so mCurrentIndex and forceOffline are set before the base
        // class builds the views.
        injectActivity()
        super.onCreate(savedInstanceState)
        processIntentAction()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent must come first so processIntentAction reads the new intent's extras.
        setIntent(intent)
        // The injector defaults each field to its current value, so resetting first stops a true
        // from an earlier intent carrying over when the new intent lacks the extra.
        forceOffline = false
        injectActivity()
        // force=true restyles the tab even when the new index equals the current one.
        switchTab(mCurrentIndex, force = true)
        processIntentAction()
    }

    // 强制下线 跳回到登录界面
    @JvmField
    @Autowired
    var forceOffline: Boolean = false
    override fun parserIntent(): Boolean {
        // Immersion is turned off before the base class parses the intent.
        setMImmersionEnabled(false)
        return super.parserIntent()
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    private fun processIntentAction() {
        // A blank action, or any action while logged out, is dropped without notice.
        intent?.getStringExtra("action")?.let {
            LogHelper.logDebug(this, "processIntentAction action:====$it")
            if (it.isNotBlank()) {
                if (User.isLogin())
                    processAction(this, it)
            }
        }
        if (forceOffline) {
            // 被顶号下线
            showMxDialog(2131820847, 0, 2131820848)?.apply {
                // Touching outside does not close the dialog. Only the right button closes it,
                // after opening the login screen.
                cancelOnTouchOutside(false)
                getCustomView()?.findViewById<View>(R.id.right_button)
                    ?.setOnThrottleClickListener(block = {
                        ArouterUtils.jumpLoginActivity(this@MainActivity)
                        dismiss()
                    })
            }
        }
    }

    /**
     * 当前 Fragment 实现了 ITabClickListener 时，让其回到顶部
     */
    private fun scrollToStart(index: Int) {
        (mFragments.getOrNull(index) as? ITabClickListener)?.scrollToStart()
    }

    /**
     * Always moves the pager or, if it is already on that page, asks the fragment to scroll to the
     * start. Restyling follows unless force is false and the index is already current. Example: on
     * tab 2, clicking tab 2 scrolls fragment 2 up and returns; clicking tab 3 moves the pager,
     * restyles everything and sets mCurrentIndex to 3.
     */
    private fun switchTab(index: Int, selectAnim: Boolean = false, force: Boolean = true) {
        tabIndex = index
        if (viewPager!!.currentItem != index) {
            viewPager!!.setCurrentItem(index, false)
        } else {
            scrollToStart(index)
        }
        if (!force && index == mCurrentIndex) {
            return
        }
        // This loop's tabIndex is the loop position and shadows the companion field.
        for ((tabIndex, textView) in tabTextViews.withIndex()) {
            if (tabIndex == index) {
                if (selectAnim) {
                    // Posting defers the color animation until the label's queued view work has
                    // run.
                    textView.post {
                        textColorAnim(textView)
                    }
                } else {
                    textView.setTextColor(selectedColor)
                }
            } else {
                (textView.tag as? ValueAnimator)?.apply {
                    removeAllUpdateListeners()
                    removeAllListeners()
                    cancel()
                }
                textView.setTextColor(normalColor)
            }
        }

        for ((i, view) in tabViews.withIndex()) {
            // Lottie icons show selection by progress: 1 for the chosen tab without animation,
            // played when animated, and 0 for the rest. Plain ImageViews are tinted instead.
            if (view is LottieAnimationView) {
                if (i == index) {
                    if (selectAnim) {
                        view.playAnimation()
                    } else {
                        view.progress = 1f
                    }
                } else {
                    view.cancelAnimation()
                    view.progress = 0f
                }
            } else if (view is ImageView) {
                view.setColorFilter(
                    when (i) {
                        index -> selectedColor
                        else -> normalColor
                    }
                )
            }
        }
        mCurrentIndex = index
    }

    /**
     * Public entry for other code to change tabs with the same animated, non-forced path as a
     * click.
     */
    fun selectTab(index: Int) {
        checkNeedLogin(index)
    }

    fun tintDarkFont(black: Boolean) {
        val immersionBar = tintBar()
        immersionBar.statusBarDarkFont(black)
        immersionBar.init()
    }

    private var mTempIndex = -1

    /**
     * hasAnim becomes switchTab's selectAnim, and force is always false here.
     */
    private fun checkNeedLogin(index: Int, hasAnim: Boolean = true) {
        switchTab(index, hasAnim, false)
        mTempIndex = -1
    }

    @Suppress("UNUSED_PARAMETER")
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventIM(event: IMStickyEvt) {
        Logger.t("MainActivity").d("IMEvt onEventIM")
        loadIMGroups()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventTabSwitch(event: MainTabEvt) {
        LogHelper.logDebug(this, "onEventTabSwitch index:===" + event.index)
        val index = event.index
        // A request for the page already shown is ignored, so it neither scrolls that fragment to
        // the start nor posts PurchasedTabNewEvt.
        if (viewPager != null && index == viewPager?.currentItem) return
        if (event.ext != null) {
            // ext, when present, is read as the animate flag and also triggers a
            // PurchasedTabNewEvt(0). Without ext, the switch is not animated.
            checkNeedLogin(event.index, event.ext as Boolean)

            EventBusManager.getInstance().post(PurchasedTabNewEvt(0))
        } else
            checkNeedLogin(event.index, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventUserInfo(event: UserEvt) {
        if (event.isUserLogout) {

        } else if (event.isUserLogOrSign) {
            // After a login or sign-up, a stored pending index is selected with animation and then
            // cleared.
            if (mTempIndex != -1) {
                switchTab(mTempIndex, true, false)
                mTempIndex = -1
            }
        }
    }

    private fun textColorAnim(textView: TextView?) {
        if (textView == null) {
            return
        }
        // Fades from whatever color the label shows now, normally normalColor, to selectedColor
        // over 300 ms.
        val va: ValueAnimator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            textView.currentTextColor,
            selectedColor
        )
        va.addUpdateListener { animation ->
            val curAnimColor = animation.animatedValue as Int
            textView.setTextColor(curAnimColor)
        }
        va.duration = 300
        va.start()
        // Stored on the view so switchTab can cancel this animator when another tab is chosen.
        textView.tag = va
    }

    private fun loadIMGroups() {
    }

    private fun checkUpdate() {
        // Manual mode with the custom prompter, so the check only offers the update through
        // CustomUpdatePrompter rather than installing on its own.
        XUpdate.newBuild(this)
            .updateUrl(apkUpdateUrl)
            .isAutoMode(false)
            .updatePrompter(CustomUpdatePrompter)
            .update()
    }

}
