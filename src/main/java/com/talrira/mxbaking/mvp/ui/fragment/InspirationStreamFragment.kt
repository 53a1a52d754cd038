/*
 * Shows a full-screen stream of inspiration items that pages vertically through a ViewPager, and
 * plays the current page's video with one shared VideoView that moves between page holders. Items
 * come first from a cached JSON list, then from the presenter through loadingData, which either
 * replaces or appends to dataList and notifies the adapter that shares that same list. Selecting a
 * page resets the previous non-video page, starts the new one, and asks for more data near the
 * end. Pulling down reloads and pulling up loads more, while network callbacks show short-lived
 * tips.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.recyclerview.SimpleAnimatorListener
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.NewSwipyRefreshLayout
import com.talrira.commonres.view.SwipyRefreshLayoutDirection
import com.talrira.commonsdk.base.NetworkMonitor
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.utils.cache.ValueCache
import com.talrira.commonservice.entity.ColumnTip
import com.talrira.commonservice.entity.Inspiration
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.InspirationStreamView
import com.talrira.mxbaking.di.DaggerInspirationStreamComponent
import com.talrira.mxbaking.module.InspirationStreamModule
import com.talrira.mxbaking.mvp.presenter.InspirationStreamPresenter
import com.talrira.mxbaking.mvp.ui.adapter.InspirationStreamAdapter
import com.talrira.mxbaking.mvp.ui.adapter.InspirationStreamAdapter.ViewHolder
import com.talrira.mxbaking.mvp.ui.view.TikTokController
import com.orhanobut.logger.Logger
import com.shuyu.gsyvideoplayer.stream.VideoView
import com.shuyu.gsyvideoplayer.stream.util.PlayerUtils
import kotlinx.android.synthetic.main.fragment_inspiration_stream.*
import kotlin.jvm.JvmField
import java.util.concurrent.atomic.AtomicBoolean

/**
 *灵感 灵感流
 */
