/*
 * Shows the settings screen for one conversation as a RecyclerView of cards held in cardList and
 * drawn by a MultiTypeAdapter. initParam registers the card binders and works out how many member
 * avatars fit in a row, storing that in companion fields; initView then sets the title, attaches
 * the adapter, builds the card list and asks the presenter to load contact details. Later changes
 * come from the presenter's member list, from results of launched screens and from EventBus group
 * events. These either insert or remove cards with matching item notifications, or rebind one
 * visible bar in place after changing the shared conversation object. Whether the user is a
 * manager (group role 1 or 2) decides which cards exist.
 */
package com.talrira.mxbaking.mvp.ui.fragment

import com.talrira.commonsdk.extend.orDefault
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.jess.arms.di.component.AppComponent
import com.jess.arms.integration.EventBusManager
import com.talrira.commonres.multitype.CardDividerItemInfo
import com.talrira.commonres.multitype.CardDividerItemInfoViewBinder
import com.talrira.commonres.ui.MxBaseFragment
import com.talrira.commonres.view.Titlebar
import com.talrira.commonsdk.extend.injectFragment
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.entity.BlackBoardInfo
import com.talrira.commonservice.entity.WrapUserInfo
import com.talrira.commonservice.entity.event.ConversationEvt
import com.talrira.commonservice.entity.event.GroupEvt
import com.talrira.commonservice.entity.event.GroupSettingEvt
import com.talrira.commonservice.entity.event.updateWelcome
import com.talrira.imsdk.entity.Conversation
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.ChatSettingPresenter
import com.talrira.mxbaking.mvp.ui.binder.ChatSetHoriBar
import com.talrira.mxbaking.mvp.ui.binder.ChatSetHoriBarBinder
import com.talrira.mxbaking.mvp.ui.binder.GroupSettingMembersBinder
import com.talrira.mxbaking.mvp.ui.binder.GroupSettingMembersCard
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.JvmField
import com.talrira.mxbaking.di.DaggerChatSettingComponent
import com.talrira.mxbaking.module.ChatSettingModule
import com.talrira.mxbaking.contract.ChatSettingView

class ChatSettingFragment: MxBaseFragment<ChatSettingPresenter>(), ChatSettingView{

    override val fragment: ChatSettingFragment?
        get() = this


    /**
     * The request codes are matched in onActivityResult. memberCount and memberDecorationDivider
     * are companion fields, so every instance shares them and the last initParam to run sets them.
     */
    companion object {
        const val REQUEST_CODE_BLACKBOARD = 0
        const val REQUEST_CODE_WELCOME = 1
        const val REQUEST_CODE_BLOCK_CRAFT = 2
        const val REQUEST_CODE_BLOCK_TIME = 3
        const val EXTRA_BLACKBOARD = "blackboard"
        /**
         * Stays 5 until initParam replaces it with the count measured from screen width.
         */
        private var memberCount: Int = 5
        fun getMemberCount() = memberCount
        private var memberDecorationDivider = SizeUtils.dp2px(22f)
        fun getMemberDecorationDivider() = memberDecorationDivider

        fun newInstance(bundle: Bundle?): ChatSettingFragment {
            return ChatSettingFragment().apply { arguments = bundle }
        }
    }

    /**
     * Every card and check reads this through safe calls, so when it is null the screen builds the
     * non-manager layout with no group values.
     */
    @Autowired
    @JvmField
    var conversation: Conversation? = null

    /**
     * The adapter holds this same list, so every change to it must be followed by a notification
     * at the same positions, or the adapter and list disagree.
     */
    private val cardList: MutableList<Any> = mutableListOf()
    private val multiTypeAdapter = MultiTypeAdapter(cardList)

    override fun useEventBus(): Boolean = true

    override fun getContentViewId(): Int = R.layout.fragment_chat_setting

