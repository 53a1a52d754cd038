/*
 * Hosts two child lesson list fragments in a ViewPager2 with a MagicIndicator tab strip and opens
 * on the tab given by index. The same argument bundle is passed to both child pages. initParam
 * runs injectFragment, which fills index from the arguments, and initView builds the pager adapter
 * and tabs before selecting that page.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonres.NullFragPresenter
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonservice.utils.PagerTabHelper
import com.talrira.mxbaking.R
import net.lucode.hackware.magicindicator.MagicIndicator

/**
 * 会员课表列表
 */

class VipLessonTimeTableFragment : MxBaseFragment<NullFragPresenter>() {

    /**
     * Filled by ARouter injection from the "index" argument; the default 0 selects the first tab.
     */
    @Autowired
    @JvmField
    var index: Int = 0

    /**
     * In this class these instances are used only for the page count and for PagerTabHelper's
     * tabs; the pager shows instances from createFragment.
     */
    private val mFragments: Array<Fragment> by lazy {
        arrayOf<Fragment>(VipComingLessonsFragment.newInstance(arguments), VipPreLessonsFragment.newInstance(arguments))
    }

    companion object {
        fun newInstance(bundle: Bundle?): VipLessonTimeTableFragment {
            return VipLessonTimeTableFragment().apply { arguments = bundle }
        }
    }

    override fun initParam() {
        super.initParam()
        injectFragment()
    }

    override fun initView(view: View) {
        super.initView(view)

        // getView() must be non-null here or the !! throws; with only two pages, an offscreen
        // limit of 1 keeps both pages created.
        val viewPager = getView()?.findViewById<ViewPager2>(R.id.viewPager)!!
        viewPager.offscreenPageLimit = 1
        // The adapter creates a new page instance on each request, in the same order as mFragments,
        // so a recreated view never receives a fragment that is already added.
        viewPager.adapter = object : FragmentStateAdapter(this){
            override fun getItemCount(): Int {
                return mFragments.size
            }

            // Position 0 gives VipComingLessonsFragment and any other position, in practice 1,
            // gives VipPreLessonsFragment.
            override fun createFragment(position: Int): Fragment {
                return if (position == 0) VipComingLessonsFragment.newInstance(arguments) else VipPreLessonsFragment.newInstance(arguments)
            }
        }

        PagerTabHelper.createTabNavigator(
            context,
            resources.getStringArray(R.array.vip_lesson_timetable_tabs),
            mFragments,
            getView()?.findViewById<MagicIndicator>(R.id.tab_layout)!!,
            viewPager,
            R.color.c_999999,
            R.color.c_e5131e,
            16f
        )
        // Selected only after the adapter and tabs exist; ViewPager2 clamps an index outside 0..1
        // to the nearest page.
        viewPager.currentItem = index
    }

    override fun getContentViewId(): Int = R.layout.fragment_vip_lesson_time_table
}
