/*
 * Shows images in an internal HorizontalViewPager whose pages come from an ImageLoader. The
 * setters only store values. start builds a fresh adapter over the stored list and, if auto-play
 * is on, schedules the play task on a main-thread handler. The task advances one page every
 * delayTime and reschedules itself while there is more than one image. The task is removed on
 * detach and posted again on attach when auto-play is on.
 */
package com.talrira.commonres.view.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.talrira.commonres.view.HorizontalViewPager
import com.youth.banner.loader.ImageLoader

/**
 * 图片轮播（可放在 ViewPager2 / 列表里，横向拖动时不让父容器拦截）：图片由 ImageLoader 填充，
 * 多于一张时按 delayTime 自动翻页，点击回调当前下标。
 */
class BannerInViewpager2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun interface OnBannerListener {
        fun onBannerClick(position: Int)
    }

    private val pager = HorizontalViewPager(context)
    private val images = ArrayList<Any?>()
    private val handler = Handler(Looper.getMainLooper())
    private var imageLoader: ImageLoader? = null
    private var bannerListener: OnBannerListener? = null
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    private var bannerStyle = 0
    var delayTime = 3000L
    private var autoPlay = false

    private val playTask = object : Runnable {
        override fun run() {
            if (images.size > 1) {
                // Wraps round with modulo: with 4 images, item 3 moves to 0. With one image or
                // none, the task stops rescheduling until startAutoPlay is called again.
                pager.currentItem = (pager.currentItem + 1) % images.size
                handler.postDelayed(this, delayTime)
            }
        }
    }

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // One inner listener is registered once and forwards to whatever outer listener is
        // current, so setOnPageChangeListener can swap it at any time.
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                pageChangeListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                pageChangeListener?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                pageChangeListener?.onPageScrollStateChanged(state)
            }
        })
    }

    /**
     * A null list simply clears the images. start has to follow to build an adapter over the new
     * list.
     */
    fun setImages(list: List<*>?): BannerInViewpager2 = apply {
        images.clear()
        list?.let { images.addAll(it) }
    }

    fun setBannerStyle(style: Int): BannerInViewpager2 = apply { bannerStyle = style }

    fun setImageLoader(loader: ImageLoader?): BannerInViewpager2 = apply { imageLoader = loader }

    fun setOnBannerListener(listener: OnBannerListener?): BannerInViewpager2 = apply { bannerListener = listener }

    fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
        pageChangeListener = listener
    }

    fun start(): BannerInViewpager2 = apply {
        pager.adapter = BannerAdapter()
        if (autoPlay) startAutoPlay()
    }

    /** 换一组图片，从第一张重新开始 */
    fun update(list: List<*>?) {
        setImages(list)
        start()
        pager.currentItem = 0
    }

    fun startAutoPlay() {
        autoPlay = true
        // Removing first keeps a single pending task, so repeated calls do not make paging faster.
        handler.removeCallbacks(playTask)
        handler.postDelayed(playTask, delayTime)
    }

    fun stopAutoPlay() {
        autoPlay = false
        handler.removeCallbacks(playTask)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoPlay) startAutoPlay()
    }

    override fun onDetachedFromWindow() {
        // Removes the pending task so nothing pages while detached. autoPlay stays set, so
        // onAttachedToWindow resumes playback.
        handler.removeCallbacks(playTask)
        super.onDetachedFromWindow()
    }

    private inner class BannerAdapter : PagerAdapter() {
        override fun getCount(): Int = images.size

        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val loader = imageLoader
            // Uses the loader's view when it supplies one. Otherwise it falls back to a plain
            // ImageView, which stays empty when there is no loader.
            val imageView = loader?.createImageView(context) ?: android.widget.ImageView(context)
            imageView.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
            loader?.displayImage(context, images[position], imageView)
            // The click reports the position captured when this page was created.
            imageView.setOnClickListener { bannerListener?.onBannerClick(position) }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