    override fun initParam() {
        super.initParam()

        registerCards()

        // Example: a 1080 px screen at density 2.625 gives itemWidth 184 and contentWidth 1054, so
        // count is 5. The leftover 134 px is split over the 4 gaps, giving a divider of 33 px.
        val itemWidth = SizeUtils.dp2px(70f)
        val contentWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(10f)
        val count = contentWidth / itemWidth
        val divider = contentWidth % itemWidth / (count - 1)
        memberCount = count
        memberDecorationDivider = divider
        LogUtil.log(this, "initParam initParam size:====$divider====count:===$count")
    }

    override fun initView(view: View) {
        super.initView(view)

        // Group conversations get the group title; a null or non-group conversation gets the
        // one-to-one title.
        this.view!!.findViewById<Titlebar>(R.id.title_bar).middleTextView.setText(if (conversation?.isGroup == true) R.string.chat_setting_group_title else R.string.chat_setting_c2c_title)

        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        this.view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = multiTypeAdapter

        // The cards are built before the presenter is asked for details, so updateMembers can find
        // the all-members bar to insert under.
        assembleCards()
        mPresenter?.loadContactDetail()
    }

    /**
     * Runs from initParam, before initView attaches the adapter, so each card class already has a
     * binder when the first items are bound.
     */
    private fun registerCards() {
        multiTypeAdapter.register(CardDividerItemInfo::class.java, CardDividerItemInfoViewBinder())

        multiTypeAdapter.register(ChatSetHoriBar::class.java, ChatSetHoriBarBinder(mPresenter))
        // Tapping a member opens the profile dialog, and isManager() is passed for two of its
        // options.
        multiTypeAdapter.register(GroupSettingMembersCard::class.java, GroupSettingMembersBinder(
                {ProfileDetailDialog.show(childFragmentManager, it, false, isManager(), isManager(), false, null, null)})
        )
    }

    /**
     * Group roles 1 and 2 count as manager; any other value, or a null conversation, does not.
     */
    private fun isManager() = conversation?.groupRole.orDefault() in 1..2

    /**
     * Rebuilds the whole list from scratch and refreshes everything. Any members card added
     * earlier by updateMembers is dropped, and the timer cards come back only if block status is
     * 1.
     */
    fun assembleCards() {

        cardList.clear()

        cardList.add(CardDividerItemInfo().space(10f))
        cardList.add(ChatSetHoriBar(conversation, ChatSetHoriBar.TYPE_GROUP_NAME))

        cardList.add(CardDividerItemInfo().space(10f))
        cardList.add(ChatSetHoriBar(conversation, ChatSetHoriBar.TYPE_ALL_MEMBERS))
        cardList.add(ChatSetHoriBar(conversation, ChatSetHoriBar.TYPE_BLOCK_MEMBERS))

        cardList.add(CardDividerItemInfo().space(10f))
        cardList.add(ChatSetHoriBar(conversation, ChatSetHoriBar.TYPE_BLACKBOARD))

        if (isManager()) {
            cardList.add(CardDividerItemInfo().space(10f))
            cardList.add(ChatSetHoriBar(conversation, ChatSetHoriBar.TYPE_WELCOME))
        }

        cardList.add(CardDividerItemInfo().space(10f))
        cardList.add(ChatSetHoriBar(conversation, ChatSetHoriBar.TYPE_NOT_NOTIFY))

        if (isManager()) {

            cardList.add(CardDividerItemInfo().space(10f))
            cardList.add(ChatSetHoriBar(conversation, ChatSetHoriBar.TYPE_TMP_SHUTUP))

            cardList.add(CardDividerItemInfo().space(10f))
            cardList.add(ChatSetHoriBar(conversation, ChatSetHoriBar.TYPE_TIMER_BLOCK))

            // The time and craft cards go straight under the timer-block bar only while block
            // status is 1; updateTimerBinderHolders adds or removes them later when that changes.
            if (conversation?.group?.info?.group_block_status == 1) {
                assembleTimerBlockCards()
            }

        }

        cardList.add(CardDividerItemInfo().space(10f))
        cardList.add(ChatSetHoriBar(conversation, ChatSetHoriBar.TYPE_REPORT))

        multiTypeAdapter.notifyDataSetChanged()
    }