class InspirationStreamFragment: MxBaseFragment<InspirationStreamPresenter>(), InspirationStreamView,
    NewSwipyRefreshLayout.RefreshingAnimEndListener, NewSwipyRefreshLayout.OnRefreshListener, NetworkChangeWatcher {

    /**
     * onRefresh turns pager paging off and the loadingData callback turns it back on; the null
     * check guards against a torn-down view.
     */
    private fun enableVerticalScroll(isScrollable: Boolean) {
        if (tab_content != null) {
            tab_content.setScrollble(isScrollable)
        }
    }

    /**
     * The adapter holds this same instance, so each mutation must be followed by a notify call.
     */
    private val dataList = mutableListOf<Inspiration>()

    override fun getDataList(): MutableList<Inspiration> {
        return dataList
    }

    private var noMoreData = false
    private var mVideoView: VideoView<*>? = null
    private var mController: TikTokController? = null

    /**
     * Its parity picks how the cached list is parsed in initView, and it is handed to the
     * presenter in initParam.
     */
    @Autowired
    @JvmField
    var type: Int = TYPE_DEFAULT
    /**
     * First the page to open, then the page currently shown; startPlay rewrites it on each
     * successful switch.
     */
    @Autowired
    @JvmField
    var index = 0
    /**
     * Sent with every loadInspirations request.
     */
    @Autowired
    @JvmField
    var cId : Long = -1

    private var loadMoreAuto = AtomicBoolean(true)

    private var isSwipyRefreshing = AtomicBoolean(false)
    private val adapter = InspirationStreamAdapter(getDataList())

    /**
     * getOrNull keeps an out-of-range index from throwing.
     */
    private fun getCurIsVideoEle(): Boolean {
        return getDataList().getOrNull(index)?.isVideo.booleanOrDefault()
    }

    /**
     * Fades the tip over 200 ms, then hides it and restores full alpha so the next showTip starts
     * visible.
     */
    private val dismissTipTask = Runnable {
        tv_tip?.animate()
            ?.alpha(0.0f)?.setDuration(200)
            ?.setListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(p0: Animator?) {
                    tv_tip?.visibility = View.GONE
                    tv_tip?.alpha = 1.0f
                }
            })?.start()
    }

    override fun initParam() {
        super.initParam()
        mPresenter?.setStreamType(type)
    }

    override fun initView(view: View) {
        super.initView(view)
        // Keeps neighbouring pages attached so their holders exist when startPlay searches the
        // pager's children.
        tab_content.offscreenPageLimit = 2
        swipe_layout.setDirection(SwipyRefreshLayoutDirection.BOTH)
        swipe_layout.setCustomPaddingTop(BarUtils.getStatusBarHeight())
        swipe_layout.setCustomPaddingBottom(SizeUtils.dp2px(52f))
        swipe_layout.setRefreshingAnimEndListener(this)
        swipe_layout.setOnRefreshListener(this)
        tab_content.adapter = adapter
        // Only this single player is used; startPlay detaches it and re-adds it into whichever
        // holder is selected.
        mVideoView = VideoView<Any>(requireContext())
        mVideoView?.setLooping(true)

        mController = TikTokController(requireContext())
        mVideoView?.setVideoController(mController)
        val layoutParams = iv_back.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = BarUtils.getStatusBarHeight()
            iv_back.requestLayout()
        }
        iv_back.setOnThrottleClickListener(){
            activity?.onBackPressed()
        }
        // Even type values parse the cache as Inspiration, odd values as ColumnTip.
        val s = ValueCache.get("list")
        val tipList = if (s != null) {
            if (type % 2 == 0) {
                JSON.parseArray(s, Inspiration::class.java)
            } else {
                JSON.parseArray(s,ColumnTip::class.java) as MutableList<Inspiration>?
            }
        }else{
            null
        }
        // An empty or unparseable-to-empty cache loads from scratch; otherwise cached items show
        // at once and the pager jumps to index.
        if (tipList == null || tipList.isEmpty()) {
            loadingData(false)
        } else {
            getDataList().addAll(tipList)
            adapter.notifyDataSetChanged()
            loading_failure.visibility = View.GONE
            tab_content.currentItem = index
            // Posting waits for layout so pager children exist before startPlay looks for the
            // holder; with index 3 and 2 cached items, neither playback nor load-more is started
            // here.
            if (index<tipList.size)
                tab_content.post {
                    startPlay(index)
                    loadingData(true)
                }
        }
        if(s==null){
            loadingData(false)
        }
    }

    override fun initListener() {
        super.initListener()
        tab_content.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            // Records the page that was current when a drag began.
            private var pageBeforeDrag = 0
            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    pageBeforeDrag = tab_content.currentItem
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                if (position == pageBeforeDrag) {
                }
            }

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Re-selecting the current page does nothing; otherwise the old page is reset
                // before the new one plays.
                if (position == index) {
                    return
                }
                preReset(index)
                startPlay(position)
                if(!noMoreData) {
                    if (dataList.isNotEmpty()) {
                        // With 20 items, selecting position 15 or later requests more, unless the
                        // last load-more came back empty.
                        if (position >= dataList.size - 5) {
                            loadingData(true)
                        }
                    }
                }
            }
        })
        adapter.setEvt { _, card ->
            mPresenter?.postCollect(card)
        }

        // Removed again in onDestroy.
        NetworkMonitor.addWatcher(this)
    }


    /**
     * Only non-video pages are reset, by finding the attached child whose holder mPosition matches
     * and calling reset on mTikTokView2; every pager child's tag must be a ViewHolder or the cast
     * throws.
     */
    private fun preReset(position: Int) {
        LogHelper.logDebug(this, "preReset position:====$position")
        val getEle = dataList.getOrNull(position)
        if(getEle!=null && getEle.isVideo==false){
            val childCount = tab_content.childCount
            if (childCount > 0) {
                for ((index, value) in (0 until childCount).withIndex()) {
                    val viewHolder: ViewHolder = tab_content.getChildAt(index).tag as ViewHolder
                    if (viewHolder.mPosition == position) {
                        viewHolder.mTikTokView2?: return
                        viewHolder.mTikTokView2.reset()
                        break
                    }
                }
            }
        }
    }

    /**
     * Each call cancels any pending dismissal and schedules a new one, so the tip stays 2 seconds
     * after the latest call.
     */
    private fun showTip(tip: String? = null) {
        tv_tip.visibility = View.VISIBLE
        tv_tip.alpha = 1.0f
        tv_tip.text = tip
        tv_tip.clearAnimation()
        tv_tip.removeCallbacks(dismissTipTask)
        tv_tip.postDelayed(dismissTipTask, 2000)
    }

    /**
     * For a non-video item it only releases and detaches the shared player. For a video it
     * searches the attached children for the holder at position; if none is attached, nothing
     * plays and index is left unchanged.
     */
    private fun startPlay(position: Int) {
        LogHelper.logDebug(this, "startPlay position:====$position")
        val getEle = dataList.getOrNull(position)
        if(getEle!=null && getEle.isVideo==false){
            mVideoView?.release()
            PlayerUtils.removeViewFormParent(mVideoView)
            index = position
            return
        }
        val childCount = tab_content.childCount
        if (childCount > 0) {
            for ((index, value) in (0 until childCount).withIndex()) {
                val viewHolder: ViewHolder = tab_content.getChildAt(index).tag as ViewHolder
                if (viewHolder.mPosition == position) {
                    //释放之前的
                    mVideoView?.release()
                    PlayerUtils.removeViewFormParent(mVideoView)
                    val inspiration = dataList[position]
                    LogHelper.logDebug(this, "startPlay: position: $position  url: ${inspiration.url}")
                    mVideoView?.setUrl(inspiration.url)
                    mController?.addControlComponent(viewHolder.mTikTokView,true)
                    // Index 0 places the video behind the holder's other children so its overlay
                    // stays on top.
                    viewHolder.mPlayerContainer.addView(mVideoView, 0)
                    mVideoView?.start()
                    this.index = position
                    // Warns about mobile data on every video start over a mobile network.
                    if(NetworkMonitor.isMobileNetwork()){
                        showTip("当前为非WIFI环境，请注意流量消耗")
                    }
                    break
                }
            }
        }
        }


    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Builds the component with this view in the module, which injects mPresenter.
        DaggerInspirationStreamComponent //如找不到该类,请编译一下项目
            .builder()
            .appComponent(appComponent)
            .module(InspirationStreamModule(this))
            .build()
            .inject(this)
        injectFragment()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_inspiration_stream
    }

   /**
    * Frees the player and unregisters the watcher added in initListener.
    */
   override  fun onDestroy() {
        super.onDestroy()
        mVideoView?.release()
        NetworkMonitor.removeWatcher(this)
    }

    /**
     * auto is false only for user pulls, and only then does an empty load-more show the "no more"
     * toast. A refresh replaces the list and plays page 0, while a failure shows loading_failure
     * only if nothing is displayed. Every outcome stops the spinner and re-enables paging.
     */
    private fun loadingData(loadMore: Boolean, auto: Boolean = true) {
        LogHelper.logDebug(this, "loadingData  loadMore:==$loadMore === tipList size:===${dataList.size}")
        mPresenter?.loadInspirations(loadMore,cId){
            isSuccess, list ->
            if(isSuccess) {
                loading_failure.visibility = View.GONE
                if (loadMore) {
                    if (list != null && !list.isEmpty()) {
                        noMoreData = false
                        dataList.addAll(list)
                        adapter.notifyDataSetChanged()
                    } else {
                        if (!auto) {
                            ToastUtils.showNormal("没有更多了")
                        }
                        noMoreData = true
                    }
                } else {
                    // A refresh clears noMoreData so page selection can request more again.
                    noMoreData = false
                    dataList.clear()
                    if (list != null && !list.isEmpty()) {
                        dataList.addAll(list)
                    }
                    adapter.notifyDataSetChanged()
                    if (dataList.isNotEmpty()) {
                        // Posted so the pager has laid out the new pages before startPlay searches
                        // for the holder.
                        tab_content.post {
                            startPlay(0)
                        }
                }
                }
                if(dataList.isEmpty()){
                }
            }else{
                if (dataList.isEmpty()) {
                    loading_failure.visibility = View.VISIBLE
                }else{
                    loading_failure.visibility = View.GONE
                }
            }
            if(swipe_layout.isRefreshing) {
                swipe_layout.isRefreshing = false
            }
            enableVerticalScroll(true)
        }
    }

    override fun onNetChangeToWifi(fromNoNet: Boolean) {

    }

    /**
     * Tips appear only while the current item is a video.
     */
    override fun onNetChangeToMobile(fromNoNet: Boolean) {
         if(getCurIsVideoEle()){
            showTip("当前为非WIFI环境，请注意流量消耗")
         }
    }

    override fun onNetDisconnected() {
        if(getCurIsVideoEle()){
            showTip("当前为无网环境")
        }
        }

    /**
     * Pauses the shared player with the fragment; onResume resumes it.
     */
    override fun onPause() {
        super.onPause()
        mVideoView?.pause()
    }

    /**
     * TOP reloads from the start and BOTTOM loads more, both as user-triggered loads. Any other
     * direction, including null, starts no load.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {
        LogHelper.logDebug(this, "onRefresh direction:===$direction")
        enableVerticalScroll(false)
        isSwipyRefreshing.compareAndSet(false, true)
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            Logger.t(TAG).d("onRefresh top")
            loadingData(false,false)
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            Logger.t(TAG).d("onRefresh bottom")
            loadMoreAuto.compareAndSet(true, false)
            loadingData(true,false)
        }
    }

    override fun onRefreshingAnimEnd(direction: SwipyRefreshLayoutDirection?) {
        LogHelper.logDebug(this, "onRefreshingAnimEnd direction:===$direction")
    }

    override fun onResume() {
        super.onResume()
        mVideoView?.resume()
    }

    /**
     * Parity of these values selects cache parsing in initView: even values parse as Inspiration
     * and odd values as ColumnTip.
     */
    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_TIP = 1
        const val TYPE_COLLECT_INSPIRATION = 2

        const val TYPE_COLLECT_TIP = 3

        const val TYPE_COLUMN_INSPIRATION = 4

        const val TYPE_COLUMN_TIP = 5

        /**
         * The bundle supplies type, index and cId, which the injector reads with getArguments()!!.
         */
        fun newInstance(bundle: Bundle?) =
            InspirationStreamFragment().apply { arguments = bundle }
    }
}
