/*
 * Keeps a MagicIndicator in step with a ViewPager2 by passing every page callback from the pager
 * through to the indicator unchanged.
 */
package com.talrira.commonres.view

import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator

object ViewPager2PagerHelper {
    fun bind(magicIndicator: MagicIndicator, viewPager: ViewPager2) {
        // The callback is never unregistered, so each call to bind adds another listener that
        // forwards the same events.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }
        })
    }
}
