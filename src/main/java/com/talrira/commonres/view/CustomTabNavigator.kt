/*
 * CommonNavigator that hands out the title view at a given index through the IPagerTabView
 * interface.
 */
package com.talrira.commonres.view

import android.content.Context
import android.view.View
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/** 标题栏导航，可按下标取到各页的标题控件 */
class CustomTabNavigator(context: Context) : CommonNavigator(context), IPagerTabView {
    override fun getPagerTab(index: Int): View = getPagerTitleView(index) as View
}