    /**
     * Time comes before craft, and updateTimerBinderHolders relies on this order by looking for
     * the craft card two places under the timer-block bar.
     */
    private fun assembleTimerBlockCards() {
        cardList.add(ChatSetHoriBar(conversation, ChatSetHoriBar.TYPE_TIMER_BLOCK_TIME))
        cardList.add(ChatSetHoriBar(conversation, ChatSetHoriBar.TYPE_TIMER_BLOCK_CRAFT))
    }

    override fun setupFragmentComponent(appComponent: AppComponent) {
        DaggerChatSettingComponent.builder()
                .appComponent(appComponent)
                .chatSettingModule(ChatSettingModule(this))
                .build()
                .inject(this)
        injectFragment()
    }

    /**
     * An empty list removes the first members card, if there is one. A non-empty list inserts a
     * new card right under the all-members bar without checking for one already there. If that bar
     * is missing, nothing changes.
     */
    fun updateMembers(list: List<WrapUserInfo>) {
        if (list.isEmpty()) {
            val index = cardList.indexOfFirst { it is GroupSettingMembersCard }
            if (index >= 0) {
                cardList.removeAt(index)
                multiTypeAdapter.notifyItemRemoved(index)
            }
        } else {
            val idx = cardList.indexOfFirst { it is ChatSetHoriBar && it.type == ChatSetHoriBar.TYPE_ALL_MEMBERS }
            if (idx >= 0) {
                cardList.add(idx + 1, GroupSettingMembersCard(list))
                multiTypeAdapter.notifyItemInserted(idx + 1)
            }
        }
    }

    /**
     * After previous() returns an element, nextIndex() is that element's own index. For example, a
     * match at position 9 in a 12-item list gives index 9. When no bar matches, index stays -1,
     * getOrNull returns null and nothing is rebound. Only a view holder currently attached for
     * that position is rebound; otherwise findViewHolderForAdapterPosition gives null and the bar
     * is shown from the updated conversation when it is next bound.
     */
    fun updateBinderHolder(type: Int = ChatSetHoriBar.TYPE_ALL_MEMBERS) {

        // Finds the last bar of the given type
        var index = -1
        cardList.listIterator(cardList.size).let {
            while (it.hasPrevious()) {
                val obj = it.previous()
                if (obj is ChatSetHoriBar && obj.type == type) {
                    index = it.nextIndex()
                    break
                }
            }
        }

        (cardList.getOrNull(index) as? ChatSetHoriBar)?.let {
            (view!!.findViewById<RecyclerView>(R.id.recycler_view).findViewHolderForAdapterPosition(index) as? ChatSetHoriBarBinder.ViewHolder)?.bindView(it)
        }
    }

