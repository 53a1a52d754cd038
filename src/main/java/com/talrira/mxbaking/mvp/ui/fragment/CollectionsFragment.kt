/*
 * Hosts the collection pages in a ViewPager2 whose pages come from the lazily built mFragments
 * array, which holds only the lesson list. The adapter builds each page by reflection from the
 * template at that position. The tab strip stays hidden unless there are at least two pages; in
 * that case PagerTabHelper links the titles from R.array.collection_tabs to the pager.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonres.NullFragPresenter
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonservice.utils.PagerTabHelper
import com.talrira.mxbaking.R

import kotlinx.android.synthetic.main.fragment_collections.*

class CollectionsFragment : MxBaseFragment<NullFragPresenter>() {

    companion object {
        private const val TAG = "CollectionsFragment"
        fun newInstance(bundle: Bundle? = null):CollectionsFragment{
            val fragment = CollectionsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    // The fragments are built once; createFragment returns a fresh instance of the same class with
    // the same arguments for a given position every time.
    private val mFragments : Array<Fragment> by lazy {
        arrayOf(
                CollectionLessonListFragment.newInstance(),
        )
    }

    override fun initView(view: View) {
        super.initView(view)

        viewPager.offscreenPageLimit = 2
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mFragments.size
            }

            override fun createFragment(position: Int): Fragment {
                val template = mFragments[position]
                // Class.newInstance needs a public no-argument constructor. Copying the Bundle
                // means the new page does not share the template's arguments object.
                return template.javaClass.newInstance().apply {
                    arguments = template.arguments?.let { Bundle(it) }
                }
            }
        }

        // Hidden first so that a single page shows no tabs; only the multi-page branch builds a
        // navigator.
        tab_layout.visibility = View.GONE
        if(mFragments.size > 1){
            PagerTabHelper.createTabNavigator(context,resources.getStringArray(R.array.collection_tabs),mFragments,
                    tab_layout,viewPager,R.color.c_999999,R.color.c_e5131e,16f)
        }


    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_collections
    }

}
