/*
 * Shows a swipeable full-screen preview of a media list that arrives as JSON in ValueCache under
 * "list", starting at the page held in index. After the data loads, a background fade-in runs, and
 * its end or cancel reveals the top bar, which hides again after four seconds or as soon as a
 * touch moves. While the pager moves, Glide requests are paused; once it is idle they resume, and
 * the current page's covers reload after a short delay, as they also do on a network change. Back,
 * close, single tap or a released drag all run the exit path: the current cover view animates out,
 * and onExitTransEnd then closes the activity.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.StringUtils
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.recyclerview.SimpleAnimatorListener
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.util.listen.FragmentBackKeyListener
import com.talrira.commonsdk.base.NetworkMonitor
import com.talrira.commonsdk.base.net.NetworkChangeWatcher
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.talrira.commonsdk.utils.logDebug
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonsdk.utils.cache.ValueCache
import com.talrira.log.R as LogR
import com.talrira.mediagallery.zoompreview.entity.MediaBean
import com.talrira.mediagallery.zoompreview.view.drag.EventViewPager
import com.talrira.mediagallery.zoompreview.view.drag.img.GlideLifecycleHelper
import com.talrira.mediagallery.zoompreview.view.drag.img.XImageView
import com.talrira.mxbaking.R
import com.talrira.mxbaking.contract.XMediasPreviewView
import com.talrira.mxbaking.di.DaggerXMediasPreviewComponent
import com.talrira.mxbaking.module.XMediasPreviewModule
import com.talrira.mxbaking.mvp.presenter.XMediasPreviewPresenter
import com.talrira.mxbaking.mvp.ui.adapter.XMediasPreviewAdapter
import com.talrira.mxbaking.mvp.ui.view.XMediaActionView
import kotlinx.android.synthetic.main.x_fragment_medias_preview.*
import kotlin.jvm.JvmField
import java.util.concurrent.atomic.AtomicBoolean

class XMediasPreviewFragment : MxBaseFragment<XMediasPreviewPresenter>(), XMediasPreviewView,
    EventViewPager.TouchEventListener, ViewPager.OnPageChangeListener, XMediasPreviewAdapter.Event, FragmentBackKeyListener, NetworkChangeWatcher {

    /**
     * The current page: injected from the arguments, then moved by onPageSelected, and used to
     * find the current holder and item.
     */
    @JvmField
    @Autowired(name = "index")
    var index: Int = 0

    @JvmField
    @Autowired(name = "canDownload")
    var canDownload: Boolean = true

    /**
     * Forced to false when no data loaded, so the counter stays hidden.
     */
    @JvmField
    @Autowired(name = "showIndex")
    var showIndex: Boolean = true

    /**
     * The adapter holds this same list instance, so filling it and calling notifyDataSetChanged is
     * what populates the pager.
     */
    val dataList: MutableList<MediaBean> = arrayListOf()

    private val adapter = XMediasPreviewAdapter(dataList)

    /**
     * Set once the background fade ends or is cancelled, and reported through bgAnimatorEnded.
     */
    private val bgAnimated = AtomicBoolean(false)

    /**
     * Kept so onDestroyView can strip its listeners and cancel a running fade.
     */
    private var bgAnimator: ObjectAnimator? = null
    
    /**
     * Fades bg from 0 to 1 over 600 ms after a 100 ms delay. End and cancel both set bgAnimated
     * and show the top bar, so the bar still appears if the fade is interrupted.
     */
    private fun bgTransIn() {
        ObjectAnimator.ofFloat(bg, "alpha", 0F, 1F).apply {
            duration = 600L
            startDelay = 100L
            removeAllListeners()
            addListener(object : SimpleAnimatorListener() {
                override fun onAnimationEnd(animation: Animator?) {
                    bgAnimated.set(true)
                    topBarToggle(true)
                }

                override fun onAnimationCancel(animation: Animator?) {
                    bgAnimated.set(true)
                    topBarToggle(true)
                }
            })
            start()
        }.apply {
            bgAnimator = this
        }
    }

    /**
     * With a view, this only starts that view's exit animation for the item at index, which is
     * null if index is out of range; the activity closes later, through onExitTransEnd. Without a
     * view, it optionally shows a toast, then finishes the activity with both transitions set to
     * 0, so no window animation plays.
     */
    private fun finish(v: XImageView?, tip: Boolean = true) {
        if (v != null) {
            v.transOut(dataList.getOrNull(index))
        } else {
            if (tip) {
                ToastUtils.showNormal("数据异常")
            }
            activity?.finish()
            activity?.overridePendingTransition(0, 0)
        }
    }

    /**
     * Searches only the pages the pager has attached as children, matching each tag's mPosition.
     * With offscreenPageLimit 2, page 5 of a long list has pages 3 to 7 attached, so asking for
     * page 0 returns null.
     */
    private fun getViewHolder(position: Int): XMediasPreviewAdapter.ViewHolder? {
        val pager: EventViewPager? = pager
        val childCount = pager?.childCount

        val totalDisplayCount = childCount.intOrDefault()
        if (totalDisplayCount > 0)
            for (index in 0 until totalDisplayCount) {
                val view = pager?.getChildAt(index)
                val vh = view?.tag
                if (vh is XMediasPreviewAdapter.ViewHolder) {
                    if (vh.mPosition == position) {
                        return vh
                    }
                }
            }
        return null
    }

    /**
     * Resets the action view of the page being left; it does nothing if that page is no longer
     * attached.
     */
    private fun preReset(position: Int) {
        val vh = getViewHolder(position)
        vh?.mActionView?.reset()
    }

    /**
     * Reads index when it runs, not when it is posted, so it targets whichever page is current 80
     * ms later.
     */
    private val resumeCoverTask = Runnable {
        getViewHolder(index)?.mActionView?.resumeLoadCovers()
    }

    private fun resumeCover() {
        // Removing the task before posting it merges a burst of calls within 80 ms into one run.
        pager?.removeCallbacks(resumeCoverTask)
        pager?.postDelayed(resumeCoverTask, 80L)
    }

    override fun setupFragmentComponent(
        appComponent: AppComponent
    ) {
        // Builds the Dagger component with a module that holds this view, then injects into this
        // fragment.
        DaggerXMediasPreviewComponent
                .builder()
                .appComponent(appComponent)
                .xMediasPreviewModule(XMediasPreviewModule(this))
                .build()
                .inject(this)

        injectFragment()
    }

    override fun getContentViewId(): Int {
        return R.layout.x_fragment_medias_preview
    }

    override fun getPagerCurIndex(): Int {
        return index
    }

    override fun bgAnimatorEnded(): Boolean {
        return bgAnimated.get()
    }

    /**
     * The adapter and listeners are wired before the data arrives. The top bar and counter start
     * fully transparent, so their later fades begin from nothing.
     */
    override fun initView(view: View) {
        super.initView(view)
        iv_download.visibility = if (canDownload) View.VISIBLE else View.GONE
        top_bar.alpha = 0f
        tv_index.alpha = 0f
        pager.offscreenPageLimit = 2
        pager.setEvent(this)
        pager.addOnPageChangeListener(this)
        pager.adapter = adapter
        adapter.setEvent(this)
        // the media list is handed over as JSON through the value cache
        val json = ValueCache.get("list")
        // A missing or empty list closes the screen at once through finish(null), which shows the
        // toast, and bgTransIn never runs.
        if (json == null) {
            finish(null)
        } else {
            val imageInfos: List<MediaBean>? = com.alibaba.fastjson.JSON.parseArray(
                    json,
                    MediaBean::class.java
            )
            if (imageInfos.isNullOrEmpty()) {
                finish(null)
            } else {
                dataList.addAll(imageInfos)
                adapter.notifyDataSetChanged()
                pager.currentItem = index
                // Passes the one-based page and the list size: index 2 with 5 items gives 3 and 5.
                tv_index.text = StringUtils.getString(LogR.string.string_count, index + 1, dataList.size)

                bgTransIn()
            }
        }
        // Checked once dataList is filled; a hidden index stays INVISIBLE, which topBarToggle never
        // shows.
        if (dataList.isEmpty()) {
            showIndex = false
        }
        if (!showIndex) {
            ViewUtils.setViewVisibility(tv_index, View.INVISIBLE)
        }

        GlideLifecycleHelper.registerContext(context)
        NetworkMonitor.addWatcher(this)

        // The close button takes the same exit path as the back key.
        iv_close.setOnThrottleClickListener {
            onBackKeyPressed()
        }
        iv_download.visibility = View.GONE
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
        logDebug("onPageScrollStateChanged state:====$state")
        // ViewPager reports 0 when idle and positive values while dragging or settling. Loads are
        // therefore paused during motion; at idle they resume, the covers reload after 80 ms, and
        // the top bar is shown.
        if (state > 0) {
            if (!GlideLifecycleHelper.isPaused(context)) {
                GlideLifecycleHelper.pauseRequests(context)
            }
        } else {
            GlideLifecycleHelper.resumeRequests(context)
            resumeCover()
            topBarToggle(true)
        }
    }

    override fun onPageSelected(position: Int) {
        logDebug("onPageSelected position:==$position")
        // Skips a selection of the page already current, such as the initial jump to index during
        // initView.
        if (position == index) {
            return
        }

        tv_index.text = StringUtils.getString(LogR.string.string_count, position + 1, dataList.size)
        // The old page is reset before index moves. Going from page 1 to page 2 sets the counter
        // to 3, resets holder 1, then stores 2.
        preReset(index)
        index = position
    }

    override fun onExitTransEnd() {
        // No view and no tip are passed, so the activity simply closes once the exit animation is
        // done.
        finish(null, false)
    }

    override fun onExiting(percent: Float) {
        logDebug("onExiting percent:==$percent")
        // Background alpha follows the percent, so the background fades in step with the exit.
        bg?.alpha = percent
    }

    override fun onDragRelease(resume: Boolean) {
        logDebug("onDragRelease resume:==$resume")
        // A drag released without resuming exits as if back were pressed.
        if (!resume) {
            onBackKeyPressed()
        }
    }

    override fun onDragStart() {
        logDebug("onDragStart")
    }

    override fun onDraging(percent: Float) {
        logDebug("onDraging percent:==$percent")
        bg?.alpha = percent
    }

    override fun onDragResumeEnd() {
        logDebug("onDragResumeEnd")
        topBarToggle(true)
    }

    override fun onDragResuming(percent: Float) {
        logDebug("onDragResuming percent:==$percent")
        bg?.alpha = percent
    }

    override fun onSingleTapImage() {
        onBackKeyPressed()
    }

    override fun onTouchEventMove() {
        logDebug("onTouchEventMove")
        // Any touch movement hides the top bar.
        topBarToggle(false)
    }

    override fun onTouchEventUp() {
        logDebug("onTouchEventUp")
    }

    /**
     * Listeners are removed from bgAnimator before cancel, so its cancel callback cannot call
     * topBarToggle on views being torn down. The pending cover task is dropped as well.
     */
    override fun onDestroyView() {
        NetworkMonitor.removeWatcher(this)
        GlideLifecycleHelper.destroy(context)
        pager?.removeCallbacks(resumeCoverTask)
        pager?.removeOnPageChangeListener(this)
        adapter.setEvent(null)
        dataList.clear()
        bgAnimator?.removeAllListeners()
        bgAnimator?.cancel()
        bgAnimator = null
        super.onDestroyView()
    }

    override fun onStop() {
        super.onStop()
        GlideLifecycleHelper.stop(context)
    }

    override fun onBackKeyPressed(): Boolean {
        // The exit target is the current page's cover view. If that holder or cover is missing,
        // finish falls back to closing with the toast. The key is always consumed.
        val iv = getViewHolder(index)?.mActionView?.coverView
        finish(iv)
        return true
    }

    private fun savePicToGallery() {
        val item = dataList.getOrNull(index)
        if (item != null) {
            if (item.cover.stringOrDefault().startsWith("http")) {
                mPresenter?.downloadPic(item)
            } else {
                ToastUtils.showSuccess("已保存到相册")
            }
        }
    }

    private val topBarDismissTask = Runnable {
        topBarToggle(false)
    }

    /**
     * Show acts only when the bar is GONE, and hide acts only when it is VISIBLE, so repeated
     * calls do not restart the animations. Hide sets GONE on end or cancel, so the next show can
     * match.
     */
    private fun topBarToggle(show: Boolean = true, animate: Boolean = true) {
        if (animate) {
            if (show && top_bar?.visibility == View.GONE) {
                logDebug("topBarToggle show animate")
                top_bar?.animate()
                        ?.alpha(1f)
                        ?.setDuration(150)
                        ?.setListener(object : SimpleAnimatorListener() {

                            override fun onAnimationStart(animation: Animator?) {
                                // Visibility flips at animation start, so the fade up from alpha 0
                                // can be seen.
                                ViewUtils.setViewVisibility(top_bar, View.VISIBLE)
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                // Each completed show restarts the 4000 ms auto-hide, and the
                                // removal first keeps only the latest countdown.
                                top_bar?.removeCallbacks(topBarDismissTask)
                                top_bar?.postDelayed(topBarDismissTask, 4000L)
                            }
                        })
                        ?.start()
                if (tv_index?.visibility == View.GONE) {
                    tv_index?.animate()
                            ?.alpha(1f)
                            ?.setDuration(150)
                            ?.setListener(object : SimpleAnimatorListener() {

                                override fun onAnimationStart(animation: Animator?) {
                                    ViewUtils.setViewVisibility(tv_index, View.VISIBLE)
                                }
                            })
                            ?.start()
                }

            } else if (!show && top_bar?.visibility == View.VISIBLE) {
                logDebug("topBarToggle dismiss animate")
                top_bar?.animate()
                        ?.alpha(0f)
                        ?.setDuration(150)
                        ?.setListener(object : SimpleAnimatorListener() {

                            override fun onAnimationCancel(animation: Animator?) {
                                ViewUtils.setViewVisibility(top_bar, View.GONE)
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                ViewUtils.setViewVisibility(top_bar, View.GONE)
                            }

                        })
                        ?.start()

                if (tv_index?.visibility == View.VISIBLE) {
                    tv_index?.animate()
                            ?.alpha(0f)
                            ?.setDuration(150)
                            ?.setListener(object : SimpleAnimatorListener() {
                                override fun onAnimationCancel(animation: Animator?) {
                                    ViewUtils.setViewVisibility(tv_index, View.GONE)
                                }

                                override fun onAnimationEnd(animation: Animator?) {
                                    ViewUtils.setViewVisibility(tv_index, View.GONE)
                                }
                            })
                            ?.start()
                }
            }
        } else {
            // Without animation, only top_bar's visibility changes; its alpha and tv_index are
            // left as they are.
            ViewUtils.setViewVisibility(top_bar, if (show) View.VISIBLE else View.GONE)
        }
    }

    override fun onNetChangeToMobile(fromNoNet: Boolean) {
        // A connection on either network reloads the covers; losing the network does nothing.
        resumeCover()
    }

    override fun onNetDisconnected() {
    }

    override fun onNetChangeToWifi(fromNoNet: Boolean) {
        resumeCover()
    }

    companion object {
        /**
         * The bundle becomes the arguments that the injector reads with !!, so a null bundle makes
         * injection throw.
         */
        fun newInstance(bundle: Bundle?): XMediasPreviewFragment {
            return XMediasPreviewFragment().apply {
                arguments = bundle
            }
        }
    }
}
