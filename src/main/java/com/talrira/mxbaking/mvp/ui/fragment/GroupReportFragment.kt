/*
 * Shows a group report page as a vertical list of five report-category bars, each preceded by an
 * 8dp gap. assembleCards builds the cards into cardList, and a MultiTypeAdapter draws them using
 * binders that registerCards sets up during initParam. initParam also measures the screen to work
 * out how many 70dp member items fit in a row and how much spare spacing is left, and stores both
 * in companion fields. Through EventBus, an invite success only flags a refresh, and block or
 * unblock events for this group change the group's blocked-member count.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.entity.event.GroupEvt
import com.talrira.commonservice.entity.event.GroupSettingEvt
import com.talrira.imsdk.entity.Conversation
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.GroupReportPresenter
import com.talrira.mxbaking.mvp.ui.binder.GroupReportBar
import com.talrira.mxbaking.mvp.ui.binder.GroupReportBarBinder
import com.talrira.mxbaking.mvp.ui.binder.GroupSettingMembersBinder
import com.talrira.mxbaking.mvp.ui.binder.GroupSettingMembersCard
import com.talrira.mxbaking.di.DaggerGroupReportComponent
import com.talrira.mxbaking.module.GroupReportModule
import com.talrira.mxbaking.contract.GroupReportView
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.fragment_group_report.*

class GroupReportFragment : MxBaseFragment<GroupReportPresenter>(), GroupReportView {

    override val fragment: Fragment?
        get() = this


    companion object {

        const val EXTRA_BLACKBOARD = "blackboard"

        /**
         * @Description   群公告
         */
        const val REQUEST_CODE_BLACKBOARD = 0
        /**
         * @Description   欢迎语
         */
        const val REQUEST_CODE_WELCOME = 1
        /**
         * @Description   禁言
         */
        const val REQUEST_CODE_BLOCK_CRAFT = 2
        /**
         * @Description   全体禁言日期
         */
        const val REQUEST_CODE_BLOCK_TIME = 3

        /**
         * These are companion fields, so the values that initParam writes are shared by every
         * instance. The defaults stay in place until initParam runs.
         */
        var memberCount = 5
        var memberDecorationDivider = SizeUtils.dp2px(11 * 2f)

        fun newInstance(bundle: Bundle?): GroupReportFragment {
            val fragment = GroupReportFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    @com.alibaba.android.arouter.facade.annotation.Autowired
    @JvmField var conversation: Conversation? = null

    /**
     * 页面是否是管理员进入？
     */
    private fun isManager() = intOrDefault(conversation?.groupRole) in 1..2

    // The adapter holds this same list, so assembleCards changes it in place and then notifies the
    // adapter.
    private val cardList = ArrayList<Any>()
    private val multiTypeAdapter = MultiTypeAdapter(cardList)

    override fun initParam() {
        super.initParam()

        // 组件
        registerCards()

        // For example, at 2px per dp on a 750px-wide screen, itemWidth is 140 and totalWidth is
        // 730. That gives count 5, and the 30px remainder spread over 4 gaps gives 7px per gap.
        val itemWidth = SizeUtils.dp2px(70f)
        val totalWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10f)
        val count = totalWidth / itemWidth
        val size = totalWidth % itemWidth / (count - 1)
        memberCount = count
        memberDecorationDivider = size

        LogUtil.log(this, "initParam initParam size:====${memberDecorationDivider}====count:===$memberCount")
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_group_report
    }

    // This must run before assembleCards fills the list, because MultiTypeAdapter picks a binder
    // by each item's class. Tapping a member opens the profile dialog, passing the isManager
    // result in two argument slots.
    private fun registerCards() {
        multiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder())

        // The report bar binder receives the presenter, so the bars can reach it.
        multiTypeAdapter.register(GroupReportBar::class.java, GroupReportBarBinder(mPresenter))

        // 列表
        multiTypeAdapter.register(GroupSettingMembersCard::class.java, GroupSettingMembersBinder { member ->
            ProfileDetailDialog.show(childFragmentManager, member, false, isManager(), isManager(), false, null)
        })

    }

    override fun initView(view: View) {
        super.initView(view)
        title_bar.middleTextView.setText(com.talrira.imsdk.R.string.group_report)

        recycler_view.setHasFixedSize(true)
        // The adapter is attached before assembleCards so that its notifyDataSetChanged reaches
        // this recycler view.
        recycler_view.adapter = multiTypeAdapter

        assembleCards()
    }

    fun assembleCards() {
        // Clearing first means a repeat call replaces the five bars instead of adding duplicates
        // after them.
        cardList.clear()

        cardList.add(CardDividerItemInfo().space(8f))
        cardList.add(GroupReportBar(conversation, GroupReportBar.REPORT_VULGAR))

        cardList.add(CardDividerItemInfo().space(8f))
        cardList.add(GroupReportBar(conversation, GroupReportBar.REPORT_POLITICS))

        cardList.add(CardDividerItemInfo().space(8f))
        cardList.add(GroupReportBar(conversation, GroupReportBar.REPORT_CRIME))

        cardList.add(CardDividerItemInfo().space(8f))
        cardList.add(GroupReportBar(conversation, GroupReportBar.REPORT_AD))

        cardList.add(CardDividerItemInfo().space(8f))
        cardList.add(GroupReportBar(conversation, GroupReportBar.REPORT_YOUNG_NOT_ALLOW))

        multiTypeAdapter.notifyDataSetChanged()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onEventGroupInfo(event: GroupEvt) {
        when (event.action) {
            GroupEvt.ACTION_INVITE_SUCC -> {
                // This only sets the inherited flag; no reload happens here.
                isNeedRefreshOnResume = true
            }
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    fun onEventGroupSetting(event: GroupSettingEvt) {
        // Events for any other group are ignored, so blocked counts change only for the group this
        // page shows.
        if (conversation?.groupId != event.groupId) {
            return
        }

        when (event.action) {
            GroupSettingEvt.ACTION_BLOCK_MEMBER -> {
                // A block adds one to the count and an unblock subtracts one; all other actions do
                // nothing.
                conversation?.group?.blockMemberCountAdd(1)
            }
            GroupSettingEvt.ACTION_UNBLOCK_MEMBER -> {
                conversation?.group?.blockMemberCountAdd(-1)
            }
            else -> {
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        // Builds the component with a module that wraps this fragment as the view, then injects
        // this fragment's dependencies.
        DaggerGroupReportComponent
                .builder()
                .appComponent(appComponent)
                .groupReportModule(GroupReportModule(this))
                .build()
                .inject(this)

        injectFragment()
    }


}
