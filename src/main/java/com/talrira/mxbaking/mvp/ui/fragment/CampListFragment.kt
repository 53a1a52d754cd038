/*
 * Hosts three training-camp lists in a ViewPager2 with a tab strip above it. The page fragments
 * are built once in initParam. initView then feeds that same array both to the pager adapter and
 * to PagerTabHelper, so initParam has to run first. Tab titles come from my_camp_tabs and are
 * paired with the pages by position.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.Titlebar
import com.talrira.commonservice.utils.PagerTabHelper
import com.talrira.mxbaking.R
import net.lucode.hackware.magicindicator.MagicIndicator

class CampListFragment : MxBaseFragment<Nothing>() {

    private lateinit var mFragments: Array<Fragment>

    override fun initParam() {
        super.initParam()
        // The pages take type 2, 1 and 3, in that order, and each must line up with the matching
        // entry of my_camp_tabs.
        mFragments = arrayOf(
            MyTrainingCampFragment
                .newInstance(Bundle().also {
                    it.putInt("type", 2)
                }),
            MyTrainingCampFragment
                .newInstance(Bundle().also {
                    it.putInt("type", 1)
                }),
            MyTrainingCampFragment
                .newInstance(Bundle().also {
                    it.putInt("type", 3)
                })
        )
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView()
            .findViewById<ViewPager2>(R.id.viewPager)
            .let {
                // A limit equal to the page count keeps all three lists alive while the user
                // switches tabs.
                it.offscreenPageLimit = mFragments.size
                it.adapter = object : FragmentStateAdapter(this) {
                    override fun getItemCount(): Int = mFragments.size
                    override fun createFragment(position: Int): Fragment {
                        // Returns the instances built in initParam, not new ones, so the pager
                        // shows the same fragments that PagerTabHelper receives.
                        return mFragments[position]
                    }
                }
            }
        // The title bar's own divider is turned off, and divider1 is shown in its place above the
        // tabs.
        requireView().findViewById<Titlebar>(R.id.title_bar).setHasDivider(false)
        requireView().findViewById<View>(R.id.divider1).visibility = View.VISIBLE
        requireView().findViewById<MagicIndicator>(R.id.tab_layout).visibility = View.VISIBLE
        PagerTabHelper.createTabNavigator(
            context,
            resources.getStringArray(R.array.my_camp_tabs),
            mFragments,
            requireView().findViewById(R.id.tab_layout),
            requireView().findViewById(R.id.viewPager),
            com.talrira.log.R.color.c_999999,
            com.talrira.log.R.color.c_e5131e,
            16f
        )
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_camp_list
    }

    companion object {
        fun create(bundle: Bundle?):CampListFragment{
            return CampListFragment().also {
                it.arguments = bundle
            }
        }
    }
}
