/*
 * Connects a HorizontalViewPager to a MagicIndicator. It registers a page-change listener that
 * forwards each scroll, selection and scroll-state callback unchanged, so the indicator follows
 * the pager.
 */
package com.talrira.mxbaking.mvp.ui.view;

import com.talrira.commonres.view.HorizontalViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class HoriViewPagerHelper extends ViewPagerHelper {

    /**
     * Each call adds another listener, so binding the same pager twice forwards every event twice.
     */
    public static void bind(final MagicIndicator magicIndicator, HorizontalViewPager viewPager) {
        viewPager.addOnPageChangeListener(new HorizontalViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }
}
