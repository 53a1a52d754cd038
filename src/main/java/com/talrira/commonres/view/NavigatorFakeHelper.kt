/*
 * Sends ViewPager-style page callbacks by hand to every attached MagicIndicator. A smooth change
 * first reports settling, then starts a 150 ms animation from the last index to the new one and
 * reports each frame as a scroll position. Selection and idle are reported at once, while the
 * animation keeps sending frames after them.
 */
package com.talrira.commonres.view

import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 没有 ViewPager 时驱动 MagicIndicator：选中某项时把翻页回调（可带滑动动画）转给已绑定的指示器。
 */
class NavigatorFakeHelper {
    private val indicators = mutableListOf<MagicIndicator>()
    private var lastIndex = 0
    private var animator: ValueAnimator? = null

    fun attachMagicIndicator(indicator: MagicIndicator) {
        indicators.add(indicator)
    }

    fun handlePageSelected(index: Int, smooth: Boolean = true) {
        // Asking for the current index again sends nothing.
        if (index == lastIndex) return
        // Cancels any running animation so that two animations never report frames at the same
        // time.
        animator?.cancel()
        if (smooth) {
            indicators.forEach { it.onPageScrollStateChanged(ViewPager.SCROLL_STATE_SETTLING) }
            animator = ValueAnimator.ofFloat(lastIndex.toFloat(), index.toFloat()).apply {
                duration = 150
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    val value = it.animatedValue as Float
                    // Splits the animated value into a whole page and a fraction: 1.4 gives page 1
                    // with offset 0.4.
                    val position = value.toInt()
                    indicators.forEach { mi -> mi.onPageScrolled(position, value - position, 0) }
                }
                start()
            }
        }
        indicators.forEach {
            it.onPageSelected(index)
            if (!smooth) it.onPageScrolled(index, 0f, 0)
            it.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE)
        }
        lastIndex = index
    }
}