    /**
     * Each branch writes the returned value into conversation.group.info and then rebinds the
     * matching bar, which reads its text from that same conversation. A cancelled result or
     * missing data leaves everything unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_BLACKBOARD -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val blackboardInfo = data.getParcelableExtra<BlackBoardInfo>(EXTRA_BLACKBOARD)
                    blackboardInfo?.let {
                        conversation?.group?.info?.run {
                            blackboard_info = it
                        }
                        updateBinderHolder(ChatSetHoriBar.TYPE_BLACKBOARD)
                    }
                }
            }
            REQUEST_CODE_WELCOME -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.getStringExtra("extra_string")?.let {
                        conversation?.group?.info?.run {
                            welcome = it
                        }
                        updateBinderHolder(ChatSetHoriBar.TYPE_WELCOME)
                        // Other listeners are told the new welcome text through a conversation
                        // event keyed by contact and contact type.
                        conversation?.let { cvs ->
                            EventBusManager.getInstance().post(ConversationEvt(cvs.contact.orDefault(), cvs.contact_type).updateWelcome(cvs.group?.info?.welcome))
                        }
                    }
                }
            }
            REQUEST_CODE_BLOCK_CRAFT -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    data.getStringExtra("extra_string")?.let {
                        conversation?.group?.info?.run {
                            group_block_craft = it
                        }
                        updateBinderHolder(ChatSetHoriBar.TYPE_TIMER_BLOCK_CRAFT)
                    }
                }
            }
            REQUEST_CODE_BLOCK_TIME -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // -1 is used to mean the extra was absent; the stored times change only when
                    // both are present.
                    val st = data.getLongExtra("extra_long", -1L)
                    val et = data.getLongExtra("extra_long2", -1L)
                    if (st != -1L && et != -1L) {
                        conversation?.group?.info?.run {
                            group_block_st = st
                            group_block_et = et
                        }
                        updateBinderHolder(ChatSetHoriBar.TYPE_TIMER_BLOCK_TIME)
                    }
                }
            }
        }
    }

    /**
     * Brings the timer cards into line with the current block status without rebuilding the list.
     */
    fun updateTimerBinderHolders() {

        // The timer cards sit directly under bar 5, so their positions are taken from where bar 5
        // is in the list.
        val index = cardList.indexOfFirst { it is ChatSetHoriBar && it.type == ChatSetHoriBar.TYPE_TIMER_BLOCK }

        if (conversation?.group?.info?.group_block_status == 1)
        {
            // With the timer-block bar at index 14, the time and craft cards land at 15 and 16,
            // and positions 15 and 16 are announced as inserted.
            cardList.addAll(index + 1, listOf(ChatSetHoriBar(conversation, ChatSetHoriBar.TYPE_TIMER_BLOCK_TIME), ChatSetHoriBar(conversation, ChatSetHoriBar.TYPE_TIMER_BLOCK_CRAFT)))
            multiTypeAdapter.notifyItemRangeInserted(index + 1, 2)
        }else{
            // The entry two places under bar 5 is bar 7 when the timer cards are shown.
            val obj = cardList.getOrNull(index + 2)
            // A craft card at index + 2 shows the timer cards are present; otherwise there is
            // nothing to remove.
            if (obj is ChatSetHoriBar && obj.type == ChatSetHoriBar.TYPE_TIMER_BLOCK_CRAFT) {
                // Removes the two timer block cards under bar 5
                var s = index + 2
                // The removal moves back from bar 7's index, which takes out bar 7 and then bar
                // 6. When the loop ends, s + 1 is the first removed position.
                repeat(2) {
                    cardList.removeAt(s)
                    s --
                }
                // Example: index 14 removes 16 and then 15, leaving s at 14, so the range starts
                // at 15.
                multiTypeAdapter.notifyItemRangeRemoved(s + 1, 2)
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGroupInfo(event: GroupEvt) {
        // Only a successful invite sets the flag; other group actions are ignored here.
        if (event.action == GroupEvt.ACTION_INVITE_SUCC) {
            isNeedRefreshOnResume = true
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventGroupSetting(event: GroupSettingEvt) {
        // Events for other groups, or arriving while conversation is null, are ignored.
        conversation?.apply {
            if (event.groupId == groupId) {
                when (event.action) {
                    GroupSettingEvt.ACTION_BLOCK_MEMBER -> {
                        // The block count moves by one for each event and the block-members bar is
                        // rebound to show the new count.
                        group?.blockMemberCountAdd(1)
                        updateBinderHolder(ChatSetHoriBar.TYPE_BLOCK_MEMBERS)
                    }
                    GroupSettingEvt.ACTION_UNBLOCK_MEMBER -> {
                        group?.blockMemberCountAdd(-1)
                        updateBinderHolder(ChatSetHoriBar.TYPE_BLOCK_MEMBERS)
                    }
                }
            }
        }
    }


}
