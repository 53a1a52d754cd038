/*
 * Shows a purchased program (a CampInfo) in a pull-to-zoom list. The header holds a square cover
 * image and stage text, and the rows are one title card, one card per chapter and a bottom spacer.
 * Data arrives first from a CampInfo JSON cached under "camp" in ValueCache and then from
 * presenter.getCampDetailInfo, and both paths rebuild the header and the list through
 * assembleCards. The activity's postponed shared-element enter transition is released only after
 * the cover has loaded and the title row has reported its views. Pulling the header past its
 * threshold forces a reload while iv_loading spins, and setTitleBarAlphaStatus switches the
 * toolbar between its translucent and opaque looks.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonres.NullFragPresenter
import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrira.commonservice.router.ArouterUtils
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.recyclerview.SimpleAnimatorListener
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonsdk.extend.CommonFiled
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.cache.ValueCache
import com.talrira.commonsdk.extend.setVisibilityIfChanged
import com.talrira.commonservice.SP
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.CampInfo
import com.talrira.commonservice.entity.event.ProgramLiveEvt
import com.talrira.commonservice.share.IShare
import com.talrira.commonservice.ui.view.overscroll.PullToZoomBase
import com.talrira.commonservice.ui.view.overscroll.PullToZoomRecyclerViewEx
import com.talrira.commonservice.utils.showShareDialog
import com.blankj.utilcode.util.ColorUtils
import com.talrira.commonservice.router.VipPurchaseGuard
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.ProgramFreePresenter
import com.talrira.mxbaking.mvp.ui.activity.ProgramPurchasedDetailActivity
import com.talrira.mxbaking.mvp.ui.binder.ProgramChapterCard
import com.talrira.mxbaking.mvp.ui.binder.ProgramChapterViewBinder
import com.talrira.mxbaking.mvp.ui.binder.ProgramPurchaseSessionTitle
import com.talrira.mxbaking.mvp.ui.binder.ProgramPurchaseSessionTitleViewBinder
import com.talrira.mxbaking.mvp.ui.view.listener.ProgramPurchasedDetailScrollListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmField
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProgramPurchasedDetailFragment : MxBaseFragment<NullFragPresenter>(), ProgramPurchaseSessionTitleViewBinder.Event, PullToZoomBase.PullToZoomListener {
    // 是否是查看专辑列表模式, 专辑：不显示当前学习进度
    private val albumMode : Boolean
            get() = arguments?.getBoolean("albumMode") ?: false

    /**
     * Backing list shared with multiTypeAdapter. It is changed in place, so every change must be
     * followed by a notify call on the adapter.
     */
    private val cards: MutableList<Any> = ArrayList()
    private val multiTypeAdapter = MultiTypeAdapter(cards)
    private val headerWidth = CommonFiled.getScreenWidth()
    /**
     * The header is square, with its height equal to the screen width.
     */
    private val headerHeight = headerWidth
    /**
     * -1 when the "stageId" argument is missing. The value is also written to the SP.Stage.stageId
     * setting.
     */
    private var stageId: Long = 0L
    /**
     * Set to false once the postponed enter transition has been started, so it is started at most
     * once.
     */
    private var isFirstLoadedCover: Boolean = true
    /**
     * Starts at -1 so that the first setTitleBarAlphaStatus call with any alpha from 0 to 1 is
     * applied.
     */
    private var preAlpha = -1f
    /**
     * Records the status-bar font state, so that statusBarDarkFont is called only when the state
     * flips.
     */
    private val darkMode = AtomicBoolean(false)
    /**
     * The single loading animator shared by showCusLoadingStatus, onPullZoomEnd and
     * dismissCusLoadingStatus. Each of them replaces or ends the previous one.
     */
    private var mRotateAnim: ObjectAnimator? = null
    /**
     * The last rotation set while pulling. The snap-back animation in onPullZoomEnd starts from
     * it.
     */
    private var mLastDegree: Float = 0f
    /**
     * This flag and the next one are two of the conditions startEnterTransition needs: the cover
     * has finished loading (with or without success), and the title row has been inflated.
     */
    private var isCoverViewLoaded: Boolean = false
    private var isRecyclerviewInflated: Boolean = false

    /**
     * Injected from the "id" argument and replaced by the cached camp's id in initView. Detail,
     * share and live-event handling all use this value.
     */
    @JvmField
    @Autowired
    var id: Long = 0L
    @JvmField
    @Autowired
    var share: IShare? = null

    private var semiTransToolBar: View? = null

    private var mDialog : MaterialDialog? = null
    /**
     * Assigned only when a detail request succeeds. The cached copy in initView is held in a local
     * variable, so until a request succeeds this stays null and the commodity_type checks against
     * it see null.
     */
    var camp: CampInfo? = null

    /**
     * The cover URL used by updateHeaderViews. A blank cover from the network does not replace a
     * previous value.
     */
    private var coverUrl: String? = null

    /**
     * A single presenter for the fragment's lifetime, released in onDestroyView.
     */
    private val presenter by lazy {
        ProgramFreePresenter()
    }

    companion object {
        fun newInstance(bundle: Bundle?): ProgramPurchasedDetailFragment {
            val fragment = ProgramPurchasedDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.mxbk_fragment_program_purchased_detail
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initParam() {
        injectFragment()
        super.initParam()
        // When arguments is null, getLong yields null, so the default of -1 applies.
        stageId = arguments?.getLong("stageId").longOrDefault(-1L)
        SP.Stage.stageId = stageId

        // 注册type
        multiTypeAdapter.register(ProgramPurchaseSessionTitle::class.java, ProgramPurchaseSessionTitleViewBinder(this))
        // Every class put into cards needs a binder registered here. The title binder above
        // receives this fragment as its Event, so it can hand its views back through
        // onItemViewInflated.
        multiTypeAdapter.register(ProgramChapterCard::class.java, ProgramChapterViewBinder())
        multiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder())
    }

    override fun initListener() {
        super.initListener()
        // Routes pull-to-zoom callbacks to onPullZooming, onPullZoomEnd and onCanRefreshing.
        requireView().findViewById<PullToZoomRecyclerViewEx>(R.id.cards_recyclerview).setOnPullZoomListener(this)

        // The scroll listener is attached to the inner RecyclerView (pullRootView), not to the
        // zoom wrapper.
        requireView().findViewById<PullToZoomRecyclerViewEx>(R.id.cards_recyclerview).pullRootView?.addOnScrollListener(ProgramPurchasedDetailScrollListener(
                this@ProgramPurchasedDetailFragment))

        requireView().findViewById<View>(R.id.back).setOnThrottleClickListener{
            (activity as? ProgramPurchasedDetailActivity)?.finishSelf(false)
        }

        // The first two callbacks call share(true) and share(false). The fourth opens the
        // program's H5 page for this id in a web view.
        requireView().findViewById<View>(R.id.iv_sharebar).setOnThrottleClickListener{
            this@ProgramPurchasedDetailFragment.showShareDialog(
                { share(true) },
                { share(false) },
                null,
                {
                    ArouterUtils.jumpWebViewActivity(context, null, h5URL.getProgramUrl(id))
                }
            )
        }

        requireView().findViewById<View>(R.id.tv_vip_purchase).setOnThrottleClickListener{
            VipPurchaseGuard.redirectToVipPurchase(context)
        }
    }

    /**
     * Used to intercept leaving the page. If the list is scrolled past its first item, it scrolls
     * back to position 0 and returns the inner RecyclerView. It returns null when the activity is
     * gone or finishing, or when item 0 is already first. For example, with item 3 first visible
     * it scrolls to 0 and returns the view. A layout manager that is not a LinearLayoutManager
     * counts as position 0.
     */
    fun checkHeaderVisibleAndFinish(): RecyclerView? {
        // header visible then finish self
        if (activity != null && activity?.isFinishing.booleanOrDefault(false).not()) {
            val layoutManager = view?.findViewById<PullToZoomRecyclerViewEx>(R.id.cards_recyclerview)?.pullRootView?.layoutManager
            val firstItemPosition = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition().intOrDefault(0)
            if (firstItemPosition > 0) {
                // scroll to top
                view?.findViewById<PullToZoomRecyclerViewEx>(R.id.cards_recyclerview)?.pullRootView?.scrollToPosition(0)
                return view?.findViewById<PullToZoomRecyclerViewEx>(R.id.cards_recyclerview)?.pullRootView
            }
        }
        return null
    }

    /**
     * The title view is looked up again inside the toolbar on every read.
     */
    private val toolbarTitle: View?
        get() {
            val layout = view?.findViewById<View>(R.id.toolbar) as LinearLayout?

            return layout?.findViewById(com.talrira.log.R.id.tv_title)
        }

    /**
     * Order matters: the adapter and header size are set before bindViews, and bindViews runs
     * before any data is shown, so that updateHeaderViews has views to fill.
     */
    override fun initView(view: View) {
        super.initView(view)

        semiTransToolBar = this.view?.findViewById<View>(R.id.toolbar)

        // recyclerview init
        requireView().findViewById<PullToZoomRecyclerViewEx>(R.id.cards_recyclerview).setIAdapter(multiTypeAdapter, LinearLayoutManager(context))

        // 设头图尺寸
        requireView().findViewById<PullToZoomRecyclerViewEx>(R.id.cards_recyclerview).setHeaderLayoutParams(headerWidth, headerHeight)

        (requireView().findViewById<PullToZoomRecyclerViewEx>(R.id.cards_recyclerview).pullRootView).setPadding(0, 0, 0, SizeUtils.dp2px(115f))
        (requireView().findViewById<PullToZoomRecyclerViewEx>(R.id.cards_recyclerview).pullRootView).clipToPadding = false

        // The holder survives view recreation. Only the cover and stage views are bound here; the
        // subject and time views come later from onItemViewInflated.
        if (headerHolder == null) {
            headerHolder = HeaderHolder()
        }
        headerHolder?.bindViews(requireView().findViewById<PullToZoomRecyclerViewEx>(R.id.cards_recyclerview))

        // set vip purchase button as inactive
        requireView().findViewById<ConstraintLayout>(R.id.cl_c2c).translationY = SizeUtils.dp2px(75f).toFloat()

        (requireView().findViewById<View>(R.id.status_bar).layoutParams as ViewGroup.LayoutParams).let {
            // The spacer view is sized to the system status bar height.
            it.height = BarUtils.getStatusBarHeight()
            requireView().findViewById<View>(R.id.status_bar).layoutParams = it
        }

        // This local shadows the camp field, so the cached data never reaches the field.
        var camp : CampInfo? = null
        // fastjson and get

        val value = ValueCache.get("camp")

        // A missing cache entry leaves camp null, which falls through to the network request
        // below.
        if (value != null) {
            camp = JSON.parseObject(value, CampInfo::class.java)
        }

        if (camp != null) {
            // The cached camp's id replaces the injected id before any request is made.
            this.id = camp.id
            this.coverUrl = camp?.cover
            // true selects the small 120dp cover, whose loading also drives the enter transition.
            assembleCards(camp, true)
        }

        // With no cached data, the details are fetched at once.
        if (camp == null) {
            requestDetailInfo()
        }

        // In album mode the details are fetched even when cached data was shown. A repeat call is
        // dropped while a request is in flight or after one has succeeded.
        if (albumMode) {
            // load detail require
            requestDetailInfo()
        }

        // hide
        requireView().findViewById<TextView>(R.id.tv_c2c).visibility = View.GONE
        // The stage view starts hidden. Later, updateHeaderViews and the transition callbacks
        // decide whether it shows.
        headerHolder?.stageView?.visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tv_res_lib).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tv_hw).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tv_qa).visibility = View.GONE
        // Runs after the cl_c2c bar has been pushed 75dp down, so the method can slide it back up.
        updateVipPurchaseButtonVisibility()
    }

    /**
     * 组装cards
     */
    private fun assembleCards(camp: CampInfo?, isLoadBlur: Boolean) {
        // A null camp leaves the header and the list untouched. Otherwise the list becomes one
        // title card, one card per chapter and one 115dp spacer that matches the list's bottom
        // padding. For example, 3 chapters give 5 items.
        camp?.let {
            updateHeaderViews(it, isLoadBlur)

            cards.clear()

            cards.add(ProgramPurchaseSessionTitle(it, albumMode))

            // Each live in a chapter is stamped with this page's program id before its card is
            // built.
            it.chapters?.forEachIndexed { index, programChapter -> 
                programChapter.lives?.forEach { live -> 
                    live.program_id = id
                }
                cards.add(ProgramChapterCard(programChapter, index))
            }

            cards.add(CardDividerItemInfo().space(115f))

            // The whole list is replaced, so the full-data notify is used.
            multiTypeAdapter.notifyDataSetChanged()
        }
    }

    /**
     * 避免重复请求
     */
    private var detailRequesting = false
    /**
     * detailRequesting blocks a second call while one is in flight. detailLoaded blocks repeats
     * after a success unless force is true, as it is for pull-to-refresh.
     */
    private var detailLoaded = false

    /**
     * The flag is cleared in the callback whether the request succeeds or fails. A failure leaves
     * detailLoaded false, so the next call retries.
     */
    private fun requestDetailInfo(force: Boolean = false) {
        if (detailRequesting.not() && (detailLoaded.not() || force)) {
            detailRequesting = true
            presenter.getCampDetailInfo(id) { success, campInfo ->
                detailRequesting = false

                if (success) {
                    detailLoaded = true
                }

                // The spinner stops on both success and failure.
                dismissCusLoadingStatus()

                if (success) {
                    camp = campInfo
                    if (camp?.cover.isNullOrBlank().not()) {
                        coverUrl = camp?.cover
                    }

                    // For commodity_type 6, the bottom bar slides up from its initial 75dp offset.
                    if (campInfo?.commodity_type == 6) {
                        requireView().findViewById<ConstraintLayout>(R.id.cl_c2c).animate()
                            .translationY(0f)
                            .start()
                    }
                    // false selects the full-size cover, which is loaded in the background and
                    // swapped in.
                    assembleCards(camp, false)

                    updateVipPurchaseButtonVisibility()
                }
            }
        }
    }

    /**
     * In album mode the VIP button is always hidden. Otherwise a user without an active VIP
     * membership sees the button, and the bottom bar slides up if it is still offset. For an
     * active VIP member the button is hidden and the bar is left where it is.
     */
    private fun updateVipPurchaseButtonVisibility() {
        if (albumMode) {
            requireView().findViewById<TextView>(R.id.tv_vip_purchase).visibility = View.GONE
            return
        }
        // 非会员显示开通会员按钮
        if (!User.isActiveVip()) {
            requireView().findViewById<TextView>(R.id.tv_vip_purchase).visibility = View.VISIBLE
            if (requireView().findViewById<ConstraintLayout>(R.id.cl_c2c).translationY != 0f) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_c2c).animate()
                    .translationY(0f)
                    .start()
            }
        } else {
            requireView().findViewById<TextView>(R.id.tv_vip_purchase).visibility = View.GONE
        }
    }

    /**
     * 分享
     */
    fun share(wx: Boolean = true) {
        // Nothing happens if the share service or its model is null. The model is filled only once
        // the share info arrives.
        this.share?.setShowProgress(false)?.setShareType(1)?.getShareModel()?.let {
            presenter.getCampShareInfo(id) { shareInfo ->
                it.subject = shareInfo?.subject
                // The description falls back to the subject.
                it.desc = shareInfo?.description ?: shareInfo?.subject
                it.html = h5URL.getProgramUrl(id)
                // A blank image URL falls back to the cover of the camp field, which is null until
                // a detail request succeeds.
                it.picUrl = if (shareInfo?.img_url.isNullOrBlank()) camp?.cover else shareInfo?.img_url

                // true opens the share panel; false shares directly.
                if (wx) {
                    share?.showSharePanel(requireContext())
                } else {
                    share?.share(requireContext())
                }
            }
        }
    }

    private var headerHolder: HeaderHolder? = null
    private fun updateHeaderViews(camp: CampInfo, isLoadBlur: Boolean) {
        headerHolder?.subjectView?.text = camp.subject

        // Only timeView stays hidden from this block, because the next line sets stageView's
        // visibility again.
        if (albumMode) {
            headerHolder?.stageView?.visibility = View.GONE
            headerHolder?.timeView?.visibility = View.GONE
        }

        // This checks the camp field, not the parameter, so with only cached data the stage view
        // is shown.
        headerHolder?.stageView?.visibility = if (this.camp?.commodity_type == 6) View.GONE else View.VISIBLE
        // The stage index counts from 0. For example, idx 2 gives "第3期", and a missing stage gives
        // "第1期".
        headerHolder?.stageView?.text = "第${camp.stage?.idx.intOrDefault(0) + 1}期"

        // Type 6 shows the stage together with its start date. Other types show the start-to-end
        // date range. Missing times are formatted from 0.
        headerHolder?.timeView?.text = if (this.camp?.commodity_type == 6) {
            "第${camp.stage?.idx.intOrDefault(0) + 1}期 ${camp.stage_start_time.longOrDefault(0).formatMillis("yyyy年MM月dd日")}"
        } else {
            "开营时间：${camp.stage_start_time.longOrDefault(0).formatMillis("yyyy年MM月dd日")}-${camp.stage_end_time.longOrDefault(0).formatMillis("yyyy年MM月dd日")}"
        }

        // Skipped until bindViews has found the cover view.
        if (headerHolder?.coverImage != null) {
            // The listeners return true, so Glide does not touch the target itself and each
            // callback sets the image. Both outcomes mark the cover as loaded and try the
            // transition, so a failed load cannot hold the transition back.
            if (isLoadBlur) {
                Glide.with(this)
                    .asBitmap()
                    .load(ImageLoader2.buildProcessUrl(coverUrl, 120.dpToPx(), 120.dpToPx()))
                    .centerCrop()
                    .override(headerWidth, headerWidth)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            LogHelper.logDebug(
                                    this,
                                    "updateHeaderViews onLoadFailed cover res :==$target ==error:==$e"
                            )
                            // A failed load shows a plain drawable instead.
                            headerHolder?.coverImage?.setImageResource(com.talrira.log.R.drawable.bg_rect)
                            isCoverViewLoaded = true
                            startEnterTransition()
                            return true
                        }

                        override fun onResourceReady(res: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            LogHelper.logDebug(
                                    this,
                                    "updateHeaderViews onResourceReadycover res :==$res"
                            )
                            headerHolder?.coverImage?.setImageBitmap(res)
                            isCoverViewLoaded = true
                            startEnterTransition()
                            return true
                        }

                    }).into(headerHolder?.coverImage!!)
            } else {
                // submit() loads with no target. Only a successful load changes the view; a
                // failure keeps the small cover.
                Glide.with(this)
                    .asBitmap()
                    .load(ImageLoader2.buildProcessUrl(coverUrl, headerWidth, headerWidth))
                    .centerCrop()
                    .override(headerWidth, headerWidth)
                    .listener(object : RequestListener<Bitmap> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                            return true
                        }

                        override fun onResourceReady(res: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            // The bitmap is posted to the view, so it is set on the view's thread.
                            headerHolder?.coverImage?.post { headerHolder?.coverImage?.setImageBitmap(res) }
                            return true
                        }

                    }).submit()
            }
        }
    }

    /**
     * Debounces refresh by 200 ms. A pending task is removed before a new one is posted, so
     * several triggers within 200 ms start one forced request.
     */
    override fun onCanRefreshing() {
        view?.findViewById<PullToZoomRecyclerViewEx>(R.id.cards_recyclerview)?.removeCallbacks(refreshTask)
        view?.findViewById<PullToZoomRecyclerViewEx>(R.id.cards_recyclerview)?.postDelayed(refreshTask, 200)
    }

    private val refreshTask = Runnable {
        requestDetailInfo(true)
    }

    /**
     * Ends the spinner, resets the icon's rotation to 0 and hides it. It is called when a detail
     * request finishes.
     */
    private fun dismissCusLoadingStatus() {
        mRotateAnim?.end()  // 停止动画
        requireView().findViewById<ImageView>(R.id.iv_loading).rotation = 0f
        view?.findViewById<View>(R.id.iv_loading).setVisibilityIfChanged(View.GONE)
    }

    /**
     * Spins from the current angle through one more full turn, repeated endlessly every 800 ms.
     * For example, starting at 90° it turns 90° to 450°. Old listeners are removed so that an
     * earlier snap-back animator's end listener cannot hide the icon.
     */
    private fun showCusLoadingStatus() {
        view?.findViewById<View>(R.id.iv_loading).setVisibilityIfChanged(View.VISIBLE)
        mRotateAnim?.removeAllListeners()
        mRotateAnim = ObjectAnimator.ofFloat(
                view?.findViewById<View>(R.id.iv_loading), "rotation",
                requireView().findViewById<ImageView>(R.id.iv_loading).rotation, requireView().findViewById<ImageView>(R.id.iv_loading).rotation + 360f
        )
        mRotateAnim?.duration = 800L
        mRotateAnim?.repeatCount = ObjectAnimator.INFINITE
        mRotateAnim?.interpolator = LinearInterpolator()
        mRotateAnim?.start()
    }

    /**
     * The title card's own views become the header's subject and time views, so updateHeaderViews
     * writes into that row.
     */
    override fun onItemViewInflated(tvSubject: TextView?, tvTime: TextView?) {
        isRecyclerviewInflated = true
        headerHolder?.subjectView = tvSubject
        headerHolder?.timeView = tvTime

        startEnterTransition()
    }

    /**
     * The postponed transition starts only when the activity has shared elements, has not started
     * it yet, and both the cover and the title row are ready. Every other call just asks for
     * details, and requestDetailInfo drops it if a request is in flight or has already succeeded.
     */
    private fun startEnterTransition() {
        if (activity != null && (activity?.isFinishing).booleanOrDefault(false).not()) {
            LogHelper.logDebug(this, "startEnterTransition isFirstLoadedCover:==$isFirstLoadedCover==isCoverViewLoaded:==$isCoverViewLoaded==:isRecyclerviewInflated==$isRecyclerviewInflated")
            if (((activity as? ProgramPurchasedDetailActivity)?.hasShareElements).booleanOrDefault(false) &&
                isFirstLoadedCover &&
                isCoverViewLoaded &&
                isRecyclerviewInflated
            ) {
                isFirstLoadedCover = false
                activity?.supportStartPostponedEnterTransition()
            } else {
                requestDetailInfo()
            }
        }
    }

    /**
     * Unless commodity_type is 6, the share icon is shrunk to nothing and the stage is hidden for
     * the transition. onEnterTransitionEnd restores both.
     */
    fun onEnterTransitionStart() {
        LogHelper.logDebug(this, "onEnterTransitionStart")
        if (camp?.commodity_type != 6) {
            view?.findViewById<ImageView>(R.id.iv_sharebar)?.scaleX = 0.0f
            view?.findViewById<ImageView>(R.id.iv_sharebar)?.scaleY = 0.0f
            headerHolder?.stageView?.visibility = View.GONE
        }
    }

    /**
     * After the transition, the share icon scales back up, the stage is shown and the details are
     * requested.
     */
    fun onEnterTransitionEnd() {
        LogHelper.logDebug(this, "onEnterTransitionEnd")
        if (camp?.commodity_type != 6) {
            view?.findViewById<ImageView>(R.id.iv_sharebar)?.animate()?.scaleY(1.0f)?.scaleX(1.0f)?.start()
            headerHolder?.stageView?.visibility = View.VISIBLE
            requestDetailInfo()
        }
    }

    /**
     * Hides the same views as onEnterTransitionStart before the exit transition.
     */
    fun onExitTransitionStart() {
        LogHelper.logDebug(this, "onExitTransitionStart")
        if (camp?.commodity_type != 6) {
            view?.findViewById<ImageView>(R.id.iv_sharebar)?.scaleX = 0.0f
            view?.findViewById<ImageView>(R.id.iv_sharebar)?.scaleY = 0.0f
            headerHolder?.stageView?.visibility = View.GONE
        }
    }

    override fun onPushScrolling(scrollValue: Float, headerBottom: Int) {

    }

    /**
     * 头图放大中
     */
    override fun onPullZooming(newScrollValue: Int) {
        // newScrollValue is negative while pulling, so the icon turns by its share of the maximum
        // zoom height. For example, -150 with a maximum of 300 gives -180°.
        val maxZoomHeight = view?.findViewById<PullToZoomRecyclerViewEx>(R.id.cards_recyclerview)?.zoomMaxHeight
        if (maxZoomHeight != null) {
            if (-newScrollValue > 0) {
                view?.findViewById<View>(R.id.iv_loading).setVisibilityIfChanged(View.VISIBLE)
                mLastDegree = newScrollValue * 360f / maxZoomHeight
                requireView().findViewById<ImageView>(R.id.iv_loading).rotation = mLastDegree
            } else {
                view?.findViewById<View>(R.id.iv_loading).setVisibilityIfChanged(View.GONE)
            }
        }
    }

    /**
     * 头图放大结束
     */
    override fun onPullZoomEnd(isTriggerRefresh: Boolean) {
        // A refreshing pull keeps the icon spinning until dismissCusLoadingStatus. Otherwise the
        // icon turns back to 0 over 200 ms and then hides. For example, -450 % 360 = -90 animates
        // from -90° to 0.
        if (isTriggerRefresh) {
            showCusLoadingStatus()
        } else {
            mRotateAnim?.removeAllListeners()
            mRotateAnim = ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.iv_loading), "rotation", mLastDegree % 360, 0f)
            mRotateAnim?.duration = 200L
            mRotateAnim?.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) {
                    view?.findViewById<View>(R.id.iv_loading).setVisibilityIfChanged(View.GONE)
                }
            })
            mRotateAnim?.repeatCount = 0
            mRotateAnim?.start()
        }
    }

    override fun onLoadMore() {

    }

    /**
     * Releases the animator, the presenter and the share service along with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mRotateAnim?.removeAllListeners()
        mRotateAnim = null
        presenter.onDestroy()
        share?.release()
    }

    /**
     * Ignored when only the title card or nothing is listed, when the camp field is null, or when
     * the event names a different program. Otherwise only the first chapter card that containsLive
     * reports true for is rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventProgramLiveUpdate(evt: ProgramLiveEvt) {
        if (cards.size > 1) {
            if (camp == null || camp?.id != evt.programId) {
                return
            }

            cards.indexOfFirst {
                (it is ProgramChapterCard) && (it.chapter?.containsLive(evt.liveId, evt.ratio).booleanOrDefault(false))
            }.let {
                if (it >= 0) {
                    multiTypeAdapter.notifyItemChanged(it)
                }
            }
        }
    }

    /**
     * Repeated alphas are skipped. The toolbar background is white at the given alpha. Below 0.5
     * it uses the light back and share icons and hides the title; at 0.5 and above it uses the
     * dark icons and shows the title. The compareAndSet calls flip the status-bar font only on a
     * crossing.
     */
    fun setTitleBarAlphaStatus(alpha: Float) {
        if (preAlpha != alpha) {
            preAlpha = alpha

            semiTransToolBar?.setBackgroundColor(ColorUtils.setAlphaComponent(Color.WHITE, alpha))

            if (alpha < 0.5f) {
                requireView().findViewById<ImageView>(R.id.back).setImageResource(R.drawable.icon_title_back_arrow2)
                requireView().findViewById<ImageView>(R.id.iv_sharebar).setImageResource(R.drawable.program_share)
                toolbarTitle.setVisibilityIfChanged(View.GONE)
                if (darkMode.compareAndSet(true, false)) {
                    context.let {
                        (it as? ProgramPurchasedDetailActivity)?.statusBarDarkFont(false) }
                }
            } else {
                requireView().findViewById<ImageView>(R.id.back).setImageResource(com.talrira.log.R.drawable.icon_title_back_arrow)
                requireView().findViewById<ImageView>(R.id.iv_sharebar).setImageResource(R.drawable.ic_share_bt)
                toolbarTitle.setVisibilityIfChanged(View.VISIBLE)
                if (darkMode.compareAndSet(false, true)) {
                    context.let {
                        (it as? ProgramPurchasedDetailActivity)?.statusBarDarkFont(true) }
                }
            }
        }

    }

    /**
     * Holds the header views that updateHeaderViews writes to. The cover comes from the zoom view
     * and the stage from the header view, and onItemViewInflated fills the subject and time views.
     */
    class HeaderHolder {
        var coverImage: ImageView? = null
        var subjectView: TextView? = null
        var timeView: TextView? = null
        var stageView: TextView? = null

        fun bindViews(rv: PullToZoomRecyclerViewEx) {
            rv.zoomView?.run {
                coverImage = findViewById(R.id.iv_cover)
            }

            rv.headerView?.run {
                stageView = findViewById(R.id.tv_stage)
            }
        }
    }

}
