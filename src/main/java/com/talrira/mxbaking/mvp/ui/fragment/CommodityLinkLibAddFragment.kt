/*
 * Shows the add screen of the commodity link library and opens the commodity link search when its
 * search bar is tapped. The search screen is started with programId and groupId from the base
 * fragment. The search background and search text animate across as shared elements.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.R

class CommodityLinkLibAddFragment : BaseCommodityLinkLibFragment() {
    companion object {
        fun newInstance(bundle: Bundle?): CommodityLinkLibAddFragment {
            // A null bundle is replaced with an empty one, so this fragment's arguments are never
            // null.
            var arg = bundle
            if (arg == null) {
                arg = Bundle()
            }
            val fragment = CommodityLinkLibAddFragment()
            fragment.arguments = arg
            return fragment
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.cus_fragment_cll_add
    }

    override fun initView(view: View) {
        super.initView(view)
        // The non-null assertion means the layout must contain v_search_bg, or initView throws.
        val vSearchBg = this.view?.findViewById<View>(R.id.v_search_bg)!!
        vSearchBg.setOnThrottleClickListener {
            // Each view is paired with a transition name read from string resources. The search
            // screen must use the same names for the shared-element animation to match.
            val pair1 = Pair(
                this@CommodityLinkLibAddFragment.view?.findViewById<View>(R.id.v_search_bg),
                StringUtils.getString(R.string.common_shared_element_search_bg)
            )
            val pair2 = Pair(
                this@CommodityLinkLibAddFragment.view?.findViewById<View>(R.id.tv_search),
                StringUtils.getString(R.string.common_shared_element_search_text)
            )
            val transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                requireActivity(), pair1, pair2
            )
            ArouterUtils.startCommodityLinkSearch(
                context,
                programId,
                groupId,
                transitionActivityOptions
            )
        }
    }
}
