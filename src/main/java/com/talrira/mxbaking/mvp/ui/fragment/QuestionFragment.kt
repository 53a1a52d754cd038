/*
 * Hosts a two-tab pager of question lists, plus an ask button and a title-bar action that open
 * question screens through ArouterUtils. The routed ids and flags fill the @Autowired fields, and
 * mIsTeacher chooses both the second tab's fragment and the tab labels. initView builds the pager,
 * its tabs and a handle to the second tab's label. initListener then selects the starting tab and
 * wires the clicks. updateUnProcessCount rewrites that label, and showAskBtn passes visibility
 * down to each child list.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonres.NullFragPresenter
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.StringUtils
import com.jess.arms.di.component.AppComponent
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.CustomTabNavigator
import com.talrira.commonres.view.Titlebar
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.PagerTabHelper
import com.talrira.mxbaking.R
import com.talrira.log.R as LogR
import net.lucode.hackware.magicindicator.MagicIndicator

open class QuestionFragment : MxBaseFragment<NullFragPresenter>() {

    /**
     * Each routed id defaults to -1 when its key is missing. All three ids are forwarded unchanged
     * to the router calls.
     */
    @JvmField
    @Autowired(name = "group_id")
    var mGroupId: Long = -1
    @JvmField
    @Autowired(name = "program_id")
    var mProgramId: Long = -1
    @JvmField
    @Autowired(name = "stage_id")
    var mStageId: Long = -1
    @JvmField
    @Autowired(name = "is_teacher")
    var mIsTeacher: Boolean = false

    /**
     * The page selected without animation in initListener. With the default of 0, the
     * all-questions tab opens first.
     */
    @JvmField
    @Autowired(name = "extra_index")
    var tabIndex: Int = 0

    private var mTitleView: TextView? = null
    /**
     * Count last written to the second tab's label.
     */
    private var mCount = 0

    override fun getContentViewId(): Int = R.layout.common_fragment_ask_question

    override fun initView(view: View) {
        super.initView(view)

        // With only two pages, a limit of 1 keeps both fragments alive while switching tabs.
        requireView().findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit = 1
        // Touching mFragments here triggers its lazy creation. mIsTeacher must therefore already
        // hold its routed value by this point.
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = object : FragmentStateAdapter(this@QuestionFragment) {
            override fun getItemCount(): Int = mFragments.size

            override fun createFragment(position: Int): Fragment = mFragments[position]
        }
        // Teachers get fixed labels. Everyone else gets the labels from the string array.
        val mTitles = if (mIsTeacher) {
            arrayOf("全部问题", "待回答问题")
        } else {
            resources.getStringArray(R.array.ask_question_tab_name)
        }
        PagerTabHelper.createTabNavigator(requireContext(),
                mTitles,
                mFragments,
                requireView().findViewById<MagicIndicator>(R.id.tab_layout),
                requireView().findViewById(R.id.viewPager),
                selectedColorRes = LogR.color.c_e5131e)
        // Stays null unless the navigator is a CustomTabNavigator whose tab at index 1 is a
        // TextView. In that case updateUnProcessCount changes nothing.
        mTitleView = (requireView().findViewById<MagicIndicator>(R.id.tab_layout).navigator as? CustomTabNavigator)?.getPagerTab(1) as? TextView
    }

    override fun initListener() {
        super.initListener()

        // This runs after initView has attached the adapter, so the requested page exists.
        requireView().findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(tabIndex, false)
        requireView().findViewById<View>(R.id.tv_ask_question).setOnThrottleClickListener {
            ArouterUtils.startAskQuestion(context, mGroupId, mProgramId, mStageId)
        }
        requireView().findViewById<Titlebar>(R.id.title_bar).rightImg.setOnThrottleClickListener {
            // The clicked view becomes the shared element, named by a string resource. The target
            // screen needs the same name for the transition to link.
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                    androidx.core.util.Pair<View, String>(it, StringUtils.getString(R.string.common_string_ask_question)))
            ArouterUtils.startQuestionPageWithTransition(context, mGroupId, mProgramId, mStageId, options)
        }
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        injectFragment()
    }

    /**
     * Built once and reused by the adapter. Both children receive this fragment's own arguments.
     */
    private val mFragments: Array<Fragment> by lazy {
        arrayOf(AllQuestionListFragment.newInstance(arguments), if (mIsTeacher) QuestionListOfUnAnswerFragment.newInstance(arguments) else MyQuestionFragment.newInstance(arguments))
    }

    /**
     * Passing false does nothing, so a button already shown stays visible.
     */
    fun showAskBtn(show: Boolean) {
        if (show) {
            requireView().findViewById<ConstraintLayout>(R.id.cl_ask).visibility = View.VISIBLE
            // Each child type has its own showAskBtn, so each type is checked separately.
            mFragments.forEach {
                if (it is AllQuestionListFragment) {
                    it.showAskBtn(true)
                } else if (it is QuestionListOfUnAnswerFragment) {
                    it.showAskBtn(true)
                } else if (it is MyQuestionFragment) {
                    it.showAskBtn(true)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    fun updateUnProcessCount(count: Int) {
        // An unchanged count skips the text update.
        if (mCount == count) {
            return
        }
        mCount = count
        // For example, 5 shows the label with "（5）", while zero or a negative count shows the
        // label alone.
        if (count > 0) {
            mTitleView?.text = "待处理问题（${count}）"
        } else {
            mTitleView?.text = "待处理问题"
        }
    }

    companion object {
        /**
         * The bundle becomes the arguments as is. The lazy child list passes it on to both tabs.
         */
        fun newInstance(bundle: Bundle?): QuestionFragment {
            val fragment = QuestionFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
